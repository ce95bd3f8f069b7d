package com.nordeNix.Utils.PDF.parser;

import com.nordeNix.Utils.PDF.parser.adt.AdtSubSystem;
import com.nordeNix.Utils.PDF.parser.adt.AdtSubSystemNotAvailable;
import com.nordeNix.Utils.PDF.parser.adt.AdtSubSystemStatusError;
import com.nordeNix.Utils.PDF.parser.adt.AdtSubSystemStatusOK;
import com.nordeNix.Utils.PDF.parser.adt.AdtSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class BmWhatFaultReport {

    protected String title;
    protected List<String> listHeader;
    protected List<String> listStatusItems;
    protected List<AdtSystem> systemList;

    /*
     * Objekt wird mit den eingelesenen (Text-) Zeilen einer Adt Fehlerreport Datei erstellt.
     * Es übersetzt den Text in eine strukturierte Form (AdtSystem, AdtSubSystem, ...).
     * Mittels process() werden die Zeilen analysiert und in strukturierte Informationen umgewandelt.
     */
    public BmWhatFaultReport(List<String> lines) {
        this.reportAsLines = lines;
    }

    protected List<String> reportAsLines;

    public String getTitle() {
        return title;
    }

    public List<String> getHeaderLines() {
        return listHeader;
    }

    public List<AdtSystem> getSystemList() {
        return systemList;
    }

    /**
     * Nimmt gefundene Zeilen und übersetzt sie in die Strukturen.
     * @throws UnkownLineTypeException
     */
    public void process() throws UnkownLineTypeException {
        // Erste Zeile enthält den Titel der Fehlerreport Datei
        this.title = reportAsLines.get(0);
        reportAsLines.remove(0);
        // * Die List<String> wird an der "Device:" Zeile in Kopfzeilen und Statuszeilen aufgesplittet
        ListIterator<String> li = reportAsLines.listIterator();
        String pattern = "Device:\\s*>.*<.*";
        while (li.hasNext()) {
            String line = li.next();
            if (line.matches(pattern)) {
                this.listHeader = reportAsLines.subList(0, li.nextIndex());
                this.listStatusItems = reportAsLines.subList(li.nextIndex(), reportAsLines.size());
            }
        }

        /*
         * * Die eigentlichen Report Zeilen werden jetzt linear abgearbeitet. Nachfolgende Zeilen werden dem zuletzt bekannten System (AdtSystem)
         * bzw. Subsystem zugeführt.
         */
        li = this.listStatusItems.listIterator();
        this.systemList = new ArrayList<AdtSystem>();

        AdtSystem system = null;
        AdtSubSystem subSystem = null;
        while (li.hasNext()) {
            String patternItem = "^\\S.*"; // Alles was nicht mit einem Leerzeichen beginnt ("System")
            String patternSubItem = "^\\s{3}\\S.*"; // Beginnt mit genau drei Leerzeichen (SubSystem)
            String patternSubSubItem = "\\s{6}\\S.*"; // OK Status
            String patternSubSubItemCode = "\\s{7,}\\S.*"; // Fehlercode
            String patternSubSubItemNotAvailable = "Steuergeraet nicht verbaut/keine Antwort"; // Nicht Verbaut
            String line = li.next();

            // * Von Ebene 1 zu Ebene 2 Struktur System -> SubSystem
            if (line.matches(patternItem)) {
                system = new AdtSystem(line);
                systemList.add(system);
            }
            // * Objekt Item -> Subitem hierarchisch aufbauen
            else if (line.matches(patternSubItem)) {
                subSystem = new AdtSubSystem(line);
                system.addSubSystem(subSystem);
            }
            // * OK-Status Zeilen (keine Fehler)
            else if (line.matches(patternSubSubItem) && !line.contains(patternSubSubItemNotAvailable)) {
                AdtSubSystemStatusOK subsystemOk = new AdtSubSystemStatusOK(line);
                subSystem.addSubSystemStatus(subsystemOk);
            }
            // * Code mit Beschreibung wird an letztes Objekt angehangen (Fehlercode)
            else if (line.matches(patternSubSubItemCode)) {
                AdtSubSystemStatusError subSystemError = new AdtSubSystemStatusError(line);
                subSystem.addSubSystemStatus(subSystemError);
            }
            // * Not available Infos werden an das letzte Subsystem angehangen
            else if (line.contains(patternSubSubItemNotAvailable)) {
                AdtSubSystemNotAvailable subSystemNotAvailable = new AdtSubSystemNotAvailable(line);
                subSystem.addSubSystemStatus(subSystemNotAvailable);
            }
            // * Datenformat nicht passend
            else {
                throw new UnkownLineTypeException();
            }
        }
    }
}
