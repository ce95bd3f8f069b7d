/*
 * A debug list fragment that shows every ECU variant held by the main data manager, sorted by
 * numeric key, and runs a fault read when a variant is tapped. onActivityCreated sets up the list
 * and then fills it. Each variant is added to _allECUVariants in the same order as its label goes
 * into the adapter, so one list position indexes both. A tap wraps the variant's ECU in a new
 * WorkableECU, reads its faults and shows them.
 */
package com.nordeNix.Utils;

import android.app.ListFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.FehlerLesenECUV;

import java.util.ArrayList;
import java.util.Arrays;

public class Select_ECUVariantForIdentificationTesting_F  extends ListFragment
{
/**
 * While true, each tracked method logs the method name found at position 2 of the current stack
 * trace.
 */
private static final boolean DEBUG=true;
	
	// Main data manager
	MainDataManager mainDataManager;
	
	// All ECU variants
	ArrayList<ECUVariant> _allECUVariants=new ArrayList<ECUVariant>();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Track
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName()," ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
		
		super.onCreate(savedInstanceState);
    }
	
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
		// Track
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(),
				" ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
		
        ListView lv=getListView();
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setItemsCanFocus(false);
        lv.setChoiceMode(ListView.CHOICE_MODE_NONE);
        
        showAllECUVariants();
    }

    // Handle ListView on touch events
    public void onListItemClick(ListView parent, View v, int position, long id)
    {
    	// Track
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(),
				" ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
    	
		// Debug
    	String item=(String)getListAdapter().getItem(position);
    	// The position maps straight into _allECUVariants because both were filled in the same
    	// sorted-key order.
    	ECUVariant tmpECUVariant=_allECUVariants.get(position);
    	ECU tmpECU=tmpECUVariant.ecu;
    	
    	// Fake a workableECU for the selected variant
    	WorkableECU tmpWECU=new WorkableECU(tmpECU);
    	tmpWECU.identifiedVariant=tmpECUVariant;
    	// identifiedVariant is the same object as the one in mainDataManager.allECUVariants. This
    	// write therefore changes the stored variant, not a copy, and the new value shows in its
    	// logic column the next time the list is built.
    	tmpWECU.identifiedVariant.fRMsgIndex=(byte)0x66;
    	
    	
    	int communicationProtocolToUse=5;
    	
    	FehlerLesenECUV.findFaultsForWECU(tmpWECU,communicationProtocolToUse);   	
    	
    	tmpWECU.showAllStoredFehler();
    }
    
    /** Shows all ECU Variants for testing.
     * Idea is to try to read faults from the ECU */
    public void showAllECUVariants()
    {
		// Access IDs via
		mainDataManager=MainDataManager.mainDataManager;
		
		// Problem here, that keyset returns an array of (Integer)objects
		Integer []keys=mainDataManager.allECUVariants.keySet().toArray(new Integer[0]);
		// The keys are sorted ascending so the list order follows the variant keys, not the map's
		// iteration order.
		Arrays.sort(keys);
		String []ecuVariantNamen=new String[mainDataManager.allECUVariants.size()];
		int i=0;
		for (Integer key:keys)
			{
			ECUVariant tmpECUV=mainDataManager.allECUVariants.get(key);
			
			// Add to _all
			_allECUVariants.add(tmpECUV);
			
			// Variants without an ECU show only their ID. The others also show fRMsgIndex and the
			// ECU group ID as at least two hex digits; for example, a groupID of 10 shows as 0A.
			if (tmpECUV.ecu == null)
				{
				ecuVariantNamen[i++]=tmpECUV.name+String.format("  ** ID: %d ",tmpECUV.id);
				}
			else
				{
				ecuVariantNamen[i++]=tmpECUV.name+String.format("  MyID: %d logic: %d GrID: %02X",tmpECUV.id,tmpECUV.fRMsgIndex,tmpECUV.ecu.groupID); 
				}
			}

    	
    	// List adapter
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(),
    			android.R.layout.simple_list_item_multiple_choice,ecuVariantNamen);
        setListAdapter(adapter);

        // Keep reference to the adapter
        mainadapter=adapter;
    }
    
    /** Track currently used list adapter */
    ArrayAdapter<String> mainadapter;
}
