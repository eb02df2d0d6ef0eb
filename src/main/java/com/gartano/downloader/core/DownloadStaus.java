/*
 * Download states with grouping checks: isFail covers the three failure kinds, and isEnd is true
 * for every state except DOWNLOADING.
 */
package com.gartano.downloader.core;

/**
 * The state a download event reports. DOWNLOADED and the FAIL states end a task.
 */
public enum DownloadStaus {
    DOWNLOADING,
    DOWNLOADED,
    FAIL,
    /**
     * DownloadTask reports this state when its cancelled flag stopped the copy.
     */
    FAIL_USER_STOP,
    FAIL_USER_REMOVE;

    public boolean isDownloaded() {
        return this == DOWNLOADED;
    }

    public boolean isFail() {
        return this == FAIL || this == FAIL_USER_STOP || this == FAIL_USER_REMOVE;
    }

    public boolean isEnd() {
        return isDownloaded() || isFail();
    }
}
