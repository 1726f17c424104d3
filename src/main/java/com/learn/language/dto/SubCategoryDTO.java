package com.learn.language.dto;

/**
 * A lesson of a category. readCount holds the words read so far and total the words it has.
 */
public class SubCategoryDTO extends TextDTO {
    public int subId;
    public int cateId;
    public int readCount;
    public int total;
}
