// Stand-in for AndroidX's FragmentPagerAdapter, showing its pages through a b.l.a.m.
package b.l.a;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class x {
    private final m fragmentManager;

    public x(m fm) {
        fragmentManager = fm;
    }

    /** The page fragment at a position. */
    public abstract Fragment c(int position);

    /** The page count. */
    public abstract int a();

    /** The page title. */
    public CharSequence a(int position) {
        return null;
    }

    /** Puts the page's fragment in the container in place of the one shown there. */
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = c(position);
        fragmentManager.a().a(container.getId(), fragment, null).commitAllowingStateLoss();
        return fragment;
    }
}
