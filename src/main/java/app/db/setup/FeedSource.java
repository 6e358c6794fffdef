/*
 * Workers call it through a main-thread handler, once per feed or type.
 */
package app.db.setup;

/**
 * Told the outcome of syncing one feed or one YouTube type.
 */
public interface FeedSource {
    void onSyncResult(String title, boolean success, String message);
}
