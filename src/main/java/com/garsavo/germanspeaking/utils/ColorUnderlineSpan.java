/*
 * Draws spanned text in near-black with a thick peach underline by setting TextPaint fields
 * directly, including underlineColor and underlineThickness, whose use is covered by the NewApi
 * suppression.
 */
package com.garsavo.germanspeaking.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class ColorUnderlineSpan extends UnderlineSpan {


    @SuppressLint("NewApi")
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setLinearText(true);
        ds.setUnderlineText(true);
        ds.setColor( Color.parseColor("#010101"));
        ds.underlineColor = Color.parseColor("#FFC78E");
        ds.underlineThickness = 13;
        ds.density = 2;

    }
}
