/*
 * OkHttp callback that passes the outcome of one feed download to the static handlers of
 * FeedSyncWorker, along with the worker, feed source and store it was given at construction.
 */
package app.feed.sync;

import app.db.setup.FeedSource;
import app.db.setup.model.FeedStore;

import feed.reader.app.service.FeedSyncWorker;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FeedSyncCallback implements Callback {

    public final FeedSource feedSource;
    public final FeedStore feedStore;
    public final FeedSyncWorker feedWorker;

    public FeedSyncCallback(FeedSyncWorker worker, String tag, FeedSource feedCallback, FeedStore feedStore) {
        this.feedWorker = worker;
        this.feedSource = feedCallback;
        this.feedStore = feedStore;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The IOException itself is not passed on; onSyncFailure gets only the stored objects and
        // fixed flags.
        FeedSyncWorker.onSyncFailure(feedWorker, feedSource, feedStore, false, "", true);
    }

    @Override
    public void onResponse(Call call, Response response)  {
      // The response is passed on unclosed; this class never closes it.
      FeedSyncWorker.onSyncResponse(feedWorker, response, feedSource, feedStore, false);
    }
}
