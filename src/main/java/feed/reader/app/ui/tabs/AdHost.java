/*
 * Keeps the context used to build every ad and its card view.
 */
package feed.reader.app.ui.tabs;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;

import java.util.List;

/** Holds the context that native ad cards are built and themed with. */
public class AdHost {

    public final Context context;

    public AdHost(Context context) {
        this.context = context;
    }

    /**
     * Three NativeAd instances share one placement id, and NativeAdViewProvider gets this host.
     * The strip is appended as the container's last child and returned.
     */
    public NativeAdScrollView addAds(ViewGroup container) {
        String id = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
        NativeAdScrollView scrollView = new NativeAdScrollView(context, List.of(new NativeAd(context, id),
                new NativeAd(context, id), new NativeAd(context, id)), new NativeAdViewProvider(this));
        container.addView(scrollView);
        return scrollView;
    }
}
