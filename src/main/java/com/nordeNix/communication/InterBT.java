/*
 * Manages one Bluetooth serial link to the adapter and turns request messages into sequences of
 * adapter commands, then reshapes the text answers into the formats callers expect.
 * connectBluetooth builds a socket in ConnectBluetoothThread. If that fails,
 * ConnectBluetoothThreadAlternative tries RFCOMM ports 1 to 3. Both paths end in connected(),
 * which starts the ConnectionThreadBT that every later send and read goes through.
 * getResponseToCommMessage needs state 3 and a live connection thread, then dispatches on the
 * protocol id: KWP variants send a header command first, CAN requests get per-ECU setup and are
 * converted to KWP-style text, and the VW and MB paths have their own converters. The synchronized
 * methods share mState, both thread fields and the remembered last ECU id, and callers reach them
 * through the one instance from getSingleton.
 */
package com.nordeNix.communication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import com.nordeNix.DataClasses.AdapterControlInfo;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Home.Home_Screen;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * This class does all the work for setting up and managing Bluetooth
 * connections with other devices. It has a thread for connecting with a
 * device and a thread for performing data transmissions when connected.
 */
public class InterBT extends InterBase {

    // Debugging
    static final boolean DEBUG = true;
    public static CountDownLatch latch;
    // Member fields
    private int _________________ALLE_________________;
    private int _________________MISC_________________;
    private int _________________ADATPTER_________________;
    private int _________________VW_________________;
    private int _________________MB_________________;
    private int _________________BMW_________________;
    private int _________________ACCESS_________________;
    /**
     * Resolved once when the class loads. getDefaultAdapter returns null on a device without
     * Bluetooth. Both connect threads call cancelDiscovery on this object before connecting.
     */
    public static final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // Serial Port Profile UUID
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // Singleton object
    private static InterBT mInterSingleton = null;
    // Current connection threads
    private ConnectBluetoothThread mConnectBluetoothThread;
    private ConnectBluetoothThreadAlternative mConnectBluetoothAlternativeThread;
    // Connection thread
    private ConnectionThreadBT mConnectedBluetoothThread;
    /**
     * Set by connectBluetooth and handed to the ConnectionThreadBT created in connected(). This
     * lets the task chosen at connect time survive the asynchronous socket setup on another
     * thread.
     */
    private int taskToPerformAfterConnectionHasBeenEstablished;

    /**
     * Private (Singleton)
     */
    private InterBT() {
        // The instance starts in state 4. The request paths accept only state 3, and
        // connectBluetooth reacts only to states 2 and 3, so nothing can be sent before a
        // connection completes.
        mState = 4;
        // Caches the shared MainDataManager. The converters and the ECU scans read flags such as
        // sessionLogFlag and appMode through this field.
        mainDataManager = MainDataManager.mainDataManager;
    }

    /**
     * Clears the remembered ECU id in both its integer and string form. The header-skipping and
     * setup-skipping checks below compare against these values, so after this call the next
     * request is not matched against an earlier ECU.
     */
    public static void resetLastECUIDUsed() {
        MainDataManager.mainDataManager.myLogI("InterBT", " -> resetLastECUIDUsed");
        InterBT tmpInter = InterBT.getSingleton();
        tmpInter.lastECUIDUsed = -1;
        tmpInter.lastECUIDUsedStr = "";
    }

    /**
     * Lazily creates the shared instance on the first call and returns that same stored object on
     * every later call.
     */
    public static InterBT getSingleton() {
        InterBT tmpInter;
        if (mInterSingleton == null) {
            tmpInter = new InterBT();
            mInterSingleton = tmpInter;
        } else {
            tmpInter = mInterSingleton;
        }
        return tmpInter;
    }

    /**
     * Delegates to the connection thread, then drains adapter output for 100 ms so the flush
     * follows the send. It requires an established connection thread, because
     * mConnectedBluetoothThread is dereferenced directly.
     */
    public void trySend() {
        mConnectedBluetoothThread.trysend();
        flushELMBuffer(100L);
    }

    /**
     * Start the ConnectBluetoothThread to initiate a connection to a remote device.
     *
     * @param device The remote device
     */
    public synchronized void connectBluetooth(BluetoothDevice device, int taskToPerformAfterConnectionHasBeenEstablishedX) {
        // Stored before the connect thread exists because connected() reads it later, from a
        // background thread, when it builds the connection thread.
        taskToPerformAfterConnectionHasBeenEstablished = taskToPerformAfterConnectionHasBeenEstablishedX;
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());

        // connection is established
        if (mState == 3) {
            // With a connection up, the running connection thread is told to reset before the
            // general cancel below removes it.
            mConnectedBluetoothThread.resetConnection();
        }

        // trying to connect
        if (mState == 2) {
            if (mConnectBluetoothThread != null) {
                // Aborts a connect attempt in progress. cancel() closes that thread's socket,
                // which makes its blocking connect() fail out instead of finishing later.
                mConnectBluetoothThread.cancel();
                mConnectBluetoothThread = null;
            }
        }

        // Cancel any thread currently running a connection
        if (mConnectedBluetoothThread != null) {
            mConnectedBluetoothThread.cancel();
            mConnectedBluetoothThread = null;
        }

        // Start the thread to connect with the given device
        mConnectBluetoothThread = new ConnectBluetoothThread(device);
        // The constructor has already created the socket, or on failure started the alternative
        // thread, in the calling thread. Only the blocking connect and the hand-off to connected()
        // run in the started thread.
        mConnectBluetoothThread.start();
        // State 2 is set while this method still holds the lock. connected(), which synchronizes
        // on the same instance, cannot run until this method returns, so it always overwrites
        // state 2 and never the other way round.
        setState(2);
    }

    /**
     * Stops any connect attempt and any running connection, then enters STATE_LISTEN. Each
     * thread's cancel() closes its own socket.
     */
    public synchronized void start() {
        // Cancel any thread attempting to make a connection
        if (mConnectBluetoothThread != null) {
            mConnectBluetoothThread.cancel();
            mConnectBluetoothThread = null;
        }

        // Cancel any thread currently running a connection
        if (mConnectedBluetoothThread != null) {
            mConnectedBluetoothThread.cancel();
            mConnectedBluetoothThread = null;
        }
        setState(STATE_LISTEN);
    }

    /**
     * Start the ConnectedThread to begin managing a Bluetooth connection
     *
     * @param socket The BluetoothSocket on which the connection was made
     * @param device The BluetoothDevice that has been connected
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        // Runs on a connect thread once a socket is connected. Any leftover connect thread or
        // connection thread is cancelled before the new connection thread takes over the socket.
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), String.format(" connected socket >%s<", socket.toString()));
        // Cancel the thread that completed the connection
        if (mConnectBluetoothThread != null) {
            mConnectBluetoothThread.cancel();
            mConnectBluetoothThread = null;
        }

        // Cancel any thread currently running a connection
        if (mConnectedBluetoothThread != null) {
            mConnectedBluetoothThread.cancel();
            mConnectedBluetoothThread = null;
        }

        // The state change and the creation of the new thread both happen under this lock. The
        // request paths check mState and the thread under the same lock, so they see either
        // neither change or both.
        setStateConnectedAndInformProgressDialog();

        // Start the thread to manage the connection and perform transmissions
        mConnectedBluetoothThread = new ConnectionThreadBT(socket, taskToPerformAfterConnectionHasBeenEstablished);
        // From here on every send and read in this class goes through this thread. It receives the
        // task number remembered by connectBluetooth.
        mConnectedBluetoothThread.start();
    }

    /**
     * Delegates to the connection thread, so it needs an established connection.
     */
    public void debugSocketInfo() {
        mConnectedBluetoothThread.debugSocketInfo();
    }

    @Override
    public void setReceivedMessageCounter(int numberOfMessagesReceived) {

        // Unlike most delegates here, this one tolerates a missing connection thread and then does
        // nothing.
        if (mConnectedBluetoothThread != null) {
            mConnectedBluetoothThread.setReceivedMessageCounter(numberOfMessagesReceived);
        }
    }

    @Override
    public void setlastECUIDUsedForCAN(int ecuID) {
        // Stores the integer id that getResponseToCanRequestInKWPMessageFormat compares against
        // when deciding whether to repeat its three CAN setup commands.
        lastECUIDUsed = ecuID;
    }

    /**
     * Writes the message to the connected device and returns the processed ECU response.
     *
     * @param tmpCommMsg message object containing message specs and the buffer to send
     * @return a CommAnswer object containing the answer from the ECU, or null on error.
     */
    @Override
    public synchronized CommAnswer getResponseToCommMessage(CommMessage tmpCommMsg) {
        // Any exception from the protocol paths, including index or parse errors in the
        // converters, is logged and turned into a null answer. The lock on this instance covers
        // the whole request and answer exchange, so exchanges from several callers cannot
        // interleave on the link.
        CommAnswer commAnswer = null;
        try {
            commAnswer = try_getResponseToCommMessage(tmpCommMsg);
        } catch (Exception e) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" EXCEPTION getResponseToCommMessage >%s<", e));
        }
        return commAnswer;
    }

    /**
     * Checks the state and the thread under the lock, then performs the exchange. When called
     * through getResponseToCommMessage, the lock stays held for the whole exchange.
     */
    public CommAnswer try_getResponseToCommMessage(CommMessage tmpCommMsg) throws Exception {

        CommAnswer commAnswer = null;
        synchronized (this) {
            if (mState != 3) {
                return null;
            }
            if (mConnectedBluetoothThread == null) {
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->ERROR mConnectedBluetoothThread==null");
                return null;
            }
        }
        // Perform the write synchronously
        if (tmpCommMsg.msgID == 22) {
            // Message id 22 skips all protocol handling. The message goes out as built, and the
            // answer returned is the one from the consistency-checking reader, without conversion.
            mConnectedBluetoothThread.sendBTMessage(tmpCommMsg);
            commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(tmpCommMsg);
        } else {
            switch (tmpCommMsg.commProt) {
                case 7:
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ProtocolLogic.COMM_PROT_ID_WIFI_KWP");
                    // The ECU string is the first three bytes of the request as hex text. It
                    // serves both as the ATSH header argument and as the key for skipping a
                    // repeated header.
                    String currentECUIDStr = ProtocolLogic.toHexString(tmpCommMsg.buffer, 3);
                    // Only when the connection info value is 55 is an identical header skipped.
                    // Otherwise the header command is sent before every request.
                    boolean deviceNeedsNoHeaderDuplicates = (Home_Screen.getConnectionInfo().theValue == 55);
                    boolean sendSetupMsg = true;
                    if (deviceNeedsNoHeaderDuplicates) {
                        if (lastECUIDUsedStr.equals(currentECUIDStr)) {
                            sendSetupMsg = false;
                        }
                    }
                    // Updated even when the header is skipped, so the next request compares
                    // against this ECU.
                    lastECUIDUsedStr = currentECUIDStr;
                    if (sendSetupMsg) {
                        String headerString = "ATSH " + ProtocolLogic.toHexString(tmpCommMsg.buffer, 3);
                        CommMessage headerCommMsg = ProtocolLogic.createCommMessageELM(headerString);
                        mConnectedBluetoothThread.sendBTMessage(headerCommMsg);
                        // The header command's answer is read and discarded. This keeps it from
                        // being taken as the answer to the request sent next.
                        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(headerCommMsg);
                    } else {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " -> try_getResponseToCommMessage no header Msgs for ECU " + currentECUIDStr);
                    }
                    mConnectedBluetoothThread.sendBTMessage(tmpCommMsg);
                    commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(tmpCommMsg);

                    byte[] responseBuffer = commAnswer.buffer;
                    byte lenIdinfo;
                    int responseBufferLen = commAnswer.buffer.length;
                    // Reads the first data byte after the answer header, the length and format
                    // byte of the reply.
                    lenIdinfo = ProtocolLogic.getByteAtIndexWithCheckSkippingHeader(0, responseBuffer).theValue;

                    // UDS - Long format: length info in the lower 6 bits is 0, a separate length byte follows
                    int lenInfo = (byte) (lenIdinfo & 0x3F);
                    // A byte whose low six bits are zero but which is not zero itself, such as
                    // 0x80, means the real length comes as a separate byte. That byte's text is
                    // cut out below; 0x00 and ordinary lengths such as 0x83 pass untouched.
                    if (lenInfo == 0 && lenIdinfo != 0) {
                        // The result is three characters shorter: one two-digit hex byte plus the
                        // space that separates it is dropped.
                        int moddedBufferLen = responseBufferLen - 3;
                        byte[] moddedBuffer = new byte[moddedBufferLen];
                        int positionForCopy = 0;
                        while (noLineDelimiterReached(positionForCopy, responseBuffer)) {
                            positionForCopy++;
                        }
                        // positionForCopy stops at the first delimiter, which is expected to be
                        // followed directly by the answer line. Adding 9 keeps that delimiter and
                        // the eight characters of a three-byte header. Example: after the request
                        // line, 80 F1 18 0D 62 ... becomes 80 F1 18 62 ..., because the cut
                        // removes " 0D".
                        positionForCopy = positionForCopy + 9;
                        System.arraycopy(responseBuffer, 0, moddedBuffer, 0, positionForCopy); // Teil1
                        // The second copy resumes three characters later and fills the rest. The
                        // lengths agree because moddedBufferLen is the original length minus 3.
                        System.arraycopy(responseBuffer, positionForCopy + 3, moddedBuffer, positionForCopy, moddedBufferLen - positionForCopy); // Teil2
                        // The new answer keeps protocol, message, ECU, tag and response type of
                        // the original and only replaces the buffer.
                        CommAnswer moddedAnswer = new CommAnswer(moddedBuffer, commAnswer.protID, commAnswer.msgID, commAnswer.ecuID, commAnswer.commTag, commAnswer.responseType);
                        commAnswer = moddedAnswer;
                        // DEBUG is a constant true, yet the line is written only when the session
                        // log flag is set. CR and LF are shown as # so the logged line stays on
                        // one line.
                        if (DEBUG) {
                            String receivedString = getStringFromBuffer(moddedBuffer, moddedBufferLen);
                            receivedString = receivedString.replace("\r", "#");
                            receivedString = receivedString.replace("\n", "#");
                            String ccString = String.format("LONG KWP MSG -> NEWRAW: >%s< BT", receivedString);
                            if (mainDataManager.sessionLogFlag) mainDataManager.logItToDebugProtocol(ccString);
                        }
                    }
                    break;

                case 51:
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ProtocolLogic.COMM_PROT_ID_WIFI_VW1");
                    // VW CAN path: the adapter is reset for the message's CAN id, and the VW
                    // reader and converter produce the answer.
                    commAnswer = getResponseToCanRequestVW(tmpCommMsg);
                    break;

                case 50:
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ProtocolLogic.COMM_PROT_ID_WIFI_MB1");
                    // The MB1 and MB2_FAST protocols share the same MB handling.
                    commAnswer = getResponseToCanRequestMB(tmpCommMsg);
                    break;

                case 64:
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ProtocolLogic.COMM_PROT_ID_WIFI_MB2_FAST");
                    commAnswer = getResponseToCanRequestMB(tmpCommMsg);
                    break;

                case 63:
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ProtocolLogic.COMM_PROT_ID_WIFI_KWP_MB");
                    // Unlike the KWP case, the header is built from the message's ecuID field
                    // rather than from its buffer. For example, ecuID 0x18 gives the command ATSH
                    // 84 18 F3.
                    String currentECUIDStrMB = String.format("84 %02X F3", Integer.valueOf(tmpCommMsg.ecuID));
                    boolean deviceNeedsNoHeaderDuplicatesMB = (Home_Screen.getConnectionInfo().theValue == 55);
                    deviceNeedsNoHeaderDuplicatesMB = deviceNeedsNoHeaderDuplicatesMB && lastECUIDUsedStr.equals(currentECUIDStrMB) && false;
                    boolean sendSetupMsgMB = true;
                    lastECUIDUsedStr = currentECUIDStrMB;
                    if (sendSetupMsgMB) {
                        String headerStringMB = "ATSH " + currentECUIDStrMB;
                        CommMessage headerCommMessage = ProtocolLogic.createCommMessageELM(headerStringMB);
                        mConnectedBluetoothThread.sendBTMessage(headerCommMessage);
                        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(headerCommMessage);
                    } else {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " -> try_getResponseToCommMessage no header Msgs for MB ECU " + currentECUIDStrMB);
                    }
                    mConnectedBluetoothThread.sendBTMessage(tmpCommMsg);
                    commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(tmpCommMsg);

                    // The same long-format correction as in the KWP case is applied to this
                    // answer, using the same first-delimiter-plus-9 cut.
                    byte[] responseBufferMB = commAnswer.buffer;
                    byte lenIdinfoMB;
                    int responseBufferLenMB = commAnswer.buffer.length;
                    lenIdinfoMB = ProtocolLogic.getByteAtIndexWithCheckSkippingHeader(0, responseBufferMB).theValue;

                    // UDS - Long format
                    int lenInfoMB = (byte) (lenIdinfoMB & 0x3F);
                    if (lenInfoMB == 0 && lenIdinfoMB != 0) {
                        int moddedBufferLen = responseBufferLenMB - 3;
                        byte[] moddedBuffer = new byte[moddedBufferLen];

                        int positionForCopy = 0;
                        while (noLineDelimiterReached(positionForCopy, responseBufferMB)) {
                            positionForCopy++;
                        }
                        positionForCopy = positionForCopy + 9;

                        System.arraycopy(responseBufferMB, 0, moddedBuffer, 0, positionForCopy); // Teil1
                        System.arraycopy(responseBufferMB, positionForCopy + 3, moddedBuffer, positionForCopy, moddedBufferLen - positionForCopy); // Teil2

                        CommAnswer moddedAnswer = new CommAnswer(moddedBuffer, commAnswer.protID, commAnswer.msgID, commAnswer.ecuID, commAnswer.commTag, commAnswer.responseType);
                        commAnswer = moddedAnswer;
                        if (DEBUG) {
                            String receivedString = getStringFromBuffer(moddedBuffer, moddedBufferLen);
                            receivedString = receivedString.replace("\r", "#");
                            receivedString = receivedString.replace("\n", "#");
                            String ccString = String.format("LONG KWP MSG -> NEWRAW: >%s< BT", receivedString);
                            if (mainDataManager.sessionLogFlag) mainDataManager.logItToDebugProtocol(ccString);
                        }
                    }
                    break;

                case 38:
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ProtocolLogic.COMM_PROT_ID_WIFI_CAN");
                    if (ProtocolLogic.toHexString(tmpCommMsg.buffer, 1, 1).equals("EF")) {
                        commAnswer = getResponseToCanRequestInKWPMessageFormat(tmpCommMsg);
                    } else {
                        commAnswer = getResponseToCanRequestInKWPMessageFormat(tmpCommMsg);
                    }
                    break;

                default:
                    // An unknown protocol id falls through with commAnswer still null, and the
                    // caller receives no answer.
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ERROR: UNKNOWN PROTCOL");
                    break;
            }
        }
        return commAnswer;
    }

    public String flushELMBuffer(long delay) {
        // Returns whatever text the connection thread drained during the delay. It requires an
        // established connection thread.
        return mConnectedBluetoothThread.flushELMBuffer(delay);
    }

    /**
     * Sends a CAN request via the ELM adapter and converts the answer into KWP message format.
     * Long coding messages are sent frame by frame with CAN auto formatting switched off.
     *
     * @param tmpCommMsg
     * @return the answer in KWP format
     */
    private CommAnswer getResponseToCanRequestInKWPMessageFormat(CommMessage tmpCommMsg) {
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        // The id text carries a trailing space so it can be spliced between command parts. Masking
        // with 0xFF keeps it to two hex digits. Example: ecuID 0x12 gives "12 ", producing AT FC
        // SD 12 30 00 02, then ATCRA612 and ATCEA12, the last two ending in that space.
        String ecuIDasStr = String.format("%02X ", tmpCommMsg.ecuID & 0xFF);
        int currentECUID = tmpCommMsg.ecuID;
        boolean deviceNeedsNoHeaderDuplicates = (Home_Screen.getConnectionInfo().theValue == 55);
        if (currentECUID == 18) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        }
        boolean sendSetupMsg = true;
        if (deviceNeedsNoHeaderDuplicates) {
            // Setup is skipped only when the device reports 55 and the previous CAN request went
            // to the same ECU. resetLastECUIDUsed and setlastECUIDUsedForCAN change what counts as
            // the previous one.
            if (lastECUIDUsed == currentECUID) sendSetupMsg = false;
        }

        // Recorded before anything is sent, so even an exchange that later fails counts as the
        // last ECU used.
        lastECUIDUsed = currentECUID;
        if (sendSetupMsg) {
            // Each setup command's answer is read and dropped. This keeps the adapter's replies in
            // step with the commands, so the request's own answer is not confused with a setup
            // reply.
            CommMessage commMsg = ProtocolLogic.createCommMessageELM("AT FC SD " + ecuIDasStr + "30 00 02", 22);
            mConnectedBluetoothThread.sendBTMessage(commMsg);
            mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
            commMsg = ProtocolLogic.createCommMessageELM("ATCRA6" + ecuIDasStr, 22);
            mConnectedBluetoothThread.sendBTMessage(commMsg);
            mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
            commMsg = ProtocolLogic.createCommMessageELM("ATCEA" + ecuIDasStr, 22);
            mConnectedBluetoothThread.sendBTMessage(commMsg);
            mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
        } else {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " -> getResponseToCanRequestInKWPMessageFormat no setup Msgs for ECU " + Integer.toString(currentECUID));
        }
        // These six message ids are sent frame by frame, but only on adapters not flagged as new
        // generation. New-generation adapters take the plain send at the bottom.
        boolean msgNeedSplitting = ((tmpCommMsg.msgID == 41)
                || (tmpCommMsg.msgID == 57)
                || (tmpCommMsg.msgID == 71)
                || (tmpCommMsg.msgID == 72)
                || (tmpCommMsg.msgID == 82)
                || (tmpCommMsg.msgID == 77)
        );
        msgNeedSplitting = msgNeedSplitting && !MainDataManager.mainDataManager.adapterIsNewGeneration;
        CommAnswer commAnswer;
        if (msgNeedSplitting) {
            // Requests of at most 11 bytes are sent in one piece even when splitting is wanted.
            if (tmpCommMsg.buffer.length <= 11) {
                mConnectedBluetoothThread.sendBTMessage(tmpCommMsg);
                commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(tmpCommMsg);
            } else {
                // AT AL and then AT CAF0 are sent, each answer consumed, before any frame goes
                // out. AT CAF1 below undoes the formatting change once the frames are out.
                CommMessage commMsg = ProtocolLogic.createCommMessageELM("AT AL", 22);
                mConnectedBluetoothThread.sendBTMessage(commMsg);
                mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
                commMsg = ProtocolLogic.createCommMessageELM("AT CAF0", 22);
                mConnectedBluetoothThread.sendBTMessage(commMsg);
                mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
                ArrayList<CommMessage> splittedCodingMsg = ProtocolLogic.splitCommMessageForCanCoding(tmpCommMsg);
                for (int i = 0; i < splittedCodingMsg.size(); i++) {
                    CommMessage tmpSplittedCommMsg = splittedCodingMsg.get(i);
                    try {
                        // A 150 ms pause precedes every frame, including the first, and one more
                        // follows the loop. A request split into four frames therefore sleeps at
                        // least 750 ms.
                        Thread.sleep(150L);
                    } catch (InterruptedException e) {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" EXCEPTION while waiting between split msg sending >%s<", e));
                    }
                    // The first frame is sent with the multiframe flag and suffix 1, all later
                    // frames with suffix 0. The last-frame branch passes the same arguments as the
                    // middle frames.
                    if (i == 0) {
                        mConnectedBluetoothThread.sendBTMessage(tmpSplittedCommMsg, true, 1);
                    } else if (i == splittedCodingMsg.size() - 1) {
                        mConnectedBluetoothThread.sendBTMessage(tmpSplittedCommMsg, true, 0);
                    } else {
                        mConnectedBluetoothThread.sendBTMessage(tmpSplittedCommMsg, true, 0);
                    }
                }
                try {
                    Thread.sleep(150L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // switch CAN auto formatting on again and read the answer
                commMsg = ProtocolLogic.createCommMessageELM("AT CAF1", 22);
                // The answer read for AT CAF1, with isMultiframe set, is taken as the ECU's reply
                // to the split request and goes on to the KWP conversion.
                commMsg.isMultiframe = true;
                mConnectedBluetoothThread.sendBTMessage(commMsg);
                commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
            }
        } else {
            mConnectedBluetoothThread.sendBTMessage(tmpCommMsg);
            commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(tmpCommMsg);
        }
        return convertCANbufferIntoKWPFormat(commAnswer);
    }

    /**
     * Converts a CAN answer buffer into KWP format.
     *
     * @param commAnswer raw CommAnswer object containing the buffer to be converted
     * @return answer object with converted buffer, or null on error
     */
    private CommAnswer convertCANbufferIntoKWPFormat(CommAnswer commAnswer) {

        // responseType is set to 20 first and stays 20 on every early return. Only a complete
        // conversion changes it to 21.
        commAnswer.responseType = 20;
        CommAnswer answer;
        try {
            // Index and number-format errors from malformed answer text are caught here and
            // reported as a null answer instead of propagating.
            answer = try_convertCANbufferIntoKWPFormat(commAnswer);
        } catch (Exception e) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" EXCEPTION convertCANbufferIntoKWPFormat >%s<", e));
            answer = null;
        }

        return answer;
    }

    private CommAnswer try_convertCANbufferIntoKWPFormat(CommAnswer commAnswer) throws Exception {
        // Parses the adapter's text answer line by line. The first line, the request echo, becomes
        // the header text. Each answer line is then read at fixed offsets from the delimiter
        // before it: ECU id at +2, frame tag at +8 and data from +11, as in 618 F1 03 7F 18 78.
        byte[] canBuffer = commAnswer.buffer;
        commAnswer.responseType = 20;
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        int pos = 0;
        new String(canBuffer, 0, canBuffer.length);

        // ----------------- scan over header
        String headerStr;
        while (noLineDelimiterReached(pos, canBuffer)) {
            pos++;
        }
        // The text from the buffer start to the first delimiter is kept and put back in front of
        // the KWP result.
        headerStr = new String(canBuffer, 0, pos);
        // ----------------- pass over delimiters
        int totalNumberOfDataBytes = 0;
        // nextCharIsLineDelimiter looks one character ahead, so after this loop pos rests on the
        // last delimiter of the run. All offsets below count from that delimiter, with +1 being
        // the line's first character.
        while (nextCharIsLineDelimiter(pos, canBuffer)) {
            pos++;
        }
        String kwpString = "";
        int numberOfRemainingDataBytesInMultiFrameMessage;
        // The checksum position of the result is always filled with FF; no checksum is computed
        // from the data.
        String CSString = "FF";
        String ECUIDAsString = "";

        int lastPosOfCanBufferInKwpString = 0;

        Boolean extractionFinished = false;
        while (!extractionFinished) {
            // More than ten characters must remain past pos to read the ECU id and the frame tag.
            // A shorter tail is reported as an invalid answer with an empty buffer.
            if (canBuffer.length > pos + 2 + 8) {
                ECUIDAsString = new String(canBuffer, pos + 2, 2);
                String frameTagAsString = new String(canBuffer, pos + 8, 2);

                int frameType = -1;
                try {
                    // A tag that is not hex leaves frameType at -1, which leads to the
                    // empty-result branch below.
                    frameType = Integer.parseInt(frameTagAsString, 16);
                } catch (NumberFormatException e) {
                }

                // Tag 10 marks a first frame. The next hex byte is the total data length, and the
                // frame carries five data bytes as 14 characters starting at +14, for example AA
                // BB CC DD EE.
                if (frameType == 0x10) {
                    int expectedFrameTagAsInt = 0x21;

                    // First Frame of multi-frame message
                    String numberOfDataBytesInMultiFrameMessageAsString = new String(canBuffer, pos + 8 + 3, 2);
                    int numberOfDataBytesInMultiFrameMessage = Integer.parseInt(numberOfDataBytesInMultiFrameMessageAsString, 16);
                    totalNumberOfDataBytes = numberOfDataBytesInMultiFrameMessage;
                    int numberOfDataBytesInFirstMultiFrameMessage = 5;
                    // Example: length 0D (13) leaves 8 bytes after the first frame. One
                    // consecutive frame of 6 brings that to 2, and the last frame supplies those 2
                    // bytes as 5 characters.
                    numberOfRemainingDataBytesInMultiFrameMessage = numberOfDataBytesInMultiFrameMessage - numberOfDataBytesInFirstMultiFrameMessage;
                    kwpString = new String(canBuffer, pos + 8 + 6, 2 * 7);

                    boolean moreFramesToCome = true;
                    while (moreFramesToCome) {
                        while (noLineDelimiterReached(++pos, canBuffer)) ;
                        // Skip line delimiters between lines in the buffer:
                        while (nextCharIsLineDelimiter(pos, canBuffer)) {
                            ++pos;
                        }
                        String partialNewData;
                        // Six or more bytes still due means a full consecutive frame is expected:
                        // six bytes as 17 characters from +11. Fewer means this line is the last
                        // frame.
                        if (numberOfRemainingDataBytesInMultiFrameMessage >= 6) {
                            int canBufferLen = canBuffer.length;
                            // The line must reach beyond +28 from its delimiter. A shorter buffer
                            // means the answer was cut off, which is handled in the else branch.
                            if (canBufferLen > pos + 8 + 3 + 17) {
                                partialNewData = new String(canBuffer, pos + 8 + 3, 2 * 6 + 5);
                                frameTagAsString = new String(canBuffer, pos + 8, 2);
                                // Consecutive frames must carry tags 21, 22, 23 and so on, in
                                // order. A mismatch stops collection but keeps the bytes gathered
                                // so far.
                                if (Integer.parseInt(frameTagAsString, 16) == expectedFrameTagAsInt) {
                                    numberOfRemainingDataBytesInMultiFrameMessage = numberOfRemainingDataBytesInMultiFrameMessage - 6;
                                    if (numberOfRemainingDataBytesInMultiFrameMessage > 0) {
                                        moreFramesToCome = true;
                                    } else {
                                        moreFramesToCome = false;
                                    }
                                    ++expectedFrameTagAsInt;
                                } else {
                                    String canBufferAsString = new String(canBuffer);
                                    String canBufferUntilPosAsString = new String(canBuffer, 0, pos);
                                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() +
                                            String.format("  INVALID CAN MESSAGE FOUND 1 BUT ACCEPTED, pos:%d >%s< +++ >%s<",
                                            pos,
                                            canBufferAsString,
                                            canBufferUntilPosAsString));
                                    partialNewData = "";
                                    moreFramesToCome = false;
                                }
                            } else {
                                // A truncated answer is rejected with an empty buffer unless the
                                // buffer starts with 1A 80. In that case whatever follows +11 on
                                // the current line is kept as the final piece.
                                String requestStr = new String(canBuffer, 0, 5);
                                if (!requestStr.equals("1A 80")) {
                                    byte[] resultBuffer = new byte[0];
                                    String canBufferAsString = new String(canBuffer);
                                    String canBufferUntilPosAsString = new String(canBuffer, 0, pos);
                                    commAnswer.responseType = 20;
                                    commAnswer.buffer = resultBuffer;
                                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() +
                                            String.format(" INVALID CAN MESSAGE FOUND 2, pos:%d\n>%s<\n>%s<",
                                                    pos,
                                                    canBufferAsString,
                                                    canBufferUntilPosAsString));
                                    return (commAnswer);
                                } else {
                                    String canBufferAsString = new String(canBuffer);
                                    String canBufferUntilPosAsString = new String(canBuffer, 0, pos);
                                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() +
                                            String.format("  INVALID CAN MESSAGE FOUND 2 BUT ACCEPTED, pos:%d >%s< +++ >%s<",
                                                    pos,
                                                    canBufferAsString,
                                                    canBufferUntilPosAsString));
                                    int numberOfRemainingBytesInMessage = canBufferLen - pos - 8 - 3;
                                    partialNewData = new String(canBuffer, pos + 8 + 3, numberOfRemainingBytesInMessage);
                                    moreFramesToCome = false;
                                }
                            }
                        } else {
                            // Last Frame of multi-frame message
                            partialNewData = new String(canBuffer, pos + 8 + 3, numberOfRemainingDataBytesInMultiFrameMessage * 3 - 1);
                            // The last frame holds the remaining n bytes as 3n−1 characters. The
                            // end position is kept so a following line can be found if the answer
                            // starts with 7F.
                            lastPosOfCanBufferInKwpString = pos + 8 + 3 + numberOfRemainingDataBytesInMultiFrameMessage * 3 - 1;
                            numberOfRemainingDataBytesInMultiFrameMessage = 0;
                            moreFramesToCome = false;

                        }
                        // Pieces are joined with single spaces, so the result stays a
                        // space-separated hex list.
                        kwpString = kwpString + " " + partialNewData;
                    }
                } else {
                    // A tag of 30 produces an empty buffer with responseType left at 20.
                    if (frameType == 0x30) {
                        commAnswer.buffer = new byte[0];
                        return (commAnswer);
                    } else {
                        if (frameType > 0) {
                            // Any other positive tag is a single-frame length. Tag 03 takes 3
                            // bytes, 8 characters from +11, for example 7F 18 78.
                            int numberOfDataBytesInSingleFrameMessage = frameType;
                            kwpString = new String(canBuffer, pos + 8 + 3, numberOfDataBytesInSingleFrameMessage * 3 - 1);
                            lastPosOfCanBufferInKwpString = pos + 8 + 3 + numberOfDataBytesInSingleFrameMessage * 3 - 1;
                            totalNumberOfDataBytes = numberOfDataBytesInSingleFrameMessage;
                        } else {
                            if (!ProtocolLogic.responseContainsCAN_ERROR(commAnswer) || !ProtocolLogic.responseContainsNO_DATA(commAnswer)) {
                                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" -> frameType not > 0: %d >%s< %d", frameType, frameTagAsString, pos));
                            }
                            // Tags 0 and -1 (not parsable) end with an empty buffer after the raw
                            // bytes are logged.
                            MainDataManager.mainDataManager.logBufferDetail(canBuffer);
                            commAnswer.buffer = new byte[0];
                            commAnswer.responseType = 20;
                            return (commAnswer);
                        }
                    }
                }
                String startingByte;
                // Text of two characters or fewer gets a placeholder starting byte that can never
                // equal 7F.
                if (kwpString.length() > 2) {
                    startingByte = kwpString.substring(0, 2);
                } else {
                    startingByte = "x";
                }
                if (startingByte.equals("7F")) {
                    // Another line follows in the buffer - this is assumed to be an extension of the error
                    final int minimumLengthOfMessageInBuffer = "618 F1 03 7F 18 78".length();
                    // The next line is followed only when more than 18 further characters (the
                    // length of the sample line) remain after the 7F frame. That line's parse then
                    // replaces kwpString, so 7F 18 78 followed by a positive reply yields the
                    // positive reply.
                    if (canBuffer.length > (lastPosOfCanBufferInKwpString + minimumLengthOfMessageInBuffer)) {
                        extractionFinished = false;
                        // Scanning restarts from the end of the 7F frame, so the outer loop reads
                        // the next answer line with the same offsets.
                        pos = lastPosOfCanBufferInKwpString; // the current position
                        while (noLineDelimiterReached(pos, canBuffer)) {
                            pos++;
                        }
                        // Skip line delimiters between lines in the buffer:
                        while (nextCharIsLineDelimiter(pos, canBuffer)) {
                            ++pos;
                        }
                    } else {
                        extractionFinished = true;

                    }
                } else {
                    extractionFinished = true;
                }
            } else {
                byte[] resultBuffer = new byte[0];
                String canBufferAsString = new String(canBuffer);
                String canBufferUntilPosAsString = new String(canBuffer, 0, pos);
                commAnswer.responseType = 20;
                commAnswer.buffer = resultBuffer;
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() +
                        String.format(" INVALID CAN MESSAGE FOUND 1, pos:%d\n>%s<\n>%s<",
                                pos,
                                canBufferAsString,
                                canBufferUntilPosAsString));
                return (commAnswer);
            }
        }

        // The KWP length byte is the data count plus 0x80, written in lowercase hex by
        // Integer.toString. Three bytes give 83; thirteen bytes give 8d.
        String kwpStr1 = Integer.toString(totalNumberOfDataBytes + 0x80, 16);
        // The tester field F1 follows, then the ECU id taken from the last answer line parsed, for
        // example 83 F1 18.
        String kwpHeaderStr = kwpStr1 + " F1 " + ECUIDAsString;
        // The result starts with the original first line, a space and a CR. Callers can therefore
        // still find the request echo before the first delimiter.
        String frontStr = headerStr + " \r" + kwpHeaderStr + " ";
        String lastCharOfKWPString = kwpString.substring(kwpString.length() - 1);
        String fillSpace;
        // A space goes before the FF only if kwpString does not already end with one, so exactly
        // one space separates the data from the checksum.
        if (!lastCharOfKWPString.equals(" ")) {
            fillSpace = " ";
        } else fillSpace = "";

        String completeResultKWPString = frontStr + kwpString + fillSpace + CSString;
        String completeResultKWPStringWithoutReturns = completeResultKWPString.replace("\r", "#");
        completeResultKWPStringWithoutReturns = completeResultKWPStringWithoutReturns.replace("\n", "#");
        int totalLengthOfReturnBuffer = completeResultKWPString.length();
        byte[] resultBuffer = new byte[totalLengthOfReturnBuffer];
        // Each character is narrowed to a byte by a plain cast to build the returned buffer.
        for (int i = 0; i < totalLengthOfReturnBuffer; ++i) {
            resultBuffer[i] = (byte) completeResultKWPString.charAt(i);
        }
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " -> KWPString >" + completeResultKWPStringWithoutReturns + "<");

        commAnswer.buffer = resultBuffer;
        // 21 marks a completed conversion; every early exit above leaves 20.
        commAnswer.responseType = 21;
        return commAnswer;
    }

    /**
     * Feeds a fixed sample through the conversion wrapper. # stands for line ends, because
     * noLineDelimiterReached treats # like CR and LF, and > marks prompts. In this sample the line
     * after the echo carries tag 30, so the 0x30 branch is taken; the decoded text is kept in a
     * local for inspection.
     */
    public void test_convertCANbufferIntoKWPFormat() {
        String canMsg = "" +
                "10 15 2E 30 00 EF ED 1#" +
                "660 F1 30 00 00 FF FF FF FF ##" +
                ">21 0A 04 1E 07 00 32 0##" +
                ">22 0A 1E 0A 1E EB 2A 0##" +
                ">23 02 14 FF 0F FF FF 0##" +
                ">" +
                "AT CAF1#" +
                "OK##";
        int lenOfTestMsg = canMsg.length();
        byte[] testBuffer = new byte[lenOfTestMsg];
        for (int i = 0; i < lenOfTestMsg; ++i) {
            char c = canMsg.charAt(i);
            testBuffer[i] = (byte) c;
        }
        byte zero = 0;
        CommAnswer commAnswer = new CommAnswer(testBuffer, zero, zero, zero, 0, 0);
        CommAnswer answer = convertCANbufferIntoKWPFormat(commAnswer);
        byte[] resultBuffer = answer.buffer;
        String resultStr = new String(resultBuffer, 0, resultBuffer.length);
    }

    private CommAnswer getResponseToCANRequestSendingMultiframeMB(CommMessage tmpCommMsg) {

        mainDataManager.myLogI(getClass().getSimpleName(), "");
        CommMessage commMsg;
        CommAnswer commAnswer;

        int requestType = 22;
        boolean fastMethod = false;

        // Sends an MB request that is too long for one frame. ATH0 and AT CAF0 go first, then each
        // piece from splitCommMessageForCanMB, and finally AT CAF1 again.
        commMsg = ProtocolLogic.createCommMessageELM("ATH0", requestType);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM("AT CAF0", requestType);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        // The answer to AT CAF0 is what this method returns. The frames sent afterwards are only
        // flushed and waited on, not parsed.
        commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        if (fastMethod) {
            ArrayList<CommMessage> splittedCodingMsg = ProtocolLogic.splitCommMessageForFastCanMB(tmpCommMsg);

            tmpCommMsg.getMessageString();

            boolean isMultiframe = true;
            int suffix = 0;

            commMsg = ProtocolLogic.createCommMessageELM("ATST01", requestType);
            mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

            for (int i = 0; i < splittedCodingMsg.size(); i++) {
                CommMessage tmpSplittedCommMsg = splittedCodingMsg.get(i);
                tmpSplittedCommMsg.getMessageString();

                mConnectedBluetoothThread.sendBTMessage(tmpSplittedCommMsg, isMultiframe, suffix);
                mConnectedBluetoothThread.flushELMBufferMB(20L);
            }

            commMsg = ProtocolLogic.createCommMessageELM("AT CAF1", requestType);
            commMsg.isMultiframe = true;
            mConnectedBluetoothThread.sendBTMessage(commMsg);
            mConnectedBluetoothThread.flushELMBufferMB(50L);

            // Wait for ELM to complete the request
            mConnectedBluetoothThread.resetELMUntilReadyMB(150, 10, tmpCommMsg.senderCanIDForMultiFrameMB, 0L);

            commMsg = ProtocolLogic.createCommMessageELM("ATST0", requestType);
            mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        } else {
            // Each piece is sent, its echo flushed for 10 ms, and then resetELMUntilReadyMB(150,
            // 10, sender id, 0) waits for the adapter. This keeps the pieces strictly one after
            // another.
            ArrayList<CommMessage> splittedCodingMsg = ProtocolLogic.splitCommMessageForCanMB(tmpCommMsg);

            tmpCommMsg.getMessageString();

            for (int i = 0; i < splittedCodingMsg.size(); i++) {

                CommMessage tmpSplittedCommMsg = splittedCodingMsg.get(i);

                mConnectedBluetoothThread.sendBTMessage(tmpSplittedCommMsg);
                mConnectedBluetoothThread.flushELMBufferMB(10L);

                // Wait for ELM to complete the request
                mConnectedBluetoothThread.resetELMUntilReadyMB(150, 10, tmpCommMsg.senderCanIDForMultiFrameMB, 0L);
            }

            // Auto formatting is switched back on last, followed by the same flush and wait so the
            // adapter is ready for the next request.
            commMsg = ProtocolLogic.createCommMessageELM("AT CAF1", requestType);
            commMsg.isMultiframe = true;
            mConnectedBluetoothThread.sendBTMessage(commMsg);
            mConnectedBluetoothThread.flushELMBufferMB(20L);
            mConnectedBluetoothThread.resetELMUntilReadyMB(150, 10, tmpCommMsg.senderCanIDForMultiFrameMB, 0L);
        }
        return commAnswer;
    }

    private CommAnswer getResponseToCanRequestMB(CommMessage tmpCommMsg) {

        CommAnswer commAnswer = null;

        // Requests of up to 7 bytes are sent directly and parsed by convertCANbufferMB. Longer
        // ones go to the multi-frame sender, whose result is the AT CAF0 answer.
        if (tmpCommMsg.buffer.length <= 7) {
            mConnectedBluetoothThread.sendBTMessage(tmpCommMsg);
            commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(tmpCommMsg);
            commAnswer = convertCANbufferMB(commAnswer);
        } else {
            boolean isJayAdapter = false;
            if (!isJayAdapter) {
                commAnswer = getResponseToCANRequestSendingMultiframeMB(tmpCommMsg);

            } else {
                getResponseToCanRequestMB(tmpCommMsg);
            }
        }
        return (commAnswer);
    }

    public boolean resetELMUntilReadyMB(int interruptTimeout, int flushTimeout, String canId, long sleepTime) {
        // Public delegate that passes the connection thread's boolean result through unchanged.
        boolean success = mConnectedBluetoothThread.resetELMUntilReadyMB(interruptTimeout, flushTimeout, canId, sleepTime);
        return (success);
    }

    private CommAnswer convertCANbufferMB(CommAnswer commAnswer) {

        commAnswer.responseType = 20;
        CommAnswer answer;
        try {
            // Parsing runs first, and its result goes through the special-message check. An
            // exception in either step gives a null answer.
            answer = try_convertCANbufferMB_specialMessages(try_convertCANbufferMB(commAnswer));
        } catch (Exception e) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" EXCEPTION convertCANbufferMB >%s<", e));
            answer = null;
        }

        return answer;
    }

    /**
     * Handles special answers.
     *
     * @param commAnswer
     * @return resulting answer
     */
    private CommAnswer try_convertCANbufferMB_specialMessages(CommAnswer commAnswer) {

        // Three exact data strings are set back to responseType 20 even after a successful parse;
        // any other text passes unchanged. The buffer is never altered here, only the response
        // type.
        byte[] canBuffer = commAnswer.buffer;
        String canString = new String(canBuffer);
        if (canString.equals("32 08")) {
            commAnswer.responseType = 20;
        }

        if (canString.equals("30 08")) {
            commAnswer.responseType = 20;
        }

        if (canString.equals("32 08 14 00")) {
            commAnswer.responseType = 20;
        }
        return (commAnswer);
    }

    private CommAnswer try_convertCANbufferMB(CommAnswer commAnswer) throws Exception {

        // Parses MB answers whose lines look like 4F8 10 12 5A ...: CAN id at +1 to +3 from the
        // delimiter, tag or length at +5, data from +8. Unlike the KWP converter, the result is
        // only the data bytes, with no header or checksum.
        byte[] canBuffer = commAnswer.buffer;

        commAnswer.responseType = 20;

        int pos = 0;
        new String(canBuffer, 0, canBuffer.length);

        // ----------------- scan over header
        String headerStr;
        while (noLineDelimiterReached(pos, canBuffer)) {
            ++pos;
        }
        headerStr = new String(canBuffer, 0, pos);
        // canIDStr receives the whole first line; in the test samples that is the request echo,
        // such as 1A 86.
        commAnswer.canIDStr = headerStr;


        // ----------------- pass over delimiters
        int numberOfRemainingDataBytesInMultiFrameMessage;
        while (nextCharIsLineDelimiter(pos, canBuffer)) {
            ++pos;
        }
        String dataString = "";

        int lastPosInThisBufferIfCompleteMsgWouldEnd = 0;

        Boolean extractionFinished = false;
        while (!extractionFinished) {
            if (canBuffer.length > (pos + 8)) {
                new String(canBuffer, pos + 1, 3);
                commAnswer.canIDStr = headerStr;

                String frameTagOrLenAsString = new String(canBuffer, pos + 5, 2);
                int frameType = -1;
                try {
                    frameType = Integer.parseInt(frameTagOrLenAsString, 16);
                } catch (NumberFormatException e) {
                }

                // Tag 10 starts a multi-frame answer, with the length at +8 and six data bytes (17
                // characters) from +11. Example: 4F8 10 12 5A 86 00 05 40 04 declares 0x12 = 18
                // bytes, takes 5A 86 00 05 40 04 and leaves 12.
                if (frameType == 0x10) {
                    int expectedFrameTagAsInt = 0x21;
                    // First Frame of multi-frame message
                    String numberOfDataBytesInMultiFrameMessageAsString = new String(canBuffer, pos + 8, 2);
                    int numberOfDataBytesInMultiFrameMessage = Integer.parseInt(numberOfDataBytesInMultiFrameMessageAsString, 16);
                    commAnswer.canLen = numberOfDataBytesInMultiFrameMessage;
                    int numberOfDataBytesInFirstMultiFrameMessage = 6;
                    numberOfRemainingDataBytesInMultiFrameMessage = numberOfDataBytesInMultiFrameMessage - numberOfDataBytesInFirstMultiFrameMessage;

                    dataString = new String(canBuffer, pos + 8 + 3, 2 * 7 + 3);

                    boolean moreFramesToCome = true;
                    while (moreFramesToCome) {
                        while (noLineDelimiterReached(++pos, canBuffer)) ;
                        // Skip line delimiters between lines in the buffer:
                        while (nextCharIsLineDelimiter(pos, canBuffer)) {
                            ++pos;
                        }
                        String partialNewData;
                        // Seven or more bytes still due means a full consecutive frame: 20
                        // characters (7 bytes) from +8, provided the line reaches beyond +28.
                        if (numberOfRemainingDataBytesInMultiFrameMessage >= 7) {
                            int canBufferLen = canBuffer.length;
                            if (canBufferLen > (pos + 8 + 20)) {
                                partialNewData = new String(canBuffer, pos + 8, 20);
                                frameTagOrLenAsString = new String(canBuffer, pos + 5, 2);
                                // Tags must run 21, 22 and so on. A mismatch keeps what was
                                // collected and stops.
                                if (Integer.parseInt(frameTagOrLenAsString, 16) == expectedFrameTagAsInt) {
                                    numberOfRemainingDataBytesInMultiFrameMessage = numberOfRemainingDataBytesInMultiFrameMessage - 7;
                                    if (numberOfRemainingDataBytesInMultiFrameMessage > 0) {
                                        moreFramesToCome = true;
                                    } else {
                                        moreFramesToCome = false;
                                    }
                                    ++expectedFrameTagAsInt;
                                } else {
                                    String canBufferAsString = new String(canBuffer);
                                    String canBufferUntilPosAsString = new String(canBuffer, 0, pos);
                                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() +
                                            String.format("  INVALID CAN MESSAGE FOUND 1MB BUT ACCEPTED, pos:%d >%s< +++ >%s<",
                                                    pos,
                                                    canBufferAsString,
                                                    canBufferUntilPosAsString));
                                    partialNewData = "";
                                    moreFramesToCome = false;
                                }
                            } else {
                                String requestStr = new String(canBuffer, 0, 5);
                                if (!requestStr.equals("1A 80")) {
                                    byte[] resultBuffer = new byte[0];
                                    String canBufferAsString = new String(canBuffer);
                                    String canBufferUntilPosAsString = new String(canBuffer, 0, pos);
                                    commAnswer.responseType = 20;
                                    commAnswer.buffer = resultBuffer;
                                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() +
                                            String.format(" INVALID CAN MESSAGE FOUND MB 2, pos:%d\n>%s<\n>%s<",
                                                    pos,
                                                    canBufferAsString,
                                                    canBufferUntilPosAsString));
                                    return (commAnswer);
                                } else {
                                    String canBufferAsString = new String(canBuffer);
                                    String canBufferUntilPosAsString = new String(canBuffer, 0, pos);
                                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() +
                                            String.format("  INVALID CAN MESSAGE FOUND 2MB BUT ACCEPTED, pos:%d >%s< +++ >%s<",
                                                    pos,
                                                    canBufferAsString,
                                                    canBufferUntilPosAsString));
                                    int numberOfRemainingBytesInMessage = canBufferLen - pos - 8 - 3;
                                    partialNewData = new String(canBuffer, pos + 8 + 3, numberOfRemainingBytesInMessage);
                                    moreFramesToCome = false;
                                }
                            }
                        } else {
                            // Last Frame of multi-frame message
                            if (canBuffer.length > (pos + 8 + numberOfRemainingDataBytesInMultiFrameMessage * 3 - 1)) {
                                // A last frame of n bytes is 3n−1 characters from +8. Worked case:
                                // with 12 bytes left, a 21 frame takes 7, and a 22 frame supplies
                                // the last 5 as 14 characters, such as 00 00 04 05 11. If the
                                // buffer is shorter, the method returns early with the raw buffer
                                // and responseType 20.
                                partialNewData = new String(canBuffer, pos + 8, numberOfRemainingDataBytesInMultiFrameMessage * 3 - 1);
                                lastPosInThisBufferIfCompleteMsgWouldEnd = pos + 8 + numberOfRemainingDataBytesInMultiFrameMessage * 3 - 1;
                                numberOfRemainingDataBytesInMultiFrameMessage = 0;
                                moreFramesToCome = false;
                                commAnswer.responseType = 20;
                            } else {
                                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" INVALID CAN MESSAGE FOUND MB 3, expected more bytes in last frame than available"));
                                commAnswer.responseType = 20;
                                return (commAnswer);
                            }
                        }
                        dataString = dataString + " " + partialNewData;
                    }
                } else {
                    // A positive tag is a single-frame length. 4F4 02 58 00 gives 2 bytes, the
                    // text 58 00, and canLen 2.
                    if (frameType > 0) {
                        int numberOfDataBytesInSingleFrameMessage = frameType;
                        commAnswer.canLen = numberOfDataBytesInSingleFrameMessage;
                        dataString = new String(canBuffer, pos + 8, numberOfDataBytesInSingleFrameMessage * 3 - 1);
                        lastPosInThisBufferIfCompleteMsgWouldEnd = pos + 8 + numberOfDataBytesInSingleFrameMessage * 3 - 1;
                    } else {
                        // A zero tag, or text that is not hex, ends with an empty buffer. For a NO
                        // DATA line, the characters at +5 are AT, which do not parse.
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" -> frameType not > 10: %d >%s< %d", frameType, frameTagOrLenAsString, pos));
                        MainDataManager.mainDataManager.logBufferDetail(canBuffer);
                        commAnswer.buffer = new byte[0];
                        commAnswer.responseType = 20;
                        return (commAnswer);
                    }
                }
                String startingByte;
                if (dataString.length() > 2) {
                    startingByte = dataString.substring(0, 2);
                } else {
                    startingByte = "x";
                }
                if (startingByte.equals("7F")) {
                    // Another line follows in the buffer - this is assumed to be an extension of the error
                    final int minimumLengthOfMessageInBuffer = "618 03 7F 18 78".length();
                    // Worked case from the test data: 4F4 03 7F 18 78 is followed by 4F4 02 58 00.
                    // More than 15 characters remain after the 7F frame, so scanning moves on and
                    // the result becomes 58 00.
                    if (canBuffer.length > (lastPosInThisBufferIfCompleteMsgWouldEnd + minimumLengthOfMessageInBuffer)) {
                        extractionFinished = false;
                        pos = lastPosInThisBufferIfCompleteMsgWouldEnd; // the current position
                        while (noLineDelimiterReached(pos, canBuffer)) {
                            pos++;
                        }
                        // Skip line delimiters between lines in the buffer:
                        while (nextCharIsLineDelimiter(pos, canBuffer)) {
                            ++pos;
                        }
                    } else {
                        extractionFinished = true;
                    }
                } else {
                    extractionFinished = true;
                }
            } else {
                byte[] resultBuffer = new byte[0];
                String canBufferAsString = new String(canBuffer);
                String canBufferUntilPosAsString = new String(canBuffer, 0, pos);
                commAnswer.responseType = 20;
                commAnswer.buffer = resultBuffer;
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() +
                        String.format(" INVALID CAN MESSAGE FOUND 1MB, pos:%d\n>%s<\n>%s<",
                                pos,
                                canBufferAsString,
                                canBufferUntilPosAsString));
                return (commAnswer);
            }
        }

        // The joined data text is returned byte for byte, with responseType 21. canLen comes from
        // the frame header and canIDStr was already set from the first line.
        int totalLengthOfReturnBuffer = dataString.length();

        byte[] resultBuffer = new byte[totalLengthOfReturnBuffer];
        for (int i = 0; i < totalLengthOfReturnBuffer; ++i) {
            resultBuffer[i] = (byte) dataString.charAt(i);
        }
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " -> CANdata >" + dataString + "<");

        commAnswer.buffer = resultBuffer;
        commAnswer.responseType = 21;
        return commAnswer;

    }

    /**
     * Runs six sample answers through the MB converter and logs the input and output of each; #
     * stands for line ends. The second sample traces as 6 + 7 + 5 bytes into an 18-byte data
     * string.
     */
    public void test_convertCANbufferMB() {
        String canMsg;

        canMsg = "" +
                "1A 86#" +
                "4F8 10 12 5A 86 00 05 40 04 #" +
                "4F8 21 62 48 06 46 06 79 00 ##" +
                "";

        test_convertCANbufferMBWithMsg(canMsg);
        canMsg = "" +
                "1A 86#" +
                "4F6 10 12 5A 86 20 38 27 00 #" +
                "4F6 21 62 14 04 14 04 01 1D #" +
                "4F6 22 00 00 04 05 11 00 00 ##" +
                "";

        test_convertCANbufferMBWithMsg(canMsg);

        canMsg = "" +
                "18 02 FF 00#" +
                "NO DATA##" +
                "";

        // A NO DATA line reaches the unparsable-tag branch and yields an empty result.
        test_convertCANbufferMBWithMsg(canMsg);


        canMsg = "" +
                "1A 87#" +
                "5FF 03 7F 1A 11 ##" +
                "";

        // A single 7F line with nothing after it converts to 7F 1A 11.
        test_convertCANbufferMBWithMsg(canMsg);


        canMsg = "" +
                "18 02 FF 00#" +
                "4F4 03 7F 18 78 #" +
                "4F4 02 58 00 ##" +
                "";

        // Because a second line follows the 7F answer, the result here is 58 00.
        test_convertCANbufferMBWithMsg(canMsg);


        canMsg = "" +
                "1A 86#" +
                "4F8 10 12 5A 86 00 05 40 04 #" +
                "4F8 21 62 48 06 46 06 79 00 ##" +
                "";

        test_convertCANbufferMBWithMsg(canMsg);
    }

    public void test_convertCANbufferMBWithMsg(String canMsg) {

        // Each character is cast to one byte, so # arrives as the delimiter byte the parser looks
        // for. The sample and the decoded result are then logged side by side.
        int lenOfTestMsg = canMsg.length();
        byte[] testBuffer = new byte[lenOfTestMsg];
        for (int i = 0; i < lenOfTestMsg; ++i) {
            char c = canMsg.charAt(i);
            testBuffer[i] = (byte) c;
        }
        byte zero = 0;
        CommAnswer commAnswer = new CommAnswer(testBuffer, zero, zero, zero, 0, 0);
        CommAnswer answer = convertCANbufferMB(commAnswer);
        byte[] resultBuffer = answer.buffer;
        String resultStr = new String(resultBuffer, 0, resultBuffer.length);

        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" Msg= %s", canMsg));
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" resultStr= %s", resultStr));
    }

    private CommAnswer getResponseToCanRequestVW(CommMessage tmpCommMsg) {
        CommAnswer commAnswer;

        int flushTimeout;
        flushTimeout = 100;
        // The adapter is reset for the message's reset CAN id, and its buffer is drained for 100
        // ms before sending. The reply read afterwards therefore starts from an emptied buffer.
        mConnectedBluetoothThread.resetELMUntilReady(tmpCommMsg.resetElmCanId);
        mConnectedBluetoothThread.flushELMBuffer(flushTimeout);

        mConnectedBluetoothThread.sendBTMessage(tmpCommMsg);
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + "***SENT " + tmpCommMsg.getMessageString() + "***");

        // Uses the VW consistency reader and then the VW converter, which keeps the data of every
        // answer line.
        commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistencyVW(tmpCommMsg);

        commAnswer = convertCANbufferVW(commAnswer);
        return (commAnswer);
    }

    private CommAnswer convertCANbufferVW(CommAnswer commAnswer) {

        // Same wrapper pattern as the other converters: responseType is set to 20 first, and the
        // answer is null if parsing throws.
        commAnswer.responseType = 20;
        CommAnswer answer;
        try {
            answer = try_convertCANbufferVW(commAnswer);
        } catch (Exception e) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" EXCEPTION convertCANbufferVW >%s<", e));
            answer = null;
        }

        return answer;
    }

    private CommAnswer try_convertCANbufferVW(CommAnswer commAnswer) throws Exception {

        // Parses VW answers where every line has the form ID TT data. The first answer line sets
        // canIDStr and the opcode. The data text takes everything from that line to the end of the
        // buffer, minus its last character.
        byte[] canBuffer = commAnswer.buffer;

        commAnswer.responseType = 20;

        int pos = 0;
        // ----------------- scan over header
        while (noLineDelimiterReached(pos, canBuffer)) {
            pos++;
        }
        // ----------------- pass over delimiters
        while (nextCharIsLineDelimiter(pos, canBuffer)) {
            ++pos;
        }
        String dataString = "";

        Boolean extractionFinished = false;
        while (!extractionFinished) {
            if (canBuffer.length > (pos + 8)) {
                // The three characters after the delimiter are the CAN id. The pattern below
                // strips that id, and the two characters after it, from every line that follows a
                // CR or LF.
                String canIDStr = new String(canBuffer, pos + 1, 3);
                commAnswer.canIDStr = canIDStr;
                String opCodeAsString = new String(canBuffer, pos + 5, 2);
                int opCode = -1;
                try {
                    opCode = Integer.parseInt(opCodeAsString, 16);
                } catch (NumberFormatException e) {
                }

                // Any parsable hex opcode is accepted, and canLen is fixed at 8 whatever the line
                // holds.
                if (opCode >= 0) {
                    int numberOfDataBytesInSingleFrameMessage = 8;
                    commAnswer.canLen = numberOfDataBytesInSingleFrameMessage;
                    // The text starts at the delimiter, so a CR or LF there is matched by the
                    // pattern too. Example: CR 300 10 AA BB, CR 300 21 CC DD, CR becomes "AA BB CC
                    // DD " once the final CR is cut off and both prefixes are removed.
                    dataString = new String(canBuffer, pos, canBuffer.length - pos - 1);
                    // remove the CAN ID and frame byte of all following lines
                    dataString = dataString.replaceAll("[\r|\n]" + canIDStr + " .. ", "");
                    // This end position assumes a full 8-byte line (23 characters from +8). It
                    // only matters when the data starts with 7F.
                    int lastPosInThisBufferIfCompleteMsgWouldEnd = pos + 8 + (numberOfDataBytesInSingleFrameMessage * 3 - 1);

                    String startingByte;
                    if (dataString.length() > 2) {
                        startingByte = dataString.substring(0, 2);
                    } else {
                        startingByte = "x";
                    }
                    if (startingByte.equals("7F")) {
                        // Another line follows in the buffer - this is assumed to be an extension of the error
                        final int minimumLengthOfMessageInBuffer = "300 B2".length();
                        if (canBuffer.length > (lastPosInThisBufferIfCompleteMsgWouldEnd + minimumLengthOfMessageInBuffer)) {
                            extractionFinished = false;
                            pos = lastPosInThisBufferIfCompleteMsgWouldEnd; // the current position
                            while (noLineDelimiterReached(pos, canBuffer)) {
                                pos++;
                            }
                            // Skip line delimiters between lines in the buffer:
                            while (nextCharIsLineDelimiter(pos, canBuffer)) {
                                ++pos;
                            }
                        } else {
                            extractionFinished = true;
                        }
                    } else {
                        extractionFinished = true;
                    }
                } else {
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" -> frameType not > 10: %d >%s< %d", opCode, opCodeAsString, pos));
                    MainDataManager.mainDataManager.logBufferDetail(canBuffer);
                    commAnswer.buffer = new byte[0];
                    commAnswer.responseType = 20;
                    return (commAnswer);
                }
            } else {
                byte[] resultBuffer = new byte[0];
                String canBufferAsString = new String(canBuffer);
                String canBufferUntilPosAsString = new String(canBuffer, 0, pos);
                commAnswer.responseType = 20;
                commAnswer.buffer = resultBuffer;
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() +
                        String.format(" INVALID CAN MESSAGE FOUND, pos:%d\n>%s<\n>%s<",
                                pos,
                                canBufferAsString,
                                canBufferUntilPosAsString));
                return (commAnswer);
            }
        }
        // The output is the stripped data text as bytes, with responseType 21.
        int totalLengthOfReturnBuffer = dataString.length();

        byte[] resultBuffer = new byte[totalLengthOfReturnBuffer];
        for (int i = 0; i < totalLengthOfReturnBuffer; ++i) {
            resultBuffer[i] = (byte) dataString.charAt(i);
        }
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " -> CANdata >" + dataString + "<");

        commAnswer.buffer = resultBuffer;
        commAnswer.responseType = 21;
        return commAnswer;

    }

    /**
     * Synchronously writes to the adapter and returns the response according to the adapter control info.
     *
     * @param tmpCommMsg Message containing the relevant info
     * @return CommAnswer object, or null on error
     */
    public synchronized CommAnswer getResponseToCommMessage(CommMessage tmpCommMsg, AdapterControlInfo aci) {
        // Same null-on-exception wrapper as the single-argument version, for exchanges governed by
        // adapter control info.
        CommAnswer commAnswer = null;
        try {
            commAnswer = try_getResponseToCommMessage(tmpCommMsg, aci);
        } catch (Exception e) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" EXCEPTION getResponseToCommMessage >%s<", e));
        }
        return commAnswer;
    }

    /**
     * After the same state and thread checks, it sends through sendBTMessageForAdapter, passing
     * aci.sendWithCR. The answer is read with the reader that takes aci.
     */
    public CommAnswer try_getResponseToCommMessage(CommMessage tmpCommMsg, AdapterControlInfo aci) throws Exception {
        CommAnswer answer = null;
        synchronized (this) {
            if (mState != 3) {
                return answer;
            }
            if (mConnectedBluetoothThread == null) {
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->ERROR mConnectedBluetoothThread==null");
                return answer;
            }
        }
        // Perform the write synchronously

        mConnectedBluetoothThread.sendBTMessageForAdapter(tmpCommMsg, aci.sendWithCR);

        answer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(tmpCommMsg, aci);
        return answer;
    }

    // line delimiters are '\r', '#' and '\n'
    public static boolean noLineDelimiterReached(int pos, byte[] canBuffer) {
        // Also false once pos reaches the buffer end, so the scanning loops stop at the last index
        // without reading past it.
        return pos < canBuffer.length && canBuffer[pos] != 13 && canBuffer[pos] != 35 && canBuffer[pos] != 10;
    }

    public static boolean nextCharIsLineDelimiter(int pos, byte[] canBuffer) {
        // Looks at pos+1, not pos. Skip loops built on it leave pos on the final delimiter of a
        // run, which is why the parsers read line content from pos+1 onward.
        return ((pos + 1) < canBuffer.length) && (canBuffer[pos + 1] == 13 || canBuffer[pos + 1] == 35 || canBuffer[pos + 1] == 10);
    }

    public Set<Integer> x_getAllECUIDsThatRespondToFunctionalRequest(int communicationProtocolToUse) {
        Set<Integer> allECUIDsAsIntegerSet;
        // Protocol 38 is scanned with the CAN procedure; every other id uses the KWP one.
        if (communicationProtocolToUse == 38) {
            allECUIDsAsIntegerSet = x_getAllECUIDsThatRespondToFunctionalRequest_CAN();
        } else {
            allECUIDsAsIntegerSet = x_getAllECUIDsThatRespondToFunctionalRequest_KWP();
        }
        return allECUIDsAsIntegerSet;
    }

    public Set<Integer> x_getAllECUIDsThatRespondToFunctionalRequest_KWP() {
        Set<Integer> allECUIDsAsIntegerSet = new HashSet<>();

        CommAnswer commAnswer;
        // Sets header C4 EF F1 and sends 18 02 FF FF once. Every line of the answer is then
        // scanned for ECU ids.
        String msgStr = "ATSH C4 EF F1";
        CommMessage commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
        msgStr = "18 02 FF FF";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        allECUIDsAsIntegerSet = addAllECUIDsfromResponse_KWP(commAnswer, allECUIDsAsIntegerSet);
        return allECUIDsAsIntegerSet;
    }

    public Set<Integer> x_getAllECUIDsThatRespondToFunctionalRequest_CAN() {
        Set<Integer> allECUIDsAsIntegerSet = new HashSet<>();

        CommAnswer commAnswer;
        String msgStr;
        CommMessage commMsg;
        // F-models repeat each read three times and switch to the long adapter timeout; all others
        // read once.
        int numberOfTimesToRequestFaults = 1;
        if (MainDataManager.mainDataManager.ausgewahltesFahrzeugModell.isFModel()) {
            numberOfTimesToRequestFaults = 3;
        }
        if (MainDataManager.mainDataManager.ausgewahltesFahrzeugModell.isFModel()) {
            ProtocolLogic.setElmTimeoutLong();
        }

        String msgStrATCEA;
        // F-models also use different commands: AT CEA DF with 19 02 0C instead of AT CEA EF with
        // 18 02 FF FF.
        if (!MainDataManager.mainDataManager.ausgewahltesFahrzeugModell.isFModel()) {
            msgStrATCEA = "AT CEA EF";
        } else {
            msgStrATCEA = "AT CEA DF";
        }
        String msgStrREADFAULT;
        if (!MainDataManager.mainDataManager.ausgewahltesFahrzeugModell.isFModel()) {
            msgStrREADFAULT = "18 02 FF FF";
        } else {
            msgStrREADFAULT = "19 02 0C";
        }

        // CAN mask 760, filter 620
        msgStr = "ATCM760";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "ATCF620";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        // Every pass sends the same six steps: mask, filter, AT FC SH 6F1, AT FC SD, the CEA
        // command, then the read request. Only the filter and the first AT FC SD data byte vary
        // between passes (00, 00, 00, FF, EF), and the fifth pass widens the mask to 700.
        msgStr = "AT FC SH 6F1";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "AT FC SD 00 30 0F 02";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM(msgStrATCEA, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM(msgStrREADFAULT, 22);

        // Answers are merged into the running set, so duplicates across passes and repetitions
        // collapse into one entry.
        for (int iteration = 0; iteration < numberOfTimesToRequestFaults; iteration++) {
            mConnectedBluetoothThread.sendBTMessage(commMsg);
            commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
            allECUIDsAsIntegerSet = addAllECUIDsfromResponse_CAN(commAnswer, allECUIDsAsIntegerSet);
        }

        // CAN mask 760, filter 660
        msgStr = "ATCM760";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "ATCF660";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "AT FC SH 6F1";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "AT FC SD 00 30 0F 02";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM(msgStrATCEA, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM(msgStrREADFAULT, 22);

        for (int iteration = 0; iteration < numberOfTimesToRequestFaults; iteration++) {
            mConnectedBluetoothThread.sendBTMessage(commMsg);
            commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
            allECUIDsAsIntegerSet = addAllECUIDsfromResponse_CAN(commAnswer, allECUIDsAsIntegerSet);
        }

        // CAN mask 760, filter 640
        msgStr = "ATCM760";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "ATCF640";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "AT FC SH 6F1";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "AT FC SD 00 30 0F 02";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM(msgStrATCEA, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM(msgStrREADFAULT, 22);

        for (int iteration = 0; iteration < numberOfTimesToRequestFaults; iteration++) {
            mConnectedBluetoothThread.sendBTMessage(commMsg);
            commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
            allECUIDsAsIntegerSet = addAllECUIDsfromResponse_CAN(commAnswer, allECUIDsAsIntegerSet);
        }

        // CAN mask 760, filter 600
        msgStr = "ATCM760";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "ATCF600";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "AT FC SH 6F1";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "AT FC SD FF 30 0F 02";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM(msgStrATCEA, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM(msgStrREADFAULT, 22);

        for (int iteration = 0; iteration < numberOfTimesToRequestFaults; iteration++) {
            mConnectedBluetoothThread.sendBTMessage(commMsg);
            commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
            allECUIDsAsIntegerSet = addAllECUIDsfromResponse_CAN(commAnswer, allECUIDsAsIntegerSet);
        }

        // CAN mask 700, filter 600
        msgStr = "ATCM700";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "ATCF600";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "AT FC SH 6F1";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        msgStr = "AT FC SD EF 30 0F 02";
        commMsg = ProtocolLogic.createCommMessageELM(msgStr, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM(msgStrATCEA, 22);
        mConnectedBluetoothThread.sendBTMessage(commMsg);
        mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);

        commMsg = ProtocolLogic.createCommMessageELM(msgStrREADFAULT, 22);

        for (int iteration = 0; iteration < numberOfTimesToRequestFaults; iteration++) {
            mConnectedBluetoothThread.sendBTMessage(commMsg);
            commAnswer = mConnectedBluetoothThread.getBTResponseCheckingMessageConsistency(commMsg);
            allECUIDsAsIntegerSet = addAllECUIDsfromResponse_CAN(commAnswer, allECUIDsAsIntegerSet);
        }

        // The normal timeout is restored only for F-models, and only when
        // communicationSpeedFlagValue is -1.
        if (MainDataManager.mainDataManager.ausgewahltesFahrzeugModell.isFModel() && MainDataManager.mainDataManager.communicationSpeedFlagValue == -1) {
            ProtocolLogic.setElmTimeoutNormal();
        }
        String allECUIdsStr = "";
        // Builds a log line of the found ids in hex, in the set's iteration order.
        for (Integer ecuIDValue : allECUIDsAsIntegerSet) {
            allECUIdsStr = allECUIdsStr + Integer.toHexString(ecuIDValue) + " ";
        }
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " -> allFoundECUIDs: " + allECUIDsAsIntegerSet.size() + " IDs: " + allECUIdsStr);
        return allECUIDsAsIntegerSet;
    }

    private Set<Integer> addAllECUIDsfromResponse_KWP(CommAnswer commAnswer, Set<Integer> allECUIDsAsIntegerSet) {
        Set<Integer> newECUIDsAsIntegerSet = new HashSet<>();
        byte[] buffer = commAnswer.buffer;
        int bufferLen = buffer.length;
        // Parsing happens only in app modes 11 and 13. In any other mode the method logs and
        // returns just the ids passed in.
        if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 13)) {
            int pos = 0;
            boolean endOfMessagereached = false;
            // Skip first line
            while (noLineDelimiterReached(pos, buffer)) {
                pos++;
            }
            // Skip line delimiters between lines in the buffer:
            while (nextCharIsLineDelimiter(pos, buffer)) {
                ++pos;
            }
            // After the skip, pos is on the last delimiter, and this increment moves it to the
            // first character of the answer line.
            ++pos;
            while (!endOfMessagereached) {
                int posOfByteInBuffer = pos + 3;
                if ((posOfByteInBuffer + 1) <= bufferLen) {
                    if (new String(buffer, posOfByteInBuffer, 2).equals("F1")) {
                        // the ECU ID follows the tester address
                        posOfByteInBuffer += 3;
                        if ((posOfByteInBuffer + 1) <= buffer.length) {
                            String byteAsString = new String(buffer, posOfByteInBuffer, 2);
                            try {
                                int ecuID = Integer.parseInt(byteAsString, 16);
                                newECUIDsAsIntegerSet.add(ecuID);
                            } catch (Exception e) {
                                String canBufferAsString = new String(buffer);
                                MainDataManager.mainDataManager.myLogI("ERROR getByteAtIndexWithCheckKWP", String.format("%s %s %d", canBufferAsString, byteAsString, posOfByteInBuffer));
                            }
                        }
                    }
                    // Lines whose second field is not F1 add nothing; scanning just moves on to
                    // the next line.
                    pos = posOfByteInBuffer + 1;
                    while (noLineDelimiterReached(pos, buffer)) {
                        pos++;
                    }
                    // Skip line delimiters between lines in the buffer:
                    while (nextCharIsLineDelimiter(pos, buffer)) {
                        ++pos;
                    }
                    // Fewer than four characters left after the delimiter ends the scan.
                    if ((pos + 4) > bufferLen) {
                        // We have reached or passed the end of the buffer
                        endOfMessagereached = true;
                    }
                    ++pos;
                } else {
                    endOfMessagereached = true;
                }
            }
        } else {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " -> NOT IMPLEMENTED KWP");
        }
        // Returns a new set holding the earlier ids plus the new ones. The set passed in is not
        // modified.
        newECUIDsAsIntegerSet.addAll(allECUIDsAsIntegerSet);
        return newECUIDsAsIntegerSet;
    }

    private Set<Integer> addAllECUIDsfromResponse_CAN(CommAnswer commAnswer, Set<Integer> allECUIDsAsIntegerSet) {
        Set<Integer> newECUIDsAsIntegerSet = new HashSet<>();
        byte[] buffer = commAnswer.buffer;
        if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 13)) {
            int pos = 0;
            boolean endOfMessagereached = false;
            // Skip first line
            while (noLineDelimiterReached(pos, buffer)) {
                pos++;
            }
            // Skip line delimiters between lines in the buffer:
            while (nextCharIsLineDelimiter(pos, buffer)) {
                ++pos;
            }
            // an answer line has to start with '6'
            if (((pos + 2) > buffer.length) || (buffer[pos + 1] != 54)) {
                endOfMessagereached = true;
            }
            // pos moves from the delimiter to the line start. The id is the two characters after
            // the leading 6, so 618 yields 0x18 and 640 yields 0x40.
            ++pos;

            while (!endOfMessagereached) {
                int posOfByteInBuffer = pos + 1;
                if ((posOfByteInBuffer + 1) <= buffer.length) {
                    String byteAsString = new String(buffer, posOfByteInBuffer, 2);
                    try {
                        int ecuID = Integer.parseInt(byteAsString, 16);
                        newECUIDsAsIntegerSet.add(ecuID);
                    } catch (Exception e) {
                        String canBufferAsString = new String(buffer);
                        MainDataManager.mainDataManager.myLogI("ERROR getByteAtIndexWithCheckCAN", String.format("%s %s %d", canBufferAsString, byteAsString, posOfByteInBuffer));
                    }
                    // Jumps past the id, runs to the line end, and checks that the next line again
                    // starts with 6. The first line that does not, such as a prompt, ends the
                    // scan.
                    pos = posOfByteInBuffer + 3;
                    while (noLineDelimiterReached(pos, buffer)) {
                        pos++;
                    }
                    // Skip line delimiters between lines in the buffer:
                    while (nextCharIsLineDelimiter(pos, buffer)) {
                        ++pos;
                    }
                    if (((pos + 2) > buffer.length) || (buffer[pos + 1] != 54)) {
                        // We have reached or passed the end of the buffer
                        endOfMessagereached = true;
                    }
                    pos++;
                } else {
                    endOfMessagereached = true;
                }
            }
        } else {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " -> NOT IMPLEMENTED");
        }
        newECUIDsAsIntegerSet.addAll(allECUIDsAsIntegerSet);
        return newECUIDsAsIntegerSet;
    }

    /**
     * Indicate that the connection attempt failed and notify the UI Activity.
     */
    private void connectionFailed() {
        // Logs the failure, then sets the not-connected state and informs the progress dialog.
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        setStateNotConnectedAndInformProgressDialog();
    }

    /**
     * Sends a message with a boolean status info to the screen handler.
     */
    public void sendMessageToHomeScreen(int msgID, String MsgTxt, boolean statusInfo) {
        // msgID becomes the Message's what value, and MsgTxt becomes the bundle key of the
        // boolean. The static screenHandler must already exist.
        Message msg = ActionBar_Base_Screen.screenHandler.obtainMessage(msgID);
        Bundle bundle = new Bundle();
        bundle.putBoolean(MsgTxt, statusInfo);
        msg.setData(bundle);
        ActionBar_Base_Screen.screenHandler.sendMessage(msg);
    }

    public CommAnswer sendATMAandGetResponse() {
        // Delegates to the connection thread, so it needs an established connection.
        return mConnectedBluetoothThread.sendATMAandGetResponse();
    }

    /**
     * Connects via reflection to the RFCOMM ports 1 to 3.
     */
    private class ConnectBluetoothThreadAlternative extends Thread {
        private BluetoothSocket mmSocket;
        /**
         * Both flags are written by tryConnectionAlternative during construction and read later in
         * run().
         */
        boolean socketIsCreated = false;
        boolean socketIsConnected = false;
        private MainDataManager mainDataManager = MainDataManager.mainDataManager;
        private final BluetoothDevice mmDevice;

        public ConnectBluetoothThreadAlternative(BluetoothDevice device) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
            mmDevice = device;
            String deviceStr;
            if (mmDevice != null) {
                deviceStr = mmDevice.getName();
            } else {
                deviceStr = "No Device";
            }
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> Device: " + deviceStr);
            // The device's advertised UUIDs are logged next to MY_UUID for diagnosis. They do not
            // affect which port is tried.
            ParcelUuid[] uuidsOfDevice = mmDevice.getUuids();
            String allUUIDsStr = "";
            if (uuidsOfDevice != null) {
                for (ParcelUuid parcUUID : uuidsOfDevice) {
                    UUID uuid = parcUUID.getUuid();
                    String parcUUIDStr;
                    if (parcUUID != null) {
                        parcUUIDStr = parcUUID.toString();
                    } else {
                        parcUUIDStr = "parcUUID==null";
                    }
                    allUUIDsStr = allUUIDsStr + "/" + (uuid != null ? uuid.toString() : "uuid == null") + "," + parcUUIDStr;
                }
            } else {
                allUUIDsStr = "allUUIDsStr ==null";
            }
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> allUUIDsStr: " + allUUIDsStr);
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->       MY_UUID: " + String.valueOf(InterBT.MY_UUID));
            socketIsCreated = false;
            socketIsConnected = false;
            // Ports 1 to 3 are tried in the constructor, on the thread that creates this object,
            // stopping after the first successful connect. run() only acts on the outcome.
            for (int port = 1; port <= 3; port++) {
                if (!socketIsConnected) {
                    tryConnectionAlternative(port);
                }
            }
        }

        @Override
        public void run() {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + "run");
            // Discovery is cancelled again before the hand-off, as the primary connect thread also
            // does.
            InterBT.mBluetoothAdapter.cancelDiscovery();
            synchronized (InterBT.this) {
                // The instance's reference to this thread is cleared under the InterBT lock before
                // connected() takes the lock itself.
                InterBT.this.mConnectBluetoothAlternativeThread = null;
            }
            if (socketIsCreated && socketIsConnected) {
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->  AlternativeConnection OK ");
                InterBT.this.connected(mmSocket, mmDevice);
            } else if (mainDataManager.appMode == 13) {
                Log.i(getClass().getSimpleName(), ">>>>>>>>>>>>> Doing MODE_BLUETOOTH_SIMULATION");
                InterBT.this.connected(mmSocket, mmDevice);
            } else {
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> AlternativeConnection NOTOK ");
                // No port connected: the state goes to not connected and the progress dialog is
                // informed.
                InterBT.this.setStateNotConnectedAndInformProgressDialog();
            }
        }

        protected void tryConnectionAlternative(Integer port) {
            InterBT.mBluetoothAdapter.cancelDiscovery();
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> Port =" + port);
            try {
                // createRfcommSocket(int) is looked up by reflection on the device's runtime class
                // and invoked with the port number.
                Method m = mmDevice.getClass().getMethod("createRfcommSocket", int.class);
                mmSocket = (BluetoothSocket) m.invoke(mmDevice, port);
                socketIsCreated = true;
                assert mmSocket != null : "Socket is Null";
                // connect() blocks until the link is up or throws IOException. The first catch
                // then closes this port's socket, and the next port starts with a new one.
                mmSocket.connect();
                try {
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> Connection OK");
                    socketIsConnected = true;
                } finally {
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> socketIsConnected OK");
                }
            } catch (IOException ex) {
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> IOException " + ex.getMessage());
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.e(getClass().getSimpleName(), "unable to close() socket during connection failure1", e2);
                }
            } catch (NoSuchMethodException ex) {
                Log.e(toString(), "NoSuchMethodException " + ex.getMessage());
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> NoSuchMethodException " + ex.getMessage());
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.e(getClass().getSimpleName(), "unable to close() socket during connection failure2", e2);
                }
            } catch (IllegalAccessException ex) {
                Log.e(toString(), "IllegalAccessException " + ex.getMessage());
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> IllegalAccessException " + ex.getMessage());
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.e(getClass().getSimpleName(), "unable to close() socket during connection failure3", e2);
                }
            } catch (InvocationTargetException ex) {
                Log.e(toString(), "InvocationTargetException " + ex.getMessage());
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> InvocationTargetException " + ex.getMessage());
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.e(getClass().getSimpleName(), "unable to close() socket during connection failure4", e2);
                }
            }
        }
    }

    /**
     * Creates the RFCOMM socket for the device and connects it; falls back to
     * ConnectBluetoothThreadAlternative if that fails.
     */
    private class ConnectBluetoothThread extends Thread {
        boolean socketIsCreated = false;
        boolean socketIsConnected = false;
        private MainDataManager mainDataManager = MainDataManager.mainDataManager;
        private final BluetoothDevice mmDevice;
        private BluetoothSocket mmSocket;
        /**
         * Set when the constructor has already started the alternative thread, so run() does not
         * start a second one.
         */
        private boolean alternativeStarted = false;

        public ConnectBluetoothThread(BluetoothDevice device) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
            mmDevice = device;
            String deviceStr;
            if (mmDevice != null) {
                deviceStr = mmDevice.getName();
            } else {
                deviceStr = "No Device";
            }
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> Device: " + deviceStr);
            ParcelUuid[] uuidsOfDevice = mmDevice.getUuids();
            String allUUIDsStr = "";
            if (uuidsOfDevice != null) {
                for (ParcelUuid parcUUID : uuidsOfDevice) {
                    UUID uuid = parcUUID.getUuid();
                    String parcUUIDStr;
                    if (parcUUID != null) {
                        parcUUIDStr = parcUUID.toString();
                    } else {
                        parcUUIDStr = "parcUUID==null";
                    }
                    String uuidStr = uuid != null ? uuid.toString() : "uuid == null";
                    allUUIDsStr = allUUIDsStr + "/" + uuidStr + "," + parcUUIDStr;
                }
            } else {
                allUUIDsStr = "allUUIDsStr ==null";
            }
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> allUUIDsStr: " + allUUIDsStr);
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->       MY_UUID: " + String.valueOf(InterBT.MY_UUID));
            try {
                int androidVersion = Build.VERSION.SDK_INT;
                // In alternative-only mode the constructor connects directly through ports 1 to 3.
                // run() then finds the socket created and connected, and hands it over.
                if (mainDataManager.connectionMethodAlternativeOnly) {
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> try Alternative");
                    socketIsCreated = false;
                    socketIsConnected = false;
                    for (int port = 1; port <= 3; port++) {
                        if (!socketIsConnected) {
                            tryConnectionAlternative(port);
                        }
                    }
                } else {
                    BluetoothSocket tmp;
                    // SDK_INT below 10 selects the secure UUID-based socket; 10 and above select
                    // the insecure one. Both calls only create the socket; connect() happens in
                    // run().
                    if (androidVersion < 10) {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> N1 try createRfcommSocketToServiceRecord");
                        tmp = mmDevice.createRfcommSocketToServiceRecord(InterBT.MY_UUID);
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> N1 createRfcommSocketToServiceRecord OK!");
                        socketIsCreated = true;
                        mmSocket = tmp;
                    } else {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> N1 try createInsecureRfcommSocketToServiceRecord");
                        tmp = mmDevice.createInsecureRfcommSocketToServiceRecord(InterBT.MY_UUID);
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> N1 createInsecureRfcommSocketToServiceRecord OK!");
                        socketIsCreated = true;
                        mmSocket = tmp;
                    }
                }
            } catch (IOException e) {
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> socket connect alternative started");
                // If creating the socket fails, the alternative thread is started at once, on the
                // thread constructing this object.
                InterBT.this.mConnectBluetoothAlternativeThread = new ConnectBluetoothThreadAlternative(device);
                InterBT.this.mConnectBluetoothAlternativeThread.start();
                alternativeStarted = true;
            }
        }

        @Override
        public void run() {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + "run");
            InterBT.mBluetoothAdapter.cancelDiscovery();
            // App mode 13 goes straight to connected() with whatever socket exists.
            if (mainDataManager.appMode == 13) {
                Log.i(getClass().getSimpleName(), ">>>>>>>>>>>>> Doing MODE_BLUETOOTH_SIMULATION");
                InterBT.this.connected(mmSocket, mmDevice);
            } else {
                if (mmSocket == null) {
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> mmSocket == null");
                }
                if (socketIsCreated && socketIsConnected) {
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> is created and connected");
                    synchronized (InterBT.this) {
                        // Cleared first so that connected() does not cancel this thread, because
                        // that cancel would close mmSocket, the very socket being handed over.
                        InterBT.this.mConnectBluetoothThread = null;
                    }
                    InterBT.this.connected(mmSocket, mmDevice);
                } else if (socketIsCreated && !socketIsConnected) {
                    try {
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> N2 try mmSocket.connect");
                        // The blocking connect happens here, off the thread that called
                        // connectBluetooth.
                        mmSocket.connect();
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->N2  try mmSocket.connect OK!");
                        socketIsConnected = true;
                        synchronized (InterBT.this) {
                            InterBT.this.mConnectBluetoothThread = null;
                        }
                        InterBT.this.connected(mmSocket, mmDevice);
                    } catch (IOException e) {
                        String s = String.format(" -> A2, since try N2 mmSocket.connect FAILED! %s", e);
                        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), s);
                        try {
                            mmSocket.close();
                        } catch (IOException e2) {
                            String s2 = String.format("A2 unable to close socket %s", e2);
                            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), s2);
                        }
                        // A failed connect closes the socket and hands over to the alternative
                        // thread, which tries ports 1 to 3.
                        InterBT.this.mConnectBluetoothAlternativeThread = new ConnectBluetoothThreadAlternative(mmDevice);
                        InterBT.this.mConnectBluetoothAlternativeThread.start();
                    }
                } else if (!alternativeStarted) {
                    // Reached when no socket was created and the constructor did not start the
                    // fallback. An example is a failed reflective socket creation in
                    // alternative-only mode.
                    InterBT.this.mConnectBluetoothAlternativeThread = new ConnectBluetoothThreadAlternative(mmDevice);
                    InterBT.this.mConnectBluetoothAlternativeThread.start();
                }
            }
        }

        public void cancel() {
            // With no socket there is nothing to close. Closing a socket whose connect() is still
            // blocking makes that call throw in run().
            if (mmSocket == null) {
                return;
            }
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e(getClass().getSimpleName(), "close() of connect socket failed", e);
            }
        }

        /**
         * Same port-by-port reflective attempt as in the alternative thread, used here in
         * alternative-only mode. It updates this thread's mmSocket and flags, which run() reads.
         */
        protected void tryConnectionAlternative(Integer port) {
            InterBT.mBluetoothAdapter.cancelDiscovery();
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> Port =" + port);
            try {
                Method m = mmDevice.getClass().getMethod("createRfcommSocket", int.class);
                mmSocket = (BluetoothSocket) m.invoke(mmDevice, port);
                socketIsCreated = true;
                assert mmSocket != null : "Socket is Null";
                mmSocket.connect();
                try {
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> Connection OK");
                    socketIsConnected = true;
                } finally {
                    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> socketIsConnected OK");
                }
            } catch (IOException ex) {
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> IOException " + ex.getMessage());
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.e(getClass().getSimpleName(), "unable to close() socket during connection failure1", e2);
                }
            } catch (NoSuchMethodException ex) {
                Log.e(toString(), "NoSuchMethodException " + ex.getMessage());
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> NoSuchMethodException " + ex.getMessage());
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.e(getClass().getSimpleName(), "unable to close() socket during connection failure2", e2);
                }
            } catch (IllegalAccessException ex) {
                Log.e(toString(), "IllegalAccessException " + ex.getMessage());
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> IllegalAccessException " + ex.getMessage());
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.e(getClass().getSimpleName(), "unable to close() socket during connection failure3", e2);
                }
            } catch (InvocationTargetException ex) {
                Log.e(toString(), "InvocationTargetException " + ex.getMessage());
                MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> InvocationTargetException " + ex.getMessage());
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.e(getClass().getSimpleName(), "unable to close() socket during connection failure4", e2);
                }
            }
        }
    }
}
