// Stand-in for MoPub's banner view: a plain placeholder that shows its state.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class MoPubView extends TextView {
    public String adUnitId;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Both keyword setters drop their argument, whereas MoPub sends them with the ad request.
     */
    public void setKeywords(String keywords) {}

    public void setUserDataKeywords(String keywords) {}

    public void loadAd() {
        setText("Ad");
    }

    public void destroy() {
        setText("");
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }
}
