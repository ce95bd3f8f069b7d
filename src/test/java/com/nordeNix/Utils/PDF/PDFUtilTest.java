package com.nordeNix.Utils.PDF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.Setting.Settings_Screen;

import java.util.ArrayList;

import org.junit.Test;

public class PDFUtilTest extends AppTestBase {

    // Settings "Send fault report": the report text of the last diagnosis and its PDF go to a mail
    @Test
    public void mailedFaultReportCarriesAPdfWithTheECUsAndFaultCodes() throws Exception {
        selectVehicle(8, 0);
        WorkableECU dme = app.workableModell.getAnyWorkableECUInGroup_BMW(0x12);
        dme.responseType = 0x15;
        ProtocolLogic.addFaultCodeToWECU(dme, (byte) 0x2A, (byte) 0x10);
        ProtocolLogic.addFaultCodeToWECU(dme, (byte) 0x29, (byte) 0xCD);
        WorkableECU found = app.workableModell.createNewWECUinOtherKategorieWithECUID(0x60);
        found.responseType = 0x15;
        ProtocolLogic.addFaultCodeToWECU(found, (byte) 0x93, (byte) 0x08);

        Settings_Screen settings = launch(Settings_Screen.class);
        tap(settings, settings.getString(R.string.Layout_sendReport));
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        assertTrue(files.get(0).getPath().endsWith(".txt"));
        PdfReader pdf = new PdfReader(files.get(1).getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= pdf.getNumberOfPages(); page++) text.append(new PdfTextExtractor(pdf).getTextFromPage(page));
        for (String shown : new String[] {"Engine / Motor", "002A10", "0029CD", "ECU 60", "009308"}) {
            assertTrue(shown + " in " + text, text.toString().contains(shown));
        }
    }
}
