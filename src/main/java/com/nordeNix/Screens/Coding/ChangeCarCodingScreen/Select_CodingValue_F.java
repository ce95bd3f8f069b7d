package com.nordeNix.Screens.Coding.ChangeCarCodingScreen;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.DataClasses.CodingValue;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.communication.CodingSessionInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment for the coding values of one possibility. Which rows are checked always comes from
 * the session bytes, never from the click itself.
 */
public class Select_CodingValue_F extends SherlockListFragment {

	private ListView currentListView;

	public CodingPossibilityForECU currentPossibility;

	private CodingSessionInformation currentSession;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.currentListView = this.getListView();
		this.currentListView.setCacheColorHint(0);
		this.currentListView.setItemsCanFocus(false);
		// Multiple-choice mode lets selectAndDeselectCurrentValues check any number of rows,
		// including none, to match whatever the session holds.
		this.currentListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
	}

	/**
	 * Requires showAllCodingValuesForPossibility to have run first; until then currentSession and
	 * currentPossibility are null.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// add active line to list of edited lines
		if (!this.currentSession.linesToWrite
				.contains(this.currentPossibility.lineIndexInNetData)) {
			// The line index is added only once, however often values on this line are clicked.
			this.currentSession.linesToWrite
					.add(this.currentPossibility.lineIndexInNetData);
		}

		// retrieve the coding value for the selected item
		CodingValue currentCodingValue = this.currentPossibility.possibleCodingValues
				.get(position);

		// Set current changes to loaded session
		CodingECUV.applyCodingPossibilityToSessionWithCodingValue(
				this.currentSession, this.currentPossibility,
				currentCodingValue);

		// The click has already toggled the row in multiple mode, so all rows are re-checked from
		// the session just written.
		this.selectAndDeselectCurrentValues();

		// Schedule refresh of coding menu items
		ChangeCarCoding_Screen.theScreen.refreshScreen();

	}

	/**
	 * Row i is matched to possibleCodingValues index i. This holds because the adapter rows are
	 * built in that same order.
	 */
	public void selectAndDeselectCurrentValues() {

		// Retrieve relevant byte data from session
		ResultFromByteExtraction byteFromSession = CodingECUV
				.getCurrentByteFromSessionForCodingPossibility(
						this.currentSession, this.currentPossibility);

		// Get all coding values for the current possibility
		for (int i = 0; i < this.currentPossibility.possibleCodingValues.size(); i++) {
			CodingValue tmpCodingValue = this.currentPossibility.possibleCodingValues
					.get(i);

			// See if the session provides one of the available values for
			// selection
			boolean entryIsActive = CodingECUV.codingValueIsActive(tmpCodingValue,
					byteFromSession);

			// set item accordingly
			this.currentListView.setItemChecked(i, entryIsActive);
		}
	}


	/**
	 * Call this only after onActivityCreated, because the final re-check uses currentListView.
	 */
	public void showAllCodingValuesForPossibility(
			final CodingPossibilityForECU possibility) {

		// Use the active session within the class
		this.currentSession = ChangeCarCoding_Screen.currentModdedSession;

		// Initialize the current possibility for the class
		this.currentPossibility = possibility;

		// Retrieve all possible coding values for the selected item
		List<CodingValue> valueList;
		valueList = this.currentPossibility.possibleCodingValues;

		// Loop through all possible coding values for the possibility
		ArrayList<String> nameOfValues = new ArrayList<String>();
		for (CodingValue val : valueList) {
			// Row order equals possibleCodingValues order, so a clicked position can index that
			// list directly.
			nameOfValues.add(val.key);
		}

		// Set contents of the list for the current coding screen item
		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
				this.getActivity(), R.layout.simple_list_item_muliple_choice_medium,
				nameOfValues);

		// Render contents of listAdapter
		this.setListAdapter(listAdapter);

		// make sure items are set correctly
		this.selectAndDeselectCurrentValues();

	}

	/**
	 * Only the rows are removed; the session and possibility fields are kept.
	 */
	public void clearListView() {
		this.setListAdapter(null);
	}

}
