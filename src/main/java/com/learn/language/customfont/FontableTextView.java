/*
 * Extends z and, in its layout-inflation constructor, passes the context and XML attributes, with
 * the FontableTextView styleable and default style 0, to FontUtils.applyFont once the superclass
 * is built.
 */
package com.learn.language.customfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.z;

import com.learn.language.Styleable;
import com.learn.language.util.FontUtils;

public class FontableTextView extends z
{

    public FontableTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        FontUtils.applyFont(this, context, attrs, Styleable.learn_customfont_FontableTextView, 0);

    }

}
