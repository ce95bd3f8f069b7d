package com.nordeNix.Utils;

public class HexUtil
{
    public static String getNextHexValueAsString(char seq)
    {
        String rtrn = "";
        try {
            int hex = Integer.parseInt("" + seq, 16);
            rtrn = Integer.toHexString((hex + 1) % 16).toUpperCase();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return rtrn;
    }
    /**
     *
     * @param hexString as String
     * @return the Hex to ASCII converted String
     */
    public static String hexStringToASCII (String hexString)
    {
        StringBuilder output = new StringBuilder();

        try
        {
            for (int i = 0; i < hexString.length (); i+=2)
            {
                String str = hexString.substring (i, i+2);
                output.append ((char)Integer.parseInt (str, 16));
            }
        }
        catch (IndexOutOfBoundsException e)
        {
            // Odd length: discard the partial result and return an empty string
            output.setLength(0);
        }

        return output.toString ();
    }

    /**
     * Convert byte array to hex string
     * @param b bytes to convert
     * @return space-separated lowercase hex values
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte b1 : b)
            sb.append(String.format("%02x ", b1));
        String bString = sb.toString();
        return bString.trim();
    }
}
