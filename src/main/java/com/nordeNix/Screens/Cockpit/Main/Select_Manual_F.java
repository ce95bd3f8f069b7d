/*
 * Fragment shown inside the manuals screen that lists the shared data manager's manuals and
 * reports the tapped row back to that screen. It binds the list once when the activity is created,
 * and on a tap it stores the row position on the host activity and asks it to refresh.
 */
package com.nordeNix.Screens.Cockpit.Main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nordeNix.DataClasses.CarlyManual;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Diagnosis.RightSide_BaseFragment;

import java.util.List;

/**
 * This fragment shows the list of all available manuals.
 */
public class Select_Manual_F extends RightSide_BaseFragment {

    private static final boolean DEBUG = true;

    MainDataManager mainDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logs the class name and the method name found at index 2 of the current thread's stack
        // trace.
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
         
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());

        mainDataManager = MainDataManager.mainDataManager;

        // The cast requires the host activity to be a Cockpit_Manuals_Screen; any other host
        // throws ClassCastException.
        Cockpit_Manuals_Screen activity = (Cockpit_Manuals_Screen)getActivity();

       	List<CarlyManual> allCarlyManuals = mainDataManager.allCarlyManuals;
		// ArrayAdapter is given the shared list itself, so rows appear in that list's order.
		ManualListDisplayArrayAdapter adapter =new ManualListDisplayArrayAdapter(getActivity(), 0, allCarlyManuals);
		setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        
        CarlyManual item = (CarlyManual)getListAdapter().getItem(position);

        Cockpit_Manuals_Screen activity = (Cockpit_Manuals_Screen)getActivity();

        // The list position, not the id argument, is stored as the selected manual, so it only
        // matches a manual while allCarlyManuals keeps the same order.
        activity.currentlySelectedManualID = position;
        
        // The host's refreshScreen is what reacts to the new selection.
        activity.refreshScreen();
    }

}
