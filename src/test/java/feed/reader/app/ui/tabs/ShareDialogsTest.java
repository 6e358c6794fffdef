package feed.reader.app.ui.tabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.GridView;
import app.db.setup.model.FeedItem;
import c.f.Pa;
import com.tz.opela.R;
import feed.reader.app.MyApplication;
import feed.reader.app.db.AppDatabase;
import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.MainActivity;
import feed.reader.app.ui.share.ShareTarget;
import java.util.List;
import java.util.Map;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogsTest {
    static final String URL = "https://news.example/a?id=7";
    Activity activity;

    @Before
    public void reset() {
        c.d.d.k.a_2.b().setDefaults(Map.of());
        c.d.d.d.b_2.b().setShortenFailure(null);
        Pa.shares.clear();
    }

    static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        GridView g = null;
        for (int i = 0; g == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            g = grid(((ViewGroup) v).getChildAt(i));
        return g;
    }

    GridView open(int menuId, String tag) {
        shadowOf(activity).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
        return grid(((b.l.a.c_2) activity.getFragmentManager().findFragmentByTag(tag)).da.getWindow().getDecorView());
    }

    Intent tap(GridView grid, ShareTarget target) {
        grid.performItemClick(null, target.ordinal(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    void openEntry() throws Exception {
        AppDatabase db = ((MyApplication) RuntimeEnvironment.getApplication()).getDatabase();
        db.getYoutubeTypes();
        while (!db.created) Thread.sleep(10);
        db.insertEntries(List.of(new FeedItem(1, "<b>Big</b> news", "", "", 0, URL, "", "x", "", 1, 0, 0)));
        activity = Robolectric.buildActivity(EntryDetailActivity.class,
                new Intent().putExtra("entry_id", 1L)).setup().get();
    }

    static String title() {
        return shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void shareAppFromMainMenu() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = open(R.id.menu_share_app, "shareChooser");
        assertEquals("Share: Opela", title());
        for (ShareTarget t : ShareTarget.values()) assertEquals(t, grid.getAdapter().getItem(t.ordinal()));
        assertTrue(text(tap(grid, ShareTarget.ANDROID)).contains("play.google.com/store/apps/details?id=com.tz.opela"));

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        assertEquals("com.whatsapp", tap(open(R.id.menu_share_app, "shareChooser"), ShareTarget.WHATSAPP).getPackage());
        assertTrue(text(tap(open(R.id.menu_share_app, "shareChooser"), ShareTarget.TWITTER)).contains("Opela"));

        grid = open(R.id.menu_share_app, "shareChooser");
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, ShareTarget.SMS.ordinal(), 0);
        assertEquals("SMS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareEntryLinkWithoutDynamicLinks() throws Exception {
        openEntry();
        GridView grid = open(R.id.menu_share, "shareLink");
        assertEquals("Share: Big news", title());
        assertEquals(URL, text(tap(grid, ShareTarget.ANDROID)));
        assertArrayEquals(new String[] {"Big news", URL}, Pa.shares.get(0));
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(URL),
                tap(open(R.id.menu_share, "shareLink"), ShareTarget.FACEBOOK).getDataString());
        Intent sms = tap(open(R.id.menu_share, "shareLink"), ShareTarget.SMS);
        assertEquals("smsto:", sms.getDataString());
        assertEquals(URL, sms.getStringExtra("sms_body"));
    }

    @Test
    public void dynamicLinkIsShortenedOrSharedInFull() throws Exception {
        c.d.d.k.a_2.b().setDefaults(Map.of("use_dynamic_links", true));
        openEntry();
        String shortLink = tap(open(R.id.menu_share, "shareLink"), ShareTarget.SMS).getStringExtra("sms_body");
        assertTrue(shortLink, shortLink.matches("https://opela\\.page\\.link/\\w+"));
        c.d.d.d.b_2.b().setShortenFailure(new java.io.IOException("offline"));
        assertEquals("https://opela.page.link/share?shareBody=" + Uri.encode(URL) + "&shareSubject="
                + Uri.encode("<b>Big</b> news"), text(tap(open(R.id.menu_share, "shareLink"), ShareTarget.ANDROID)));
        assertEquals(URL, Pa.shares.get(0)[1]);
        assertEquals(URL, Pa.shares.get(1)[1]);
    }
}
