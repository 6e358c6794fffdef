// Stand-in for AppCompat's AppCompatActivity, handing on to android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.appcompat.widget.Toolbar;

import b.a.a.a_2;
import b.a.a.z;

public class AppCompatActivity extends Activity {
    private z delegate;

    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        j().a(toolbar);
    }

    /** getDelegate. */
    public z j() {
        if (delegate == null)
            delegate = new z(this, getWindow(), null);
        return delegate;
    }

    /** getSupportActionBar, or null. */
    public a_2 k() {
        j().m();
        return delegate.j_3;
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
