/*
 * Shows the YouTube section as a ViewPager of tabs, one YoutubeVideosFragment for each YoutubeType
 * stored in the app database, and sets up either a Facebook banner or an AdMob view, picked by
 * remote config. Until the YouTube terms are accepted, refreshTabs shows LegalDocsFragment instead
 * of loading tabs. A preference listener registered in onAttach rebuilds the menu and reruns
 * refreshTabs whenever the terms preference changes. onCreate starts the first refreshTabs,
 * onCreateView installs a placeholder page and wires up the activity's TabLayout, and LoadTabsTask
 * later swaps in the real adapter through refreshViewPager.
 */
package feed.reader.app.ui.tabs;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tz.opela.R;

import feed.reader.app.AdUnitIds;
import app.db.setup.AppPreferences;
import feed.reader.app.db.entity.YoutubeType;
import feed.reader.app.ui.callbacks.MainCallbacks;
import feed.reader.app.util.AssetReader;
import feed.reader.app.viewmodel.YoutubeTypesViewModel;

import feed.reader.app.MyApplication;
import feed.reader.app.ui.activities.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class YoutubeListFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Banner container found in the activity layout, not in this fragment's view; it is only set
     * on the Facebook banner path.
     */
    public RelativeLayout bannerLayout;
    /**
     * AdMob banner view, created only when remote config turns off the Facebook banner; it is
     * paused, resumed and destroyed along with the fragment.
     */
    public com.google.android.gms.ads.AdView adController;
    /**
     * Facebook banner, destroyed and set to null in onDestroy.
     */
    public AdView bannerAdView;
    /**
     * The attached context cast in onAttach; it stays null if that cast fails.
     */
    public MainCallbacks mainCallbacks;
    public ViewPager viewPager;
    /**
     * Replaced by a new instance on every refreshViewPager call.
     */
    public TabsAdapter adapter;
    /**
     * This TabLayout belongs to the activity and is looked up in onCreateView.
     */
    public TabLayout tabLayout;
    /**
     * Page index to select once the tabs load; it is 0 unless restored from saved state.
     */
    public int restoredPosition;
    /**
     * Only the "youtube_terms_and_privacy" key triggers any work: the menu is invalidated so
     * onPrepareOptionsMenu reevaluates the policy group, and refreshTabs either reloads the tabs
     * or shows the terms dialog again, depending on whether the terms are now accepted.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            (sharedPreferences, key) -> {
                if (Arrays.asList(
                        "youtube_terms_and_privacy"
                ).indexOf(key) != -1) {
                    if ("youtube_terms_and_privacy".equals(key)) {
                        if (getActivity() != null) {
                            getActivity().invalidateOptionsMenu();
                        }
                        refreshTabs();
                    }
                }
            };
    @Override
    public void onDestroyView() {
        // A failure while clearing the banner container is only logged, so super.onDestroyView() is
        // still reached.
        try {
            // The container lives in the activity layout, so emptying it here keeps this
            // fragment's banner from staying on screen after its view is gone.
            if (bannerLayout != null)
                bannerLayout.removeAllViews();
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
    @Override
    public void onPause() {
        // Ad controller errors are logged and swallowed, so super.onPause() always runs.
        try {
            if (adController != null) {
                adController.pause();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Here the ad controller call comes after super.onResume(), the reverse of the order used in
        // onPause() and onDestroy().
        try {
            if (adController != null) {
                adController.resume();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Each ad object is released in its own try block, so a failure in one does not skip the
        // other or super.onDestroy(). bannerAdView is nulled so a second call does not destroy it
        // twice.
        try {
            if (adController != null) {
                adController.destroy();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Undoes the registration made in onAttach.
        AppPreferences.prefs(getActivity()).unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager, container, false);

        // The page background comes from the theme's videoListBackground attribute.
        if (getActivity() != null) {
            Resources.Theme theme = getActivity().getTheme();
            TypedValue sflColor = new TypedValue();
            theme.resolveAttribute(R.attr.videoListBackground, sflColor, true);
            rootView.setBackgroundColor(sflColor.data);
        }

        // Saved index from onSaveInstanceState(). It is applied in refreshViewPager once the real
        // tabs have loaded, because at this point the pager only holds the placeholder.
        if (savedInstanceState != null)
            restoredPosition = savedInstanceState.getInt("currentItem");

        viewPager = rootView.findViewById(R.id.view_pager);

        // The pager starts with only a placeholder page; LoadTabsTask replaces the adapter later.
        setupViewPager(viewPager);

        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.nav_drawer_youtube), getString(R.string.youtube_api_service));
            tabLayout = getActivity().findViewById(R.id.tabs);
            if (tabLayout != null) {
                // With autoRefresh set to true, the TabLayout rebuilds its tabs when
                // refreshViewPager replaces the pager's adapter.
                tabLayout.setupWithViewPager(viewPager, true);
                tabLayout.addOnTabSelectedListener(this);
                // With only the placeholder there is a single tab, so the strip starts out hidden.
                if (tabLayout.getTabCount() > 1)
                    tabLayout.setVisibility(View.VISIBLE);
                else
                    tabLayout.setVisibility(View.GONE);
            }

        }

        return rootView;
    }

    /**
     * Gives the pager a one-page adapter, so it has content before the database query returns.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new TabsAdapter(getChildFragmentManager());
        adapter.addFragment(new PlaceholderFragment(), "");
        viewPager.setAdapter(adapter);
    }

    /**
     * When the terms are not accepted, posts the terms dialog one second later on the current
     * thread's looper; otherwise it starts a LoadTabsTask. It is called from onCreate, the
     * preference listener and onActivityResult.
     */
    public final void refreshTabs() {
        if (!AppPreferences.isYoutubeTermsAccepted(getActivity())) {
            // the legal docs dialog is shown until the YouTube terms are accepted
            new Handler().postDelayed(() -> {
                try {
                    // isAdded() and isRemoving() are checked when the delayed runnable fires, not
                    // when it is posted.
                    if (isAdded() && !isRemoving()) {
                        DialogFragment fragment = LegalDocsFragment.newInstance(false);
                        FragmentManager fm = getChildFragmentManager();
                        // Not cancelable, so back presses and outside taps cannot dismiss the
                        // terms; the fragment is added under the tag "legalDocsFragment".
                        fragment.setCancelable(false);
                        fragment.setShowsDialog(true);
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.add(fragment, "legalDocsFragment");
                        transaction.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, TimeUnit.SECONDS.toMillis(1));
        } else {
            new LoadTabsTask(this).execute();
        }
    }

    /**
     * Keeps the fragments and titles in two parallel lists; addFragment appends to both, so index
     * i in one list matches index i in the other.
     */
    private static class TabsAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Builds a fresh adapter with one YoutubeVideosFragment per type, passing type_id, unique_id
     * and is_channel as arguments and using the type's title as the tab title; an empty list gives
     * the single placeholder. ViewPager clamps restoredPosition, so a saved index of 3 with two
     * tabs selects index 1.
     */
    private void refreshViewPager(List<YoutubeType> youtubeTypes) {
        adapter = new TabsAdapter(getChildFragmentManager());
        if (!youtubeTypes.isEmpty()) {
            for (YoutubeType youtubeType: youtubeTypes) {
                Fragment fragment = new YoutubeVideosFragment();
                Bundle args = new Bundle();
                args.putInt("type_id", youtubeType.typeId);
                args.putString("unique_id", youtubeType.uniqueId);
                args.putInt("is_channel", youtubeType.isChannel);
                fragment.setArguments(args);
                adapter.addFragment(fragment, youtubeType.title);
            }
        } else
            adapter.addFragment(new PlaceholderFragment(), "");
        // viewPager and tabLayout are only set in onCreateView, hence the null checks.
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(restoredPosition);
        }
        if (tabLayout != null) {
            // As in onCreateView(), the strip stays hidden while only the placeholder is present.
            if (!youtubeTypes.isEmpty())
                tabLayout.setVisibility(View.VISIBLE);
            else
                tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the fragment through a WeakReference, so a running query does not keep a finished
     * fragment in memory.
     */
    private static class LoadTabsTask extends AsyncTask<Void, Void, List<YoutubeType>> {
        public WeakReference<YoutubeListFragment> fragmentRef;

        public LoadTabsTask(YoutubeListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public List<YoutubeType> doInBackground(Void... voids) {
            try {
                YoutubeListFragment fragment = fragmentRef.get();
                // A fragment that is gone, detached, being removed or without an activity gets no
                // query; the null result then makes onPostExecute do nothing.
                if (fragment == null || !fragment.isAdded() || fragment.isRemoving() || fragment.getActivity() == null)
                    return null;

                // execute query
                return ((MyApplication) fragment.getActivity().getApplicationContext()).getDatabase().getYoutubeTypes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(List<YoutubeType> youtubeTypes) {
            try {
                YoutubeListFragment fragment = fragmentRef.get();
                // A null list, from a skipped or failed query, leaves the current tabs in place;
                // an empty list still passes through and shows the placeholder.
                if (fragment != null && fragment.isAdded() && !fragment.isRemoving() && youtubeTypes != null)
                    fragment.refreshViewPager(youtubeTypes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup viewModel
        YoutubeTypesViewModel youtubeTypesViewModel = ViewModelProviders.of(this)
                .get(YoutubeTypesViewModel.class);
        // A failed preference read counts as not updated.
        boolean youtubeTypesUpdated = false;
        try {
            youtubeTypesUpdated = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getBoolean("is_youtube_types_updated", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view model is asked to update the types only when the stored flag reads false.
        if (!youtubeTypesUpdated) {
            AppPreferences.setYoutubeTypesUpdated(getActivity(), true);
            youtubeTypesViewModel.updateYoutubeTypes();
        }

        refreshTabs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Exceptions from ad setup are ignored here.
        try {
            if (getActivity() != null) {
                boolean showAds;
                // If remote config throws, banners are shown.
                try {
                    showAds = FirebaseRemoteConfig.getInstance().getBoolean("show_banner_ads_youtube_list");
                } catch (Exception e) {
                    e.printStackTrace();
                    showAds = true;
                }
                if (showAds) {
                    boolean showFacebookAds = true;
                    // The Facebook banner is also the default. Only an explicit false switches to
                    // the AdMob banner.
                    try {
                        showFacebookAds = FirebaseRemoteConfig.getInstance().getBoolean("show_facebook_banner_ad_youtube_list");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (showFacebookAds) {
                        // Tablets get the 90dp-high banner and other devices the 50dp one.
                        bannerAdView = new AdView(
                                getActivity(), AdUnitIds.getFacebookBannerId(),
                                AssetReader.isTablet(getActivity()) ? AdSize.BANNER_HEIGHT_90
                                        : AdSize.BANNER_HEIGHT_50
                        );
                        bannerAdView.loadAd();
                        bannerLayout = getActivity().findViewById(R.id.bannerLayoutBottom);
                        // The banner is loaded even when the container is missing; in that case it
                        // is simply not added anywhere.
                        if (bannerLayout != null)
                            bannerLayout.addView(bannerAdView);
                    } else {
                        // This view is handed to AppPreferences.loadBannerAd and is not added to
                        // bannerLayout in this class.
                        adController = new com.google.android.gms.ads.AdView(getActivity());
                        AppPreferences.loadBannerAd(getActivity(), adController);
                    }
                }
            }
        } catch (Exception ignored) {}
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu below to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement MainCallbacks only logs the ClassCastException, which
            // leaves mainCallbacks null.
            mainCallbacks = (MainCallbacks) context;
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppPreferences.registerPreferenceChangeListener(getActivity(), preferenceListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the "currentItem" read in onCreateView when state is restored.
        outState.putInt("currentItem", viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // A reselected tab is forwarded to the activity with its position and true.
        mainCallbacks.onTabReselected(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab selection and page selection both set the pager's current item.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.menu_youtube_list, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The onAcceptPolicy group is visible only after the YouTube terms are accepted; the
        // preference listener invalidates the menu, so this reruns whenever that changes.
        menu.setGroupVisible(R.id.onAcceptPolicy, AppPreferences.isYoutubeTermsAccepted(getActivity()));
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null)
            AssetReader.setupSearchItem(getActivity(), item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.action_search:
                AssetReader.openSearch(getActivity());
                return true;
            case R.id.menu_player_options:
                if (getActivity() != null) {
                    // The player mode is stored as a decimal string index into
                    // pref_youtube_player_modes_entries, e.g. "1" preselects the second entry.
                    int currentModeIndex = Integer.parseInt(AppPreferences.getYoutubePlayerMode(getActivity()));
                    final AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                    ad.setTitle(R.string.youtube_player_options);
                    ad.setSingleChoiceItems(
                            getResources().getStringArray(R.array.pref_youtube_player_modes_entries),
                            currentModeIndex, (dialog, which) -> {
                                // Tapping the mode that is already selected just closes the
                                // dialog; any other choice, say index 2, is saved as "2" before
                                // closing.
                                if (currentModeIndex == which) {
                                    dialog.cancel();
                                    return;
                                }
                                AppPreferences.setYoutubePlayerMode(getActivity(), String.valueOf(which));
                                dialog.cancel();
                            }
                    );
                    ad.show();
                }
                return true;
            case R.id.menu_youtube_terms:
                // This is the same terms dialog that refreshTabs shows, but here it appears
                // immediately from the menu.
                DialogFragment fragment = LegalDocsFragment.newInstance(false);
                FragmentManager fm = getChildFragmentManager();
                fragment.setCancelable(false);
                fragment.setShowsDialog(true);
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(fragment, "legalDocsFragment");
                transaction.commit();
                return true;
        }
        // Items not handled here return false so other handlers can process them.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3000 reloads the tabs or shows the terms again, whatever the result code.
        if (requestCode == 3000) {
            refreshTabs();
        }
    }
}
