package com.nordeNix.Protocol;

import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Utils.UnitConversion;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.CommMessage;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;
import com.nordeNix.communication.InterUSB;

/**
 * The Class ParameterAbfragenMB.
 * 
 */
public class ParameterAbfragenMB extends ProtocolLogic {

	/** The Constant commTag. */
	final public static int commTag = 2;

	/** The Constant requiredNumberOfRepetitionForParameterMsgToBeSent. */
	final public static int requiredNumberOfRepetitionForParameterMsgToBeSent = 1;

	/** The last result of building an MWB request message or looking up an index. */
	static ResultFromMWBForIndexOrMWBcommMessage resultFromMWBForIndexOrMWBcommMessage;

	/** The main manager. */
	public static MainDataManager mainManager = MainDataManager.mainDataManager;

	/** The stored parameter for screen position. */
	private static ECUParameter storedParameterForScreenPosition[] = new ECUParameter[6];

	/** The stored comm answer. */
	private static CommAnswer storedCommAnswer = null;

	/** The stored comm message. */
	private static CommMessage storedCommMessage = null;

	/**
	 * Gets the result from parameter abfrage.
	 * 
	 * @param parameterSelectionIndexes
	 *            the parameter selection indexes
	 * @param parameter
	 *            the parameter
	 * @param position
	 *            the position
	 * @param protKWP200orCAN
	 *            the protKWP200orCAN
	 * @return the result from parameter abfrage
	 */
	public static ResultFromParameterAbfrage getResultFromParameterAbfrage(int parameterSelectionIndexes[],
			ECUParameter parameter, int position, int protKWP200orCAN) {
		// This path always uses the Bluetooth interface and does not consult appMode.
		InterBase inter;
		inter = InterBT.getSingleton();

		boolean valueForThisPositionHasAlreadyBeenAskedWithSameParameter = false;
		// position indexes a six-entry array, so it must be 0..5.
		if (storedParameterForScreenPosition[position] != null && storedParameterForScreenPosition[position].equals(parameter))
			valueForThisPositionHasAlreadyBeenAskedWithSameParameter = true;

		// get Parameter Msg
		CommMessage commMessage = createParameterRequestMessage(parameter, protKWP200orCAN);

		// Anfragenachricht auch schon mal gesendet?
		boolean commMessageIsDifferentFromBefore = false;
		if (!commMessage.hasEqualMsg(storedCommMessage))
			commMessageIsDifferentFromBefore = true;

		boolean needToGetAnswerFromCar = true;
		// The cached answer is reused only when one exists, the request bytes match the last
		// request, and this position did not already hold the same parameter. Asking the same
		// position again for the same parameter always triggers a new read, while other positions
		// that share the message reuse the answer.
		if (storedCommAnswer != null && !valueForThisPositionHasAlreadyBeenAskedWithSameParameter
				&& !commMessageIsDifferentFromBefore)
			needToGetAnswerFromCar = false;

		// send commMessage , get CommAnswer(s)
		CommAnswer commAnswer;
		if (needToGetAnswerFromCar) {
			commAnswer = inter.getResponseToCommMessage(commMessage);
			storedCommMessage = commMessage;
			storedCommAnswer = commAnswer;

			// This clears every position and then marks only the current one. After a new read,
			// the other positions can reuse this answer until they repeat themselves.
			ParameterAbfragenMB.initParameterAbfragen();
			storedParameterForScreenPosition[position] = parameter;
		} else {
			storedParameterForScreenPosition[position] = parameter;
			commAnswer = storedCommAnswer;
		}

		ResultFromParameterAbfrage result = null;

		result = ParameterAbfragenMB.extractParameterValue(commAnswer, parameter);

		// Unit conversion happens only on this path;
		// getResultForSingleParameterFromParameterAbfrage returns the value unconverted.
		return UnitConversion.convertResultFromParameterAbfrageValueToCurrentUnitMode(result, parameter);
	}

	/**
	 * Gets the result for single parameter from parameter abfrage.
	 * 
	 * @param parameter
	 *            the parameter
	 * @param protKWP200orCAN
	 *            the prot kwp200 or can
	 * @return the result for single parameter from parameter abfrage
	 */
	public static ResultFromParameterAbfrage getResultForSingleParameterFromParameterAbfrage(ECUParameter parameter,
			int protKWP200orCAN) {
		InterBase inter;
		CommAnswer commAnswer = null;

		// appMode 10 and 12 select USB, 11 and 13 select Bluetooth, and any other value falls back
		// to USB.
		if (mainManager.appMode == 12 || mainManager.appMode == 10)
			inter = InterUSB.getSingleton();
		else if (mainManager.appMode == 11 || mainManager.appMode == 13)
			inter = InterBT.getSingleton();
		else
			inter = InterUSB.getSingleton();

		parameter.isMWBParameterOnlyForMultiframe();

		// This local value 0 shadows the class constant commTag, which is 2.
		int commTag = 0;

		// send a preceding MB message before the parameter request
		CommMessage commMessage = ProtocolLogic.createCommMessageMB(0x84, commTag);
		// The answer to this preceding message is not examined, and there is no caching here;
		// every call reads from the car.
		inter.getResponseToCommMessage(commMessage);

		commMessage = createParameterRequestMessage(parameter, protKWP200orCAN);

		boolean needToGetAnswerFromCar = true;

		if (needToGetAnswerFromCar) {

			commAnswer = inter.getResponseToCommMessage(commMessage);
		}

		ResultFromParameterAbfrage result = null;

		result = ParameterAbfragenMB.extractParameterValue(commAnswer, parameter);

		return result;

	}

	/**
	 * Extract parameter value.
	 * 
	 * @param commAnswer
	 *            the comm answer
	 * @param parameter
	 *            the parameter
	 * @return the result from parameter abfrage
	 */
	protected static ResultFromParameterAbfrage extractParameterValue(CommAnswer commAnswer, ECUParameter parameter) {
		ResultFromParameterAbfrage result = ParameterAbfragenMB.extractParameterValueForNormalAndMWBParameters(commAnswer, parameter, null);
		return result;
	}

	/**
	 * Extract parameter value for mwb.
	 * 
	 * @param commAnswer
	 *            the comm answer
	 * @param parameter
	 *            the parameter
	 * @param parameterSelectionIndexes
	 *            the parameter selection indexes
	 * @return the result from parameter abfrage
	 */
	private static ResultFromParameterAbfrage extractParameterValueForMWB(CommAnswer commAnswer, ECUParameter parameter,
			int parameterSelectionIndexes[]) {
		ResultFromParameterAbfrage result = ParameterAbfragenMB.extractParameterValueForNormalAndMWBParameters(commAnswer, parameter,
				parameterSelectionIndexes);
		return result;
	}

	/**
	 * Extract parameter value for normal and mwb parameters.
	 * 
	 * @param commAnswer
	 *            the comm answer
	 * @param parameter
	 *            the parameter
	 * @param parameterSelectionIndexes
	 *            the parameter selection indexes
	 * @return the result from parameter abfrage
	 */
	private static ResultFromParameterAbfrage extractParameterValueForNormalAndMWBParameters(CommAnswer commAnswer, ECUParameter parameter,
			int parameterSelectionIndexes[]) {
		MainDataManager.mainDataManager.myLogI("extractParameterValue",
				String.format("%s %d", parameter.name, parameter.indexID));

		parameter.isMWBParameterOnlyForMultiframe();

		// This default is what comes back for a null answer, a 0x7F status or an unknown data
		// type.
		ResultFromParameterAbfrage result = new ResultFromParameterAbfrage(0.0f, false);

		if (commAnswer != null) {
			// The mask keeps pos in 0..255. pos is 1-based and is made 0-based below before any
			// byte is read.
			int pos = (parameter.pos & 0xFF);
			int dataType = parameter.dType;

			commAnswer.getFullBufferAsString();

			int statusByte = 0;

			// wir schaun mal nach 7F
			ResultFromByteExtraction result2 = getByteAtIndexFromCANAnswerMB(2, commAnswer.buffer);
			if (result2 != null) {
				statusByte = result2.theValue & 0xFF;
			}

			// wir stellen den Wert von 7F <number> - Antwort auf 0
			if (statusByte == 0x7F) {
				result.valueOK = false;
				MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "7F msg => set value = 0");
			} else {

				pos--;

				switch (dataType) {
				// Byte
				case 2: {
					ResultFromByteExtraction extractionResult1 = getByteAtIndexFromCANAnswerMB(pos, commAnswer.buffer);
					if (extractionResult1 != null) {
						byte lowByte = extractionResult1.theValue;
						// Unsigned byte times fa plus fb: byte 0xC8 = 200 with fa 0.5 and fb -40
						// gives 60.0.
						float val = (float) (lowByte & 0xFF) * parameter.fa + parameter.fb;
						result.theValue = val;
						result.valueOK = true;
						MainDataManager.mainDataManager.myLogI("ParameterAbfragen", String.format("%s %d DataType=%d  LB= %02X val= %4.4f", parameter.name,
								parameter.indexID, dataType, lowByte & 0xFF, val));
					} else {
						result.valueOK = false;
						MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "no value");
					}

					break;
				}
				case 3: {
					ResultFromByteExtraction extractionResult1 = getByteAtIndexFromCANAnswerMB(pos, commAnswer.buffer);
					if (extractionResult1 != null) {
						byte lowByte = extractionResult1.theValue;
						float val = (float) (lowByte & 0xFF) * parameter.fa + parameter.fb;
						result.theValue = val;
						result.valueOK = true;
						MainDataManager.mainDataManager.myLogI("ParameterAbfragen", String.format("%s %d DataType=%d  LB= %02X val= %4.4f", parameter.name,
								parameter.indexID, dataType, lowByte & 0xFF, val));
					} else {
						result.valueOK = false;
						MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "no value");
					}

					break;
				}
					// Integer Word
				case 5: {

					ResultFromByteExtraction extractionResult1 = getByteAtIndexFromCANAnswerMB(pos, commAnswer.buffer);
					ResultFromByteExtraction extractionResult2 = getByteAtIndexFromCANAnswerMB(pos + 1, commAnswer.buffer);

					if (extractionResult1 != null && extractionResult2 != null) {
						byte highByte = extractionResult1.theValue;
						byte lowByte = extractionResult2.theValue;

						// Big-endian word: bytes 0x01, 0x2C give 300 before fa and fb are applied.
						float val = ((float) (highByte & 0xFF) * 256 + (lowByte & 0xFF)) * parameter.fa + parameter.fb;
						result.theValue = val;
						result.valueOK = true;

						MainDataManager.mainDataManager.myLogI("ParameterAbfragen",
								String.format("%s %d DT=%d HB= %02X  LB= %02X val= %4.4f", parameter.name, parameter.indexID, dataType,
										highByte & 0xFF, lowByte & 0xFF, val));
					} else {
						result.valueOK = false;
						MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "no value");
					}
					break;

				}
				case 7: {
					ResultFromByteExtraction extractionResult1 = getByteAtIndexFromCANAnswerMB(pos, commAnswer.buffer);
					ResultFromByteExtraction extractionResult2 = getByteAtIndexFromCANAnswerMB(pos + 1, commAnswer.buffer);

					if (extractionResult1 != null && extractionResult2 != null) {
						byte highByte = extractionResult1.theValue;
						byte lowByte = extractionResult2.theValue;

						float val = ((float) (highByte & 0xFF) * 256 + (lowByte & 0xFF)) * parameter.fa + parameter.fb;
						result.theValue = val;
						result.valueOK = true;

						MainDataManager.mainDataManager.myLogI("ParameterAbfragen",
								String.format("%s %d DT=%d HB= %02X  LB= %02X val= %4.4f", parameter.name, parameter.indexID, dataType,
										highByte & 0xFF, lowByte & 0xFF, val));
					} else {
						result.valueOK = false;
						MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "no value");
					}
					break;

				}
					// Long dword
				case 8: {
					ResultFromByteExtraction extractionResult1 = getByteAtIndexFromCANAnswerMB(pos, commAnswer.buffer);
					ResultFromByteExtraction extractionResult2 = getByteAtIndexFromCANAnswerMB(pos + 1, commAnswer.buffer);
					ResultFromByteExtraction extractionResult3 = getByteAtIndexFromCANAnswerMB(pos + 2, commAnswer.buffer);
					ResultFromByteExtraction extractionResult4 = getByteAtIndexFromCANAnswerMB(pos + 3, commAnswer.buffer);

					if (extractionResult1 != null && extractionResult2 != null && extractionResult3 != null && extractionResult4 != null) {
						byte b1 = extractionResult1.theValue;
						byte b2 = extractionResult2.theValue;
						byte b3 = extractionResult3.theValue;
						byte b4 = extractionResult4.theValue;

						// Big-endian 32-bit value built in float, which holds exact integers only
						// up to 2^24. Bytes 00 01 00 00 give 65536, but larger raw values lose
						// their low bits.
						float grosseZahl = (((float) (b1 & 0xFF) * 256 + (b2 & 0xFF)) * 256 + (b3 & 0xFF)) * 256 + (b4 & 0xFF);

						float val = grosseZahl * parameter.fa + parameter.fb;

						result.theValue = val;
						result.valueOK = true;

						// Only the two lowest bytes, b3 and b4, appear in the log.
						MainDataManager.mainDataManager.myLogI("ParameterAbfragen",
								String.format("%s %d DT=%d HB= %02X  LB= %02X val= %4.4f", parameter.name, parameter.indexID, dataType,
										b3 & 0xFF, b4 & 0xFF, val));
					} else {
						result.valueOK = false;
						MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "no value");
					}

					break;
				}
				default:
					result.valueOK = false;
					MainDataManager.mainDataManager.myLogI("ParameterAbfragen", "UNKNOWN dataTypeOfValueToExtract:" + Integer.toString(dataType));
					break;
				} // switch dataType

			} // statusByte != 0x7F
		} // commAnswer != null
		else {
			MainDataManager.mainDataManager.myLogI("ParameterAbfragen", " commAnswer==null!!!");
		}

		return result;

	}

	/**
	 * Creates the mwb request message.
	 * 
	 * @param selectedParameters
	 *            the selected parameters
	 * @param actConnection
	 *            the act connection
	 * @return the comm message
	 */
	private static CommMessage createMWBRequestMessage(int[] selectedParameters, int actConnection) {

		boolean onlyGetIndex = false;
		ECUParameter parameterToGetIndexFor = null;
		resultFromMWBForIndexOrMWBcommMessage = createMWBRequestMessageOrGetIndexForResult(onlyGetIndex, selectedParameters,
				parameterToGetIndexFor, actConnection);

		CommMessage firstRequestMessageForMWB = ResultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB;

		return firstRequestMessageForMWB;
	}

	/**
	 * Creates the mwb request message ds3 version2.
	 * 
	 * @param selectedParameters
	 *            the selected parameters
	 * @param actConnection
	 *            the act connection
	 * @return the comm message
	 */
	private static CommMessage createMWBRequestMessage_DS3V2(int[] selectedParameters, int actConnection) {

		boolean onlyGetIndex = false;
		ECUParameter parameterToGetIndexFor = null;
		resultFromMWBForIndexOrMWBcommMessage = createMWBRequestMessageOrGetIndexForResult_DS3V2(onlyGetIndex, selectedParameters,
				parameterToGetIndexFor, actConnection);

		CommMessage firstRequestMessageForMWB = ResultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB;

		return firstRequestMessageForMWB;
	}

	/**
	 * Gets the index of parameter return value for mwb parameter.
	 * 
	 * @param numParameters
	 *            the selected parameters
	 * @param parameterToGetIndexFor
	 *            the parameter
	 * @return the index of parameter return value for mwb parameter
	 */
	private static int getIndexOfParameterReturnValueForMWBParameter(int numParameters[], ECUParameter parameterToGetIndexFor) {

		boolean onlyGetIndex = true;
		int protKWP200orCAN = 0; // !!! hat keine Bedeutung
		resultFromMWBForIndexOrMWBcommMessage = createMWBRequestMessageOrGetIndexForResult(onlyGetIndex, numParameters, parameterToGetIndexFor,
				protKWP200orCAN);

		return ResultFromMWBForIndexOrMWBcommMessage.index;
	}

	/**
	 * Gets the index of parameter return value for mwb parameter_ ds3 v2.
	 * 
	 * @param numParameters
	 *            the selected parameters
	 * @param parameterToGetIndexFor
	 *            the parameter
	 * @return the index of parameter return value for mwb parameter_ ds3 v2
	 */
	private static int getIndexOfParameterReturnValueForMWBParameter_DS3V2(int[] numParameters, ECUParameter parameterToGetIndexFor) {

		boolean onlyGetIndex = true;
		int protKWP200orCAN = 0; // !!! hat keine Bedeutung
		resultFromMWBForIndexOrMWBcommMessage = createMWBRequestMessageOrGetIndexForResult_DS3V2(onlyGetIndex, numParameters,
				parameterToGetIndexFor, protKWP200orCAN);

		return ResultFromMWBForIndexOrMWBcommMessage.index;
	}

	/**
	 * Inits the parameter abfragen.
	 */
	public static void initParameterAbfragen() {
		// Six positions, matching the size of storedParameterForScreenPosition.
		for (int i = 0; i < 6; i++) {
			storedParameterForScreenPosition[i] = null;
		}
	}

	/**
	 * Sets the communication pair.
	 * 
	 * @param frageStr
	 *            the frage str
	 * @param antwortStr
	 *            the antwort str
	 */
	public static void setCommunicationPair(String frageStr, String antwortStr) {
		InterBase inter = InterBT.getSingleton();

		// ELM adapter setup: the request header first, then the flow-control header.
		inter.getResponseToCommMessage(createCommMessageELM("ATSH " + frageStr));
		inter.getResponseToCommMessage(createCommMessageELM("AT FC SH " + frageStr));

		// Only frames from the answer address are accepted.
		inter.getResponseToCommMessage(createCommMessageELM("AT CRA " + antwortStr));
		// Flow-control frame data: 0x30 is clear-to-send, block size 8, separation time 0x14.
		inter.getResponseToCommMessage(createCommMessageELM("AT FC SD 30 08 14"));

		// Flow-control mode 1 uses the header and data set above, so both must be configured
		// before this line.
		inter.getResponseToCommMessage(createCommMessageELM("AT FC SM1"));
	}

	/**
	 * Creates the parameter request message.
	 * 
	 * @param parameter
	 *            the parameter
	 * @param protKWP200orCAN
	 *            the prot kwp200 or can
	 * @return the comm message
	 */
	protected static CommMessage createParameterRequestMessage(ECUParameter parameter, int protKWP200orCAN) {
		String hexMessage = parameter.msg;

		int usedProtID;
		usedProtID = 60;

		// hexMessage is converted pairwise from hex digits to bytes

		int retnachlen = hexMessage.length();

		int factorLen = retnachlen / 2;
		byte actArByte[] = new byte[factorLen];

		// msg must be an even-length hex string; with an odd length the last character is ignored.
		// "2C10" becomes {0x2C, 0x10}.
		for (int i = 0; i < factorLen * 2; i = i + 2) {
			actArByte[i / 2] = (byte) ((Character.digit(hexMessage.charAt(i), 16) << 4)
					+ Character.digit(hexMessage.charAt(i + 1), 16));
		}

		// The protocol id is fixed at 60 here. protKWP200orCAN is passed only as the last
		// constructor argument.
		CommMessage commMessage = new CommMessage(actArByte, usedProtID, 0x12, 0x18, 2, 1, protKWP200orCAN);

		return commMessage;
	}

	/**
	 * Creates the mwb request message or get index for result.
	 * 
	 * @param onlyGetIndex
	 *            the only get index
	 * @param selectedParameters
	 *            the parameter selection indexes
	 * @param parameterToGetIndexFor
	 *            the parameter to get index for
	 * @param protKWP200orCAN
	 *            the used prot id
	 * @return the result from mwb for index or mwbcomm message
	 */
	private static ResultFromMWBForIndexOrMWBcommMessage createMWBRequestMessageOrGetIndexForResult(boolean onlyGetIndex,
			int[] selectedParameters, ECUParameter parameterToGetIndexFor, int protKWP200orCAN) {

		CommMessage hlpRequestMessageForMWB = null;

		int usedProtID;
		usedProtID = protKWP200orCAN;

		// The buffer holds 5 header bytes, 6 slots of 6 bytes and 1 checksum: 5 + 36 + 1 = 42.
		byte[] dataToSend = new byte[42];

		int destAdr = 0x12;
		int sourceAdr = 0xf1;

		int posInData = 0;

		dataToSend[posInData++] = (byte) 0xA6;
		dataToSend[posInData++] = (byte) destAdr;
		dataToSend[posInData++] = (byte) sourceAdr;
		dataToSend[posInData++] = (byte) 0x2C;
		dataToSend[posInData++] = (byte) 0xF0;

		// offset of the parameter value in the answer, starting at 1
		int nn = 1;
		// selectedParameters must have at least 6 entries. An entry of -1 fills its slot with a
		// fixed 1-byte identifier, so the layout and offsets stay the same.
		for (int i = 0; i < 6; i++) {
			int parameterIdx = selectedParameters[i];
			int parameterValueLen;
			int parameterAddrH;
			int parameterAddrL;
			if (parameterIdx == -1) {
				parameterValueLen = 1;
				parameterAddrH = 0x58;
				parameterAddrL = 0x0C;
			} else {

				ECUParameter parameter = mainDataManager.allECUVariantParameters.get(parameterIdx);
				parameterValueLen = ProtocolLogic.numberOfBytesForDataType(parameter.dType);

				String hexMessagePart = parameter.msg;
				// Hex characters 2..5 of msg hold the identifier's high and low bytes, so msg must
				// have at least 6 characters. For "2C1234" they are 0x12 and 0x34.
				String hexMessagePart_Part1 = hexMessagePart.substring(2, 4);
				String hexMessagePart_Part2 = hexMessagePart.substring(4, 6);

				parameterAddrH = Integer.parseInt(hexMessagePart_Part1, 16);
				parameterAddrL = Integer.parseInt(hexMessagePart_Part2, 16);
			}

			int parameterMsgHigh;
			int parameterMsgLow;

			// per parameter: 0x02, offset, length, identifier high and low byte, 0x01
			dataToSend[posInData++] = 0x02;
			// nn accumulates value lengths, so slots with lengths 1, 2 and 4 get offsets 1, 2 and
			// 4, and the next one gets 8.
			dataToSend[posInData++] = (byte) nn;
			dataToSend[posInData++] = (byte) parameterValueLen;
			dataToSend[posInData++] = (byte) parameterAddrH;
			dataToSend[posInData++] = (byte) parameterAddrL;
			dataToSend[posInData++] = (byte) 0x01;

			// In index mode the header and slot bytes are still written but never sent. The first
			// slot whose identifier matches returns its 1-based answer offset before the checksum
			// is computed. If no slot matches, the loop finishes, a full message is built and
			// index is 0, so 0 means "not found".
			if (onlyGetIndex) {
				String hexMessagePart = parameterToGetIndexFor.msg;
				String hexMessagePart_Part1 = hexMessagePart.substring(2, 4);
				String hexMessagePart_Part2 = hexMessagePart.substring(4, 6);

				parameterMsgHigh = Integer.parseInt(hexMessagePart_Part1, 16);
				parameterMsgLow = Integer.parseInt(hexMessagePart_Part2, 16);

				if (parameterMsgHigh == parameterAddrH && parameterMsgLow == parameterAddrL) {
					// Results travel in static fields of the nested class. The returned reference
					// is not what callers read (358, 400), and each call overwrites the previous
					// message and index.
					ResultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB = null;
					ResultFromMWBForIndexOrMWBcommMessage.index = nn;
					return resultFromMWBForIndexOrMWBcommMessage;
				}
			}

			nn += parameterValueLen;
		}

		// The checksum covers bytes 0..posInData-1 and fills the last array slot, index 41 here.
		byte CSbyte2 = computeKWPCS_startIndex_endIndex(dataToSend, 0, posInData - 1);
		dataToSend[posInData] = CSbyte2;

		hlpRequestMessageForMWB = new CommMessage(dataToSend, usedProtID, 18, 57, 2, 1, protKWP200orCAN);

		ResultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB = hlpRequestMessageForMWB;
		ResultFromMWBForIndexOrMWBcommMessage.index = 0;
		return resultFromMWBForIndexOrMWBcommMessage;
	}

	/**
	 * Creates the mwb request message or get index for result_ ds3 v2.
	 * 
	 * @param onlyGetIndex
	 *            the only get index
	 * @param selectedParameters
	 *            the parameter selection indexes
	 * @param parameterToGetIndexFor
	 *            the parameter to get index for
	 * @param protKWP200orCAN
	 *            the used prot id
	 * @return the result from mwb for index or mwbcomm message
	 */
	private static ResultFromMWBForIndexOrMWBcommMessage createMWBRequestMessageOrGetIndexForResult_DS3V2(boolean onlyGetIndex,
			int[] selectedParameters, ECUParameter parameterToGetIndexFor, int protKWP200orCAN) {

		CommMessage hlpRequestMessageForMWB = null;

		int usedProtID;
		usedProtID = protKWP200orCAN;

		// The buffer holds 6 header bytes, 6 slots of 6 bytes and 1 checksum: 6 + 36 + 1 = 43.
		byte[] dataToSend = new byte[43];

		int destAdr = 0x12;
		int sourceAdr = 0xf1;

		int posInData = 0;

		dataToSend[posInData++] = (byte) 0xB8;
		dataToSend[posInData++] = (byte) destAdr;
		dataToSend[posInData++] = (byte) sourceAdr;
		dataToSend[posInData++] = (byte) 0x26;
		dataToSend[posInData++] = 0x2C;
		dataToSend[posInData++] = (byte) 0xF0;

		// offset of the parameter value in the answer, starting at 1
		int nn = 1;
		for (int i = 0; i < 6; i++) {
			int parameterIdx = selectedParameters[i];
			int parameterValueLen;
			int parameterAddrH;
			int parameterAddrL;
			if (parameterIdx == -1) {
				parameterValueLen = 1;
				parameterAddrH = 0x58;
				parameterAddrL = 0x0C;
			} else {

				ECUParameter parameter = mainDataManager.allECUVariantParameters.get(parameterIdx);
				parameterValueLen = ProtocolLogic.numberOfBytesForDataType(parameter.dType);

				String hexMessagePart = parameter.msg;
				String hexMessagePart_Part1 = hexMessagePart.substring(2, 4);
				String hexMessagePart_Part2 = hexMessagePart.substring(4, 6);

				parameterAddrH = Integer.parseInt(hexMessagePart_Part1, 16);
				parameterAddrL = Integer.parseInt(hexMessagePart_Part2, 16);
			}

			int parameterMsgHigh;
			int parameterMsgLow;

			// per parameter: 0x02, offset, length, identifier high and low byte, 0x01
			dataToSend[posInData++] = 0x02;
			dataToSend[posInData++] = (byte) nn;
			dataToSend[posInData++] = (byte) parameterValueLen;
			dataToSend[posInData++] = (byte) parameterAddrH;
			dataToSend[posInData++] = (byte) parameterAddrL;
			dataToSend[posInData++] = (byte) 0x01;

			if (onlyGetIndex) {
				String hexMessagePart = parameterToGetIndexFor.msg;
				String hexMessagePart_Part1 = hexMessagePart.substring(2, 4);
				String hexMessagePart_Part2 = hexMessagePart.substring(4, 6);

				parameterMsgHigh = Integer.parseInt(hexMessagePart_Part1, 16);
				parameterMsgLow = Integer.parseInt(hexMessagePart_Part2, 16);

				if (parameterMsgHigh == parameterAddrH && parameterMsgLow == parameterAddrL) {
					ResultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB = null;
					ResultFromMWBForIndexOrMWBcommMessage.index = nn;
					return resultFromMWBForIndexOrMWBcommMessage;
				}
			}
			nn += parameterValueLen;
		}

		// The checksum covers bytes 0..posInData-1 and fills the last array slot, index 42 here.
		byte CSbyte = computeDS2CSstartIndex_endIndex(dataToSend, 0, posInData - 1);
		dataToSend[posInData] = CSbyte;

		hlpRequestMessageForMWB = new CommMessage(dataToSend, usedProtID, 18, 57, 2, 1, protKWP200orCAN);

		ResultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB = hlpRequestMessageForMWB;
		ResultFromMWBForIndexOrMWBcommMessage.index = 0;
		return resultFromMWBForIndexOrMWBcommMessage;
	}

	/**
	 * The Class ResultFromMWBForIndexOrMWBcommMessage.
	 */
	static class ResultFromMWBForIndexOrMWBcommMessage {
		public static CommMessage requestMessageForMWB;
		public static int index;
		public static boolean resultIsIndex;
	}
}
