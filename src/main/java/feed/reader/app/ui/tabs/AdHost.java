package feed.reader.app.ui.tabs;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the context that native ad cards are built and themed with.
 */
public class AdHost {

    private static final int AD_COUNT = 3;

    public final Context context;

    public AdHost(Context context) {
        this.context = context;
    }

    /** Puts a row of native ad cards into the container and returns it. */
    public NativeAdScrollView addAds(ViewGroup container) {
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; i < AD_COUNT; i++) {
            ads.add(new NativeAd(context, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID"));
        }
        NativeAdScrollView scrollView = new NativeAdScrollView(context, ads, new NativeAdViewProvider(this));
        container.addView(scrollView);
        return scrollView;
    }
}
