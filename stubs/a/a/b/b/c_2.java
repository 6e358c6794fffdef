// Stand-in for AndroidX's ResourcesCompat font loading and ViewModelProviders, handing on to the framework.
package a.a.b.b;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

public class c_2 {
    /** Loads a font resource at once; callers pass style 0 and no callback. */
    public static Typeface a(Context context, int id, TypedValue value, int style, Object callback,
            Handler handler, boolean isRequestFromLayoutInflator) {
        return context.getResources().getFont(id);
    }

    /** ViewModelProviders.of. */
    public static ViewModelProvider a(Fragment fragment) {
        return new ViewModelProvider(fragment);
    }

    public static class ViewModelProvider {
        private final Fragment fragment;

        ViewModelProvider(Fragment fragment) {
            this.fragment = fragment;
        }

        /** Makes the view model from the fragment's Application (each fragment asks once). */
        public <T> T a(Class<T> modelClass) {
            try {
                return modelClass.getConstructor(Application.class).newInstance(fragment.getActivity().getApplication());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
