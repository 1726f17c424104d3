package com.learn.language.dto;

/**
 * Practice totals over all lessons: points per mode, sessions finished without a mistake, and
 * lessons read to 100%.
 */
public class StaDTO {
    public int listening;
    public int speaking;
    public int reading;
    public int writing;
    public int mistake;
    public int percent;
}
