/*
 * Prepares item HTML for display. It strips elements that should not render, finds an image URL in
 * the body or in the item's media tags, and builds small HTML snippets, resolving relative URLs
 * against the item link.
 */
package app.feed.parser;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/** HTML helpers for FeedParser: cleaning item bodies and finding their images and attachments. */
public final class HtmlUtils {

    /** Removes scripts, styles, embedded objects, forms and 1-pixel tracking images. */
    public static void cleanContent(Element body) {
        // The width and height selectors match only an attribute value of exactly 1, so images
        // sized by CSS are kept.
        body.select("script, style, noscript, object, embed, form, link, meta, img[width=1], img[height=1]").remove();
    }

    /** The first img src that is not a data URI, made absolute against link; "" if none. */
    public static String findImageUrl(Elements imgs, String link) {
        for (Element img : imgs) {
            // jsoup returns an empty string for a missing attribute, so an img without src is
            // skipped instead of failing.
            String src = img.attributes().get("src");
            if (!src.isEmpty() && !src.startsWith("data:")) {
                return absolute(src, link);
            }
        }
        return "";
    }

    /** The url of the first image enclosure, media:content or media:thumbnail, made absolute; "" if none. */
    public static String findItemImageUrl(Element item, String link) {
        for (Element media : item.select("enclosure[type^=image], media|content[type^=image], "
                + "media|content[medium=image], media|thumbnail")) {
            String url = media.attributes().get("url");
            if (!url.isEmpty()) {
                return absolute(url, link);
            }
        }
        return "";
    }

    public static String imageTag(String url) {
        // htmlEncode escapes quotes and angle brackets, so a URL cannot close the src attribute
        // early.
        return "<img src=\"" + TextUtils.htmlEncode(url) + "\">";
    }

    /** One paragraph with a download link per non-image enclosure; "" if none. */
    public static String itemExtrasHtml(Element item) {
        StringBuilder html = new StringBuilder();
        for (Element enclosure : item.select("enclosure[url]")) {
            String url = enclosure.attributes().get("url");
            // An enclosure with no type gives an empty string here and is treated as a download.
            if (!enclosure.attributes().get("type").startsWith("image")) {
                // The link text is the part after the last slash, so a url ending in /ep1.mp3
                // shows ep1.mp3; with no slash, lastIndexOf gives -1 and the whole url is used.
                html.append("<p><a href=\"").append(TextUtils.htmlEncode(url)).append("\">")
                        .append(TextUtils.htmlEncode(url.substring(url.lastIndexOf('/') + 1))).append("</a></p>");
            }
        }
        return html.toString();
    }

    private static String absolute(String url, String base) {
        try {
            // A relative url resolves against base: ../a.png on a link ending in /news/item/1
            // becomes /news/a.png on that host. An already absolute url comes back unchanged.
            return new URL(new URL(base), url).toString();
        } catch (MalformedURLException e) {
            // An empty or malformed base, or an unparsable url, leaves the url as given.
            return url;
        }
    }
}
