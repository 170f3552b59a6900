package com.velvatix.recruiter.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class WebCall {

    /**
     * Uploads files one request each (multipart: the file under fileKey, the JSON params with the
     * session's security token as part "data"). Callbacks run on the main thread; onFinish gets one
     * reply per file.
     */
    public static class FileUploader {

        public static final String UPLOAD_URL = "https://api.recruiter.example/cronjobs/upload_verification_doc.php";

        public interface FileUploaderCallback {
            void onError();

            void onFinish(String[] responses);

            void onProgressUpdate(int currentpercent, int totalpercent, int filenumber);
        }

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;

        public FileUploader(Context context) {
            this.context = context;
        }

        public void uploadFiles(final String fileKey, final String params, String path, String name,
                                final File[] files, final FileUploaderCallback callback) {
            final String data = new AppSettings(context).addSecurityToken(context, params);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String[] responses = new String[files.length];
                    for (int i = 0; i < files.length; i++) {
                        try {
                            responses[i] = WebServiceHandler.sendMultipart(UPLOAD_URL, fileKey, new File[]{files[i]}, data);
                        } catch (Exception e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError();
                                }
                            });
                            return;
                        }
                        final int done = i + 1;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgressUpdate(100, done * 100 / files.length, done);
                            }
                        });
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(responses);
                        }
                    });
                }
            }).start();
        }
    }
}
