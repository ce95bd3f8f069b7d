package com.nordeNix.Screens.Diagnosis;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.DataClasses.WorkableECUKategorie;
import com.nordeNix.MainDataManager.MainDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Right-hand list with one check box per ECU of the category selected on Diagnosis_Screen. Each
 * row's checked state mirrors that WorkableECU's selectedForDiagnosis flag.
 */
public class RightSide_SelectForDiagnosis_ECU_F extends RightSide_BaseFragment {
	
	/**
	 * DEBUG is always true, so every lifecycle and click method logs its own name.
	 */
	private static final boolean DEBUG = true;

	MainDataManager mainDataManager;
	ArrayAdapter<String> mainadapter;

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
		mainListView.setItemsCanFocus(false);
		
        // Choise mode auf Multiple Choice setzen:
        mainListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// RightSideListView in Diagnosis_Screen merken:
		Diagnosis_Screen screen = (Diagnosis_Screen)getActivity();
		// Diagnosis_Screen keeps this list view so it can reach the right side directly.
		screen.rightSideLV = getListView();

        // This must run after the choice mode is set. ListView ignores setItemChecked while the
        // choice mode is none, so the restored check marks would be lost.
        showAllEntriesInCurrentlySelectedECUKategory();
    }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+
				Thread.currentThread().getStackTrace()[2].getMethodName()); // Method-Name of this method...

        // Werde darf die Auswahl der ECUs nur treffen wenn er eine Vollversion besitzt...
        // Ansonsten einen Toast ausgeben und dies verhindern
        if ( !MainDataManager.mainDataManager.isDiagnosticsCurrentlyUnlocked() ) {

			// Rückgängig machen
			getListView().setItemChecked(position,true);
			
			if ( DiagConstants.isBMW() ) {
				Toast.makeText(getActivity(), getString(R.string.SelectEcuForDiagnosis_ecusOnlyInFullVersionSelectable), Toast.LENGTH_LONG).show();
			}
			if ( (DiagConstants.isMB()) || (DiagConstants.isVW()) ) {
				getListView().setItemChecked(position,true);
				Toast.makeText(getActivity(), getString(R.string.SelectEcuForDiagnosis_ecusOnlyInFullVersionSelectable), Toast.LENGTH_LONG).show();
			}
		}
        // ECU wurde angeklickt, entsprechenden Wert im FaultDisplayRightSideArray umsetzen:
        else {
            // Welches Element wurde aktuell angeklickt?
            // Wir greifen über getListAdapter() auf das ArrayAdapter-Objekt zu und zeigen die Eigenschaften des gewählten ListItems an:
            String item = (String) getListAdapter().getItem(position);         

            // Wichtig wir beziehen uns dabei auf die Daten in der currentlySelectedWECUKategory aus Diagnosis_Screen!
            Diagnosis_Screen screen = (Diagnosis_Screen)getActivity();
            // Toggles the model flag at the clicked position. This relies on row i being
            // workableECUs.get(i), which showAllEntriesInCurrentlySelectedECUKategory builds index
            // for index.
            screen.currentlySelectedWECUKategory.workableECUs.get(position).selectedForDiagnosis = ! screen.currentlySelectedWECUKategory.workableECUs.get(position).selectedForDiagnosis;

            // Anzeige aktualisieren:
            screen.updateAllDependingDataOnScreen();

            // Schauen, wie viele ECUs im Bereich bereits gewählt sind,
            // damit man entscheiden kann, ob der ALLE bzw KEINE Button gedrückt bzw. gezeichnet werden muss:
            int ecuCount = screen.currentlySelectedWECUKategory.getNumberOfAllWECUsInThisKategory();
            int numberOfSelectedWECUs = screen.currentlySelectedWECUKategory.getNumberOfSelectedForDiagnosisWECUsInThisKategory();
            // The button offers "Keine" only when more than half are selected, and exactly half
            // falls to "Alle". With 6 ECUs, 3 selected gives 6 > 6, false, so "Alle"; 4 selected
            // gives "Keine". An empty category always gives "Alle".
            if ( 2*numberOfSelectedWECUs > ecuCount) {
                String setbuttontext = getResources().getString(R.string.Keine);
                // Im Diagnosis_Screen setzen lassen:
                screen.setSelectAllECUsOfECUKategorieBtn(setbuttontext);
            } else {
                String setbuttontext = getResources().getString(R.string.Alle);
                // Im Diagnosis_Screen setzen lassen:
                screen.setSelectAllECUsOfECUKategorieBtn(setbuttontext);
            }
        }		
	}

	/**
	 * Rebuilds the adapter from the current category. With no category selected nothing happens
	 * and the previous list stays on screen.
	 */
	@Override
	public void showAllEntriesInCurrentlySelectedECUKategory () {
		mainDataManager = MainDataManager.mainDataManager;

		Diagnosis_Screen screen = (Diagnosis_Screen)getActivity();

		WorkableECUKategorie currentlySelectedWECUKategorie = screen.currentlySelectedWECUKategory;
		if (currentlySelectedWECUKategorie != null ) {
			
			List<WorkableECU> workableECUsOfSelectedECUKategorie = currentlySelectedWECUKategorie.workableECUs;
			
			// Names are copied in list order, so adapter position i always matches workableECUs
			// index i.
			int ecuCount = workableECUsOfSelectedECUKategorie.size();				
			String [] ecuNamen = new String [ecuCount];
			
			int index = 0;
			for ( WorkableECU tmpWorkableECU : workableECUsOfSelectedECUKategorie ) {
				ecuNamen[index++] = tmpWorkableECU.getName();
			}
			// The names are copied into an ArrayList because an ArrayAdapter backed by
			// Arrays.asList would throw on add or remove.
			ArrayList<String> lst = new ArrayList<String>();
			lst.addAll(Arrays.asList(ecuNamen));
			// Use our own list item layout (which has smaller multiple choices than in android-own lists)
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_muliple_choice_small, lst);
			// Und entsprechend anhängen...
			setListAdapter(adapter);
			mainadapter = adapter;		

			// Checkboxen entsprechend der enthaltenen Daten ankreuzen:
			{
				ListView mainListView = getListView();
				// This count equals the size used above, since the adapter was just built from
				// that list.
				ecuCount = mainListView.getAdapter().getCount();
				int numberOfSelectedWECUs = 0;

				// setListAdapter clears the list view's checked states, so they are restored here
				// from the model.
				for (int ii = 0; ii < ecuCount ; ii++) {						
                    // Abfrage des Datenbestandes...
                    boolean ischecked = screen.currentlySelectedWECUKategory.workableECUs.get(ii).selectedForDiagnosis;
                    mainListView.setItemChecked(ii, ischecked);
                    if ( ischecked ) {
                        ++numberOfSelectedWECUs;
                    }
				}
                // Schauen, wie viele ECUs im Bereich bereits gewählt sind,
                // damit man entscheiden kann, ob der ALLE bzw KEINE Button gedrückt bzw. gezeichnet werden muss:
                if ( 2*numberOfSelectedWECUs > ecuCount) {
                    String setbuttontext = getResources().getString(R.string.Keine);
                    // Im Diagnosis_Screen setzen lassen:
                    screen.setSelectAllECUsOfECUKategorieBtn(setbuttontext);
                } else {
                    String setbuttontext = getResources().getString(R.string.Alle);
                    // Im Diagnosis_Screen setzen lassen:
                    screen.setSelectAllECUsOfECUKategorieBtn(setbuttontext);
                }
			}			
		}
	}
}
