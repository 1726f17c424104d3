package com.learn.language.dto;

import java.io.Serializable;

/**
 * A row's text in each language the data holds: Russian, the language learned, and the
 * translation languages English and Spanish. AppUtils.getWordText picks one by the language's name.
 */
public abstract class TextDTO implements Serializable {
    public String russian;
    public String english;
    public String spanish;
}
