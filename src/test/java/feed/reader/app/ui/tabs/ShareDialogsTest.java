/*
 * Tests the share dialog opened from a menu item: a GridView whose items are the ShareTarget
 * constants in enum order, placed in the dialog's custom frame. A click at a position starts an
 * intent, read back from the shadow activity, and a long click only shows the target name as a
 * toast. reset clears the remote defaults, the shortening failure and Pa.shares before each test,
 * because later assertions index Pa.shares from 0.
 */
package feed.reader.app.ui.tabs;

import static android.content.Intent.*;
import static feed.reader.app.ui.share.ShareTarget.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import c.f.Pa;
import com.google.firebase.dynamiclinks.*;
import com.google.firebase.remoteconfig.*;
import com.tz.opela.R;
import feed.reader.app.ui.activities.*;
import feed.reader.app.ui.share.ShareTarget;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogsTest {
    static final String URL = "https://news.example/a?id=7";
    android.app.Activity activity;
    /**
     * Defaults to the entry share item; shareAppFromMainMenu switches it to the app share item.
     */
    int menu = R.id.menu_share;

    @Before
    public void reset() {
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of());
        FirebaseDynamicLinks.getInstance().setShortenFailure(null);
        Pa.shares.clear();
    }

    GridView open() {
        shadowOf(activity).clickMenuItem(menu);
        ShadowLooper.idleMainLooper();
        return (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
    }

    /**
     * Opens a new dialog on each call and clicks the position equal to the target's ordinal.
     * Returns the next started activity, or null if none was started.
     */
    Intent share(ShareTarget target) {
        open().performItemClick(null, target.ordinal(), 0);
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Intent chooser) {
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        // Unwraps the chooser to the inner intent's EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(EXTRA_INTENT)).getStringExtra(EXTRA_TEXT);
    }

    static String title() {
        return shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void shareAppFromMainMenu() {
        app.db.setup.AppPreferences.setYoutubeTypesUpdated(RuntimeEnvironment.getApplication(), true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu = R.id.menu_share_app;
        GridView grid = open();
        assertEquals("Share: Opela", title());
        // Each grid position holds the enum constant with that ordinal.
        for (ShareTarget t : values()) assertEquals(t, grid.getAdapter().getItem(t.ordinal()));
        // A long click is consumed, shows "SMS" as a toast, and starts nothing.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, SMS.ordinal(), 0));
        assertEquals("SMS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(text(share(ANDROID)).contains("play.google.com/store/apps/details?id=com.tz.opela"));
        // WhatsApp becomes a target only once its package is installed in the shadow package
        // manager.
        shadowOf(activity.getPackageManager()).addPackage("com.whatsapp");
        assertEquals("com.whatsapp", share(WHATSAPP).getPackage());
        assertTrue(text(share(TWITTER)).contains("Opela"));
    }

    @Test
    public void shareEntryLinkInFullOrShortened() throws Exception {
        var db = ((feed.reader.app.MyApplication) RuntimeEnvironment.getApplication()).getDatabase();
        db.getYoutubeTypes();
        while (!db.created) Thread.sleep(10);
        db.insertEntries(List.of(new app.db.setup.model.FeedItem(1, "<b>Big</b> news", "", "", 0, URL, "", "x", "", 1, 0, 0)));
        activity = Robolectric.buildActivity(EntryDetailActivity.class, new Intent().putExtra("entry_id", 1L)).setup().get();
        GridView grid = open();
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, SMS.ordinal(), 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(URL, text(share(ANDROID)));
        // The dialog title is the entry title with tags stripped.
        assertEquals("Share: Big news", title());
        assertArrayEquals(new String[] {"Big news", URL}, Pa.shares.get(0));
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(URL), share(FACEBOOK).getDataString());
        Intent sms = share(SMS);
        assertEquals("smsto:", sms.getDataString());
        assertEquals(URL, sms.getStringExtra("sms_body"));

        // With dynamic links on, the SMS body becomes a short link matching the opela page.link
        // pattern.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("use_dynamic_links", true));
        String shortLink = share(SMS).getStringExtra("sms_body");
        assertTrue(shortLink, shortLink.matches("https://opela\\.page\\.link/\\w+"));
        FirebaseDynamicLinks.getInstance().setShortenFailure(new java.io.IOException("offline"));
        // When shortening fails, the long link carries the URL-encoded body and raw subject as
        // query parameters.
        assertEquals("https://opela.page.link/share?shareBody=" + Uri.encode(URL) + "&shareSubject="
                + Uri.encode("<b>Big</b> news"), text(share(ANDROID)));
        // Shares 0 to 4 are ANDROID, FACEBOOK, SMS, short-link SMS and fallback ANDROID. Indexes 3
        // and 4 still record the original URL whether the link was shortened or not.
        assertEquals(URL, Pa.shares.get(3)[1]);
        assertEquals(URL, Pa.shares.get(4)[1]);
    }
}
