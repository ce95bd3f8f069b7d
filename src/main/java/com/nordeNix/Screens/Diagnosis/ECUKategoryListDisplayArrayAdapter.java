/*
 * Renders each WorkableECUKategorie as a row with its name and an "a/b" count. The
 * whatToCountAndShow mode chooses which count is shown. Diagnosis mode shows ECUs selected for
 * diagnosis out of all ECUs. Clearing mode shows faults selected for clearing out of all faults,
 * and turns the row red when any fault exists. setWhatToCount changes the mode, and it appears
 * only when rows are drawn again through getView.
 */
package com.nordeNix.Screens.Diagnosis;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.WorkableECUKategorie;
import com.nordeNix.MainDataManager.MainDataManager;

import java.util.List;

public class ECUKategoryListDisplayArrayAdapter extends ArrayAdapter<WorkableECUKategorie> {
	
	private MainDataManager mainDataManager = MainDataManager.mainDataManager;
	private Context mContext;
	public static final int COUNT_AND_SHOW_SELECTED_FOR_DIAGNOSIS = 0;	
	public static final int SHOW_SELECTED_FOR_CLEARING_AND_NUMBER_OF_FAULTS = 1;	
	
	/**
	 * Takes one of the two constants above; any other value shows an empty count.
	 */
	private int whatToCountAndShow;

	public ECUKategoryListDisplayArrayAdapter(Context context, int textViewResourceId, 
			List<WorkableECUKategorie> allEntriesInList, int whatToCount) 
	{
		super(context, textViewResourceId, allEntriesInList);
		mContext = context;
		whatToCountAndShow = whatToCount;
	}
	
	public void setWhatToCount(int whatToCount)
	{
		whatToCountAndShow = whatToCount;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
	{
		
        View v = convertView;
        if (v == null) 
        {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_ecu_kategorie, null);
        }
        
        WorkableECUKategorie tmpWECUK = getItem(position);
        
        if (tmpWECUK != null) 
		{
        	TextView nameTV = (TextView)v.findViewById(R.id.kategory_name);
        	TextView countNTV = (TextView)v.findViewById(R.id.count_n);
        	
        	// Null checks let a layout that lacks either view still render the other.
        	if (nameTV != null)
        	{ 
        		String name = tmpWECUK.getName();
        		nameTV.setText(name); 
        	}
        	
        	if (countNTV != null)
        	{
        		String countNStr = "";
        		
        		switch (whatToCountAndShow) 
        		{
				case COUNT_AND_SHOW_SELECTED_FOR_DIAGNOSIS:
					v.setBackgroundColor(Color.TRANSPARENT);
            		// For example, 3 of 10 ECUs selected for diagnosis shows "3/10".
            		countNStr = Integer.toString(tmpWECUK.getNumberOfSelectedForDiagnosisWECUsInThisKategory()) 
            			+ "/" + Integer.toString(tmpWECUK.getNumberOfAllWECUsInThisKategory());
					
					break;

				case SHOW_SELECTED_FOR_CLEARING_AND_NUMBER_OF_FAULTS:
					// determine number of faults found in this kategory					
					int numberOfAllFaultsInKategory = tmpWECUK.getNumberOfAllFaultsInKategory();
									
					// Mark background red if one or more faults detected
					if (numberOfAllFaultsInKategory > 0)
		        	{
						// The diagnosis mode resets a recycled row's background to transparent.
						v.setBackgroundColor(Color.RED);
		        	}
		        	else
		        	{
		        		v.setBackgroundColor(Color.TRANSPARENT);
		        	}

					// For example, 2 selected out of 5 faults shows "2/5" on a red row.
					countNStr = Integer.toString(tmpWECUK.getNumberOfSelectedECUFaultsForClearingInThisKategory()) 
		        			+ "/" + Integer.toString(numberOfAllFaultsInKategory);
					
					break;
					
				// With an unknown mode the background is left as the recycled row had it.
				default:
					break;
				}
        		
        		countNTV.setText(countNStr);
        	}         	
		}
        
        return v;
	}
}
