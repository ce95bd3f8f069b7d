/*
 * Receives broadcasts whose extras carry text for the MB display or a calibration text, and acts
 * only when DiagConstants.isMB() and the full-version check on MainDataManager both hold. Each
 * accepted text and its layout values are stored in static fields of ICMActuationsMB first. Only
 * after that is a task constant handed to ProtocolLogic, 10 ms later, on the receiver's
 * single-thread scheduler. The display and calibration parts are independent, so one intent may
 * trigger both.
 */
package com.nordeNix.Utils.InterestingMessages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ICMActuationsMB;
import com.nordeNix.Protocol.ProtocolLogic;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class IMReceiver extends BroadcastReceiver {

    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    @Override
    public void onReceive( final Context context, final Intent intent ) {

        Bundle extras = intent.getExtras();

        if (DiagConstants.isMB() &&  MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike()) {
            // Scheduling of message to write to the MB display
            String displayMBText = extras.getString("displayMBText", "default");
            // Falls back to 17 characters per line and 5 lines when the sender leaves these extras
            // out.
            int displayMBTextLineSize = extras.getInt("displayMBTextLineSize", 17);
            int displayMBTextLineCount = extras.getInt("displayMBTextLineCount", 5);
            // getString returns the sentinel "default" when the key is absent, so an intent
            // without display text skips this whole block.
            if (!displayMBText.equals("default")) {
                ICMActuationsMB.lineSize = displayMBTextLineSize;
                ICMActuationsMB.lineCount = displayMBTextLineCount;
                ICMActuationsMB.stringToWriteToDisplayMB = displayMBText;
                MainDataManager.mainDataManager.myLogI("IMReceiver onReceive Writing OK", displayMBText);
                // Send 10ms later
                scheduler.schedule(new Runnable() {
                    public void run() {
                        // Runs on the scheduler thread and only names the write task as the next
                        // requested service.
                        ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_writeTextToDisplayMB);
                    }
                }, 10, TimeUnit.MILLISECONDS);
                // The first accepted display text marks setup as finished both in memory and in
                // default SharedPreferences. commit() writes synchronously, and later texts skip
                // this block because the flag is already true.
                if (!MainDataManager.mainDataManager.setupOfCarlyPushIsFinished) {
                    MainDataManager.mainDataManager.setupOfCarlyPushIsFinished = true;
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(MainDataManager.mainDataManager.getApplicationContext());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("setupOfCarlyPushIsFinished", true);
                    editor.commit();
                }
            }
            // Scheduling calibration message
            String calibrateMBText = extras.getString("calibrateMBText", "default");
            // Defaults to 0 when the sender omits the calibration line size.
            int lineSizeCalibration = extras.getInt("line_Size_Calibration", 0);
            if (!calibrateMBText.equals("default")) {
                ICMActuationsMB.lineSizeForCalibration = lineSizeCalibration;
                MainDataManager.mainDataManager.myLogI("IMReceiver onReceive Calibration OK", calibrateMBText);
                // Send 10ms later
                scheduler.schedule(new Runnable() {
                    public void run() {
                        ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_calibrateTextToDisplayMB);
                    }
                }, 10, TimeUnit.MILLISECONDS);
            }
        }

    }

}
