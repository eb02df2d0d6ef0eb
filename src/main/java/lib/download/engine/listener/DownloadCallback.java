/*
 * Pairs an event sink with a lifecycle owner that bounds delivery; onUpdate gets each
 * DownloadEvent that the owner's state lets through.
 */
package lib.download.engine.listener;

import androidx.lifecycle.LifecycleOwner;

import lib.download.engine.task.DownloadEvent;

/**
 * Receives a download's events on the main thread. With a lifecycle owner, events arrive while it
 * is resumed (end events also while created), and the callback is dropped when it is destroyed.
 */
public interface DownloadCallback {
    void onUpdate(DownloadEvent event);

    LifecycleOwner getLifecycleOwner();
}
