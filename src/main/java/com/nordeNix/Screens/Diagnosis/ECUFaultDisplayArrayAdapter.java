/*
 * Builds one list row per RightSide_DiagnosisResultLineEntry. A row that carries a fault code
 * shows the ECU name, fault text, formatted code and a clearing checkbox. A row without one shows
 * a message about whether the ECU answered. DiagConstants brand checks and the fault's fehlerType
 * decide how text and code are formatted. Ticking a checkbox sets selectedForClearing on the
 * fault's WorkableECU, redraws the list and calls back into the hosting Diagnosis_Screen. The
 * context passed in must therefore be a Diagnosis_Screen.
 */
package com.nordeNix.Screens.Diagnosis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.MainDataManager.MainDataManager;

import java.util.List;

public class ECUFaultDisplayArrayAdapter extends ArrayAdapter<RightSide_DiagnosisResultLineEntry> {
	
	private static final boolean DEBUG = true;
	
	private MainDataManager mainDataManager = MainDataManager.mainDataManager;
	
	private Context mContext;
	/**
	 * Refers to the same list object that was handed to the ArrayAdapter superclass.
	 */
	List<RightSide_DiagnosisResultLineEntry> allEntriesOnRightSide;
	
	public ECUFaultDisplayArrayAdapter(Context context, int textViewResourceId, List<RightSide_DiagnosisResultLineEntry> allEntriesOnRightSidex) 
	{
		super(context, textViewResourceId, allEntriesOnRightSidex);
	
		allEntriesOnRightSide = allEntriesOnRightSidex;
		mContext = context;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the listeners and visibility of its previous entry, which is why
		// each branch below sets visibility explicitly.
		View v = convertView;
		
		if (v == null) 
		{
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_item_ecu_fehler, null);		
		}
		
		v.setFocusable(true);
		// This row-level click only logs; selection changes happen through the checkbox listener.
		v.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				if (DEBUG) 
				{ 
					mainDataManager.myLogI(this.getClass().getSimpleName()," ->>" 
							+ Thread.currentThread().getStackTrace()[2].getMethodName()); 
				}				
			}
		});

		// Get line to be displayed on right side of screen
		final RightSide_DiagnosisResultLineEntry tmpEntryForOneLine = getItem(position);
		
		// With a null item, a recycled row is returned unchanged and still shows its previous
		// content.
		if (tmpEntryForOneLine != null)
		{
			TextView ecuNameTV = (TextView)v.findViewById(R.id.ecuName);
			
			TextView fehlerTextTV = (TextView)v.findViewById(R.id.fehlerTextlong);

			TextView fehlerCodeshortLTV = (TextView)v.findViewById(R.id.fehlerCodeshortL);
			TextView fehlerCodeTV = (TextView)v.findViewById(R.id.fehlerCodeshort);
			final CheckBox selectedForClearingCB = (CheckBox)v.findViewById(R.id.checkBox);
			
			// These stay empty when none of the brand checks below matches.
			String ecuName = "";
			String fehlerText = "";
			String fehlerCode = "";
			 if (tmpEntryForOneLine.ecuFehlerEntry != null)
			 {
				 ecuName = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getName();
				
				 // fehlerTextTV
				 if (DiagConstants.isBMW() || DiagConstants.isBMWBike())
				 {
					 // Type 1 prints the code as six uppercase hex digits; for example, code
					 // 0x2F4A becomes "002F4A".
					 if (tmpEntryForOneLine.ecuFehlerEntry.fehlerType == 1)
					 {
						 fehlerText = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getFehlerTextForFehlerCode(tmpEntryForOneLine.ecuFehlerEntry.fehlerCode);						
						 fehlerCode = String.format("%06X",tmpEntryForOneLine.ecuFehlerEntry.fehlerCode);
					 }
					 else
					 {
						 // Other types build the label from the OBD-format string minus its first
						 // two characters. For example, type 2 with "0x0301" gives "OBD02 P0301".
						 fehlerText = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getOBDFehlerTextForFehlerCode(tmpEntryForOneLine.ecuFehlerEntry.fehlerCode);						
						 fehlerCode = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getFehlerCodeOBDFormatForFehlerCode(tmpEntryForOneLine.ecuFehlerEntry.fehlerCode);
						 fehlerCode = fehlerCode.substring(2); // Remove 0x
						 fehlerCode = String.format("OBD0%X P%s",tmpEntryForOneLine.ecuFehlerEntry.fehlerType, fehlerCode);
					 }					 
				 }
				 
				 // The brand checks are separate ifs, not else-ifs, so if more than one were true
				 // the later block's text and code would win.
				 if (DiagConstants.isMB())
				 {
					 if (tmpEntryForOneLine.ecuFehlerEntry.fehlerType == 1)
					 {
						 // For type 1 the OBD-format string is passed through the prefix method to
						 // produce the displayed code.
						 fehlerText = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getFehlerTextForFehlerCodeMB(tmpEntryForOneLine.ecuFehlerEntry.fehlerCode);						
						 fehlerCode = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getFehlerCodeOBDFormatForFehlerCode(tmpEntryForOneLine.ecuFehlerEntry.fehlerCode);
						 fehlerCode = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getFehlerCodePrefixFormatforFehlerCodeMB(fehlerCode);
					 }
					 else
					 {
						 fehlerText = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getOBDFehlerTextForFehlerCode(tmpEntryForOneLine.ecuFehlerEntry.fehlerCode);						
						 fehlerCode = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getFehlerCodeOBDFormatForFehlerCode(tmpEntryForOneLine.ecuFehlerEntry.fehlerCode);
						 fehlerCode = fehlerCode.substring(2); // Remove 0x
						 fehlerCode = String.format("OBD0%X P%s",tmpEntryForOneLine.ecuFehlerEntry.fehlerType, fehlerCode);
					 }					 
				 }
				 
				 // This branch does not look at fehlerType; every fault takes the same text and
				 // prefix path.
				 if (DiagConstants.isVW())
				 {
					 fehlerText = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getFehlerTextForFehlerCodeMB(tmpEntryForOneLine.ecuFehlerEntry.fehlerCode);						
					 fehlerCode = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getFehlerCodeOBDFormatForFehlerCode(tmpEntryForOneLine.ecuFehlerEntry.fehlerCode);
					 fehlerCode = tmpEntryForOneLine.ecuFehlerEntry.theWECU.getFehlerCodePrefixFormatforFehlerCodeMB(fehlerCode);
				 }

				 // The position tag is read back only for the debug log in the click listener.
				 selectedForClearingCB.setTag(Integer.valueOf(position));
					
				 // show it according to settings
				 fehlerCodeTV.setVisibility(View.VISIBLE);
				 fehlerCodeTV.setText(fehlerCode);
				 fehlerCodeshortLTV.setVisibility(View.VISIBLE);
				 selectedForClearingCB.setVisibility(View.VISIBLE);
				 
				 // Fault Code belongs to selected for clearing ECU => Fault Code is also selected for clearing
				 boolean faultCodeIsCheckedBecauseItsWECUIsChecked = tmpEntryForOneLine.ecuFehlerEntry.theWECU.selectedForClearing;
				 // The box mirrors the ECU-wide flag, so every fault row of the same ECU shows the
				 // same checked state.
				 selectedForClearingCB.setChecked(faultCodeIsCheckedBecauseItsWECUIsChecked);
				 
				 selectedForClearingCB.setOnClickListener(new View.OnClickListener()
			     {

					@Override
					public void onClick(View v) 
					{
						if (DEBUG) 
						{ 
							mainDataManager.myLogI(this.getClass().getSimpleName()," -> CB checked/unchecked: " 
									+ Integer.toString((Integer)v.getTag()) ); 
						}
						
						// Looks up the item by the captured position at click time and changes its
						// ECU's flag, which affects all of that ECU's fault rows.
						WorkableECU tmpWECU = getItem(position).ecuFehlerEntry.theWECU;
						tmpWECU.selectedForClearing = ((CheckBox)v).isChecked();
						
						// Redrawing lets other rows of the same ECU pick up the new checked state,
						// and the screen callback then refreshes its counters.
						notifyDataSetChanged();
						
						// update 'selected for clearing' ECU counter and code counter
						((Diagnosis_Screen)mContext).updateAllDependingDataOnScreen();
					}			     	
			     });				 
			 }
			 else
			 {
				 // no Fault Code
				 
				 // handle ECU selected for Clearing but w/o fault code
				 // positive response no fault
				 if (tmpEntryForOneLine.wECU.responseType == 21)
				 {	
					 // In this branch ecuFehlerEntry is null, so the entry's wECU must be non-null
					 // or this dereference fails.
					 ecuName = tmpEntryForOneLine.wECU.getName();
					 
					 // Only isBMW is tested here, not isBMWBike, so a bike-only setup with no
					 // other match leaves the text empty.
					 if (DiagConstants.isBMW())
					 {
						 // Message as BMW String		 
						 fehlerText = ((Diagnosis_Screen)mContext).getString(R.string.SelectEcuForClearing_ValidResponseFromECUWithoutFault);
					 }
					
					 if (DiagConstants.isMB())
					 {
						 // Message as MB String		 
						 fehlerText = ((Diagnosis_Screen)mContext).getString(R.string.SelectEcuForClearing_ValidResponseFromECUWithoutFaultMB);
					 }
					 
					 if (DiagConstants.isVW())
					 {
						 fehlerText = ((Diagnosis_Screen)mContext).getString(R.string.SelectEcuForClearing_ValidResponseFromECUWithoutFault);
					 }

					 // Hides the code, its label and the checkbox, so a recycled fault row does
					 // not show a stale code or box.
					 fehlerCodeshortLTV.setVisibility(View.GONE);
					 fehlerCodeTV.setVisibility(View.GONE);
					 
					 selectedForClearingCB.setVisibility(View.GONE);
					 
				 }
				 else
				 {
					 // no OK response received from ECU
					 
					 ecuName = tmpEntryForOneLine.wECU.getName();
					 // Covers every responseType other than 21.
					 fehlerText = ((Diagnosis_Screen)mContext).getString(R.string.SelectEcuForClearing_NoValidResponseFromECU);
					 
					 fehlerCodeshortLTV.setVisibility(View.GONE);
					 fehlerCodeTV.setVisibility(View.GONE);
					 
					 selectedForClearingCB.setVisibility(View.GONE);
					 
				 }
			 }
						 
			 // Set once after all branches, so the values chosen above always reach the views.
			 ecuNameTV.setText(ecuName);
			 
			 fehlerTextTV.setText(fehlerText);
		}
		
	    return v;
	}	


}
