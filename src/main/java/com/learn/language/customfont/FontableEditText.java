/*
 * Extends k and, in its layout-inflation constructor, passes the context and XML attributes, with
 * the FontableEditText styleable and default style 0, to FontUtils.applyFont once the superclass
 * is built.
 */
package com.learn.language.customfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.k;

import com.learn.language.Styleable;
import com.learn.language.util.FontUtils;

public class FontableEditText extends k
{

    public FontableEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        FontUtils.applyFont(this, context, attrs, Styleable.learn_customfont_FontableEditText, 0);

    }

}
