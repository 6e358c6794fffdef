/*
 * Checks that FeedParser turns RSS, Atom, RDF and bare feed XML into FeedItem rows, and that
 * DateUtils.parseDate maps common feed date forms to one instant. The parse helper streams a
 * string through parseFeed with feed id 1, rss wraps item snippets in a channel that declares the
 * dc, media and feedburner prefixes, and document hands a jsoup XML Document to parseDocument and
 * keeps its first entry. Every dated case is expected to equal JUN_10_2003.
 */
package app.feed.parser;

import static org.junit.Assert.*;

import app.db.setup.model.FeedItem;
import app.util.DateUtils;
import java.io.ByteArrayInputStream;
import java.util.List;
import org.jsoup.parser.Parser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedParserTest {

    static final long JUN_10_2003 = 1055217600000L; // 2003-06-10T04:00:00Z

    static List<FeedItem> parse(String xml) throws Exception {
        return new FeedParser().parseFeed(1, new ByteArrayInputStream(xml.getBytes()));
    }

    static List<FeedItem> rss(String items) throws Exception {
        // The channel's own title and link sit beside the items and must never become an entry, so
        // item counts match the snippets.
        return parse("<?xml version=\"1.0\"?><rss xmlns:dc=\"d\" xmlns:media=\"m\" xmlns:feedburner=\"f\">"
                + "<channel><title>Feed</title><link>http://ex.com/</link>" + items + "</channel></rss>");
    }

    static FeedItem document(String xml) {
        return new FeedParser().parseDocument(1, Parser.xmlParser().parseInput(xml, "")).get(0);
    }

    @Test
    public void rssFeedGivesOneEntryPerItem() throws Exception {
        List<FeedItem> items = rss("<item><title>One</title><dc:creator>Ann</dc:creator>"
                + "<pubDate>Tue, 10 Jun 2003 04:00:00 GMT</pubDate><link>http://ex.com/a/1</link>"
                + "<description><![CDATA[<p>" + "word ".repeat(60) + "<img src=\"/i/1.jpg\"></p>"
                + "<script>bad()</script><style>p{}</style>]]></description></item>"
                + "<item><title>Two</title><link>http://ex.com/a/2</link><description>short</description></item>");
        assertEquals(2, items.size());
        FeedItem one = items.get(0);
        assertEquals("One", one.title);
        assertEquals("Ann", one.author);
        assertEquals("Tue, 10 Jun 2003 04:00:00 GMT", one.date);
        assertEquals(JUN_10_2003, one.dateMillis);
        assertEquals("http://ex.com/a/1", one.url);
        // The thumbnail resolves the relative src against the item link's host, while the content
        // keeps the src as written.
        assertEquals("http://ex.com/i/1.jpg", one.thumbUrl);
        assertTrue(one.content.contains("<img src=\"/i/1.jpg\">"));
        assertFalse(one.content.contains("script") || one.content.contains("style") || one.content.contains("bad"));
        // Long text is cut so that the excerpt, ellipsis included, is 157 characters; the
        // five-character "short" is kept whole.
        assertEquals(157, one.excerpt.length());
        assertTrue(one.excerpt.endsWith("\u2026"));
        assertEquals("short", items.get(1).excerpt);
    }

    @Test
    public void atomTakesAlternateLinkAndAuthorName() {
        FeedItem item = document("<feed xmlns=\"http://www.w3.org/2005/Atom\"><entry><title>A</title>"
                + "<link rel=\"self\" href=\"http://ex.com/self\"/><link rel=\"alternate\" href=\"http://ex.com/alt\"/>"
                + "<author><name>Bob</name></author><updated>2003-06-10T04:00:00Z</updated>"
                + "<content type=\"html\">&lt;b&gt;bold&lt;/b&gt;</content><summary>no</summary></entry></feed>");
        assertEquals("http://ex.com/alt", item.url);
        assertEquals("Bob", item.author);
        assertEquals(JUN_10_2003, item.dateMillis);
        assertEquals("<b>bold</b>", item.content);
    }

    @Test
    public void rdfAndFeedItemLayoutsAreRead() throws Exception {
        // 06:00 at +02:00 is the same instant as 04:00Z.
        FeedItem item = document("<rdf:RDF xmlns:rdf=\"r\" xmlns:dc=\"d\"><channel><title>C</title></channel>"
                + "<item><title>R</title><link>http://ex.com/r</link><dc:date>2003-06-10T06:00:00+02:00</dc:date></item></rdf:RDF>");
        assertEquals("http://ex.com/r", item.url);
        assertEquals(JUN_10_2003, item.dateMillis);
        // A feed root without the Atom namespace whose children are item elements is still read as
        // items.
        item = parse("<feed><item><title>M</title><link>http://ex.com/m</link></item></feed>").get(0);
        assertEquals("M", item.title);
        assertEquals("http://ex.com/m", item.url);
    }

    @Test
    public void missingLinkFallsBackToOrigLinkThenHttpGuidOrId() throws Exception {
        List<FeedItem> items = rss("<item><title>1</title><guid>http://ex.com/g</guid>"
                + "<feedburner:origLink>http://ex.com/orig</feedburner:origLink></item>"
                + "<item><title>2</title><guid>http://ex.com/g</guid></item>"
                + "<item><title>3</title><id>https://ex.com/id</id></item>"
                + "<item><title>4</title><guid>tag:ex.com,2003:4</guid></item>");
        assertEquals("http://ex.com/orig", items.get(0).url);
        assertEquals("http://ex.com/g", items.get(1).url);
        assertEquals("https://ex.com/id", items.get(2).url);
        assertEquals("", items.get(3).url);
    }

    @Test
    public void enclosureOrMediaImageBecomesThumbAndLeadsContent() throws Exception {
        // The audio enclosure comes first, yet the image becomes the thumbnail and leads the
        // content, while the audio is kept as a link. The relative t.png resolves against the
        // second item's link directory.
        List<FeedItem> items = rss("<item><title>E</title><link>http://ex.com/e</link><description>text</description>"
                + "<enclosure url=\"http://ex.com/e.mp3\" type=\"audio/mpeg\"/>"
                + "<enclosure url=\"http://ex.com/e.jpg\" type=\"image/jpeg\"/></item>"
                + "<item><title>M</title><link>http://ex.com/m/1</link><media:thumbnail url=\"t.png\"/></item>");
        FeedItem e = items.get(0);
        assertEquals("http://ex.com/e.jpg", e.thumbUrl);
        assertTrue(e.content.startsWith("<img src=\"http://ex.com/e.jpg\">text"));
        assertTrue(e.content.contains("<a href=\"http://ex.com/e.mp3\">"));
        assertEquals("http://ex.com/m/t.png", items.get(1).thumbUrl);
    }

    @Test
    public void itemThatCleansAwayIsDroppedAndAbsentDateGivesZero() throws Exception {
        // The first item has no title, and cleaning removes its only content, an escaped script,
        // so it is dropped. A title alone keeps the second item.
        List<FeedItem> items = rss("<item><description>&lt;script&gt;x()&lt;/script&gt;</description></item>"
                + "<item><title>Kept</title></item>");
        assertEquals(1, items.size());
        assertEquals("", items.get(0).date);
        assertEquals(0, items.get(0).dateMillis);
    }

    @Test
    public void feedDateFormsParseToTheirInstant() {
        // The forms are RFC 822 with GMT, a numeric offset without weekday or seconds, a two-digit
        // year at midnight EDT (four hours behind UTC), ISO with Z, ISO with milliseconds and an
        // offset, and ISO without a zone, which is read as UTC.
        for (String date : new String[] {"Tue, 10 Jun 2003 04:00:00 GMT", "10 Jun 2003 06:00 +0200",
                "Tue, 10 Jun 03 00:00:00 EDT", "2003-06-10T04:00:00Z", "2003-06-10T06:00:00.000+02:00",
                "2003-06-10T04:00:00"}) {
            assertEquals(date, JUN_10_2003, DateUtils.parseDate(date, false));
        }
        // A bare date gives midnight UTC, four hours before the constant, and text that is not a
        // date gives 0.
        assertEquals(JUN_10_2003 - 4 * 3600000, DateUtils.parseDate("2003-06-10", false));
        assertEquals(0, DateUtils.parseDate("yesterday", false));
    }
}
