// Stand-in for AppCompat's AppCompatDelegate.
package b.a.a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public interface q {
    void d();

    void a(Bundle savedInstanceState);

    void b(int layoutResId);

    void a(View view);

    void b(View view, ViewGroup.LayoutParams params);

    void a(View view, ViewGroup.LayoutParams params);

    MenuInflater c();

    void a(CharSequence title);

    void e();

    void a(Configuration newConfig);

    void g();

    void f();

    void a(Toolbar toolbar);
}
