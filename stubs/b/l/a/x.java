// Stand-in for AndroidX's FragmentPagerAdapter, showing its pages through a b.l.a.m.
package b.l.a;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class x {
    private final m fragmentManager;

    public x(m fm) {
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
        fragmentManager.a().a(container.getId(), c(position), null).commitAllowingStateLoss();
    }
}
