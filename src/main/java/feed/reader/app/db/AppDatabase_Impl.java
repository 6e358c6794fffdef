/*
 * Supplies the concrete open helper that the base class needs. It is built in the constructor, so
 * getInstance can return a ready instance before any query opens the file.
 */
package feed.reader.app.db;

import android.content.Context;

import app.db.setup.AppDatabaseSchemaDelegate;

import androidx.room.RoomOpenHelper;

/** The database over the "app.db" file; version 2, so a file of version 1 is dropped and recreated. */
public final class AppDatabase_Impl extends AppDatabase {

    public AppDatabase_Impl(Context context) {
        super(context);
        openHelper = new RoomOpenHelper(context, "app.db", new AppDatabaseSchemaDelegate(this, 2),
                "ed16b80253fb916ca809cb5ea2a3c11d");
    }
}
