/*
 * OkHttp callback that passes a completed HTTP exchange to YoutubeTypeSyncWorker.handleResponse
 * with the stored context and FeedSource, then releases the response body.
 */
package app.feed.sync;

import android.content.Context;

import app.db.setup.FeedSource;

import feed.reader.app.service.YoutubeTypeSyncWorker;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class YoutubeSyncCallback implements Callback {
    public final FeedSource listener;
    public final Context context;
    public final YoutubeTypeSyncWorker youtubeWorker;

    public YoutubeSyncCallback(YoutubeTypeSyncWorker youtubeWorker, String externalId, Context context, FeedSource listener) {
        this.youtubeWorker = youtubeWorker;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Exceptions from handleResponse are printed and swallowed, so they do not reach the
            // OkHttp thread that called this callback.
            youtubeWorker.handleResponse(context, response, listener);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The response body is closed in finally, so it is released even when handleResponse throws.
            try {
                // A null body, or a failure while closing, is caught here as well.
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
