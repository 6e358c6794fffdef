// Stand-in for AndroidX's FragmentPagerAdapter, showing its pages through a FragmentManager.
package androidx.fragment.app;

import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * AndroidX reuses a page's fragment found by tag, while this makes a new one from getItem on
     * every call.
     */
    public void instantiateItem(ViewGroup container, int position) {
        fragmentManager.beginTransaction().replace(container.getId(), getItem(position), null).commitAllowingStateLoss();
    }
}
