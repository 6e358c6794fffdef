// Stand-in for AndroidX's FragmentTransaction, handing on to android.app.FragmentTransaction.
package b.l.a;

import android.app.FragmentTransaction;

import androidx.fragment.app.Fragment;

public class y {
    private final FragmentTransaction transaction;

    public y(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replace. */
    public y a(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** Add. */
    public y a(Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    /** Commit. */
    public int a() {
        return transaction.commit();
    }

    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }
}
