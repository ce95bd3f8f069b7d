/*
 * Holds the CBS entries decoded from vehicle responses during one session, along with the CBS
 * model of the vehicle model currently selected in the shared MainDataManager. The constructor
 * resolves that model once. Each call to addCBSPackageForCBSParameterFromMSG searches a response
 * for the package that starts with one parameter's ID and copies it out. It then decodes the
 * package's data points through the model and appends the result to workableCBSParameters.
 */
package com.nordeNix.communication;

import com.nordeNix.DataClasses.CBSECU;
import com.nordeNix.DataClasses.CBSFahrzeugModell;
import com.nordeNix.DataClasses.CBSParameter;
import com.nordeNix.DataClasses.FahrzeugModell;
import com.nordeNix.DataClasses.WorkableCBSParameter;
import com.nordeNix.MainDataManager.MD_AllCBSFahrzeuge;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.CBSECUV;
import com.nordeNix.Protocol.ProtocolLogic;

import java.util.ArrayList;
import java.util.Hashtable;

public class CBSSessionInformation {

    /**
     * Gains one entry per successful add call, in call order; nothing in this class removes
     * entries.
     */
    public ArrayList<WorkableCBSParameter> workableCBSParameters = new ArrayList<>();

    public CBSFahrzeugModell cbsModell;

    /**
     * Requires MainDataManager to have a selected vehicle model, because its base name is read
     * without a null check.
     */
    public CBSSessionInformation(){
        FahrzeugModell tmpModell = MainDataManager.mainDataManager.ausgewahltesFahrzeugModell;
        String currentModellName = tmpModell.baseFahrzeug.name;
        Hashtable<String,CBSFahrzeugModell> table = MainDataManager.mainDataManager.allCBSFahrzeuge;
        this.cbsModell = MD_AllCBSFahrzeuge.getCBSFahrzeugFromTable(table,currentModellName);
    }

    /**
     * The cbsModell argument only supplies the package length here; decoding in
     * fillCBSPackageFromBuffer uses the field set by the constructor.
     */
    public boolean addCBSPackageForCBSParameterFromMSG(CBSParameter cbsParameter, CBSECU cbsECU, CBSFahrzeugModell cbsModell, CommAnswer msg){

        // Counts the space-separated tokens of the answer text and uses that count as the upper
        // bound of the search.
        int msgLength = msg.getAnswerString_BMW().split(" ").length;
        byte cbsID = (byte) (cbsParameter.cbsID & 0xff);
        // The search visits only package boundaries: with a package length of 8 it checks
        // positions 6, 14, 22 and so on while they stay below the token count.
        int startPositionToLookForPackageStart = 6;
        int cbsParameterLength = cbsModell.cbsParameterLength;

        int i;
        int startOfPackage = 0;
        byte tmpByte;
        for(i = startPositionToLookForPackageStart;i < msgLength;i += cbsParameterLength) {

            tmpByte = (byte) (ProtocolLogic.getByteAtIndexWithCheckSkippingHeader(i, msg.buffer).theValue & 0xff);
            if(tmpByte == cbsID){
                startOfPackage = i;
                break;
            }
        }

        // A match can never be at 0 because the search starts at 6, so 0 safely means "not found".
        if(startOfPackage == 0){
            // Index 2 of the stack trace names the method that called this one, so the log shows
            // who asked for the ID.
            MainDataManager.mainDataManager.myLogI(String.format("<CBS-ID-%02X-COULD-NOT-BE-READ>",(byte) cbsID),
                    " ->>"+Thread.currentThread().getStackTrace()[2].getMethodName());
            return false;
        }

        MainDataManager.mainDataManager.myLogI(String.format("<CBS-ID-%02X-WAS-SUCCESSFULLY-READ>",(byte) cbsID)
                ," ->>"+Thread.currentThread().getStackTrace()[2].getMethodName());

        // Copies exactly one package, starting at the matching ID byte, into a buffer of its own.
        byte[] packageBuffer = new byte[cbsParameterLength];
        for(i = 0;i < cbsParameterLength;i++){
            tmpByte = ProtocolLogic.getByteAtIndexWithCheckSkippingHeader(i + startOfPackage, msg.buffer).theValue;
            packageBuffer[i] = tmpByte;
        }

        WorkableCBSParameter wCBSParameter = new WorkableCBSParameter(cbsParameter,cbsECU);

        fillCBSPackageFromBuffer(wCBSParameter,packageBuffer);

        this.workableCBSParameters.add(wCBSParameter);

        return true;

    }

    /**
     * Each field is read from the package bytes by the data-point description the constructor's
     * model holds for it.
     */
    private void fillCBSPackageFromBuffer(WorkableCBSParameter cbsPackage, byte[] packageBuffer){

        cbsPackage.resetCount = CBSECUV.getValueForCBSDataPointFromCBSPackageBuffer(cbsModell.dpForResetCount,packageBuffer);
        cbsPackage.remainingAvailabilityInPercent = CBSECUV.getValueForCBSDataPointFromCBSPackageBuffer(cbsModell.dpForRemainingAvailabilityInPercent,packageBuffer);
        cbsPackage.dueDateMonth = CBSECUV.getValueForCBSDataPointFromCBSPackageBuffer(cbsModell.dpForDueDateMonth,packageBuffer);
        cbsPackage.dueDateYear = CBSECUV.getValueForCBSDataPointFromCBSPackageBuffer(cbsModell.dpForDueDateYear,packageBuffer);
        cbsPackage.remainingLifespan = CBSECUV.getValueForCBSDataPointFromCBSPackageBuffer(cbsModell.dpForRemainingLifespan,packageBuffer);
        cbsPackage.lifespanUnitType = CBSECUV.getValueForCBSDataPointFromCBSPackageBuffer(cbsModell.dpForLifespanUnit,packageBuffer);
        cbsPackage.maxDistanceForParameterInKM = CBSECUV.getValueForCBSDataPointFromCBSPackageBuffer(cbsModell.dpForMaxDistanceForParameterInKM,packageBuffer);
        cbsPackage.maxTimeForParameterInMonths = CBSECUV.getValueForCBSDataPointFromCBSPackageBuffer(cbsModell.dpForMaxTimeForParameterInMonths,packageBuffer);

        // Unit type 1 is converted to unit type 3, scaling the value by 10
        if(cbsPackage.lifespanUnitType == 1){
            // For example, a remaining lifespan of 25 with unit type 1 is stored as 250 with unit
            // type 3.
            cbsPackage.remainingLifespan = cbsPackage.remainingLifespan * 10;
            cbsPackage.lifespanUnitType = 3;
        }

        // Looked up after the conversion, so converted entries get the text for unit type 3.
        cbsPackage.lifespanUnitStr = MD_AllCBSFahrzeuge.getUnitStringForCBSUnitType(cbsPackage.lifespanUnitType);

    }
}
