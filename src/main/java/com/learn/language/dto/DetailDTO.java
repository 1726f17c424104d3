package com.learn.language.dto;

/**
 * A word of a lesson, or an example sentence of a word. audio names its sound in res/raw, pinyin
 * its romanization; isRead and favorite are 0 or 1.
 */
public class DetailDTO extends TextDTO {
    public int id;
    public int subId;
    public int cateId;
    public String pinyin;
    public String audio;
    public int isRead;
    public int favorite;
}
