// Stand-in for MoPub's PersonalInfoManager: the run sets if consent is needed and if the dialog loads.
package com.mopub.common.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;

public class PersonalInfoManager {
    private static boolean consentNeeded;
    private static MoPubErrorCode loadError;

    private final Context context;
    private boolean dialogLoaded;

    public PersonalInfoManager(Context context) {
        this.context = context;
    }

    public static void setConsentNeeded(boolean needed) {
        consentNeeded = needed;
    }

    public static void setLoadError(MoPubErrorCode error) {
        loadError = error;
    }

    public boolean shouldShowConsentDialog() {
        return consentNeeded;
    }

    /** Reports to the listener later, on the main thread. */
    public void loadConsentDialog(ConsentDialogListener listener) {
        MoPubErrorCode error = loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onConsentDialogLoadFailed(error);
            } else {
                dialogLoaded = true;
                listener.onConsentDialogLoaded();
            }
        });
    }

    public boolean showConsentDialog() {
        if (!dialogLoaded)
            return false;
        // Shows a plain dialog whose buttons record nothing, whereas MoPub opens its consent
        // screen and stores the answer.
        new AlertDialog.Builder(context).setTitle("Personal data consent").setMessage("Allow personalised ads?")
                .setPositiveButton("Agree", null).setNegativeButton("Decline", null).show();
        return true;
    }
}
