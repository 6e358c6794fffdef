// Stand-in for AndroidX Lifecycle's ViewModelProvider.
package androidx.lifecycle;

import android.app.Application;

import androidx.fragment.app.Fragment;

public class ViewModelProvider {
    private final Fragment fragment;

    ViewModelProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Makes the view model from the fragment's Application (each fragment asks once). */
    public <T> T get(Class<T> modelClass) {
        try {
            // Each call builds a new model, while AndroidX returns the one kept in the fragment's
            // store.
            return modelClass.getConstructor(Application.class).newInstance(fragment.getActivity().getApplication());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
