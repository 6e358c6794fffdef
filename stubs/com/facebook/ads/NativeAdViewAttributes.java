// Stand-in for Facebook Audience Network's native ad styling; unset values keep plain defaults.
package com.facebook.ads;

import android.graphics.Color;
import android.graphics.Typeface;

public class NativeAdViewAttributes {

    int backgroundColor = Color.WHITE;
    int titleTextColor = Color.BLACK;
    int descriptionTextColor = Color.DKGRAY;
    int buttonColor = Color.WHITE;
    int buttonTextColor = Color.rgb(0x42, 0x67, 0xB2);
    int buttonBorderColor = Color.rgb(0x42, 0x67, 0xB2);
    Typeface typeface = Typeface.DEFAULT;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        descriptionTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonBorderColor(int color) {
        buttonBorderColor = color;
        return this;
    }

    public NativeAdViewAttributes setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }
}
