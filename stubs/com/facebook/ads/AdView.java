// Stand-in for Facebook Audience Network's banner view: a plain placeholder as high as its AdSize.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    public final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.rgb(0x3B, 0x59, 0x98));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density)));
    }

    /**
     * Requests nothing over the network, unlike Audience Network, and only shows placeholder text.
     */
    public void loadAd() {
        setText("Ad");
    }

    public void destroy() {
        setText("");
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }
}
