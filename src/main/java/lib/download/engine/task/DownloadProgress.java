/*
 * Counters that DownloadTask raises with each buffer written; PooledEvent.recycle puts them back
 * to -1 and 0.
 */
package lib.download.engine.task;

/**
 * Bytes written so far and the whole size; totalBytes is -1 while the server gives no length.
 */
public class DownloadProgress {
    public long totalBytes = -1;
    public long downloadedBytes;
}
