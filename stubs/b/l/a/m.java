// Stand-in for AndroidX's FragmentManager, handing on to android.app.FragmentManager.
package b.l.a;

import android.app.FragmentManager;

import androidx.fragment.app.Fragment;

public class m {
    private final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public y a() {
        return new y(manager.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
