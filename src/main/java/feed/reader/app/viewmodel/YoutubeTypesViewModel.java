/*
 * Starts a YoutubeTypeSyncWorker on the application and logs one line per reported type, such as
 * "Failed <title>: <message>".
 */
package feed.reader.app.viewmodel;

import android.app.Application;
import android.util.Log;

import feed.reader.app.service.YoutubeTypeSyncWorker;

/** Updates the stored YouTube types' titles from the API. */
public class YoutubeTypesViewModel {

    private final Application application;

    public YoutubeTypesViewModel(Application application) {
        this.application = application;
    }

    public void updateYoutubeTypes() {
        new YoutubeTypeSyncWorker(application).start((title, success, message) ->
                Log.i("YoutubeTypesViewModel", (success ? "Updated " : "Failed ") + title + ": " + message));
    }
}
