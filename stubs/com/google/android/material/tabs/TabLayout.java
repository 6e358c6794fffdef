// Stand-in for Material's TabLayout: a row of clickable page titles that follows a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabReselected(Tab tab);

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);
    }

    public static class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * A null pager throws here; Material accepts null and clears the tabs.
     */
    public void setupWithViewPager(ViewPager pager, boolean autoRefresh) {
        viewPager = pager;
        pager.addOnPageChangeListener(position -> {
            if (pager == viewPager && position != selected)
                select(position);
        });
        if (autoRefresh)
            pager.addOnAdapterChangeListener((p, oldAdapter, newAdapter) -> {
                if (p == viewPager)
                    populate();
            });
        populate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public int getTabCount() {
        return getChildCount();
    }

    private void populate() {
        removeAllViews();
        // A pager without an adapter throws here; Material just leaves no tabs.
        FragmentPagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            int position = i;
            TextView view = new TextView(getContext());
            view.setText(adapter.getPageTitle(i));
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(v -> {
                select(position);
                viewPager.setCurrentItem(position);
            });
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selected = viewPager.getCurrentItem();
        updateViews();
    }

    private void select(int position) {
        int old = selected;
        selected = position;
        updateViews();
        for (OnTabSelectedListener listener : listeners) {
            if (old == position) {
                listener.onTabReselected(new Tab(position));
            } else {
                if (old >= 0)
                    listener.onTabUnselected(new Tab(old));
                listener.onTabSelected(new Tab(position));
            }
        }
    }

    /**
     * Fixed colours, bold selected text and no indicator stand in for Material's theme-driven tab
     * styling and sliding indicator; XML attributes are ignored.
     */
    private void updateViews() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            boolean on = i == selected;
            view.setSelected(on);
            view.setTextColor(on ? 0xFFFFFFFF : 0xB3FFFFFF);
            view.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
            view.setBackgroundColor(on ? 0x33000000 : 0);
        }
    }
}
