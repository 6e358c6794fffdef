/*
 * Titles the screen, then inflates the preference hierarchy from the preferences XML resource,
 * after the superclass's onCreate has run.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;

import app.ui.activity.DelegatePreferenceActivity;

import com.tz.opela.R;

/**
 * Lists the preferences the app reads, under the keys and in the forms it reads them.
 */
public class SettingsActivity extends DelegatePreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        addPreferencesFromResource(R.xml.preferences);
    }
}
