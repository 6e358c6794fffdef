// Stand-in for Material's TabLayout: a row of clickable page titles that follows a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import b.l.a.x;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    /** OnTabSelectedListener: a reselected, b selected, c unselected. */
    public interface c_2 {
        void a(f_2 tab);

        void b(f_2 tab);

        void c(f_2 tab);
    }

    public static class f_2 {
        /** Position. */
        public final int d;

        f_2(int position) {
            d = position;
        }
    }

    private final List<c_2> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** setupWithViewPager. */
    public void a(ViewPager pager, boolean autoRefresh) {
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

    public void a(c_2 listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public int getTabCount() {
        return getChildCount();
    }

    private void populate() {
        removeAllViews();
        x adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.a(); i++) {
            int position = i;
            TextView view = new TextView(getContext());
            view.setText(adapter.a(i));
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
        for (c_2 listener : listeners) {
            if (old == position) {
                listener.a(new f_2(position));
            } else {
                if (old >= 0)
                    listener.c(new f_2(old));
                listener.b(new f_2(position));
            }
        }
    }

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
