package com.nordeNix.Screens.Diagnosis;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.ECUFehlerCode;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.DataClasses.WorkableECUKategorie;
import com.nordeNix.MainDataManager.MainDataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Right side in clearing mode. It shows one row per found fault code of every ECU in the selected
 * category. ECUs without found codes follow when the report filter or their response allows.
 */
public class RightSide_ShowAndSelectForClearing_ECUFehler_F extends RightSide_BaseFragment {
	
	private static final boolean DEBUG = true;

	MainDataManager mainDataManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+
				Thread.currentThread().getStackTrace()[2].getMethodName()); // Method-Name of this method...
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+
				Thread.currentThread().getStackTrace()[2].getMethodName()); // Method-Name of this method...
			
		ListView mainListView = getListView();
		
		// Wichtig, dass dies gemacht wird, damit die Click-Zone in den Check-Boxen nichts angezeigt wird:
        mainListView.setCacheColorHint(0);
		// Dies sollte ebenfalls ergänzt werden, da es sich auch beim Click auf die Check-Box bezieht:
		mainListView.setItemsCanFocus(true);
				
		// RightSideListView in Diagnosis_Screen merken:
		Diagnosis_Screen screen = (Diagnosis_Screen)getActivity();
		screen.rightSideLV = getListView();

		// Show all entries when creating:
		showAllEntriesInCurrentlySelectedECUKategory();
    }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+
				Thread.currentThread().getStackTrace()[2].getMethodName()); // Method-Name of this method...
		// Nothing to do in this Fragment
	}
	
	@Override
	public void showAllEntriesInCurrentlySelectedECUKategory () {
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+
				Thread.currentThread().getStackTrace()[2].getMethodName()); // Method-Name of this method...
		
		mainDataManager = MainDataManager.mainDataManager;
		
		Diagnosis_Screen screen = (Diagnosis_Screen)getActivity();
				
		WorkableECUKategorie currentlySelectedWECUKategorie = screen.currentlySelectedWECUKategory;
		// With no category selected the current adapter is left unchanged.
		if (currentlySelectedWECUKategorie != null ) {

			List<RightSide_DiagnosisResultLineEntry> allEntriesOnRightSide = new ArrayList<RightSide_DiagnosisResultLineEntry>();
			// ECU identity differs per make: BMW uses the integer group ID and MB the CAN ID
			// string. These sets mark ECUs that already have fault-code rows.
			Set<Integer>allShownECUIDsWithFoundFaultCodes_BMW = new HashSet<Integer>();
			Set<String>allShownECUIDsWithFoundFaultCodes_MB = new HashSet<String>();
	
			// Einfach über all ECUs der Kategorie durchloopen...
			for ( WorkableECU tmpWorkableECU : screen.currentlySelectedWECUKategory.workableECUs ) {

				// An ECU with several codes yields several rows. Rows are ordered by ECU, then by
				// the order of foundFaultCodes.
				for ( ECUFehlerCode tmpFaultCode : tmpWorkableECU.foundFaultCodes ) {
					RightSide_DiagnosisResultLineEntry newEntryForLine = new RightSide_DiagnosisResultLineEntry  ( tmpWorkableECU , tmpFaultCode );
					allEntriesOnRightSide.add(newEntryForLine);
					// Related ECU to shown entries:
					if ( (DiagConstants.isBMW()) || (DiagConstants.isBMWBike()) ) {
						allShownECUIDsWithFoundFaultCodes_BMW.add(tmpWorkableECU.getGroupID_BMW());
					}
					if ( DiagConstants.isMB() ) {
						allShownECUIDsWithFoundFaultCodes_MB.add(tmpWorkableECU.getGroupCANID_MB());
					}
				}
			}
			// Now loop through the ECUs again and add the relevant ECU entries without any error codes:
			// Also check if we shall show the ECUs from the all ecus list:
			boolean showECUsAlsoWithoutFaultCode = ( mainDataManager.selectionFilterForECUsInReport == 101 );
			for ( WorkableECU tmpWorkableECU : screen.currentlySelectedWECUKategory.workableECUs ) {
				if ( DiagConstants.isBMW() ) {
					// Matching is by group ID, not by ECU object. An ECU sharing a group ID with
					// one that had fault codes therefore gets no extra row either.
					Integer currentECUID_BMW = tmpWorkableECU.getGroupID_BMW();
					if ( ! allShownECUIDsWithFoundFaultCodes_BMW.contains(currentECUID_BMW) ) {					
						// This ECU didn't appear above and shall therefore be added without any error code,
						// if all ECUs shall be shown or it has communicated:
						if ((showECUsAlsoWithoutFaultCode) || (tmpWorkableECU.responseType == 21)) {
							// A null fault code marks a row for an ECU shown without any code.
							RightSide_DiagnosisResultLineEntry newEntryForLine = new RightSide_DiagnosisResultLineEntry  ( tmpWorkableECU , null );
							allEntriesOnRightSide.add(newEntryForLine);
						}
					}
				}
				if ( DiagConstants.isMB() ) {
					String currentCANID_MB = tmpWorkableECU.getGroupCANID_MB();
					if ( ! allShownECUIDsWithFoundFaultCodes_MB.contains(currentCANID_MB) ) {					
						// This ECU didn't appear above and shall therefore be added without any error code,
						// if all ECUs shall be shown or it has communicated:
						if ((showECUsAlsoWithoutFaultCode) || (tmpWorkableECU.responseType == 21)) {
							RightSide_DiagnosisResultLineEntry newEntryForLine = new RightSide_DiagnosisResultLineEntry  ( tmpWorkableECU , null );
							allEntriesOnRightSide.add(newEntryForLine);
						}
					}
				}
				ECUFaultDisplayArrayAdapter adapter = new ECUFaultDisplayArrayAdapter(getActivity(),0,allEntriesOnRightSide);
				// ECUDisplayArrayAdapter hängt das Array:
				setListAdapter(adapter);			
			}
		}		
	}

}
