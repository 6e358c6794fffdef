/*
 * Tests feed syncing end to end against a JDK HttpServer on loopback that serves one RSS document
 * at /rss and one Atom document at /atom. Feeds pointing at it are stored in the app's database,
 * and a sync is started either through MainActivity's refresh menu item or by calling
 * FeedSyncWorker directly. Outcomes are read from toasts, from the worker's (title, success,
 * message) callback, and from row counts in entries and entries_fts. setUp starts the server
 * before seeding so that base carries the real port, and tearDown stops it after each test.
 */
package feed.reader.app.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import app.db.setup.AppPreferences;
import app.db.setup.model.FeedStore;
import com.sun.net.httpserver.HttpServer;
import com.tz.opela.R;
import feed.reader.app.MyApplication;
import feed.reader.app.db.AppDatabase;
import feed.reader.app.db.AppDatabaseTest;
import feed.reader.app.ui.activities.MainActivity;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import okhttp3.*;
import okio.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import reader.app.core.setup.model.CategoryItem;

@RunWith(RobolectricTestRunner.class)
public class FeedSyncWorkerTest {
    /**
     * The loopback address as a string is used both to bind the server and to build feed URLs, so
     * requests reach the server without name lookup.
     */
    static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();
    final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    AppDatabase db;
    HttpServer server;
    String base;

    /** The app's database once seeded, without the seeded feeds (they are not on this machine). */
    static AppDatabase seeded(MyApplication app) throws InterruptedException {
        AppDatabase db = AppDatabaseTest.open(app);
        // Removing the seeded rows means a refresh fetches only the feeds added by storeFeeds,
        // which keeps the toast counts exact.
        db.getWritableDatabase().execSQL("DELETE FROM feed");
        return db;
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 s in all, and idles the main looper each
     * round so that posted callbacks and toasts run. The supplier is checked once more at the end,
     * so a condition that never turns true fails the test rather than hanging it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A response whose body records being closed. */
    static Response response(int code, boolean[] closed, String text) {
        // contentLength -1 marks the length as unknown. Each source() call returns a fresh Buffer
        // holding text, and close() sets closed[0]; a one-element array is used because the
        // anonymous class can only capture effectively final variables.
        ResponseBody body = new ResponseBody() {
            public MediaType contentType() { return null; }
            public long contentLength() { return -1; }
            public BufferedSource source() { return new Buffer().writeUtf8(text); }
            public void close() { closed[0] = true; }
        };
        return new Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("").body(body).build();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String file : new String[] {"<rss><channel><item><title>Rocket one</title><link>http://a.test/1</link>"
                + "</item><item><title>Rocket two</title><link>http://a.test/2</link></item></channel></rss>",
                "<feed><entry><title>Comet</title><link href=\"http://b.test/1\"/></entry></feed>"}) {
            // The context path is picked by prefix: the document starting "<rss" goes to /rss with
            // two "Rocket" items, and the other goes to /atom with one "Comet" entry.
            server.createContext(file.startsWith("<rss") ? "/rss" : "/atom", ex -> {
                // The length passed is the char count, which equals the byte count only because
                // both documents are ASCII.
                ex.sendResponseHeaders(200, file.length());
                ex.getResponseBody().write(file.getBytes());
                ex.close();
            });
        }
        server.start();
        // base is built after start(), once the bound port is known.
        base = "http://" + HOST + ":" + server.getAddress().getPort();
        db = seeded(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Takes alternating title and URL arguments, so an odd count throws
     * ArrayIndexOutOfBoundsException at titleUrl[i + 1]. Every feed is filed under category
     * "Test", which is inserted with them, and no YouTube types are added.
     */
    void storeFeeds(String... titleUrl) {
        CategoryItem category = new CategoryItem();
        category.title = "Test";
        List<FeedStore> feeds = new ArrayList<>();
        for (int i = 0; i < titleUrl.length; i += 2) {
            FeedStore feed = new FeedStore();
            feed.category = "Test";
            feed.title = titleUrl[i];
            feed.feedUrl = titleUrl[i + 1];
            feeds.add(feed);
        }
        AppDatabase.insertDefaults(db, List.of(category), feeds, List.of());
    }

    /**
     * where is concatenated after FROM, so it can be a bare table or a table plus a WHERE clause;
     * for example, count("entries") runs SELECT COUNT(*) FROM entries. args bind to the ?
     * placeholders.
     */
    long count(String where, String... args) {
        return DatabaseUtils.longForQuery(db.getWritableDatabase(), "SELECT COUNT(*) FROM " + where, args);
    }

    @Test
    public void refreshStoresNewEntriesOnce() throws Exception {
        storeFeeds("RSS", base + "/rss", "Atom", base + "/atom");
        // Sets beforehand the flag that YoutubeTypeSyncWorkerTest shows being set after its first
        // rename.
        AppPreferences.setYoutubeTypesUpdated(app, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        // One toast per feed, in the form "<title>: <n> new".
        await(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("RSS: 2 new") && ShadowToast.showedToast("Atom: 1 new"));
        // The FTS MATCH on the token "rocket" finds both RSS titles, and "comet" finds the Atom
        // one.
        assertEquals(2, count("entries_fts WHERE entries_fts MATCH ?", "rocket"));
        assertEquals(1, count("entries_fts WHERE entries_fts MATCH ?", "comet"));

        // The second refresh sees the same links, so both feeds report 0 new and the table keeps 2
        // + 1 = 3 rows. The toast count is cumulative, so it is now 4.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        await(() -> ShadowToast.shownToastCount() == 4);
        assertTrue(ShadowToast.showedToast("RSS: 0 new") && ShadowToast.showedToast("Atom: 0 new"));
        assertEquals(3, count("entries"));
    }

    @Test
    public void notFoundAndClosedPortAreFailuresAndBodyIsClosed() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket right away leaves a port with nothing listening,
        // so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // HttpServer answers 404 for /missing because no context matches that path.
        storeFeeds("Missing", base + "/missing", "Closed", "http://" + HOST + ":" + closedPort + "/");
        // A concurrent set is used because the callback may run off the test thread, and sorting
        // makes toString deterministic, with "Closed…" before "Missing…".
        Set<String> results = new ConcurrentSkipListSet<>();
        FeedSyncWorker worker = new FeedSyncWorker(app);
        worker.start((title, success, message) -> results.add(title + " " + success + " " + message));
        await(() -> results.size() == 2);
        assertEquals("[Closed false Connection failed, Missing false HTTP 404]", results.toString());

        boolean[] closed = new boolean[1];
        // Feeds a 500 response straight to onSyncResponse for the first stored feed. The test
        // expects an "HTTP 500" result, a closed body, and no stored entries.
        FeedSyncWorker.onSyncResponse(worker, response(500, closed, "<rss/>"), (t, ok, m) -> results.add(m),
                db.getFeeds().get(0), false);
        await(() -> results.contains("HTTP 500"));
        assertTrue(closed[0]);
        assertEquals(0, count("entries"));
    }
}
