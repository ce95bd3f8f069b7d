package com.nordeNix.Screens.Coding.FirstScreen;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodingBackupEntry;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.communication.CodingSessionInformation;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared base for the backup dialogs. It keeps the backup list and its ListView rows in the same
 * order.
 */
public class DialogCodingBackups_BASE extends SherlockDialogFragment {

	/**
	 * Returns array list;
	 * @param session The CodingSessionInformation providing the backups
	 * @param allAvailableBackups Not read; the backup list is rebuilt and returned
	 * @param backupLV The listview in which the backups shall be shown
	 */
	public ArrayList<CodingBackupEntry> fillListViewWithAvailableBackupsAndReturnBackupList(CodingSessionInformation session,
                                                                                     ArrayList<CodingBackupEntry> allAvailableBackups, ListView backupLV) {
		// Retrieve list of coding backups for session
		ArrayList<File> allAvailableBackupsAsFiles;
		allAvailableBackupsAsFiles = CodingECUV.getAllBackupsForSession(session);
		// Reassigning the parameter does not change the caller's field. Callers must store the
		// returned list.
		allAvailableBackups = CodingBackupEntry.convertFileListToBackupEntryList(allAvailableBackupsAsFiles);

		// Draw all file names
		ArrayList<String> allAvailableBackupsStr = new ArrayList<String>();
		for (CodingBackupEntry entry : allAvailableBackups) {
			allAvailableBackupsStr.add(entry.toString());
		}

		// set up the list adapter
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this.getActivity(), R.layout.coding_backup_list_item,
				allAvailableBackupsStr);
		// Each call installs a new adapter, replacing the rows from any earlier call.
		backupLV.setAdapter(arrayAdapter);

		return allAvailableBackups;
	}
}
