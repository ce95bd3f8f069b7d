/*
 * Describes one vehicle model for CBS: its ECUs, the parameter length, a reset message value and
 * one data point for each CBS field, such as due date, remaining lifespan and reset count. The
 * constructor creates only the ECU list, so every data point starts as null.
 */
package com.nordeNix.DataClasses;

import java.util.ArrayList;

public class CBSFahrzeugModell {
    public String name;
    public int cbsParameterLength;
    public ArrayList<CBSECU> allCBSEcus;
    public int resetMsg;

    public CBSFahrzeugModell() {
        allCBSEcus = new ArrayList<CBSECU>();
    }

    public CBSDataPointForParameter dpForRemainingAvailabilityInPercent;
    public CBSDataPointForParameter dpForDueDateYear;
    public CBSDataPointForParameter dpForDueDateMonth;
    public CBSDataPointForParameter dpForRemainingLifespan;
    public CBSDataPointForParameter dpForMaxTimeForParameterInMonths;
    public CBSDataPointForParameter dpForMaxDistanceForParameterInKM;
    public CBSDataPointForParameter dpForLifespanUnit;
    public CBSDataPointForParameter dpForResetCount;
}
