/*
 * Packs a length code and up to four following bytes into value, whose size depends on that code,
 * and renders it as spaced hex for logging. Only the constructor writes value; showYourself and
 * the static toHexString read it.
 */
package com.nordeNix.DataClasses;

import android.util.Log;

public class DMERef {
	 public byte[] value;
	    
	    public DMERef(int length, int b1, int b2, int b3, int b4) {
	        
	        // Only the low 8 bits of length pick the case, so 260 behaves like 4. Codes 2 and 4
	        // keep one and two data bytes; 7, 8 and any other code keep all four. Example: length
	        // 4, b1 0x12, b2 0x34 gives 04 12 34.
	        switch((byte)length) {        
	        case (byte)2: value = new byte[2]; 
	        value[0] = (byte) length;
	        value[1] = (byte) b1;
	            break;
	        case (byte)4: value = new byte[3]; 
	        value[0] = (byte) length;
	        value[1] = (byte) b1;
	        value[2] = (byte) b2;
            break;
	        case (byte)7: value = new byte[5];
	        value[0] = (byte) length;
	        value[1] = (byte) b1;
	        value[2] = (byte) b2;
	        value[3] = (byte) b3;
	        value[4] = (byte) b4;
	            break;
	        case (byte)8: value = new byte[5];
	        value[0] = (byte) length;
	        value[1] = (byte) b1;
	        value[2] = (byte) b2;
	        value[3] = (byte) b3;
	        value[4] = (byte) b4;
            break;
	        default: value = new byte[5]; // if we don't know the length, we make the maximum
	        value[0] = (byte) length;
	        value[1] = (byte) b1;
	        value[2] = (byte) b2;
	        value[3] = (byte) b3;
	        value[4] = (byte) b4;
	            break;  
	        }
	    }
	    
	    public void showYourself() {
			String TAG = this.getClass().getSimpleName();
			Log.i(TAG, " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
			Log.i(TAG, "   DMERef: " + toHexString(value));
		}
		
		/**
		 * Formats each byte as two uppercase hex digits separated by spaces. Negative bytes print
		 * as their unsigned value, so {0x04, -1} gives "04 FF", and an empty array gives "".
		 */
		public static String toHexString(byte[] byteArray) {
		    String returnString = "";
		    for(byte b : byteArray)
		    	if (returnString.equals("")) returnString = String.format("%02X", b);
		    	else returnString += String.format(" %02X", b);
		    return returnString;
		}

}
