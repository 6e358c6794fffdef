/*
 * Turns RSS 2.0, RDF and Atom XML into FeedItem objects using jsoup. parseFeed reads a stream and
 * parseDocument takes a Document that is already parsed. Both pick the item elements and set the
 * shared isRss flag. For each item they use getTagText-based helpers for title, author, date, link
 * and description, clean the description HTML, look for a picture and build a short plain-text
 * summary with htmlToPlainText. isRss is instance state that each parse call writes and the
 * helpers receive as a parameter, so one instance should not parse two feeds at once.
 */
package app.feed.parser;

import android.text.TextUtils;

import app.db.setup.model.FeedItem;
import app.util.DateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class FeedParser {

    /**
     * True for RSS 2.0, for RDF and for the malformed feed/item fallback; it is set false only
     * when Atom feed/entry elements are found. Each parse call resets it to true before detecting
     * the format.
     */
    public boolean isRss = true;

    public final String htmlToPlainText(String html) {
        String plainText = "";
        try {
            if (!TextUtils.isEmpty(html)) {
                // Only the first 2048 characters are parsed, and the cut can fall inside a tag,
                // which jsoup's lenient HTML parser still accepts.
                if (html.length() > 2048) {
                    html = html.substring(0, 2048); // limit cleanable text
                }
                plainText = Parser.htmlParser().parseInput(html, "").text();
                // Example: a 300-character text becomes its first 156 characters plus an ellipsis,
                // 157 in all, while text of 156 or fewer characters is returned whole. Null or
                // empty html, or an exception during parsing, yields an empty string.
                if (plainText.length() > 156) {
                    plainText = plainText.substring(0, 156) + "\u2026";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainText;
    }

    public final String getLink(Element element, boolean isRss) {
        String link = "";
        // RSS items carry the URL as the text of a link child, while Atom puts it in an href
        // attribute, so the two formats take different paths.
        if (isRss) {
            link = getTagText(element, "link");
        } else {
            // Atom fallbacks in order: rel=alternate, then type=text/html, then any link with an
            // href; the first non-empty selection is used.
            Elements linkElements = element.select("link[rel=alternate]");
            if (linkElements.isEmpty()) {
                linkElements = element.select("link[type=text/html]");
                if (linkElements.isEmpty()) {
                    linkElements = element.select("link[href]");
                }
            }
            if (!linkElements.isEmpty()) {
                // only the first link element directly under this item is used
                for (Element linkElement : linkElements) {
                    // The parent check skips link elements nested deeper, for example inside a
                    // source element. The loop stops at the first direct child even when its href
                    // is empty, which leaves link blank for the fallbacks below.
                    if (linkElement != null && linkElement.parent().tagName().equals(element.tagName())) {
                        Validate.notNull("href");
                        if (linkElement.attributesSize() > 0) {
                            // jsoup returns an empty string for a missing attribute, so the length
                            // check also covers an absent href.
                            String href = linkElement.attributes().get("href");
                            if (href.length() > 0) {
                                link = href;
                            }
                        }
                        break;
                    }
                }
            }
        }

        // Both formats fall back to the prefixed origLink element, then to guid or the Atom id,
        // but only when that value looks like a web URL.
        if (TextUtils.isEmpty(link)) {
            link = getTagText(element, "feedburner|origLink");
            if (TextUtils.isEmpty(link)) {
                try {
                    String guid = getTagText(element, "guid");
                    if (TextUtils.isEmpty(guid)) {
                        guid = getTagText(element, "id");
                    }
                    // matches() must consume the whole string: an http or https prefix, host
                    // characters, a dot and a 2–5 character suffix, then path and query
                    // characters. A tag: or urn: style id fails, and so does any value with a
                    // character outside these sets, such as '#', which leaves link empty.
                    if (guid.matches("^http(s{0,1})://[a-zA-Z0-9_/\\-\\.]+\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*")) {
                        link = guid;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return link;
    }

    public List<FeedItem> parseFeed(int feedId, InputStream in) throws IOException {

        List<FeedItem> feedItems = new ArrayList<>();

        // The stream is read as UTF-8 with the XML parser and an empty base URI, so prefixed names
        // can be selected as prefix|name.
        Document document = Jsoup.parse(in, "UTF-8", "", Parser.xmlParser());

        // Format detection runs in this order: channel/item for RSS 2.0, feed/entry for Atom,
        // rdf:RDF/item for RDF, then feed/item for malformed feeds; only the Atom branch clears
        // isRss.
        Elements itemElements = document.select("channel").select("item");
        isRss = true; /* this is for rss2.0 */
        if (itemElements.isEmpty()) {
            /* this is for atom */
            itemElements = document.select("feed").select("entry");
            if (itemElements.isEmpty()) {
                /* this is for RSS (rdf) */
                itemElements = document.select("rdf|rdf").select("item");
                if (itemElements.isEmpty()) {
                    /* this is for malformed feeds */
                    itemElements = document.select("feed").select("item");
                }
            } else {
                isRss = false;
            }
        }

        for (Element itemElement : itemElements) {
            try {
                String title = getTagText(itemElement, "title");
                String author = getAuthor(itemElement, isRss);
                String pubDate = getPubDate(itemElement);

                // Zero marks an item without a date; DateUtils.parseDate is called only on
                // non-empty text.
                long timestamp = 0;
                if (!TextUtils.isEmpty(pubDate)) {
                    timestamp = DateUtils.parseDate(pubDate, false);
                }

                String link = getLink(itemElement, isRss);
                String description = getDescription(itemElement, isRss);

                // The description is parsed again as an HTML body so that HtmlUtils can clean it
                // in place; body.html() then turns the cleaned markup back into the description
                // string.
                Element body = Parser.htmlParser().parseInput(description, "").body();
                HtmlUtils.cleanContent(body);

                description = body.html();

                // The picture is first looked for among the img tags of the cleaned description.
                // If none is found, the item element itself is searched, and a match is added as
                // an image tag at the front of the description. Errors in that second search are
                // ignored and leave pic empty.
                String pic = HtmlUtils.findImageUrl(body.select("img"), link);

                if (TextUtils.isEmpty(pic)) {
                    try {
                        pic = HtmlUtils.findItemImageUrl(itemElement, link);
                        if (!TextUtils.isEmpty(pic)) {
                            description = HtmlUtils.imageTag(pic) + description;
                        }
                    } catch (Exception e) {
                    }
                }

                // Items with neither a title nor a description are dropped.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
                    continue;
                }

                // The summary comes from the final description, after cleaning and after any added
                // image tag.
                feedItems.add(new FeedItem(feedId, title, author, pubDate, timestamp,
                        link, pic, description, htmlToPlainText(description),
                        1, 0, 0));
            } catch (Exception e) {
                // Any exception in this item skips only that item, and parsing continues with the
                // next one.
                e.printStackTrace();
            }
        }

        return feedItems;
    }

    /**
     * Runs the same per-item pipeline as parseFeed on a Document the caller has already parsed, so
     * a change to one copy needs the same change in the other.
     */
    public List<FeedItem> parseDocument(int feedId, Document document) {
        List<FeedItem> feedItems = new ArrayList<>();
        Elements itemElements = document.select("channel").select("item");
        isRss = true; /* this is for rss2.0 */
        if (itemElements.isEmpty()) {
            /* this is for atom */
            itemElements = document.select("feed").select("entry");
            if (itemElements.isEmpty()) {
                /* this is for RSS (rdf) */
                itemElements = document.select("rdf|rdf").select("item");
                if (itemElements.isEmpty()) {
                    /* this is for malformed feeds */
                    itemElements = document.select("feed").select("item");
                }
            } else {
                isRss = false;
            }
        }

        for (Element itemElement : itemElements) {
            try {
                String title = getTagText(itemElement, "title");
                String author = getAuthor(itemElement, isRss);
                String pubDate = getPubDate(itemElement);
                long timestamp = 0;
                if (!TextUtils.isEmpty(pubDate)) {
                    timestamp = DateUtils.parseDate(pubDate, false);
                }
                String link = getLink(itemElement, isRss);
                String description = getDescription(itemElement, isRss);
                Element body = Parser.htmlParser().parseInput(description, "").body();
                HtmlUtils.cleanContent(body);
                description = body.html();

                String pic = HtmlUtils.findImageUrl(body.select("img"), link);

                if (TextUtils.isEmpty(pic)) {
                    try {
                        pic = HtmlUtils.findItemImageUrl(itemElement, link);
                        if (!TextUtils.isEmpty(pic)) {
                            description = HtmlUtils.imageTag(pic) + description;
                        }
                    } catch (Exception e) {
                    }
                }

                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
                    continue;
                }

                feedItems.add(new FeedItem(feedId, title, author, pubDate, timestamp,
                        link, pic, description, htmlToPlainText(description),
                        1, 0, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return feedItems;
    }

    /**
     * Returns the text of the first match that has the same parent tag name as element's own tag. Returns
     * "" when none does or on any exception.
     */
    public final String getTagText(Element element, String tagName) {
        try {
            Elements elements = element.select(tagName);
            if (!elements.isEmpty()) {
                for (Element el : elements) {
                    // Because the parent is compared by tag name, a title inside an item's nested
                    // image or source element is skipped, and a direct child wins even when a
                    // nested match comes first in document order.
                    if (el != null && el.parent().tagName().equals(element.tagName())) {
                        return el.text();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public final String getPubDate(Element element) {
        // The first non-empty value in this order wins: pubDate, dc:date, published, updated,
        // atom:updated, atom:published, a10:updated, date, publishedDate. The raw text is returned
        // as is; parseFeed turns it into a timestamp.
        String pubDate = getTagText(element, "pubDate");
        if (TextUtils.isEmpty(pubDate)) {
            pubDate = getTagText(element, "dc|date");
            if (TextUtils.isEmpty(pubDate)) {
                // atom following
                pubDate = getTagText(element, "published");
                if (TextUtils.isEmpty(pubDate)) {
                    pubDate = getTagText(element, "updated");
                    if (TextUtils.isEmpty(pubDate)) {
                        pubDate = getTagText(element, "atom|updated");
                        if (TextUtils.isEmpty(pubDate)) {
                            pubDate = getTagText(element, "atom|published");
                            if (TextUtils.isEmpty(pubDate)) {
                                pubDate = getTagText(element, "a10|updated");
                                if (TextUtils.isEmpty(pubDate)) {
                                    pubDate = getTagText(element, "date");
                                    if (TextUtils.isEmpty(pubDate)) {
                                        pubDate = getTagText(element, "publishedDate");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return pubDate;
    }

    public final String getAuthor(Element element, boolean isRss) {
        String author;

        if (isRss) {
            // RSS authors come from dc:creator.
            author = getTagText(element, "dc|creator");
        } else {
            // For Atom, the first author element anywhere under the entry is used, and its first
            // name descendant supplies the text.
            Element authorEl = element.getElementsByTag("author").first();
            if (authorEl != null) {
                Element name = authorEl.getElementsByTag("name").first();
                if (name != null) {
                    author = name.text();
                } else {
                    author = "";
                }
            } else {
                author = "";
            }
        }

        // Fallback for both formats: the full text of a direct author child, which for an Atom
        // author without a name also includes its email or uri text.
        if (TextUtils.isEmpty(author)) {
            author = getTagText(element, "author");
        }

        return author;
    }

    public final String getDescription(Element element, boolean isRss) {
        // Order of preference: fulltext, then content:encoded for RSS or content for Atom, then
        // description or summary.
        String description = getTagText(element, "fulltext");
        if (TextUtils.isEmpty(description)) {
            description = getTagText(element, isRss ? "content|encoded" : "content");
            if (TextUtils.isEmpty(description)) {
                description = getTagText(element, isRss ? "description" : "summary");
            }
        }

        // The output of HtmlUtils.itemExtrasHtml is appended whichever source was chosen, even
        // when all three are empty.
        return description + HtmlUtils.itemExtrasHtml(element);
    }

}
