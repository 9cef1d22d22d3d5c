/*
 * Handles incoming push messages. It reads the JSON string in the bundle's "payload" entry and
 * branches on its "queue" value. It maps that JSON with Gson into an invitation, a waiting-list
 * update or a general message. Invitations and general messages are also stored in the DataHolder
 * singleton. Each handled message then gets a sound URI from getSoundUri and is posted through
 * createNotification. Every notification uses the same id, so each new one replaces the one
 * before. Any failure along the way is caught and printed, and that message is dropped.
 */
package sg.edu.nus.admissions.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.EventInvitation;
import sg.edu.nus.admissions.data.models.EventWaitUpdate;
import sg.edu.nus.admissions.data.models.GeneralPushMessage;
import sg.edu.nus.admissions.starting_activities.Main;

/**
 * Receives push messages and displays notifications.
 */
public class GcmMessageHandler extends GcmListenerService {

    /**
     * One Gson instance is reused for every message; it keeps no per-message state between
     * fromJson calls.
     */
    private static Gson gson = new GsonBuilder().create();
    // unique id for messages to be displayed
    public static final int MESSAGE_NOTIFICATION_ID = 435345;

    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        try {
            Log.d(Const.TAG_APP, "Push receive data here: " + from + " " + bundle.toString());
            // If the payload is absent or isn't a JSON object, the parse below throws and control
            // jumps to the catch, so nothing is stored or shown.
            String message = bundle.getString("payload");
            JSONObject custom_message = new JSONObject(message);
            Log.d(Const.TAG_APP, "payload: "+custom_message.toString());
            // A missing "queue" key throws JSONException into the catch; an unknown queue value
            // falls to default and the message is ignored.
            switch (custom_message.getString("queue")) {
                // invitation for event
                case "nusadmission.event.EventInvitation": {
                    // Gson gets the payload JSON back as text and fills the model fields whose
                    // names match its keys.
                    EventInvitation invitation = gson.fromJson(custom_message.toString(), EventInvitation.class);
                    // Invitations are keyed by entry id narrowed to int, so a later invitation for
                    // the same entry overwrites the earlier one.
                    DataHolder.getInstance().getInvitationMap().put((int) invitation.getEventEntryId(), invitation);
                    Uri soundUri = getSoundUri(invitation.getSound());
                    createNotification(invitation.getName(), invitation.getBody(), soundUri);
                    break;
                }
                // updates for waiting list
                case "nusadmission.event.WaitingListUpdate": {
                    // Waiting-list updates are only shown as a notification; nothing is kept in
                    // DataHolder.
                    EventWaitUpdate update = gson.fromJson(custom_message.toString(), EventWaitUpdate.class);
                    Uri soundUri = getSoundUri(update.getSound());
                    createNotification(update.getSender(), update.getBody(), soundUri);
                    break;
                }
                // update for general notifications
                case "nusadmission.pushnotification.PushMessage": {
                    GeneralPushMessage generalPushMessage = gson.fromJson(custom_message.toString(), GeneralPushMessage.class);
                    // Messages are appended, so a repeated push adds a duplicate entry.
                    DataHolder.getInstance().getGeneralPushMessageList().add(generalPushMessage);
                    Uri soundUri = getSoundUri(generalPushMessage.getSound());
                    // Here the sender becomes the notification title and the message's own title
                    // becomes the body text.
                    createNotification(generalPushMessage.getSender(), generalPushMessage.getTitle(), soundUri);
                    break;
                }
                default: {
                    break;
                }
            }

        } catch (Exception e) {
            // Parse, storage and notification errors all end here: the stack trace is printed and
            // the message is lost.
            e.printStackTrace();
        }
    }

    private Uri getSoundUri(String sound) {
        Context context = getBaseContext();
        switch (sound) {
            case "ticket tearing sound_edited.wav":
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        context.getPackageName() + "/" + R.raw.sound_tearing);
            case "exclusive message sound_edited.wav":
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        context.getPackageName() + "/" + R.raw.sound_exclusive_message);

            case "general message sound_edited.wav":
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        context.getPackageName() + "/" + R.raw.sound_general_message);

            default:
                return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
    }

    private void createNotification(String title, String messageBody, Uri soundUri) {
        Context context = getBaseContext();

        Intent notificationIntent = new Intent(this, Main.class);
        // Main opens on tab 7, the inbox, and can tell, through fromPush, that it was opened
        // from a notification.
        notificationIntent.putExtra("tab", 7);
        notificationIntent.putExtra("fromPush", true);
        // Request code 0 with no flags means every notification shares one PendingIntent; this is
        // harmless here because the extras never change.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                notificationIntent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, getString(R.string.channel_id));
        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setSmallIcon(getNotificationIcon(mBuilder)).setContentTitle(title)
                .setContentText(messageBody).setContentIntent(contentIntent).setAutoCancel(true)
                .setSound(soundUri, AudioManager.STREAM_NOTIFICATION);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id makes this call replace any notification already shown by this class
        // instead of stacking a new one.
        mNotificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Also sets the accent colour on the builder as a side effect. From Lollipop on, small icons
     * are drawn using only their alpha, so the transparent variant is returned there; older
     * releases get the full-colour icon.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(getResources().getColor(R.color.blue_app));
            return R.drawable.app_icon_transparent ;
        }
        return R.drawable.app_icon ;
    }

}
