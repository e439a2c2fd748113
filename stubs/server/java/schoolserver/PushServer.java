// Stand-in for Firebase's push servers, which can't be reached here: it hands the app's messaging
// service a registration token, as the push server does on a first start, and delivers messages to it.
package schoolserver;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.welsafen.billabonghighbhopal.firebase.MyFirebaseMessagingService;

import org.robolectric.Robolectric;

public final class PushServer {
    private PushServer() {
    }

    public static void newToken(String token) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken(token);
    }

    /** A data message whose "message" field is the text. */
    public static void deliver(String text) {
        Bundle b = new Bundle();
        // Only this data field is set, so getFrom, which reads the sender that Firebase sets on
        // every delivered message, returns null here.
        b.putString("message", text);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(b));
    }
}
