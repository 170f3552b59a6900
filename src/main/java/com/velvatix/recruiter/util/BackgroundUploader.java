package com.velvatix.recruiter.util;

import android.content.Context;

import java.io.File;

/**
 * Uploads one file (multipart part "file") to the given URL on a background thread. The reply,
 * JSON with "Path", goes to callback.onSuccess; a failure to callback.onError. Both run on the
 * background thread.
 */
public class BackgroundUploader {

    private final String url;
    private final File file;
    private final Callback callback;

    public BackgroundUploader(String url, File file, Context context, Callback callback) {
        this.url = url;
        this.file = file;
        this.callback = callback;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    reply = WebServiceHandler.sendMultipart(url, "file", new File[]{file}, null);
                } catch (Exception e) {
                    callback.onError("Upload failed: " + e.getMessage());
                    return;
                }
                callback.onSuccess(reply);
            }
        }).start();
    }
}
