/*
 * Builds diagnostic request telegrams for ECU parameters, sends them through the USB or Bluetooth
 * interface picked from the app mode, and decodes a numeric value from the answer bytes.
 * getResultFromParameterAbfrage serves six screen positions and shares one cached request and
 * answer among them, asking the car again only when the request changes or a position asks for its
 * parameter a second time. getResultForSingleParameterFromParameterAbfrage always asks the car.
 * Plain parameters get a request built from their hex telegram string. MWB parameters share one
 * request listing every selected parameter, and a value's offset is found by rebuilding that list
 * in index mode.
 */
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
 * All members are static, so the cache fields below are shared by every caller for as long as the
 * class is loaded, and the result of one call depends on the calls made before it.
 */
public class ParameterAbfragen extends ProtocolLogic {

    /**
     * Read once when the class is initialised; it holds whatever MainDataManager.mainDataManager
     * refers to at that moment, and it is only used here to read appMode.
     */
    public static MainDataManager mainManager = MainDataManager.mainDataManager;

    ///#### Konstanten ####
    // required number (iNumTelegr) for a telegram that should be sent once:
    public static final int requiredNumberOfRepetitionForParameterMsgToBeSent = 1;

    public static final int commTag = 2;

    // the last request message and its answer are stored together with the parameter shown at each screen position,
    // so that the answer can be reused for another screen position if the communication message has not changed
    private static ECUParameter[] storedParameterForScreenPosition = new ECUParameter[6];
    /**
     * Together with storedCommMessage, this is the single cached round trip reused across screen
     * positions; neither is cleared by initParameterAbfragen.
     */
    private static CommAnswer storedCommAnswer = null;
    private static CommMessage storedCommMessage = null;

    /**
     * Shared carrier for the MWB builder helpers; the message and index they produce travel
     * through the static fields of ResultFromMWBForIndexOrMWBcommMessage, so only the most recent
     * builder call's output is readable.
     */
    static ResultFromMWBForIndexOrMWBcommMessage resultFromMWBForIndexOrMWBcommMessage;

    // get value for an ECUParameter, converted to the current unit mode
    public static ResultFromParameterAbfrage getResultFromParameterAbfrage(int[] selectedParameters, ECUParameter ecuParameter,
                                                                           int inScreenPosition, int communicationProtocolToUse) {
        // get the communication class for the current app mode
        InterBase inter;
        // App modes 10 and 12 select USB, 11 and 13 select Bluetooth, and every other mode falls
        // through to USB as well.
        if ((mainManager.appMode != 12) && (mainManager.appMode != 10)) {
            if ((mainManager.appMode != 11) && (mainManager.appMode != 13)) {
                inter = InterUSB.getSingleton();
            } else {
                inter = InterBT.getSingleton();
            }
        } else {
            inter = InterUSB.getSingleton();
        }

        boolean valueForThisPositionHasAlreadyBeenAskedWithSameParameter;
        // The position counts as repeated only when the same parameter, compared with equals, was
        // stored for it after the last request; a null slot counts as not asked.
        if (storedParameterForScreenPosition[inScreenPosition] != null
                && storedParameterForScreenPosition[inScreenPosition].equals(ecuParameter)) {
            valueForThisPositionHasAlreadyBeenAskedWithSameParameter = true;
        } else {
            valueForThisPositionHasAlreadyBeenAskedWithSameParameter = false;
        }

        // MWB parameters are always requested as part of the whole selected list, so the message
        // built below depends on selectedParameters and not just on this parameter.
        boolean mwbMode = ecuParameter.isMWBParameterOnlyForMultiframe();
        CommMessage commMessage;

        if (mwbMode) {
            // protIDFromEngine 4 is the engine type handled by the DS3V2 builders throughout this
            // class; every other value uses the plain MWB builder.
            if (mainDataManager.workableModell.protIDFromEngine != 4) {
                commMessage = createMWBRequestMessage(selectedParameters, communicationProtocolToUse);
            } else {
                commMessage = createMWBRequestMessage_DS3V2(selectedParameters, communicationProtocolToUse);
            }
        } else {
            commMessage = createParameterRequestMessage(ecuParameter, communicationProtocolToUse);
        }

        boolean commMessageIsDifferentFromBefore;
        // storedCommMessage is null on the first call; the result then depends on how hasEqualMsg
        // treats null, and in any case the null storedCommAnswer still forces a request.
        if (!commMessage.hasEqualMsg(storedCommMessage)) {
            commMessageIsDifferentFromBefore = true;
        } else {
            commMessageIsDifferentFromBefore = false;
        }

        // a request to the car is necessary if: 1) no answer was stored before; or
        // 2) this screen position has already been asked with the same parameter; or
        // 3) the stored communication message is different from the newly-created communication message for the current parameter
        boolean needToGetAnswerFromCar;
        // Example with the same MWB list on positions 0 and 1: position 0 asks A and a request is
        // made; position 1 asks B, finds a stored answer, an empty slot and an equal message, so
        // it reuses the answer; the next time position 0 asks A, its slot still holds A, so a
        // fresh request is made. Each display cycle therefore causes one round trip.
        if (storedCommAnswer != null && !valueForThisPositionHasAlreadyBeenAskedWithSameParameter && !commMessageIsDifferentFromBefore) {
            needToGetAnswerFromCar = false;
        } else {
            needToGetAnswerFromCar = true;
        }

        CommAnswer commAnswer;

        if (needToGetAnswerFromCar) {
            // FALL 1: a request to the car must be made
            if (mwbMode) {
                // The MWB exchange is a fixed sequence of four sends: two helper messages, the MWB
                // request itself, and a final helper whose answer holds the values. The answers of
                // the first three sends are discarded.
                CommMessage commMessageHelper;
                if (mainDataManager.workableModell.protIDFromEngine != 4) {
                    commMessageHelper = createCommMessageUSB(18, 0x37, 2, 1, communicationProtocolToUse);
                } else {
                    commMessageHelper = createCommMessageUSB(18, 0x43, 2, 1, communicationProtocolToUse);
                }
                // The ids 0x37/0x38/0x3A are used for other engines and 0x43/0x44/0x3D for engine
                // type 4; the order of the sends is kept the same for both.
                inter.getResponseToCommMessage(commMessageHelper);

                if (mainDataManager.workableModell.protIDFromEngine != 4) {
                    commMessageHelper = createCommMessageUSB(18, 0x38, 2, 1, communicationProtocolToUse);
                } else {
                    commMessageHelper = createCommMessageUSB(18, 0x44, 2, 1, communicationProtocolToUse);
                }
                inter.getResponseToCommMessage(commMessageHelper);

                inter.getResponseToCommMessage(commMessage);

                // Note: this is the answer message that is actually used
                if (mainDataManager.workableModell.protIDFromEngine != 4) {
                    commMessageHelper = createCommMessageUSB(18, 0x3A, 2, 1, communicationProtocolToUse);
                } else {
                    commMessageHelper = createCommMessageUSB(18, 0x3D, 2, 1, communicationProtocolToUse);
                }
                commAnswer = inter.getResponseToCommMessage(commMessageHelper);
            } else {
                // send a message appropriate to the ECU
                if (mainDataManager.ausgewahltesFahrzeugModell.isFModel()) {
                    // send 0x52 message instead of 0x12
                    commMessage.msgID = 0x52;

                    inter.getResponseToCommMessage(commMessage);

                    CommMessage commMessageHelper = createCommMessageUSB(18, 0x50, 2, 1, communicationProtocolToUse);
                    commAnswer = inter.getResponseToCommMessage(commMessageHelper);

                    commMessageHelper = createCommMessageUSB(18, 0x51, 2, 1, communicationProtocolToUse);
                    inter.getResponseToCommMessage(commMessageHelper);
                } else {
                    commAnswer = inter.getResponseToCommMessage(commMessage);
                }
            }

            // store the result for the next request
            storedCommMessage = commMessage;
            storedCommAnswer = commAnswer;
            // Every position is cleared so that, during the new cycle, the other positions see an
            // empty slot and may reuse this answer; only the requesting position is then marked as
            // asked.
            initParameterAbfragen();
            storedParameterForScreenPosition[inScreenPosition] = ecuParameter;
        } else {
            // FALL 2: no request to the car must be made
            // NOTE: the stored answer was obtained with the same communication message, so only the screen position
            // is updated with the new parameter
            storedParameterForScreenPosition[inScreenPosition] = ecuParameter;
            // The cached answer is passed to the extractor unchanged; with MWB the offset is
            // recomputed from selectedParameters, so the same buffer yields a different value for
            // each position's parameter.
            commAnswer = storedCommAnswer;
        }

        ResultFromParameterAbfrage result;
        if (mwbMode) {
            // extract the correct value for the correct parameter
            result = extractParameterValueForMWB(commAnswer, ecuParameter, selectedParameters);
        } else {
            // extract the correct value for the correct parameter
            result = extractParameterValue(commAnswer, ecuParameter);
        }
        // Only this method converts units; the extracted value is in the base unit until this
        // call.
        result = UnitConversion.convertResultFromParameterAbfrageValueToCurrentUnitMode(result, ecuParameter);
        return result;
    }

    // get value for a single ECUParameter, always asking the car
    public static ResultFromParameterAbfrage getResultForSingleParameterFromParameterAbfrage(ECUParameter ecuParameter,
                                                                                             int communicationProtocolToUse) {
        // get the communication class for the current app mode
        InterBase inter;
        // Same app-mode choice as in getResultFromParameterAbfrage: 11 and 13 use Bluetooth,
        // everything else uses USB.
        if ((mainManager.appMode != 12) && (mainManager.appMode != 10)) {
            if ((mainManager.appMode != 11) && (mainManager.appMode != 13)) {
                inter = InterUSB.getSingleton();
            } else {
                inter = InterBT.getSingleton();
            }
        } else {
            inter = InterUSB.getSingleton();
        }


        // Stays null only if no branch below assigns it; the extractor then returns value 0 with
        // valueOK false.
        CommAnswer commAnswer = null;

        // This method neither reads nor writes the screen-position cache, so it does not affect
        // the reuse decision made by getResultFromParameterAbfrage.
        boolean mwbMode = ecuParameter.isMWBParameterOnlyForMultiframe();
        CommMessage commMessage;

        if (mwbMode) {
            // create pseudo message array which just needs the index of ecuParameter as item 0 and the rest -1
            int selectedParameters[] = new int[6];
            // With the parameter in slot 0 and slots 1 to 5 empty, its index in the MWB list is 1,
            // so its value is read from offset 5, or 6 for engine type 4.
            int idOfParameter = ecuParameter.indexID;
            selectedParameters[0] = idOfParameter;
            for (int i = 1; i < 6; i++) {
                selectedParameters[i] = -1;
            }
            if (mainDataManager.workableModell.protIDFromEngine != 4) {
                commMessage = createMWBRequestMessage(selectedParameters, communicationProtocolToUse);
            } else {
                commMessage = createMWBRequestMessage_DS3V2(selectedParameters, communicationProtocolToUse);
            }
        } else {
            commMessage = createParameterRequestMessage(ecuParameter, communicationProtocolToUse);
        }

        // request is always necessary here
        boolean needToGetAnswerFromCar;
        // Kept as a flag for symmetry with the cached method, but it is fixed to true, so the
        // block below always runs.
        needToGetAnswerFromCar = true;

        if (needToGetAnswerFromCar) {
            // FALL 1: a request to the car must be made
            if (mwbMode) {
                // Same four-send MWB sequence as in the cached method, with the engine-type choice
                // of message ids folded into conditionals.
                boolean isDS3V2 = mainDataManager.workableModell.protIDFromEngine == 4;
                CommMessage commMessageHelper = createCommMessageUSB(18, isDS3V2 ? 0x43 : 0x37, 2, 1, communicationProtocolToUse);
                inter.getResponseToCommMessage(commMessageHelper);

                commMessageHelper = createCommMessageUSB(18, isDS3V2 ? 0x44 : 0x38, 2, 1, communicationProtocolToUse);
                inter.getResponseToCommMessage(commMessageHelper);

                inter.getResponseToCommMessage(commMessage);

                // Note: this is the answer message that is actually used
                commMessageHelper = createCommMessageUSB(18, isDS3V2 ? 0x3D : 0x3A, 2, 1, communicationProtocolToUse);
                commAnswer = inter.getResponseToCommMessage(commMessageHelper);
            } else {
                // regular code: send message, get answer
                commAnswer = inter.getResponseToCommMessage(commMessage);
            }
        }

        ResultFromParameterAbfrage result;
        if (mwbMode) {
            // create pseudo message array which just needs the index of ecuParameter as item 0 and the rest -1
            int selectedParameters[] = new int[6];
            int idOfParameter = ecuParameter.indexID;
            selectedParameters[0] = idOfParameter;
            for (int i = 1; i < 6; i++) {
                selectedParameters[i] = -1;
            }
            // extract the correct value for the correct parameter
            result = extractParameterValueForMWB(commAnswer, ecuParameter, selectedParameters);
        } else {
            // extract the correct value for the correct parameter
            result = extractParameterValue(commAnswer, ecuParameter);
        }

        // NOTE: the unit mode is not converted here
        return result;
    }

    ///#### private & package-private methods ####

    // extract float value from a certain position in the returned commAnswer from the car
    protected static ResultFromParameterAbfrage extractParameterValue(CommAnswer commAnswer, ECUParameter ecuParameter) {
        // Passes null for selectedParameters, which is fine because that array is only read on the
        // MWB path.
        return extractParameterValueForNormalAndMWBParameters(commAnswer, ecuParameter, null);
    }

    private static ResultFromParameterAbfrage extractParameterValueForMWB(CommAnswer commAnswer, ECUParameter ecuParameter,
                                                                          int[] selectedParameters) {
        return extractParameterValueForNormalAndMWBParameters(commAnswer, ecuParameter, selectedParameters);
    }

    /**
     * Returns a new result that starts as value 0 with valueOK false; valueOK becomes true only
     * when every byte needed for the data type could be read. A null answer, a status byte of
     * 0x7F, a missing byte or an unknown dType all leave valueOK false.
     */
    private static ResultFromParameterAbfrage extractParameterValueForNormalAndMWBParameters(CommAnswer commAnswer, ECUParameter ecuParameter,
                                                                                             int[] selectedParameters) {
        int posOfValueInMsg;
        float returnValue = 0;
        float value = 0;
        int dataTypeOfValueToExtract;

        MainDataManager.mainDataManager.myLogI("extractParameterValue", String.format("%s %d", ecuParameter.name, ecuParameter.indexID));

        boolean mwbMode = ecuParameter.isMWBParameterOnlyForMultiframe();

        // Created before any checks, so every early outcome returns this default instead of null.
        ResultFromParameterAbfrage result = new ResultFromParameterAbfrage(returnValue, false);

        if (commAnswer != null) {
            if (mwbMode) {
                // the position of the value follows from its index in the MWB request
                int originalIndexOfReturnValueAsDefinedByMWB = getIndexOfParameterReturnValueForMWBParameter(selectedParameters, ecuParameter);
                // Example: selected parameters of 2, 1 and 2 bytes with the target in the third
                // slot give index 1+2+1 = 4, so the value starts at offset 8, or 9 for engine type
                // 4. If the target is not in the list, the index is 0 and offset 4 is read.
                posOfValueInMsg = originalIndexOfReturnValueAsDefinedByMWB + 4;

                // one more position for DS3V2 engines
                if (mainDataManager.workableModell.protIDFromEngine == 4) {
                    posOfValueInMsg += 1;
                }
            } else {
                // Masked to 0 to 255 so the offset can't be negative; for plain parameters the
                // offset comes straight from the parameter definition.
                posOfValueInMsg = ecuParameter.pos & 0xFF;
                // For DS2-with-B telegrams on engines other than type 4, the stored offset is one
                // byte too far for the answer this request gets, so it is moved back by one.
                if (ecuParameter.msgIsInDS2FormatWithB() && mainDataManager.workableModell.protIDFromEngine != 4) {
                    posOfValueInMsg -= 1;
                }
            }
            dataTypeOfValueToExtract = ecuParameter.dType;

            int theStatusByte = 0;
            // Offset 3 is checked as a status byte before any value is read; if that byte can't be
            // read, theStatusByte stays 0 and decoding goes ahead.
            ResultFromByteExtraction resultFromByteExtraction =
                    getByteAtIndexWithCheckSkippingHeader(3, commAnswer.buffer);
            if (resultFromByteExtraction != null) {
                byte b = resultFromByteExtraction.theValue;
                theStatusByte = b&0xFF;
            }

            // A 0x7F status byte marks the answer as unusable, and the value stays at 0 with
            // valueOK false.
            if (theStatusByte == 0x7F) {
                result.valueOK = false;
                MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "7F msg => set value = 0");
            } else {
                // Each decoding computes raw * fa + fb, where the raw value is an unsigned
                // big-endian integer whose width comes from dType: 0x02 and 0x03 take one byte,
                // 0x05 and 0x07 take two, and 0x08 takes four.
                switch (dataTypeOfValueToExtract) {
                    case 0x02:
                        resultFromByteExtraction =
                                getByteAtIndexWithCheckSkippingHeader(posOfValueInMsg, commAnswer.buffer);
                        if (resultFromByteExtraction != null) {
                            byte b = resultFromByteExtraction.theValue;
                            // The mask reads the byte as unsigned, so 0xC8 gives 200 and not -56;
                            // with fa 0.5 and fb -40 that yields 60.
                            value = b&0xFF;
                            returnValue = (value * ecuParameter.fa)
                                    + ecuParameter.fb;

                            result.theValue = returnValue;
                            result.valueOK = true;
                            MainDataManager.mainDataManager.myLogI("ParameterAbfragen", String.format("%s %d DataType=%d  LB= %02X val= %4.4f",
                                    ecuParameter.name, ecuParameter.indexID, dataTypeOfValueToExtract, b&0xFF, returnValue));
                        } else {
                            result.valueOK = false;
                            MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "no value");
                        }
                        break;
                    // Decoded exactly like 0x02: one unsigned byte, scaled and offset.
                    case 0x03:
                        resultFromByteExtraction =
                                getByteAtIndexWithCheckSkippingHeader(posOfValueInMsg, commAnswer.buffer);
                        if (resultFromByteExtraction != null) {
                            byte b = resultFromByteExtraction.theValue;
                            value = b&0xFF;
                            returnValue = (value * ecuParameter.fa)
                                    + ecuParameter.fb;

                            result.theValue = returnValue;
                            result.valueOK = true;
                            MainDataManager.mainDataManager.myLogI("ParameterAbfragen", String.format("%s %d DataType=%d  LB= %02X val= %4.4f",
                                    ecuParameter.name, ecuParameter.indexID, dataTypeOfValueToExtract, b&0xFF, returnValue));
                        } else {
                            result.valueOK = false;
                            MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "no value");
                        }
                        break;
                    case 0x05:
                        float HB;
                        ResultFromByteExtraction resultFromByte2Extraction;
                        byte b;
                        ResultFromByteExtraction resultFromByteExtraction1 =
                                getByteAtIndexWithCheckSkippingHeader(posOfValueInMsg, commAnswer.buffer);
                        resultFromByte2Extraction =
                                getByteAtIndexWithCheckSkippingHeader(posOfValueInMsg + 1, commAnswer.buffer);
                        // Both bytes must be readable; if either is past the end of the answer, no
                        // partial value is produced.
                        if (resultFromByteExtraction1 != null && resultFromByte2Extraction != null) {
                            b = resultFromByteExtraction1.theValue;
                            HB = b&0xFF;
                            b = resultFromByte2Extraction.theValue;
                            // High byte first: 0x01, 0x2C gives 256*1 + 44 = 300, and with fa 0.1
                            // and fb 0 the result is 30.0.
                            value = (256 * HB) + (b&0xFF);
                            returnValue = (value * ecuParameter.fa)
                                    + ecuParameter.fb;

                            result.theValue = returnValue;
                            result.valueOK = true;
                            MainDataManager.mainDataManager.myLogI("ParameterAbfragen", String.format("%s %d DT=%d HB= %02X  LB= %02X val= %4.4f",
                                    ecuParameter.name, ecuParameter.indexID, dataTypeOfValueToExtract, (int) HB, b&0xFF, returnValue));
                        } else {
                            result.valueOK = false;
                            MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "no value");
                        }
                        break;
                    case 0x07:
                        // dType == 7: two bytes, high byte first
                        resultFromByteExtraction1 =
                                getByteAtIndexWithCheckSkippingHeader(posOfValueInMsg, commAnswer.buffer);
                        resultFromByte2Extraction =
                                getByteAtIndexWithCheckSkippingHeader(posOfValueInMsg + 1, commAnswer.buffer);
                        if (resultFromByteExtraction1 != null && resultFromByte2Extraction != null) {
                            b = resultFromByteExtraction1.theValue;
                            HB = b&0xFF;
                            b = resultFromByte2Extraction.theValue;
                            // Same computation as case 0x05; the two data types differ only in
                            // their code.
                            value = (HB * 256) + (b&0xFF);
                            returnValue = (value * ecuParameter.fa)
                                    + ecuParameter.fb;

                            result.theValue = returnValue;
                            result.valueOK = true;
                            MainDataManager.mainDataManager.myLogI("ParameterAbfragen", String.format("%s %d DT=%d HB= %02X  LB= %02X val= %4.4f",
                                    ecuParameter.name, ecuParameter.indexID, dataTypeOfValueToExtract, (int) HB, b&0xFF, returnValue));
                        } else {
                            result.valueOK = false;
                            MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "no value");
                        }
                        break;
                    case 0x08:
                        float val0;
                        float val1;
                        float val2;
                        float val3;

                        resultFromByteExtraction1 =
                                getByteAtIndexWithCheckSkippingHeader(posOfValueInMsg, commAnswer.buffer);
                        resultFromByte2Extraction =
                                getByteAtIndexWithCheckSkippingHeader(posOfValueInMsg + 1, commAnswer.buffer);
                        ResultFromByteExtraction resultFromByte3Extraction =
                                getByteAtIndexWithCheckSkippingHeader(posOfValueInMsg + 2, commAnswer.buffer);
                        ResultFromByteExtraction resultFromByte4Extraction =
                                getByteAtIndexWithCheckSkippingHeader(posOfValueInMsg + 3, commAnswer.buffer);
                        // All four bytes must be readable, otherwise the value is reported as
                        // missing.
                        if (resultFromByteExtraction1 != null && resultFromByte2Extraction != null
                            && resultFromByte3Extraction != null && resultFromByte4Extraction != null) {
                            b = resultFromByteExtraction1.theValue;
                            val0 = b&0xFF;

                            b = resultFromByte2Extraction.theValue;
                            val1 = b&0xFF;
                            b = resultFromByte3Extraction.theValue;
                            val2 = b&0xFF;
                            b = resultFromByte4Extraction.theValue;
                            val3 = b&0xFF;
                            // Horner form of a 32-bit big-endian value: 0x00 0x01 0x00 0x02 gives
                            // ((0*256+1)*256+0)*256+2 = 65538.
                            value = (((((val0 * 256) + val1) * 256) + val2) * 256) + val3;

                            returnValue = (value * ecuParameter.fa) + ecuParameter.fb;

                            result.theValue = returnValue;
                            result.valueOK = true;
                            MainDataManager.mainDataManager.myLogI("ParameterAbfragen", String.format("%s %d DT=%d HB= %02X  LB= %02X val= %4.4f",
                                    ecuParameter.name, ecuParameter.indexID, dataTypeOfValueToExtract, (int) val2, (int) val3, returnValue));
                        } else {
                            result.valueOK = false;
                            MainDataManager.mainDataManager.myLogI("ParameterAbfragen: ", "no value");
                        }
                        break;
                    // Any dType without a case here, including ones the request builders accept,
                    // produces an invalid result but no exception.
                    default:
                        result.valueOK = false;
                        MainDataManager.mainDataManager.myLogI("ParameterAbfragen", "UNKNOWN dataTypeOfValueToExtract:"
                                + Integer.toString(dataTypeOfValueToExtract));
                }
            }
        } else {
            MainDataManager.mainDataManager.myLogI("ParameterAbfragen", " commAnswer==null!!!");
        }
        return result;
    }

    /**
     * Turns the parameter's hex telegram string into bytes with a trailing checksum slot,
     * rewriting the header when the engine or protocol needs it. It picks the protocol id from the
     * first telegram byte, the protocol in use and the engine type, and that id decides which
     * checksum is written. If none of the branches matches, it logs and wraps a data array whose
     * bytes are all zero.
     */
    protected static CommMessage createParameterRequestMessage(ECUParameter ecuParameter, int communicationProtocolToUse) {
        CommMessage commMessage = null;

        // Default protocol id, kept unless a branch below chooses another.
        int usedProtID = 2;

        String telegram = ecuParameter.msg;

        int lenOfBasicMsg;
        // When the telegram has address bytes, the basic length counts one byte less than the
        // string holds; a 12-character telegram gives 6 bytes without an address and 5 with one.
        if (ecuParameter.adrLen == 0) {
            lenOfBasicMsg = ecuParameter.msg.length() / 2;
        } else {
            lenOfBasicMsg = (ecuParameter.msg.length() / 2) - 1;
        }
        int lenOfBasicMsgAsString = lenOfBasicMsg * 2;

        int lenOfAdr = ecuParameter.adrLen;

        // the byte array gets one additional byte for the checksum byte
        byte[] data = new byte[lenOfBasicMsg + 1];
        if (lenOfAdr == 0) {
            // no adr bytes in the telegram
            for (int i = 0; i < lenOfBasicMsgAsString; i = i + 2) {
                // Each pair of hex characters becomes one byte, high nibble first; an odd-length
                // string would make charAt(i + 1) throw.
                data[i / 2] = (byte) ((Character.digit(telegram.charAt(i), 16) << 4) + Character.digit(telegram.charAt(i + 1), 16));
            }

            // choose the protocol depending on the first byte of the telegram and the protocol of the engine
            if (data[0] == 0x12) {
                // Protocol 7 gets the telegram's first two bytes replaced by a three-byte header
                // whose second nibble is the byte count. Example: 10 characters give n = 12,
                // header "8312F1" plus the last 6 characters, which is 6 bytes plus the checksum
                // slot.
                if (communicationProtocolToUse == 7) {
                    // rebuild the message with an "8n 12 F1" header in front of the telegram data
                    int n = telegram.length() - 4 + 6;
                    // The length is formatted with %d, so the header encodes it correctly only
                    // while (n / 2) - 3 is a single digit.
                    String basicMsgAsString = String.format("8%d12F1%s", (n / 2) - 3, telegram.substring(4));

                    lenOfBasicMsg = n / 2;

                    // write into the data byte array
                    data = new byte[lenOfBasicMsg + 1];
                    for (int i = 0; i < n; i = i + 2) {
                        data[i / 2] = (byte) ((Character.digit(basicMsgAsString.charAt(i), 16) << 4) + Character.digit(basicMsgAsString.charAt(i + 1), 16));
                    }

                    // Protocol 7 is used as the protocol id, so the DS3 checksum branch below
                    // fills the last byte.
                    usedProtID = communicationProtocolToUse;
                } else if (mainDataManager.workableModell.protIDFromEngine == 4) {
                    // DS3V2 engine
                    if (ecuParameter.msgIsInDS2FormatWithB()) {
                        // only the protID is changed
                        usedProtID = 4;
                    } else {
                        // rebuild the message with a "B8 12 F1 0n" header in front of the telegram data
                        int n = telegram.length() - 4 + 8;
                        String basicMsgAsString = String.format("B812F10%d%s", (n / 2) - 4, telegram.substring(4));

                        lenOfBasicMsg = n / 2;

                        // write into the data byte array
                        data = new byte[lenOfBasicMsg + 1];
                        for (int i = 0; i < n; i = i + 2) {
                            data[i / 2] = (byte) ((Character.digit(basicMsgAsString.charAt(i), 16) << 4) + Character.digit(basicMsgAsString.charAt(i + 1), 16));
                        }

                        // compute checksum DS2 variant
                        byte CS = computeDS2CSstartIndex_endIndex(data, 0, lenOfBasicMsg);
                        data[(data.length - 1)] = CS;

                        // Because usedProtID is 4, the DS2 checksum branch after this chain runs
                        // as well and writes the last byte again over the range 0 to lenOfBasicMsg
                        // - 1.
                        usedProtID = 4;
                    }
                } else if (mainDataManager.workableModell.protIDFromEngine != 3) {
                    usedProtID = 2;
                }
            } else if (data[0] == (byte) 0xB8) {
                usedProtID = 4;
            } else {
                usedProtID = 3;
            }

            // The end index passed is the last message byte, lenOfBasicMsg - 1, so the checksum is
            // computed over the message bytes and stored in the extra final slot.
            if ((usedProtID == 2) || (usedProtID == 4)) {
                // compute checksum DS2 variant for the basic message
                byte CS = computeDS2CSstartIndex_endIndex(data, 0, lenOfBasicMsg - 1);
                data[(data.length - 1)] = CS;
            } else {
                // compute checksum DS3 variant for the basic message
                byte CS = computeKWPCS_startIndex_endIndex(data, 0, (lenOfBasicMsg) - 1);
                data[(data.length - 1)] = CS;
            }
        } else if (mainDataManager.workableModell.protIDFromEngine == 4) {
            // DS3V2 engine: telegram with adr bytes
            if (ecuParameter.msgIsInDS2FormatWithB()) {
                // copy the message except last lenOfAdr * 2 chars
                int lenNewMsg = telegram.length() - (lenOfAdr * 2);
                String newMsg = telegram.substring(0, lenNewMsg);

                data = new byte[(telegram.length() / 2) + 1];
                for (int i = 0; i < newMsg.length(); i = i + 2) {
                    data[(i / 2)] = (byte) ((Character.digit(newMsg.charAt(i), 16) << 4) + Character.digit(newMsg.charAt(i + 1), 16));
                }

                // The unsigned shift takes bits 8 to 15 of adr as the high byte, and the cast
                // keeps only the low 8 bits for the low byte, so 0x1234 gives 0x12 and 0x34.
                byte high = (byte) (ecuParameter.adr >>> 8);
                byte low = (byte) ecuParameter.adr;

                int outIndexForAdr = newMsg.length() / 2;
                data[outIndexForAdr] = high;
                data[outIndexForAdr + 1] = low;

                usedProtID = 4;

                // compute checksum DS2 variant
                byte CS = computeDS2CSstartIndex_endIndex(data, 0, lenOfBasicMsg);
                data[outIndexForAdr + 2] = CS;
            } else {
                MainDataManager.mainDataManager.myLogI("createParameterRequestMessage", " error creating message, expected DS2V2 telegram for DS3V2 engine identification and did not get it");
            }
        } else if (ecuParameter.msgIsInDS2FormatWithB()) {
            // rebuild the message with an "8n 12 F1" header, followed by the adr bytes
            String lenChar = telegram.substring(7, 8);
            String newMsg = "8" + lenChar + "12F1" + telegram.substring(8, (lenOfAdr * 2) + 8);

            for (int i = 0; i < newMsg.length(); i = i + 2) {
                data[(i / 2)] = (byte) ((Character.digit(newMsg.charAt(i), 16) << 4) + Character.digit(newMsg.charAt(i + 1), 16));
            }

            byte high = (byte) (ecuParameter.adr >>> 8);
            byte low = (byte) ecuParameter.adr;

            // The address bytes go straight after the rebuilt header and copied bytes, and the
            // checksum slot follows at outIndexForAdr + 2, inside the lenOfBasicMsg + 1 byte array
            // sized above.
            int outIndexForAdr = newMsg.length() / 2;
            data[outIndexForAdr] = high;
            data[outIndexForAdr + 1] = low;

            if (data[0] == 0x12) {
                usedProtID = 2;
            } else if (data[0] == (byte) 0xB8) {
                usedProtID = 4;
            } else {
                usedProtID = 3;
            }

            if ((usedProtID == 2) || (usedProtID == 4)) {
                // compute checksum DS2 variant
                byte CS = computeDS2CSstartIndex_endIndex(data, 0, lenOfBasicMsg);
                data[outIndexForAdr + 2] = CS;
            } else {
                // compute checksum DS3 variant
                byte CS = computeKWPCS_startIndex_endIndex(data, 0, lenOfBasicMsg - 1);
                data[outIndexForAdr + 2] = CS;
            }
        } else {
            // Reached when the telegram has address bytes but is not in DS2-with-B format on a
            // non-type-4 engine; the message is still created from the zeroed array.
            MainDataManager.mainDataManager.myLogI("createParameterRequestMessage", " error creating message, expected DS2 telegram as base but did not get it");
        }

        // Built in every case, including the logged error cases, so callers always get a non-null
        // message.
        commMessage = new CommMessage(data, usedProtID, 18, 0x18, 2, 1, communicationProtocolToUse);
        return commMessage;
    }

    /**
     * Holds its results in static fields, so any reference to this type, even a null one, reads
     * the same single shared message and index. A later builder call overwrites the values of an
     * earlier one.
     */
    static class ResultFromMWBForIndexOrMWBcommMessage {
        public static CommMessage requestMessageForMWB;
        public static int index;
        public static boolean resultIsIndex;
    }

    /**
     * In build mode (getIndex false), writes a 42-byte request: a 5-byte header, 6 entries of 6
     * bytes for the six slots, and a 1-byte checksum. In index mode, walks the same entries and
     * returns, as soon as a slot's start address matches the target's, the running 1-based byte
     * index of that slot's data.
     */
    private static ResultFromMWBForIndexOrMWBcommMessage createMWBRequestMessageOrGetIndexForResult(boolean getIndex, int[] selectedParameters,
                                                                                                    ECUParameter ecuParameterToGetIndexFor,
                                                                                                    int communicationProtocolToUse) {
        int index;
        CommMessage requestMessageForMWB;

        int usedProtID = communicationProtocolToUse;

        byte[] data;

        data = new byte[42];

        String sMsg;

        int outIndex = 0;
        data[outIndex++] = (byte) 0xA6;
        data[outIndex++] = (byte) 0x12;
        data[outIndex++] = (byte) 0xF1;
        data[outIndex++] = (byte) 0x2C;
        data[outIndex++] = (byte) 0xF0;

        // Running byte position of each slot's data in the reply; it starts at 1 and grows by each
        // slot's byte length, so slot widths of 2, 1, 4 give indices 1, 3 and 4.
        int localIndex = 1;

        // queue another parameter to the MWB message
        for (int i = 0; i < 6; i++) {
            // get the correct ECUParameter object
            int index2 = selectedParameters[i];
            ECUParameter preReadParam;
            int lb;
            int startAddress_HB;
            int startAddress_LB;
            if (index2 == -1) {
                // Empty slots still take up an entry: one byte at a fixed address, so the request
                // always lists six entries and the checksum stays at index 41.
                lb = 1;
                startAddress_HB = 0x58;
                startAddress_LB = 0x0c;
            } else {
                preReadParam = mainDataManager.allECUVariantParameters.get(index2);

                lb = ProtocolLogic.numberOfBytesForDataType(preReadParam.dType);

                // The start address is read from the parameter's own telegram string at characters
                // 2 to 5, that is its second and third bytes; a telegram shorter than 6 characters
                // would throw StringIndexOutOfBoundsException.
                sMsg = preReadParam.msg;
                String startAddressAsHexString_HB = sMsg.substring(2, 4);
                String startAddressAsHexString_LB = sMsg.substring(4, 6);

                startAddress_HB = Integer.parseInt(startAddressAsHexString_HB, 16);
                startAddress_LB = Integer.parseInt(startAddressAsHexString_LB, 16);
            }

            data[outIndex++] = (byte) 0x02;
            data[outIndex++] = (byte) localIndex;
            data[outIndex++] = (byte) lb;
            data[outIndex++] = (byte) startAddress_HB;
            data[outIndex++] = (byte) startAddress_LB;
            data[outIndex++] = (byte) 0x01;

            // In index mode the target's address is compared for every slot, including empty ones;
            // the first matching slot wins when several share an address.
            if (getIndex) {
                sMsg = ecuParameterToGetIndexFor.msg;
                String startAddressAsHexString_HB_ecuParameterToGetIndexFor = sMsg.substring(2, 4);
                String startAddressAsHexString_LB_ecuParameterToGetIndexFor = sMsg.substring(4, 6);

                int startAddress_HB_ecuParameterToGetIndexFor = Integer.parseInt(startAddressAsHexString_HB_ecuParameterToGetIndexFor, 16);
                int startAddress_LB_ecuParameterToGetIndexFor = Integer.parseInt(startAddressAsHexString_LB_ecuParameterToGetIndexFor, 16);

                if ((startAddress_HB_ecuParameterToGetIndexFor == startAddress_HB) && (startAddress_LB_ecuParameterToGetIndexFor == startAddress_LB)) {
                    // In index mode no message is built, so requestMessageForMWB is cleared and
                    // only the index is meaningful.
                    requestMessageForMWB = null;
                    index = localIndex;
                    ResultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB = requestMessageForMWB;
                    ResultFromMWBForIndexOrMWBcommMessage.index = index;
                    return resultFromMWBForIndexOrMWBcommMessage;
                }
            }

            localIndex = localIndex + lb;
        }

        // compute KWP checksum
        byte cs = computeKWPCS_startIndex_endIndex(data, 0, outIndex - 1);
        data[outIndex++] = cs;

        // create the message that is to be sent to the car
        requestMessageForMWB = new CommMessage(data, usedProtID, 18, 0x39, 2,
                1, communicationProtocolToUse);

        // Build mode reports index 0, which callers reading requestMessageForMWB ignore.
        index = 0;
        ResultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB = requestMessageForMWB;
        ResultFromMWBForIndexOrMWBcommMessage.index = index;
        return resultFromMWBForIndexOrMWBcommMessage;
    }

    /**
     * Same slot walk as the plain builder, but with a 6-byte header, so the request is 43 bytes
     * and the checksum goes at index 42. The DS2 checksum is used here instead of the one computed
     * by computeKWPCS_startIndex_endIndex.
     */
    private static ResultFromMWBForIndexOrMWBcommMessage createMWBRequestMessageOrGetIndexForResult_DS3V2(boolean getIndex, int[] selectedParameters,
                                                                                                           ECUParameter ecuParameterToGetIndexFor,
                                                                                                           int communicationProtocolToUse) {
        int index;
        CommMessage requestMessageForMWB;

        int usedProtID = communicationProtocolToUse;

        byte[] data;
        data = new byte[43];

        String sMsg;

        int outIndex = 0;
        data[outIndex++] = (byte) 0xB8;
        data[outIndex++] = (byte) 0x12;
        data[outIndex++] = (byte) 0xF1;
        data[outIndex++] = (byte) 0x26;
        data[outIndex++] = (byte) 0x2C;
        data[outIndex++] = (byte) 0xF0;

        // The reply indices are counted exactly as in the plain builder; the extra header byte
        // only shifts the request layout, and the extractor adds one to the value offset for this
        // engine type.
        int localIndex = 1;

        for (int i = 0; i < 6; i++) {
            // get the correct ECUParameter object
            int index2 = selectedParameters[i];
            ECUParameter preReadParam;
            int lb;
            int startAddress_HB;
            int startAddress_LB;
            // Empty slots get the same one-byte fixed-address entry as in the plain builder, which
            // keeps the layout at six entries.
            if (index2 == -1) {
                lb = 1;
                startAddress_HB = 0x58;
                startAddress_LB = 0x0c;
            } else {
                preReadParam = mainDataManager.allECUVariantParameters.get(index2);

                lb = ProtocolLogic.numberOfBytesForDataType(preReadParam.dType);

                sMsg = preReadParam.msg;
                String startAddressAsHexString_HB = sMsg.substring(2, 4);
                String startAddressAsHexString_LB = sMsg.substring(4, 6);

                startAddress_HB = Integer.parseInt(startAddressAsHexString_HB, 16);
                startAddress_LB = Integer.parseInt(startAddressAsHexString_LB, 16);
            }

            data[outIndex++] = (byte) 0x02;
            data[outIndex++] = (byte) (localIndex);
            data[outIndex++] = (byte) lb;
            data[outIndex++] = (byte) startAddress_HB;
            data[outIndex++] = (byte) startAddress_LB;
            data[outIndex++] = (byte) 0x01;

            if (getIndex) {
                sMsg = ecuParameterToGetIndexFor.msg;
                String startAddressAsHexString_HB_ecuParameterToGetIndexFor = sMsg.substring(2, 4);
                String startAddressAsHexString_LB_ecuParameterToGetIndexFor = sMsg.substring(4, 6);

                int startAddress_HB_ecuParameterToGetIndexFor = Integer.parseInt(startAddressAsHexString_HB_ecuParameterToGetIndexFor, 16);
                int startAddress_LB_ecuParameterToGetIndexFor = Integer.parseInt(startAddressAsHexString_LB_ecuParameterToGetIndexFor, 16);

                if ((startAddress_HB_ecuParameterToGetIndexFor == startAddress_HB) && (startAddress_LB_ecuParameterToGetIndexFor == startAddress_LB)) {
                    requestMessageForMWB = null;
                    index = localIndex;
                    ResultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB = requestMessageForMWB;
                    ResultFromMWBForIndexOrMWBcommMessage.index = index;
                    return resultFromMWBForIndexOrMWBcommMessage;
                }

            }

            localIndex = localIndex + lb;

        }

        // compute DS2 checksum
        byte cs = computeDS2CSstartIndex_endIndex(data, 0, outIndex - 1);
        data[outIndex++] = cs;

        // create the message that is to be sent to the car
        requestMessageForMWB = new CommMessage(data, usedProtID, 18, 0x39, 2,
                1, communicationProtocolToUse);

        index = 0;
        ResultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB = requestMessageForMWB;
        ResultFromMWBForIndexOrMWBcommMessage.index = index;
        return resultFromMWBForIndexOrMWBcommMessage;
    }

    /**
     * Build-mode wrapper: fills the shared result fields, then reads the new message from them
     * right away, before any other builder call can overwrite them.
     */
    private static CommMessage createMWBRequestMessage(int[] selectedParameters, int communicationProtocolToUse) {
        boolean getIndex = false;
        ECUParameter ecuParameterToGetIndexFor = null;
        resultFromMWBForIndexOrMWBcommMessage = createMWBRequestMessageOrGetIndexForResult(getIndex, selectedParameters,
                ecuParameterToGetIndexFor, communicationProtocolToUse);

        CommMessage commMessage = resultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB;
        return commMessage;
    }

    private static CommMessage createMWBRequestMessage_DS3V2(int[] selectedParameters, int communicationProtocolToUse) {
        boolean getIndex = false;
        ECUParameter ecuParameterToGetIndexFor = null;
        resultFromMWBForIndexOrMWBcommMessage = createMWBRequestMessageOrGetIndexForResult_DS3V2(getIndex, selectedParameters,
                ecuParameterToGetIndexFor, communicationProtocolToUse);

        CommMessage commMessage = resultFromMWBForIndexOrMWBcommMessage.requestMessageForMWB;
        return commMessage;
    }

    /**
     * Index-mode wrapper; no message is built, so the protocol argument is a placeholder, and the
     * result is 0 when the target's address is not found in the list.
     */
    private static int getIndexOfParameterReturnValueForMWBParameter(int[] selectedParameters, ECUParameter ecuParameterToGetIndexFor) {
        boolean getIndex = true;
        int communicationProtocolToUse_NotUsedForGettingIndex = 0;
        resultFromMWBForIndexOrMWBcommMessage = createMWBRequestMessageOrGetIndexForResult(getIndex, selectedParameters,
                ecuParameterToGetIndexFor, communicationProtocolToUse_NotUsedForGettingIndex);

        return resultFromMWBForIndexOrMWBcommMessage.index;
    }

    /**
     * Index-mode wrapper over the DS3V2 builder; its index loop is the same, so it returns the
     * same value as the plain one for the same inputs.
     */
    private static int getIndexOfParameterReturnValueForMWBParameter_DS3V2(int[] selectedParameters, ECUParameter ecuParameterToGetIndexFor) {
        boolean getIndex = true;
        int communicationProtocolToUse_NotUsedForGettingIndex = 0;
        resultFromMWBForIndexOrMWBcommMessage = createMWBRequestMessageOrGetIndexForResult_DS3V2(getIndex, selectedParameters,
                ecuParameterToGetIndexFor, communicationProtocolToUse_NotUsedForGettingIndex);

        return resultFromMWBForIndexOrMWBcommMessage.index;
    }

    /**
     * Clears only the per-position markers and keeps the cached message and answer, so a following
     * call with an unchanged request reuses the stored answer instead of asking the car.
     */
    public static void initParameterAbfragen() {
        for (int i = 0; i < storedParameterForScreenPosition.length; i++) {
            storedParameterForScreenPosition[i] = null;
        }
    }
}
