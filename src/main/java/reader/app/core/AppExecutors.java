/*
 * Tests wait for queued work by enqueueing a latch countdown behind it.
 */
package reader.app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Background work runs on one thread, in the order it was handed in. */
public class AppExecutors {
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
}
