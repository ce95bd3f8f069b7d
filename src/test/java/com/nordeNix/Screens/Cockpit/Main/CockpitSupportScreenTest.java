package com.nordeNix.Screens.Cockpit.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Cockpit.CockpitTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CockpitSupportScreenTest extends CockpitTestBase {

    @Test
    public void supportMessageGoesOutWithTheSessionLogsAttached() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        restart(); // a start with storage opens the session log and the pre-log
        selectE90("2008");
        Cockpit_Main_Screen cockpit = launch(Cockpit_Main_Screen.class);
        tap(cockpit, "Support");
        Activity support = followStartedScreen(cockpit);
        ((EditText) support.findViewById(R.id.editText_support_name)).setText("Max");
        ((EditText) support.findViewById(R.id.editText_support_message)).setText("No connection");
        tap(support, "Send");

        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[] {"support1@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Name: Max\n") && body.contains("320 d") && body.contains("Build year: 2008\n")
                && body.contains("Message: No connection\n"));
        List<String> files = new ArrayList<>();
        for (Uri u : mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) files.add(u.getLastPathSegment());
        assertEquals(Arrays.asList("Log_MotivaForBMW.txt", "preLog_MotivaForBMW.txt"), files);
    }

    @Test
    public void withoutALogNothingIsSent() {
        selectE90("2008");
        Activity support = launch(Cockpit_Support_Screen.class);
        tap(support, "Send");
        assertNull(shadowOf(support).getNextStartedActivity());
        assertEquals("No Log available.", ShadowToast.getTextOfLatestToast());
    }
}
