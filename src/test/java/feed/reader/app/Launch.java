/*
 * A stub YouTube API server, started from a JSON file, is wired in through the
 * youtube_api_base_url preference before any activity exists, so the app's requests reach it.
 * After the optional feed import, the named activity is built and the main looper is run, and then
 * the decor view and any showing dialogs are drawn into one bitmap.
 */
package feed.reader.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.db.setup.AppPreferences;
import app.feed.parser.FeedParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import youtube.api.YoutubeApiServer;

/**
 * Starts the app under Robolectric: -Dactivity=MainActivity|EntryDetailActivity|SettingsActivity|RadioPlayerActivity,
 * -Dentry=ID for the entry detail, -Dfeed=FILE to store a feed file's entries first (feed id 1). Writes
 * target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        YoutubeApiServer server = YoutubeApiServer.start(new File("stubs/youtube/api/youtube_data.json"));
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppPreferences.prefs(app).edit().putString("youtube_api_base_url", server.baseUrl).commit();
        String feed = System.getProperty("feed");
        if (feed != null) {
            // Opening the database queues seeding on the single background thread. A countdown
            // queued behind it fires only after seeding, so the parsed entries are stored after
            // the default feeds exist.
            app.getDatabase().getWritableDatabase();
            CountDownLatch seeded = new CountDownLatch(1);
            app.executors.backgroundExecutor.execute(seeded::countDown);
            seeded.await();
            try (InputStream in = new FileInputStream(feed)) {
                app.getDatabase().insertEntries(new FeedParser().parseFeed(1, in));
            }
        }
        Class<? extends Activity> type = Class.forName("feed.reader.app.ui.activities."
                + System.getProperty("activity", "MainActivity")).asSubclass(Activity.class);
        // entry_id is always attached, taken from the entry property or 1 when that property is
        // absent.
        Intent intent = new Intent(app, type).putExtra("entry_id", Long.getLong("entry", 1));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Thirty rounds of 200 ms idling give six seconds of main-looper time, and the 50 ms real
        // sleeps let background threads post their results in between.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        print(root);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                canvas.save();
                // Dialogs have their own windows outside the decor tree, so each is drawn centred
                // on top. A 900 px wide dialog over a 1080 px root shifts right by 90 px, and save
                // and restore stop the shifts from adding up.
                canvas.translate((root.getWidth() - view.getWidth()) / 2f, (root.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
                print(view);
            }
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    private static void print(View view) {
        // The walk is depth-first, and only shown TextViews with text are printed, which includes
        // subclasses such as buttons.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("[screen] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
