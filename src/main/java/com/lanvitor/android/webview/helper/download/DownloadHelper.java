/*
 * Downloads a zip from a URL into a file on a worker thread, then unpacks it into a folder and
 * deletes the zip, reporting each stage to an OnDownloadListener. startDownload runs download and
 * then unzip in sequence on that worker. Every listener call goes through post, which queues it on
 * the main looper's Handler, so the listener sees the events in the order they were posted.
 */
package com.lanvitor.android.webview.helper.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Downloads the page's H5 package (a zip) on a background thread and unzips it into a folder;
 * the listener is called on the main thread.
 */
public class DownloadHelper {

    public interface OnDownloadListener {
        void onStarted();

        /**
         * @param progress 0..100; 100 when the download is done and unzipping starts
         */
        void onProgress(int progress);

        /**
         * @param path the folder the package was unzipped into
         */
        void onFinished(String path);

        void onDownloadError(Exception e);

        void onUnZipError(Exception e);
    }

    /**
     * Shared by startDownload and post. Runnables posted from the worker run on the main thread in
     * the order they were queued.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts onStarted before the worker starts, so it reaches the listener ahead of any progress.
     * Failures never throw to the caller; they come back only through the listener.
     */
    public void startDownload(final String url, final String zipPath, final String unzipDir,
            final OnDownloadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStarted();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                File zipFile = new File(zipPath);
                try {
                    download(url, zipFile, listener);
                } catch (final Exception e) {
                    // A failed download removes the partial file and stops before unzipping, so
                    // the listener gets onDownloadError and never onFinished.
                    zipFile.delete();
                    post(listener, -1, null, e, false);
                    return;
                }
                // download posts at most 99, so 100 reaches the listener only here, once the whole
                // file is written.
                post(listener, 100, null, null, false);
                try {
                    unzip(zipFile, new File(unzipDir));
                } catch (final Exception e) {
                    post(listener, -1, null, e, true);
                    return;
                } finally {
                    // The zip is removed whether unzipping succeeded or failed.
                    zipFile.delete();
                }
                post(listener, -1, unzipDir, null, false);
            }
        }, "tower-download").start();
    }

    private void download(String url, File zipFile, OnDownloadListener listener) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // getContentLength gives -1 when the server sends no length; the progress formula below
        // then yields 0 for every buffer.
        long length = connection.getContentLength();
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastProgress = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zipFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Scales to 0..99 so that 100 stays reserved for the post after the download. For
                // example, 500 of 1000 bytes gives 500*99/1000 = 49.
                int progress = length > 0 ? (int) (done * 99 / length) : 0;
                // Posts only when the integer percentage changes, not once per 8 KB buffer. With
                // an unknown length the value stays 0, so nothing is posted here.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    post(listener, progress, null, null, false);
                }
            }
        }
    }

    private void unzip(File zipFile, File dir) throws IOException {
        // The trailing separator keeps a sibling folder such as dir2 from passing the prefix test
        // for dir.
        String root = dir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        new ZipFile(zipFile).close(); // throws ZipException for a file that isn't a zip
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                // An entry whose name resolves outside dir, for example through .. segments, stops
                // the whole unzip with an IOException, which reaches the listener as onUnZipError.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created here because a zip need not list directory entries
                // before the files inside them.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    /**
     * Calls the listener on the main thread: an error, the finished folder, or a progress.
     */
    private void post(final OnDownloadListener listener, final int progress, final String path,
            final Exception error, final boolean unzipError) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The checks run in this order so an error wins over a path. A call with neither
                // an error nor a path is treated as a progress report.
                if (error != null && unzipError) {
                    listener.onUnZipError(error);
                } else if (error != null) {
                    listener.onDownloadError(error);
                } else if (path != null) {
                    listener.onFinished(path);
                } else {
                    listener.onProgress(progress);
                }
            }
        });
    }
}
