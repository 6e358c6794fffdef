/*
 * Runs a refresh of all stored feeds. start reads the feed list on the background executor and
 * enqueues one OkHttp call per feed, and that call's callback passes the answer to onSyncResponse
 * or onSyncFailure. A success parses the body, stores the entries and reports the count of new
 * entries. Every path ends in report, which posts to the main thread unless silent is set.
 */
package feed.reader.app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.db.setup.FeedSource;
import app.db.setup.model.FeedStore;
import app.feed.parser.FeedParser;
import app.feed.sync.FeedSyncCallback;

import feed.reader.app.MyApplication;
import feed.reader.app.db.AppDatabase;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches every stored feed, stores its new entries and reports each feed's outcome on the main thread. */
public class FeedSyncWorker {

    private final MyApplication app;
    private final AppDatabase db;
    /**
     * One client per worker, so the calls of one refresh share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FeedSyncWorker(Context context) {
        app = (MyApplication) context.getApplicationContext();
        db = app.getDatabase();
    }

    /** Enqueues one GET per feed, read on the background executor after the seeding that opening queues there. */
    public void start(FeedSource source) {
        db.getWritableDatabase();
        app.executors.backgroundExecutor.execute(() -> {
            for (FeedStore feed : db.getFeeds()) {
                try {
                    // Request.Builder.url throws IllegalArgumentException for a malformed
                    // feed_url; that feed is reported at once and the loop goes on.
                    client.newCall(new Request.Builder().url(feed.feedUrl).build())
                            .enqueue(new FeedSyncCallback(this, feed.feedUrl, source, feed));
                } catch (IllegalArgumentException e) {
                    onSyncFailure(this, source, feed, false, "Invalid URL", false);
                }
            }
        });
    }

    /** Parses and stores a 2xx body; any other answer is a failure. The body is always closed. */
    public static void onSyncResponse(FeedSyncWorker worker, Response response, FeedSource source, FeedStore feed,
            boolean silent) {
        try {
            if (!response.isSuccessful()) {
                // A non-2xx answer is reported with its code, for example HTTP 404.
                onSyncFailure(worker, source, feed, silent, "HTTP " + response.code(), false);
                return;
            }
            // feed.id ties each parsed item to its feed row. count covers only the rows
            // insertEntries actually added, so a refresh with nothing new reports 0 new.
            int count = worker.db.insertEntries(new FeedParser().parseFeed(feed.id, response.body().byteStream()));
            report(worker, source, feed, silent, true, count + " new");
        } catch (Exception e) {
            // A parse or database error becomes a failure report; a null exception message shows
            // as the text null.
            onSyncFailure(worker, source, feed, silent, String.valueOf(e.getMessage()), false);
        } finally {
            // The finally block closes the body on every path, including the early return for a
            // non-2xx code.
            response.body().close();
        }
    }

    /** Reports a failure unless silent; a call that got no answer (networkError) defaults to "Connection failed". */
    public static void onSyncFailure(FeedSyncWorker worker, FeedSource source, FeedStore feed, boolean silent,
            String message, boolean networkError) {
        // Only an empty message with networkError set gets the default text. The calls shown here
        // pass false, so their message is kept as given.
        report(worker, source, feed, silent, false,
                networkError && message.isEmpty() ? "Connection failed" : message);
    }

    private static void report(FeedSyncWorker worker, FeedSource source, FeedStore feed, boolean silent,
            boolean success, String message) {
        if (!silent) {
            // Posting keeps the FeedSource call on the main thread, since these methods run on
            // OkHttp and executor threads.
            worker.mainHandler.post(() -> source.onSyncResult(feed.title, success, message));
        }
    }
}
