// Stand-in for Facebook Audience Network's native ad renderer: headline, body and a call-to-action
// button styled by the attributes, in a view that has layout params.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView {

    private NativeAdView() {}

    public static View render(Context context, NativeAd nativeAd) {
        return render(context, nativeAd, new NativeAdViewAttributes());
    }

    public static View render(Context context, NativeAd nativeAd, NativeAdViewAttributes attributes) {
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(attributes.backgroundColor);

        TextView title = new TextView(context);
        title.setText(nativeAd.getAdHeadline());
        title.setTextSize(20);
        title.setTextColor(attributes.titleTextColor);
        title.setTypeface(attributes.typeface);
        layout.addView(title);

        TextView description = new TextView(context);
        description.setText(nativeAd.getAdBodyText());
        description.setTextColor(attributes.descriptionTextColor);
        description.setTypeface(attributes.typeface);
        layout.addView(description, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Button button = new Button(context);
        button.setText(nativeAd.getAdCallToAction());
        button.setTextColor(attributes.buttonTextColor);
        button.setTypeface(attributes.typeface);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(attributes.buttonColor);
        shape.setStroke(Math.max(1, pad / 6), attributes.buttonBorderColor);
        button.setBackground(shape);
        layout.addView(button);

        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
