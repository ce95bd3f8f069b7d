package com.nordeNix.Utils.PDF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.Setting.Settings_Screen;

import java.util.Arrays;

import org.junit.Test;

public class PDFUtilTest extends AppTestBase {

    // Settings "Send fault report": the report text of the last diagnosis and its PDF go to a mail
    @Test
    public void mailedFaultReportCarriesAPdfWithTheECUsAndFaultCodes() throws Exception {
        selectVehicle(E90, E90_320D, "2008");
        WorkableECU dme = app.workableModell.getAnyWorkableECUInGroup_BMW(0x12);
        dme.responseType = 0x15;
        ProtocolLogic.addFaultCodeToWECU(dme, (byte) 0x2A, (byte) 0x10);
        ProtocolLogic.addFaultCodeToWECU(dme, (byte) 0x29, (byte) 0xCD);
        WorkableECU found = app.workableModell.createNewWECUinOtherKategorieWithECUID(0x60);
        found.responseType = 0x15;
        ProtocolLogic.addFaultCodeToWECU(found, (byte) 0x93, (byte) 0x08);

        Settings_Screen settings = launch(Settings_Screen.class);
        tap(settings, settings.getString(R.string.Layout_sendReport));
        assertEquals(Arrays.asList("FaultReport_CarlyForBMW.txt", "FaultReport_CarlyForBMW.pdf"), attachedFileNames(startedMail(settings)));
        PdfReader pdf = new PdfReader(fileInAppFolder("FaultReport_CarlyForBMW.pdf").getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= pdf.getNumberOfPages(); page++) text.append(new PdfTextExtractor(pdf).getTextFromPage(page));
        for (String shown : new String[] {"Engine / Motor", "002A10", "0029CD", "ECU 60", "009308"}) {
            assertTrue(shown + " in " + text, text.toString().contains(shown));
        }
    }
}
