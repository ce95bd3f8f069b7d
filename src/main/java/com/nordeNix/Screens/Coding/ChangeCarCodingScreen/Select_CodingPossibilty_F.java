package com.nordeNix.Screens.Coding.ChangeCarCodingScreen;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.DataClasses.CodingTag;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.communication.CodingSessionInformation;

import java.util.ArrayList;

/**
 * Left-hand list of coding possibilities for the selected tag, taken from the modded session's ECU
 * variant.
 */
public class Select_CodingPossibilty_F extends SherlockListFragment {
	
	private CodingSessionInformation currentSession;
	private ArrayList<CodingPossibilityForECU> currentPossibilitiesForSelectedTag;
	
	/**
	 * -1 means nothing is selected. Otherwise this is an index into
	 * currentPossibilitiesForSelectedTag.
	 */
	public int currentPosition;
			
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);     
        
        // Show all coding possibilities, the tag should be initialized as "All"
        showAllCodingPossibilitiesForCodingTag(ChangeCarCoding_Screen.theScreen.currentTag);
    }
    
    public void showAllCodingPossibilitiesForCodingTag(CodingTag codingTag) {
    	
    	// Register this fragment as the left side of the screen
        ChangeCarCoding_Screen.theScreen.leftSide = this;
    	
    	// Reset position to "nothing selected"
    	currentPosition = -1;
    	
    	currentSession = ChangeCarCoding_Screen.currentModdedSession;     
        ArrayList<CodingPossibilityForECU> allCodingPossibilities = currentSession.currentECUVariant.possibleECUCodings;

        // Cache the current possibilities (per tag)
        if (codingTag.key.equals("ALL")) {
        	currentPossibilitiesForSelectedTag = allCodingPossibilities;
        } else {
        	currentPossibilitiesForSelectedTag = CodingECUV.getAllCodingPossibilitiesForCodingTag(allCodingPossibilities, codingTag);
        }
        
    	// Convert coding possibilities to string array        
        ArrayList<String> nameOfCodings = new ArrayList<String>();
                
        // Names are added in list order, so a clicked position maps straight back to the cached
        // possibility.
        for (CodingPossibilityForECU possibility : 
        	currentPossibilitiesForSelectedTag) {
        	nameOfCodings.add(possibility.name);
        }    	
        
        // Initialize and show the list of coding
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.fahrzeug_kategory_list_item, nameOfCodings);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    	// Cache position
    	currentPosition = position;

        // Determine the coding object
        CodingPossibilityForECU selectedPossibility = currentPossibilitiesForSelectedTag.get(position);

        // Determine the Fragment that will display the coding values of
        // the selected possibility
        ChangeCarCoding_Screen theScreen = ChangeCarCoding_Screen.theScreen;
        // rightSide is only registered here, so it stays null until the first click on a list row.
        // It must be set before refreshScreen, which reads rightSide.currentPossibility.
        Select_CodingValue_F fragment = (Select_CodingValue_F) getFragmentManager().findFragmentById(R.id.coding_CC_rightSide_detailFragment);
        
        // Check if the right fragment exists!
        if (fragment != null && fragment.isInLayout()) {
        	
        	// Register the rightSide in the main class
        	ChangeCarCoding_Screen.theScreen.rightSide = fragment;
        	
        	// Call the right fragment 
            // 1. Show the coding values available for coding possibility
        	fragment.showAllCodingValuesForPossibility(selectedPossibility);
        	
        	// 2. Refresh the parent screen afterwards
        	theScreen.refreshScreen();
        }
    }
}
