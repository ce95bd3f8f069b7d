/*
 * List fragment base whose clearArea empties any attached adapter.
 * showAllEntriesInCurrentlySelectedECUKategory does nothing here.
 */
package com.nordeNix.Screens.Diagnosis;

import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.SherlockListFragment;

public class RightSide_BaseFragment extends SherlockListFragment 
{				
	
	
	public void clearArea()
	{
		// The raw ArrayAdapter cast means any ArrayAdapter can be attached. A missing adapter
		// leaves nothing to clear.
		ArrayAdapter<String> myArrayAdapter = (ArrayAdapter)getListAdapter();
		
		if (myArrayAdapter !=null)
		{
			myArrayAdapter.clear();
			myArrayAdapter.notifyDataSetChanged();
		}	
		
		
	}
	
	public void showAllEntriesInCurrentlySelectedECUKategory()
	{
		
	}

}
