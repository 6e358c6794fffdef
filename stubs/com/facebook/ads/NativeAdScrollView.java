// Stand-in for Facebook's NativeAdScrollView: a row of the provider's cards, given to destroyView on removal.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdScrollView extends HorizontalScrollView {
    public interface AdViewProvider {
        View createView(NativeAd nativeAd, int position);

        void destroyView(NativeAd nativeAd, View view);
    }

    private final LinearLayout row;

    /**
     * Takes the ads as a ready list, unlike the Audience Network class, whose constructor takes a
     * NativeAdsManager and draws its ads from that.
     */
    public NativeAdScrollView(Context context, List<NativeAd> nativeAds, AdViewProvider provider) {
        super(context);
        Map<View, NativeAd> ads = new HashMap<>();
        row = new LinearLayout(context) {
            @Override
            public void onViewRemoved(View child) {
                super.onViewRemoved(child);
                provider.destroyView(ads.remove(child), child);
            }
        };
        addView(row);
        int width = Math.round(280 * context.getResources().getDisplayMetrics().density);
        int margin = width / 35;
        for (int i = 0; i < nativeAds.size(); i++) {
            View card = provider.createView(nativeAds.get(i), i);
            if (card != null) {
                ads.put(card, nativeAds.get(i));
                ViewGroup.LayoutParams own = card.getLayoutParams();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                        own != null ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                row.addView(card, lp);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        row.removeAllViews();
        super.onDetachedFromWindow();
    }
}
