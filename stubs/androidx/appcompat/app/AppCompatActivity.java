// Stand-in for AppCompat's AppCompatActivity, handing on to android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private AppCompatDelegateImpl delegate;

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    public AppCompatDelegateImpl getDelegate() {
        if (delegate == null)
            delegate = new AppCompatDelegateImpl(this, getWindow(), null);
        return delegate;
    }

    /** Or null. */
    public ActionBar getSupportActionBar() {
        getDelegate().initWindowDecorActionBar();
        return delegate.mActionBar;
    }

    /**
     * Returns the framework android.app.FragmentManager here, unlike AppCompat, whose support
     * manager is androidx.fragment's.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
