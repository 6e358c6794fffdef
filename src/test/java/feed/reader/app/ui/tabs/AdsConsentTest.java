package feed.reader.app.ui.tabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;
import androidx.cardview.widget.CardView;
import app.ui.activity.ConsentDialogHandler;
import com.facebook.ads.*;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import feed.reader.app.ui.activities.RadioPlayerActivity;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    final int height = (int) (300 * Resources.getSystem().getDisplayMetrics().density);
    final RadioPlayerActivity activity = Robolectric.buildActivity(RadioPlayerActivity.class).setup().get();

    static ViewGroup row(ViewGroup v) {
        return v instanceof NativeAdScrollView ? (ViewGroup) v.getChildAt(0) : row((ViewGroup) v.getChildAt(v.getChildCount() - 1));
    }

    @After
    public void noConsent() {
        PersonalInfoManager.setConsentNeeded(false);
        PersonalInfoManager.setLoadError(null);
    }

    @Test
    public void youtubePageShowsThemedCardsAndRecyclingDestroysAds() {
        YoutubeVideosFragment page = new YoutubeVideosFragment();
        Bundle args = new Bundle();
        args.putInt("type_id", 1);
        page.m(args);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewGroup cards = row(page.scrollView);
        assertEquals(3, cards.getChildCount());
        ViewGroup ad = (ViewGroup) ((CardView) cards.getChildAt(0)).getChildAt(0);
        assertEquals(height, ad.getLayoutParams().height);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) ad.getBackground()).getColor());
        TextView title = (TextView) ad.getChildAt(0);
        assertEquals(0xFF212121, title.getCurrentTextColor());
        assertEquals(0xFF616161, ((TextView) ad.getChildAt(1)).getCurrentTextColor());
        assertEquals(0xFFE65100, ((TextView) ad.getChildAt(2)).getCurrentTextColor());
        assertEquals(activity.getResources().getFont(com.tz.opela.R.font.roboto_regular), title.getTypeface());

        List<NativeAd> ads = List.of(new NativeAd(activity, "p1"), new NativeAd(activity, "p2"));
        row(new NativeAdScrollView(activity, ads, new NativeAdViewProvider(new AdHost(activity)))).removeViewAt(0);
        assertTrue(ads.get(0).isAdInvalidated() && !ads.get(1).isAdInvalidated());
    }

    @Test
    public void cardFallsBackToDefaultRenderingWhenTheThemedCardFails() {
        ContextWrapper noInflater = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                if (LAYOUT_INFLATER_SERVICE.equals(name)) throw new IllegalStateException();
                return super.getSystemService(name);
            }
        };
        ViewGroup ad = (ViewGroup) row(new AdHost(noInflater).addAds(new FrameLayout(activity))).getChildAt(0);
        assertFalse(ad instanceof CardView);
        assertEquals(height, ad.getLayoutParams().height);
        assertEquals(0xFF000000, ((TextView) ad.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void consentDialogShowsOnlyWhenLoadedWithAManager() {
        PersonalInfoManager.setConsentNeeded(true);
        PersonalInfoManager.setLoadError(MoPubErrorCode.NO_CONNECTION);
        RadioPlayerActivity failed = Robolectric.buildActivity(RadioPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        failed.personalInfoManager = null;
        new ConsentDialogHandler(failed).onConsentDialogLoaded();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PersonalInfoManager.setLoadError(null);
        Robolectric.buildActivity(RadioPlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Personal data consent", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
