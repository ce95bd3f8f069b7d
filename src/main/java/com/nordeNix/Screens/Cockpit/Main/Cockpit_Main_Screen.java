/*
 * Builds the cockpit's grid of tiles at run time; each tile opens a function screen or that
 * function's introduction. Tile sizes depend on the container's measured height, so onStart
 * inflates the layout and defers building to a one-shot global layout listener. That listener
 * derives the margin and sizes, gets a comma-separated tile order from getDefaultTileOrder and
 * turns it into vertical columns of up to two tiles each. onStop undoes all of this by detaching
 * listeners, emptying the container and dropping references, so each start builds the grid anew.
 */
package com.nordeNix.Screens.Cockpit.Main;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Utils.CarlyFeatureHandler;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Cockpit_Main_Screen extends ActionBar_Base_Screen {
	
	private LinearLayout mainLayoutContainer;
	/**
	 * Filled by createNewTile and set to null in onStop, so it is only usable between onStart and
	 * onStop.
	 */
	private ArrayList<Button> allTileBtns;
	/**
	 * Set in onGlobalLayout and zero before it; every column and tile size is taken from these.
	 */
	private int buttonContainerHeight, buttonContainerWidth;
	private	int	defaultMarginOnScreen;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		Screen_ID	=	Screen_Cockpit;
	}
	
	@Override
	public void onStart() {		
		super.onStart();
		// The layout is set in onStart rather than onCreate because onStop removes all tiles and
		// nulls the container, so each restart needs fresh views.
		this.setContentView(R.layout.screen_cockpit_main);
		// build UI elements
		mainLayoutContainer = (LinearLayout)this.findViewById(R.id.cockpit_main_mainLayout);
		allTileBtns	=	new ArrayList<Button>();
		// build layout after layouting
		ViewTreeObserver vto = mainLayoutContainer.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener() { 
				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
					// The listener removes itself first so the tiles are built once; adding them
					// causes further layout passes, which would otherwise build duplicates. Below
					// API 16 the older removal method is used, because
					// removeOnGlobalLayoutListener does not exist there.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						mainLayoutContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					else {
						mainLayoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
					
					// Example with a measured height of 1000 px: the margin is 70, the column
					// height is 1000 − 140 = 860, and the tile width is (860 − 140)/2 = 360. A
					// column then holds 360 + 140 (the gap above the lower tile) + 360 = 860,
					// which is exactly its height.
					buttonContainerHeight = mainLayoutContainer.getMeasuredHeight();
					defaultMarginOnScreen	=	(int)(0.07*buttonContainerHeight);
					buttonContainerHeight	-=	2*defaultMarginOnScreen;
					buttonContainerWidth 	= (buttonContainerHeight-2*defaultMarginOnScreen)/2;
					String tileOrder	=	getDefaultTileOrder();
					buildTilesFromOrder(tileOrder);
					refreshScreen();
				}
			}
		);
	}
	
	@Override
	public void onStop() {		
		super.onStop();
		// kill eventhandlers
		for (Button btn:allTileBtns){
			btn.setOnClickListener(null);
			btn.setBackgroundResource(R.drawable.my_button);
			btn.invalidate();
		}
		allTileBtns	=	null;
		// remove all views
		mainLayoutContainer.removeAllViews();
		mainLayoutContainer = null;
	}

	@Override
	public void refreshScreen() {

	}
	
	/**
	 * Returns tile names joined by commas with no trailing comma; the names must match those
	 * handled in getBackgroundResourceForTileName and getLabelForTileName and those passed to the
	 * goto methods. The order depends on the DiagConstants checks and on whether a full version or
	 * an equivalent is present; when neither check holds, the result is empty.
	 */
	public	String	getDefaultTileOrder(){
		String res	=	"";
		if(DiagConstants.isBMW()){
			if(MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike()){
				// When this extra function is not available, IDRIVE follows PARAMETER; when it is
				// available, IDRIVE moves to after MANUALS.
				if(!CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this).isExtraFunctionAvailable("idrive_bmwhat")){
					res	+=	"DGARAGE,";
					res	+=	"DIAG,";
					res	+=	"CODING,";
					res	+=	"PARAMETER,";
					res	+=	"IDRIVE,";
					res	+=	"SERVICERESET,";
					res	+=	"BATTERYRESET,";
					res	+=	"DPF,";
					res	+=	"MANUALS,";
					res	+=	"SUPPORT,";
					res	+=	"ADAPTER";
				} else {
					res	+=	"DGARAGE,";
					res	+=	"DIAG,";
					res	+=	"CODING,";
					res	+=	"PARAMETER,";
					res	+=	"SERVICERESET,";
					res	+=	"BATTERYRESET,";
					res	+=	"DPF,";
					res	+=	"MANUALS,";
					res	+=	"IDRIVE,";
					res	+=	"SUPPORT,";
					res	+=	"ADAPTER";					
				}

			} else {
				// Without the full version, FULLVERSION and ADAPTER come first and DGARAGE moves
				// to the end.
				res	+=	"FULLVERSION,";
				res	+=	"ADAPTER,";
				res	+=	"DIAG,";
				res	+=	"CODING,";
				res	+=	"PARAMETER,";
				res	+=	"IDRIVE,";
				res	+=	"SERVICERESET,";
				res	+=	"BATTERYRESET,";
				res	+=	"DPF,";
				res	+=	"MANUALS,";
				res	+=	"SUPPORT,";
				res	+=	"DGARAGE";
			}
		}
		if(DiagConstants.isBMWBike()){
			if(MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike()){
				res	+=	"DIAG,";
				res	+=	"SUPPORT,";
				res	+=	"ADAPTER,";
				res	+=	"LICENSES";
			} else {
				res	+=	"LICENSES,";
				res	+=	"ADAPTER,";
				res	+=	"DIAG,";
				res	+=	"SUPPORT";
			}
		}		
		return	res;
	}
	
	private	void buildTilesFromOrder(String tileOrder){
		// Takes the names two at a time, one column per pair; with an odd count the last column
		// holds a single tile, so eleven names give six columns. An empty order string splits into
		// one empty name and still yields one column with an unlabeled tile.
		String[] tileOrderArray	=	tileOrder.split(",");
		int	index=0;
		while(index<tileOrderArray.length){
			String	firstButtonName	=	tileOrderArray[index];
			String	secondButtonName	=	"";
			if(index+1<tileOrderArray.length){
				secondButtonName	=	 tileOrderArray[index+1];
			}
			LinearLayout newButtonContainer	=	createNewButtonContainerLayout(firstButtonName, secondButtonName);
			mainLayoutContainer.addView(newButtonContainer);
			index+=2;
		}
	}
	
	private	LinearLayout createNewButtonContainerLayout(String upperTile, String lowerTile){
		LinearLayout res	=	new LinearLayout(this);
		// upper button
		Button button1	=	createNewTile(upperTile, true);
		res.addView(button1);
		// An empty lower name means the names ran out, so the column keeps a single tile.
		if(!lowerTile.isEmpty()){
			// lower button
			Button button2	=	createNewTile(lowerTile, false);
			res.addView(button2);
		}
		res.setOrientation(LinearLayout.VERTICAL);
		res.setLayoutParams(this.getLayoutParamsForButtonContainer());
		return	res;
	}
	
	private LinearLayout.LayoutParams getLayoutParamsForButtonContainer(){
		LinearLayout.LayoutParams res	=	new LinearLayout.LayoutParams(buttonContainerWidth,
											 buttonContainerHeight);
		// The same margin on every side gives the gaps between columns and the space above and
		// below each column.
		res.setMargins(defaultMarginOnScreen, defaultMarginOnScreen, defaultMarginOnScreen, defaultMarginOnScreen);
		return	res;
	}
	
	private Button createNewTile(final String tileName, boolean upperButton){
		
		Button res	=	new Button(this);
		allTileBtns.add(res);
		// set button handler
		res.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					// showIntroductionScreenForFunction is asked on every click, not when the tile
					// is built.
					if(mainDataManager.showIntroductionScreenForFunction(tileName)){
						gotoIntroductionScreenForFunctionName(tileName);
					} else {
						gotoFunctionScreenForFunctionName(tileName);
					}
				}
			}
		);
		//text
		res.setText(getLabelForTileName(tileName));
		// Simple mode shows large centered text on a plain button; otherwise the smaller label
		// sits at the bottom over the tile's own background.
		if(MainDataManager.mainDataManager.isCockpitSimpleModeEnabled){
			res.setTextSize(20);
			res.setGravity(Gravity.CENTER);
			res.setBackgroundResource(R.drawable.my_button);
		} else {
			res.setGravity(Gravity.CENTER | Gravity.BOTTOM);
			res.setTextSize(12);
			// BG
			res.setBackgroundResource(this.getBackgroundResourceForTileName(tileName));
		}
		// Tile size
		LinearLayout.LayoutParams	lp	=	new LinearLayout.LayoutParams(buttonContainerWidth,buttonContainerWidth);
		// Only the lower tile gets a top margin, twice the screen margin, which is the gap counted
		// in the height calculation in onGlobalLayout.
		if(!upperButton){
			lp.setMargins(0, 2*defaultMarginOnScreen, 0, 0);
		}
		res.setLayoutParams(lp);	
		
		return	res;
	}
	
	/**
	 * Names without a match, such as LICENSES, keep the plain my_button background.
	 */
	private int getBackgroundResourceForTileName(String tileName){
		int res	=	R.drawable.my_button;
		if(tileName.equals("ADAPTER")){
			res	=	R.drawable.cockpit_tile_adapter;
		} else if(tileName.equals("BATTERYRESET")){
			res	=	R.drawable.cockpit_tile_battery;
		} else if(tileName.equals("DPF")){
			res	=	R.drawable.cockpit_tile_dpf;
		} else if(tileName.equals("PARAMETER")){
			res	=	R.drawable.cockpit_tile_parameter;
		} else if(tileName.equals("CODING")){
			res	=	R.drawable.cockpit_tile_coding;
		} else if(tileName.equals("DIAG")){
			res	=	R.drawable.cockpit_tile_diagnostics;
		} else if(tileName.equals("SERVICERESET")){
			res	=	R.drawable.cockpit_tile_servicereset;
		} else if(tileName.equals("FULLVERSION")){
			res	=	R.drawable.cockpit_tile_fullversion;
		} else if(tileName.equals("MANUALS")){
			res	=	R.drawable.cockpit_tile_manuals;	
		} else if(tileName.equals("SUPPORT")){
			res	=	R.drawable.cockpit_tile_support;	
		} else if(tileName.equals("DGARAGE")){
			res	=	R.drawable.cockpit_tile_dgarage;	
		} else if(tileName.equals("IDRIVE")){
			res	=	R.drawable.cockpit_tile_idrive;
		} 
		
			
		return	res;
	}
	
	/**
	 * Names without a match fall back to the raw name as the label.
	 */
	private	String	getLabelForTileName(String inputString){
		String	res	=	inputString;
		
		if(inputString.equals("ADAPTER")){
			res	=	getString(R.string.Adapter_Screen);
		} else if(inputString.equals("BATTERYRESET")){
			res	=	getString(R.string.BatteryReset_Screen);
		} else if(inputString.equals("DPF")){
			res	=	getString(R.string.DPF_Screen);
		} else if(inputString.equals("PARAMETER")){
			res	=	getString(R.string.Parameter_Screen);
		} else if(inputString.equals("CODING")){
			res	=	getString(R.string.Coding_Screen);
		} else if(inputString.equals("DIAG")){
			res	=	getString(R.string.Diagnosis_Screen);
		} else if(inputString.equals("SERVICERESET")){
			res	=	getString(R.string.ServiceReset_Screen);
		} else if(inputString.equals("FULLVERSION")){
			res	=	getString(R.string.FullVersion_Screen);
		} else if(inputString.equals("MANUALS")){
			res	=	getString(R.string.Manuals_Screen);	
		} else if(inputString.equals("SUPPORT")){
			res	=	getString(R.string.Support_Screen);	
		} else if(inputString.equals("DGARAGE")){
			res	=	getString(R.string.DigitalGarage_Screen);	
		} else if(inputString.equals("IDRIVE")){
			res	=	getString(R.string.InAppFunctions_iDrive_Screen);	
		} else if(inputString.equals("LICENSES")){
			res	=	getString(R.string.Licenses_Screen);	
		}
		
		return	res;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

}
