/*
 * Pairs an ECU with an optional fault code; the adapter uses ecuFehlerEntry when it is non-null
 * and falls back to wECU otherwise.
 */
package com.nordeNix.Screens.Diagnosis;

import com.nordeNix.DataClasses.ECUFehlerCode;
import com.nordeNix.DataClasses.WorkableECU;

public class RightSide_DiagnosisResultLineEntry {
	
	WorkableECU wECU;
	ECUFehlerCode ecuFehlerEntry;
	
	public RightSide_DiagnosisResultLineEntry(WorkableECU wECUx, ECUFehlerCode ecuFehlerEntryx) 
	{
		wECU = wECUx;
		ecuFehlerEntry = ecuFehlerEntryx;
	}

}
