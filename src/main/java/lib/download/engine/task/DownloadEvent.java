/*
 * Mutable holder that DownloadTask fills in place while it runs; PooledEvent copies it field by
 * field for delivery.
 */
package lib.download.engine.task;

import com.gartano.downloader.core.DownloadStaus;

import java.io.File;

/**
 * One state of a download: its URL, status, progress, destination file and a message for the user.
 */
public class DownloadEvent {
    public String url;
    public DownloadStaus status;
    public DownloadProgress progress;
    public File file;
    public String messge;
}
