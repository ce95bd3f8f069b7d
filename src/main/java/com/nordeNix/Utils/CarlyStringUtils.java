package com.nordeNix.Utils;

import java.security.InvalidParameterException;
import java.text.Normalizer;

/** Helper to limit displayed length of Strings to fit on screen */
public class CarlyStringUtils {
	
	/**
	 * Returns the input, optionally shortened to totalAllowedLength characters,
	 * the last three of which are replaced by "..." if totalAllowedLength is greater than 3.
	 */
	public static String shortenStringWithThreeDots(String input, int totalAllowedLength) {
			
		if (totalAllowedLength < 0) {
			throw new InvalidParameterException("You must specify a total length greater than -1");
		}
		
		//Default if not changed later on
		String processedInput = input;
		String additionalString = "";
		
		if (input.length() > totalAllowedLength) {
			if (totalAllowedLength > 3) {
				totalAllowedLength -= 3;
				additionalString = "...";
			}
			String subString = "";
			try {
				subString = input.substring(0,totalAllowedLength);
			} catch (final StringIndexOutOfBoundsException e) {
				// Keep empty prefix
			}
			
			processedInput = String.format("%s%s", subString, additionalString);
		}
		
		return processedInput;
		
	}
	

	
	/** 
	 *  Returns numer as string and limits String length to the desired number of comma/dot followed by 'digits' digits.
	 */
	public static String shortenNumStringToDigits(String numString, int digits, String decimal) {
		if ( numString.length() == 0 )
			return numString;
		
		String shortenedString;
		final int entryLength = numString.length()+1;
		
		if (digits < 0) {
			throw new InvalidParameterException("You must specify number of digits greater than -1");
		}

		if (!(decimal.equals(".")||decimal.equals(","))) {
			throw new InvalidParameterException("Decimal must equal ',' or '.'");
		}

		// Check if input is numeric
		String regex="\\d*[\\.,]{0,1}\\d*";
		if (!numString.matches(regex)) {
			throw new InvalidParameterException(String.format("Input string has wrong format: %s", numString));
		}
		
		//Default if not changed later on
		shortenedString = numString;
		
		//Check if input numString contains a decimal comma or dot
		int commaIndex = numString.indexOf(decimal);
		if (commaIndex==-1) return numString;
		
		// Only shorten if necessary, never cut off integer part
		if ( digits < entryLength && commaIndex != -1) {
							
			// Check if numString starts with ",." or "."
			if( commaIndex == 0 && digits != 0) {
				numString = "0" + numString;
				// adjust index
				commaIndex++;
			}
			
			if( commaIndex < digits ) {
				shortenedString = numString.substring(0, Math.min(digits+1, numString.length()));
			}
			else {
				// fill up integer part with last 0s (and maybe more), but no decimal		
				shortenedString = numString.substring(0, commaIndex);
			}			
		}
					
		return shortenedString;
	}
	
	/** Replaces German umlauts
	 */
	public static String replaceUmlauts(String input) {
	    //replace sharp s
	    String output = input.replaceAll("\u00df", "s");
	
	        // decompose accented characters and drop all non-ASCII parts
	        output = Normalizer.normalize(output, Normalizer.Form.NFD);
	        output = output.replaceAll("[^\\p{ASCII}]", "");

	        return output;
	    }
}
