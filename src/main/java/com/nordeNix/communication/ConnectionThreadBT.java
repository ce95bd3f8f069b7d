/*
 * Talks to a diagnostic adapter over a Bluetooth socket, or in app mode 13 to a CarSimulator, by
 * writing text commands and polling the reply byte by byte. The constructor picks either the
 * streams or the simulator. run then probes the adapter with ATI through checkIfConnected and uses
 * the result to pick the next task or progress message. The sendBTMessage family turns a
 * CommMessage into hex or raw text ending in CR LF and hands it to write or writeForAdapter. The
 * readers fill the shared responseBuffer until a '>' or one of the inherited reception flags ends
 * the loop, then copy it into a CommAnswer; a read belongs after its send, since the simulator and
 * the RAW log both use the currentMessageString the send stored.
 */
package com.nordeNix.communication;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.AdapterControlInfo;
import com.nordeNix.DataClasses.AdapterInfo;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.IdentifyECUV;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Screens.Home.ProgressDialogDuringConnectionTest_F;
import com.nordeNix.Utils.HexUtil;
import com.nordeNix.communication.CarSimulator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds one connection's socket, streams and receive buffer. The reception flags, the two timer
 * futures, currentMessageString, currentMessageBuffer and receivedMessagesCounter are inherited
 * from ConnectionThreadBase and shared by every send and read method below, so two reads running
 * at once would both reset and fill the same buffer and flags.
 */
public class ConnectionThreadBT extends ConnectionThreadBase {
    private final static boolean DEBUG = true;
    /**
     * Single-thread executor used only by checkIfConnected to fire the ATI send 10 ms later. That
     * method shuts it down right after scheduling; this still lets the queued send run, but any
     * later schedule on this instance is rejected, so the probe can run once per object.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Shared receive buffer of 16384 bytes for every reader. Each read sets responseBufferLen back
     * to 0 and copies the first responseBufferLen bytes into its CommAnswer, so the content is
     * only valid until the next read starts.
     */
    byte[] responseBuffer = new byte[16 * 1024];
    /**
     * Count of valid bytes in responseBuffer and the next write index. appendToResponseBuffer
     * raises it, and the line-filtering reader lowers it to drop a line it has already partly
     * stored.
     */
    int responseBufferLen = 0;

    /**
     * Shared app state read throughout: appMode 13 selects the simulator, 11 and 12 make
     * checkIfConnected wait for the ATI reply, and the log flags decide which RAW lines are
     * written.
     */
    MainDataManager mainDataManager = MainDataManager.mainDataManager; // Singleton

    /*
     *  status of BT connection:
     *      0 = No connection
     *      1 = Connection to "normal" mode of ELM327.
     *      2 = Connection to BOOTLOADER mode of ELM327
     */
    public int connectionStatusATI = 0;

    // sequence receiver number for VW
    private char seqReceiver = 'X';

    private int taskToPerformAfterConnectionHasBeenEstablished;

    private BluetoothSocket mmSocket;
    /**
     * Null in mode 13, after a failed stream fetch in the constructor, and after resetConnection;
     * readers and flushes poll it with available() and read().
     */
    private InputStream mmInStream;
    private OutputStream mmOutStream;
    /**
     * Created only in mode 13; write, writeForAdapter and every reader go to it instead of the
     * streams in that mode.
     */
    private CarSimulator mCarSimulator;


    private void _____INIT_____(){}
    // ============================================================================
    public ConnectionThreadBT(BluetoothSocket socket, int taskToPerformAfterConnectionHasBeenEstablishedX) {
    // ============================================================================

        taskToPerformAfterConnectionHasBeenEstablished = taskToPerformAfterConnectionHasBeenEstablishedX;
        // The socket is kept in every mode, so cancel and resetConnection close it even in
        // simulation, where its streams are never fetched.
        mmSocket = socket;
        // These stay null when getInputStream or getOutputStream throws; the IOException is only
        // logged and not rethrown, so the stream fields can end up null.
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Mode 13 builds a CarSimulator and never asks the socket for streams, so mmInStream and
        // mmOutStream are set to null below.
        if (mainDataManager.appMode == 13) {
            // simulation mode
            mCarSimulator = new CarSimulator(13);
                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " -> ***** SIMULATION *****");
        } else {


            // Get the input and output streams; using temp objects
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " socket streams OK");


                mainDataManager.myLogI(getClass().getSimpleName(), String.format(" using socket >%s<\n mmOutStream >%s< \n mmInStream >%s<", mmSocket.toString(), tmpOut.toString(), tmpIn.toString()));

            } catch (IOException e) {
                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ERROR sockets not OK");
            }
        }


        mmInStream = tmpIn;
        mmOutStream = tmpOut;
    }



    /**
     * Entry point of the connection thread. It sets InterBT state 3, tells the home screen the
     * socket is connected, and turns the ATI probe result into one action. Result 1 leads to
     * progress message 6 if the adapter info asks for an update, or else to the IdentifyEngine
     * task. Result 2 leads to the bootloader update task with message 7, and 0 to InterBT state 4
     * with message 0; the thread ends after that.
     */
    @Override
    public void run() {
        mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + "run");
        InterBT.getSingleton().setState(3);
        Home_Screen.sendMessageToHomeScreen(1,"connSuc",true);

        new AdapterInfo();
        // checkIfConnected runs on this thread and blocks it while it sends ATI, waits, and reads
        // the reply.
        int connectedWithMessageVerification = checkIfConnected();
        if (connectedWithMessageVerification==1){
            if (IdentifyECUV.getAdapterInfo().adapterNeedsUpdate) {
                ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(6, "not used", false);
            } else {
                ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_IdentifyEngine);
            }
        }
        if (connectedWithMessageVerification==2){
            ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_AdapterUpdateInBootload);
            ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(7, "not used", false);
        }
        if (connectedWithMessageVerification==0){
            InterBT.getSingleton().setState(4);
            ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(0, "not used", false);
        }
    }

    /**
     * Sends ATI and sorts the reply into connectionStatusATI: 1 when the buffer holds '>', and 2
     * when it holds 't' but no '>'. In modes other than 11 and 12 the status is set to 1 before
     * any reply is read, and nothing below lowers it. There a reply matching neither pattern, or
     * no connection at all, still returns 1, while in modes 11 and 12 it stays 0.
     */
    private int checkIfConnected() {
        mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        // The field is public and would otherwise keep the result of an earlier probe.
        connectionStatusATI = 0;
        // -----------------------
        CommMessage tmpCommMsg = ProtocolLogic.createCommMessageELM("ATI", 9);
        // aci is passed to the reader below, where its waitForEsc and end characters decide when
        // that read stops; sendBTMessageForAdapter_ATI builds an equal one for the CR flag of the
        // send.
        AdapterControlInfo aci = new AdapterControlInfo ('t', '>', true );
        // Only modes 11 and 12 arm the 7000 ms timer, because only they wait on
        // maximumTimeForMessageReceptionReached below.
        if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 12)) {
            startSchedulerForMaximumTimeForMessageReception(7000, -1);
        }

        // The ATI send runs on the executor thread 10 ms from now while this thread goes on to the
        // wait; the shutdown just after still lets this one queued task run.
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                mainDataManager.myLogI(Thread.currentThread().getStackTrace()[2].getMethodName(), " SEND ATI");
                sendBTMessageForAdapter_ATI();
            }
        }, 10, TimeUnit.MILLISECONDS);
        scheduler.shutdown();

        // Outside modes 11 and 12 there is no wait: state 3 and status 1 are set at once, before
        // the reply is read.
        if (!((mainDataManager.appMode == 11) || (mainDataManager.appMode == 12))) {
            InterBT.getSingleton().setState(3);
            connectionStatusATI = 1;
        } else {
            // Busy wait that yields the CPU each pass. Nothing on this thread sets the flag, so
            // the loop ends only when the timer armed above, or another thread, sets it.
            while (maximumTimeForMessageReceptionReached != true) {
                Thread.yield();
            }
        }
        mainDataManager.myLogI(Thread.currentThread().getStackTrace()[2].getMethodName(), " WAIT ATI FINISH");

        // Without a connection reported by mainDataManager no read is attempted, and the status
        // keeps its current value.
        if (mainDataManager.isConnected()) {
            try {Thread.sleep(1000); } catch ( Exception e) {};
            mainDataManager.myLogI(Thread.currentThread().getStackTrace()[2].getMethodName(), " Receive ATI");
            // The 7 s limit above has run out: an adapter that never answers ends this read after 1 s.
            startSchedulerForMaximumTimeForMessageReception(1000, -1);
            // This overload clears both reception flags itself outside mode 13, so the flag left
            // true by the wait loop does not end the read before it starts. It arms no timer of
            // its own, which is why one is armed just above.
            CommAnswer tmpCommAnswer = getBTResponseCheckingMessageConsistency(tmpCommMsg, aci);
            mainDataManager.myLogI(Thread.currentThread().getStackTrace()[2].getMethodName(), " Receive ATI DONE");
            String searchPatternBuffer_ELM_327 = ">";   // Needs to be a String
            String searchPatternBuffer_OBDPro_BOOT = "t";
            boolean foundELM327 = false;
            // '>' is tested first and wins, so a buffer holding both characters gives 1. For
            // example, a reply stored as "x t" has no '>' but a 't' at index 2, so the status
            // becomes 2.
            if (findStartIndexForAdapterMessages(tmpCommAnswer.buffer, searchPatternBuffer_ELM_327) >=0 ) {
                foundELM327 = true;
            }
            boolean foundOBDProBoot = false;
            if (findStartIndexForAdapterMessages(tmpCommAnswer.buffer, searchPatternBuffer_OBDPro_BOOT) >=0 ) {
                foundOBDProBoot = true;
            }

            if (foundELM327){
                connectionStatusATI = 1;
                mainDataManager.myLogI(Thread.currentThread().getStackTrace()[2].getMethodName(), " SETTING TO CONNECTED NORMAL");
                maximumTimeForMessageReceptionReached = true; // Cancel this
            } else if (foundOBDProBoot){
                connectionStatusATI = 2;
                mainDataManager.myLogI(Thread.currentThread().getStackTrace()[2].getMethodName(), " SETTING TO CONNECTED BOOTLOADER");
                maximumTimeForMessageReceptionReached = true; // Cancel this
            } else {
                mainDataManager.myLogI(Thread.currentThread().getStackTrace()[2].getMethodName(), " SETTING TO: NO CHANGE STILL NOT CONNECTED");

            }
        } else {
            // STAYS AT 0
            mainDataManager.myLogI(Thread.currentThread().getStackTrace()[2].getMethodName(), " NO CONNECTION");
        }

        return connectionStatusATI;
    }

    /**
     * Builds its own ATI message, separate from the one checkIfConnected keeps for the reply's
     * metadata. It sends that message through sendBTMessageForAdapter, with the CR flag taken from
     * a fresh AdapterControlInfo built with the same arguments as in checkIfConnected.
     */
    private void sendBTMessageForAdapter_ATI(){
        CommMessage tmpCommMsg = ProtocolLogic.createCommMessageELM("ATI", 9);
        AdapterControlInfo aci = new AdapterControlInfo ('t', '>', true );
        sendBTMessageForAdapter(tmpCommMsg, aci.sendWithCR);
    }

    /**
     * Decodes the whole byte array with the platform default charset and returns String.indexOf of
     * the pattern. The result is a character index, or -1 when the pattern is absent.
     */
    public static int findStartIndexForAdapterMessages(byte[] searchWithinMe, String searchPattern) {
        String searchWithinMeStr = new String(searchWithinMe);
        int startIndex = searchWithinMeStr.indexOf(searchPattern);
        return startIndex;
    }


    /**
     * Logs the socket and both streams, writing "nil" for any that is null, for instance after
     * resetConnection; unlike the constructor's log line, it never calls toString on a null field.
     */
    public void debugSocketInfo(){
        String mmSocketStr, mmOutStreamStr, mmInStreamStr;
        if (mmSocket != null) { mmSocketStr = mmSocket.toString(); } else { mmSocketStr = "nil";}
        if (mmOutStream!= null) { mmOutStreamStr = mmOutStream.toString(); } else {mmOutStreamStr = "nil";}
        if (mmInStream!= null) { mmInStreamStr = mmInStream.toString(); } else {mmInStreamStr = "nil";}


        String tmpDebugStr = String.format(" using socket >%s<\n mmOutStream >%s< \n mmInStream >%s<", mmSocketStr, mmOutStreamStr, mmInStreamStr);
        mainDataManager.myLogI(getClass().getSimpleName(), tmpDebugStr);
    }

    // ==================================================================================
    // SEND STUFF
    // ==================================================================================
    private void _____SEND_____(){}
    // =====================================================================
    public void sendBTMessage(CommMessage commMsg) {
    // =====================================================================
        sendBTMessage(commMsg,false,-1);
    }
    // =====================================================================
    public void sendBTMessage(CommMessage commMsg, boolean isMultiFrame) {
    // =====================================================================
        sendBTMessage(commMsg,isMultiFrame,-1);
    }

    // =====================================================================
    public void sendBTMessageForAdapter(CommMessage commMsg, boolean withCrx) {
        // =====================================================================
        currentRequestCodeString = "none";
        // currentMessageBuffer is updated on every call, and it is what mode 13 hands to the
        // simulator. currentMessageString changes only for msgID 22, so for other messages the RAW
        // log and the simulator's read see the previous message's text.
        currentMessageBuffer = commMsg.buffer;

        byte[] messageAsBytes;
        // msgID 22 is sent as a byte-for-byte copy of the buffer and other messages send the
        // buffer array itself; no hex encoding happens here, and line ends come only from
        // writeForAdapter's flag.
        if (commMsg.msgID == 22) {
            // text is sent as is
            messageAsBytes = new byte[commMsg.buffer.length];
            System.arraycopy(currentMessageBuffer, 0, messageAsBytes, 0, currentMessageBuffer.length);
            currentMessageString = new String(commMsg.buffer); // For logging
        } else {
            messageAsBytes = commMsg.buffer;
        }
        writeForAdapter(messageAsBytes, withCrx);
    }

    /**
     * Writes a fixed text through write. Outside mode 13 these bytes reach the socket, but in mode
     * 13 write forwards currentMessageBuffer to the simulator instead of this text.
     */
    public void trysend(){
        String s="1F C0 00 10 00 03 01 0\r\n. 1\r\n";
        byte[] messageAsBytes;
        messageAsBytes= s.getBytes();
        write(messageAsBytes);


    }
    // =====================================================================
    public void sendBTMessage(CommMessage commMsg, boolean isMultiFrame, int suffixForMultiFrame) {
    // =====================================================================
        currentRequestCodeString = "none";
        // Sets currentMessageBuffer and currentMessageString, which later reads log and pass to
        // the simulator, then builds the bytes to send. msgID 22 sends the buffer as text plus CR
        // LF; every other message goes out as the text in currentMessageString plus CR LF, with
        // that text chosen by commProt.
        currentMessageBuffer = commMsg.buffer;

        // Decide how many bytes to send
        byte[] messageAsBytes;
            // For a 3-byte buffer the array is 5 bytes: the buffer, then CR at index 3 and LF at
            // index 4.
            if (commMsg.msgID == 22) {
                // text is sent as is, with \r\n appended
                messageAsBytes = new byte[commMsg.buffer.length + 2];
                System.arraycopy(currentMessageBuffer, 0, messageAsBytes, 0, currentMessageBuffer.length);
                messageAsBytes[commMsg.buffer.length]     = '\r';
                messageAsBytes[commMsg.buffer.length + 1] = '\n';
                String printableString = new String(commMsg.buffer);
                currentMessageString = printableString;

            } else {
                // Protocols 50 and 63 hex-encode the whole buffer, and 64 does the same whether or
                // not isMultiFrame is set. Protocol 51 uses the buffer's own characters when
                // isHexStringVW is set and hex-encodes it otherwise.
                switch (commMsg.commProt) {
                    case 50:
                        currentMessageString = ProtocolLogic.toHexString(commMsg.buffer);
                        break;

                    case 51:
                        // With isHexStringVW set, the buffer already holds the text, which becomes
                        // currentMessageString unchanged and is sent after the switch as that text
                        // plus CR LF.
                        if (commMsg.isHexStringVW) {
                            messageAsBytes = new byte[commMsg.buffer.length];
                            System.arraycopy(currentMessageBuffer, 0, messageAsBytes, 0, currentMessageBuffer.length);
                            String printableString = new String(commMsg.buffer);
                            currentMessageString = printableString;
                        } else {
                            currentMessageString = ProtocolLogic.toHexString(commMsg.buffer);
                        }
                        break;

                    case 63:
                        currentMessageString = ProtocolLogic.toHexString(commMsg.buffer);
                        break;

                    case 64:
                        if (isMultiFrame) {
                            currentMessageString = ProtocolLogic.toHexString(commMsg.buffer,0, commMsg.buffer.length);
                        } else {
                            currentMessageString = ProtocolLogic.toHexString(commMsg.buffer);
                        }
                        break;

                    // For any other protocol, multiframe sends the whole buffer in hex with " 1"
                    // or " 0" appended for suffix 1 or 0, and nothing appended for other suffixes
                    // such as the default -1.
                    default:
                        if (isMultiFrame) {
                            // keep the whole buffer for multiframe messages
                            currentMessageString = ProtocolLogic.toHexString(commMsg.buffer,0, commMsg.buffer.length);
                            if (suffixForMultiFrame == 1) {
                                currentMessageString += " 1";
                            } else if (suffixForMultiFrame == 0) {
                                currentMessageString += " 0";
                            }
                        } else {
                            // Single frames pass offset 3 and buffer.length - 4 to toHexString, so
                            // the leading bytes are left out of the text; for a 10-byte buffer
                            // those arguments are 3 and 6.
                            currentMessageString = ProtocolLogic.toHexString(commMsg.buffer,3, commMsg.buffer.length -4);
                        }
                        break;
                }
                // Every message other than msgID 22 leaves as its text plus CR LF, turned into
                // bytes with the platform default charset.
                String msgStringWithReturn = currentMessageString + "\r\n";
                messageAsBytes = msgStringWithReturn.getBytes();
        }

        // With realCommunicationIsActive off nothing is written, neither to the socket nor to the
        // simulator; only the text is logged.
        if (DiagConstants.realCommunicationIsActive) {
            write(messageAsBytes);
        } else {
            String msgStr = currentMessageString ;
            mainDataManager.myLogI("write: <" + msgStr + ">", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
        }
    }

    /**
     * Shared by sendBTMessage, trysend and sendATMAandGetResponse, and writes the bytes exactly as
     * given; writeForAdapter repeats the same logic after optionally adding CR LF.
     */
    public void write(byte[] buffer) {
        // Every mode but simulation (13) writes to the socket. A write failure is logged and marks
        // the link as lost (state 4), and it is not rethrown.
        if (mainDataManager.appMode != 13) {
                try {
                    mmOutStream.write(buffer);
                    mmOutStream.flush();
                } catch (IOException e) {
                    mainDataManager.myLogI(getClass().getSimpleName(), "Exception during write: " + e.toString());
                    connectionLost();
                }

        } else {
            // In mode 13 the simulator gets currentMessageBuffer, the raw CommMessage buffer,
            // not the hex text or line ends built in buffer.
            mCarSimulator.write(currentMessageBuffer);
        }
    }

    /**
     * Adds CR LF when withCR is set, so a 3-byte command goes out as 5 bytes; otherwise the array
     * is written as passed. In mode 13 the simulator again gets currentMessageBuffer without the
     * added CR LF. As in write, an IOException is logged and sets state 4 through connectionLost.
     */
    public void writeForAdapter(byte[]bufferx, boolean withCR) {
        byte[] buffer;
        if (withCR) {
            byte[] messageAsBytes = new byte[bufferx.length + 2];
            System.arraycopy(bufferx, 0, messageAsBytes, 0, bufferx.length);
            messageAsBytes[bufferx.length] = '\r';
            messageAsBytes[bufferx.length + 1] = '\n';
            buffer = messageAsBytes;
        } else {
            buffer = bufferx;
        }

        if (mainDataManager.appMode != 13) {
            try {
                mmOutStream.write(buffer);
                mmOutStream.flush();
            } catch (IOException e) {
                mainDataManager.myLogI(getClass().getSimpleName(), "Exception during write: " + e.toString());
                connectionLost();
            }

        } else {
            mCarSimulator.write(currentMessageBuffer);
        }


    }

    // ============================================================================
    public CommAnswer sendATMAandGetResponse() {
        // Sends ATMA and collects what arrives. commTag is forced to -11 on the next line, so this
        // call always uses the test timings: a 10000 ms reception limit and a 5000 ms start limit.
        // It also logs every received character, and the branches that use the message's own
        // limits never run here.
        CommMessage commMsg = ProtocolLogic.createCommMessageELM("ATMA");
        commMsg.commTag = -11;
        currentMessageBuffer = commMsg.buffer;
        // ATMA ends with LF only, one extra byte, unlike the CR LF that sendBTMessage adds.
        byte[] messageAsBytes = new byte[commMsg.buffer.length + 1];
        System.arraycopy(currentMessageBuffer, 0, messageAsBytes, 0, currentMessageBuffer.length);
        messageAsBytes[commMsg.buffer.length] = '\n';
        String printableString = new String(commMsg.buffer);
        currentMessageString = printableString;
        write(messageAsBytes);

// Sleep based on communication delay value inside comm message
        try {
            // Outside simulation it waits the message's delayBetweenReadingChunks before arming
            // the timers; an interruption is printed and the method goes on.
            if (!((mainDataManager.appMode == 13))) {

                Thread.sleep(commMsg.delayBetweenReadingChunks);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int maxTimeForMessageReception = 0;
        // Start Scheduler if not simulation
        if (!((mainDataManager.appMode == 13))) {
            if (commMsg.commTag == -11) {
                // Use longer time for test
                maxTimeForMessageReception = 10000;
            } else {
                maxTimeForMessageReception = commMsg.maxTimeToReadMessage;
            }
            startSchedulerForMaximumTimeForMessageReception(maxTimeForMessageReception, commMsg.commTag);
        }

        // Read response into responseBuffer and return buffer content
        responseBufferLen = 0;
        mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());

        int myOwnTimeoutForValuableBytesToStart;
        if (commMsg.commTag == -11) {
            myOwnTimeoutForValuableBytesToStart = 5000; // 5 seconds for test
        } else {
            myOwnTimeoutForValuableBytesToStart = commMsg.minTimeToWaitForMessageToStart;
        }

        // Start schedule for message start IF NOT simulation
        if (!((mainDataManager.appMode == 13))) {
            startSchedulerForMinimumTimeForMessageToStart(myOwnTimeoutForValuableBytesToStart, commMsg.commTag);
        }

        try {
            int bytesAvailableOnInstreamLast = 0;
            if (mainDataManager.appMode != 13) {

                // Speed flag -2 adds a fixed 250 ms pause before polling starts.
                if (mainDataManager.communicationSpeedFlagValue == -2) {
                    try {Thread.sleep(250); } catch ( InterruptedException e) { e.printStackTrace(); }
                }

                // Countdown of stored non-'>' characters. It reaches 0 exactly once, after the
                // 162nd, and two spaces are sent then; it keeps going negative after that without
                // sending again.
                int numberOfCharsLeftToRead = 162;
                // Polls without sleeping, so an empty stream just loops. The loop ends only when
                // one of the two flags turns true: here a '>' sets the reception flag, and
                // otherwise it comes from the timers armed above.
                while (!maximumTimeForMessageReceptionReached && !minimumTimeForResponseToStartReached) {

                    int bytesAvailableOnInstream = mmInStream.available();
                    if (bytesAvailableOnInstream > 0) {
                        // The reception timer is re-armed only when the count of available bytes
                        // grew since the last byte read: 3 then 5 re-arms it, while 5 then 4 does
                        // not. The first byte always re-arms it, because the last count starts at
                        // 0.
                        if (bytesAvailableOnInstream > bytesAvailableOnInstreamLast) {
                            // Restart the timer since bytes are still arriving
                            startSchedulerForMaximumTimeForMessageReception(maxTimeForMessageReception, commMsg.commTag);
                            String receivedStringWithReturns = getStringFromBuffer(responseBuffer, responseBufferLen);
                            String receivedString = receivedStringWithReturns.replace("\r", "#").replace("\n", "#");
                            if (commMsg.commTag == -11) {
                                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" new bytesAvailableOnInstream: %d Last: %d buffer: >%s<", bytesAvailableOnInstream, bytesAvailableOnInstreamLast, receivedString));
                            }
                        }
                        bytesAvailableOnInstreamLast = bytesAvailableOnInstream;
                        byte c;
                        // read() returns -1 at end of stream, which the cast turns into byte -1;
                        // that is not '>', so it is stored like data.
                        c = (byte) mmInStream.read();
                        if ((char) c == '>') {
                            // End of message reached
                            maximumTimeForMessageReceptionReached = true;
                            if (commMsg.commTag == -11) {
                                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" got >"));
                            }
                        } else {
                            appendToResponseBuffer(c);
                            numberOfCharsLeftToRead--;
                            if (commMsg.commTag == -11) {
                                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" char: %c", c));
                            }

                            // The first stored byte cancels the start timer, so from then on only
                            // the reception limit or a '>' can end the read.
                            if (scheduleFutureForMinimumTimeForResponseToStartReached != null) {
                                scheduleFutureForMinimumTimeForResponseToStartReached.cancel(true);
                            }


                            if (numberOfCharsLeftToRead == 0) {
                                // All 162 bytes received: send spaces
                                sendBTMessage(ProtocolLogic.createCommMessageELM("  "));
                            }

                        }
                    }
                }
            }     else {
                // Simulation with CarSimulator
                responseBufferLen = mCarSimulator.read(responseBuffer, receivedMessagesCounter, currentMessageString);
            }


// Debug string (only for debug)
            String receivedStringWithReturns = getStringFromBuffer(responseBuffer, responseBufferLen);
            String receivedString = receivedStringWithReturns.replace("\r", "#").replace("\n", "#");

// Detailed app logging of sent / received messages
            String ccString = String.format("RAW: >%04d< >%d< >%s< >%s< BT", receivedMessagesCounter, commMsg.commTag, currentMessageString, receivedString);
            if (mainDataManager.sessionLogFlag) mainDataManager.logItToDebugProtocol(ccString);
            byte[] resultBuffer = new byte[responseBufferLen];
            System.arraycopy(responseBuffer, 0, resultBuffer, 0, responseBufferLen);
            // The RAW counter advances only while getLogRAW is true, so RAW lines of several reads
            // share one number when it is off.
            if (mainDataManager.getLogRAW()) receivedMessagesCounter++;


        } catch (IOException e) {
            // A read failure is logged, sets state 4 through connectionLost, and produces an empty
            // answer instead of an exception.
            Log.e(getClass().getSimpleName(), "disconnected", e);
            connectionLost();
            responseBufferLen = 0;
        }
        byte[] resultBuffer = new byte[responseBufferLen];
        System.arraycopy(responseBuffer, 0, resultBuffer, 0, responseBufferLen);
        CommAnswer result = new CommAnswer(resultBuffer, commMsg.protID, commMsg.msgID,
                commMsg.ecuID, commMsg.commTag, 23);

        // Cancelling both futures with interruption leaves no timer from this read pending when
        // the next read arms its own.
        if (scheduleFutureForMaximumTimeForMessageReception != null) {
            scheduleFutureForMaximumTimeForMessageReception.cancel(true);
        }
        if (scheduleFutureForMinimumTimeForResponseToStartReached != null) {
            scheduleFutureForMinimumTimeForResponseToStartReached.cancel(true);
        }

        return result;
    }


// =====================================================================
    public CommAnswer getBTResponseCheckingMessageConsistency( CommMessage commMsg, AdapterControlInfo adaptControlInfo) {
// =====================================================================


// Reset the reception flags if NOT simulation
        if (!((mainDataManager.appMode == 13)) ) {
            if (commMsg.commTag != -11) {
                int secondsToWaitUntilFirstResponseToStartReached = commMsg.maxTimeToReadMessage;
             }
            // Reader used by checkIfConnected. Unlike the other readers, it clears both reception
            // flags itself and arms no timer, so any time limit has to be armed by the caller
            // before the call.
            maximumTimeForMessageReceptionReached = false; // reset
            minimumTimeForResponseToStartReached = false; // reset
        }
        // Read response into responseBuffer and return buffer content
        responseBufferLen = 0;

        if (commMsg.commTag != -11) {
            int TEST_MIN_TIME_TO_WAIT_FOR_MESSAGE_TO_START = commMsg.minTimeToWaitForMessageToStart;
        }


        try {
            if (mainDataManager.appMode != 13) {
                int bytesAvailableOnInstreamLast = 0;

                // Polls without sleeping; only the end rules below or the flags end the loop.
                while (!maximumTimeForMessageReceptionReached && !minimumTimeForResponseToStartReached) {
                    int bytesAvailableOnInstream = mmInStream.available();
                    if (bytesAvailableOnInstream > 0) {
                        if (bytesAvailableOnInstream > bytesAvailableOnInstreamLast) {
                            String receivedString = getStringFromBuffer(responseBuffer, responseBufferLen);
                        }
                        bytesAvailableOnInstreamLast = bytesAvailableOnInstream;
                        byte c;
                        c = (byte) mmInStream.read();
                        // With waitForEsc, bytes are read one at a time and the read ends on a
                        // byte equal to receiveEsc1 or receiveEsc2. That byte is stored too, which
                        // lets checkIfConnected find '>' or 't' in the buffer.
                        if (adaptControlInfo.waitForEsc) {
                            if (((char) c == adaptControlInfo.receiveEsc1) || ((char) c == adaptControlInfo.receiveEsc2)) {
                                maximumTimeForMessageReceptionReached = true;
                            }
                            appendToResponseBuffer(c);
                        } else {
                            // Without waitForEsc it takes as many bytes as available() reported
                            // when the first one was seen and then ends. For example, 4 available
                            // means 4 bytes are read, even if more arrive a moment later.
                            appendToResponseBuffer(c);
                            // Read all bytes that are available
                            for (int i = 1; i < bytesAvailableOnInstream; i++) {
                                c = (byte) mmInStream.read();
                                appendToResponseBuffer(c);
                            }
                            bytesAvailableOnInstream = mmInStream.available();

                            maximumTimeForMessageReceptionReached = true;
                        }

                        // Any received byte cancels the start timer.
                        if (scheduleFutureForMinimumTimeForResponseToStartReached != null) {
                            scheduleFutureForMinimumTimeForResponseToStartReached.cancel(true);
                        }
                    }
                }
            }     else {
                // Simulation with CarSimulator
                responseBufferLen = mCarSimulator.read(responseBuffer, receivedMessagesCounter, currentMessageString);
            }

// Debug string (only for debug)
            String receivedStringWithReturns = getStringFromBuffer(responseBuffer, responseBufferLen);
            String receivedString = receivedStringWithReturns.replace("\r", "#").replace("\n", "#");

// Detailed app logging of sent / received messages
            String ccString =  String.format("RAW: >%04d< >%d< >%s< >%s< BT", receivedMessagesCounter, commMsg.commTag, currentMessageString, receivedString);
            if (mainDataManager.sessionLogFlag) mainDataManager.logItToDebugProtocol(ccString);

            byte[] resultBuffer = new byte[responseBufferLen];
            System.arraycopy(responseBuffer, 0, resultBuffer, 0, responseBufferLen);


            if (mainDataManager.getLogRAW()) receivedMessagesCounter++;


        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "disconnected", e);
            connectionLost();
            responseBufferLen = 0;
        }
        byte[] resultBuffer = new byte[responseBufferLen];
        System.arraycopy(responseBuffer, 0, resultBuffer, 0, responseBufferLen);
        CommAnswer result = new CommAnswer(resultBuffer, commMsg.protID, commMsg.msgID,
                commMsg.ecuID, commMsg.commTag, 23);

        if (scheduleFutureForMaximumTimeForMessageReception != null) {
            scheduleFutureForMaximumTimeForMessageReception.cancel(true);
        }
        if (scheduleFutureForMinimumTimeForResponseToStartReached != null) {
            scheduleFutureForMinimumTimeForResponseToStartReached.cancel(true);
        }

        return result;
    }

// =====================================================================
    public CommAnswer getBTResponseCheckingMessageConsistency(CommMessage commMsg) {
// =====================================================================
        boolean logIt = false;
        // General reader. It first waits, then arms the reception and start timers outside
        // simulation, and reads byte by byte until '>' for a single-frame message. commTag -11
        // switches it to the test limits and detailed logging.
        if (commMsg.commTag == -11) {
            mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " x------> DETAIL LOGGING -------"  + Thread.currentThread().getStackTrace()[2].getMethodName());
            logIt = true;
        }

        try {
            // Sleep based on communication delay value inside comm message or app flag
            if (!((mainDataManager.appMode == 13)) ) {
                // Speed flags -1 and -2 fall back to the message's delayBetweenReadingChunks. Any
                // other value is the wait in ms: used as given when the home screen's connection
                // info equals 55, and otherwise raised to at least 200 ms, so 120 becomes 200
                // while 350 stays 350.
                if ((mainDataManager.communicationSpeedFlagValue != -1) && (mainDataManager.communicationSpeedFlagValue != -2)) {
                    boolean isCompatible;
                    if (Home_Screen.getConnectionInfoOnlyNew().theValue == 55) {
                        isCompatible = true;
                    } else {
                        isCompatible = false;
                    }
                    if (isCompatible) {
                        Thread.sleep(mainDataManager.communicationSpeedFlagValue);
                    } else {
                        // sleep at least 200 ms
                        Thread.sleep(mainDataManager.communicationSpeedFlagValue < 200 ? 200 : mainDataManager.communicationSpeedFlagValue);
                    }
                } else {
                    Thread.sleep(commMsg.delayBetweenReadingChunks);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int maxTimeForMessageReception = 0;
        // Start Scheduler if not simulation
        if (!((mainDataManager.appMode == 13) )) {
            if (commMsg.commTag == -11) {
                // Use longer time for test
                maxTimeForMessageReception = 10000;
            } else {
                maxTimeForMessageReception = commMsg.maxTimeToReadMessage;
            }
            startSchedulerForMaximumTimeForMessageReception(maxTimeForMessageReception, commMsg.commTag);
        }

        // Read response into responseBuffer and return buffer content
        responseBufferLen = 0;

        int myOwnTimeoutForValuableBytesToStart;
        if (commMsg.commTag == -11) {
            myOwnTimeoutForValuableBytesToStart = 5000; // 5 seconds for test
        } else {
            myOwnTimeoutForValuableBytesToStart = commMsg.minTimeToWaitForMessageToStart;
        }

        // Start schedule for message start if NOT simulation
        if (!((mainDataManager.appMode == 13)) ) {
            startSchedulerForMinimumTimeForMessageToStart(myOwnTimeoutForValuableBytesToStart, commMsg.commTag);
        }


        try {
            int bytesAvailableOnInstreamLast = 0;
            if (mainDataManager.appMode != 13) {
                // For multiframe messages '>' does not end the read: it is stored, and reading
                // goes on until "CAF1" is seen and its tail read, or until a flag is set.
                boolean multiFrame = true;
                if (!commMsg.isMultiframe) { multiFrame = false; }
                boolean endOfMessageReached = false;

                // last four received characters, used to detect "CAF1"
                String test = "";
                if (mainDataManager.communicationSpeedFlagValue == -2) {
                    try {Thread.sleep(250); } catch ( InterruptedException e) { e.printStackTrace(); }
                }
                while (!maximumTimeForMessageReceptionReached && !minimumTimeForResponseToStartReached && (!multiFrame || !endOfMessageReached) ) {
                    int bytesAvailableOnInstream = mmInStream.available();
                    if (bytesAvailableOnInstream > 0) {
                        if (bytesAvailableOnInstream > bytesAvailableOnInstreamLast) {
                            // Restart the timer since bytes are still arriving
                            startSchedulerForMaximumTimeForMessageReception(maxTimeForMessageReception, commMsg.commTag);
                            String receivedStringWithReturns = getStringFromBuffer(responseBuffer, responseBufferLen);
                            String receivedString = receivedStringWithReturns.replace("\r", "#").replace("\n", "#");
                            if (commMsg.commTag == -11) {
                                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" new bytesAvailableOnInstream: %d Last: %d buffer: >%s<", bytesAvailableOnInstream, bytesAvailableOnInstreamLast, receivedString));
                            }
                        }
                        bytesAvailableOnInstreamLast = bytesAvailableOnInstream;
                        byte c;
                        c = (byte) mmInStream.read();

                        // For single-frame messages the '>' itself is not stored.
                        if ((char) c == '>') {
                            // End of message reached
                            if (multiFrame) {
                                appendToResponseBuffer(c);
                            } else {
                                maximumTimeForMessageReceptionReached = true;
                            }
                            if (logIt) {
                                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" got >"));
                            }
                        } else {
                             appendToResponseBuffer(c);

                            if (scheduleFutureForMinimumTimeForResponseToStartReached != null) {
                                scheduleFutureForMinimumTimeForResponseToStartReached.cancel(true);
                            }

                            if (multiFrame) {
                                test += (char) c;
                                // The window holds the last non-'>' characters. Once it has 4 and
                                // they are not CAF1, the oldest is dropped, so "XCAF" becomes
                                // "CAF" and a following '1' makes "CAF1".
                                if (test.length()==4) {
                                    if (test.equals("CAF1")) {
                                        if (logIt) {
                                            mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" GOTCAF1 s=>"+test+"<"));
                                        }
                                        // Read until end of buffer without checking
                                        while (!maximumTimeForMessageReceptionReached && !minimumTimeForResponseToStartReached) {
                                            // After CAF1 the tail is read with a blocking read()
                                            // and no available() check, so each pass waits for a
                                            // byte and the flags are only looked at between bytes;
                                            // the '>' that ends it is not stored.
                                            c = (byte) mmInStream.read();
                                            if ((char) c == '>') {
                                                maximumTimeForMessageReceptionReached = true;
                                            } else {
                                                appendToResponseBuffer(c);
                                            }

                                        }
                                    } else {
                                        // Truncate first sign
                                        test = test.substring(1);
                                    }
                                }

                            }

                        }
                    }
                }
            }     else {
                // Simulation with CarSimulator
                responseBufferLen = mCarSimulator.read(responseBuffer, receivedMessagesCounter, currentMessageString);
            }


// Debug string (only for debug)
            String receivedStringWithReturns = getStringFromBuffer(responseBuffer, responseBufferLen);
            String receivedString = receivedStringWithReturns.replace("\r", "#").replace("\n", "#");

// Detailed app logging of sent / received messages
            String ccString =  String.format("RAW: >%04d< >%d< >%s< >%s< BT", receivedMessagesCounter, commMsg.commTag, currentMessageString, receivedString);
            if (mainDataManager.sessionLogFlag) mainDataManager.logItToDebugProtocol(ccString);

            byte[] resultBuffer = new byte[responseBufferLen];
            System.arraycopy(responseBuffer, 0, resultBuffer, 0, responseBufferLen);

            if (mainDataManager.getLogRAW()) receivedMessagesCounter++;


        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "disconnected", e);
            connectionLost();
            responseBufferLen = 0;
        }
        byte[] resultBuffer = new byte[responseBufferLen];
        System.arraycopy(responseBuffer, 0, resultBuffer, 0, responseBufferLen);

        CommAnswer result = new CommAnswer(resultBuffer, commMsg.protID, commMsg.msgID,
                commMsg.ecuID, commMsg.commTag, 23);

        if (scheduleFutureForMaximumTimeForMessageReception != null) { scheduleFutureForMaximumTimeForMessageReception.cancel(true); }
        if (scheduleFutureForMinimumTimeForResponseToStartReached != null) { scheduleFutureForMinimumTimeForResponseToStartReached.cancel(true); }
        return result;
    }



// =====================================================================
    /**
     * getBTResponseCheckingMessageConsistencyVW
     * reads a VW response, leaving out ack, channel alive and invalid lines
     * automatically sends channel alive responses and ACKs
     */
    public CommAnswer getBTResponseCheckingMessageConsistencyVW(CommMessage commMsg) {
    // =====================================================================
        try {
            // Sleep based on communication delay value inside comm message
            if (!((mainDataManager.appMode == 13)) ) {
                // Waits the message's delay before arming the timers; this is skipped in
                // simulation.
                Thread.sleep(commMsg.delayBetweenReadingChunks);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int maxTimeForMessageReception = 0;
        // Start Scheduler if not simulation
        if (!((mainDataManager.appMode == 13)) ) {
            if (commMsg.commTag == -11) {
                // Use longer time for test
                maxTimeForMessageReception = 10000;
            } else {
                maxTimeForMessageReception = commMsg.maxTimeToReadMessage;
            }
            startSchedulerForMaximumTimeForMessageReception(maxTimeForMessageReception, commMsg.commTag);
        }


        int myOwnTimeoutForValuableBytesToStart;
        if (commMsg.commTag == -11) {
            myOwnTimeoutForValuableBytesToStart = 5000; // 5 seconds for test
        } else {
            myOwnTimeoutForValuableBytesToStart = commMsg.minTimeToWaitForMessageToStart;
        }

        // Start schedule for message start if NOT simulation
        if (!((mainDataManager.appMode == 13)) ) {
            startSchedulerForMinimumTimeForMessageToStart(myOwnTimeoutForValuableBytesToStart, commMsg.commTag);
        }


        int bytesAvailableOnInstreamLast = 0;
        // Bytes that arrive while no more than this many are stored skip the line checks. The only
        // check they get is the A0 test at line position 2, which marks a channel parameter
        // request for the rest of the read.
        int sentMessageLength = commMsg.getMessageString().length();
        boolean channelParamRequest = false;
        // Read response into responseBuffer and return buffer content
        responseBufferLen = 0;
        // 1-based position within the current line: 0 after CR or LF, 1 for the first character
        // after it. The line checks below key on positions 1, 5 and 6.
        int iSinceNewLine = 0; // write index of current line
        StringBuilder currentLine = new StringBuilder("");
        StringBuilder wholeBuffer = new StringBuilder("");
        try {
            // Per-line flags are cleared at every CR or LF. channelParamRequest,
            // channelParamAckLine, gotChannelAliveRequest, ackNeeded and
            // intermediateAckRequestLineHandledBefore carry across lines for the whole read.
            boolean invalidLine = false;  // invalid line will not be written to response buffer
            boolean ackLine = false;
            boolean channelParamAckLine = false;
            boolean intermediateAckRequestLine = false;
            boolean intermediateAckRequestLineHandledBefore = false;
            boolean lastResponseLine = false;
            boolean channelSetupLine = false;
            boolean channelAliveLine = false;
            boolean gotChannelAliveRequest = false;
            boolean ackNeeded = false;
            if (mainDataManager.appMode != 13) {
                while (!maximumTimeForMessageReceptionReached && !minimumTimeForResponseToStartReached) {
                    int bytesAvailableOnInstream = mmInStream.available();
                    if (bytesAvailableOnInstream > 0) {
                        if (bytesAvailableOnInstream > bytesAvailableOnInstreamLast) {
                            // Restart the timer since bytes are still arriving
                            startSchedulerForMaximumTimeForMessageReception(maxTimeForMessageReception, commMsg.commTag);
                            String receivedStringWithReturns = getStringFromBuffer(responseBuffer, responseBufferLen);
                            String receivedString = receivedStringWithReturns.replace("\r", "#").replace("\n", "#");
                            if (commMsg.commTag == -11) {
                                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + String.format(" new bytesAvailableOnInstream: %d Last: %d buffer: >%s<", bytesAvailableOnInstream, bytesAvailableOnInstreamLast, receivedString));
                            }
                        }
                        bytesAvailableOnInstreamLast = bytesAvailableOnInstream;
                        byte c;
                        c = (byte) mmInStream.read();

                        boolean endOfLineReached;
                        // CR and LF each end a line, so CR LF gives two line ends in a row; the CR
                        // or LF itself is still stored unless the line's flags keep it out.
                        if (((char) c == '\n') || ((char) c == '\r')) {
                            // end of line
                            iSinceNewLine = 0;
                            endOfLineReached = true;
                            currentLine = new StringBuilder("");
                        } else {
                            iSinceNewLine++;
                            endOfLineReached = false;
                            currentLine.append(String.format("%c", (char) c));
                            wholeBuffer.append(String.format("%c", (char) c));
                        }


                        // After the echo part, each line is classified by its characters. '2' at
                        // position 1 marks a channel setup line, and 'B' at position 5, or 'B' at
                        // position 1 right after an ack was sent, marks an ack line. '0' at 5
                        // marks a line asking for an ack and '1' at 5 the last response line. A
                        // line ending in A1 or A3 at position 6 is a channel parameter ack or a
                        // channel alive request; the checks at positions 5 and 6 skip channel
                        // setup lines.
                        if (responseBufferLen <= sentMessageLength) {
                            // still reading message we sent ourselves into buffer
                            // ignore it for checks
                            if (iSinceNewLine == 2) {
                                if (currentLine.toString().equals("A0")) {
                                    // some ECU asked us for channel parameters
                                    channelParamRequest = true;
                                }
                            }
                        } else {
                            //init flags for this line
                            if ( (iSinceNewLine == 1) &&  ((char) c == '2') )  {
                                // channel setup
                                channelSetupLine = true;
                            } else if ( (((iSinceNewLine == 5) && !channelSetupLine && ((char) c == 'B'))) || (((iSinceNewLine == 1)) && ((char) c == 'B')&& intermediateAckRequestLineHandledBefore)) {
                                // ack line
                                ackLine = true;
                                // do not write the B<seqNumber> to responseBuffer
                                responseBufferLen -= (iSinceNewLine - 1);
                                // At position n, the n-1 earlier characters of the line are
                                // already stored, so subtracting n-1 rewinds to the line start.
                                // For 'B' at position 5 that removes 4 characters, and the flag
                                // keeps the rest of the line out.
                                intermediateAckRequestLineHandledBefore = false;

                            } else if ( (iSinceNewLine == 5) &&  !channelSetupLine && ((char) c == '0') )  {
                                // intermediate line that asks for an ack
                                intermediateAckRequestLine = true;
                            } else if ( (iSinceNewLine == 5) &&  !channelSetupLine && ((char) c == '1') )  {
                                // last response message (end of multiframe)
                                lastResponseLine = true;
                                // in that case we might still need to send an ack
                                ackNeeded = true;
                            } else if ((iSinceNewLine == 6) &&  !channelSetupLine && currentLine.toString().endsWith("A1")) {
                                // channel parameter ack
                                channelParamAckLine = true;
                            } else if ( (iSinceNewLine == 6) &&  !channelSetupLine&& currentLine.toString().endsWith("A3")) {
                                // channel alive request
                                gotChannelAliveRequest = true;
                                // A line "300 A3" reaches position 6 ending in A3, so it is
                                // dropped like an ack line. The alive response goes out when the
                                // next ack-request line ends, or after the loop.
                                channelAliveLine = true;
                                // do not write the channel alive request to responseBuffer
                                responseBufferLen -= (iSinceNewLine - 1);
                            }

                            // check the sequence number if it is not a special line (e.g. ack line, parameter request).
                            boolean lineContainsSeqReceiver =    (!channelSetupLine && !channelParamRequest && !ackLine && !channelParamAckLine && !channelAliveLine);

                            // save seqReceiver
                            char seqReceiverPrevious = seqReceiver;
                            // Position 6 of an ordinary line is its sequence character, and each
                            // must equal HexUtil.getNextHexValueAsString of the previous one,
                            // except when the previous one is the initial 'X'. A line that breaks
                            // this order is rewound and dropped, and so is any non-A1 line after a
                            // channel parameter request. seqReceiver is a field, so the order
                            // carries over between reads.
                            if (iSinceNewLine == 6) {
                                // get the seq number for response line
                                if (lineContainsSeqReceiver) {
                                    seqReceiver = (char) c;
                                }
                                // check sequence number of response line
                                if (lineContainsSeqReceiver && (seqReceiverPrevious != 'X') && !HexUtil.getNextHexValueAsString(seqReceiverPrevious).equals("" + seqReceiver)) {
                                    invalidLine = true;
                                    // do not write line
                                    responseBufferLen -= (iSinceNewLine - 1);
                                } else if (channelParamRequest && !ackLine && !channelAliveLine && !currentLine.toString().endsWith("A1")) {
                                    invalidLine = true;
                                    // do not write line
                                    responseBufferLen -= (iSinceNewLine - 1);
                                }
                            }
                        }


                        boolean channelParamAckLineAndEndOfLineReached = (channelParamAckLine && endOfLineReached);
                        boolean lastResponseLineAndEndOfLineReached = (lastResponseLine && endOfLineReached);
                        boolean intermediateAckRequesetLineAndEndOfLineReached = (intermediateAckRequestLine && endOfLineReached);
                        // The read ends on '>', or at the line end of the last response line or of
                        // a channel parameter ack line; the ending character is not stored.
                        if (   ((char) c == '>') || lastResponseLineAndEndOfLineReached || channelParamAckLineAndEndOfLineReached) {
                            if ((char) c == '>') {
                               System.out.println("RTERMINATION END CHAR");
                            }
                            if (lastResponseLineAndEndOfLineReached) {
                                System.out.println("RTERMINATION lastResponseLineAndEndOfLineReached");
                            }
                            if (channelParamAckLineAndEndOfLineReached) {
                                System.out.println("RTERMINATION channelParamAckLineAndEndOfLineReached");
                            }
                            // End of message reached
                                maximumTimeForMessageReceptionReached = true;
                        } else {
                            // Only lines with none of the ack, alive and invalid flags reach the
                            // buffer.
                            if (!ackLine && !channelAliveLine && !invalidLine) {
                                appendToResponseBuffer(c);
                            }
                        }


                        if (endOfLineReached) {
                            // next line: re-initialize all line flags
                            channelSetupLine = false;
                            ackLine = false;
                            intermediateAckRequestLine = false;
                            channelAliveLine = false;
                            lastResponseLine = false;
                            invalidLine = false;
                        }

                        // At the end of a line asking for an ack, a pending alive response goes
                        // out first and then the ack. Both sends flush and read the same input
                        // stream, so bytes arriving meanwhile are consumed by resetELMUntilReady
                        // and never reach this buffer.
                        if (intermediateAckRequesetLineAndEndOfLineReached) {
                            if (gotChannelAliveRequest) {
                                sendChannelAliveResponseVW(commMsg);
                                gotChannelAliveRequest = false;
                            }

                            // intermediate line has to be confirmed with ack
                            sendAckVW(commMsg);
                            intermediateAckRequestLineHandledBefore = true;
                        }
                    }
                }
                // After the loop, a pending alive response is sent, and the final ack too if a
                // last response line was seen.
                if (gotChannelAliveRequest) {
                    sendChannelAliveResponseVW(commMsg);
                }
                if (ackNeeded) {
                    // response derived from last response line is still to be confirmed
                    sendAckVW(commMsg);
                }
            }     else {
                // Simulation with CarSimulator
                responseBufferLen = mCarSimulator.read(responseBuffer, receivedMessagesCounter, currentMessageString);
            }


// Debug string (only for debug)
            String receivedStringWithReturns = getStringFromBuffer(responseBuffer, responseBufferLen);
            String receivedString = receivedStringWithReturns.replace("\r", "#").replace("\n", "#");

// Detailed app logging of sent / received messages
            if (mainDataManager.sessionLogFlag) {
                String ccString = String.format("RAW: >%04d< >%d< >%s< >%s< BT", receivedMessagesCounter, commMsg.commTag, currentMessageString, receivedString);
                mainDataManager.logItToDebugProtocol(ccString);
            }

            if (mainDataManager.getLogRAW()) receivedMessagesCounter++;


        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "disconnected", e);
            connectionLost();
            responseBufferLen = 0;
        }
        byte[] resultBuffer = new byte[responseBufferLen];
        System.arraycopy(responseBuffer, 0, resultBuffer, 0, responseBufferLen);

        CommAnswer result = new CommAnswer(resultBuffer, commMsg.protID, commMsg.msgID,
                commMsg.ecuID, commMsg.commTag, 23);

        if (scheduleFutureForMaximumTimeForMessageReception != null) { scheduleFutureForMaximumTimeForMessageReception.cancel(true); }
        if (scheduleFutureForMinimumTimeForResponseToStartReached != null) { scheduleFutureForMinimumTimeForResponseToStartReached.cancel(true); }
        return result;
    }



    /**
     * Re-sends ATSH with commMsg.resetElmCanId until the adapter answers OK or the default budget
     * runs out, then sends the fixed channel alive response. currentMessageString is saved and
     * restored around this, because sendBTMessage overwrites it and the RAW log of the ongoing
     * read uses it.
     */
    private void sendChannelAliveResponseVW(CommMessage commMsg) {
        String currentMessageStringBckp = currentMessageString;
        resetELMUntilReady(commMsg.resetElmCanId);

        String toBeSendWithChannelAlive2OK = "A1 0F 8A FF 4A FF";
        sendBTMessage(ProtocolLogic.createCommMessageELM(toBeSendWithChannelAlive2OK));

        mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + "***Channel alive response A1 MESSAGE SENT***");
        currentMessageString = currentMessageStringBckp;
    }

    // =====================================================================
    private void sendAckVW(CommMessage commMsg) {
    // =====================================================================
        String currentMessageStringBckp = currentMessageString;
        // Same reset as for the alive response, then the ack "B" followed by the hex value after
        // the last accepted sequence character.
        resetELMUntilReady(commMsg.resetElmCanId);

        String seqReceiverIncrement = HexUtil.getNextHexValueAsString(seqReceiver);
        sendBTMessage(ProtocolLogic.createCommMessageELM("B"+seqReceiverIncrement));
        mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + "***ACK B"+seqReceiverIncrement+" MESSAGE SENT***");
        currentMessageString = currentMessageStringBckp;
    }

    /**
     * Drains the input for timeOut ms. If the text contains 300 A3 or 301 A3 in any letter case,
     * it sends the same channel alive response as sendChannelAliveResponseVW, but without the ATSH
     * reset and without restoring currentMessageString.
     */
    public void flushELMBufferAndCheckChannelAliveRequest(long timeOut) {
        String flushedString = flushELMBuffer(timeOut);
        if ((flushedString != null) && ( (flushedString.toUpperCase().contains("300 A3")) || (flushedString.toUpperCase().contains("301 A3")) ) ) {
            // channel alive request received
            sendBTMessage(ProtocolLogic.createCommMessageELM("A1 0F 8A FF 4A FF"));
        }
    }

    /**
     * Defaults give a 1000 ms total budget spent in 14 ms flushes.
     */
    public void resetELMUntilReady( String canId) {
        int default_totalResetTimeout = 1000;
        int default_flushTimeout = 14;



        resetELMUntilReady(default_totalResetTimeout, default_flushTimeout, canId);
    }

    /**
     * The budget shrinks by flushTimeout before each attempt, and the loop stops once it is 0 or
     * less, or when the text gathered over all attempts contains OK in any letter case. With 1000
     * and 14, the 71st attempt runs with 6 ms left and the 72nd check reaches -8 and stops. The
     * method returns nothing, so the caller cannot tell which way it ended.
     */
    public void resetELMUntilReady(int interruptTimeout, int flushTimeout, String canId) {
        String flushedString = "";
        do {
            interruptTimeout -= flushTimeout ;
            if (interruptTimeout<=0) {
                break;
            }
            sendBTMessage(ProtocolLogic.createCommMessageELM("ATSH " + canId));
            // The text accumulates across attempts, so an OK that arrives split as O and K over
            // two flushes still ends the loop.
            flushedString +=flushELMBuffer(flushTimeout);
        } while (!flushedString.toUpperCase().contains("OK"));
    }


    /**
     * Busy-polls for timeOut ms, reading every byte available() reports, and returns what it read.
     * A timeOut of 0 or less returns at once without reading, and an IOException returns the text
     * read so far.
     */
    public String flushELMBuffer(long timeOut) {
        long totalTimeOut = System.currentTimeMillis() + timeOut;
        StringBuilder sb = new StringBuilder("");
        while (totalTimeOut > System.currentTimeMillis()) {
            try {
                while (mmInStream.available() > 0) {
                    byte c;
                    c = (byte) mmInStream.read();
                    sb.append((char) c);
                }
            } catch (IOException e) {
                return sb.toString();
            }
        }
        return sb.toString();

    }

    /**
     * Works like resetELMUntilReady, but it may sleep first, reports success as a boolean and
     * writes the attempt count to the session log. With budget 500 and flush 50, attempts run from
     * 450 down to 50 left, 9 in all, and the tenth check reaches 0 and returns false.
     */
    public boolean resetELMUntilReadyMB(int interruptTimeout, int flushTimeout, String canId,  long TEST_SLEEP_DEFAULT_TIMEOUT_ELM_BUFFER_FLUSH) {
        StringBuilder flushedSB = new StringBuilder("");

        if (TEST_SLEEP_DEFAULT_TIMEOUT_ELM_BUFFER_FLUSH > 0) {
            try {
                Thread.sleep(TEST_SLEEP_DEFAULT_TIMEOUT_ELM_BUFFER_FLUSH);
            } catch (InterruptedException ex) {
                // An interrupted sleep restores the thread's interrupt flag, and the attempts go
                // ahead.
                Thread.currentThread().interrupt();
            }
        }

        // Counts attempts from 1: an OK on the first try logs #=1, while a failure after 9
        // attempts logs #=10, one past the attempts made.
        int iterationsUntilOK = 1; 		    // info variable for logging
        String flushedSBString = "";
        while (true) {
            interruptTimeout -= flushTimeout;
            if (interruptTimeout <= 0) {
                String stringToLog = String.format("resetELMUntilReadyMB FLUSHED NOK: #=%d >%s< >%s< BT", iterationsUntilOK, currentMessageString, flushedSBString);
                if (mainDataManager.sessionLogFlag) mainDataManager.logItToDebugProtocol(stringToLog);
                return false;
            }
            sendBTMessage(ProtocolLogic.createCommMessageELM("ATSH "+ canId));
            flushedSB.append(flushELMBuffer(flushTimeout));
            flushedSBString =  flushedSB.toString();
            if (flushedSBString.toUpperCase().contains("OK")) {
                break;
            }
            iterationsUntilOK++;
        }
        String stringToLog = String.format("resetELMUntilReadyMB OK: #=%d >%s< >%s< BT", iterationsUntilOK, currentMessageString, flushedSBString);
        if (mainDataManager.sessionLogFlag) mainDataManager.logItToDebugProtocol(stringToLog);
        return true;
    }

    /**
     * Drains like flushELMBuffer but keeps nothing. The text, with CR and LF shown as #, goes only
     * into a RAW session log line, with #### where other RAW lines hold the commTag. An
     * IOException ends the drain early, and the partial text is still logged.
     */
    public void flushELMBufferMB(long timeOut) {
        long totalTimeOut = System.currentTimeMillis() + timeOut;
        StringBuilder sb = new StringBuilder("");
        while (totalTimeOut > System.currentTimeMillis()) {
            try {
                while (mmInStream.available() > 0) {
                    byte c;
                    c = (byte) mmInStream.read();
                    sb.append((char) c);
                }
            } catch (IOException e) {
                break;
            }
        }
        String flushedBuffer =  sb.toString().replace("\r", "#").replace("\n", "#");

        String ccString =  String.format("RAW: >%04d< >####< >%s< >%s< BT", receivedMessagesCounter, currentMessageString, flushedBuffer);
        if (mainDataManager.sessionLogFlag) mainDataManager.logItToDebugProtocol(ccString);

        // The RAW counter advances only while getLogRAW is true.
        if (mainDataManager.getLogRAW()) receivedMessagesCounter++;

    }


    /**
     * Closes the input stream, output stream and socket in that order, each in its own try so one
     * failure does not skip the rest. It nulls each field and sets InterBT state 4 whether or not
     * a close failed.
     */
    public void resetConnection() {
        mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + Thread.currentThread().getStackTrace()[2].getMethodName());

        if (mmInStream != null) {
            try {mmInStream.close();} catch (Exception e) {
                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ERROR mmInStream.close");
            }
            mmInStream = null;
        }
        if (mmOutStream != null) {
            try {mmOutStream.close();} catch (Exception e) {
                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ERROR mmOutStream.close");
            }
            mmOutStream = null;
        }
        if (mmSocket != null) {
            try {mmSocket.close();} catch (Exception e) {
                mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ERROR mmSocket.close");
            }
            mmSocket = null;
        }
        InterBT.getSingleton().setState(4);
    }

    /**
     * Closes only the socket; unlike resetConnection, it leaves the stream fields as they are and
     * does not change the InterBT state.
     */
    public void cancel() {
        try {
            if (mmSocket != null) {
                mmSocket.close();
            }
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "close() of connect socket failed", e);
        }
    }

    /**
     * Common failure path for write, writeForAdapter and every reader: it logs and sets InterBT
     * state 4, the same state run sets when the probe fails. The caller carries on afterwards, and
     * readers return an empty answer.
     */
    private void connectionLost() {
        mainDataManager.myLogI(getClass().getSimpleName(), getClass().getName() + " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        InterBT.getSingleton().setState(4);

    }

    /**
     * Decodes the first bufferLen bytes with the platform default charset.
     */
    public static String getStringFromBuffer(byte[] buffer, int bufferLen) {
        String str = new String(buffer, 0, bufferLen);
        return str;
    }

    /**
     * Stores one byte and advances the length. Once 16384 bytes are stored, or if the length is
     * negative, the byte is dropped and the length stays as it is, so a 20000-byte reply keeps
     * only its first 16384 bytes.
     */
    private void appendToResponseBuffer(byte c) {
        if (responseBufferLen >= 0 && responseBufferLen < responseBuffer.length) {
            responseBuffer[responseBufferLen++] = c;
        }
    }

}
