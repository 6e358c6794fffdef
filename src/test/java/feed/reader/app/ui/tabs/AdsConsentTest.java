/*
 * Tests native ad rows and the MoPub consent dialog, with RadioPlayerActivity as the host. The
 * first test adds a YoutubeVideosFragment and checks its ad row: three cards 300dp high with
 * themed colours and font. It then checks that removing a view from a NativeAdScrollView
 * invalidates only that view's NativeAd, and that an AdHost whose context throws from
 * getSystemService falls back to a plain, non-card view. The second test drives
 * PersonalInfoManager's static consent and load-error switches, which noConsent resets after each
 * test because static state outlives a single test.
 */
package feed.reader.app.ui.tabs;

import static com.mopub.common.privacy.PersonalInfoManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.*;
import androidx.cardview.widget.CardView;
import app.ui.activity.ConsentDialogHandler;
import com.facebook.ads.*;
import com.mopub.mobileads.MoPubErrorCode;
import feed.reader.app.ui.activities.RadioPlayerActivity;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    static RadioPlayerActivity radio() {
        // Idling the main looper lets posted startup work, such as the consent dialog, run before
        // the checks.
        var radio = Robolectric.buildActivity(RadioPlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return radio;
    }

    static int color(ViewGroup ad, int i) {
        return ((TextView) ad.getChildAt(i)).getCurrentTextColor();
    }

    static ViewGroup row(ViewGroup v) {
        // Follows the last child down until it reaches a NativeAdScrollView and returns that
        // view's first child, the row of cards. It throws ClassCastException if a last child along
        // the way is not a ViewGroup.
        return v instanceof NativeAdScrollView ? (ViewGroup) v.getChildAt(0) : row((ViewGroup) v.getChildAt(v.getChildCount() - 1));
    }

    @After
    public void noConsent() {
        setConsentNeeded(false);
        setLoadError(null);
    }

    @Test
    public void pageShowsThemedAdCardsElseDefaultOnesAndRecycles() {
        var activity = radio();
        // 300dp in pixels at the system density.
        int height = (int) (300 * Resources.getSystem().getDisplayMetrics().density);
        var page = new YoutubeVideosFragment();
        page.setArguments(new Bundle());
        // commitNow on the framework fragment manager builds the fragment's views synchronously,
        // so the row can be read at once.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        var cards = row(page.scrollView);
        assertEquals(3, cards.getChildCount());
        var ad = (ViewGroup) ((CardView) cards.getChildAt(0)).getChildAt(0);
        assertEquals(height, ad.getLayoutParams().height);
        // White background, with title, body and action colours of 0xFF212121, 0xFF616161 and
        // 0xFFE65100.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) ad.getBackground()).getColor());
        assertEquals(0xFF212121, color(ad, 0));
        assertEquals(0xFF616161, color(ad, 1));
        assertEquals(0xFFE65100, color(ad, 2));
        assertEquals(activity.getResources().getFont(com.tz.opela.R.font.roboto_regular),
                ((TextView) ad.getChildAt(0)).getTypeface());

        var ads = List.of(new NativeAd(activity, "p1"), new NativeAd(activity, "p2"));
        // Of two ads, removing the view at index 0 must invalidate the first ad and leave the
        // second valid.
        row(new NativeAdScrollView(activity, ads, new NativeAdViewProvider(new AdHost(activity)))).removeViewAt(0);
        assertTrue(ads.get(0).isAdInvalidated() && !ads.get(1).isAdInvalidated());

        // without system services the themed card fails
        ad = (ViewGroup) row(new AdHost(new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                throw new IllegalStateException();
            }
        }).addAds(new FrameLayout(activity))).getChildAt(0);
        assertFalse(ad instanceof CardView);
        // The fallback keeps the 300dp height but uses a black title.
        assertEquals(height, ad.getLayoutParams().height);
        assertEquals(0xFF000000, color(ad, 0));
    }

    @Test
    public void consentDialogShowsOnlyWhenLoadedWithAManager() {
        setConsentNeeded(true);
        setLoadError(MoPubErrorCode.NO_CONNECTION);
        var failed = radio();
        // With a load error and no manager, calling the loaded handler directly must show nothing.
        failed.personalInfoManager = null;
        new ConsentDialogHandler(failed).onConsentDialogLoaded();
        assertNull(getLatestAlertDialog());

        setLoadError(null);
        // Once loading succeeds, starting the activity shows the consent dialog.
        radio();
        assertTrue(getLatestAlertDialog().isShowing());
        assertEquals("Personal data consent", shadowOf(getLatestAlertDialog()).getTitle());
    }
}
