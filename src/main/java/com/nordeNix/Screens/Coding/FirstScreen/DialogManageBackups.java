/*
 * Shows a dialog that lists the coding backups of the current session and lets the user pick one,
 * then delete it or send it as an email attachment. onCreateView reads the title from a static
 * field set by newInstance, takes the session from Coding_First_Screen, wires the buttons and the
 * list, and fills the list through the inherited helper. A click on a row stores the chosen entry
 * and calls refreshScreen, which reloads the list from storage and enables both buttons only while
 * a file is selected.
 */
package com.nordeNix.Screens.Coding.FirstScreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodingBackupEntry;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.communication.CodingSessionInformation;

import java.io.File;
import java.util.ArrayList;

public class DialogManageBackups extends DialogCodingBackups_BASE {

	public File selectedBackupFile = null;
	public CodingBackupEntry selectedBackupEntry = null;

	/**
	 * Static and shared by all instances, so newInstance must run before onCreateView reads it,
	 * and a later newInstance call changes the title of any dialog whose view is built after it.
	 */
	public static String titleText;

	/**
	 * Create a new instance of DialogManageBackups, using "title" as the dialog title.
	 */

	public static DialogManageBackups newInstance(final String title) {

		DialogManageBackups f = new DialogManageBackups();

		// Store title string in a static field, for later use in onCreateView
		DialogManageBackups.titleText = title;

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout container from XML
		View v = inflater.inflate(R.layout.dialog_coding_manage_backups, container, false);

		// Set the dialog title
		String dialogTitle = DialogManageBackups.titleText;
		getDialog().setTitle(dialogTitle);

		// Initialize some UI controls
		this.deleteBtn = (Button) v.findViewById(R.id.codingDialog_manageBackups_deleteBackup_btn);
		this.emailBtn = (Button) v.findViewById(R.id.codingDialog_manageBackups_mailBackup_btn);
		this.backupLV = (ListView) v.findViewById(R.id.codingDialog_manageBackups_backupList);
		this.selectedBackupTV = (TextView) v.findViewById(R.id.codingDialog_manageBackups_selectedBackupLbl);
		// The session is read from a static field of Coding_First_Screen at the moment the view is
		// built, and the same object is used for every later reload of the list.
		this.session = Coding_First_Screen.currentSession;

		this.emailBtn.setEnabled(false);
		this.emailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reached only while a file is selected, because refreshScreen keeps this button
				// disabled otherwise. The attachment URI joins the external storage root, a fixed
				// folder name and the selected file's name, rather than using the file's own path.
				String root = Environment.getExternalStorageDirectory().toString();
				String myDir = root + "/BMWhat/";
				Uri uri = Uri.parse("file://" + myDir + DialogManageBackups.this.selectedBackupFile.getName());
				String subjectTxt = "Backup_" + DialogManageBackups.this.selectedBackupFile.getName();
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { "backup@support.example" });
				i.putExtra(Intent.EXTRA_SUBJECT, subjectTxt);
				i.putExtra(Intent.EXTRA_TEXT, subjectTxt + " attached");
				i.putExtra(Intent.EXTRA_STREAM, uri);
				// startActivity throws ActivityNotFoundException when nothing can handle the
				// intent; that case is shown to the user as a toast.
				try {
					DialogManageBackups.this.startActivity(Intent.createChooser(i, "Send mail..."));
				}
				catch (ActivityNotFoundException ex) {
					((Coding_First_Screen) DialogManageBackups.this.getActivity())
							.showMsgInToast("There are no email clients installed.");
				}

			}
		});

		this.deleteBtn.setEnabled(false);
		this.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the hosting activity to be Coding_First_Screen.
				Coding_First_Screen codingScreen = (Coding_First_Screen) DialogManageBackups.this.getActivity();
				boolean fileWasDeleted = CodingECUV.deleteFile(
						DialogManageBackups.this.selectedBackupFile);

				// The selection is cleared only on success, so refreshScreen then disables both
				// buttons; a failed deletion keeps the file selected and the buttons enabled.
				if (fileWasDeleted) {

					// reset selection
					DialogManageBackups.this.selectedBackupFile = null;
					DialogManageBackups.this.selectedBackupEntry = null;

					// tell the user that it was successful
					codingScreen.showMsgInToast(DialogManageBackups.this
							.getString(
									R.string.Coding_manageBackups_fileWasDeleted_success));
				}
				else {
					// tell the user that it failed
					codingScreen.showMsgInToast(DialogManageBackups.this
							.getString(
									R.string.Coding_manageBackups_fileWasDeleted_failed));
				}

				// draw changes from deletion
				DialogManageBackups.this.refreshScreen();

			}
		});

		// get backups and fill them into list view
		this.allAvailableBackups = this.fillListViewWithAvailableBackupsAndReturnBackupList(this.session, this.allAvailableBackups, this.backupLV);

		this.backupLV
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// The row position indexes allAvailableBackups directly; this holds
						// because the helper builds that list and the adapter strings in the same
						// call and the same order.
						CodingBackupEntry selectedEntry = DialogManageBackups.this.allAvailableBackups
								.get(position);
						DialogManageBackups.this.selectedBackupFile = selectedEntry.sourceFile;
						DialogManageBackups.this.selectedBackupEntry = selectedEntry;

						refreshScreen();

					}
				});

		// Sets the starting state: no file is selected on a new instance, so both buttons stay
		// disabled and the label shows the no-selection text.
		this.refreshScreen();

		return v;

	}

	/**
	 * Needs onCreateView to have run, since it uses the views found there. Every call rebuilds
	 * both the adapter and allAvailableBackups from storage, so a deleted file drops out and row
	 * positions keep matching the backing list.
	 */
	public void refreshScreen() {
		// get backups and fill them into list view
		this.allAvailableBackups = this.fillListViewWithAvailableBackupsAndReturnBackupList(this.session, this.allAvailableBackups, this.backupLV);

		// if no file is selected, deactivate button
		if (this.selectedBackupFile == null) {
			this.deleteBtn.setEnabled(false);
			this.emailBtn.setEnabled(false);
			this.selectedBackupTV.setText(getString(R.string.Coding_manageBackups_noBackupSelected) + "\n");
		}
		else {
			this.deleteBtn.setEnabled(true);
			this.emailBtn.setEnabled(true);
			String backupLbl = getString(R.string.Coding_manageBackups_selectedBackup_lbl) + "\n"
					+ this.selectedBackupEntry.displayName;
			this.selectedBackupTV.setText(backupLbl);
		}
	}

	/**
	 * Assigned only in onCreateView and refreshScreen; null until the view exists.
	 */
	public ArrayList<CodingBackupEntry> allAvailableBackups;
	public CodingSessionInformation session;
	public ListView backupLV;
	public TextView selectedBackupTV;
	public Button deleteBtn;
	public Button emailBtn;

}
