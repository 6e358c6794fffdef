// Stand-in for Material's TabLayout: a row of clickable page titles that follows a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public interface c_2 {
        /** Reselected. */
        void a(f_2 tab);

        /** Selected. */
        void b(f_2 tab);

        /** Unselected. */
        void c(f_2 tab);
    }

    public static class f_2 {
        /** Position. */
        public int d;
    }

    private final List<c_2> listeners = new ArrayList<>();
    private final List<f_2> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Follows the pager's page changes and, with autoRefresh, its adapter changes. */
    public void a(ViewPager pager, boolean autoRefresh) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.f_2() {
            public void a(int position, float positionOffset, int positionOffsetPixels) {}

            public void a(int state) {}

            public void b(int position) {
                if (pager == viewPager && position != selected)
                    select(position);
            }
        });
        if (autoRefresh)
            pager.addOnAdapterChangeListener((p, oldAdapter, newAdapter) -> {
                if (p == viewPager)
                    populate();
            });
        populate();
    }

    public void a(c_2 listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public int getTabCount() {
        return tabs.size();
    }

    private void populate() {
        removeAllViews();
        tabs.clear();
        b.l.a.x adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.a();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            f_2 tab = new f_2();
            tab.d = i;
            tabs.add(tab);
            TextView view = new TextView(getContext());
            view.setText(adapter.a(i));
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(v -> {
                select(tab.d);
                viewPager.setCurrentItem(tab.d);
            });
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selected = count > 0 ? viewPager.getCurrentItem() : -1;
        updateViews();
    }

    private void select(int position) {
        int old = selected;
        selected = position;
        updateViews();
        for (c_2 listener : new ArrayList<>(listeners)) {
            if (old == position) {
                listener.a(tabs.get(position));
            } else {
                if (old >= 0 && old < tabs.size())
                    listener.c(tabs.get(old));
                listener.b(tabs.get(position));
            }
        }
    }

    private void updateViews() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            boolean on = i == selected;
            view.setSelected(on);
            view.setTextColor(on ? Color.WHITE : 0xB3FFFFFF);
            view.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
            view.setBackgroundColor(on ? 0x33000000 : Color.TRANSPARENT);
        }
    }
}
