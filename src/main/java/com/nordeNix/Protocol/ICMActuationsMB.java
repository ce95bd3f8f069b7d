/*
 * Drives an instrument cluster through InterBT with ELM-style text commands: it writes text to the
 * display, moves the speedometer and engine-speed gauges, and switches control lights. Every
 * public action builds hex command strings and passes them to sendMsgsToIcmWithWakeup. That method
 * sets the shared speed flag to 10, sends 3E 02 on the 01C/222 pair, switches to 5B4/4F4, sends
 * each command followed by a keep-alive, and restores the flag. The static inter field is shared
 * state, set by the pairing helpers before any request.
 */
package com.nordeNix.Protocol;

import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Utils.HexUtil;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ICMActuationsMB extends ProtocolLogic {
	private static InterBase inter;
	
	private static final String COMMUNICATION_PARTNER_01C = "222";
	
	private static final String SPEEDOMETER_INDEX = "01";
	private static final String ENGINE_SPEED_INDEX = "02";
	
	/**
	 * Callers must set these before writing text, since all default to 0. lineSize is the most
	 * characters per display message, lineCount caps how many messages are taken, and
	 * lineSizeForCalibration is the dash count on each side of a calibration label.
	 */
	public static int lineSize; 
	public static int lineSizeForCalibration; 

	public static int lineCount;

	public static String stringToWriteToDisplayMB;
	
	

	
	
	public static void writeTextToDisplayMB(String displayText) {
		List<String> msgs = convertMultiLineStringToMessageList(displayText);
		sendMsgsToIcmWithWakeup(msgs);
	
	}

	private static List<String> convertMultiLineStringToMessageList(String stringToWriteToDisplayMB) {
		
		// split drops trailing empty strings, so a final newline adds nothing; an empty inner line
		// still consumes a line but produces no message and leaves the y offset unchanged.
		String[] lines = stringToWriteToDisplayMB.split("\n");
		int letterPos = 0;
		int countForLine;
		int startPos, endPos = 0;
		String line;
		String tmpPart;
		String msg;
		final byte DEFAULT_FIRST_LINE_Y_POS = 10;
		final byte DEFAULT_LINE_SPACE = 10;
		final byte DEFAULT_FONT = 0;		
		
		List<String> result = new ArrayList<String>();
		byte textOffsetY = DEFAULT_FIRST_LINE_Y_POS;
		
		

		// The cap is tested only before each input line, so all parts of the last line taken are
		// kept even past lineCount; running out of lines ends the loop through the caught index
		// exception, and lineCount 0 yields an empty list.
		while (result.size() < lineCount) {
			try {	
				line = lines[letterPos];
				countForLine = 0;
				endPos = 0;
			} 
			catch ( Exception e) {
				return result;
			}

			// split the line into parts of at most lineSize characters
			for (;endPos < line.length();countForLine++) {
				// Example with lineSize 20 and a 45-character line: parts [0,20), [20,40) and
				// [40,45) give three messages at y 10, 20, 30; lineSize must be above zero for
				// endPos to advance.
				startPos = (countForLine * (lineSize));

				endPos = ((startPos + lineSize) >= (line.length())) ?  (line.length()) : (startPos + lineSize);

				tmpPart = line.substring(startPos , endPos);	
				
				// Trimming happens after cutting, so a shorter part still takes its own y slot.
				tmpPart = tmpPart.trim();

				msg = convertStringToMessageAsHexStringMB(tmpPart, textOffsetY, DEFAULT_FONT);
				result.add(msg);
				// The offset carries across input lines and is a byte, so += narrows: 120 + 10 is
				// stored as -126, whose bit pattern 0x82 still reads as 130 once sent.
				textOffsetY += DEFAULT_LINE_SPACE;
			}
			letterPos++;
		}

		return result;
	}
	
	/**
	 * Each of five labelled lines is wrapped as '<', N dashes, the label, N dashes and '>', with N
	 * = lineSizeForCalibration; e.g. N = 3 gives '<---' label '--->'.
	 */
	public static void sendCalibrationMsgToScreen() {
		 StringBuilder msg = new StringBuilder();
		 String line = "";
		 for (int b = 0; b < lineSizeForCalibration; b++) {
			   line += "-";
		 }
		 String linePre = "<" + line;
		 String linePost = line + ">";
		 msg.append(linePre + "Carly 1" + linePost + "\n");
		 msg.append(linePre + "Carly 2" + linePost + "\n");
		 msg.append(linePre + "Carly 3" + linePost + "\n");
		 msg.append(linePre + "Carly 4" + linePost + "\n");
		 msg.append(linePre + "Carly 5" + linePost + "\n");
		 String calibrationMsg = msg.toString();
		 writeTextForCalibrationToDisplayMB(calibrationMsg);
	}
	
	
	public static void writeTextForCalibrationToDisplayMB(String displayText) {
		 List<String> msgs = convertMultiLineStringToMessageListCalibration(displayText);
		 sendMsgsToIcmWithWakeup(msgs);
	}
	
	
	/**
	 * Unlike the normal path, lines are not cut to lineSize, trimmed or capped by lineCount: each
	 * split line becomes one message, with y at 10, 20, 30 and so on.
	 */
	private static List<String> convertMultiLineStringToMessageListCalibration(String stringToWriteToDisplayMB) {
		final byte DEFAULT_FIRST_LINE_Y_POS = 10;
		final byte DEFAULT_LINE_SPACE = 10;
		final byte DEFAULT_FONT = 0;

		String lines[] = stringToWriteToDisplayMB.split("\n");
		List<String> result = new ArrayList<String>();	
		byte textOffsetY = DEFAULT_FIRST_LINE_Y_POS;
		for (String line : lines) {
			
			String msg = convertStringToMessageAsHexStringMB(line, textOffsetY, DEFAULT_FONT);
	
			result.add(msg);
			textOffsetY += DEFAULT_LINE_SPACE;
		}

		return result;
	}
	
	private static String convertStringToMessageAsHexStringMB(String line, byte textOffsetY, byte textColorBlueAndGreen) {
		
		byte[] messageAsByteArray = convertStringToMessageAsByteArrayMB(line, textOffsetY, textColorBlueAndGreen); 

		String messageAsHexString = HexUtil.byteArrayToHexString(messageAsByteArray); 


		return messageAsHexString;
	}

	/**
	 * Layout: 0x31 0x03 0x03, the y offset, the caller's fifth byte (0 from both callers), the
	 * ASCII text, then a 0x00 terminator; e.g. "AB" at y 10 gives 31 03 03 0A 00 41 42 00, eight
	 * bytes.
	 */
	private static byte[] convertStringToMessageAsByteArrayMB(String line, byte textOffsetY, byte textColorBlueAndGreen) {
		byte[] prefix = { 
				0x31,
				0x03,
				0x03,
				textOffsetY, 
				textColorBlueAndGreen,
		};
		byte[] payloadAsByteArray = new byte[0];
		
		try {
			// Every Java platform must support US-ASCII, so the catch leaves the message as prefix
			// plus terminator only if that lookup ever failed; characters outside ASCII become
			// '?'.
			payloadAsByteArray = line.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException e) {
			MainDataManager.mainDataManager.myLogI("convertStringToMessageAsByteArrayMB", "  -> Could not convert MB text from String to byte array! (" + line + ")");
		}
		// prefix + text + terminating zero byte
		byte[] messageAsByteArray = new byte[prefix.length + payloadAsByteArray.length + 1];
		System.arraycopy(prefix, 0, messageAsByteArray, 0, prefix.length);
		System.arraycopy(payloadAsByteArray, 0, messageAsByteArray, prefix.length, payloadAsByteArray.length);
		messageAsByteArray[messageAsByteArray.length-1] = 0x00;
		return messageAsByteArray;
	}

	/**
	 * Enables the speedometer, engine speed and control lights on the cluster.
	 * 
	 * This does not start an own thread, so it can be used to make subsequent
	 * calls e.g. to the onscreen display, etc. on this Cluster.
	 */
	public static void activateDashboard() {
		ArrayList<String> msgs = new ArrayList<String>();
		String cmdControlLights = "31 06";
		// 03 E8 is 1000, the same value bytes setGaugeToPercent builds for 100 percent.
		String cmdSpeedometer   = "31 14 " + SPEEDOMETER_INDEX   + " 03 E8";
		String cmdEngineSpeed   = "31 14 " + ENGINE_SPEED_INDEX + " 03 E8";
		
		// Sent as one batch in this order, each command followed by the 01C keep-alive.
		msgs.add(cmdSpeedometer);
		msgs.add(cmdEngineSpeed);
		msgs.add(cmdControlLights);
		
		sendMsgsToIcmWithWakeup(msgs);
	}


	/**
	 * Sets the speedometer gauge.
	 * @param percent
	 * 		clamped to [0, 100]
	 */
	public static void setSpeedometerToPercent(final int percent) {
		setGaugeToPercent(SPEEDOMETER_INDEX, percent);
	}
	
	public static void resetSpeedometer() {
		turnOffGauge(SPEEDOMETER_INDEX);
	}
	
	
	/**
	 * Sets the tachometer gauge.
	 * 
	 * @param percent
	 * 		clamped to [0, 100]
	 */
	public static void setRPMToPercent(final int percent) {
		setGaugeToPercent(ENGINE_SPEED_INDEX, percent);
	}
	
	public static void resetRPM() {
		turnOffGauge(ENGINE_SPEED_INDEX);
	}

	/**
	 * Example: 75 percent on the speedometer sends "31 14 01 02 EE".
	 */
	private static void setGaugeToPercent(String gaugeID, int percent) {
		percent = restrictPercent(percent);
		String hexStringOfPercent = convertDecToGaugeHexString(percent);
		
		String cmdGauge = String.format("31 14 %s %s", gaugeID, hexStringOfPercent);
		sendMsgToIcmWithWakeup(cmdGauge);
	}
	
	
	private static void turnOffGauge(String gaugeID) {
		// Uses 32 where setGaugeToPercent uses 31 and carries no value bytes, e.g. "32 14 02" for
		// engine speed.
		String cmdReset = String.format("32 14 %s", gaugeID);	
		sendMsgToIcmWithWakeup(cmdReset); 
	}
	
	
	/**
	 * Clamps to 0..100, e.g. -5 becomes 0 and 150 becomes 100, which keeps the gauge value at most
	 * 1000 (03 E8).
	 */
	private static int restrictPercent(int percent) {
		int minValue = 0;
		if (percent < minValue) {
			percent = minValue;
		}

		int maxValue = 100;
		if (percent > maxValue) {
			percent = maxValue;
		}
		
		return percent; 
	}
	
	/**
	 * Splits four hex digits into two space-separated bytes, e.g. 75 gives 750, then 02EE, then
	 * "02 EE"; the clamp keeps the value within four digits.
	 */
	private static String convertDecToGaugeHexString(int percent) {
		int decValue = percent * 10; // 1 percent = 10 Dec = 0a hex
		String hex = String.format("%04X", decValue);
		String result = hex.substring(0, 2) + " " + hex.substring(2, 4);
		
		return result;
	}

	/**
	 * 31 06 and its counterpart 32 06 follow the same 31/32 pattern as the gauge commands and each
	 * gets the full pairing sequence.
	 */
	public static void activateControlLights() {
		String cmdControlLights = "31 06";
		sendMsgToIcmWithWakeup(cmdControlLights); 
	}

	public static void deactivateControlLights() {
		String cmdControlLights = "32 06";
		sendMsgToIcmWithWakeup(cmdControlLights); 
	}
	
	
	
	
	/**
	 * Wraps one command in a list so it goes through the same pairing, keep-alive and flag restore
	 * as a batch.
	 */
	private static void sendMsgToIcmWithWakeup(String cmdCmdText) {
		List<String> dummyList = new ArrayList<String>();
		dummyList.add(cmdCmdText);
		sendMsgsToIcmWithWakeup(dummyList);
	}

	private static void sendMsgsToIcmWithWakeup(List<String> cmdCmdTextList) {
		// The earlier speed flag is put back after the last command; the value 10 holds only for
		// this exchange.
		int vor = MainDataManager.mainDataManager.communicationSpeedFlagValue; 
		MainDataManager.mainDataManager.communicationSpeedFlagValue = 10;
		
		// Order matters: prefix sets inter and the 01C/222 pair, and the 5B4/4F4 pair must then be
		// set before 31 03 08 00 is sent.
		prefix();
		setCommunicationPair("5B4", "4F4");
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("31 03 08 00"));
		
		for (String text_of_one_gauge : cmdCmdTextList) {
			// The header is set back to 5B4 before every command, because the keep-alive step
			// switches it to 01C after each one.
			inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATSH  5B4"));
			inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM(text_of_one_gauge));
			
			setCommunicationPairForKeepDisplayAlive();
			
			// Zero pause, so the next command follows at once.
			keepDisplayAlive(0);
		}

		MainDataManager.mainDataManager.communicationSpeedFlagValue = vor;
	}

	private static void prefix() {
		setCommunicationPair("01C", "222");
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("3E 02"));
	}

	@SuppressWarnings("unused")
	private static void suffix(long pauseBetweenTwoCommin, int anzahlSenden) {
		setCommunicationPair("01C", "222");
		for (int count = 0; count < anzahlSenden; count++) {
			inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("3E 02"));
			try {
				Thread.sleep(pauseBetweenTwoCommin);
			} catch (InterruptedException e) {
				// Restore interrupted state...
				Thread.currentThread().interrupt();
			}
		}
	}
	
	/**
	 * Re-fetches the InterBT singleton and changes only the send header to 01C, keeping the
	 * receive address and flow-control settings from the last setCommunicationPair.
	 */
	public static void setCommunicationPairForKeepDisplayAlive() {
		inter = InterBT.getSingleton();
		
		String sendeID = "01C";
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATSH  " + sendeID));
	}
	
	/**
	 * Uses inter as left by the last pairing call, so one of those must run first; an interrupt
	 * during the sleep ends it early and sets the thread's interrupt flag again.
	 */
	public static void keepDisplayAlive(long pauseAfterSend) {
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("3E 02"));
		try {
			Thread.sleep(pauseAfterSend);
		} catch (InterruptedException e) {
			// Restore interrupted state...
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Re-fetches the InterBT singleton, then sends five ELM327 AT commands: send header,
	 * flow-control header, receive address, flow-control data and flow-control mode; no response
	 * is checked, so all five are sent in turn.
	 */
	private static void setCommunicationPair(String sendeID, String empfID) {
		inter = InterBT.getSingleton();
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATSH  " + sendeID));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT FC SH  " + sendeID));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT CRA  " + empfID));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT FC SD 30 08 28"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT FC SM1"));
	}
}
