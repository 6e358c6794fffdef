/*
 * Reads values from the Firebase Remote Config singleton at call time, so results follow the last
 * activated config; a key that was never set reads as false or as an empty string.
 */
package feed.reader.app;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Ad and link settings read from remote config. */
public final class AdUnitIds {

    private AdUnitIds() {}

    public static boolean useDynamicLinks() {
        return FirebaseRemoteConfig.getInstance().getBoolean("use_dynamic_links");
    }

    /** The remote placement id when it is non-blank, else the placeholder id. */
    public static String getFacebookBannerId() {
        String id = FirebaseRemoteConfig.getInstance().getString("facebook_banner_id_youtube_list");
        return id.trim().isEmpty() ? "YOUR_FACEBOOK_PLACEMENT_ID" : id;
    }
}
