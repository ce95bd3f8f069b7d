/*
 * Reads a plain-text fault report from a fixed subfolder of external storage and parses it with
 * BmWhatFaultReport. It then writes a PDF with the same base name into the same folder. The PDF
 * holds the report title, the header lines and a separator. After that, for each system, it lists
 * the subsystem titles and one colored line per status entry. Parse, I/O and document errors are
 * caught and logged rather than rethrown, and the document is closed on every path.
 */
package com.nordeNix.Utils.PDF;

import android.os.Environment;
import android.util.Log;

import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Utils.PDF.parser.BmWhatFaultReport;
import com.nordeNix.Utils.PDF.parser.UnkownLineTypeException;
import com.nordeNix.Utils.PDF.parser.adt.AdtSubSystem;
import com.nordeNix.Utils.PDF.parser.adt.AdtSystem;
import com.nordeNix.Utils.PDF.parser.adt.InterfaceSubSystemStatus;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.LineSeparator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PDFUtil {

    public static void createPDFFromFaultReport(){
        Document doc = new Document();
        try {
            String fileNameForInput;
            // Input and output names are picked by the same isBMW() check, so the PDF always gets
            // the base name of the text file it came from.
            if (MainDataManager.mainDataManager.isBMW()) {
                fileNameForInput = "FaultReport_CarlyForBMW.txt";
            } else {
                fileNameForInput = "FaultReport_CarlyForMercedes.txt";
            }
            String fileNameForOutput;
            if (MainDataManager.mainDataManager.isBMW()) {
                fileNameForOutput = "FaultReport_CarlyForBMW.pdf";
            } else {
                fileNameForOutput = "FaultReport_CarlyForMercedes.pdf";
            }
            String path = Environment.getExternalStorageDirectory().toString();
            String myDir = path + "/BMWhat/";
            File myDirectory = new File(myDir);
            // Creates the folder if needed. If the input file is missing, FileInputStream throws,
            // the IOException handler below catches it, and no output file is created.
            myDirectory.mkdirs();
            File file = new File(myDirectory, fileNameForInput);

            InputStream input = new FileInputStream(file);

            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            List<String> lines = new ArrayList<String>();

            try {
                String mLine = reader.readLine();
                while (mLine != null) {
                    lines.add(mLine);
                    mLine = reader.readLine();
                }
            } finally {
                // Closing in finally releases the file even if readLine throws partway through.
                reader.close();
            }

            BmWhatFaultReport report = new BmWhatFaultReport(lines);
            // process() fills the title, header lines and system list, and the getters return null
            // until it has run. It also removes the first line from the list and uses it as the
            // title.
            report.process();


            file = new File(myDir, fileNameForOutput);
            FileOutputStream fOut = new FileOutputStream(file);
            // The writer must be bound to the document before open(), and open() must come before
            // any add().
            PdfWriter.getInstance(doc, fOut);
            doc.open();

            Font fontHeadline = new Font(Font.HELVETICA, 25, Font.BOLD);
            Font fontGeneralInformations = new Font(Font.HELVETICA, 14, Font.BOLD);
            Font fontSystemTitle = new Font(Font.HELVETICA, 16, Font.BOLD);
            Font fontSubSystemTitle = new Font(Font.HELVETICA, 15, Font.BOLD);
            // The three status fonts differ only in the colors set below: green for OK, red for
            // error and grey for not available.
            Font fontStatusOK = new Font(Font.HELVETICA, 14, Font.BOLD);
            Font fontStatusError = new Font(Font.HELVETICA, 14, Font.BOLD);
            Font fontStatusNotAvailable = new Font(Font.HELVETICA, 14, Font.BOLD);

            fontHeadline.setColor(0, 0, 0);
            fontGeneralInformations.setColor(0, 0, 0);
            fontSystemTitle.setColor(0, 0, 0);
            fontSubSystemTitle.setColor(0, 0, 0);
            fontStatusOK.setColor(0, 255, 0);
            fontStatusError.setColor(255, 0, 0);
            fontStatusNotAvailable.setColor(184, 184, 184);


            Paragraph p1 = new Paragraph(report.getTitle(), fontHeadline);
            p1.setAlignment(Paragraph.ALIGN_CENTER);
            doc.add(p1);
            // Empty paragraphs serve as vertical spacing.
            doc.add(new Paragraph(" "));
            doc.add(new Paragraph(" "));

            for (String line : report.getHeaderLines()) {
                Paragraph pGeneralInformations = new Paragraph(line, fontGeneralInformations);
                pGeneralInformations.setAlignment(Paragraph.ALIGN_LEFT);
                doc.add(pGeneralInformations);
            }

            doc.add(new Paragraph(" "));
            doc.add(new Paragraph(" "));
            doc.add(new LineSeparator());

            for (AdtSystem system : report.getSystemList()) {
                Paragraph systemTitle = new Paragraph(system.getTitle(), fontSystemTitle);
                systemTitle.setAlignment(Paragraph.ALIGN_LEFT);
                doc.add(systemTitle);

                for (AdtSubSystem subSystem : system.getSubSystems()) {
                    Paragraph subSystemTitle = new Paragraph(subSystem.getTitle(), fontSubSystemTitle);
                    subSystemTitle.setAlignment(Paragraph.ALIGN_LEFT);
                    doc.add(subSystemTitle);

                    for (InterfaceSubSystemStatus status : subSystem.getStati()) {
                        // The color comes from the subsystem's aggregate status, not from each
                        // entry. If any entry is an error, every entry of that subsystem is
                        // printed red; for example, one OK line plus one error line both come out
                        // red.
                        if (subSystem.getStatus() == AdtSubSystem.STATUS_ERROR) {
                            doc.add(new Paragraph(status.getTitle(), fontStatusError));
                        } else if (subSystem.getStatus() == AdtSubSystem.STATUS_NOT_AVAILABLE) {
                            doc.add(new Paragraph(status.getTitle(), fontStatusNotAvailable));
                        } else {
                            doc.add(new Paragraph(status.getTitle(), fontStatusOK));
                        }
                    }
                }
            }
        } catch (DocumentException de) {
            // Failures are only logged, so the caller gets no signal that the PDF is missing or
            // partial.
            Log.e("PDFCreator", "DocumentException:" + de);
        } catch (IOException e) {
            Log.e("PDFCreator", "ioException:" + e);
        } catch (UnkownLineTypeException e) {
            Log.e("PDFCreator", "Parser Error:" + e);
        } finally {
            // Runs on every path, including after any of the errors above.
            doc.close();
        }
    }

}
