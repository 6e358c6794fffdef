// Stand-in for Firebase Dynamic Links' builder: shortens the long link on the link's own host to a
// code made from its hash; completes on the main thread after the caller returns.
package c.d.d.d;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import c.d.b.b.n.h_2;

import com.google.firebase.dynamiclinks.internal.zzo;

public class a_2 {

    private final b_2 links;
    private Uri longLink;

    a_2(b_2 links) {
        this.links = links;
    }

    /** setLongLink */
    public a_2 a(Uri longLink) {
        this.longLink = longLink;
        return this;
    }

    /** buildShortDynamicLink */
    public h_2<zzo> a() {
        h_2<zzo> task = new h_2<>();
        Exception failure = links.shortenFailure;
        Uri link = longLink;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                task.setException(failure);
                return;
            }
            Uri shortLink = new Uri.Builder().scheme(link.getScheme()).authority(link.getAuthority())
                    .path(Integer.toString(link.toString().hashCode() & 0x7fffffff, 36)).build();
            task.setResult(new zzo(shortLink, shortLink.buildUpon().appendQueryParameter("d", "1").build()));
        });
        return task;
    }
}
