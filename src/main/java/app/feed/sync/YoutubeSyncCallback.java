package app.feed.sync;

import android.content.Context;

import app.db.setup.FeedSource;

import f.O;
import f.i_2;
import f.j;

import feed.reader.app.service.YoutubeTypeSyncWorker;

import java.io.IOException;

/**
 * Passes responses to YoutubeTypeSyncWorker. Call failures are ignored, and externalId is not
 * kept.
 */
public class YoutubeSyncCallback implements j {
    public final FeedSource listener;
    public final Context context;
    public final YoutubeTypeSyncWorker youtubeWorker;

    public YoutubeSyncCallback(YoutubeTypeSyncWorker youtubeWorker, String externalId, Context context, FeedSource listener) {
        this.youtubeWorker = youtubeWorker;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void a(i_2 call, IOException e) {
    }

    @Override
    public void a(i_2 call, O response) {
        try {
            youtubeWorker.handleResponse(context, response, listener);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // response.g is closed in finally, so it is released even when handleResponse throws.
            try {
                response.g.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
