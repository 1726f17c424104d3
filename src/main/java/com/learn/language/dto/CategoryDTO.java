package com.learn.language.dto;

/**
 * A word category of the main screen. Categories with cateId 20 or above need premium.
 */
public class CategoryDTO extends TextDTO {
    public int cateId;
}
