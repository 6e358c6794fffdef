/*
 * Each constant pairs the package a share is sent to with its label and icon resources; ANDROID's
 * package is null because it names no single app. ShareTargetAdapter lists values() by declaration
 * order, so reordering the constants reorders the grid.
 */
package feed.reader.app.ui.share;

import com.tz.opela.R;

/** The apps a text can be shared to, in the order the share grids show them; ANDROID is the system chooser. */
public enum ShareTarget {
    ANDROID(null, R.string.share_target_android, R.drawable.share_android),
    FACEBOOK("com.facebook.katana", R.string.share_target_facebook, R.drawable.share_facebook),
    TWITTER("com.twitter.android", R.string.share_target_twitter, R.drawable.share_twitter),
    WHATSAPP("com.whatsapp", R.string.share_target_whatsapp, R.drawable.share_whatsapp),
    SMS("com.google.android.apps.messaging", R.string.share_target_sms, R.drawable.share_sms);

    public final String packageName;
    public final int labelRes;
    public final int iconRes;

    ShareTarget(String packageName, int labelRes, int iconRes) {
        this.packageName = packageName;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }
}
