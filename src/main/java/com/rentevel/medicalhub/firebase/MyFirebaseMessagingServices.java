/*
 * Receives push messages and turns their data payload into one of three kinds of system
 * notification, each opening Dashboard when tapped. onMessageReceived passes the payload's string
 * form to sendNotification, which parses it as JSON and picks a branch by the first top-level key
 * it finds, checked as order, then offers, then refill. Order and refill notifications are built
 * at once with the default notification sound and an id taken from the message. Offer
 * notifications first download an image on a background AsyncTask and are posted from
 * onPostExecute under a fixed id, and getNotificationIcon picks the small icon for all three.
 */
package com.rentevel.medicalhub.firebase;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.rentevel.medicalhub.Dashboard;
import com.rentevel.medicalhub.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingServices extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Messages without a data payload are only logged by sender and raise no notification.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            sendNotification(remoteMessage.getData() + "");
        }

    }

    private void sendNotification(String messageBody) {
        String status, msg, img_url, prescription_required, prescription_status, pay_total;
        int random_int;
        try {
            // A missing key, wrong value type or empty array throws JSONException, caught below,
            // so a malformed payload shows no notification at all.
            JSONObject jsonObject = new JSONObject(messageBody);
            if (jsonObject.has("emedstore_order")) {
                JSONArray jsonArray = jsonObject.getJSONArray("emedstore_order");
                // Only the first element of the array is read; any further entries are ignored.
                jsonObject = jsonArray.getJSONObject(0);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("msg");
                random_int = jsonObject.getInt("random_int");
                prescription_status = jsonObject.getString("prescription_status");
                prescription_required = jsonObject.getString("prescription_required");
                pay_total = jsonObject.getString("pay_total");
                displayCustomNotificationForOrder(status, msg, random_int, prescription_required, prescription_status, pay_total);
            } else if (jsonObject.has("emedstore_offers")) {
                JSONArray jsonArray = jsonObject.getJSONArray("emedstore_offers");
                jsonObject = jsonArray.getJSONObject(0);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("msg");
                img_url = jsonObject.getString("img_url");
                displayCustomNotificationForOffers(status, msg, img_url);
            } else if (jsonObject.has("emedstore_refill")) {
                JSONArray jsonArray = jsonObject.getJSONArray("emedstore_refill");
                jsonObject = jsonArray.getJSONObject(0);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("msg");
                random_int = jsonObject.getInt("random_int");
                displayCustomNotificationForRecheduleRefillMedicine(status, msg, random_int);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Displays notification with image for API 16 & above.
    private void displayCustomNotificationForOffers(String title, String message, String imageUrl) {
        // THREAD_POOL_EXECUTOR lets the download run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new GeneratePictureStyleNotification(this, title, message, imageUrl)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inner AsyncTask that downloads the offer image off the main thread and then posts the
     * notification on it, using mContext to build it.
     */
    class GeneratePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl;

        public GeneratePictureStyleNotification(Context context, String title, String message, String imageUrl) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            InputStream in;
            HttpURLConnection connection = null;
            try {
                // imageUrl holds only a file name, which is appended to a fixed offers path.
                URL url = new URL("http://medstore.example/uploads/offers/main/" + imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                // decodeStream gives null for bytes that are not a decodable image; that null,
                // like the null returned after a caught I/O error, reaches onPostExecute.
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                return myBitmap;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is released on every path, success or exception.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        /**
         * BigPictureStyle needs API 16, which this annotation declares to lint.
         */
        @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            Intent intent = new Intent(mContext, Dashboard.class);
            // Request code and notification id are both fixed at 100, so each new offer
            // notification replaces the previous one, and its tap intent carries no extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 100, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notif = new Notification.Builder(mContext)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(getNotificationIcon())
                    .setStyle(new Notification.BigPictureStyle().bigPicture(result))
                    .setAutoCancel(true)
                    .build();

            notificationManager.notify(100, notif);
        }
    }

    /**
     * orderNo holds the message's msg field. random_int is both the PendingIntent request code and
     * the notification id, so orders with different ids get separate notifications with their own
     * extras, while a repeated id replaces the earlier one.
     */
    private void displayCustomNotificationForOrder(String status, String orderNo, int random_int, String prescription_required, String prescription_status, String pay_total) {
        Intent intent = new Intent(this, Dashboard.class);
        // The id travels as a String extra, e.g. 42 becomes "42", so it has to be read back as a
        // string.
        intent.putExtra("order_notification_id", "" + random_int);
        intent.putExtra("order_notification_no", orderNo);
        intent.putExtra("order_notification_required", prescription_required);
        intent.putExtra("order_notification_status", prescription_status);
        intent.putExtra("order_notification_total", pay_total);
        // CLEAR_TOP finishes any activities above an existing Dashboard so that Dashboard comes to
        // the front with these extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this tap intent be used only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, random_int, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(status)
                .setContentText("With Order No: " + orderNo)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setSmallIcon(getNotificationIcon())
                .setContentIntent(contentIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(random_int, notificationBuilder.build());
    }

    /**
     * Follows the same steps as the order notification but passes only the id and refill number as
     * extras, again keyed by random_int.
     */
    private void displayCustomNotificationForRecheduleRefillMedicine(String status, String refillOrderNo, int random_int) {
        Intent intent = new Intent(this, Dashboard.class);
        intent.putExtra("refill_notification_id", "" + random_int);
        intent.putExtra("refill_notification_no", refillOrderNo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, random_int, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(status)
                .setContentText("With Refill Order No: " + refillOrderNo)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setSmallIcon(getNotificationIcon())
                .setContentIntent(contentIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(random_int, notificationBuilder.build());
    }

    //checking smallIcon for API 21 & above.
    private int getNotificationIcon() {
        // From Lollipop on, small icons are drawn from their alpha channel alone, so the
        // transparent logo is used there and the full logo only on older versions.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.logo_transparent : R.mipmap.logo;
    }
}
