// Stand-in for AndroidX Core's ResourcesCompat, handing on to the framework.
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

public class ResourcesCompat {
    /**
     * Needs API 26, where the framework gained getFont, while AndroidX also loads fonts on older
     * releases.
     */
    public static Typeface getFont(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
