/*
 * Turns each incoming Firebase message into a NotifModel built from its data map, then shows it as
 * a system notification and also sends it as a broadcast inside the app. onMessageReceived reads
 * the title, body, message_no, message_tipi and extra_data keys into the model. sendNotif puts the
 * model into one Bundle under the key NOTIF. That bundle travels both with the notification's tap
 * intent to ControlActivity and with a LOCAL_NOTIFICATION_BROADCAST local broadcast.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.NotifModel;

import java.util.Map;

public class TMMessagingService extends FirebaseMessagingService {

    private static final String TAG = "TmMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(TAG, "onRemoteMessage");

        // A null message or a null data map ends handling here, with no notification and no
        // broadcast.
        if (remoteMessage == null || remoteMessage.getData() == null) {
            Log.e(TAG, "NULL NOTIF");
            return;
        }

        NotifModel notif = new NotifModel();

        Map<String, String> map = remoteMessage.getData();
        if (map != null) {
            String title = map.get("title");
            String message = map.get("body");

            notif.title = title;
            notif.message = message;

            Log.e(TAG, "message :" + message);
            Log.e(TAG, "title:" + title);

            String messageId = map.get("message_no");
            // Stays 0 when message_tipi is absent or not a decimal integer, since Integer.parseInt
            // throws on null and on text such as "2a" and the exception is swallowed.
            int type = 0;
            try {
                type = Integer.parseInt(map.get("message_tipi"));
            } catch (Exception e) {
            }

            String data = map.get("extra_data");

            Log.e(TAG, "messageId=" + messageId);
            Log.e(TAG, "type=" + type);
            Log.e(TAG, "data=" + data);

            notif.messageID = messageId;
            notif.messageType = type;
            notif.extraData = data;

        } else {
            Log.e(TAG, "NULL DATA LIST");
        }
        sendNotif(notif);
    }

    private void sendNotif(NotifModel notif) {
        Bundle bundle = new Bundle();
        // The same bundle feeds both the notification's intent and the local broadcast, so
        // receivers of either find the model under NOTIF; putSerializable needs NotifModel to be
        // Serializable.
        bundle.putSerializable("NOTIF", notif);

        Intent intent = new Intent(TMMessagingService.this, ControlActivity.class);
        intent.setClassName(TMMessagingService.this, ControlActivity.class.getName());
        // CLEAR_TOP together with SINGLE_TOP delivers this intent to a ControlActivity already at
        // the top of the task instead of stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);

        Context ctx = this.getApplicationContext();
        // Request code 0 is the same for every message, so with FLAG_UPDATE_CURRENT the one
        // existing PendingIntent has its extras replaced by the newest notification's bundle.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(ctx, 0 , intent, PendingIntent.FLAG_UPDATE_CURRENT);


        String chnID = "channelID";

        Notification notification = new NotificationCompat.Builder(this, chnID)
                .setContentIntent(pendingIntent)
                .setContentTitle(notif.title)
                .setContentText(notif.message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notif.message))
                .setSmallIcon(R.mipmap.ic_notif)
                .setColor(ctx.getResources().getColor(R.color.gray300))
                .setLocalOnly(true)
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher))
                .setAutoCancel(true)
                .build();

        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppTM.instance);
            // The fixed id 1 makes each new notification replace the one shown before it, so only
            // the latest message is visible; a failure here is printed and does not stop the
            // broadcast below.
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent i = new Intent("LOCAL_NOTIFICATION_BROADCAST");
        i.putExtras(bundle);
        // Sent after the notification attempt, whether or not it succeeded, and reaches only
        // receivers registered for this action with LocalBroadcastManager in the same process.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
    }
}
