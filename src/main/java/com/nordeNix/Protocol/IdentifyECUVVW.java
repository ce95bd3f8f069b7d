/*
 * Prepares the adapter for a CAN session. It reads the voltage, sends a fixed list of AT setup
 * commands, applies the long timeout when the speed flag asks for it, and reports progress. It
 * then sets protocol ID 50 and runs the fault reader. It always returns null, so callers never
 * receive an identified variant from it.
 */
package com.nordeNix.Protocol;

import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Screens.Home.ProgressDialogDuringConnectionTest_F;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;

public class IdentifyECUVVW extends ProtocolLogic {

    public static InterBase inter 							= null;

    public static int	commTag 									= 0;
    public static int	requiredNumberOfRepetitionForIDMsgToBeSent	= 1;

    public static ECUVariant testCommunication() {
        inter = InterBT.getSingleton();
        // The voltage is read before the reset and protocol setup below.
        CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATRV")); // zum Auslesen der Volt
        extractVoltageFromELMResponse(tmpCommAnswer);

        inter.getResponseToCommMessage(createCommMessageELM("ATZ"));
        inter.getResponseToCommMessage(createCommMessageELM("ATSP 6"));
        inter.getResponseToCommMessage(createCommMessageELM("ATCAF 0")); 	// CAN auto formatting off
        inter.getResponseToCommMessage(createCommMessageELM("ATAL"));
        inter.getResponseToCommMessage(createCommMessageELM("ATV1"));
        inter.getResponseToCommMessage(createCommMessageELM("ATCFC 0"));
        inter.getResponseToCommMessage(createCommMessageELM("ATH 1"));

        inter.getResponseToCommMessage(createCommMessageELM("ATST 40"));

        if (MainDataManager.mainDataManager.communicationSpeedFlagValue == -2 ) {
            setElmTimeoutLong();
        }
        ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);

        // Success is always reported as true here; the dialog code is 1 in Bluetooth mode and 3
        // otherwise.
        if (Home_Screen.canContinueWithConnectionTest) {
            if (mainDataManager.appModeIsBluetooth()) {
                ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(1, "identSuc", true);
            } else {
                ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(3, "identSuc", true);
            }

        }
        mainDataManager.workableModell.setCommunicationProtocolIDToUse(50);

        // The flag is fixed at true, so findeAlleFehler runs on every call, after protocol 50 has
        // been set.
        boolean specialTestingIsOn = true;
        if (specialTestingIsOn) {
            FehlerLesenECUVVW.findeAlleFehler();
        }

        return null;
    }
}
