/*
 * Turns incoming Firebase data messages into system notifications and stores refreshed device
 * tokens. onMessageReceived reads title, message, redirect_class_name, alerttype, job_id and
 * image_url from the payload, builds the tap target intent, and either posts a text notification
 * itself or, when image_url is non-empty, starts the inner AsyncTask, which downloads the image
 * off the main thread and posts a big-picture notification when done. Notification ids and
 * pending-intent request codes come from the current time cast to int, so separate messages show
 * as separate notifications. onNewToken persists the token through AppSettings.
 */
package com.velvatix.recruiter.fcmm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Channel id used only by the picture path; the text path on API 26 and later posts to the
     * "velvatix" channel.
     */
    private static final String CHANNEL_ID_RECRUITER = "channel_id_recruiter";


    @Override
    public void onMessageReceived(RemoteMessage data) {
        // Any exception in handling, such as a non-numeric alerttype, lands in the outer catch and
        // is only logged, so that message shows no notification.
        try {

            String redirectClass = "";
            String title = "";

            // An absent key leaves redirectClass empty, which selects the alert-code branch below.
            if (data.getData().containsKey("redirect_class_name")) {
                redirectClass = data.getData().get("redirect_class_name");
            }

            try {
                title = data.getData().get("title");
            } catch (Exception e) {
                e.printStackTrace();

                title = "Velvatix";
            }
            // A missing title key gives null from the map rather than an exception, so this check
            // is what supplies the default.
            if (title == null) {

                title = "Velvatix";
            }


            Intent intent = null;
            if (!redirectClass.equalsIgnoreCase("")) {
                try {
                    // The payload names an activity by simple class name, e.g. "Home" resolves to
                    // com.velvatix.recruiter.activity.Home; a name that does not resolve drops
                    // into the catch and uses the alert-code intent.
                    Class<?> classForClassName = Class.forName("com.velvatix.recruiter.activity." + redirectClass);
                    intent = new Intent(getApplicationContext(), classForClassName);
                } catch (Exception e) {
                    e.printStackTrace();
                    // alerttype defaults to 0 when absent; e.g. "3" parses to 3, which is passed
                    // with job_id to pick the target.
                    Object object = data.getData().get("alerttype");
                    int iAlertTypeId = 0;

                    if (object != null) {

                        String iAlertType = object.toString();
                        iAlertTypeId = Integer.parseInt(iAlertType);
                    }

                    intent = Utils.getNotificationIntent(this, iAlertTypeId, data.getData().get("job_id"));

                    // setFlags replaces whatever flags the returned intent carried with CLEAR_TOP
                    // alone; the reflective branch above sets no flags.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                Object object = data.getData().get("alerttype");
                int iAlertTypeId = 0;

                if (object != null) {

                    String iAlertType = object.toString();
                    iAlertTypeId = Integer.parseInt(iAlertType);
                }

                intent = Utils.getNotificationIntent(this, iAlertTypeId, data.getData().get("job_id"));

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }
            // The time as request code, as for the notification id below, so each message keeps
            // its own target; FLAG_ONE_SHOT, so this pending intent can be sent only once.
            PendingIntent pending = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


            // API 26 and later need a channel; the else branch builds with an empty channel id
            // instead.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                String message = data.getData().get("message");

                int importance = NotificationManager.IMPORTANCE_MAX;
                // Channel "velvatix" at maximum importance, with its description set from each
                // incoming message's text.
                NotificationChannel mChannel = new NotificationChannel("velvatix", "Velvatix", importance);
                mChannel.setDescription(message);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);

                try {
                    mNotificationManager.createNotificationChannel(mChannel);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getApplicationContext(), mChannel.getId());

                mBuilder.setContentIntent(pending);
                mBuilder.setContentTitle("" + title);
                String freshartistmsg = data.getData().get("message");

                // A non-empty image_url hands the whole notification to the picture task, which
                // builds its own PendingIntent from the same intent; otherwise the text
                // notification is posted here.
                if (data.getData().containsKey("image_url") &&
                        !data.getData().get("image_url").equalsIgnoreCase("")) {

                    // Constructing the task starts it, since its constructor calls execute.
                    generatePictureStyleNotification1 pictureStyleNotification = new generatePictureStyleNotification1(MyFirebaseMessagingService.this, "" + title,
                            freshartistmsg, data.getData().get("image_url"), intent);
                } else {
                    mBuilder.setAutoCancel(true);

                    mBuilder.setContentText(data.getData().get("message"));
                    mBuilder.setSmallIcon(getNotificationIcon()).setColor(Color.parseColor("#D50000"));
                    mBuilder.setPriority(Notification.PRIORITY_HIGH);
                    // Id is the current time truncated to int, e.g. two messages a second apart
                    // get ids 1000 apart and both stay visible.
                    mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
                }


            } else {
                // Below API 26 channels do not exist, so the empty channel id has no effect.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"");
                builder.setContentTitle("" + title);
                String freshartistmsg = data.getData().get("message");

                if (data.getData().containsKey("image_url") &&
                        !data.getData().get("image_url").equalsIgnoreCase("")) {

                    generatePictureStyleNotification1 pictureStyleNotification = new generatePictureStyleNotification1(MyFirebaseMessagingService.this, "" + title,
                            freshartistmsg, data.getData().get("image_url"), intent);
                } else {
                    // BigTextStyle lets a long message expand past the single collapsed line.
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(data.getData().get("message"));

                    builder.setStyle(bigTextStyle);
                    builder.setContentText(data.getData().get("message"));

                    builder.setAutoCancel(true);
                    builder.setSmallIcon(getNotificationIcon()).setColor(Color.parseColor("#D50000"));
                    // DEFAULT_ALL turns on the default sound, vibration and lights for this pre-26
                    // path.
                    builder.setDefaults(Notification.DEFAULT_ALL);

                    builder.setContentIntent(pending);
                    NotificationManager manager = (NotificationManager) MyFirebaseMessagingService.this.getSystemService(Context.NOTIFICATION_SERVICE); // notify method notifies an event named "notify" to the notification manager along with a unique id and the notification itself
                    manager.notify((int) System.currentTimeMillis(), builder.build());
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Silhouette icon on Lollipop and later, full logo before
    private int getNotificationIcon() {
        boolean whiteIcon = (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.LOLLIPOP);
        return whiteIcon ? R.drawable.icon_silhouette : R.drawable.talentlogt2;
    }

    @Override
    public void onNewToken(String deviceToken) {

        try {
            super.onNewToken(deviceToken);

            AppSettings settings = new AppSettings(MyFirebaseMessagingService.this);
            settings.saveString("FCM_DEVICE_ID", deviceToken);

            Log.d("TOKENalex", "FCM token received");
            Log.e("TOKENalex", "FCM token saved");
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("TOKENalex","" + e.getMessage());
        }


    }

    /**
     * Fetches the image in doInBackground on a worker thread, then builds and posts the
     * big-picture notification in onPostExecute on the main thread; every field is set before
     * execute runs.
     */
    private class generatePictureStyleNotification1 extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl;


        Intent intent;

        public generatePictureStyleNotification1(Context context, String title, String message, String imageUrl, Intent intent) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
            this.intent = intent;
            // An AsyncTask runs at most once, so each instance serves exactly one message.
            this.execute(imageUrl);
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;
            HttpURLConnection connection = null;
            try {
                // Reads the field instead of params, which hold the same URL passed by the
                // constructor.
                URL url = new URL(this.imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                // decodeStream gives null for data it cannot decode; that null, like the null
                // returned after an I/O failure, still reaches onPostExecute and is passed to
                // BigPictureStyle as is.
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                return myBitmap;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, releasing the connection after the stream is
                // read or the error is caught.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // Adds a fixed extra to the shared intent before it is wrapped.
            intent.putExtra("key", "value");
            // The time as request code, as on the text-only path; also one-shot.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            try {

                // Channel at default importance, different from the "velvatix" channel the text
                // path uses.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = "Velvatix";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    // Created before each post so the channel exists when the builder below names
                    // it; a failure here is only logged.
                    NotificationChannel mChannel = new android.app.NotificationChannel(CHANNEL_ID_RECRUITER, name, importance);
                    manager.createNotificationChannel(mChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Notification notification;

            try {

                // API 26 and later post through the recruiter channel; older releases use
                // visibility 2 and maximum priority instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder notificationbuilder = new Notification.Builder(mContext, CHANNEL_ID_RECRUITER)
                            .setContentIntent(contentIntent)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setSmallIcon(getNotificationIcon())
                            .setChannelId(CHANNEL_ID_RECRUITER)
                            .setAutoCancel(true)
                            .setStyle(new Notification.BigPictureStyle().bigPicture(result));
                    notification = notificationbuilder.build();
                } else {
                    Notification.Builder notificationbuilder = new Notification.Builder(mContext)
                            .setContentIntent(contentIntent)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setSmallIcon(getNotificationIcon())
                            .setStyle(new Notification.BigPictureStyle().bigPicture(result))
                            .setVisibility(2)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setAutoCancel(true);

                    notification = notificationbuilder.build();
                }


                // Failures while building or posting end in the empty catch below, so nothing
                // shows and nothing is logged.
                manager.notify((int) System.currentTimeMillis(), notification);
            } catch (Exception e) {

            }

        }
        /**
         * Mirrors the outer getNotificationIcon, so both paths pick the same drawable per API
         * level.
         */
        private int getNotificationIcon() {
            boolean whiteIcon = (android.os.Build.VERSION.SDK_INT
                    >= android.os.Build.VERSION_CODES.LOLLIPOP);
            return whiteIcon ? R.drawable.icon_silhouette : R.drawable.talentlogt2;
        }
    }
}
