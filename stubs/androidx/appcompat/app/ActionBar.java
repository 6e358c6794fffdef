// Stand-in for AppCompat's ActionBar, handing on to android.app.ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    public final android.app.ActionBar actionBar;

    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    /** Public in android-all, hidden from the SDK. */
    public void setShowHideAnimationEnabled(boolean enabled) {
        actionBar.setShowHideAnimationEnabled(enabled);
    }
}
