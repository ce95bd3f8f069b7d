/*
 * Confirmation dialog shown before coding is written. The title comes from the static titleText
 * set by newInstance, and the body is chosen from ChangeCarCoding_Screen.currentModdedSession: BMW
 * builds get the base disclaimer, with a prefixed warning for KOMBI or for three FRM variants. OK
 * is enabled only while the checkbox is ticked and the protocol ID is 38. Cancel and OK call back
 * into the hosting ChangeCarCoding_Screen to close the dialog or start coding.
 */
package com.nordeNix.Screens.Coding.ChangeCarCodingScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.communication.CodingSessionInformation;

public class DialogWriteDisclaimer extends SherlockDialogFragment {

	private TextView contentTV;
	private Button cancelBtn;
	private Button okBtn;
	private CheckBox confirmCB;

	/**
	 * Static, so newInstance must set it before the fragment builds its view; every instance shows
	 * the last title set.
	 */
	public static String titleText;

	/** The system calls this to get the DialogFragment's layout, regardless
    of whether it's being displayed as a dialog or an embedded fragment. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout to use as dialog or embedded fragment
		View v = inflater.inflate(R.layout.dialog_coding_disclaimer, container, false);

		// Set the dialog title
		String dialogTitle = titleText;
		getDialog().setTitle(dialogTitle);

		cancelBtn = (Button) v.findViewById(R.id.codingDialog_disclaimer_cancelBtn);
		okBtn = (Button) v.findViewById(R.id.codingDialog_disclaimer_okBtn);
		confirmCB = (CheckBox) v.findViewById(R.id.codingDialog_disclaimer_checkBox);
		contentTV = (TextView) v.findViewById(R.id.codingDialog_disclaimer_text);


		CodingSessionInformation currentSession = ChangeCarCoding_Screen.currentModdedSession;
		String disclaimerContent = getDisclaimerContentForSession(currentSession);
				
		contentTV.setText(disclaimerContent);

		cancelBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The host must be a ChangeCarCoding_Screen, because both buttons cast
				// getActivity() to it.
				ChangeCarCoding_Screen screen = (ChangeCarCoding_Screen) getActivity();
				screen.closeDisclaimer();

			}
		});

		okBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangeCarCoding_Screen screen = (ChangeCarCoding_Screen) getActivity();
				screen.closeDisclaimerAndStartCoding();
				
			}
		});
		
		confirmCB.setOnClickListener(new CheckBox.OnClickListener() {

			@Override
			public void onClick(View v) {	
				// Each checkbox toggle works out again whether OK may be pressed.
				refreshScreen();
			}
		});
		
		if (MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse() != 38) {
			okBtn.setEnabled(false);
		}

		// Sets OK's first state from the checkbox and the protocol ID.
		refreshScreen();

		return v;
	}

	public String getDisclaimerContentForSession(CodingSessionInformation session) {
		String disclaimerContent = "";		
		// Builds that are not BMW get an empty string.
		if (DiagConstants.isBMW()) {
			disclaimerContent = getString(R.string.Coding_codingDisclaimer_content_BMW);
			
			if (session.currentECUName.equals("KOMBI")) {
				disclaimerContent = getString(R.string.Coding_codingDisclaimer_kombiResetWarning) + "\n\n"
						+ getString(R.string.Coding_codingDisclaimer_content_BMW);
			}
			
			// Check for FRM 2 variants
			boolean currentModuleIsFRM2_V1 = false;
			// An FRM is treated as FRM2 for E89 with coding index 9 or E70 with index 8 or 9; in
			// that case the FRM2 warning is placed before the base text.
			if (session.currentECUName.equals("FRM")
					&& session.currentModell.name.equals("E89")
					&& session.currentECUVariant.codingIndex == 9) {
				currentModuleIsFRM2_V1 = true;
			}
			
			boolean currentModuleIsFRM2_V2 = false;
			if (session.currentECUName.equals("FRM")
					&& session.currentModell.name.equals("E70")
					&& session.currentECUVariant.codingIndex == 8) {
				currentModuleIsFRM2_V2 = true;
			}
			
			boolean currentModuleIsFRM2_V3 = false;
			if (session.currentECUName.equals("FRM")
					&& session.currentModell.name.equals("E70")
					&& session.currentECUVariant.codingIndex == 9) {
				currentModuleIsFRM2_V3 = true;
			}
						
			boolean currentModuleIsFRM2 = currentModuleIsFRM2_V1
					|| currentModuleIsFRM2_V2
					|| currentModuleIsFRM2_V3;
			
			if (currentModuleIsFRM2) {
				disclaimerContent = getString(R.string.Coding_codingDisclaimer_frm2CodingWarning) + "\n\n"
						+ getString(R.string.Coding_codingDisclaimer_content_BMW);
			}
		}
		return disclaimerContent;
	}


	public void refreshScreen() {
		boolean checkBoxIsChecked = confirmCB.isChecked();
		boolean protocolAllowsCoding = MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse() == 38;
		okBtn.setEnabled(checkBoxIsChecked && protocolAllowsCoding);
	}

	/**
	 * Stores the title statically rather than in arguments, and onCreateView reads it back.
	 */
	public static DialogWriteDisclaimer newInstance(String title) {
		titleText = title;
		return new DialogWriteDisclaimer();
	}

}
