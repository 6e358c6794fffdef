// Stand-in for AndroidX Lifecycle's ViewModelProviders.
package androidx.lifecycle;

import androidx.fragment.app.Fragment;

public class ViewModelProviders {
    public static ViewModelProvider of(Fragment fragment) {
        return new ViewModelProvider(fragment);
    }
}
