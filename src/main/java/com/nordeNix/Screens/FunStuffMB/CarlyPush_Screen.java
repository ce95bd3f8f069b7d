/*
 * Checks whether the com.nordeNix.CarlyPush package is installed and whether a process with that
 * exact name is running, then shows either a download button or a launch button with matching
 * explanation text. refreshScreen holds that check. It is rerun from onCreate, from onResume, and
 * from the launch button when no launch intent exists. A separate background thread posts toasts
 * of the shared ICMActuationsMB.stringToWriteToDisplayMB to the UI thread through mHandler.
 */
package com.nordeNix.Screens.FunStuffMB;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ICMActuationsMB;
import com.nordeNix.Screens.ActionBar_Base_Screen;

import java.util.List;

/**
 * Shows whether the com.nordeNix.CarlyPush app is installed and running, and offers a download link
 * or a launch button to match.
 */
public class CarlyPush_Screen extends ActionBar_Base_Screen {

	private TextView explanationTV;
	private Button downloadBtn, openAppBtn;
	private Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_carlypush);
		
		// Created during onCreate on the UI thread, so the Handler is bound to the main Looper and
		// posted Runnables run where a Toast may be shown.
		mHandler = new Handler();
		
		explanationTV = (TextView) findViewById(R.id.carlyPush_explanationTextView);
		downloadBtn = (Button) findViewById(R.id.carlyPush_downloadBtn);
		openAppBtn = (Button) findViewById(R.id.carlyPush_openAppBtn);
		
		downloadBtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				gotoWebPage(getString(R.string.CarlyPushScreen_AppStoreURLCarlyPush));
			}
		});

		openAppBtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				// getLaunchIntentForPackage returns null when the package is missing or has no
				// launcher activity. Refreshing then switches the screen to the download state
				// instead of crashing on startActivity.
				Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.nordeNix.CarlyPush");
				if (launchIntent == null)
				{
					refreshScreen();
					return;
				}
				// The launched app receives the extra "carlyPushStartOrigin" with the value 0.
				launchIntent.putExtra("carlyPushStartOrigin", 0);
				startActivity(launchIntent);
			}
		});
		
		// Shows the current display text as a toast every 5 seconds
		new Thread(new Runnable() 
		{
			@Override
			public void run()
			{
				while (true) 
				{
					try
					{
						// The sleep comes before each post, so the first toast appears about 5 s
						// after onCreate. Any exception, including an interrupt, is swallowed and
						// the loop goes on.
						Thread.sleep(5000);
						mHandler.post (new Runnable()
						{
							@Override
							public void run() 
							{
								// The static field is read when the Runnable runs, not when it is
								// posted, so the toast shows the latest assigned text. For
								// example, it shows the example text that FunStuff_ScreenMB sets
								// for the lite test.
								Toast.makeText(MainDataManager.mainDataManager.getBaseContext(), ICMActuationsMB.stringToWriteToDisplayMB, Toast.LENGTH_SHORT).show();
							}
						});
					}
					catch (Exception e) { }
				}
			}
		}).start();
		
		refreshScreen();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		refreshScreen();
	}
	
	public void onResume(Bundle savedInstanceState)
	{
		super.onResume();

		refreshScreen();
	}
	
	/**
	 * Installation is detected only by whether getPackageInfo throws NameNotFoundException; the
	 * returned info is discarded.
	 */
	private boolean isPackageInstalled(String packagename, Context context)
	{
	    PackageManager pm = context.getPackageManager();
	    
	    try 
	    {
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	        return false;
	    }
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) { }
	
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) { }

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) { }
	
	@Override
	public void refreshScreen() 
	{
		// There are three outcomes: not installed shows only the download button; installed shows
		// the open button, and only the explanation text depends on whether the app is running.
		if (isPackageInstalled("com.nordeNix.CarlyPush", mainDataManager.getApplicationContext()))
		{
			ActivityManager activityManager = (ActivityManager) getSystemService (ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
			boolean appIsRunning = false;
			// Every running process is scanned without an early exit; one exact name match is
			// enough.
			for (int i = 0; i < procInfos.size(); i++) 
			{
			    if (procInfos.get(i).processName.equals("com.nordeNix.CarlyPush")) 
			    	appIsRunning = true;
			}
			
			if (appIsRunning)
			{
				openAppBtn.setVisibility(View.VISIBLE);
				downloadBtn.setVisibility(View.INVISIBLE);
				explanationTV.setText(getString(R.string.CarlyPushScreen_explanation_CarlyPushAppRunning_YES));
			}
			else
			{
				openAppBtn.setVisibility(View.VISIBLE);
				downloadBtn.setVisibility(View.INVISIBLE);
				explanationTV.setText(getString(R.string.CarlyPushScreen_explanation_CarlyPushAppRunning_NO));
			}
		}
		else
		{
			openAppBtn.setVisibility(View.INVISIBLE);
			downloadBtn.setVisibility(View.VISIBLE);
			explanationTV.setText(getString(R.string.CarlyPushScreen_explanation_CarlyPushAppInstalled_NO));
		}
	}
}
