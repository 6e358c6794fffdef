// Stand-in for AdMob's banner view (AdView): a plain placeholder that shows its state.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /**
     * Takes no AdRequest and loads nothing, unlike AdMob; it only shows Ad.
     */
    public void loadAd() {
        setText("Ad");
    }

    public void destroy() {
        setText("");
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }

    public void pause() {
        setText("Ad (paused)");
    }

    public void resume() {
        setText("Ad");
    }
}
