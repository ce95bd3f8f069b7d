/*
 * Checks the cockpit support form. With a name and a message filled in, Send starts a mail intent
 * whose body carries the name, the vehicle model, the build year and the message, with the session
 * log and the pre-log attached. When there is no log, nothing is started and a toast says so.
 */
package com.nordeNix.Screens.Cockpit.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CockpitSupportScreenTest extends AppTestBase {

    @Test
    public void supportMessageGoesOutWithTheSessionLogsAttached() throws Exception {
        restartWithStorageMounted(); // a start with storage opens the session log and the pre-log
        selectVehicle(E90, E90_320D, "2008");
        Activity support = openCockpitTile("Support");
        ((EditText) support.findViewById(R.id.editText_support_name)).setText("Max");
        ((EditText) support.findViewById(R.id.editText_support_message)).setText("No connection");
        tap(support, "Send");

        Intent mail = startedMail(support);
        assertArrayEquals(new String[] {"support1@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The whole body is passed as the failure message, so a mismatch prints what was actually
        // sent.
        assertTrue(body, body.contains("Name: Max\n") && body.contains("320 d") && body.contains("Build year: 2008\n")
                && body.contains("Message: No connection\n"));
        // The order is checked as well: the session log comes before the pre-log.
        assertEquals(Arrays.asList("Log_MotivaForBMW.txt", "preLog_MotivaForBMW.txt"), attachedFileNames(mail));
    }

    @Test
    public void withoutALogNothingIsSent() {
        // This test never calls restartWithStorageMounted, so no session log is opened and Send
        // finds none.
        selectVehicle(E90, E90_320D, "2008");
        Activity support = launch(Cockpit_Support_Screen.class);
        tap(support, "Send");
        assertNull(shadowOf(support).getNextStartedActivity());
        assertEquals("No Log available.", ShadowToast.getTextOfLatestToast());
    }
}
