/*
 * Routes the content views, menu inflater, title, configuration changes and stop/destroy callbacks
 * of a framework PreferenceActivity through one AppCompatDelegateImpl, created on first use, so
 * the screen can use an AppCompat toolbar and action bar. onCreate installs the delegate's view
 * factory, then sets the settings layout and the toolbar; all later calls go to the same delegate
 * instance returned by getDelegate.
 */
package app.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.Toolbar;

import com.tz.opela.R;

/**
 * An {@link android.preference.PreferenceActivity} which implements and proxies the necessary calls
 * to be used with AppCompat.
 */
public abstract class DelegatePreferenceActivity extends PreferenceActivity {

    public AppCompatDelegate delegate;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Makes sure AppCompat's sub-decor has been installed once creation is complete.
        super.onPostCreate(savedInstanceState);
        ((AppCompatDelegateImpl) getDelegate()).ensureSubDecor();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setShowHideAnimationEnabled(true);
        }
    }

    public void setToolbar(Toolbar toolbar) {
        // AppCompat rejects a toolbar when the window already supplies an action bar, so the theme
        // must not provide one.
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // installViewFactory and the delegate's onCreate run before super.onCreate, which is the
        // order AppCompat needs so that its inflater factory is in place before any view is
        // inflated.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This goes through the overridden setContentView below, so the layout ends up inside the
        // delegate's sub-decor.
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setToolbar(toolbar);
        }
    }

    @Override
    public void setContentView(int id) {
        getDelegate().setContentView(id);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    /**
     * initWindowDecorActionBar() runs before mActionBar is read. The result can be null, as
     * onPostResume checks.
     */
    public ActionBar getSupportActionBar() {
        AppCompatDelegateImpl delegateImpl = (AppCompatDelegateImpl) getDelegate();
        delegateImpl.initWindowDecorActionBar();
        return delegateImpl.mActionBar;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The delegate is told of stop and destroy only after the framework callbacks have run.
        getDelegate().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    /**
     * Returns the {@link AppCompatDelegate} instance used to proxy calls, creating it on first use.
     *
     * @return an instance of {@code AppCompatDelegate}
     */
    public final AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // Created on the first call with the activity's window and no callback; proxied
            // methods must go through this method, not the field, which may still be null.
            delegate = new AppCompatDelegateImpl(this, getWindow(), null);
        }

        return delegate;
    }
}
