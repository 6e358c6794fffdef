// Stand-in for AndroidX's Fragment, handing on to android.app.Fragment.
package androidx.fragment.app;

/**
 * AndroidX's Fragment does not extend android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
