package feed.reader.app;

import c.d.d.k.a_2;

/** Ad and link settings read from remote config. */
public final class AdUnitIds {

    private AdUnitIds() {}

    public static boolean useDynamicLinks() {
        return a_2.b().a("use_dynamic_links");
    }

    /** The remote placement id when it is non-blank, else the placeholder id. */
    public static String getFacebookBannerId() {
        String id = a_2.b().c("facebook_banner_id_youtube_list");
        return id.trim().isEmpty() ? "YOUR_FACEBOOK_PLACEMENT_ID" : id;
    }
}
