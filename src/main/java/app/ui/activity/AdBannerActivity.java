/*
 * Base activity for detail screens. It inflates the subclass layout, installs the toolbar with up
 * navigation and places one bottom banner, chosen by Firebase Remote Config flags. onPause,
 * onResume and onDestroy later act on the banner fields set in onCreate; only the banner that was
 * created is non-null. It also supplies the entry detail menu, tints or hides its items, and
 * offers a font-size dialog that stores the chosen index in the default SharedPreferences.
 */
package app.ui.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.db.setup.AppPreferences;
import feed.reader.app.util.AssetReader;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.mobileads.MoPubView;
import com.tz.opela.R;

import feed.reader.app.ui.activities.BaseActivity;

public abstract class AdBannerActivity extends BaseActivity {

    public RelativeLayout bannerLayout;
    public com.google.android.gms.ads.AdView adView;
    public AdView facebookBanner;
    public ActionBar actionBar;
    public MoPubView moPubBanner;

    /**
     * A value of zero or less skips all setup in onCreate, toolbar and banners included.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // The toolbar is optional; without it, getSupportActionBar returns whatever action bar
            // the theme gives, or null.
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }

            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }

            // Banners are shown when this remote flag cannot be read. The MoPub and Facebook flags
            // below fall back to false on error, which leads to the AdMob branch.
            boolean showBannerAds = true;
            try {
                showBannerAds = FirebaseRemoteConfig.getInstance().getBoolean("show_banner_ads_entry_detail");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (showBannerAds) {
                // Any exception while building or loading a banner is swallowed by the outer
                // catch, so onCreate still completes.
                try {
                    boolean showMoPbBannerAd;
                    try {
                        showMoPbBannerAd = FirebaseRemoteConfig.getInstance().getBoolean("show_mopub_banner_ad_entry_detail");
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMoPbBannerAd = false;
                    }

                    // Choice order is the MoPub banner if its flag is set, else the Facebook
                    // banner if its flag is set, else an AdMob AdView handed to
                    // AppPreferences.loadBannerAd.
                    if (showMoPbBannerAd) {
                        // The ad is loaded before the container is looked up, so a layout without
                        // bannerLayoutBottom still leaves a loading banner, which onDestroy
                        // destroys.
                        moPubBanner = new MoPubView(this, null);

                        String configAdId = "";
                        try {
                            String remoteAdId = FirebaseRemoteConfig.getInstance().getString("mopub_banner_id_entry_detail");
                            // A blank remote id leaves the ad unit id empty.
                            if (!TextUtils.isEmpty(remoteAdId.trim())) {
                                configAdId = remoteAdId;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        moPubBanner.setAdUnitId(configAdId);
                        moPubBanner.setKeywords(null);
                        moPubBanner.setUserDataKeywords(null);

                        // Load the ad
                        moPubBanner.loadAd();

                        // Returning here only ends onCreate early; nothing else follows in this
                        // method.
                        bannerLayout = findViewById(R.id.bannerLayoutBottom);
                        if (bannerLayout == null) {
                            return;
                        }

                        bannerLayout.addView(moPubBanner);

                    } else {
                        boolean showFbBannerAd;
                        try {
                            showFbBannerAd = FirebaseRemoteConfig.getInstance().getBoolean("show_facebook_banner_ad_entry_detail");
                        } catch (Exception e) {
                            e.printStackTrace();
                            showFbBannerAd = false;
                        }

                        if (!showFbBannerAd) {
                            // Unlike the other two branches, this one neither looks up
                            // bannerLayout nor adds the view itself; the view is only passed to
                            // AppPreferences.loadBannerAd.
                            adView = new com.google.android.gms.ads.AdView(this);
                            AppPreferences.loadBannerAd(this, adView);
                        } else {
                            // This literal is kept when the remote placement id is blank or cannot
                            // be read.
                            String configFacebookId = "YOUR_FACEBOOK_PLACEMENT_ID";
                            try {
                                String remoteFacebookId = FirebaseRemoteConfig.getInstance().getString("facebook_banner_id_entry_detail");
                                if (!TextUtils.isEmpty(remoteFacebookId.trim())) {
                                    configFacebookId = remoteFacebookId;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Tablets get the 90dp banner height and other devices 50dp.
                            AdSize adSize = AssetReader.isTablet(this) ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
                            facebookBanner = new AdView(this, configFacebookId, adSize);

                            // Request an ad
                            facebookBanner.loadAd();

                            bannerLayout = findViewById(R.id.bannerLayoutBottom);
                            if (bannerLayout == null) {
                                return;
                            }
                            bannerLayout.addView(facebookBanner);
                        }
                    }
                } catch (Exception ignored) {}
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // If inflation fails, the error is ignored and the menu lacks these items.
            getMenuInflater().inflate(R.menu.menu_entry_detail, menu);
        } catch (Exception ignored) {}
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the AdMob banner gets pause and resume calls. The other two banners are only destroyed.
     */
    @Override
    public void onPause() {
        try {
            if (adView != null) {
                // The banner is paused before super.onPause, and in onResume it is resumed after
                // super.onResume.
                adView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (adView != null) {
                // The AdMob and Facebook banners are released before super.onDestroy and the MoPub
                // banner after it. Clearing bannerLayout detaches whichever banner view was added
                // to it.
                adView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // facebook banner
        try {
            if (facebookBanner != null) {
                facebookBanner.destroy();
                facebookBanner = null;
            }
            if (bannerLayout != null) {
                bannerLayout.removeAllViews();
            }
        } catch (Exception ignored) {}

        super.onDestroy();
        // mopub banner
        try {
            if (moPubBanner != null) {
                moPubBanner.destroy();
                moPubBanner = null;
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        try {
            // AppCompat throws when the window already has a decor action bar; catching it here
            // lets onCreate go on with the theme's bar.
            getDelegate().setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each item is tinted only if the inflated menu contains it, and open-in-browser is always
        // hidden when present.
        MenuItem item = menu.findItem(R.id.menu_font_size);
        if (item != null) {
            AssetReader.tintMenuItem(this, item);
        }

        MenuItem share = menu.findItem(R.id.menu_share);
        if (share != null) {
            AssetReader.tintMenuItem(this, share);
        }

        MenuItem open_in_browser = menu.findItem(R.id.menu_open_in_browser);
        if (open_in_browser != null) {
            AssetReader.tintMenuItem(this, open_in_browser);

            open_in_browser.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }

        if (item.getItemId() == R.id.menu_font_size) {
            // The stored value is a string index into pref_font_size_titles, defaulting to "2".
            // This dialog writes it with String.valueOf(which), so values it stores always parse
            // back; a non-numeric stored value makes parseInt throw.
            String def = "2";
            String selectedSize;
            try {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                selectedSize = sharedPref.getString("entry_detail_font_size", def);
            } catch (Exception e) {
                e.printStackTrace();
                selectedSize = def;
            }
            final int selectedIn = Integer.parseInt(selectedSize);

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.pref_title_item_font_size);
            alertDialogBuilder.setSingleChoiceItems(getResources().getStringArray(R.array.pref_font_size_titles), selectedIn, (dialog, which) -> {
                // Picking the size already checked cancels without writing. Another choice is
                // saved with apply(), which writes asynchronously, and the dialog is closed.
                if (selectedIn == which) { // previously selected no need to change it
                    dialog.cancel();
                } else {
                    try {
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                        sharedPref.edit().putString("entry_detail_font_size", String.valueOf(which)).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dialog.dismiss();
                }
            });
            alertDialogBuilder.show();
            return true;
        }

        // Other items, home/up included, go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
