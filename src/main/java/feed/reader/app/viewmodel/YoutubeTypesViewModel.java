package feed.reader.app.viewmodel;

import android.app.Application;
import android.util.Log;

import feed.reader.app.service.YoutubeTypeSyncWorker;

/**
 * Holds the YouTube screen's work: updating the stored types' titles from the API.
 */
public class YoutubeTypesViewModel {

    private static final String TAG = "YoutubeTypesViewModel";

    private final Application application;

    public YoutubeTypesViewModel(Application application) {
        this.application = application;
    }

    public void updateYoutubeTypes() {
        new YoutubeTypeSyncWorker(application).start((title, success, message) ->
                Log.i(TAG, (success ? "Updated " : "Failed ") + title + ": " + message));
    }
}
