// Stand-in for MoPub's PersonalInfoManager: whether consent is needed and whether the dialog
// loads are set by the run (default: no consent needed); the dialog is a plain AlertDialog.
package com.mopub.common.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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

    /** With an error code set, loading the dialog fails with it; null lets it load. */
    public static void setLoadError(MoPubErrorCode error) {
        loadError = error;
    }

    public boolean shouldShowConsentDialog() {
        return consentNeeded;
    }

    /** Reports the outcome to the listener on the main thread, as the SDK does after its request. */
    public void loadConsentDialog(ConsentDialogListener listener) {
        MoPubErrorCode error = loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                Log.w("PersonalInfoManager", "consent dialog failed to load: " + error);
                listener.onConsentDialogLoadFailed(error);
            } else {
                dialogLoaded = true;
                listener.onConsentDialogLoaded();
            }
        });
    }

    /** Shows the loaded dialog; false when none has loaded. */
    public boolean showConsentDialog() {
        if (!dialogLoaded) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle("Personal data consent")
                .setMessage("Allow personalised ads?")
                .setPositiveButton("Agree", null)
                .setNegativeButton("Decline", null)
                .show();
        return true;
    }
}
