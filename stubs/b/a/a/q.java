// Stand-in for AppCompat's AppCompatDelegate.
package b.a.a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public abstract class q {
    /** installViewFactory. */
    public abstract void d();

    /** onCreate. */
    public abstract void a(Bundle savedInstanceState);

    /** setContentView. */
    public abstract void b(int layoutResId);

    /** setContentView. */
    public abstract void a(View view);

    /** setContentView. */
    public abstract void b(View view, ViewGroup.LayoutParams params);

    /** addContentView. */
    public abstract void a(View view, ViewGroup.LayoutParams params);

    /** getMenuInflater. */
    public abstract MenuInflater c();

    /** setTitle. */
    public abstract void a(CharSequence title);

    /** invalidateOptionsMenu. */
    public abstract void e();

    /** onConfigurationChanged. */
    public abstract void a(Configuration newConfig);

    /** onStop. */
    public abstract void g();

    /** onDestroy. */
    public abstract void f();

    /** setSupportActionBar. */
    public abstract void a(Toolbar toolbar);
}
