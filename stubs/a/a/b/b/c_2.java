// Stand-in for AndroidX's ResourcesCompat font loading and ViewModelProviders, handing on to the framework.
package a.a.b.b;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class c_2 {
    private static final Map<Fragment, Map<Class<?>, Object>> VIEW_MODELS = new WeakHashMap<>();

    /** Loads a font resource; the callback and handler are not used (loading is synchronous). */
    public static Typeface a(Context context, int id, TypedValue value, int style, Object callback,
            Handler handler, boolean isRequestFromLayoutInflator) {
        context.getResources().getValue(id, value, true);
        Typeface typeface = context.getResources().getFont(id);
        return style == Typeface.NORMAL ? typeface : Typeface.create(typeface, style);
    }

    /** ViewModelProviders.of. */
    public static ViewModelProvider a(Fragment fragment) {
        return new ViewModelProvider(fragment);
    }

    public static class ViewModelProvider {
        private final Fragment fragment;

        public ViewModelProvider(Fragment fragment) {
            this.fragment = fragment;
        }

        /** The fragment's view model of that class, made on first use. */
        public <T> T a(Class<T> modelClass) {
            Map<Class<?>, Object> models = VIEW_MODELS.computeIfAbsent(fragment, f -> new HashMap<>());
            Object model = models.get(modelClass);
            if (model == null) {
                try {
                    try {
                        model = modelClass.getConstructor(Application.class)
                                .newInstance(fragment.g().getApplication());
                    } catch (NoSuchMethodException e) {
                        model = modelClass.getConstructor().newInstance();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
                models.put(modelClass, model);
            }
            return modelClass.cast(model);
        }
    }
}
