/*
 * MoPub consent listener that shows the consent dialog through the PersonalInfoManager of the
 * given activity once the dialog has loaded; load failures are ignored.
 */
package app.ui.activity;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

import feed.reader.app.ui.activities.BaseActivity;

public class ConsentDialogHandler implements ConsentDialogListener {

    public final BaseActivity activity;

    public ConsentDialogHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentDialogLoaded() {
        PersonalInfoManager manager = activity.personalInfoManager;
        // If the manager field is still null, the loaded dialog is not shown.
        if (manager != null) {
            manager.showConsentDialog();
        }
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode errorCode) {}
}
