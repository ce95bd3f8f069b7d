/*
 * Shows a dialog listing the coding backups of the current session so the user can choose one to
 * restore. The title comes from a static field set by newInstance, the session from
 * Coding_First_Screen, and the list from the inherited helper. Clicking a row records the entry
 * and refreshes the label and button; the continue button hands the selected file to
 * Coding_First_Screen.closeSelectBackupForRestoreDialog.
 */
package com.nordeNix.Screens.Coding.FirstScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodingBackupEntry;
import com.nordeNix.communication.CodingSessionInformation;

import java.io.File;
import java.util.ArrayList;

public class DialogSelectBackupForRestore extends DialogCodingBackups_BASE {

    public File selectedBackupFile = null;
    public CodingBackupEntry selectedBackupEntry = null;

    /**
     * Static and shared by all instances, so newInstance has to be called before onCreateView
     * reads it, and each call replaces the title for dialogs created afterwards.
     */
    public static String titleText;

    /**
     * Create a new instance of DialogSelectBackupForRestore, using "title" as the dialog title.
     */
    public static DialogSelectBackupForRestore newInstance(final String title) {

        DialogSelectBackupForRestore f = new DialogSelectBackupForRestore();

        // Store title string in a static field, for later use in onCreateView
        DialogSelectBackupForRestore.titleText = title;

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout container from XML
        View v = inflater.inflate(R.layout.dialog_coding_select_backup_for_restore, container, false);

        // Set the dialog title
        String dialogTitle = DialogSelectBackupForRestore.titleText;
        getDialog().setTitle(dialogTitle);

        // Initialize some UI controls
        this.continueWithSelectedBackupBtn = (Button) v.findViewById(R.id.codingDialog_selectBackupForRestore_continueWithSelected_btn);
        this.selectedBackupTV = (TextView) v.findViewById(R.id.codingDialog_selectBackupForRestore_backupList_header);
        this.backupLV = (ListView) v.findViewById(R.id.codingDialog_selectBackupForRestore_backupList);
        this.session = Coding_First_Screen.currentSession;

        this.continueWithSelectedBackupBtn.setEnabled(false);
        this.continueWithSelectedBackupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only while a file is selected, because refreshScreen enables this
                // button only then; the cast requires the host activity to be Coding_First_Screen.
                Coding_First_Screen codingScreen = (Coding_First_Screen) DialogSelectBackupForRestore.this.getActivity();
                codingScreen.closeSelectBackupForRestoreDialog(DialogSelectBackupForRestore.this.selectedBackupFile);
            }
        });

        // get backups and fill them into list view
        this.allAvailableBackups = this.fillListViewWithAvailableBackupsAndReturnBackupList(this.session, this.allAvailableBackups, this.backupLV);

        this.backupLV
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The position maps directly to allAvailableBackups because the helper
                        // builds that list and the adapter strings in the same order; the list is
                        // filled only once in onCreateView, so the mapping holds for the dialog's
                        // lifetime.
                        CodingBackupEntry selectedEntry = DialogSelectBackupForRestore.this.allAvailableBackups
                                .get(position);
                        DialogSelectBackupForRestore.this.selectedBackupFile = selectedEntry.sourceFile;
                        DialogSelectBackupForRestore.this.selectedBackupEntry = selectedEntry;

                        // select the item that was chosen
                        DialogSelectBackupForRestore.this.backupLV.setSelection(position);

                        // make screen changes visible
                        refreshScreen();

                    }
                });
        // Sets the starting state: no file is selected yet, so the label shows the no-selection
        // text and the continue button is disabled.
        this.refreshScreen();

        return v;

    }

    /**
     * Unlike the manage dialog, this only updates the label and the button and does not reload the
     * backup list. It requires onCreateView to have assigned the views.
     */
    public void refreshScreen() {
        // if no file is selected, deactivate button
        if (this.selectedBackupFile == null) {
            this.selectedBackupTV.setText(getString(R.string.Coding_manageBackups_noBackupSelected) + "\n");
            this.continueWithSelectedBackupBtn.setEnabled(false);
        } else {
            String backupLbl = getString(R.string.Coding_manageBackups_selectedBackup_lbl) + "\n"
                    + this.selectedBackupEntry.displayName;
            this.selectedBackupTV.setText(backupLbl);
            this.continueWithSelectedBackupBtn.setEnabled(true);
        }
    }

    /**
     * Assigned in onCreateView; null before the view is created.
     */
    public ArrayList<CodingBackupEntry> allAvailableBackups;
    public CodingSessionInformation session;
    public ListView backupLV;
    public TextView selectedBackupTV;
    public Button continueWithSelectedBackupBtn;

}
