/*
 * Lists every possible battery-type coding value by its key in a single-choice list and writes the
 * user's pick into the coding session. When its activity is created, the fragment registers itself
 * with the new-type screen. showAllCodingValuesForPossibility then stores the session and
 * possibility, fills the list and checks the value the session currently holds. A click applies
 * that value to the session and reports its key to the static screen handler, which must already
 * be set through setScreenHandler.
 */
package com.nordeNix.Screens.InAppFunctions.BatteryReset;

import android.os.Bundle;
import android.view.View;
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

public class Select_BatteryType_F extends SherlockListFragment {
	public ArrayAdapter<String> adapter;
	private ListView currentListView;

	private CodingPossibilityForECU currentPossibility;
	private CodingSessionInformation currentSession;
	/**
	 * Static, so one handler is shared by every instance of this fragment.
	 */
	private static InAppFunctions_BatteryReset_NewType_Screen screenHandler;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		currentListView = getListView();
		currentListView.setCacheColorHint(0);
		currentListView.setItemsCanFocus(false);
		currentListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		InAppFunctions_BatteryReset_NewType_Screen.setBatteryTypeFragment(this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) 
	{ 
		// The list position can be used directly as an index because the adapter's names are built
		// in the same order as possibleCodingValues.
		CodingValue currentCodingValue = currentPossibility.possibleCodingValues.get(position);
		CodingECUV.applyCodingPossibilityToSessionWithCodingValue(currentSession, currentPossibility, currentCodingValue);

		screenHandler.onBatteryTypeSelected(currentCodingValue.key);
	}  

	/**
	 * Each entry is tested against the current session byte, and the entries before the first
	 * match are explicitly unchecked. The loop stops at the first active value, so only one row is
	 * checked even if several values match the byte. If none match, no row is checked.
	 */
	private void selectCurrentBatteryType()
	{
		ResultFromByteExtraction byteFromSession = CodingECUV.getCurrentByteFromSessionForCodingPossibility(currentSession, currentPossibility);
		CodingValue tmpCodingValue;
		for (int i = 0; i < currentPossibility.possibleCodingValues.size(); i++)
		{
			tmpCodingValue = currentPossibility.possibleCodingValues.get(i);
			boolean entryIsActive = CodingECUV.codingValueIsActive(tmpCodingValue, byteFromSession);
			currentListView.setItemChecked(i, entryIsActive);
			if (entryIsActive)
			{
				break;
			}
		}
	}

	public static void setScreenHandler(InAppFunctions_BatteryReset_NewType_Screen screenHandlerNew)
	{
		screenHandler = screenHandlerNew;
	}

	/**
	 * This must run before any click, because onListItemClick reads the session and possibility
	 * stored here.
	 */
	public void showAllCodingValuesForPossibility(CodingSessionInformation session, CodingPossibilityForECU codingPossibilityBatteryType)
	{
			currentSession = session;
			currentPossibility = codingPossibilityBatteryType;

		List<CodingValue> valueList = currentPossibility.possibleCodingValues;
			ArrayList<String> nameOfValues = new ArrayList<String>();
			for (CodingValue val : valueList)
			{
				nameOfValues.add(val.key);
			}
			// The adapter is rebuilt on every call, so the list always shows the keys of the
			// possibility passed most recently.
			adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_muliple_choice_medium, nameOfValues);
			setListAdapter(adapter);

			selectCurrentBatteryType();
	}
}
