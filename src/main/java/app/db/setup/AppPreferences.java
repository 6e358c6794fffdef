/*
 * Wraps the app's default SharedPreferences behind typed getters and setters, so each key and its
 * default live in one place. It also turns the bundled defaults JSON into FeedStore and
 * YoutubeType objects ready for seeding. The JSON readers throw JSONException when a required
 * field is missing, so a bad defaults file fails as a whole instead of giving a partial list.
 * Preference writes use apply, which updates the in-memory values at once and writes to disk in
 * the background.
 */
package app.db.setup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;

import app.db.setup.model.FeedStore;

import com.google.android.gms.ads.AdView;
import com.tz.opela.R;

import feed.reader.app.db.entity.YoutubeType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stored settings, the readers of the default feeds JSON and the AdMob banner loader. */
public final class AppPreferences {

    private AppPreferences() {}

    /**
     * Every accessor goes through this, so they all share one preferences file, and listeners
     * registered here see the writes made by the setters.
     */
    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getDefaultFeedId(Context context) {
        // An empty string means no default feed has been stored.
        return prefs(context).getString("default_feed_id", "");
    }

    /**
     * Flattens category_feeds into one list in file order. Each FeedStore carries its category
     * title, which insertDefaults later resolves to an id, so a category with two feeds gives two
     * entries with the same category string.
     */
    public static List<FeedStore> getFeeds(JSONObject defaults) throws JSONException {
        List<FeedStore> feeds = new ArrayList<>();
        JSONArray categories = defaults.getJSONArray("category_feeds");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            JSONArray list = category.getJSONArray("feeds");
            for (int j = 0; j < list.length(); j++) {
                JSONObject item = list.getJSONObject(j);
                FeedStore feed = new FeedStore();
                feed.category = category.getString("category");
                feed.title = item.getString("title");
                feed.feedUrl = item.getString("feed_url");
                // site_url is optional: a missing key gives an empty string instead of throwing.
                feed.siteUrl = item.optString("site_url");
                feeds.add(feed);
            }
        }
        return feeds;
    }

    public static List<YoutubeType> getVideoTypes(JSONObject defaults) throws JSONException {
        List<YoutubeType> types = new ArrayList<>();
        JSONArray list = defaults.getJSONArray("youtube_types");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            YoutubeType type = new YoutubeType();
            type.title = item.getString("title");
            type.uniqueId = item.getString("unique_id");
            // is_channel is read as an int; YoutubeTypeSyncWorker treats 1 as a channel and any
            // other value as a playlist.
            type.isChannel = item.getInt("is_channel");
            types.add(type);
        }
        return types;
    }

    public static void loadBannerAd(Context context, AdView adView) {
        // The cast needs the context to be an Activity. When the layout has no banner container,
        // the ad is still loaded but never attached.
        RelativeLayout layout = ((Activity) context).findViewById(R.id.bannerLayoutBottom);
        if (layout != null) {
            layout.addView(adView);
        }
        adView.loadAd();
    }

    public static boolean isYoutubeTermsAccepted(Context context) {
        return prefs(context).getBoolean("youtube_terms_and_privacy", false);
    }

    public static void setYoutubeTermsAccepted(Context context, boolean accepted) {
        prefs(context).edit().putBoolean("youtube_terms_and_privacy", accepted).apply();
    }

    public static void setYoutubeTypesUpdated(Context context, boolean updated) {
        prefs(context).edit().putBoolean("is_youtube_types_updated", updated).apply();
    }

    public static void registerPreferenceChangeListener(Context context,
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    /** The index in pref_youtube_player_modes_entries, as a numeric string. */
    public static String getYoutubePlayerMode(Context context) {
        // Stored as a string so it can back a list preference; the default of 0 selects the first
        // mode.
        return prefs(context).getString("youtube_player_mode", "0");
    }

    public static void setYoutubePlayerMode(Context context, String mode) {
        prefs(context).edit().putString("youtube_player_mode", mode).apply();
    }
}
