/*
 * Checks that a Firebase messaging event reaches BDUFirebaseMessagingService through the manifest,
 * and what the service logs. A notification message logs its title and then its body, while a
 * data-only message logs nothing.
 */
package com.torveto.mybdu.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushReachesTheRegisteredServiceAndIsLogged() {
        // Resolving the messaging action within the app's own package confirms that the service is
        // declared for it; the first match must be this service.
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.torveto.mybdu"), 0);
        assertEquals(BDUFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Fee notice");
        push.putString("gcm.n.body", "Form fill-up closes on 12 May.");
        BDUFirebaseMessagingService service = Robolectric.setupService(BDUFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(push));

        // The tag is the service's class name cut to its first 23 characters; the title entry
        // comes before the body entry.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BDUFirebaseMessagingSer");
        assertEquals("onMessageReceived: Fee notice", logs.get(0).msg);
        assertEquals("onMessageReceived: Form fill-up closes on 12 May.", logs.get(1).msg);

        Bundle dataOnly = new Bundle();
        dataOnly.putString("invoice_no", "INV-1001");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        // This bundle has no notification keys, so the count stays at the two earlier entries.
        assertEquals(2, ShadowLog.getLogsForTag("BDUFirebaseMessagingSer").size());
    }
}
