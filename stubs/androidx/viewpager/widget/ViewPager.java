// Stand-in for AndroidX's ViewPager: a FrameLayout showing the adapter's current page fragment.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        default void onPageScrollStateChanged(int state) {}

        void onPageSelected(int position);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, FragmentPagerAdapter oldAdapter, FragmentPagerAdapter newAdapter);
    }

    private final List<OnPageChangeListener> pageListeners = new ArrayList<>();
    private final List<OnAdapterChangeListener> adapterListeners = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // pages go into this view by its id
        if (getId() == NO_ID)
            setId(generateViewId());
    }

    /**
     * AndroidX's ViewPager accepts a null adapter to clear it, while this stub needs one.
     */
    public void setAdapter(FragmentPagerAdapter newAdapter) {
        FragmentPagerAdapter oldAdapter = adapter;
        adapter = newAdapter;
        currentItem = 0;
        if (adapter.getCount() > 0)
            adapter.instantiateItem(this, 0);
        for (OnAdapterChangeListener listener : adapterListeners)
            listener.onAdapterChanged(this, oldAdapter, newAdapter);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Without an adapter AndroidX ignores this call, while this stub needs one; it also never
     * reports onPageScrolled or scroll state changes.
     */
    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem)
            return;
        currentItem = item;
        adapter.instantiateItem(this, item);
        for (OnPageChangeListener listener : pageListeners)
            listener.onPageSelected(item);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterListeners.add(listener);
    }
}
