/*
 * Hosts the YouTube list fragment in its container, sets the toolbar as the action bar and routes
 * menu actions. Refresh starts a FeedSyncWorker whose per-feed results show as toasts, settings
 * and radio open their screens, and share-app opens a chooser with a store link. Reselecting a tab
 * asks the matching videos page to scroll to the top.
 */
package feed.reader.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.db.setup.FeedSource;

import com.tz.opela.R;

import feed.reader.app.service.FeedSyncWorker;
import feed.reader.app.ui.callbacks.MainCallbacks;
import feed.reader.app.ui.tabs.ShareChooserDialog;
import feed.reader.app.ui.tabs.YoutubeListFragment;
import feed.reader.app.ui.tabs.YoutubeVideosFragment;
import feed.reader.app.util.AssetReader;

/**
 * The launcher screen: toolbar, tab strip, the YouTube tabs and a bottom banner area.
 */
public class MainActivity extends BaseActivity implements MainCallbacks {

    public Toolbar toolbar;

    /** Each feed's sync outcome is shown in a toast. */
    public final FeedSource syncToast = (title, success, message) ->
            AssetReader.showToast(this, getString(R.string.sync_done, title, message), false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, and replacing again would build a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new YoutubeListFragment(), null).commit();
        }
    }

    public void setToolbarTitle(String title, String subtitle) {
        // setTitle reaches the toolbar because it was set as the support action bar.
        setTitle(title);
        toolbar.setSubtitle(subtitle);
    }

    @Override
    public void onTabReselected(int position, boolean scrollToTop) {
        android.app.Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Nothing happens unless scrollToTop is set and the container holds the list fragment;
        // position indexes the pager's adapter.
        if (scrollToTop && fragment instanceof YoutubeListFragment) {
            Fragment page = ((YoutubeListFragment) fragment).viewPager.getAdapter().getItem(position);
            // Pages that are not video lists are left alone.
            if (page instanceof YoutubeVideosFragment) {
                ((YoutubeVideosFragment) page).scrollToTop();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // super's result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_refresh) {
            // Each tap builds a new worker with its own HTTP client, and results arrive as one
            // toast per feed.
            new FeedSyncWorker(this).start(syncToast);
        } else if (id == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.menu_radio) {
            startActivity(new Intent(this, RadioPlayerActivity.class));
        } else if (id == R.id.menu_share_app) {
            ShareChooserDialog dialog = new ShareChooserDialog();
            Bundle args = new Bundle();
            // The store link is built from the package name, so it follows the installed
            // application id.
            args.putString("shareBody", getString(R.string.share_app_text, getString(R.string.app_name),
                    "https://play.google.com/store/apps/details?id=" + getPackageName()));
            dialog.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(dialog, "shareChooser").commit();
        } else {
            // Unhandled items go to super; every handled branch falls through to return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
