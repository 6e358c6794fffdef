// Stand-in for AppCompat's AppCompatDelegateImpl, working on the Activity's Window and action bar.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** Content goes to the Window, never back to the Activity, whose own methods may call here. */
public class AppCompatDelegateImpl implements AppCompatDelegate {
    /** Set by initWindowDecorActionBar(). */
    public ActionBar mActionBar;
    private final Activity activity;
    private final Window window;

    /**
     * The callback goes unused here, while AppCompat keeps it to report support action modes.
     */
    public AppCompatDelegateImpl(Activity activity, Window window, Object callback) {
        this.activity = activity;
        this.window = window;
    }

    /** Framework widgets inflate as they are, so no view factory is needed. */
    @Override
    public void installViewFactory() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {}

    @Override
    public void setContentView(int layoutResId) {
        window.setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        window.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        window.setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        window.addContentView(view, params);
    }

    @Override
    public MenuInflater getMenuInflater() {
        initWindowDecorActionBar();
        return new MenuInflater(mActionBar != null ? mActionBar.actionBar.getThemedContext() : activity);
    }

    @Override
    public void setTitle(CharSequence title) {
        android.app.ActionBar actionBar = activity.getActionBar();
        if (actionBar != null)
            actionBar.setWindowTitle(title);
    }

    @Override
    public void invalidateOptionsMenu() {
        android.app.ActionBar actionBar = activity.getActionBar();
        if (actionBar == null || !actionBar.invalidateOptionsMenu())
            window.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    /** The framework Activity already hands the change to its action bar. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onStop() {
        initWindowDecorActionBar();
        if (mActionBar != null)
            mActionBar.setShowHideAnimationEnabled(false);
    }

    @Override
    public void onDestroy() {
        mActionBar = null;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // AppCompat wraps the toolbar in its own ToolbarActionBar and throws if the window decor
        // already supplies an action bar, while this stub hands the toolbar to the framework
        // Activity.
        activity.setActionBar(toolbar);
        initWindowDecorActionBar();
    }

    public void ensureSubDecor() {
        initWindowDecorActionBar();
    }

    public void initWindowDecorActionBar() {
        android.app.ActionBar actionBar = activity.getActionBar();
        if (mActionBar == null || mActionBar.actionBar != actionBar)
            mActionBar = actionBar == null ? null : new ActionBar(actionBar);
    }
}
