/*
 * Owns the process's single AppExecutors and hands it to AppDatabase, so every caller shares one
 * database and one executor set.
 */
package feed.reader.app;

import android.app.Application;

import feed.reader.app.db.AppDatabase;

import reader.app.core.AppExecutors;

public class MyApplication extends Application {

    public final AppExecutors executors = new AppExecutors();

    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this, executors);
    }
}
