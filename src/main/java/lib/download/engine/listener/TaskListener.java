/*
 * One-method listener that gets the ended task, its URL and a removed flag.
 */
package lib.download.engine.listener;

import lib.download.engine.task.DownloadTask;

/**
 * Told on the main thread when a task has ended and left DownloadManager.
 */
public interface TaskListener {
    void onTaskFinished(DownloadTask task, String url, boolean removed);
}
