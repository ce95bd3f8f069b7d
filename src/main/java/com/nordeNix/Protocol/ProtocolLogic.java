/*
 * Builds the requests the diagnosis code sends, reads the answers it gets back, and runs the
 * requested diagnosis service on one background worker thread. A caller stores a service id with
 * setNextRequestedServiceToBeExecuted. The worker wakes, takes the id, resets the slot to KeepBusy
 * unless it is the keep-display id, and calls the identify, fault, clearing, coding, CBS, DPF or
 * cluster routine for the current brand. The request factories look a msgID up in two static
 * tables that the static initializer fills once. They then wrap the bytes in a BMW DS2, DS3V2 or
 * KWP frame, or pass MB service bytes or VW TP2.0 text. The parsers read raw USB bytes or the hex
 * text lines of a Bluetooth ELM adapter, skipping the echo line; the slot, the worker and the
 * tables are static state shared by every caller.
 */
package com.nordeNix.Protocol;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.ECUFehlerCode;
import com.nordeNix.DataClasses.ECUFehlerCodeAmbientData;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.CommMessage;
import com.nordeNix.communication.ConnectionThreadBT;
import com.nordeNix.communication.ConnectionThreadUSB;
import com.nordeNix.communication.InterBT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of all protocol classes: the service slot with its worker thread, the request factories
 * (ELM text, BMW/MB/VW frames) and the parsers of the answers. Everything is static.
 */
public class ProtocolLogic {

    /**
     * Copied from MainDataManager.mainDataManager once, when this class initializes, so a later
     * reassignment of that field is not seen here. The methods below read
     * MainDataManager.mainDataManager directly.
     */
    public static MainDataManager mainDataManager = MainDataManager.mainDataManager;

    /**
     * These are passed to CommMessage as commProt. 63 also picks the KWP branch of
     * setCommunicationToMode, 50 and 64 tell the two MB CAN splits apart, and 51 goes on every VW
     * text message.
     */
    public static final int COMM_PROT_ID_WIFI_MB1 = 50;
    public static final int COMM_PROT_ID_WIFI_VW1 = 51;
    public static final int COMM_PROT_ID_WIFI_KWP_MB = 63;
    public static final int COMM_PROT_ID_WIFI_MB2_FAST = 64;

    /**
     * Every ELM text message and every raw adapter message gets this msgID. The two-argument
     * createCommMessageELM keeps it and puts its int into commTag.
     */
    private static final int ELM_MSG_ID = 22;

    // =====================================================================================
    // Service slot: the worker thread runs the service each DiagConstants.Task_To_Perform_* names
    // =====================================================================================

    private static volatile int nextRequestedService = DiagConstants.Task_To_Perform_None;
    /**
     * Created by the first request under the class lock and never reset, so at most one worker is
     * ever started. It still refers to the thread after that thread has returned.
     */
    private static Thread serviceWorker;

    /**
     * Synchronized on the class, which is the monitor the worker waits on, so notifyAll is legal
     * and the new id is in place before the worker rechecks. A new id replaces whatever is still
     * pending: if Diagnosis and then Clearing are requested while an earlier service runs, only
     * Clearing runs next.
     */
    public static synchronized void setNextRequestedServiceToBeExecuted(int serviceId) {
        nextRequestedService = serviceId;
        if (serviceWorker == null) {
            serviceWorker = new Thread(new Runnable() {
                @Override
                public void run() {
                    runServiceWorker();
                }
            }, "ProtocolLogicService");
            // A daemon thread, so this endless worker does not keep the JVM alive once the other
            // threads have ended.
            serviceWorker.setDaemon(true);
            serviceWorker.start();
        }
        // Wakes the worker if it waits in runServiceWorker. The keep-display loop in
        // executeService does not wait; it polls the volatile field and sees the change on its
        // next pass.
        ProtocolLogic.class.notifyAll();
    }

    /**
     * Loops forever: it waits under the lock for an id that is neither None nor KeepBusy, takes
     * the id, and runs it outside the lock. It ends only when interrupted while waiting.
     */
    private static void runServiceWorker() {
        while (true) {
            int service;
            synchronized (ProtocolLogic.class) {
                // 1010 (None) and 1014 (KeepBusy) both idle: no code reveals keep-alive traffic.
                while (nextRequestedService == DiagConstants.Task_To_Perform_None
                        || nextRequestedService == DiagConstants.Task_To_Perform_KeepBusy) {
                    try {
                        // wait releases the class lock, so setNextRequestedServiceToBeExecuted can
                        // enter. The surrounding while rechecks the slot after every wake,
                        // spurious ones included.
                        ProtocolLogic.class.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the worker thread. serviceWorker keeps pointing at it,
                        // so later requests store their id but start no new thread.
                        return;
                    }
                }
                // Taken under the lock, so the service that runs below does not change if the slot
                // is rewritten meanwhile.
                service = nextRequestedService;
                // A one-shot service falls back to KeepBusy; 1036 stays until someone changes it.
                if (service != DiagConstants.Task_To_Perform_keepDisplay_MB) {
                    // KeepBusy sends the wait loop back to sleep after this service finishes, so a
                    // one-shot request such as Diagnosis runs once and not again.
                    nextRequestedService = DiagConstants.Task_To_Perform_KeepBusy;
                }
            }
            try {
                // Runs without the lock. The keep-display case relies on this: it loops until
                // another thread rewrites nextRequestedService, and that thread needs the lock to
                // do it.
                executeService(service);
            } catch (Exception e) {
                // Any Exception is logged with the service id, and the loop goes on to the next
                // request, so one failing service does not end the worker.
                MainDataManager.mainDataManager.myLogI("ProtocolLogic", "service " + service + " failed: " + e);
            }
        }
    }

    /**
     * Reads the brand once per call and picks the routine for MB, VW or, when neither, BMW.
     * Coding, CBS, DPF, NSL and display services take their inputs from static fields of their
     * classes, so those fields must be set before the id is requested.
     */
    private static void executeService(int service) {
        boolean isMB = DiagConstants.isMB();
        boolean isVW = DiagConstants.isVW();
        switch (service) {
            case DiagConstants.Task_To_Perform_IdentifyEngine:
                if (isMB) IdentifyECUVMB.testCommunication();
                else if (isVW) IdentifyECUVVW.testCommunication();
                else IdentifyECUV.identifyMotor();
                break;
            case DiagConstants.Task_To_Perform_Diagnosis:
                if (isMB) FehlerLesenECUVMB.findeAlleFehler();
                else if (isVW) FehlerLesenECUVVW.findeAlleFehler();
                else FehlerLesenECUV.findeAlleFehler();
                break;
            case DiagConstants.Task_To_Perform_Clearing:
                if (isMB) FehlerLoeschenECUVMB.loescheAlleFehler();
                else if (isVW) FehlerLoeschenECUVVW.loescheAlleFehler();
                else FehlerLoeschenECUV.loescheAlleFehler();
                break;
            // Filling, backing up and writing the coding are three separate ids. The slot holds
            // one id, so requesting the next step before the worker has taken the previous one
            // replaces that step.
            case DiagConstants.Task_To_Perform_Coding_fillCurrentSessionWithCodingIndexVariantForECU:
                CodingECUV.fillCurrentSessionWithCodingIndexVariantForECU(CodingECUV.currentSessionStaticVar, CodingECUV.progressDialogForCodingStaticVar, false);
                break;
            case DiagConstants.Task_To_Perform_Coding_backupDataBeforeCodingAndUpdateProgress:
                CodingECUV.backupDataBeforeCodingAndUpdateProgress(CodingECUV.currentSessionStaticVar, CodingECUV.progressDialogForCodingStaticVar);
                break;
            case DiagConstants.Task_To_Perform_Coding_writeSessionToCarAndUpdateProgressBar:
                CodingECUV.writeSessionToCarAndUpdateProgressBar(CodingECUV.currentSessionStaticVar, CodingECUV.progressDialogForCodingStaticVar);
                break;
            case DiagConstants.Task_To_Perform_DPF_requestRegeneration:
                DPFECUV.requestDPFRegeneration(DPFECUV.progressDialogForDPFStaticVar);
                break;
            case DiagConstants.Task_To_Perform_ServiceReset_readCBSParametersAndUpdateProgressBar:
                CBSECUV.fillCBSDataIntoSession(CBSECUV.currentSessionStaticVar, CBSECUV.progressDialogForCBSStaticVar);
                break;
            case DiagConstants.Task_To_Perform_ServiceReset_resetCBSParameterAndReadCBSData:
                // The reset runs first. The CBS data is then read again, with true and the reset
                // result passed on, so the session is filled from the values after the reset.
                boolean resetWasSuccessful = CBSECUV.resetCBSParameterAndReturnResult(CBSECUV.cbsPackageStaticVar, CBSECUV.autoIncrementResetCountStaticVar, CBSECUV.progressDialogForCBSStaticVar);
                CBSECUV.fillCBSDataIntoSession(CBSECUV.currentSessionStaticVar, CBSECUV.progressDialogForCBSStaticVar, true, resetWasSuccessful);
                break;
            case DiagConstants.Task_To_Perform_calibrateTextToDisplayMB:
                ICMActuationsMB.sendCalibrationMsgToScreen();
                break;
            case DiagConstants.Task_To_Perform_ICM_ActivateControlLightsMB:
                ICMActuationsMB.activateControlLights();
                break;
            case DiagConstants.Task_To_Perform_ICM_DeactivateControlLightsMB:
                ICMActuationsMB.deactivateControlLights();
                break;
            case DiagConstants.Task_To_Perform_ICM_SetSpeedometerToMaxMB:
                // Both maximum actuations pass 100 as the percent. The two reset actuations call
                // their own methods.
                ICMActuationsMB.setSpeedometerToPercent(100);
                break;
            case DiagConstants.Task_To_Perform_ICM_ResetSpeedometerMB:
                ICMActuationsMB.resetSpeedometer();
                break;
            case DiagConstants.Task_To_Perform_ICM_SetRPMToMaxMB:
                ICMActuationsMB.setRPMToPercent(100);
                break;
            case DiagConstants.Task_To_Perform_ICM_ResetRPMMB:
                ICMActuationsMB.resetRPM();
                break;
            case DiagConstants.Task_To_Perform_ICM_ActivateDashboardMB:
                ICMActuationsMB.activateDashboard();
                break;
            case DiagConstants.Task_To_Perform_readNSLCodingMB:
                CodingECUVMB.readNSLCoding(CodingECUVMB.progressDialogForMBCodingStaticVar);
                break;
            case DiagConstants.Task_To_Perform_writeNSLCodingMB:
                CodingECUVMB.writeNSLCoding(CodingECUVMB.doubleNSLActiveStaticVar, CodingECUVMB.progressDialogForMBCodingStaticVar);
                break;
            case DiagConstants.Task_To_Perform_AdapterUpdateInBootload:
                UpdateAdapter.initUpdateAdapter(true);
                break;
            case DiagConstants.Task_To_Perform_Coding_setDigitalTachoToOpposite:
                // a switch that was coded uses one of the bought codings
                if (CodingECUV.setDigitalSpeedometerToOppositeStateAndReturnResult(CodingECUV.progressDialogForCodingStaticVar)) {
                    // The balance drops only when the switch reports success, so a failed attempt
                    // leaves the count unchanged.
                    MainDataManager.mainDataManager.balanceOfCodingConsumable_DigitalTacho--;
                }
                break;
            case DiagConstants.Task_To_Perform_AdapterUpdateNotInBootload:
                UpdateAdapter.initUpdateAdapter(false);
                break;
            case DiagConstants.Task_To_Perform_writeTextToDisplayMB:
                ICMActuationsMB.writeTextToDisplayMB(ICMActuationsMB.stringToWriteToDisplayMB);
                break;
            case DiagConstants.Task_To_Perform_keepDisplay_MB:
                ICMActuationsMB.setCommunicationPairForKeepDisplayAlive();
                // The slot was not reset to KeepBusy for this id, so the loop repeats, 2000 ms per
                // call, until another request rewrites nextRequestedService. The worker's outer
                // loop then runs the new id, or waits if it is None or KeepBusy.
                while (nextRequestedService == DiagConstants.Task_To_Perform_keepDisplay_MB) {
                    ICMActuationsMB.keepDisplayAlive(2000L);
                }
                break;
            default: // 1016 (Parameter): the screens read parameters themselves
                break;
        }
    }

    // =====================================================================================
    // ELM text and raw adapter messages
    // =====================================================================================

    public static CommMessage createCommMessageELM(String cmd) {
        // The buffer is the command text as bytes. The msgID and the isHexStringVW flag are the
        // same for every ELM text message.
        CommMessage msg = new CommMessage(cmd.getBytes());
        msg.msgID = ELM_MSG_ID;
        msg.isHexStringVW = true;
        return msg;
    }

    // The int is a tag, not the msgID: ("ATRV", 15) must still go out as text (msgID 22).
    public static CommMessage createCommMessageELM(String cmd, int requestType) {
        CommMessage msg = createCommMessageELM(cmd);
        msg.commTag = requestType;
        return msg;
    }

    /**
     * Same msgID as the ELM text messages, but isHexStringVW stays unset and the bytes are used as
     * given.
     */
    public static CommMessage createCommMessageByteArray(byte[] raw) {
        CommMessage msg = new CommMessage(raw);
        msg.msgID = ELM_MSG_ID;
        return msg;
    }

    // =====================================================================================
    // BMW requests: msgID -> frame family and request data
    // =====================================================================================

    private static final int DS2 = 2, KWP = 3, DS3V2 = 4;
    /**
     * Maps a BMW msgID to {family as Integer, request bytes}, and the family picks the frame
     * layout in createBMWMessage. Only the static block writes to this table.
     */
    private static final Map<Integer, Object[]> BMW_REQUESTS = new HashMap<Integer, Object[]>();
    /**
     * MB msgID to service bytes. createBMWMessage also falls back to this table when BMW_REQUESTS
     * has no entry for a msgID.
     */
    private static final Map<Integer, byte[]> MB_REQUESTS = new HashMap<Integer, byte[]>();

    /**
     * Turns the hex text into bytes once, at class load. Several msgIDs hold the same bytes, for
     * example 0x14, 0x15 and 0xAA, and differ only in the msgID their CommMessage carries.
     */
    private static void bmw(int msgID, int family, String data) {
        BMW_REQUESTS.put(msgID, new Object[]{family, CommAnswer.convertHexStringToDataBuffer(data)});
    }

    private static void mb(int msgID, String data) {
        MB_REQUESTS.put(msgID, CommAnswer.convertHexStringToDataBuffer(data));
    }

    static {
        // KWP2000/UDS frame [8n ecu F1 data sum] to any ECU: identification, fault memory (parsers: 5A 80 / 58 / 59 02 / 54)
        bmw(0x0F, KWP, "1A 80");
        bmw(0x65, KWP, "22 F1 50");
        bmw(0x14, KWP, "18 02 FF FF");
        bmw(0x15, KWP, "18 02 FF FF"); // functional (ecuID -1): C4 EF F1
        bmw(0xAA, KWP, "18 02 FF FF");
        bmw(0x66, KWP, "19 02 0C");
        bmw(0x1C, KWP, "14 FF FF");
        bmw(0x67, KWP, "14 FF FF FF");
        bmw(0x88, KWP, "22 F1 8C");
        bmw(0x89, KWP, "1A 89");
        // coding ECU (and CBS/DPF check): coding index 5A 9B CI, line read 62 p1 p2 d.., line write 2E p1 p2 d.., reset
        bmw(39, KWP, "1A 9B");
        // Only the service byte is stored. The line address and data bytes are appended from the
        // params of the createCommMessageUSB overload the caller uses.
        bmw(40, KWP, "22");
        bmw(41, KWP, "2E");
        bmw(42, KWP, "11 01");
        // The msgID is only the table key and never goes into the frame, so 1043 can be above
        // 0xFF. It sends the same bytes as 0x37 and 0x43.
        bmw(1043, KWP, "10 86");
        // CIC store/fix coding: the source fixes no routine numbers, the local routine id is the msgID
        bmw(0x49, KWP, "31 49");
        bmw(0x4A, KWP, "31 4A");
        // CBS (DSC 29, DME 12, IHKA 78, KOMBI 60): read 62 10 10 + packages from token 6; reset E6X 71 / E89 72 + cbsID count
        bmw(70, KWP, "22 10 10");
        bmw(71, KWP, "31 71");
        bmw(72, KWP, "31 72");
        // battery registration in the DME (12); type = CAS (40) line 10 11, history = DME line 40 22 (msg 40)
        bmw(75, KWP, "31 75");
        bmw(78, KWP, "31 78");
        // DPF regeneration request to the DME (12)
        bmw(0x4C, KWP, "31 4C");
        // DME live values: session, clear DDLI F0, read 21 F0 -> 61 F0 v..; 3B/3C define one entry (test routines only)
        bmw(0x37, KWP, "10 86");
        bmw(0x38, KWP, "2C F0 04");
        bmw(0x3A, KWP, "21 F0");
        bmw(0x3B, KWP, "2C F0 02 01 01 58 0C 01");
        bmw(0x3C, KWP, "2C F0 02 01 01 58 0C 01");
        // F-model DME live values after the 0x52 define: read DDDI F300, then clear it (ISO 14229)
        bmw(0x50, KWP, "22 F3 00");
        bmw(0x51, KWP, "2C 03 F3 00");
        // DS3V2 frame [B8 ecu F1 len data xor] (USB): identification, fault memory, live values
        bmw(0x0E, DS3V2, "1A 80");
        bmw(0x19, DS3V2, "18 02 FF FF");
        bmw(0x1A, DS3V2, "18 02 FF FF");
        bmw(0x1B, DS3V2, "18 02 FF FF");
        bmw(0x1D, DS3V2, "14 FF FF");
        bmw(0x1E, DS3V2, "14 FF FF");
        bmw(0x1F, DS3V2, "14 FF FF");
        bmw(0x43, DS3V2, "10 86");
        bmw(0x44, DS3V2, "2C F0 04");
        bmw(0x3D, DS3V2, "21 F0");
        bmw(0x45, DS3V2, "21 F0");
        // DS2 frame [ecu len data xor] (USB): answers are only checked for A0 at index 2, command bytes are a stand-in convention
        bmw(0x0D, DS2, "00");
        bmw(0x10, DS2, "04");
        bmw(0x11, DS2, "04");
        bmw(0x12, DS2, "07");
        bmw(0x2C, DS2, "0B");
        bmw(0x2D, DS2, "04 01");
        bmw(0x35, DS2, "21 01");
        bmw(0x36, DS2, "01 A2");
        bmw(0x3F, DS2, "0B 03");
        bmw(0x40, DS2, "0C");
        bmw(0x41, DS2, "0D");
        bmw(0x20, DS2, "05");
        bmw(0x21, DS2, "05");
        bmw(0x22, DS2, "05");
        bmw(0x23, DS2, "05");
        bmw(0x24, DS2, "05");
        bmw(0x25, DS2, "05");
        bmw(50, DS2, "08");
        bmw(51, DS2, "08");
        bmw(52, DS2, "09");

        // MB (service bytes only): clear KWP/UDS, HW id, faults 58 n / 59 02, ambient 57, km 62 xx xx km.., session
        mb(0x74, "14 FF 00");
        mb(0x75, "22 F1 11");
        mb(0x76, "1A 87");
        mb(0x77, "14 FF FF FF");
        mb(0x78, "19 02 0D");
        mb(0x79, "18 02 FF 00");
        mb(0x7d, "17");
        mb(0x81, "22 01 0C");
        mb(0x82, "1A 86");
        mb(0x83, "14");
        mb(0x84, "10 92");
        mb(0x86, "1A 87");
    }

    /**
     * Each overload only packs its extra bytes into an array that is appended after the table
     * data. For example, msgID 40 with the bytes 0x30 and 0x00 sends the data 22 30 00.
     */
    public static CommMessage createCommMessageUSB(int ecuID, int msgID, int commTag, int repetitions, int commProt) {
        return createBMWMessage(ecuID, msgID, commTag, repetitions, new byte[0], commProt);
    }

    public static CommMessage createCommMessageUSB(int ecuID, int msgID, int commTag, int repetitions, byte param, int commProt) {
        return createBMWMessage(ecuID, msgID, commTag, repetitions, new byte[]{param}, commProt);
    }

    public static CommMessage createCommMessageUSB(int ecuID, int msgID, int commTag, int repetitions, byte param1, byte param2, int commProt) {
        return createBMWMessage(ecuID, msgID, commTag, repetitions, new byte[]{param1, param2}, commProt);
    }

    public static CommMessage createCommMessageUSB(int ecuID, int msgID, int commTag, int repetitions, byte[] line, int commProt) {
        return createBMWMessage(ecuID, msgID, commTag, repetitions, line, commProt);
    }

    /**
     * Built like the overload without parameters; adaptCommMsgSettings then sets timing, echo and
     * multiframe handling. The byte ecuID widens with its sign, so (byte) 0xFF arrives as -1 and
     * selects the functional KWP header.
     */
    public static CommMessage createCommMessageUSBMWB(byte ecuID, int msgID, int commTag, int repetitions, int commProt, int delayBetweenReadingChunks,
                                                      int maxTimeToReadMessage, int minTimeToWaitForMessageToStart, int waitForEcho, boolean isMultiframe) {
        return createCommMessageUSB(ecuID, msgID, commTag, repetitions, commProt)
                .adaptCommMsgSettings(delayBetweenReadingChunks, maxTimeToReadMessage, minTimeToWaitForMessageToStart, waitForEcho, isMultiframe);
    }

    /**
     * An unknown BMW msgID falls back to the MB service bytes without any frame, marked KWP, and
     * mbRequest throws if that table has no entry either. Otherwise the data is the table bytes
     * plus params, framed by family. For KWP, msgID 0x0F to ECU 0x12 gives data 1A 80 (n = 2) and
     * the frame 82 12 F1 1A 80 cs, with the checksum computed over indices 0 to n + 2. KWP keeps
     * the length in the low bits of the format byte, so the header holds it only while n stays
     * below 64.
     */
    private static CommMessage createBMWMessage(int ecuID, int msgID, int commTag, int repetitions, byte[] params, int commProt) {
        Object[] request = BMW_REQUESTS.get(msgID);
        if (request == null) {
            // MB code asks this factory for an MB message (0x74): service bytes for its own protocol
            return new CommMessage(concat(mbRequest(msgID), params), KWP, ecuID, msgID, commTag, repetitions, commProt);
        }
        int family = (Integer) request[0];
        byte[] data = concat((byte[]) request[1], params);
        int n = data.length;
        byte[] frame;
        // DS2: the second byte counts the whole frame, checksum included, so the single data byte
        // 04 to ECU 0x12 gives 12 04 04 cs.
        if (family == DS2) {
            frame = new byte[n + 3];
            frame[0] = (byte) ecuID;
            frame[1] = (byte) (n + 3);
            System.arraycopy(data, 0, frame, 2, n);
            frame[n + 2] = computeDS2CSstartIndex_endIndex(frame, 0, n + 1);
        } else if (family == DS3V2) {
            frame = new byte[n + 5];
            frame[0] = (byte) 0xB8;
            frame[1] = (byte) ecuID;
            frame[2] = (byte) 0xF1;
            frame[3] = (byte) n;
            System.arraycopy(data, 0, frame, 4, n);
            frame[n + 4] = computeDS2CSstartIndex_endIndex(frame, 0, n + 3);
        } else {
            frame = new byte[n + 4];
            // An ecuID of -1 selects functional addressing, format C0 | n with target EF. msgID
            // 0x15 with data 18 02 FF FF (n = 4) gives C4 EF F1 18 02 FF FF cs.
            frame[0] = (byte) (((ecuID == -1) ? 0xC0 : 0x80) | n);
            frame[1] = (byte) ((ecuID == -1) ? 0xEF : ecuID);
            frame[2] = (byte) 0xF1;
            System.arraycopy(data, 0, frame, 3, n);
            frame[n + 3] = computeKWPCS_startIndex_endIndex(frame, 0, n + 2);
        }
        return new CommMessage(frame, family, ecuID, msgID, commTag, repetitions, commProt);
    }

    // =====================================================================================
    // MB and VW requests
    // =====================================================================================

    private static byte[] mbRequest(int msgID) {
        // An unknown msgID throws IllegalArgumentException. If this happens inside a service run
        // by the worker, runServiceWorker logs it and keeps running.
        byte[] data = MB_REQUESTS.get(msgID);
        if (data == null) {
            throw new IllegalArgumentException("no request for msgID " + msgID);
        }
        return data;
    }

    /**
     * MB messages carry only the service bytes plus any parameter bytes; no header or checksum is
     * added here. msgID 0x78 with the bytes a and b sends 19 02 0D a b.
     */
    public static CommMessage createCommMessageMB(int msgID, int commTag) {
        return new CommMessage(mbRequest(msgID), msgID, commTag, null, null);
    }

    public static CommMessage createCommMessageMB(int msgID, int commTag, byte b1, byte b2) {
        return new CommMessage(concat(mbRequest(msgID), new byte[]{b1, b2}), msgID, commTag, null, null);
    }

    public static CommMessage createCommMessageMB(int msgID, int commTag, byte b1, byte b2, byte b3) {
        return new CommMessage(concat(mbRequest(msgID), new byte[]{b1, b2, b3}), msgID, commTag, null, null);
    }

    /**
     * Marked as the KWP family with protocol 63 and one repetition. The buffer still holds the
     * bare service bytes from MB_REQUESTS.
     */
    public static CommMessage createCommMessageKWPMB(byte ecuID, int msgID, int commTag) {
        return new CommMessage(mbRequest(msgID), KWP, ecuID, msgID, commTag, 1, COMM_PROT_ID_WIFI_KWP_MB);
    }

    /**
     * Every VW text message uses protocol 51, one repetition and the default USB timeout and chunk
     * delay, and carries the sender CAN id for the connection code.
     */
    private static CommMessage createCommMessageVWText(String text, int msgID, String senderCanId, int commTag) {
        return new CommMessage(text.getBytes(), 0, 0, msgID, commTag, 1, CommMessage.DEFAULT_TIMEOUT_FOR_USB_BULK_TRANSFER,
                CommMessage.DEFAULT_DELAY_BETWEEN_READING_CHUNKS, true, senderCanId, COMM_PROT_ID_WIFI_VW1);
    }

    // TP2.0 data frame "1s 00 len data": 311 session, 312 identification, 313 faults; 314 disconnect
    public static CommMessage createCommMessageVW(int msgType, byte seq, String senderCanId, int commTag) {
        String data;
        switch (msgType) {
            case 311: data = "10 89"; break;
            case 312: data = "1A 9B"; break;
            case 313: data = "18 02 FF 00"; break;
            default: return createCommMessageVWText("A8", msgType, senderCanId, commTag);
        }
        // The length is the number of space-separated byte pairs: k bytes take 3k - 1 characters,
        // so "1A 9B" (5 characters) counts (5 + 1) / 3 = 2. For msgType 312 with seq 5 this gives
        // "15 00 02 1A 9B". seq & 0x0F keeps a single hex digit, so seq 0x12 also gives 2.
        String text = String.format("1%X 00 %02X %s", seq & 0x0F, (data.length() + 1) / 3, data);
        return createCommMessageVWText(text, msgType, senderCanId, commTag);
    }

    // The int is passed as tag: the caller hands the number of selected ECUs, nothing reads it.
    public static CommMessage createCommMessageVWForChannelSetup(byte dest, byte txIdHigh, byte txIdLow, String senderCanId, int commTag) {
        // The low byte of the transmit id goes before the high byte. dest 0x01 with high 0x07 and
        // low 0x40 gives "01 C0 00 10 40 07 01", sent with msgID 0.
        String text = String.format("%02X C0 00 10 %02X %02X 01", dest, txIdLow, txIdHigh);
        return createCommMessageVWText(text, 0, senderCanId, commTag);
    }

    public static CommMessage createCommMessageVWForChannelParameters(String senderCanId, int commTag) {
        // A fixed parameter message, sent with msgID 0 like the channel setup.
        return createCommMessageVWText("A0 0F 8A FF 32 FF", 0, senderCanId, commTag);
    }

    // =====================================================================================
    // Splitting long requests into raw CAN frames (sent with CAN auto formatting off)
    // =====================================================================================

    // BMW coding write: data without header and checksum, extended address set by ATCEA, last frame padded with FF
    public static ArrayList<CommMessage> splitCommMessageForCanCoding(CommMessage msg) {
        // Drops the three header bytes (format, target, source) and the trailing checksum, so a
        // KWP frame of n + 4 bytes gives n payload bytes. The buffer must hold at least 4 bytes.
        // With padding every frame has 7 bytes, leaving one byte of an 8-byte CAN frame for the
        // extended address.
        byte[] payload = new byte[msg.buffer.length - 4];
        System.arraycopy(msg.buffer, 3, payload, 0, payload.length);
        return splitIntoCanFrames(msg, payload, 5, 6, true, msg.commProt);
    }

    public static ArrayList<CommMessage> splitCommMessageForCanMB(CommMessage msg) {
        // MB sends the whole buffer, since there is no header to strip. Frames hold 6 and 7 data
        // bytes, and the last frame is not padded. The two MB splits differ only in the protocol
        // id.
        return splitIntoCanFrames(msg, msg.buffer, 6, 7, false, COMM_PROT_ID_WIFI_MB1);
    }

    public static ArrayList<CommMessage> splitCommMessageForFastCanMB(CommMessage msg) {
        return splitIntoCanFrames(msg, msg.buffer, 6, 7, false, COMM_PROT_ID_WIFI_MB2_FAST);
    }

    /**
     * Always starts with a first frame, even when the payload would fit in one: 3 MB bytes give
     * the single message 10 03 b0 b1 b2. A padded 20-byte coding payload gives 10 14 plus 5 bytes,
     * 21 plus 6, 22 plus 6, then 23 plus 3 bytes and 3 FF. An empty payload gives an empty list.
     */
    private static ArrayList<CommMessage> splitIntoCanFrames(CommMessage msg, byte[] payload, int firstFrameData, int consecutiveFrameData,
                                                             boolean padLastFrame, int commProt) {
        ArrayList<CommMessage> frames = new ArrayList<CommMessage>();
        int pos = 0;
        int seq = 1;
        while (pos < payload.length) {
            boolean first = (pos == 0);
            int count = Math.min(first ? firstFrameData : consecutiveFrameData, payload.length - pos);
            int size = (first ? 2 : 1) + (padLastFrame ? (first ? firstFrameData : consecutiveFrameData) : count);
            byte[] frame = new byte[size];
            Arrays.fill(frame, (byte) 0xFF);
            if (first) {
                // The 12-bit length is split into the low nibble of the PCI byte and the next
                // byte. Longer payloads keep only their low 12 bits.
                frame[0] = (byte) (0x10 | ((payload.length >> 8) & 0x0F));
                frame[1] = (byte) payload.length;
            } else {
                // Sequence numbers run 1 to 15 and then wrap to 0, giving PCI bytes 21 to 2F and
                // then 20.
                frame[0] = (byte) (0x20 | (seq++ & 0x0F));
            }
            System.arraycopy(payload, pos, frame, first ? 2 : 1, count);
            pos += count;
            // Each frame keeps the protID, ecuID, msgID, commTag and MB sender and receiver CAN
            // ids of the whole message, and is sent with one repetition.
            CommMessage frameMsg = new CommMessage(frame, msg.protID, msg.ecuID, msg.msgID, msg.commTag, 1, commProt);
            frameMsg.senderCanIDForMultiFrameMB = msg.senderCanIDForMultiFrameMB;
            frameMsg.receiverCanIDForMultiFrameMB = msg.receiverCanIDForMultiFrameMB;
            frames.add(frameMsg);
        }
        return frames;
    }

    // =====================================================================================
    // Accessors and parsers
    // =====================================================================================

    public static byte getByteAtIndex(int index, byte[] buffer) {
        return CommAnswer.getByteAtIndex(index, buffer);
    }

    /**
     * USB: raw byte i of the frame. BT: byte i of the first answer line after the echo line
     * ("83 F1 12 5A 80 ..": 0 = format byte); lines not starting with a hex byte are skipped.
     * Null when the byte is missing or not hex.
     */
    public static ResultFromByteExtraction getByteAtIndexWithCheckSkippingHeader(int index, byte[] buffer) {
        if (buffer == null || index < 0) {
            return null;
        }
        // In USB mode the buffer holds raw bytes and index i is byte i. A null mainDataManager
        // takes the text path below.
        if (MainDataManager.mainDataManager != null && MainDataManager.mainDataManager.appModeIsUSB()) {
            return (index < buffer.length) ? new ResultFromByteExtraction(buffer[index]) : null;
        }
        // Skips the first line, the echo of the request, up to its first delimiter.
        int pos = 0;
        while (InterBT.noLineDelimiterReached(pos, buffer)) {
            pos++;
        }
        while (pos < buffer.length) {
            while (pos < buffer.length && !InterBT.noLineDelimiterReached(pos, buffer)) {
                pos++;
            }
            if (parseHexByte(buffer, pos) != null && (!InterBT.noLineDelimiterReached(pos + 2, buffer) || buffer[pos + 2] == ' ')) {
                return getByteAtIndexWithCheck(index, buffer, pos);
            }
            while (InterBT.noLineDelimiterReached(pos, buffer)) {
                pos++;
            }
        }
        return null;
    }

    public static ResultFromByteExtraction getByteAtIndexWithCheck(int index, byte[] buffer, int lineStart) {
        if (buffer == null || index < 0) {
            return null;
        }
        // Each byte takes two hex digits and one separator, so index i starts at lineStart + 3i.
        Integer value = parseHexByte(buffer, lineStart + 3 * index);
        return (value == null) ? null : new ResultFromByteExtraction((byte) (int) value);
    }

    // MB answers are converted to data only ("58 02 .."): byte 0 is the service id
    public static ResultFromByteExtraction getByteAtIndexFromCANAnswerMB(int index, byte[] buffer) {
        return getByteAtIndexWithCheck(index, buffer, 0);
    }

    /**
     * Reads two characters at 3 * index of the raw buffer without skipping the echo line. Index 2
     * needs at least 8 bytes, otherwise "" is returned.
     */
    public static String getByteAsStringAtIndex(int index, CommAnswer commAnswer) {
        if (commAnswer == null || commAnswer.buffer == null || 3 * index + 2 > commAnswer.buffer.length) {
            return "";
        }
        return new String(commAnswer.buffer, 3 * index, 2);
    }

    /**
     * Character.digit accepts upper and lower case. The result is null when the pair runs past the
     * buffer or either character is not a hex digit.
     */
    private static Integer parseHexByte(byte[] buffer, int pos) {
        if (pos < 0 || pos + 1 >= buffer.length) {
            return null;
        }
        int high = Character.digit((char) buffer[pos], 16);
        int low = Character.digit((char) buffer[pos + 1], 16);
        return (high < 0 || low < 0) ? null : (high << 4) + low;
    }

    /**
     * A plain byte-by-byte search that returns the first match. An empty pattern matches at 0
     * whenever the buffer is not null.
     */
    public static int findStartIndex(byte[] buffer, byte[] pattern) {
        if (buffer == null || pattern == null) {
            return -1;
        }
        outer:
        for (int i = 0; i + pattern.length <= buffer.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (buffer[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static int findStartIndexForAdapterMessages(byte[] buffer, String pattern) {
        return ConnectionThreadBT.findStartIndexForAdapterMessages(buffer, pattern);
    }

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length);
    }

    public static String toHexString(byte[] bytes, int length) {
        return toHexString(bytes, 0, length);
    }

    /**
     * Stops at the end of the array, so a count that runs past it is cut short and a start beyond
     * it gives "". Bytes are formatted unsigned: {0x0A, (byte) 0xFF} gives "0A FF".
     */
    public static String toHexString(byte[] bytes, int start, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + count && i < bytes.length; i++) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", bytes[i]));
        }
        return sb.toString();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static boolean is2DigitHex(String s) {
        // One digit also passes, so "A" is accepted. Callers that need a whole byte also check for
        // length 2, as isCAN_7FResponseWithoutValidAnswer and findOBDfaults do.
        return s != null && s.matches("[0-9A-Fa-f]{1,2}");
    }

    public static boolean responseContainsNO_DATA(CommAnswer commAnswer) {
        // A substring search over the whole buffer text, echo line included.
        return commAnswer != null && commAnswer.buffer != null && new String(commAnswer.buffer).contains("NO DATA");
    }

    public static boolean responseContainsCAN_ERROR(CommAnswer commAnswer) {
        return commAnswer != null && commAnswer.buffer != null && new String(commAnswer.buffer).contains("CAN ERROR");
    }

    /**
     * True when the answer holds a negative response (7F) and no positive one. A converted MB
     * answer is data only; a raw buffer starts with the echo line and may carry "ID PCI" in front.
     */
    public static boolean isCAN_7FResponseWithoutValidAnswer(CommAnswer commAnswer) {
        if (commAnswer == null || commAnswer.buffer == null) {
            return false;
        }
        // Lines are split on CR, LF and #. The first line counts as the echo and is skipped only
        // when more lines follow.
        String[] lines = new String(commAnswer.buffer).split("[\r\n#]+");
        boolean negative = false;
        boolean positive = false;
        for (int i = (lines.length > 1) ? 1 : 0; i < lines.length; i++) {
            String[] tokens = lines[i].trim().split(" +");
            // A first token of three characters is an 11-bit CAN id, so the id and the PCI byte
            // are skipped. For "7E8 03 7F 22 78" plus "7E8 05 62 F1 11 ..", both a negative and a
            // positive line are found, so the result is false.
            int first = (tokens.length > 2 && tokens[0].length() == 3) ? 2 : 0;
            if (tokens[first].length() == 2 && is2DigitHex(tokens[first])) {
                if (tokens[first].equalsIgnoreCase("7F")) negative = true;
                else positive = true;
            }
        }
        return negative && !positive;
    }

    public static byte computeDS2CS(byte[] bytes) {
        return ConnectionThreadUSB.computeDS2CS(bytes);
    }

    public static byte computeDS2CSstartIndex_endIndex(byte[] bytes, int start, int end) {
        return ConnectionThreadUSB.computeDS2CSstartIndex_endIndex(bytes, start, end);
    }

    public static byte computeKWPCS_startIndex_endIndex(byte[] bytes, int start, int end) {
        return ConnectionThreadUSB.computeKWPCS_startIndex_endIndex(bytes, start, end);
    }

    public static int numberOfBytesForDataType(int dType) {
        // Types 5 and 7 take 2 bytes and type 8 takes 4. Every other value, unknown or negative
        // included, counts as one byte.
        switch (dType) {
            case 5:
            case 7:
                return 2;
            case 8:
                return 4;
            default:
                return 1;
        }
    }

    // ATRV answer "12.8V" -> mainDataManager.elmVoltage ("" when none)
    public static String extractVoltageFromELMResponse(CommAnswer commAnswer) {
        String voltage = "";
        if (commAnswer != null && commAnswer.buffer != null) {
            // Only the first match is taken; "12V" also matches. For the answer ATRV, 12.8V, > the
            // value is "12.8V".
            Matcher m = Pattern.compile("\\d+(\\.\\d+)?V").matcher(new String(commAnswer.buffer));
            if (m.find()) {
                voltage = m.group();
            }
        }
        // Stored even when empty, so an answer without a reading clears the previous voltage.
        MainDataManager.mainDataManager.elmVoltage = voltage;
        return voltage;
    }

    // =====================================================================================
    // Faults
    // =====================================================================================

    public static void addFaultCodeToWECU(WorkableECU wecu, byte low) {
        // The three overloads differ only in how many code bytes they pass to ECUFehlerCode, which
        // then goes to wecu.addFehlerCode.
        wecu.addFehlerCode(new ECUFehlerCode(low, wecu));
    }

    public static void addFaultCodeToWECU(WorkableECU wecu, byte high, byte low) {
        wecu.addFehlerCode(new ECUFehlerCode(high, low, wecu));
    }

    public static void addFaultCodeToWECU(WorkableECU wecu, byte highest, byte high, byte low) {
        wecu.addFehlerCode(new ECUFehlerCode(highest, high, low, wecu));
    }

    // n counts the faults of this ECU from 0, in the order they were found
    public static void addAmbientDataToWECUFaultCode(WorkableECU wecu, ECUFehlerCodeAmbientData ambientData, int n) {
        // An n outside the found faults is ignored and nothing is attached.
        if (n >= 0 && n < wecu.foundFaultCodes.size()) {
            wecu.foundFaultCodes.get(n).ambientData = ambientData;
        }
    }

    /**
     * Generic OBD read (after setCommunicationToMode(39)): modes 03 (stored) and 07 (pending),
     * answers "7E8 06 43 n hi lo ..". Faults get the mode as type ("OBD03 P0171").
     */
    public static void findOBDfaults() {
        // Works only through the Bluetooth ELM adapter; in USB mode the method returns at once.
        if (!MainDataManager.mainDataManager.appModeIsBluetooth()) {
            return;
        }
        for (int mode : new int[]{3, 7}) {
            CommAnswer answer = InterBT.getSingleton().getResponseToCommMessage(createCommMessageELM(String.format("%02X", mode)));
            if (answer == null || answer.buffer == null) {
                continue;
            }
            Map<String, List<Integer>> dataPerCanId = new LinkedHashMap<String, List<Integer>>();
            String[] lines = new String(answer.buffer).split("[\r\n#]+");
            for (int i = 1; i < lines.length; i++) {
                String[] tokens = lines[i].trim().split(" +");
                if (tokens.length < 3 || !tokens[0].matches("[0-9A-Fa-f]{3}") || !is2DigitHex(tokens[1])) {
                    continue;
                }
                int pci = Integer.parseInt(tokens[1], 16);
                // A first frame (PCI 1x) has a second length byte, so its data starts one token
                // later. Single frames stop after their length; consecutive frames take all their
                // tokens.
                int start = ((pci >> 4) == 1) ? 3 : 2;
                int end = ((pci >> 4) == 0) ? Math.min(tokens.length, 2 + (pci & 0x0F)) : tokens.length;
                List<Integer> data = dataPerCanId.get(tokens[0]);
                if (data == null) {
                    data = new ArrayList<Integer>();
                    dataPerCanId.put(tokens[0], data);
                }
                for (int t = start; t < end; t++) {
                    if (tokens[t].length() == 2 && is2DigitHex(tokens[t])) data.add(Integer.parseInt(tokens[t], 16));
                }
            }
            for (Map.Entry<String, List<Integer>> entry : dataPerCanId.entrySet()) {
                List<Integer> data = entry.getValue();
                WorkableECU wecu = getWECUForOBDAnswer(entry.getKey());
                // The first data byte must be 0x40 + mode (0x43 or 0x47); otherwise, or when no
                // ECU matches the CAN id, that id's data is ignored.
                if (wecu == null || data.size() < 2 || data.get(0) != (0x40 | mode)) {
                    continue;
                }
                // data.get(1) is the count of codes. The loop also stops when a full pair is
                // missing, so a short answer cannot read past its data.
                for (int k = 0; k < data.get(1) && 3 + 2 * k < data.size(); k++) {
                    // Each code is two bytes, high first: 01 71 gives 0x0171 and 03 00 gives
                    // 0x0300. A zero code is skipped.
                    int code = (data.get(2 + 2 * k) << 8) | data.get(3 + 2 * k);
                    if (code != 0) {
                        wecu.addFehlerCode(new ECUFehlerCode(code, mode, wecu));
                    }
                }
            }
        }
    }

    // BMW: all OBD answers belong to the engine (group 12); MB: the ECU whose request id is answer id - 8
    private static WorkableECU getWECUForOBDAnswer(String canId) {
        if (DiagConstants.isMB()) {
            // canId always has three hex digits here, because findOBDfaults filtered on that. The
            // answer id 7E8 gives the request id 7E0.
            return MainDataManager.mainDataManager.workableModell.findFirstWorkableECUWithIDForMB(String.format("%03X", Integer.parseInt(canId, 16) - 8));
        }
        return MainDataManager.mainDataManager.workableModell.findFirstWorkableECUWithID_BMW(0x12);
    }

    // The start value is reported as given (clamped to the total), then OBD mode 04 clears
    public static void clearOBDFaultsStartingProgressValueAt(int startValue, int totalSteps) {
        // A start of 12 with 10 steps in total is reported as 10 of 10. In USB mode only the
        // progress moves.
        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(Math.min(startValue, totalSteps), totalSteps);
        if (MainDataManager.mainDataManager.appModeIsBluetooth()) {
            InterBT.getSingleton().getResponseToCommMessage(createCommMessageELM("04"));
        }
    }

    // =====================================================================================
    // Adapter settings (ELM, Bluetooth only)
    // =====================================================================================

    public static void setElmTimeoutLong() {
        // Both timeout settings go through sendELMCommands, so nothing is sent in USB mode.
        sendELMCommands("ATST FF");
    }

    public static void setElmTimeoutNormal() {
        sendELMCommands("ATST 32");
    }

    // 39 (0x27): generic OBD on CAN 11 bit/500k with headers; 0x3F: KWP fast init for MB
    public static void setCommunicationToMode(int protocol) {
        // ATZ resets the adapter, so each mode starts from its defaults. ATH1 then turns headers
        // on, which findOBDfaults needs to see CAN ids. Any other protocol value sends nothing.
        if (protocol == 39) {
            sendELMCommands("ATZ", "ATH1", "ATSP6");
        } else if (protocol == COMM_PROT_ID_WIFI_KWP_MB) {
            sendELMCommands("ATZ", "ATH1", "ATSP5");
        }
    }

    /**
     * Sends the commands in the given order, one after another, and discards the answers. Nothing
     * is sent outside Bluetooth mode.
     */
    private static void sendELMCommands(String... commands) {
        if (!MainDataManager.mainDataManager.appModeIsBluetooth()) {
            return;
        }
        for (String command : commands) {
            InterBT.getSingleton().getResponseToCommMessage(createCommMessageELM(command));
        }
    }
}
