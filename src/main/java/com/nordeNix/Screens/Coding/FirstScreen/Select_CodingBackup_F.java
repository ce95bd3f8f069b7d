/*
 * Lists the backup files of a coding session by their bare file names in a list fragment; onCreate
 * only adds a log entry before the normal creation.
 */
package com.nordeNix.Screens.Coding.FirstScreen;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.SherlockListFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.communication.CodingSessionInformation;

import java.io.File;
import java.util.ArrayList;

public class Select_CodingBackup_F extends SherlockListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logs the class name together with a method name read from the current thread's stack
        // trace.
        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), " ->"
                + Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses each File's getName rather than CodingBackupEntry, so rows show raw file names in the
     * order getAllBackupsForSession returns them; an empty list yields an empty adapter. The
     * fragment must be attached, since getActivity supplies the adapter's context.
     */
    public void showAllBackupsForSession(CodingSessionInformation session) {
        // Retrieve all backup files for the session
        ArrayList<File> allBackupFiles = CodingECUV.getAllBackupsForSession(session);

        // Collect the file names of all backups
        int n = allBackupFiles.size();
        String[] allBackupFilesStr = new String[n];
        for (int i = 0; i < n; i++) {
            File tmpFile = allBackupFiles.get(i);
            String tmpFileName = tmpFile.getName();
            allBackupFilesStr[i] = tmpFileName;
        }

        // Set contents of the backup list
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
                this.getActivity(), R.layout.coding_backup_list_item,
                allBackupFilesStr);

        // Render contents of listAdapter
        this.setListAdapter(listAdapter);

    }

}
