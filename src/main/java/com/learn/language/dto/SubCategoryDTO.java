package com.learn.language.dto;

/**
 * A lesson of a category. percent holds the words read so far and total the words it has.
 */
public class SubCategoryDTO extends TextDTO {
    public int subId;
    public int cateId;
    public int percent;
    public int total;
}
