/*
 * getYoutubeTypes fills typeId from the table; getVideoTypes leaves it at 0.
 */
package feed.reader.app.db.entity;

/**
 * A YouTube channel or playlist shown as a tab: a row of the `youtube_type` table.
 */
public class YoutubeType {
    public int typeId;
    public String uniqueId;
    public String title;
    public int isChannel;
}
