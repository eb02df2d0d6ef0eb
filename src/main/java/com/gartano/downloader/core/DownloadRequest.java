/*
 * Plain option holder for one download; only url is fixed at construction, while fileProvider
 * starts null and both flags start false.
 */
package com.gartano.downloader.core;

/**
 * What DownloadManager.download fetches: the URL, and whether it shows a notification and hands
 * the finished file to the installer through the file provider.
 */
public class DownloadRequest {
    public final String url;
    public String fileProvider;
    public boolean autoInstall;
    public boolean showNotification;

    public DownloadRequest(String url) {
        this.url = url;
    }
}
