package com.learn.language.dto;

/**
 * One goal of the statistics screen: reach amount of the given type.
 */
public class StaDataDTO {
    public String title;
    public int type;
    public int amount;
    public int curAmount;
    public boolean isComplete;

    public StaDataDTO(String title, int type, int amount) {
        this.title = title;
        this.type = type;
        this.amount = amount;
    }
}
