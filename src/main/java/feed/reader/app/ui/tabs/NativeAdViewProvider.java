/*
 * Supplies the views for a Facebook NativeAdScrollView. createView styles each ad from the current
 * theme's card, text and accent attributes, renders it into an inflated CardView and sets its
 * height to 300dp. If any of those steps throws, it renders the ad with the SDK defaults instead,
 * and it returns null if that fails too. destroyView frees the ad object that the scroll view
 * hands back, and all inflation, theme lookups and rendering go through host.context.
 */
package feed.reader.app.ui.tabs;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.tz.opela.R;

public class NativeAdViewProvider implements NativeAdScrollView.AdViewProvider {

    /**
     * Source of the Context used for inflation, theme lookups, font loading and rendering; it is
     * set once in the constructor.
     */
    public final AdHost host;

    public NativeAdViewProvider(AdHost host) {
        this.host = host;
    }

    @Override
    public View createView(NativeAd nativeAd, int position) {
        try {
            // inflate the custom ad container layout
            CardView nativeAdContainer = (CardView) LayoutInflater.from(host.context)
                    .inflate(R.layout.native_ad_horizontal_scroll, null /* parent */);

            // One TypedValue is reused for every lookup, so sflColor.data must be read after each
            // resolveAttribute before the next lookup overwrites it; that is why appCardBackground
            // is resolved again at the button color step.
            TypedValue sflColor = new TypedValue();
            Resources.Theme theme = host.context.getTheme();

            NativeAdViewAttributes attributes = new NativeAdViewAttributes();
            theme.resolveAttribute(R.attr.appCardBackground, sflColor, true);
            attributes.setBackgroundColor(sflColor.data);
            theme.resolveAttribute(R.attr.appTextColorPrimary, sflColor, true);
            attributes.setTitleTextColor(sflColor.data);
            // A restricted context gets a null typeface instead of the loaded font.
            if (!host.context.isRestricted()) {
                attributes.setTypeface(ResourcesCompat.getFont(host.context,
                        R.font.roboto_regular));
            } else {
                attributes.setTypeface(null);
            }
            theme.resolveAttribute(R.attr.appTextColorSecondary, sflColor, true);
            attributes.setDescriptionTextColor(sflColor.data);

            theme.resolveAttribute(R.attr.colorAccent, sflColor, true);
            attributes.setButtonBorderColor(sflColor.data);
            attributes.setButtonTextColor(sflColor.data);
            theme.resolveAttribute(R.attr.appCardBackground, sflColor, true);
            attributes.setButtonColor(sflColor.data);

            // Use the NativeAdView helper class to render the native ad into the container.
            View nativeAdView =
                    NativeAdView.render(host.context, nativeAd, attributes);

            // The container holds a single child, the native ad view just rendered.
            nativeAdContainer.addView(nativeAdView);

            // fixed height of 300dp
            int height = (int) (300
                    * Resources.getSystem().getDisplayMetrics().density);
            // After addView the rendered view has layout params to edit; the pixel height uses the
            // system density, e.g. 300 at density 2.0 gives 600 px.
            ViewGroup.LayoutParams lp = nativeAdView.getLayoutParams();
            lp.height = height;
            nativeAdView.setLayoutParams(lp);
            nativeAdView.requestLayout();

            // return the final populated view.
            return nativeAdContainer;
        } catch (Exception pre) {
            // The fallback path has no theme styling and no card container; any exception here is
            // swallowed and the method returns null.
            try {
                // fall back to the default native ad rendering
                View nativeAdView = NativeAdView.render(host.context, nativeAd);

                // fixed height of 300dp
                int height = (int) (300
                        * Resources.getSystem().getDisplayMetrics().density);
                ViewGroup.LayoutParams lp = nativeAdView.getLayoutParams();
                lp.height = height;
                nativeAdView.setLayoutParams(lp);
                nativeAdView.requestLayout();
                return nativeAdView;
            } catch (Exception ignored) {}
        }

        return null;
    }

    @Override
    public void destroyView(NativeAd nativeAd, View view) {
        // destroy the NativeAd when the nativeAdView is recycled.
        try {
            // Releases the ad that is passed in, not the view; any exception is ignored.
            nativeAd.destroy();
        } catch (Exception ignored) {}
    }

}
