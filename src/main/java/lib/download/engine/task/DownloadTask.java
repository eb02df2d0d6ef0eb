/*
 * Downloads one URL with a shared OkHttpClient, streaming the body into a .tmp file next to the
 * destination and renaming it into place only on success. Progress goes through a new
 * ProgressThrottle after each buffer. The final event (DOWNLOADED, FAIL_USER_STOP or FAIL) goes
 * once through DownloadManager.dispatchUpdate. A single event object is changed in place for the
 * whole run.
 */
package lib.download.engine.task;

import com.gartano.downloader.DownloadManager;
import com.gartano.downloader.core.DownloadStaus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one URL into a file on DownloadManager's executor, reporting progress through its
 * throttle and the end (downloaded, failed, or stopped once cancelled is set) to its callbacks.
 */
public class DownloadTask implements Runnable {
    /**
     * One client serves all tasks, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final DownloadManager manager;
    public final String url;
    public final File file;
    public volatile boolean cancelled = false;

    public DownloadTask(DownloadManager manager, String url, File file) {
        this.manager = manager;
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        DownloadEvent event = new DownloadEvent();
        event.url = url;
        event.file = file;
        event.progress = new DownloadProgress();
        event.status = DownloadStaus.DOWNLOADING;
        DownloadManager.ProgressThrottle throttle = manager.new ProgressThrottle();
        // Writing to file.tmp keeps partial data out of the destination: /x/a.apk is filled as
        // /x/a.apk.tmp and renamed at the end.
        File temp = new File(file.getPath() + ".tmp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the length is unknown, the same value DownloadProgress
            // starts with.
            event.progress.totalBytes = body.contentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            throttle.onProgress(event);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after a read and before that data is written, so a cancel drops the
                    // bytes just read, and the partial .tmp is deleted below.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    event.progress.downloadedBytes += read;
                    throttle.onProgress(event);
                }
            }
            if (cancelled) {
                event.status = DownloadStaus.FAIL_USER_STOP;
                event.messge = "下载已暂停";
            } else if (!temp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            } else {
                event.status = DownloadStaus.DOWNLOADED;
                event.messge = "下载成功";
            }
        } catch (Exception e) {
            e.printStackTrace();
            event.status = DownloadStaus.FAIL;
            event.messge = "下载失败，请检查网络后重试";
        }
        // Every outcome except DOWNLOADED deletes the temp file; after a successful rename, the
        // temp file no longer exists.
        if (!event.status.isDownloaded()) {
            temp.delete();
        }
        // This sits outside the try, so each run ends with exactly one final dispatch, whatever
        // happened.
        DownloadManager.dispatchUpdate(manager, event);
    }
}
