// Stand-in for Facebook Audience Network's native ad: a placement id and placeholder content.
package com.facebook.ads;

import android.content.Context;

public class NativeAd {
    private final String placementId;
    private boolean invalidated;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Fixed text here, while Audience Network returns the loaded ad's own headline.
     */
    public String getAdHeadline() {
        return "Ad";
    }

    public String getAdBodyText() {
        return "Sponsored · " + placementId;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public void destroy() {
        invalidated = true;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }
}
