// Stand-in for AppCompat's AppCompatDelegateImpl, working on the Activity's Window and action bar.
package b.a.a;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** Content goes to the Window, never back to the Activity, whose own methods may call here. */
public class z implements q {
    /** The action bar, set by m(). */
    public a_2 j_3;
    private final Activity activity;
    private final Window window;

    public z(Activity activity, Window window, Object callback) {
        this.activity = activity;
        this.window = window;
    }

    /** Framework widgets inflate as they are, so no view factory is needed. */
    @Override
    public void d() {}

    @Override
    public void a(Bundle savedInstanceState) {}

    @Override
    public void b(int layoutResId) {
        window.setContentView(layoutResId);
    }

    @Override
    public void a(View view) {
        window.setContentView(view);
    }

    @Override
    public void b(View view, ViewGroup.LayoutParams params) {
        window.setContentView(view, params);
    }

    @Override
    public void a(View view, ViewGroup.LayoutParams params) {
        window.addContentView(view, params);
    }

    @Override
    public MenuInflater c() {
        m();
        return new MenuInflater(j_3 != null ? j_3.actionBar.getThemedContext() : activity);
    }

    @Override
    public void a(CharSequence title) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null)
            actionBar.setWindowTitle(title);
    }

    @Override
    public void e() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null || !actionBar.invalidateOptionsMenu())
            window.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    /** The framework Activity already hands the change to its action bar. */
    @Override
    public void a(Configuration newConfig) {}

    @Override
    public void g() {
        m();
        if (j_3 != null)
            j_3.f(false);
    }

    @Override
    public void f() {
        j_3 = null;
    }

    @Override
    public void a(Toolbar toolbar) {
        activity.setActionBar(toolbar);
        m();
    }

    /** onPostCreate. */
    public void j() {
        m();
    }

    public void m() {
        ActionBar actionBar = activity.getActionBar();
        if (j_3 == null || j_3.actionBar != actionBar)
            j_3 = actionBar == null ? null : new a_2(actionBar);
    }
}
