/*
 * Shows a battery registration disclaimer whose OK button is enabled only while the confirmation
 * checkbox is ticked. Cancel finishes the hosting activity instead of just closing the dialog. The
 * title is passed through a static field that newInstance sets and onCreateView reads, so it must
 * be set before the view is built.
 */
package com.nordeNix.Screens.InAppFunctions.BatteryReset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMWDiag3.R;

public class DialogBatteryRegistrationDisclaimer extends SherlockDialogFragment {
	
	/**
	 * Static so newInstance can hand over the title without a Bundle; every instance reads
	 * whatever value is present when its view is created, so the last newInstance call wins.
	 */
	public static String titleText;
	
	private CheckBox confirmCB;
	private Button cancelBtn, okBtn;
	private TextView contentTV;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_battery_disclaimer, container, false);
		String dialogTitle = titleText;
		getDialog().setTitle(dialogTitle);
		cancelBtn = (Button)v.findViewById(R.id.batteryDialog_disclaimer_cancelBtn);
		okBtn = (Button)v.findViewById(R.id.batteryDialog_disclaimer_okBtn);
		confirmCB = (CheckBox)v.findViewById(R.id.batteryDialog_disclaimer_checkBox);
		contentTV = (TextView)v.findViewById(R.id.batteryDialog_disclaimer_text);
		String disclaimerContent =
				getString(R.string.InAppFunctions_BatteryReset_main_disclaimer_content);
		contentTV.setText(disclaimerContent);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Cancel ends the whole hosting activity, so the user cannot stay on the
                	// screen behind the dialog without accepting.
                	getActivity().finish();
                }
            });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Reachable only while refreshScreen has enabled the button, i.e. after the
            	// checkbox was ticked.
            	dismiss();
            }
        });
        confirmCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	refreshScreen();
            }
        });
        // Syncs OK with the checkbox's initial state before any click, so an unticked box starts
        // with OK disabled.
        refreshScreen();
        return v;
	}

	/**
	 * Copies the checkbox state into the OK button's enabled state; unticking disables it again.
	 */
	public void refreshScreen() {
		boolean checkBoxIsChecked = confirmCB.isChecked();
		okBtn.setEnabled(checkBoxIsChecked);
	}
	
	public static DialogBatteryRegistrationDisclaimer newInstance(String title) {
		titleText = title;
		return new DialogBatteryRegistrationDisclaimer();
	}
}
