// Stand-in for AppCompat's AppCompatDelegate.
package androidx.appcompat.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * AppCompat's AppCompatDelegate is an abstract class with static create methods, while here it is
 * an interface.
 */
public interface AppCompatDelegate {
    void installViewFactory();

    void onCreate(Bundle savedInstanceState);

    void setContentView(int layoutResId);

    void setContentView(View view);

    void setContentView(View view, ViewGroup.LayoutParams params);

    void addContentView(View view, ViewGroup.LayoutParams params);

    MenuInflater getMenuInflater();

    void setTitle(CharSequence title);

    void invalidateOptionsMenu();

    void onConfigurationChanged(Configuration newConfig);

    void onStop();

    void onDestroy();

    void setSupportActionBar(Toolbar toolbar);
}
