// Stand-in for AndroidX's DialogFragment, built on the androidx.fragment.app.Fragment stand-in.
package b.l.a;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class c_2 extends Fragment {
    /** The dialog. */
    public Dialog da;
    private Bundle savedState;
    /** Cancelable. */
    public boolean fa = true;
    /** Shows as a dialog. */
    public boolean ga = true;

    /** Makes the dialog. */
    public Dialog n(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            fa = savedInstanceState.getBoolean("fa", fa);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("fa", fa);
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
        if (ga && da == null) {
            da = n(savedState);
            da.setCancelable(fa);
            da.setOnDismissListener(d -> getFragmentManager().beginTransaction().remove(this)
                    .commitAllowingStateLoss());
        }
        if (da != null)
            da.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (da != null)
            da.hide();
    }

    /** The dialog goes with the view, without removing the fragment (e.g. on recreation). */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (da != null) {
            da.setOnDismissListener(null);
            da.dismiss();
            da = null;
        }
    }
}
