// Stand-in for AndroidX's ViewPager: a FrameLayout showing the adapter's current page fragment.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import b.l.a.x;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    /** OnPageChangeListener: a(int, float, int) scrolled, a(int) scroll state changed, b selected. */
    public interface f_2 {
        default void a(int position, float positionOffset, int positionOffsetPixels) {}

        default void a(int state) {}

        void b(int position);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, x oldAdapter, x newAdapter);
    }

    private final List<f_2> pageListeners = new ArrayList<>();
    private final List<OnAdapterChangeListener> adapterListeners = new ArrayList<>();
    private x adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // pages go into this view by its id
        if (getId() == NO_ID)
            setId(generateViewId());
    }

    public void setAdapter(x newAdapter) {
        x oldAdapter = adapter;
        adapter = newAdapter;
        currentItem = 0;
        if (adapter.a() > 0)
            adapter.instantiateItem(this, 0);
        for (OnAdapterChangeListener listener : adapterListeners)
            listener.onAdapterChanged(this, oldAdapter, newAdapter);
    }

    public x getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.a() - 1));
        if (item == currentItem)
            return;
        currentItem = item;
        adapter.instantiateItem(this, item);
        for (f_2 listener : pageListeners)
            listener.b(item);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnPageChangeListener(f_2 listener) {
        pageListeners.add(listener);
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterListeners.add(listener);
    }
}
