// Stand-in for Facebook Audience Network's native ad renderer: headline, body and button as styled.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return render(context, nativeAd, new NativeAdViewAttributes());
    }

    /**
     * Builds only the headline, body text and call-to-action button as plain views, while the
     * Audience Network template also shows the ad's icon, media and AdChoices mark.
     */
    public static View render(Context context, NativeAd nativeAd, NativeAdViewAttributes attributes) {
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(attributes.backgroundColor);
        add(layout, new TextView(context), nativeAd.getAdHeadline(), attributes.titleTextColor, attributes)
                .setTextSize(20);
        add(layout, new TextView(context), nativeAd.getAdBodyText(), attributes.descriptionTextColor, attributes)
                .setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(attributes.buttonColor);
        shape.setStroke(Math.max(1, pad / 6), attributes.buttonBorderColor);
        add(layout, new Button(context), nativeAd.getAdCallToAction(), attributes.buttonTextColor, attributes)
                .setBackground(shape);
        // callers set the height on these
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static TextView add(LinearLayout layout, TextView view, String text, int color,
            NativeAdViewAttributes attributes) {
        view.setText(text);
        view.setTextColor(color);
        view.setTypeface(attributes.typeface);
        layout.addView(view);
        return view;
    }
}
