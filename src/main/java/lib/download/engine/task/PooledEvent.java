/*
 * Keeps up to eight spare event copies in a thread-safe pool: obtain fills one from a task's
 * event, and recycle clears it and returns it to the pool. Each copy owns its progress object, so
 * later progress changes in the task do not reach it.
 */
package lib.download.engine.task;

import androidx.core.util.Pools;

/**
 * A pooled copy of an event, handed to the main thread while the task goes on changing its own.
 */
public class PooledEvent extends DownloadEvent {
    private static final Pools.SynchronizedPool<PooledEvent> POOL = new Pools.SynchronizedPool<>(8);

    public static PooledEvent obtain(DownloadEvent event) {
        PooledEvent pooled = POOL.acquire();
        if (pooled == null) {
            pooled = new PooledEvent();
            pooled.progress = new DownloadProgress();
        }
        pooled.url = event.url;
        pooled.status = event.status;
        pooled.file = event.file;
        pooled.messge = event.messge;
        // A null source progress leaves the copy's counters as they are, which is -1 and 0 for a
        // fresh or recycled copy.
        if (event.progress != null) {
            pooled.progress.totalBytes = event.progress.totalBytes;
            pooled.progress.downloadedBytes = event.progress.downloadedBytes;
        }
        return pooled;
    }

    public static void recycle(PooledEvent event) {
        event.url = null;
        event.status = null;
        event.file = null;
        event.messge = null;
        event.progress.totalBytes = -1;
        event.progress.downloadedBytes = 0;
        // Once eight copies are held, release returns false and the extra copy is left to the
        // garbage collector; releasing a copy that is already pooled throws IllegalStateException.
        POOL.release(event);
    }
}
