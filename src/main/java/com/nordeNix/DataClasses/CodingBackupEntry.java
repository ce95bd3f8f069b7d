/*
 * Wraps a backup file and derives a display name from its file name. The static helpers turn a
 * list of files into entries and find an entry by that display name.
 */
package com.nordeNix.DataClasses;

import java.io.File;
import java.util.ArrayList;

public class CodingBackupEntry {

    public File sourceFile;
    public String displayName;

    public CodingBackupEntry(File sourceFile) {
        this.sourceFile = sourceFile;

        // A name in the expected pattern splits into exactly seven underscore-separated parts, and
        // parts 3 and 4 become the date and the time.
        String[] fileNameSplitted = sourceFile.getName().split("_");

        if ( fileNameSplitted.length == 7 && sourceFile.getName().contains(".txt"))
        {
            // is an original conforming file name
            String tmpDateName = fileNameSplitted[3];
            String tmpTimeName = fileNameSplitted[4];

            // The time part uses "+" in place of ":", so for example "12+30+05" is shown as
            // "12:30:05".
            if ( tmpTimeName.contains("+"))
            {
                tmpTimeName = tmpTimeName.replace("+", ":");
            }

            String keepFileName = fileNameSplitted[5];

            displayName = tmpDateName+" "+tmpTimeName;
        }
        else
        {
            // Any other name is shown as the whole file name, including a name with seven parts
            // but no ".txt".
            displayName = sourceFile.getName();
        }
    }

    @Override
    public String toString() {
        return displayName;
    }

    public static ArrayList<CodingBackupEntry> convertFileListToBackupEntryList(ArrayList<File> files ) {

        ArrayList<CodingBackupEntry> res = new ArrayList<CodingBackupEntry>();

        for (File tmpFile: files) {
            res.add(new CodingBackupEntry(tmpFile));
        }

        return res;
    }

    /**
     * Returns the first entry whose display name matches exactly, or null. Two backups with the
     * same date and time get the same display name, so only the first of them can be found this
     * way.
     */
    public static CodingBackupEntry getBackupEntryFromList( ArrayList<CodingBackupEntry> listOfBackups, String nameOfBackup ) {

        for (CodingBackupEntry tmpEntry: listOfBackups) {
            if ( tmpEntry.displayName.equals(nameOfBackup) ) {
                return tmpEntry;
            }
        }

        return null;

    }
}
