/*
 * Filled from the defaults JSON with category set, or from the feed table with id and categoryId
 * set.
 */
package app.db.setup.model;

/**
 * A stored feed: a row of the `feed` table. category holds the category title while seeding.
 */
public class FeedStore {
    public int id;
    public int categoryId;
    public String category;
    public String title;
    public String feedUrl;
    public String siteUrl;
}
