// Stand-in for AndroidX's DialogFragment, built on the androidx.fragment.app.Fragment stand-in.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
    private Dialog mDialog;
    private Bundle savedState;
    private boolean mCancelable = true;
    private boolean mShowsDialog = true;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setCancelable(boolean cancelable) {
        // AndroidX also applies the flag to a dialog that already exists, while here it only
        // reaches the next dialog made in onStart.
        mCancelable = cancelable;
    }

    public void setShowsDialog(boolean showsDialog) {
        mShowsDialog = showsDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            mCancelable = savedInstanceState.getBoolean("android:cancelable", mCancelable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // AndroidX also saves the dialog's own state, style, theme and showsDialog, while this
        // stub saves only this flag.
        outState.putBoolean("android:cancelable", mCancelable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
    }

    /** The dialog is made once the subclass's onActivityCreated has run; dismissing it removes this fragment. */
    @Override
    public void onStart() {
        super.onStart();
        if (mShowsDialog && mDialog == null) {
            mDialog = onCreateDialog(savedState);
            mDialog.setCancelable(mCancelable);
            mDialog.setOnDismissListener(d -> getFragmentManager().beginTransaction().remove(this)
                    .commitAllowingStateLoss());
        }
        if (mDialog != null)
            mDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null)
            mDialog.hide();
    }

    /** The dialog goes with the view, without removing the fragment (e.g. on recreation). */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
