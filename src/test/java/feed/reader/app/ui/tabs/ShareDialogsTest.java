package feed.reader.app.ui.tabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.db.setup.model.FeedItem;
import c.f.Pa;
import com.tz.opela.R;
import feed.reader.app.MyApplication;
import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.MainActivity;
import feed.reader.app.ui.share.ShareTarget;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    b.l.a.c_2 open(int menuId, String tag) {
        shadowOf(activity).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
        return (b.l.a.c_2) activity.getFragmentManager().findFragmentByTag(tag);
    }

    Intent tap(b.l.a.c_2 dialog, ShareTarget target) {
        grid(dialog.da.getWindow().getDecorView()).performItemClick(null, target.ordinal(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    void openEntry() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.getDatabase().insertEntries(List.of(new FeedItem(1, "<b>Big</b> news", "", "", 0, URL, "", "<p>x</p>", "",
                1, 0, 0)));
        activity = Robolectric.buildActivity(EntryDetailActivity.class,
                new Intent(app, EntryDetailActivity.class).putExtra("entry_id", 1L)).setup().get();
    }

    @Test
    public void shareAppFromMainMenu() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        b.l.a.c_2 dialog = open(R.id.menu_share_app, "shareChooser");
        assertEquals("Share: Opela", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        GridView grid = grid(dialog.da.getWindow().getDecorView());
        for (ShareTarget t : ShareTarget.values()) assertEquals(t, grid.getAdapter().getItem(t.ordinal()));
        assertTrue(text(tap(dialog, ShareTarget.ANDROID)).contains("play.google.com/store/apps/details?id=com.tz.opela"));

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        Intent sent = tap(open(R.id.menu_share_app, "shareChooser"), ShareTarget.WHATSAPP);
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Opela"));
        assertNotNull(text(tap(open(R.id.menu_share_app, "shareChooser"), ShareTarget.TWITTER)));

        dialog = open(R.id.menu_share_app, "shareChooser");
        grid = grid(dialog.da.getWindow().getDecorView());
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, ShareTarget.SMS.ordinal(), 0);
        assertEquals("SMS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareEntryLinkWithoutDynamicLinks() {
        openEntry();
        b.l.a.c_2 dialog = open(R.id.menu_share, "shareLink");
        assertEquals("Share: Big news", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        Intent chooser = tap(dialog, ShareTarget.ANDROID);
        assertEquals(URL, text(chooser));
        assertArrayEquals(new String[] {"Big news", URL}, Pa.shares.get(0));

        Intent facebook = tap(open(R.id.menu_share, "shareLink"), ShareTarget.FACEBOOK);
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + android.net.Uri.encode(URL),
                facebook.getDataString());
        Intent sms = tap(open(R.id.menu_share, "shareLink"), ShareTarget.SMS);
        assertEquals("smsto:", sms.getDataString());
        assertEquals(URL, sms.getStringExtra("sms_body"));
    }

    @Test
    public void dynamicLinkIsShortenedOrSharedInFull() {
        c.d.d.k.a_2.b().setDefaults(Map.of("use_dynamic_links", true));
        openEntry();
        Intent sms = tap(open(R.id.menu_share, "shareLink"), ShareTarget.SMS);
        String shortLink = sms.getStringExtra("sms_body");
        assertTrue(shortLink, shortLink.matches("https://opela\\.page\\.link/\\w+"));
        assertEquals(URL, Pa.shares.get(0)[1]);

        c.d.d.d.b_2.b().setShortenFailure(new java.io.IOException("offline"));
        String full = text(tap(open(R.id.menu_share, "shareLink"), ShareTarget.ANDROID));
        assertEquals("https://opela.page.link/share?shareBody=" + android.net.Uri.encode(URL)
                + "&shareSubject=" + android.net.Uri.encode("<b>Big</b> news"), full);
        assertEquals(URL, Pa.shares.get(1)[1]);
    }
}
