package app.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import b.a.a.a_2;
import b.a.a.q;
import b.a.a.z;

import com.tz.opela.R;

/**
 * An {@link android.preference.PreferenceActivity} which implements and proxies the necessary calls
 * to be used with AppCompat.
 */
public abstract class DelegatePreferenceActivity extends PreferenceActivity {

    /**
     * Created lazily by getDelegate. Read it only through that method, since it stays null until
     * then.
     */
    public q delegate;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((z) getDelegate()).j();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        a_2 supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.f(true);
        }
    }

    public void setToolbar(Toolbar toolbar) {
        getDelegate().a(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getDelegate().d();
        getDelegate().a(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This resolves to the override below, so the layout goes through the delegate rather than
        // the platform window.
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setToolbar(toolbar);
        }
    }

    /**
     * Content-view calls go only to the delegate, never to super, so every layout takes the same
     * path.
     */
    @Override
    public void setContentView(int id) {
        getDelegate().b(id);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().a(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().b(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().a(view, params);
    }

    /**
     * m() runs before j_3 is read. The result can be null, as onPostResume checks.
     */
    public a_2 getSupportActionBar() {
        z delegateImpl = (z) getDelegate();
        delegateImpl.m();
        return delegateImpl.j_3;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().c();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().a(title);
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().e();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().a(newConfig);
    }

    @Override
    public void onStop() {
        // On stop and destroy, super runs before the delegate, the reverse of the order in
        // onCreate.
        super.onStop();
        getDelegate().g();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegate().f();
    }

    /**
     * Returns the {@link q} instance used to proxy calls, creating it on first use.
     *
     * @return an instance of {@code q}
     */
    public final q getDelegate() {
        if (delegate == null) {
            delegate = new z(this, getWindow(), null);
        }

        return delegate;
    }
}
