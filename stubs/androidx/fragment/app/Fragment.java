// Stand-in for AndroidX's Fragment, handing on to android.app.Fragment.
package androidx.fragment.app;

import b.l.a.m;

public class Fragment extends android.app.Fragment {
    public m l() {
        return new m(getChildFragmentManager());
    }
}
