/*
 * Runs ICM actuations for the selected model: activating the dashboard, a lite-version
 * display-text test, and opening CarlyPush_Screen. Each button checks the model category or unlock
 * state, the connection, and the adapter generation, in differing orders, and shows a popup for
 * the first failed check. Accepted requests are handed to the protocol layer by scheduling
 * ProtocolLogic.setNextRequestedServiceToBeExecuted 10 ms later on a one-thread scheduler that
 * onDestroy shuts down. refreshScreen picks the visible display button from the full-version state
 * and mirrors the NSL flags on the toggle. closeCodingDialogWithResult updates those flags after a
 * progress dialog opened by initializeProgressBarWithTitle.
 */
package com.nordeNix.Screens.FunStuffMB;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ICMActuationsMB;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.Screens.InAppFunctionsMB.InApps_ScreenMB;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FunStuff_ScreenMB extends ActionBar_Base_Screen
{
	private Button activateDashboardBtn, testGraphicsInLiteVersionBtn;
	private Button resetRPMBtn, setRPMToMaxBtn, resetSpeedometerBtn, setSpeedometerToMaxBtn;
	private ToggleButton writeNSLCodingToggleBtn;
	private Button readNSLCodingBtn, startCarlyPushBtn;
	private boolean isCompatibleForNSLCoding, isDoubleNSLActive;
	private static boolean testingMode = false;
	private ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialog;

	/**
	 * A single thread runs the scheduled requests in submission order, off the UI thread.
	 */
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.screen_funstuff_mb);

		Screen_ID = Screen_IcmMB;
		mainDataManager = MainDataManager.mainDataManager;

		// Both flags start false, so the NSL toggle is disabled and unchecked until
		// closeCodingDialogWithResult reports a successful read.
		isCompatibleForNSLCoding = false;
		isDoubleNSLActive = false;
		
		activateDashboardBtn = (Button) findViewById(R.id.funStuffMB_activateDashboardBtn);
		testGraphicsInLiteVersionBtn = (Button) findViewById(R.id.funStuffMB_testGraphicsDisplayBtn);
		readNSLCodingBtn = (Button) findViewById(R.id.funStuffMB_readNSLCodingBtn);
		writeNSLCodingToggleBtn = (ToggleButton) findViewById(R.id.funStuffMB_writeNSLCodingToggleBtn);
		startCarlyPushBtn = (Button) findViewById(R.id.funStuffMB_interestingMessagesBtn);

		// The read button is hidden and gets no listener here.
		readNSLCodingBtn.setVisibility(View.GONE);
		
		// Value at creation only; the listeners read the current flag from mainDataManager.
		final boolean adapterIsNewGeneration = mainDataManager.adapterIsNewGeneration;
		activateDashboardBtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Checks run in this order: adapter generation, then model unlock, then
				// connection. Each failure shows its own popup, and nothing is scheduled.
				if (mainDataManager.adapterIsNewGeneration)
				{
					if (mainDataManager.isCurrentlySelectedModelUnlockedMB())
					{
						if (mainDataManager.isConnected())
						{
							scheduler.schedule(new Runnable() {
								@Override
								public void run(){
									ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_ICM_ActivateDashboardMB);
								}
							}, 10, TimeUnit.MILLISECONDS);
						}
						else
							showPopupWithRedirect_Connection_PleaseConnect();
					}
					else	
						showPopupWithRedirect(getString(R.string.Settings_infoL), getString(R.string.FunStuff_ScreenMB_getLicense), InApps_ScreenMB.class);
				}
				else
					showPopupGetAdapterWithMessage(getString(R.string.Settings_infoL), getString(R.string.FunStuff_ScreenMB_incompatibleAdapterToast));
			}
		});
		
		testGraphicsInLiteVersionBtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Only category 1 may run the test. Any other category gets a popup that redirects
				// to InApps_ScreenMB.
				if (mainDataManager.workableModell.fahrzeugModell.getKategorie_MB() == 1)
				{
					if (mainDataManager.isConnected())
					{
						if (mainDataManager.adapterIsNewGeneration)
							startCarlyPushTestForLiteVersion();
						else
							showPopupGetAdapterWithMessage(getString(R.string.Settings_infoL), getString(R.string.FunStuff_ScreenMB_incompatibleAdapterToast));
					}
					else
						showPopupWithRedirect_Connection_PleaseConnect();
				}
				else
					showPopupWithRedirect(getString(R.string.Settings_infoL), getString(R.string.FunStuffMB_notAvailableForSelectedCar), InApps_ScreenMB.class);
			}
		});
		
		refreshScreen();
		
		startCarlyPushBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				if (mainDataManager.workableModell.fahrzeugModell.getKategorie_MB() == 1)
				{
					if (mainDataManager.isConnected())
					{
						if (mainDataManager.adapterIsNewGeneration)
							startCarlyPush();
						else
							showPopupGetAdapterWithMessage(getString(R.string.Settings_infoL), getString(R.string.FunStuff_ScreenMB_incompatibleAdapterToast));
					}
					else
						showPopupWithRedirect_Connection_PleaseConnect();
				}
				else
					showPopupWithRedirect(getString(R.string.Settings_infoL), getString(R.string.FunStuffMB_notAvailableForSelectedCar), InApps_ScreenMB.class);
			}
		});
		
		refreshScreen();
	}
	
	private void startCarlyPush()
	{
		Intent intent = new Intent(this, CarlyPush_Screen.class);
		startActivity (intent);
	}
	
	private void startCarlyPushTestForLiteVersion()
	{
		// Display layout and example text for the lite version test
		ICMActuationsMB.lineSize = 17;
		ICMActuationsMB.lineCount = 5;
		// The shared layout and text are assigned before the write-text request is scheduled.
		// CarlyPush_Screen's toast thread also reads stringToWriteToDisplayMB.
		ICMActuationsMB.stringToWriteToDisplayMB = getString(R.string.CarlyPushScreen_exampleTextForLiteVersion);

		scheduler.schedule(new Runnable() 
		{
			@Override
			public void run(){
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_writeTextToDisplayMB);
			}
		}, 10, TimeUnit.MILLISECONDS);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With a default scheduled pool, tasks already scheduled still run after shutdown, so a
		// request queued just before leaving can still be issued.
		scheduler.shutdown();
	}

	// Screen specific methods
	@Override
	public void refreshScreen() {

		writeNSLCodingToggleBtn.setEnabled(isCompatibleForNSLCoding);
		writeNSLCodingToggleBtn.setChecked(isDoubleNSLActive);

		// INVISIBLE keeps each button's layout space, so switching between the two buttons does
		// not move other views.
		if (mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike())
		{
			testGraphicsInLiteVersionBtn.setVisibility(View.INVISIBLE);
			startCarlyPushBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			testGraphicsInLiteVersionBtn.setVisibility(View.VISIBLE);
			startCarlyPushBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The result depends on two flags. A successful read sets compatible to true and takes
	 * isDoubleNSLActive from the argument. A failed read clears both flags. A write (wasRead
	 * false) updates only isDoubleNSLActive and leaves compatibility unchanged. For example,
	 * (true, false, true) leaves the toggle disabled and unchecked. progressDialog must have been
	 * created by initializeProgressBarWithTitle first.
	 */
	public void closeCodingDialogWithResult (boolean wasRead, boolean wasSuccessful, boolean isDoubleNSLActive)
	{
		progressDialog.dismiss();
		// Flushing makes the dismissal take effect before refreshScreen updates the toggle.
		getSupportFragmentManager().executePendingTransactions();
		
		if (wasRead)
		{
			if (wasSuccessful)
			{
				this.isCompatibleForNSLCoding = true;
				this.isDoubleNSLActive = isDoubleNSLActive;
			}
			else
			{
				this.isCompatibleForNSLCoding = false;
				this.isDoubleNSLActive = false;
			}
		}
		else
		{
			this.isDoubleNSLActive = isDoubleNSLActive;
		}
		refreshScreen();
	}
	
	// ProgressDialog methods
	private void finalizeInitOfDialog(SherlockDialogFragment dialog)
	{
		FragmentManager fragMgr = getSupportFragmentManager();

		FragmentTransaction ft = fragMgr.beginTransaction();
        // The dialog is added under the tag "dialog". Executing pending transactions afterwards
        // makes it show immediately rather than at the next frame.
        ft.add(dialog, "dialog");
        ft.commit();

		getSupportFragmentManager().executePendingTransactions();
	}

	public void initializeProgressBarWithTitle(String title, int numberOfMsgInTotal) {
		// The dialog is created with the title and the total number of messages expected during
		// the operation.
		progressDialog = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.newInstance(title, numberOfMsgInTotal);
		finalizeInitOfDialog(progressDialog);
	}

	// ActionBar methods
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) { }
	
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) { }

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) { }
}
