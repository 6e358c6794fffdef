/*
 * Tests YoutubeTypeSyncWorker against a local YoutubeApiServer that reads its data from a
 * temporary JSON file mapping channel and playlist ids to titles. setUp points the
 * "youtube_api_base_url" preference at that server, accepts the terms, and replaces the
 * youtube_type rows with three types titled from OLD. One test lets MainActivity's startup run the
 * rename and then checks that a second activity shows the stored titles as tabs. The other passes
 * handmade responses to YoutubeSyncCallback and checks that error and unexpected bodies leave the
 * titles unchanged.
 */
package feed.reader.app.service;

import static feed.reader.app.service.FeedSyncWorkerTest.await;
import static org.junit.Assert.*;

import android.view.*;
import android.widget.TextView;
import app.db.setup.AppPreferences;
import app.feed.sync.YoutubeSyncCallback;
import feed.reader.app.MyApplication;
import feed.reader.app.db.AppDatabase;
import feed.reader.app.db.entity.YoutubeType;
import feed.reader.app.ui.activities.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import youtube.api.YoutubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeTypeSyncWorkerTest {
    /**
     * Titles in id order: UCone, PLtwo, UCgone. The server's JSON has no UCgone, so "Kept" is
     * expected to survive the rename.
     */
    static final List<String> OLD = List.of("old one", "old two", "Kept");
    final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    AppDatabase db;
    YoutubeApiServer server;

    @Before
    public void setUp() throws Exception {
        File data = File.createTempFile("youtube", ".json");
        Files.writeString(data.toPath(),
                "{\"channels\":{\"UCone\":\"Channel One\"},\"playlists\":{\"PLtwo\":\"Playlist Two\"}}");
        server = YoutubeApiServer.start(data);
        // commit() writes synchronously, so the activity built later reads the server URL and the
        // terms flag.
        AppPreferences.prefs(app).edit().putString("youtube_api_base_url", server.baseUrl)
                .putBoolean("youtube_terms_and_privacy", true).commit();
        db = FeedSyncWorkerTest.seeded(app);
        db.getWritableDatabase().execSQL("DELETE FROM youtube_type");
        List<YoutubeType> types = new ArrayList<>();
        for (String id : new String[] {"UCone", "PLtwo", "UCgone"}) {
            YoutubeType type = new YoutubeType();
            type.uniqueId = id;
            // types.size() before the add equals the loop index (0, 1, 2), which pairs each id
            // with its OLD title.
            type.title = OLD.get(types.size());
            // UCone and UCgone become channels (1), and PLtwo a playlist (0).
            type.isChannel = id.startsWith("UC") ? 1 : 0;
            types.add(type);
        }
        AppDatabase.insertDefaults(db, List.of(), List.of(), types);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    List<String> titles() {
        // Order follows getYoutubeTypes, and the assertions compare against insertion order.
        return db.getYoutubeTypes().stream().map(t -> t.title).toList();
    }

    /**
     * Depth-first walk that collects the text of every TextView, starting with the view itself.
     * Because it appends on every call, repeated polling adds duplicates, which containsAll
     * tolerates.
     */
    static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void firstYoutubeScreenRenamesTypesOnceAndTabsShowThem() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Expected after the rename: UCone becomes "Channel One", PLtwo becomes "Playlist Two",
        // and UCgone keeps "Kept".
        await(() -> titles().equals(List.of("Channel One", "Playlist Two", "Kept")));
        assertTrue(AppPreferences.prefs(app).getBoolean("is_youtube_types_updated", false));

        // The next creation shows the stored titles as tabs and asks the API nothing.
        db.updateYoutubeTypeTitle("UCone", "Renamed");
        // The title changed locally would be overwritten with "Channel One" if this second
        // creation synced again, so the titles() check that follows proves it did not.
        View next = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        await(() -> {
            texts(next, shown);
            return shown.containsAll(List.of("Renamed", "Playlist Two", "Kept"));
        });
        assertEquals(List.of("Renamed", "Playlist Two", "Kept"), titles());
    }

    @Test
    public void errorAnswersAndUnexpectedBodiesChangeNothing() throws Exception {
        List<String> results = new ArrayList<>();
        // Three cases: a 403 with an error object, a 200 whose body is not JSON, and a 200 whose
        // items give a title for UCone but no snippet for PLtwo. Even the third must leave OLD
        // unchanged.
        String[] bodies = {"{\"error\":{\"code\":403,\"message\":\"bad key\"}}", "<html>quota</html>",
                "{\"items\":[{\"id\":\"UCone\",\"snippet\":{\"title\":\"X\"}},{\"id\":\"PLtwo\"}]}"};
        YoutubeTypeSyncWorker worker = new YoutubeTypeSyncWorker(app);
        for (int i = 0; i < bodies.length; i++) {
            boolean[] closed = new boolean[1];
            // onResponse gets a null call, so the callback under test must not use it.
            new YoutubeSyncCallback(worker, "UCone", app, (t, ok, m) -> results.add(ok + " " + m))
                    .onResponse(null, FeedSyncWorkerTest.response(i == 0 ? 403 : 200, closed, bodies[i]));
            // The body has to be closed in every case, including the error and the rejected ones.
            assertTrue(closed[0]);
        }
        // Only the 403 case produces a result; the two 200 bodies report nothing.
        await(() -> results.size() == 1);
        assertEquals(List.of("false HTTP 403"), results);
        assertEquals(OLD, titles());
    }
}
