package app.feed.sync;

import app.db.setup.FeedSource;
import app.db.setup.model.FeedStore;

import f.O;
import f.i_2;
import f.j;

import feed.reader.app.service.FeedSyncWorker;

import java.io.IOException;

/**
 * Forwards the call outcome for one feed to FeedSyncWorker. The tag constructor argument is not
 * kept.
 */
public class FeedSyncCallback implements j {

    public final FeedSource feedSource;
    public final FeedStore feedSource1;
    public final FeedSyncWorker feedWorker;

    public FeedSyncCallback(FeedSyncWorker worker, String tag, FeedSource feedCallback, FeedStore feedStore) {
        this.feedWorker = worker;
        this.feedSource = feedCallback;
        this.feedSource1 = feedStore;
    }

    @Override
    public void a(i_2 call, IOException e) {
        // Every IOException becomes a sync failure with an empty message and the same flag values.
        FeedSyncWorker.onSyncFailure(feedWorker, feedSource, feedSource1, false, "", true);
    }

    @Override
    public void a(i_2 call, O response)  {
      FeedSyncWorker.onSyncResponse(feedWorker, response, feedSource, feedSource1, false);
    }
}
