/*
 * deliver puts the from and payload extras on an intent, starts GcmMessageHandler with it as a
 * Robolectric service, and returns the notification posted under the handler's id, or null. The
 * first test sends an event invitation, a general push message and a waiting-list update. It
 * checks what each stores in DataHolder and shows, then opens Main with the last notification's
 * intent. The second test checks that an unknown queue and a missing payload post nothing.
 */
package sg.edu.nus.admissions.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sg.edu.nus.admissions.AppStart;
import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.service.GcmMessageHandler;
import sg.edu.nus.admissions.starting_activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages delivered to GcmMessageHandler as the messaging service delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /** Delivers one message and returns the notification it posted. */
    private static Notification deliver(String payload) {
        Intent message = new Intent().putExtra("from", "1234").putExtra("payload", payload);
        // Each delivery builds a fresh service and runs one start command; every message posts
        // under the same id, so each read returns the newest.
        Robolectric.buildService(GcmMessageHandler.class, message).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when nothing was posted under that id.
        return shadowOf(nm).getNotification(GcmMessageHandler.MESSAGE_NOTIFICATION_ID);
    }

    @Test
    public void messagesAreKeptAndNotifiedOnTheChannelAndOpenTheInbox() throws Exception {
        AppStart.launch();
        // The queue field chooses the handling; an invitation is stored under its eventEntryId,
        // 501, and titled with its name.
        Notification n = deliver("{\"queue\":\"nusadmission.event.EventInvitation\",\"eventEntryId\":501,"
                + "\"name\":\"Open Day\",\"body\":\"You are invited\",\"sound\":\"exclusive message sound_edited.wav\"}");
        assertEquals("You are invited", DataHolder.getInstance().getInvitationMap().get(501).getBody());
        assertEquals("Open Day", shadowOf(n).getContentTitle().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.channel_id), n.getChannelId());

        // A general message is titled with its sender and shows its title as text; the test
        // expects it as the stored list's first entry.
        n = deliver("{\"queue\":\"nusadmission.pushnotification.PushMessage\",\"sender\":\"NUS OAM\","
                + "\"title\":\"Results are out\",\"sound\":\"general message sound_edited.wav\"}");
        assertEquals("Results are out", DataHolder.getInstance().getGeneralPushMessageList().get(0).getTitle());
        assertEquals("NUS OAM", shadowOf(n).getContentTitle().toString());
        assertEquals("Results are out", shadowOf(n).getContentText().toString());

        n = deliver("{\"queue\":\"nusadmission.event.WaitingListUpdate\",\"eventEntryId\":501,\"sender\":\"Events\","
                + "\"body\":\"You have a seat\",\"sound\":\"ticket tearing sound_edited.wav\"}");
        assertEquals("You have a seat", shadowOf(n).getContentText().toString());

        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), open.getComponent().getClassName());
        // Opening Main with the notification's intent must land on tab 7, the inbox.
        Robolectric.buildActivity(Main.class, open).setup();
        AppStart.settle();
        assertEquals(7, Main.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void anUnknownQueueOrNoPayloadPostsNothing() {
        AppStart.host();
        assertNull(deliver("{\"queue\":\"nusadmission.other\",\"sound\":\"x\"}"));
        assertNull(deliver(null));
    }
}
