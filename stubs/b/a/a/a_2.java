// Stand-in for AppCompat's ActionBar, handing on to android.app.ActionBar.
package b.a.a;

import android.app.ActionBar;

public class a_2 {
    public final ActionBar actionBar;

    public a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayHomeAsUpEnabled. */
    public void c(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setHomeButtonEnabled. */
    public void e(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    /** setShowHideAnimationEnabled (public in android-all, hidden from the SDK). */
    public void f(boolean enabled) {
        actionBar.setShowHideAnimationEnabled(enabled);
    }
}
