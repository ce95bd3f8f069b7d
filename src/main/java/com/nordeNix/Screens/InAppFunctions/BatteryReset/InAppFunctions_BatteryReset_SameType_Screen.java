/*
 * Shows the currently coded battery type and lets the user register a battery of that same type,
 * building on the shared battery-reset base screen. onCreate sets up the views and the register
 * button. If a connection exists, it starts the inherited load of session, coding possibility and
 * history, clears the pending message and enables the button. It then calls refreshScreen.
 * refreshScreen fills the type label and message bar from fields held in the base class, and warns
 * when the loaded session is not valid.
 */
package com.nordeNix.Screens.InAppFunctions.BatteryReset;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;

public class InAppFunctions_BatteryReset_SameType_Screen extends InAppFunctions_BatteryReset_Base_Screen {


    private Button registerBatteryBtn;
    private TextView currentBatteryTypeTV;
    private TextView messageBarTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_inappfunctions_batteryreset_sametype);

        currentBatteryTypeTV            = (TextView)findViewById(R.id.inAppFunctions_BR_sametype_currentBatteryTypeTV);
        messageBarTV                    = (TextView)findViewById(R.id.inAppFunctions_BR_sametype_messageBar);

        registerBatteryBtn              = (Button)findViewById(R.id.inAppFunctions_BR_sametype_registerBatteryBtn);
        // The click only forwards to the inherited registerBatteryBtnClicked; the registration
        // itself happens in the base class.
        registerBatteryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                registerBatteryBtnClicked();
            }
        });

        // This is the only place in this class where the button is enabled, and the load is
        // started only while connected.
        if (MainDataManager.mainDataManager.isConnected())
        {
            runLoadSessionAndCodingPossibilityAndHistory();
            // Clearing the pending message here means the first refresh shows only the history
            // text.
            messageBarTVValue = "";

            registerBatteryBtn.setEnabled(true);
        }

        refreshScreen();
    }


    @Override
    public void refreshScreen() {
        // Both checks are needed: the label reads the type through the coding possibility, which
        // stays null until loading has filled it.
        if (batteryTypeCodingPossibility != null && MainDataManager.mainDataManager.isConnected())
        {
            currentBatteryTypeTV.setText(getString(R.string.InAppFunctions_BatteryReset_currentBatteryType) + ": " + getCurrentBatteryType());
            currentBatteryTypeTV.invalidate();

            // The dialog is not remembered, so every refresh that still sees an invalid session
            // shows it again.
            if (batteryTypeSession != null && batteryTypeSession.isValid == false)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.InAppFunctions_BatteryReset_main_batteryTypeNotReadable_tryAgain)).setCancelable(false)
                        .setPositiveButton(getString(R.string.OK),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        // The current message is placed above the history, for example "Done" with history "A"
        // gives "Done\nA". When the current message is null or empty, only the history is shown.
        String s = messageBarTVValueHistory;
        if (messageBarTVValue != null && !messageBarTVValue.isEmpty())
        {
            s = messageBarTVValue + "\n" + messageBarTVValueHistory;
        }
        messageBarTV.setText(s);
        messageBarTV.invalidate();
    }

}
