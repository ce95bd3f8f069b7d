package com.nordeNix.DataClasses;

import com.nordeNix.communication.CommAnswer;

public class CANMsg {

    public int canIDN = -1;
    public String canIDS = "";
    public int len = 0;
    public long msgN = 0;
    public String msgS = "";
    public boolean valid = false;   // Only "True" if a valid CAN msg was parsed
    public String sourceS = "";

    public CANMsg(CommAnswer input) {
        // Example for input "E40 08 F1 F0 3E 40 B3 08 6D 02"
        String tmpS = "";
        if (input == null) {
            // null yields a fixed sample message
            tmpS = "497 07 62 F1 00 00 05 0A 01";
        } else {
            tmpS = input.getAnswerString_BMW();
        }
        sourceS = tmpS;
        // Any failure leaves valid false, but fields parsed before the failure keep their values.
        try {
            // Extract canIDS
            canIDS = tmpS.substring(0, 3);
            canIDN = Integer.parseInt(canIDS, 16);
            // Extract len
            String lenS = tmpS.substring(4, 6);
            len = Integer.parseInt(lenS, 16);
            // Extract msgN & msgS
            msgS = tmpS.substring(6).replaceAll("\\s", "");
            // The payload must fit an unsigned 64-bit value. A parse failure here leaves msgN at 0 even
            // though msgS is already set.
            msgN = Long.parseUnsignedLong(msgS, 16);
            // If everything is ok for this point, we'll set valid=true. If anything fails, we'll remain valid=false.
            valid = true;
        } catch (Exception e) {
            // Do nothing, remain at initValues
        }
    }

}
