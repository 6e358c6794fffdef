// Stand-in for Firebase Dynamic Links' short link result.
package com.google.firebase.dynamiclinks.internal;

import android.net.Uri;

public class zzo {

    /** short link */
    public final Uri a;
    /** preview link */
    public final Uri b_4;

    public zzo(Uri shortLink, Uri previewLink) {
        a = shortLink;
        b_4 = previewLink;
    }
}
