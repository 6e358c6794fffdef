// Stand-in for AndroidX's FragmentPagerAdapter, showing its pages through a FragmentManager.
package b.l.a;

import android.app.FragmentManager;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class x {
    private final FragmentManager fragmentManager;

    public x(FragmentManager fm) {
        fragmentManager = fm;
    }

    /** getItem. */
    public abstract Fragment c(int position);

    /** getCount. */
    public abstract int a();

    /** getPageTitle. */
    public CharSequence a(int position) {
        return null;
    }

    public void instantiateItem(ViewGroup container, int position) {
        fragmentManager.beginTransaction().replace(container.getId(), c(position), null).commitAllowingStateLoss();
    }
}
