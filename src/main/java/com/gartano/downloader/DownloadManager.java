/*
 * Tracks one download task per URL, fans its progress events out to registered callbacks on the
 * main thread, and cleans up when a task ends. download registers the caller's callback, and for a
 * new URL adds notification and auto-install callbacks, creates a DownloadTask and runs it on a
 * single-thread executor. Events enter through dispatchUpdate, directly or via ProgressThrottle,
 * and update posts them to the main looper. When an end status arrives, the URL's listeners and
 * task are dropped, TaskListeners are told, and the executor is shut down once no task is left.
 * Lifecycle-bound callbacks are removed when their owner is destroyed.
 */
package com.gartano.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util.AppUtilsKt;

import com.gartano.downloader.callbacks.NotifycationUpdater;
import com.gartano.downloader.core.DownloadRequest;

import lib.download.engine.listener.DownloadCallback;
import lib.download.engine.listener.TaskListener;
import lib.download.engine.task.DownloadEvent;
import lib.download.engine.task.DownloadTask;
import lib.download.engine.task.PooledEvent;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager implements LifecycleEventObserver{
    /**
     * Callbacks keyed by download URL; a URL's set is removed when its task reaches an end status.
     */
    public final HashMap<String, Set<DownloadCallback>> listeners = new HashMap<>();
    /**
     * Running tasks keyed by URL; a key present here makes download join the task rather than
     * start another.
     */
    public final HashMap<String, DownloadTask> tasks = new HashMap<>();
    public final Set<TaskListener> callbacks = new HashSet<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context context;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DownloadManager instance = null;

    /**
     * Lazily creates the shared instance; the context from the first call is the one every later
     * caller gets.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager(Context context) {
        this.context = context;
    }


    public static void dispatchUpdate(DownloadManager manager,DownloadEvent event) {
        manager.update(event);
    }

    /**
     * The pooled event is handed to every callback on the main thread and passed back to
     * PooledEvent.recycle only after the finish steps below have run.
     */
    private void update(DownloadEvent event) {
        PooledEvent pooled = PooledEvent.obtain(event);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Set<DownloadCallback> callbacks = listeners.get(pooled.url);
                if (callbacks != null) {
                    synchronized (callbacks) {
                        for (DownloadCallback callback : callbacks) {
                            if (callback.getLifecycleOwner() == null) {
                                callback.onUpdate(pooled);
                            } else {
                                // A RESUMED owner gets every event, a CREATED owner (stopped but
                                // not destroyed) gets only end events, and owners in any other
                                // state get nothing.
                                if (callback.getLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                                    callback.onUpdate(pooled);
                                } else if (callback.getLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
                                    if (pooled.status.isEnd()) {
                                        callback.onUpdate(pooled);
                                    }
                                }
                            }

                        }
                    }
                } else {
                    Log.e("DownloadManager", "listeners is null,url=" + pooled.url);
                }
                // End-of-task cleanup: drops the URL's callbacks so later events for it find none,
                // removes the task so the URL can be downloaded again, and reports the task to
                // every TaskListener with false as the third argument.
                if (pooled.status.isEnd()) {
                    String url = pooled.url;
                    synchronized (listeners) {
                        Set<DownloadCallback> urlCallbacks = listeners.remove(url);
                        if (urlCallbacks != null) {
                            urlCallbacks.clear();
                        }
                    }
                    DownloadTask task = tasks.remove(url);
                    synchronized (DownloadManager.this.callbacks) {
                        for (TaskListener taskListener : DownloadManager.this.callbacks) {
                            taskListener.onTaskFinished(task, url, false);
                        }
                    }
                    // Shutting down the idle executor lets its thread end; download creates a new
                    // one when the next task starts.
                    if (tasks.size() == 0) {
                        if (executor != null) {
                            executor.shutdown();
                            executor = null;
                        }
                    }
                }
                PooledEvent.recycle(pooled);
            }
        });
    }



    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Matching callbacks are gathered into temp first because removing from a HashSet while
        // iterating it would throw ConcurrentModificationException.
        if (event == Lifecycle.Event.ON_DESTROY) {
            synchronized (listeners) {
                Collection<Set<DownloadCallback>> collection = listeners.values();
                for (Set<DownloadCallback> callbacks : collection) {
                    Set<DownloadCallback> temp = new HashSet<>();
                    for (DownloadCallback callback : callbacks) {
                        if (callback.getLifecycleOwner() == source) {
                            temp.add(callback);
                        }
                    }
                    callbacks.removeAll(temp);
                }
            }
            // Unregisters the manager from the destroyed owner; addListener registers it again if
            // that owner is used with a later callback.
            source.getLifecycle().removeObserver(this);
        }
    }




    public void addListener(String url, DownloadCallback callback) {
        if (callback == null) {
            return;
        }
        Set<DownloadCallback> callbacks = listeners.get(url);
        if (callbacks == null) {
            callbacks = new HashSet<>();
            listeners.put(url, callbacks);
        }
        synchronized (callbacks) {
            // The lifecycle observer is added only when the callback was not already in the set,
            // so repeated registrations of an equal callback register no second observer.
            if (callbacks.add(callback) && callback.getLifecycleOwner() != null) {
                //监听生命周期，销毁时移除回调
                callback.getLifecycleOwner()
                         .getLifecycle()
                          .addObserver(this);
            }
        }
    }

    /**
     * Starts fetching the request's URL into the app's download folder, with the notification and
     * installer the request asks for. While a task for the URL runs, the callback joins that task.
     */
    public void download(DownloadRequest request, DownloadCallback callback) {
        addListener(request.url, callback);
        // When a task for the URL already runs, only the caller's callback is attached;
        // notification and auto-install callbacks were added when that task started.
        if (tasks.containsKey(request.url)) {
            return;
        }
        if (request.showNotification) {
            addListener(request.url, new NotifycationUpdater(context, request.url, request.fileProvider));
        }
        if (request.autoInstall) {
            addListener(request.url, new DownloadCallback() {
                @Override
                public void onUpdate(DownloadEvent event) {
                    if (event.status.isDownloaded()) {
                        AppUtilsKt.installApk(context, event.file, request.fileProvider);
                    }
                }

                @Override
                public LifecycleOwner getLifecycleOwner() {
                    return null;
                }
            });
        }
        String name = Uri.parse(request.url).getLastPathSegment();
        // The file is named after the URL's last path segment under the app's files/download
        // folder, for example a path ending in /app.apk gives app.apk, and a URL with no path
        // segment falls back to download.apk.
        File file = new File(new File(context.getFilesDir(), "download"), name == null || name.isEmpty() ? "download.apk" : name);
        DownloadTask task = new DownloadTask(this, request.url, file);
        tasks.put(request.url, task);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // A single-thread executor runs tasks one at a time in submission order, so a second URL
        // waits until the first task's run returns.
        executor.execute(task);
    }

    /**
     * Thins out progress events before they reach dispatchUpdate; one instance keeps its own
     * counters and so should serve one download.
     */
    public class ProgressThrottle {
        public long lastBytes = 0, minStep = 0;
        public int skipCount = 0;

        public void onProgress(DownloadEvent event) {
            // The first event sets the byte step and is always dispatched; when the total is not
            // positive the step stays 0, so every event comes back through here and is dispatched.
            if (minStep == 0) {
                long total = event.progress.totalBytes;
                if (total > 0) {
                    minStep = total / 100; // 1% 步长
                }
                // The step is 1% of the total capped at 300 KiB: a 10,485,760-byte file gives
                // 104,857, while a 104,857,600-byte file gives 1,048,576, cut to 307,200.
                minStep = Math.min(minStep, 300 * 1024);
                lastBytes = event.progress.downloadedBytes;
                dispatchUpdate(DownloadManager.this,event);
                return;
            }
            // Only every 101st event is checked against the byte step; the 100 events in between
            // are dropped unseen.
            if (skipCount < 100) {
                skipCount++;
                return;
            }
            skipCount=0;//重置跳帧计数
            long now = event.progress.downloadedBytes;
            // Dispatches only when more than minStep bytes arrived since the last dispatched
            // event, and only then moves the baseline.
            if (now - lastBytes>minStep) {
                dispatchUpdate(DownloadManager.this,event);
                lastBytes = now;
            }

        }
    }

}
