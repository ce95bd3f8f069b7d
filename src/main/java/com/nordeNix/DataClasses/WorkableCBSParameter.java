/*
 * Pairs a CBS parameter with its CBS ECU and stores the values read for it, such as remaining
 * lifespan, reset count and the due month and year. From these it derives the date that lies one
 * maximum time interval before the due date.
 */
package com.nordeNix.DataClasses;

public class WorkableCBSParameter {
    public CBSParameter			parameter;
    public CBSECU			ecu;

    public int				maxDistanceForParameterInKM;
    public int				maxTimeForParameterInMonths;
    
    public int				remainingLifespan;
    public int				remainingAvailabilityInPercent;
    public int				lifespanUnitType;
    public String			lifespanUnitStr;
    public int				resetCount;
    public int				dueDateMonth;
    public int				dueDateYear;

	public WorkableCBSParameter(CBSParameter parameter, CBSECU ecu) {
		this.parameter = parameter;
		this.ecu = ecu;
	}

	/**
	 * Counts months since 2000 and subtracts maxTimeForParameterInMonths. Due 3/2020 with 24
	 * months gives 243 - 24 = 219, which is 03/2018. Due 12/2020 gives 228, and its zero remainder
	 * is mapped to 12/2018. Returns null when the due month is 0 or above 12, or when the
	 * resulting year is outside 2001 to 2049.
	 */
	public String getLastResetDateString() {
		String result = null;
		if (dueDateMonth != 0 && dueDateMonth <= 12) {
			int numberOfMonthsAfter2000OfNextDue = dueDateMonth + 12*(dueDateYear - 2000);
			int numberOfMonthsAfter2000OfLastReset = numberOfMonthsAfter2000OfNextDue - maxTimeForParameterInMonths;
			int dueDateMonthOfRemainingAvailability = numberOfMonthsAfter2000OfLastReset % 12;
			int dueDateYearOfRemainingAvailability = 2000 + (numberOfMonthsAfter2000OfLastReset / 12); 
			if (dueDateMonthOfRemainingAvailability == 0) {
				dueDateMonthOfRemainingAvailability = 12;
				dueDateYearOfRemainingAvailability--;
			}
			if (dueDateYearOfRemainingAvailability > 2000 && dueDateYearOfRemainingAvailability < 2050) {
				result = String.format("%02d/%d", dueDateMonthOfRemainingAvailability, dueDateYearOfRemainingAvailability);
			}
		}
		return result;
	}
}
