// Stand-in for Firebase Dynamic Links' builder: a hash-code short link, given later on the main thread.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

public final class DynamicLink {
    public static final class Builder {
        private Uri longLink;

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Task<ShortDynamicLink> task = new Task<>();
            Exception failure = FirebaseDynamicLinks.getInstance().shortenFailure;
            Uri link = longLink;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure != null) {
                    task.setException(failure);
                } else {
                    // Derives the link locally from the long link's hash, keeping scheme and host;
                    // Firebase asks its server instead.
                    Uri shortLink = new Uri.Builder().scheme(link.getScheme()).authority(link.getAuthority())
                            .path(Integer.toString(link.toString().hashCode() & 0x7fffffff, 36)).build();
                    task.setResult(() -> shortLink);
                }
            });
            return task;
        }
    }
}
