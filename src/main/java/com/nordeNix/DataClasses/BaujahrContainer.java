package com.nordeNix.DataClasses;

// This class is used to generate a range of years for selecting purposes
public class BaujahrContainer {

    public int startYear;
    public int stopYear;

    public BaujahrContainer(int startYear, int stopYear) {
        this.startYear = startYear;
        this.stopYear = stopYear;
    }

    /**
     * Example: 2000 to 2002 gives {"-", "2000", "2001", "2002"}. stopYear equal to startYear - 1
     * gives only "-", and anything lower throws.
     */
    public String[] buildBaujahrArray() {
        // one entry per year plus a leading "-" entry
        int arrayLength = ((stopYear-startYear)+1)+1;
        String[] result = new String[arrayLength];
        result[0] = "-";
        for (int i=1; i<arrayLength; i++) {
            int yearForArray = startYear + (i-1);
            result[i] = Integer.toString(yearForArray);
        }
        return result;
    }
}
