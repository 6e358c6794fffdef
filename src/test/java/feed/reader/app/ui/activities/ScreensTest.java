/*
 * Robolectric UI tests for MainActivity's YouTube screen (terms dialog, one tab per stored type,
 * tab reselect, restore and reload, player options), for banner choice by Firebase Remote Config
 * flags, for entry detail text and font size, and for the settings and radio screens opened from
 * the main menu. All tests use the app's real database. seed runs first so the database exists and
 * earlier background work has been reached, and reset clears the remote defaults so that one
 * test's banner flags never reach another. settle is needed wherever the code posts work with a
 * delay.
 */
package feed.reader.app.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.*;
import android.widget.*;
import androidx.appcompat.widget.Toolbar;
import app.db.setup.AppPreferences;
import app.db.setup.model.FeedItem;
import com.google.android.gms.ads.*;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.*;
import com.tz.opela.R;
import feed.reader.app.MyApplication;
import feed.reader.app.ui.tabs.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void seed() throws Exception {
        // Sets the flag that YoutubeTypeSyncWorkerTest shows being set after its first rename, so
        // these tests start past that step.
        AppPreferences.setYoutubeTypesUpdated(app, true);
        // Opening the writable database forces its creation now.
        app.getDatabase().getWritableDatabase();
        CountDownLatch done = new CountDownLatch(1);
        // Queues a task behind whatever opening the database put on the background executor and
        // blocks until it runs. With an executor that runs tasks in order, the earlier work is
        // then finished.
        app.executors.backgroundExecutor.execute(done::countDown);
        done.await();
    }

    @After
    public void reset() {
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of());
    }

    /**
     * Each step advances the main looper's clock by 100 ms and runs due tasks, then sleeps 10 ms
     * of real time so background threads can post results. For example, settle(1000) makes 10
     * steps: 1 s of simulated time and about 100 ms of real time.
     */
    static void settle(long millis) throws InterruptedException {
        for (long i = 0; i < millis; i += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static AlertDialog dialog() {
        // Casting throws if the latest dialog is not a framework AlertDialog, and the result is
        // null when no dialog has been shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static Menu menu(Activity activity) {
        // The menu is read from the toolbar rather than from the activity's options menu.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void youtubeScreenAsksForTermsThenShowsOneTabPerType() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("YouTube", activity.getTitle().toString());
        assertEquals(activity.getString(R.string.youtube_api_service), activity.toolbar.getSubtitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tabs stay hidden, and no dialog exists yet; the terms dialog appears only once the
        // looper clock moves, as checked after settle(1000).
        assertEquals(View.GONE, tabs.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        settle(1000);
        AlertDialog terms = dialog();
        // Back does not dismiss the terms dialog, and search stays hidden while the terms are
        // pending.
        terms.onBackPressed();
        assertTrue(terms.isShowing());
        assertFalse(menu(activity).findItem(R.id.action_search).isVisible());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        assertFalse(terms.isShowing());
        assertTrue(menu(activity).findItem(R.id.action_search).isVisible());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // One tab per stored type, with tab 1 titled after the second type.
        assertEquals(2, tabs.getTabCount());
        assertEquals(app.getDatabase().getYoutubeTypes().get(1).title, ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    YoutubeListFragment youtubeList(ActivityController<MainActivity> controller) {
        return (YoutubeListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void tabsSelectReselectRestoreReloadAndPlayerOptions() throws Exception {
        // Accepting the terms up front keeps the dialog out of this test.
        AppPreferences.setYoutubeTermsAccepted(app, true);
        int typeId = app.getDatabase().getYoutubeTypes().get(1).typeId;
        // 30 videos with date_millis 0 to 29 for the second type. The first row shown is "Video
        // 29", so the newest comes first.
        for (int i = 0; i < 30; i++) {
            app.getDatabase().getWritableDatabase().execSQL("INSERT INTO youtube_video (type_id, title, date_millis)"
                    + " VALUES (?, ?, ?)", new Object[] {typeId, "Video " + i, i});
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(500);
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        tabs.getChildAt(1).performClick();
        settle(200);
        assertEquals(1, youtubeList(controller).viewPager.getCurrentItem());
        YoutubeVideosFragment page = (YoutubeVideosFragment) youtubeList(controller).viewPager.getAdapter().getItem(1);
        assertEquals("Video 29", ((TextView) ((ViewGroup) page.scrollView.getChildAt(0)).getChildAt(0)).getText());
        page.scrollView.scrollTo(0, 400);
        // Tapping the already selected tab after scrolling to 400 brings the page back to the top;
        // the 1 s settle leaves room for the scroll to finish.
        tabs.getChildAt(1).performClick();
        settle(1000);
        assertEquals(0, page.scrollView.getScrollY());

        // After recreation the selected page is still 1, so the selection is restored.
        controller.recreate();
        settle(500);
        assertEquals(1, youtubeList(controller).viewPager.getCurrentItem());

        app.getDatabase().getWritableDatabase().execSQL("DELETE FROM youtube_type");
        // With every type deleted, this call with request code 3000 makes the list reload, as the
        // placeholder page that follows shows.
        youtubeList(controller).onActivityResult(3000, 0, null);
        settle(500);
        assertTrue(youtubeList(controller).viewPager.getAdapter().getItem(0) instanceof PlaceholderFragment);

        shadowOf(controller.get()).clickMenuItem(R.id.menu_player_options);
        // Player mode defaults to item 0, and picking item 2 stores the string "2".
        assertEquals(0, dialog().getListView().getCheckedItemPosition());
        shadowOf(dialog()).clickOnItem(2);
        assertEquals("2", AppPreferences.getYoutubePlayerMode(app));
        shadowOf(controller.get()).clickMenuItem(R.id.menu_youtube_terms);
        settle(100);
        assertEquals(controller.get().getString(R.string.youtube_terms), shadowOf(dialog()).getTitle().toString());
    }

    /**
     * Each flag is either "name", set to true, or "name=value", set to the string after "="; for
     * example, "mopub_banner_id_entry_detail=unit-7" maps that key to "unit-7". The flags become
     * remote defaults before the activity is built with entry_id 1, and the method returns
     * bannerLayoutBottom's first child, or null when it is empty.
     */
    View banner(Class<?> type, String... flags) {
        Map<String, Object> values = new HashMap<>();
        for (String flag : flags) {
            int value = flag.indexOf('=');
            values.put(value < 0 ? flag : flag.substring(0, value), value < 0 ? (Object) true : flag.substring(value + 1));
        }
        FirebaseRemoteConfig.getInstance().setDefaults(values);
        Intent intent = new Intent(app, type).putExtra("entry_id", 1L);
        RelativeLayout layout = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get()
                .findViewById(R.id.bannerLayoutBottom);
        return layout.getChildCount() == 0 ? null : layout.getChildAt(0);
    }

    @Test
    public void bannersFollowRemoteFlags() {
        // No flags means no banner. The general show flag alone gives a Google AdView, and adding
        // a network-specific flag switches to that network.
        assertNull(banner(MainActivity.class));
        assertTrue(banner(MainActivity.class, "show_banner_ads_youtube_list", "show_facebook_banner_ad_youtube_list")
                instanceof com.facebook.ads.AdView);
        assertTrue(banner(MainActivity.class, "show_banner_ads_youtube_list") instanceof AdView);
        assertNull(banner(EntryDetailActivity.class));
        assertEquals("unit-7", ((com.mopub.mobileads.MoPubView) banner(EntryDetailActivity.class,
                "show_banner_ads_entry_detail", "show_mopub_banner_ad_entry_detail", "mopub_banner_id_entry_detail=unit-7")).adUnitId);
        com.facebook.ads.AdView facebook = (com.facebook.ads.AdView) banner(EntryDetailActivity.class,
                "show_banner_ads_entry_detail", "show_facebook_banner_ad_entry_detail", "facebook_banner_id_entry_detail=fb-9");
        assertEquals("fb-9", facebook.placementId);
        // A height of 50dp converted to pixels by density, with a tolerance of 1 px.
        assertEquals(50 * app.getResources().getDisplayMetrics().density, facebook.getLayoutParams().height, 1);
        assertTrue(banner(EntryDetailActivity.class, "show_banner_ads_entry_detail") instanceof AdView);
    }

    @Test
    public void entryDetailShowsEntryInPickedFontSize() {
        // The entry_id extra 1 below must find this row, which has an HTML body.
        app.getDatabase().insertEntries(List.of(new FeedItem(1, "Moon landing", "", "", 0, "http://a.test/1", "",
                "<p>We <b>landed</b>.</p>", "", 1, 0, 0)));
        EntryDetailActivity activity = Robolectric.buildActivity(EntryDetailActivity.class,
                new Intent(app, EntryDetailActivity.class).putExtra("entry_id", 1L)).setup().get();
        assertEquals("Moon landing", ((TextView) activity.findViewById(R.id.entry_title)).getText().toString());
        // The HTML is rendered as plain text with tags dropped; trim removes the trailing space
        // left by paragraph spacing.
        assertEquals("We landed.", activity.contentView.getText().toString().trim());
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Idling lets the options menu be built before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = menu(activity);
        assertFalse(menu.findItem(R.id.menu_open_in_browser).isVisible());
        float density = app.getResources().getDisplayMetrics().scaledDensity;
        // The default is 16sp in pixels through scaledDensity.
        assertEquals(16 * density, activity.contentView.getTextSize(), 0.1);

        shadowOf(activity).clickMenuItem(R.id.menu_font_size);
        // Item 2 is checked by default, matching 16sp. Picking it again closes the dialog without
        // writing the preference, while picking item 4 stores "4" and gives 24sp.
        assertEquals(2, dialog().getListView().getCheckedItemPosition());
        shadowOf(dialog()).clickOnItem(2);
        assertFalse(dialog().isShowing());
        assertFalse(AppPreferences.prefs(app).contains("entry_detail_font_size"));
        shadowOf(activity).clickMenuItem(R.id.menu_font_size);
        shadowOf(dialog()).clickOnItem(4);
        assertEquals("4", AppPreferences.prefs(app).getString("entry_detail_font_size", ""));
        assertEquals(24 * density, activity.contentView.getTextSize(), 0.1);
    }

    @Test
    public void settingsAndRadioOpenFromMainMenu() throws Exception {
        // The stored "3" is expected to show as "Large" in the settings summary.
        AppPreferences.prefs(app).edit().putString("entry_detail_font_size", "3").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(settings.getSupportActionBar());
        assertEquals("Settings", ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(3, settings.getListView().getAdapter().getCount());
        assertEquals("Large", ((ListPreference) settings.findPreference("entry_detail_font_size")).getSummary());

        shadowOf(main).clickMenuItem(R.id.menu_radio);
        RadioPlayerActivity radio = Robolectric.buildActivity(RadioPlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle(200);
        Fragment page = radio.getSupportFragmentManager().findFragmentById(R.id.container);
        // The radio starts on station 0. Choosing spinner position 2 replaces the page with
        // stationID 2, whose text names "Radio Paradise".
        assertEquals(0, page.getArguments().getInt("stationID"));
        ((Spinner) radio.findViewById(R.id.station_spinner)).setSelection(2);
        settle(200);
        page = radio.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(2, page.getArguments().getInt("stationID"));
        assertTrue(((TextView) page.getView()).getText().toString().contains("Radio Paradise"));
    }
}
