// Stand-in for Facebook Audience Network's native ad styling; unset values keep plain defaults.
package com.facebook.ads;

import android.graphics.Color;
import android.graphics.Typeface;

public class NativeAdViewAttributes {
    int backgroundColor = Color.WHITE;
    int titleTextColor = Color.BLACK;
    int descriptionTextColor = Color.DKGRAY;
    int buttonColor = Color.WHITE;
    int buttonTextColor = 0xFF4267B2;
    int buttonBorderColor = 0xFF4267B2;
    Typeface typeface = Typeface.DEFAULT;

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setDescriptionTextColor(int color) {
        descriptionTextColor = color;
    }

    public void setButtonColor(int color) {
        buttonColor = color;
    }

    public void setButtonTextColor(int color) {
        buttonTextColor = color;
    }

    public void setButtonBorderColor(int color) {
        buttonBorderColor = color;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
