/*
 * Shows which diagnostic adapter fits the selected vehicle and links to the shop page for it.
 * onCreate reads the model name and build year from mainDataManager, computes a recommendation
 * code once with getRecommendedAdapter and keeps it in recommendedAdapter. refreshScreen and
 * getURIStringForRecommendedAdapter both switch on that stored code, the first to pick the text
 * and picture and the second to pick the shop address. When no recommendation can be made, a
 * button leading back to vehicle selection is shown; otherwise it is hidden.
 */
package com.nordeNix.Screens.Cockpit.Main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.ActionBar_Base_Screen;

public class Cockpit_Adapter_Screen extends ActionBar_Base_Screen {

	/**
	 * Recommendation codes kept in recommendedAdapter; getRecommendedAdapter only ever returns 0,
	 * 1, 2, 3, 4, 7 or 8.
	 */
	private	static	final	int	ADAPTER_UNKNOWN						=	0;
	private static  final   int ADAPTER_ONLY_20_PIN            =   1;
	private static  final   int ADAPTER_ONLY_CABLE_SET         =   2;
	private static  final   int ADAPTER_ONLY_BT                =   3;
	private static  final   int ADAPTER_ONLY_BT_F_MODEL        =   4;
	private static  final   int ADAPTER_OR_CABLE_SET_20_PIN    =   5;
	private static  final   int ADAPTER_OR_BT_CABLE_SET        =   6;
	private static  final   int ADAPTER_AND_BT_CABLE_SET_E83   =   7;
	private static  final   int	ADAPTER_ONLY_CABLE_SET_R50		=	8;
	private TextView descriptionTV;
	private ImageView adapterImageView;
	private Button gotoShopBtn, gotoSelectFahrzeugBtn;
	private	String	modelName;
	private	int		modelYear;
	/**
	 * False when buildYear is "-"; modelYear is then -1 and both year-based checks return false.
	 */
	private	boolean	validModelYearSelected;
	/**
	 * Only set in onCreate, so later calls to refreshScreen reuse the same code until the screen
	 * is created again.
	 */
	private int recommendedAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.screen_cockpit_adapter);
		
		Screen_ID	=	Screen_Cockpit;

		// build UI elements
		descriptionTV = (TextView)this.findViewById(R.id.cockpit_adapter_descriptionTV);	
		
		// Go to shop
		gotoShopBtn = (Button)this.findViewById(R.id.cockpit_adapter_goToShopBtn);	
		gotoShopBtn.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
				 	// The button and the picture both open the shop page for the stored
				 	// recommendation.
				 	gotoWebPage(getURIStringForRecommendedAdapter());
				}
			}
		);

		// Go to shop
		adapterImageView = (ImageView)this.findViewById(R.id.cockpit_adapter_picture);	
		adapterImageView.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
				 	gotoWebPage(getURIStringForRecommendedAdapter());
				}
			}
		);
		
		// go to vehicle selection
		gotoSelectFahrzeugBtn = (Button)this.findViewById(R.id.cockpit_adapter_redirectToSelectFahrzeug);	
		gotoSelectFahrzeugBtn.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					gotoOtherScreen(1);
				}
			}
		);
		
		// Model and year must be read before getRecommendedAdapter runs, because its checks use
		// modelName, modelYear and validModelYearSelected. Any buildYear other than "-" must parse
		// as an integer, otherwise Integer.parseInt throws NumberFormatException.
		this.modelName			=	this.mainDataManager.ausgewahltesFahrzeugModell.baseFahrzeug.name;
		String	modelYearStr	=	this.mainDataManager.workableModell.buildYear;
		this.validModelYearSelected	=	!(modelYearStr.equals("-"));
		if(this.validModelYearSelected){
			this.modelYear		=	Integer.parseInt(modelYearStr);
		} else {
			this.modelYear		=	-1;
		}
		this.recommendedAdapter			=	this.getRecommendedAdapter();
		this.refreshScreen();
				
	}
	
	@Override
	public void refreshScreen(){
		// description
		String	newDescription	=	"";
		// A code without a case here leaves the description as the empty string, while the image
		// switch below falls back to adapter_all.
		switch(this.recommendedAdapter){
			case ADAPTER_UNKNOWN:
				newDescription	=	this.getString(R.string.Adapter_ExplanationText_ADAPTER_UNKNOWN);
				break;
			case ADAPTER_ONLY_20_PIN:
				newDescription	=	this.getString(R.string.Adapter_ExplanationText_ADAPTER_ONLY_20_PIN);
				break;
			case ADAPTER_ONLY_CABLE_SET:
				newDescription	=	this.getString(R.string.Adapter_ExplanationText_ADAPTER_ONLY_CABLE_SET);	
				break;
			case ADAPTER_ONLY_BT:
				newDescription	=	this.getString(R.string.Adapter_ExplanationText_ADAPTER_ONLY_BT);				
				break;
			case ADAPTER_ONLY_BT_F_MODEL:
				newDescription	=	this.getString(R.string.Adapter_ExplanationText_ADAPTER_ONLY_BT_F_MODEL);				
				break;
			case ADAPTER_AND_BT_CABLE_SET_E83:
				newDescription	=	this.getString(R.string.Adapter_ExplanationText_ADAPTER_AND_BT_CABLE_SET_E83);	
				break;
			case ADAPTER_ONLY_CABLE_SET_R50:
				newDescription	=	this.getString(R.string.Adapter_ExplanationText_ADAPTER_ONLY_CABLE_SET_R50);	
				break;
		}
		this.descriptionTV.setText(newDescription);;
		
		// image
		int newImageRes	=	R.drawable.adapter_all;
		switch(this.recommendedAdapter){
			case ADAPTER_UNKNOWN:
				newImageRes	=	R.drawable.adapter_all;
				break;
			case ADAPTER_ONLY_20_PIN:
				newImageRes	=	R.drawable.adapter_20pin;
				break;
			case ADAPTER_ONLY_CABLE_SET:
				newImageRes	=	R.drawable.adapter_cableset;	
				break;
			case ADAPTER_ONLY_BT:
				newImageRes	=	R.drawable.adapter_bt;				
				break;
			case ADAPTER_ONLY_BT_F_MODEL:
				newImageRes	=	R.drawable.adapter_bt;				
				break;
			case ADAPTER_AND_BT_CABLE_SET_E83:
				newImageRes	=	R.drawable.adapter_bt_and_cableset;				
				break;
			case ADAPTER_ONLY_CABLE_SET_R50:
				newImageRes	=	R.drawable.adapter_cableset;				
				break;
		}
		this.adapterImageView.setImageResource(newImageRes);
		
		// set visibility of go to select vehicle btn
		if(this.recommendedAdapter==ADAPTER_UNKNOWN){
			// no recommendation possible
			this.gotoSelectFahrzeugBtn.setVisibility(View.VISIBLE);
		} else {
			// we could calculate a recommendation
			this.gotoSelectFahrzeugBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Runs every check in turn, and each later match overwrites the earlier result, so precedence
	 * rises towards the end: model "R50", then "E83", then DS3 with an F-model, then DS3 alone,
	 * then the DS2 cable set, then the 20 pin set. Example: a DS3-compatible vehicle built in 1999
	 * first gets ADAPTER_ONLY_20_PIN, which the Bluetooth check then overwrites with
	 * ADAPTER_ONLY_BT.
	 */
	public int getRecommendedAdapter(){
		int	res	=	ADAPTER_UNKNOWN;
		
		// 20 pin ?
		if(this.is20PinSetRecommended()){
			res	=	ADAPTER_ONLY_20_PIN;
		}
		
		// cableset ?
		if(this.isCableSetRecommended()){
			res	=	ADAPTER_ONLY_CABLE_SET;
		}	
		
		// BT ?
		if(this.isBTRecommended()){
			res	=	ADAPTER_ONLY_BT;			
		}
		
		// BT for F-Model ?
		if(this.isBTRecommended() && mainDataManager.ausgewahltesFahrzeugModell.isFModel()){
			res	=	ADAPTER_ONLY_BT_F_MODEL;
		}		
		
		// E83 ?
		if(this.modelName.equals("E83")){
			res	=	ADAPTER_AND_BT_CABLE_SET_E83;			
		}
		
		// R50 ?
		if(this.modelName.equals("R50")){
			res	=	ADAPTER_ONLY_CABLE_SET_R50;			
		}
				
		
		
		return res;
	}
	
	/**
	 * Recommended only if a valid model year up to 2000 is selected.
	 */
	private boolean is20PinSetRecommended(){
		// The year 2000 itself counts here, while the cable-set check starts at 2001, so for a
		// valid year at most one of the two is true.
		if(this.validModelYearSelected){
			
			// year <= 2000 ? yes (known)
			if(this.modelYear<=2000){
				return	true;
			} else {
				return	false;
			}
			
			
		} else {
			// no valid model year selected
			return	false;
		}
	}

	/**
	 * Needs a DS2-compatible model and a valid year of 2001 or later; an unselected year (-1)
	 * always fails.
	 */
	private boolean isCableSetRecommended(){
		if(this.mainDataManager.workableModell.fahrzeugModell.isDS2Compatible() &&
		   this.validModelYearSelected && this.modelYear>=2001){
			return	true;
		} else {
			return	false;
		}
	}
	
	private boolean isBTRecommended(){
		return		this.mainDataManager.workableModell.fahrzeugModell.isDS3Compatible();
	}

	private String	getURIStringForRecommendedAdapter(){
		String	res		=	"";
		// Codes without their own case, such as ADAPTER_AND_BT_CABLE_SET_E83, fall through to
		// default and get the address for all adapters.
		switch(this.recommendedAdapter){
			case ADAPTER_ONLY_CABLE_SET:
			case ADAPTER_ONLY_CABLE_SET_R50:
				res		=	getString(R.string.ShopURL_cableUSBSet);
				break;
			case ADAPTER_ONLY_20_PIN:
				res		=	getString(R.string.ShopURL_cable20Pin);
				break;
			case ADAPTER_ONLY_BT:
			case ADAPTER_ONLY_BT_F_MODEL:
				res		=	getString(R.string.ShopURL_bluetoothAdapter);
				break;
			case ADAPTER_UNKNOWN:
			default:
				res		=	getString(R.string.ShopURL_allAdapter);
				break;
		}
		return		res;
	}

	/**
	 * Tab callbacks are left empty, so this screen does nothing when a tab changes.
	 */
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
