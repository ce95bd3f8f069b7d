/*
 * List adapter that renders each manual as a row showing a shortened name and its price text,
 * inflating a row layout only when no recycled view is passed in.
 */
package com.nordeNix.Screens.Cockpit.Main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CarlyManual;
import com.nordeNix.MainDataManager.MainDataManager;

import java.util.List;

//######################################################################################
//This is the adapter which displays the whole list
//######################################################################################	


public class ManualListDisplayArrayAdapter extends ArrayAdapter<CarlyManual> {

	private MainDataManager mainDataManager = MainDataManager.mainDataManager;
	
    private Context mContext;
    
	/**
	 * The textViewResourceId goes to ArrayAdapter, but getView inflates its own row layout, so
	 * callers can pass 0.
	 */
	public ManualListDisplayArrayAdapter(Context context, int textViewResourceId, List<CarlyManual> allEntriesInList) {
	    super(context, textViewResourceId, allEntriesInList);
	    mContext = context;
	}
	
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    View view = convertView;
	
	    // first check to see if the view is null. if so, we have to inflate it.
	    // to inflate it basically means to render, or show, the view.
	    if (view == null) {
	      LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      // Inflated with no parent, so layout_ attributes on the row's root view are not applied.
	      view = inflater.inflate(R.layout.list_item_manual, null);
	    }
	    
	    CarlyManual tmpCarlyManual = getItem(position);
	
	    // A null item leaves a reused view showing whatever it held before.
	    if (tmpCarlyManual != null) {
	
	      TextView nameTV = (TextView) view.findViewById(R.id.manual_name);
	      TextView priceStatusTV = (TextView) view.findViewById(R.id.manual_priceStatus);
	      
	      	
	      if (nameTV != null) {
	  		// Shows the stored name from its 26th character on; substring(25) requires every
	  		// manual name to have at least 25 characters.
	  		String name = tmpCarlyManual.name.substring(25);
	    	  nameTV.setText(name);
	    	  
	      }
	      
	      if (priceStatusTV != null) {
	    	  priceStatusTV.setText(tmpCarlyManual.price);
	      }
	    }
	    return view;
	  }
}
