// Stand-in for Firebase Dynamic Links' builder: a hash-code short link, given later on the main thread.
package c.d.d.d;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import c.d.b.b.n.h_2;

import com.google.firebase.dynamiclinks.internal.zzo;

public class a_2 {
    private Uri longLink;

    /** setLongLink */
    public a_2 a(Uri longLink) {
        this.longLink = longLink;
        return this;
    }

    /** buildShortDynamicLink */
    public h_2<zzo> a() {
        h_2<zzo> task = new h_2<>();
        Exception failure = b_2.b().shortenFailure;
        Uri link = longLink;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                task.setException(failure);
            } else {
                Uri shortLink = new Uri.Builder().scheme(link.getScheme()).authority(link.getAuthority())
                        .path(Integer.toString(link.toString().hashCode() & 0x7fffffff, 36)).build();
                task.setResult(new zzo(shortLink, shortLink.buildUpon().appendQueryParameter("d", "1").build()));
            }
        });
        return task;
    }
}
