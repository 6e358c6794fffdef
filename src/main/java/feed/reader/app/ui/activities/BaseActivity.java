/*
 * Gives every screen built on it the same consent check in onCreate, so a subclass that overrides
 * onCreate must call super for the check to run.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.activity.ConsentDialogHandler;

import com.mopub.common.privacy.PersonalInfoManager;

/** Parent of the app's screens: asks for ad consent when MoPub says it is needed. */
public class BaseActivity extends AppCompatActivity {

    public PersonalInfoManager personalInfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each activity instance makes its own manager, and the consent handler is given this
        // activity.
        personalInfoManager = new PersonalInfoManager(this);
        if (personalInfoManager.shouldShowConsentDialog())
            personalInfoManager.loadConsentDialog(new ConsentDialogHandler(this));
    }
}
