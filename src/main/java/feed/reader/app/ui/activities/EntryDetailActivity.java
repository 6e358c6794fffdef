/*
 * Loads one entry from the database by id and renders its HTML content in a TextView. A registered
 * listener keeps the text size in step with the entry_detail_font_size preference. The share menu
 * item opens a ShareLinkDialog built from the entry's title and url.
 */
package feed.reader.app.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import app.db.setup.AppPreferences;
import app.db.setup.model.FeedItem;
import app.ui.activity.AdBannerActivity;

import com.tz.opela.R;

import feed.reader.app.MyApplication;
import feed.reader.app.ui.tabs.ShareLinkDialog;
import feed.reader.app.util.AssetReader;

/**
 * Shows one stored entry, opened with the extra "entry_id", in the text size picked in the font-size dialog.
 */
public class EntryDetailActivity extends AdBannerActivity {

    /** Text sizes in sp, by the index of pref_font_size_titles. */
    public static final int[] TEXT_SIZES = {12, 14, 16, 20, 24};

    public FeedItem entry;
    public TextView contentView;

    /** Held here because SharedPreferences keeps its listeners only weakly. */
    public final SharedPreferences.OnSharedPreferenceChangeListener fontSizeListener = (prefs, key) -> {
        // The listener fires for every changed key; only the font-size key triggers a resize.
        if ("entry_detail_font_size".equals(key)) {
            applyFontSize();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_entry_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the id is -1, which getEntry resolves to null.
        entry = ((MyApplication) getApplication()).getDatabase().getEntry(getIntent().getLongExtra("entry_id", -1));
        contentView = findViewById(R.id.entry_content);
        // With no entry, the views keep their layout text, but the font size is still applied, so
        // later preference changes still work.
        if (entry != null) {
            setTitle(entry.title);
            ((TextView) findViewById(R.id.entry_title)).setText(entry.title);
            contentView.setText(Html.fromHtml(entry.content, Html.FROM_HTML_MODE_COMPACT));
        }
        applyFontSize();
        // Registered after the first applyFontSize, so contentView is set before any change
        // callback runs.
        AppPreferences.registerPreferenceChangeListener(this, fontSizeListener);
    }

    public void applyFontSize() {
        // The stored value is an index string; the default 2 gives TEXT_SIZES[2], which is 16 sp.
        String index = AppPreferences.prefs(this).getString("entry_detail_font_size", "2");
        contentView.setTextSize(TEXT_SIZES[Integer.parseInt(index)]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // When no entry loaded, share is not handled here and the item falls through to super.
        if (item.getItemId() == R.id.menu_share && entry != null) {
            ShareLinkDialog dialog = new ShareLinkDialog();
            // Only the title and url are shared; the other three slots are empty strings.
            dialog.setArguments(AssetReader.createShareBundle(entry.title, entry.url, "", "", ""));
            getSupportFragmentManager().beginTransaction().add(dialog, "shareLink").commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
