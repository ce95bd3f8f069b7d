/*
 * Shows the names of the engine unit's parameters in a list and passes the user's pick to the
 * hosting SelectParameter_Screen. Once the activity exists, onActivityCreated caches
 * MainDataManager and calls loadParametersForCurrentEngine. That method picks the parameter list
 * by brand and connection type, stores it on the activity, and builds either a draggable or a
 * click adapter from the names. onListItemClick then either remembers the clicked position in a
 * static field until a target field is chosen, or hands the position and the field straight to the
 * activity.
 */
package com.nordeNix.Screens.Parameter;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.MainDataManager.MainDataManager;

import java.util.List;

public class Select_Parameter_F extends SherlockListFragment {
    private static final boolean DEBUG = true;
    /**
     * Static, so the remembered position is shared by every instance and outlives the fragment; it
     * starts at -1 before any click records a position.
     */
    private static int selectedParameterFromList = -1;
    MainDataManager mainDataManager;

    public Select_Parameter_F() {
    }

    public static int getSelectedParameterFromList() {
        return selectedParameterFromList;
    }

    public static void setSelectedParameterFromList(int selectedParameterFromList) {
        Select_Parameter_F.selectedParameterFromList = selectedParameterFromList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            // Debug trace that logs the method name read from frame 2 of the current thread's
            // stack trace.
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (DEBUG) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        }
        // loadParametersForCurrentEngine reads this instance field, so it must be set before that
        // call.
        mainDataManager = MainDataManager.mainDataManager;
        // LADE ALLE PARAMETER FÜR DEN MOTOR
        if (DiagConstants.isBMW()) {
            // The variant found here is local to this block; loadParametersForCurrentEngine looks
            // the engine unit up again itself.
            WorkableECU engineECU = mainDataManager.workableModell.getAnyWorkableECUInGroup_BMW(0x12);
            ECUVariant identifiedVariant = engineECU != null ? engineECU.identifiedVariant : null;
        }
        if (DiagConstants.isMB()) {
            ECUVariant identifiedVariant = mainDataManager.workableModell.findFirstWorkableECUWithFrageAntwort_MB("0x7E0").identifiedVariant;
        }
        loadParametersForCurrentEngine();
    }

    public void loadParametersForCurrentEngine() {
        // Multiframe capability means any USB connection, or Bluetooth only when the protocol id
        // is 0x26. For example, Bluetooth with 0x26 gives true, Bluetooth with any other id gives
        // false, and USB gives true whatever the id.
        int selectedCommunicationProtocolType = MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse();
        boolean multiframeCapableMode = false;
        if (mainDataManager.appModeIsUSB() || (mainDataManager.appModeIsBluetooth() && selectedCommunicationProtocolType == 0x26)) {
            multiframeCapableMode = true;
        }
        List<ECUParameter> allSortedParametersForSelectedECU = null;
        if (DiagConstants.isBMW()) {
            if (multiframeCapableMode) {
                // Each guard below returns before any adapter is set. So on a missing manager,
                // model, engine unit, variant or multiframe list, the list keeps its previous
                // content and the activity's parameter field is not updated.
                if (mainDataManager == null) {
                    if (DEBUG) {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " mainDataManager == null");
                    }
                    return;
                }
                if (mainDataManager.workableModell == null) {
                    if (DEBUG) {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " mainDataManager.workableModell");
                    }
                    return;
                }
                if (mainDataManager.workableModell.getAnyWorkableECUInGroup_BMW(0x12) == null) {
                    if (DEBUG) {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " mainDataManager.workableModell.getAnyWorkableECUInGroup(0x12)");
                    }
                    return;
                }
                if (mainDataManager.workableModell.getAnyWorkableECUInGroup_BMW(0x12).identifiedVariant == null) {
                    if (DEBUG) {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " mainDataManager.workableModell.getAnyWorkableECUInGroup(0x12).identifiedVariant");
                    }
                    return;
                }
                if (mainDataManager.workableModell.getAnyWorkableECUInGroup_BMW(0x12).identifiedVariant.parameterListOnlyForMultiframeCapableConnection == null) {
                    if (DEBUG) {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " mainDataManager.workableModell.getAnyWorkableECUInGroup(0x12).identifiedVariant.parameterListOnlyForMultiframeCapableConnection");
                    }
                    return;
                }
                // The engine unit is looked up afresh for each check, and the multiframe list is
                // read only after all the guards pass.
                List<ECUParameter> allParametersForTheIdentifiedECUonlyMWBInMultiframeCapableMode = mainDataManager.workableModell.getAnyWorkableECUInGroup_BMW(0x12).identifiedVariant.parameterListOnlyForMultiframeCapableConnection;
                // FALL BACK TO THE NORMAL PARAMETER LIST IF NO MULTIFRAME PARAMETERS EXIST
                if (!allParametersForTheIdentifiedECUonlyMWBInMultiframeCapableMode.isEmpty()) {
                    allSortedParametersForSelectedECU = allParametersForTheIdentifiedECUonlyMWBInMultiframeCapableMode;
                } else {
                    allSortedParametersForSelectedECU = mainDataManager.workableModell.getAnyWorkableECUInGroup_BMW(0x12).identifiedVariant.parameterList;
                }
            } else {
                // Without multiframe capability, the identified variant's regular parameterList is
                // used. This path has none of the guards above, so the engine unit and its variant
                // must exist.
                WorkableECU wecu=mainDataManager.workableModell.getAnyWorkableECUInGroup_BMW(0x12);
                ECUVariant ecuv=wecu.identifiedVariant;
                int id=ecuv.id;
                allSortedParametersForSelectedECU = ecuv.parameterList;
            }
        }
        // ===============================================
        if (DiagConstants.isMB()) {
            // For Mercedes, the engine unit is found by its request string, and its variant's
            // parameterList is used without further checks.
            ECUVariant ecuv = mainDataManager.workableModell.findFirstWorkableECUWithFrageAntwort_MB("0x7E0").identifiedVariant;
            allSortedParametersForSelectedECU = ecuv.parameterList;
        }
        // ACHTUNG!!! DIESE PARAMETER WERDEN SPÄTER GEBRAUCHT!
        SelectParameter_Screen selectParameterScreen = (SelectParameter_Screen) getActivity();
        // The activity keeps this same list so that a clicked position can be mapped back to its
        // ECUParameter later; the indexes here and in the adapter must match.
        selectParameterScreen.allSortedParametersForSelectedECU = allSortedParametersForSelectedECU;
        // =========================================================================
        // GET PARAMETER LIST
        String[] ecuParameterNamen = new String[allSortedParametersForSelectedECU.size()];
        int intCounterParameter = 0;
        for (ECUParameter tmpECUParameter : allSortedParametersForSelectedECU) {
            ecuParameterNamen[intCounterParameter++] = tmpECUParameter.name;
        }
        // =========================================================================
        // FILL LIST WITH PARAMETERS FOR SELECTION
        if (SelectParameter_Screen.isSupportDrag()) {
            // With drag support, each row can be long-pressed to drag its position as clip text;
            // otherwise the rows are plain click items.
            DraggableLinesListView_ArrayAdapter adapter = new DraggableLinesListView_ArrayAdapter(getActivity(), R.layout.rowlayout_draggablelines, ecuParameterNamen);
            setListAdapter(adapter);
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.parameter_list_item_for_click, ecuParameterNamen);
            setListAdapter(adapter);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        SelectParameter_Screen parameterScreen = (SelectParameter_Screen) getActivity();
        int indexOfFieldForParameter = SelectParameter_Screen.getSelectedFieldForParameter();
        // -1 == NO FIELD SELECTED YET
        if (indexOfFieldForParameter == -1) {
            // With no target field yet, the info bar shows the prompt plus the clicked name, and
            // the position is stored for a later field choice.
            String stringForInfobar = getString(R.string.Parameter_ParameterLSelectField) + "\n" + l.getItemAtPosition(position);
            parameterScreen.changeTextInLeftBar(stringForInfobar, "#FFAA00");
            //REMEMBER SELECTED PARAMETER
            setSelectedParameterFromList(position);
        } else {
            // With a field already chosen, the activity places the parameter at this position into
            // that field index directly.
            parameterScreen.acceptNewParameterInField(position, indexOfFieldForParameter);
        }
    }

    @Override
    public void onResume() {
        // Resuming does nothing beyond the framework call, so the list is not reloaded here.
        super.onResume();
    }
}
