package com.nordeNix.Screens.Diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.WorkableECUKategorie;
import com.nordeNix.MainDataManager.MainDataManager;

import java.util.List;

/**
 * Left-side list of all ECU categories of the current model. A click makes that category current
 * on Diagnosis_Screen and refreshes the right side.
 */
public class Select_ECUKategory_F extends RightSide_BaseFragment  {
	
	private static final boolean DEBUG = true;

	MainDataManager mainDataManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+
				Thread.currentThread().getStackTrace()[2].getMethodName()); // Method-Name of this method...
		
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+
				Thread.currentThread().getStackTrace()[2].getMethodName()); // Method-Name of this method...
	
		mainDataManager = MainDataManager.mainDataManager;
		
		// Get current operation mode from Diagnosis_Screen:
		Diagnosis_Screen screen = (Diagnosis_Screen)getActivity();

		// LeftSideListView in Diagnosis_Screen merken:
		screen.workableECUKategoriesLV = getListView();
		
		List<WorkableECUKategorie> allWorkableECUKategories = mainDataManager.workableModell.workableECUKategorien;
		// The adapter gets the screen's diagnosis-or-clearing state along with the full category
		// list.
		ECUKategoryListDisplayArrayAdapter adapter = new ECUKategoryListDisplayArrayAdapter(getActivity(), 0, allWorkableECUKategories,screen.currentScreenState_diagnosis_or_clearing);
		
        setListAdapter(adapter);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+
				Thread.currentThread().getStackTrace()[2].getMethodName()); // Method-Name of this method...

        // Welches Element wurde aktuell angeklickt?
		// Wir greifen über getListAdapter() auf das ArrayAdapter-Objekt zu und zeigen die Eigenschaften des gewählten ListItems an:
		WorkableECUKategorie item = (WorkableECUKategorie)getListAdapter().getItem(position);

		// Currently selected ECU Kategorie tracken,
		// wir behalten sie damit für die Cross-Fragment-Informationsübertragung bei:
		Diagnosis_Screen screen = (Diagnosis_Screen)getActivity();
		// The category is taken from the model list by position. This relies on the adapter being
		// built from that same list, so positions line up.
		screen.setCurrentlySelectedWECUKategory(mainDataManager.workableModell.workableECUKategorien.get(position));

		// Now check if the fragment with ID "detailFragment" exists,
		// which means that two Fragments are shown next to each other:
		// If this fragment exists, use it to show the selected content:
		RightSide_BaseFragment fragment = (RightSide_BaseFragment)getFragmentManager().findFragmentById(R.id.detailFragment);

		// Whichever right-side fragment sits in detailFragment rebuilds itself for the new
		// category. The same click therefore serves both the selection view and the clearing view.
		if (fragment != null) {
			fragment.showAllEntriesInCurrentlySelectedECUKategory();
		} else {										
			Intent intent = new Intent(getActivity().getApplicationContext(), RightSide_SelectForDiagnosis_ECU_F.class);
			intent.putExtra("ECUKategoryIndex", position);
			startActivity(intent);
		}			
	}

}
