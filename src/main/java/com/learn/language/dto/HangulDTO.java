package com.learn.language.dto;

/**
 * A letter of an alphabet: the letter, its name and the raw sound played for it.
 */
public class HangulDTO {
    public int id;
    public String korean;
    public String english;
    public String audio;

    public HangulDTO(int id, String korean, String english, String audio) {
        this.id = id;
        this.korean = korean;
        this.english = english;
        this.audio = audio;
    }
}
