/*
 * Sends diagnostic requests to a device over USB bulk endpoints through Android's USB host API, or
 * to a CarSimulator when appMode is not 12, and turns the replies into CommAnswer objects. A
 * caller gets the single instance from getSingleton, hands over the UsbManager and UsbDevice, and
 * calls init to open the device and find its bulk endpoints. For each exchange it then calls
 * sendUSBMessage followed by getUSBResponseCheckingMessageConsistency. The readers first search
 * incoming chunks for the echo of the request, then run a byte-by-byte state machine per protocol
 * (DS2, DS3, DS3 variant) that skips the echo, copies answer frames into a buffer, checks their
 * checksums and returns them. Reading loops also stop on the inherited flags
 * minimumTimeForResponseToStartReached and maximumTimeForMessageReceptionReached, whose scheduled
 * futures the methods start and cancel around each read.
 */
package com.nordeNix.communication;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.communication.CarSimulator;

/**
 * Reads and writes state inherited from ConnectionThreadBase (mMainDataManager,
 * receivedMessagesCounter, the current message fields, the reception flags and the scheduled
 * futures). The private constructor and getSingleton keep a single instance for the process.
 */
public class ConnectionThreadUSB extends ConnectionThreadBase {

    private final boolean DEBUG = true;

    /**
     * Protocol ID whose line settings were last sent to the device; sendUSBMessage compares it
     * with the model's current ID and reprograms only on a change, so a caller can force
     * reprogramming by setting it back to -1.
     */
    public int currentCommunicationProtocol = -1;

    private UsbManager  mUSBManager = null;
    private UsbDevice   mDevice = null;
    /**
     * Bulk endpoints that init finds on interface 0: the readers fill their chunk buffer from IN
     * and sendUSBMessage writes the request to OUT. Both stay null until init reaches the endpoint
     * search.
     */
    private UsbEndpoint mFTDIEndpointIN = null;
    private UsbEndpoint mFTDIEndpointOUT = null;
    /**
     * Opened once by init and kept afterwards; a later init reuses it instead of opening the
     * device again.
     */
    private UsbDeviceConnection mDeviceConnection = null;
    private UsbInterface mInterface = null;

    /**
     * Per-response chunk counter: reset by getUSBResponseCheckingMessageConsistency, raised by
     * each logged raw chunk and printed as the two-digit suffix of the RAW tag.
     */
    private int internalReceivedMessagesCounter = 0;

    /**
     * Stands in for the USB endpoints whenever appMode is not 12: sendUSBMessage passes the
     * request to it and the readers ask it for response chunks.
     */
    private CarSimulator mCarSimulator = null;

    public static final int BAUD9600    = 9600;
    public static final int BAUD14400   = 14400;
    public static final int BAUD19200   = 19200;
    public static final int BAUD38400   = 38400;
    public static final int BAUD57600   = 57600;
    public static final int BAUD115200  = 115200;
    public static final int BAUD230400  = 230400;

    public static final int PARITY_NONE = 0;
    public static final int PARITY_EVEN = 1;

    // classic Java Singleton pattern
    static ConnectionThreadUSB mainUSBConnectionThreadSingleton = null;

    /**
     * Needs MainDataManager.mainDataManager to be set already, because appMode is read right away;
     * the simulator is built here only if appMode is 10 at construction, otherwise sendUSBMessage
     * creates it on demand.
     */
    private ConnectionThreadUSB()
    {
        super();
        mMainDataManager = MainDataManager.mainDataManager;
        if (mMainDataManager.appMode == 10)
        {
            if (mCarSimulator == null)
            {
                mCarSimulator = new CarSimulator(10);
            }
        }
    }

    /**
     * The first call creates the instance and stores it in the static field; every later call
     * returns that same object, so MainDataManager must be ready before the first call.
     */
    public static ConnectionThreadUSB getSingleton()
    {
        ConnectionThreadUSB result;

        if (mainUSBConnectionThreadSingleton != null)
        {
            result = mainUSBConnectionThreadSingleton;
        }
        else
        {
            result = new ConnectionThreadUSB();
            mainUSBConnectionThreadSingleton = result;
        }

        return result;
    }

    // ##################################################################################################################################
    // __USBConnectionThread__
    //
    // ##################################################################################################################################
    public void __USBConnectionThread__ () {}
    // ##################################################################################################################################

    public void defineUSBManagerAndDevice(UsbManager usbman, UsbDevice usbdevice)
    {
        // Must run before init outside simulation mode: init opens mDevice through mUSBManager and
        // shows "No USB Connection 1" while mDevice is still null.
        mUSBManager = usbman;
        mDevice     = usbdevice;
    }

    /**
     * Returns true in simulation mode without touching USB. Otherwise it opens (or reuses) the
     * connection, claims interface 0, sends the three vendor requests and picks the bulk IN and
     * OUT endpoints. Each failing step shows its own numbered toast, logs the cause and returns
     * false, so a caller can retry init after plugging the device in.
     */
    public boolean init()
    {
        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "-> " + Thread.currentThread().getStackTrace()[2].getMethodName());

        boolean result = false;

        if (MainDataManager.mainDataManager.appMode == 10)  // car simulation
        {
            result = true;
        }
        else if (mDevice==null)
        {
            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "   mDevice == null");
            Toast.makeText(MainDataManager.mainDataManager.getBaseContext(), "No USB Connection 1", Toast.LENGTH_SHORT).show();
            result = false;
        }
        else
        {
            // An open connection from an earlier call is kept, so calling init twice does not open
            // the device twice.
            if (mDeviceConnection == null)
            {
                mDeviceConnection = mUSBManager.openDevice(mDevice);
            }

            if (mDeviceConnection == null)
            {
                String messageString = "";

                String deviceName = mDevice.getDeviceName();

                int productID = mDevice.getProductId();

                int VID = mDevice.getVendorId();

                // Logs the device name together with vendor and product ID in decimal when opening
                // fails, so the log shows which attached device could not be opened.
                messageString = ">" + deviceName + "<VID=+" + Integer.toString(VID) + "PID=" + Integer.toString(productID) + " mDeviceConnection == null";

                MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), messageString);

                Toast.makeText(MainDataManager.mainDataManager.getBaseContext(), "No USB Connection 2", Toast.LENGTH_SHORT).show();

                result = false;
            }
            else
            {
                MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "  Interface Count: " + mDevice.getInterfaceCount());
                MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "  Using " + String.format("%04X:%04X", new Object[]{Integer.valueOf(mDevice.getVendorId()), Integer.valueOf(mDevice.getProductId())}));

                try
                {
                    if (mDevice.getInterfaceCount() > 0)
                    {
                        // Passing true for force lets Android detach a kernel driver bound to the
                        // interface; only interface 0 is ever claimed or searched here.
                        if (mDeviceConnection.claimInterface(mDevice.getInterface(0), true))
                        {
                            // interface claimed
                        }
                        else
                        {
                            // The numbers 1 to 5 in these toasts each mark a different failing
                            // step of init, which is the only way the user can tell them apart.
                            Toast.makeText(MainDataManager.mainDataManager.getBaseContext(), "No USB Connection 3", Toast.LENGTH_SHORT).show();
                            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "  (!mDeviceConnection.claimInterface(mDevice.getInterface(0), true))");
                            return false;
                        }
                    }
                    else
                    {
                        Toast.makeText(MainDataManager.mainDataManager.getBaseContext(), "No USB Connection 4", Toast.LENGTH_SHORT).show();
                        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "  (mDevice.getInterfaceCount()== 0))");
                        return false;
                    }
                }
                catch (Exception e)
                {
                    // Any exception from reading or claiming the interface is turned into a false
                    // result instead of leaving init.
                    Toast.makeText(MainDataManager.mainDataManager.getBaseContext(), "No USB Connection 5", Toast.LENGTH_SHORT).show();
                    MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "  (Exception:" + e.toString());
                    return false;
                }

                // These requests are sent only after the interface is claimed; sendUSBMessage
                // repeats the same three before every USB send.
                mDeviceConnection.controlTransfer(0x40, 0x00, 0, 0, null, 0, 0);   // RESET
                mDeviceConnection.controlTransfer(0x40, 0x00, 1, 0, null, 0, 0);   // Clear Receive Buffer
                mDeviceConnection.controlTransfer(0x40, 0x00, 2, 0, null, 0, 0);   // Clear Transmit Buffer

                // The endpoints are cleared first so that only endpoints of the current interface
                // 0 are held after the search.
                mFTDIEndpointIN = null;
                mFTDIEndpointOUT = null;

                this.setName("USBConnectionThread");

                UsbInterface intf = mDevice.getInterface(0);

                mInterface = intf;

                if ((mFTDIEndpointIN == null) || (mFTDIEndpointOUT == null))
                {
                    // Type 2 is the bulk transfer type and direction 128 is device-to-host in
                    // Android's UsbConstants, so bulk endpoints split into IN and OUT by direction
                    // and the last of each kind wins. Any endpoint that is not bulk makes init
                    // return false at once, even after bulk endpoints were found. Example: an
                    // interface with a bulk IN at index 0 and a bulk OUT at index 1 sets both
                    // fields and init returns true.
                    for (int i = 0; i < intf.getEndpointCount(); i++)
                    {
                        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "  EP: " + String.format("0x%02X", new Object[]{Integer.valueOf(intf.getEndpoint(i).getAddress())}));
                        if (intf.getEndpoint(i).getType() == 2)
                        {
                            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "  Bulk Endpoint");
                            if (intf.getEndpoint(i).getDirection() == 128)  // 0x80
                            {
                                mFTDIEndpointIN = intf.getEndpoint(i);
                            }
                            else
                            {
                                mFTDIEndpointOUT = intf.getEndpoint(i);
                            }
                        }
                        else
                        {
                            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "  NOT Bulk Endpoint");
                            return false;
                        }
                    }
                }

                result = true;
            }
        }

        return result;
    }

    /*****************************************************************************************
     * sendUSBMessage
     *****************************************************************************************/
    public void sendUSBMessage (CommMessage commMsg)
    {
        // The request code string is reset to "none" for every message and is only passed on to
        // the simulator.
        currentRequestCodeString = "none";

        currentMessageBuffer = commMsg.buffer;
        currentMessageString = ProtocolLogic.toHexString(commMsg.buffer);

        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + "-->" + currentMessageString);

        int length_of_data_transferred;
        int timeout;

        int messageLength = currentMessageBuffer.length;

        if (mMainDataManager.appMode == 12)
        {
            // Runs before every USB send, so bytes still buffered from an earlier exchange are
            // dropped before the echo search for this request begins.
            mDeviceConnection.controlTransfer(0x40, 0x00, 0, 0, null, 0, 0);   // RESET
            mDeviceConnection.controlTransfer(0x40, 0x00, 1, 0, null, 0, 0);   // Clear Receive Buffer
            mDeviceConnection.controlTransfer(0x40, 0x00, 2, 0, null, 0, 0);   // Clear Transmit Buffer

            // The line settings follow the current model (workableModell), not any field of
            // commMsg.
            int communicationProtocolIDToUse = MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse();

            // The line is reprogrammed only when the protocol ID differs from the last one used.
            // The start value -1 is no protocol ID, so the first send always programs it.
            if (currentCommunicationProtocol != communicationProtocolIDToUse)
            {
                currentCommunicationProtocol = communicationProtocolIDToUse;

                // ID 5 selects the 9600 even-parity pair. ID 6 and every other ID send the same
                // 115200 no-parity pair and differ only in the log text.
                switch (currentCommunicationProtocol)
                {
                    case 5:
                    {
                        mDeviceConnection.controlTransfer(0x40, 0x03, 0x4138, 0, null, 0, 0);   // Baudrate 9600
                        mDeviceConnection.controlTransfer(0x40, 0x04, 0x0208, 0, null, 0, 0);   // 8 data bits, even parity, 1 stop bit

                        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + "-->COMM_PROT_ID_9600");
                    }
                    break;

                    case 6:
                    {
                        mDeviceConnection.controlTransfer(0x40, 0x03, 0x001A, 0, null, 0, 0);   // Baudrate 115200
                        mDeviceConnection.controlTransfer(0x40, 0x04, 0x0008, 0, null, 0, 0);   // 8 data bits, no parity, 1 stop bit

                        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + "-->COMM_PROT_ID_115200");
                    }
                    break;

                    default:
                    {
                        mDeviceConnection.controlTransfer(0x40, 0x03, 0x001A, 0, null, 0, 0);   // Baudrate 115200
                        mDeviceConnection.controlTransfer(0x40, 0x04, 0x0008, 0, null, 0, 0);   // 8 data bits, no parity, 1 stop bit
                        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + "-->DEFAULT COMM_PROT_ID_115200");
                    }
                    break;
                }
            }

            // The Android API treats a bulkTransfer timeout of 0 as no timeout, so this write
            // waits until the transfer completes.
            timeout = 0;

            // bulkTransfer returns the number of bytes written or a negative value on failure; the
            // value is only logged and the method returns either way.
            length_of_data_transferred =  mDeviceConnection.bulkTransfer(mFTDIEndpointOUT, currentMessageBuffer, messageLength, timeout);

            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + " length_of_data_transferred: " + Integer.toString(length_of_data_transferred));
        }
        else
        {
            // Created here on first use when the constructor did not build it because appMode was
            // not 10 then.
            if (mCarSimulator == null)
            {
                mCarSimulator = new CarSimulator(10);
            }

            mCarSimulator.bulkTransfer(currentMessageBuffer, messageLength, currentRequestCodeString);
        }
    }

    /*****************************************************************************************
     * getUSBResponseCheckingMessageConsistency
     *****************************************************************************************/
    public CommAnswer getUSBResponseCheckingMessageConsistency (CommMessage commMsg)
    {
        CommAnswer commAnswer = null;

        internalReceivedMessagesCounter = 0;

        if (MainDataManager.mainDataManager.appMode == 10)
        { mCarSimulator.internalReceivedMessagesCounter = 0; }

        switch (commMsg.protID)
        {
            case 2:

                commAnswer = readUSBResponseCheckingMessageConsistencyDS2(commMsg);
                break;

            case 3:

                commAnswer = readUSBResponseCheckingMessageConsistencyDS3(commMsg);
                break;

            case 4:

                commAnswer = readUSBResponseCheckingMessageConsistencyDS3Variant(commMsg);
                break;

            default:
                commAnswer = readUSBResponseCheckingMessageConsistencyDS3(commMsg);
                break;
        }

        return commAnswer;
    }

    /*****************************************************************************************
     * readUSBResponseCheckingMessageConsistencyDS2
     *****************************************************************************************/
    public CommAnswer readUSBResponseCheckingMessageConsistencyDS2 (CommMessage commMsg)
    {
        CommAnswer commAnswerResult = null;

        // Collected answer frames, 4096 bytes at most; only the filled part is copied into the
        // CommAnswer at the end.
        byte [] responseBuffer  = new byte[4096];
        int responseBufferLen = 0;
        int responseBufferLenBeforeAddingLastMsg = 0;

        byte[] bufferForPartialChunksOfAnswer  = new byte[4096];

        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName());

        // Starts the inherited maximum-time schedule for the whole answer; both exits below cancel
        // it again.
        this.startSchedulerForMaximumTimeForMessageReception(commMsg.maxTimeToReadMessage, commMsg.ecuID);

        // Returns null if the echo never started before the start timer ran out; otherwise the
        // buffer holds the first chunk and the result gives its length and the number of leading
        // bytes before the echo.
        ResultFromReadingEcho resultFromReadingEcho = readFromUSBPortWithOwnTimeoutUntilEchoStarts(bufferForPartialChunksOfAnswer, commMsg);

        if (resultFromReadingEcho != null)
        {
            int lenOfPartialChunksBuffer = resultFromReadingEcho.lenOfPartialChunksBuffer;

            int numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk = resultFromReadingEcho.numberOfLeadingBytes;

            // Parsing of each chunk begins after the leading bytes, which are not part of any
            // frame.
            int indexInPartialChunksBuffer = numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk;

            int i;

            // The first two bytes of the first chunk serve as the pattern of the leading bytes
            // that may appear again at each 64-byte boundary; in this reader the pattern stays
            // fixed for all later chunks.
            byte trashByte0 = bufferForPartialChunksOfAnswer[0];
            byte trashByte1 = bufferForPartialChunksOfAnswer[1];

            byte c = 0;
            byte messageECUID_FOUND = 0;
            byte messageLen = 0;
            byte messageStatus = 0;
            byte messageCS = 0;

            byte calculatedCS = 0;

            byte byte_0;
            byte byte_1;

            boolean filterOutTrashByte = false;

            byte counterForMsgBytes     = 0;

            // echo of the request
            final int S_START             = 0;
            final int S_FOUND_ORIGIN_ADDR = 1;
            final int S_FOUND_LEN         = 2;
            final int S_EAT_REST_OF_BYTES = 4;
            // answer of the ECU
            final int S_FOUND_DEST_ADDR   = 10;
            final int S_FOUND_ECUID_ADR   = 11;
            final int S_FOUND_MSG_LEN     = 12;
            final int S_FOUND_STATUS      = 13;
            final int S_CHECK_CS          = 14;
            final int S_FINISHED          = 15;

            int state = S_START;

            // Continues while the last read chunk held more than the leading bytes, the maximum
            // time has not been reached and no frame has been accepted; each pass parses one chunk
            // from the state where the previous one stopped.
            while ((lenOfPartialChunksBuffer > numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk) && (!maximumTimeForMessageReceptionReached) && (state != S_FINISHED))
            {
                i=indexInPartialChunksBuffer;
                while (i < lenOfPartialChunksBuffer)
                {
                    // every USB packet may start again with the leading bytes
                    if (i%64 == 0)
                    {
                        // Example: with 2 leading bytes and a 130-byte chunk, positions 64 and 128
                        // are checked, and if bytes 64 and 65 equal bytes 0 and 1, parsing jumps
                        // to 66. A boundary whose second byte lies outside the chunk is not
                        // checked.
                        if (i+1 < lenOfPartialChunksBuffer)
                        {
                            // Dumps the whole chunk at every boundary that is checked.
                            String s0 = ProtocolLogic.toHexString(bufferForPartialChunksOfAnswer, lenOfPartialChunksBuffer);

                            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), ">>>" + s0 + "<<<");

                            byte_0 = bufferForPartialChunksOfAnswer[i];
                            byte_1 = bufferForPartialChunksOfAnswer[i+1];

                            filterOutTrashByte = false;

                            if ((byte_0 == trashByte0) && (byte_1 == trashByte1))
                            {
                                filterOutTrashByte = true;
                            }

                            if (filterOutTrashByte == true)
                            {
                                i += numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk;
                            }
                        }
                    }

                    switch (state)
                    {
                        // The echo's first byte is read and dropped; the counter starts at 1
                        // because the length byte counts every byte of the frame.
                        case S_START:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];
                            counterForMsgBytes = 1;
                            state = S_FOUND_ORIGIN_ADDR;
                            break;
                        }

                        case S_FOUND_ORIGIN_ADDR:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            // Second echo byte is its length, including the address byte, the
                            // length byte itself and the checksum.
                            messageLen = c;

                            counterForMsgBytes++;

                            state = S_FOUND_LEN;
                            break;
                        }

                        case S_FOUND_LEN:
                        {
                            // Example for an echo with length 5: after address and length the
                            // counter is 2, two more bytes raise it to 4, then 4 + 1 == 5 moves
                            // on, and S_EAT_REST_OF_BYTES takes the fifth byte, the checksum. The
                            // test itself reads no byte.
                            if (counterForMsgBytes + 1 == messageLen)
                            {
                                state = S_EAT_REST_OF_BYTES;
                            }
                            else
                            {
                                c = bufferForPartialChunksOfAnswer[i++];
                                counterForMsgBytes++;
                                state = S_FOUND_LEN;
                            }
                            break;
                        }

                        case S_EAT_REST_OF_BYTES: // throw away the checksum of the echo
                        {
                            c = bufferForPartialChunksOfAnswer[i++];
                            state = S_FOUND_DEST_ADDR;
                            break;
                        }

                        // Start of an answer frame: the current fill level is saved so a rejected
                        // frame can be cut off again, and the first byte is kept as the ID that
                        // S_CHECK_CS compares with commMsg.ecuID.
                        case S_FOUND_DEST_ADDR:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            responseBufferLenBeforeAddingLastMsg = responseBufferLen;

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            messageECUID_FOUND = c;

                            state = S_FOUND_ECUID_ADR;
                            counterForMsgBytes = 1;
                            break;
                        }

                        case S_FOUND_ECUID_ADR:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            // Length of the answer frame, counting the ID, this length byte, the
                            // status, the data and the checksum.
                            messageLen = c;

                            counterForMsgBytes++;

                            state = S_FOUND_MSG_LEN;
                            break;
                        }

                        case S_FOUND_MSG_LEN:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            counterForMsgBytes++;
                            // The status byte decides in S_CHECK_CS whether the frame is accepted.
                            messageStatus = c;

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            state = S_FOUND_STATUS;
                            break;
                        }

                        case S_FOUND_STATUS:
                        {
                            // Example frame 12 04 A0 B6: after the status byte the counter is 3
                            // and 3 + 1 == 4, so the next byte is read as the checksum with no
                            // data bytes in between.
                            if (counterForMsgBytes + 1 == messageLen)
                            {
                                state = S_CHECK_CS;
                            }
                            else
                            {
                                c = bufferForPartialChunksOfAnswer[i++];
                                // take and copy this data
                                responseBuffer[responseBufferLen++] = c;
                                counterForMsgBytes++;
                                state = S_FOUND_STATUS;
                            }
                            break;
                        }

                        case S_CHECK_CS:
                        {
                            messageCS = bufferForPartialChunksOfAnswer[i++];

                            // XOR over the stored frame from its first byte through the last
                            // copied byte, so the received checksum itself is excluded. Example 12
                            // 04 A0: 0x12 ^ 0x04 ^ 0xA0 = 0xB6, so the frame 12 04 A0 B6 passes.
                            calculatedCS = computeDS2CSstartIndex_endIndex(responseBuffer, responseBufferLenBeforeAddingLastMsg, responseBufferLen-1);

                            if ((calculatedCS == messageCS) && (messageECUID_FOUND == commMsg.ecuID))
                            {
                                // The checksum is appended only for an accepted frame, so the
                                // returned frame ends with its own checksum.
                                if (messageStatus == (byte) 0xA0)
                                {
                                    // take and copy this data
                                    responseBuffer[responseBufferLen++] = messageCS;
                                    state = S_FINISHED;
                                }
                                else // status is not 0xA0: drop this frame and wait for the next one
                                {
                                    MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), " msg rejected, expected A0, but got: " + String.format("%02X", Integer.valueOf(messageStatus & 0xFF)));
                                    // The frame is cut off and the parser waits for a new frame
                                    // start, so a later frame in this chunk or the next one can
                                    // still be accepted.
                                    responseBufferLen = responseBufferLenBeforeAddingLastMsg;
                                    state = S_FOUND_DEST_ADDR;
                                }
                            }
                            else
                            {
                                // throw away the already read bytes
                                responseBufferLen = responseBufferLenBeforeAddingLastMsg;

                                // A wrong checksum or a foreign ID ends parsing; since every
                                // earlier frame was also cut off, the answer buffer ends up empty.
                                state          = S_FINISHED;
                            }
                            break;
                        }

                        default:
                        {
                            // Reached once the state is S_FINISHED, because this inner loop does
                            // not test the state; moving i to the end drops the rest of the chunk.
                            i = lenOfPartialChunksBuffer;
                            break;
                        }
                    }
                }

                //////////////////////////////////////////////////////////////////////////////////////////////////////
                // having read the complete buffer but not finished reading the message
                //
                if ((state != S_FINISHED) &&
                    (lenOfPartialChunksBuffer > numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk))
                {
                    // More bytes are needed: wait delayBetweenReadingChunks milliseconds, then
                    // read a new chunk into the same buffer from index 0. The state machine
                    // resumes where it stopped, so a frame may span chunks. An interrupt only
                    // prints the stack trace, and reading goes on.
                    try {
                        Thread.sleep(commMsg.delayBetweenReadingChunks);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // A result no larger than the leading-byte count means the start timer ran out
                    // with no new data, which ends the outer loop.
                    lenOfPartialChunksBuffer = readFromUSBPortWithOwnTimeoutAndKnownNumberOfBytesToSkip(bufferForPartialChunksOfAnswer, commMsg, numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk);

                    indexInPartialChunksBuffer = numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk;
                }
            }

            // A frame still being read when the loop stopped (timeout or no more data) is dropped;
            // in S_FOUND_DEST_ADDR no frame was open.
            if ((state!=S_FOUND_DEST_ADDR) && (state!=S_FINISHED))
            {
                responseBufferLen = responseBufferLenBeforeAddingLastMsg;
            }

            ProtocolLogic.toHexString(responseBuffer, responseBufferLen);

            // Copies exactly the filled part, so an answer with no accepted frame has length 0.
            byte [] partialResponseBuffer = new byte[responseBufferLen];
            System.arraycopy(responseBuffer, 0, partialResponseBuffer, 0, responseBufferLen);

            // The last constructor argument is 21 on this path and 22 on the no-echo path below.
            commAnswerResult = new CommAnswer(partialResponseBuffer, commMsg.protID, commMsg.msgID, commMsg.ecuID, commMsg.commTag, 21);

            if (this.scheduleFutureForMaximumTimeForMessageReception != null)
            {  // cancel scheduler
                this.scheduleFutureForMaximumTimeForMessageReception.cancel(true);
            }
        }
        else // no echo, cancel schedule and return a CommAnswer with an empty buffer
        {
            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "no echo, cancel schedule and return empty buffer: ");

            if (this.scheduleFutureForMaximumTimeForMessageReception != null)
            {
                this.scheduleFutureForMaximumTimeForMessageReception.cancel(true);
            }

            // With no echo the answer is empty and carries 22 instead of 21.
            byte [] answerBuffer = new byte[0];
            commAnswerResult = new CommAnswer(answerBuffer, commMsg.protID, commMsg.msgID, commMsg.ecuID, commMsg.commTag, 22);
        }

        return commAnswerResult;
    }

    /*****************************************************************************************
     * readUSBResponseCheckingMessageConsistencyDS3Variant
     *****************************************************************************************/
    public CommAnswer readUSBResponseCheckingMessageConsistencyDS3Variant (CommMessage commMsg)
    {
        CommAnswer commAnswerResult = null;

        byte [] responseBuffer  = new byte[4096];
        int responseBufferLen = 0;
        int responseBufferLenBeforeAddingLastMsg = 0;

        byte[] bufferForPartialChunksOfAnswer  = new byte[4096];

        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName());

        this.startSchedulerForMaximumTimeForMessageReception(commMsg.maxTimeToReadMessage, commMsg.ecuID);

        ResultFromReadingEcho resultFromReadingEcho = readFromUSBPortWithOwnTimeoutUntilEchoStarts(bufferForPartialChunksOfAnswer, commMsg);

        if (resultFromReadingEcho != null)
        {
            int lenOfPartialChunksBuffer = resultFromReadingEcho.lenOfPartialChunksBuffer;

            int numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk = resultFromReadingEcho.numberOfLeadingBytes;

            int indexInPartialChunksBuffer = numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk;

            int i;

            byte trashByte0 = bufferForPartialChunksOfAnswer[0];
            byte trashByte1 = bufferForPartialChunksOfAnswer[1];

            // In simulation mode the maximum-time future started above is cancelled before parsing
            // begins; this call relies on startSchedulerForMaximumTimeForMessageReception having
            // set that future.
            if (MainDataManager.mainDataManager.appMode == 10)
            {
                this.scheduleFutureForMaximumTimeForMessageReception.cancel(true);
            }

            byte c = 0;
            byte messageLen          = 0;
            byte messageECUID_FOUND  = 0;

            byte messageCS = 0;

            byte calculatedCS = 0;

            byte byte_0;
            byte byte_1;

            boolean filterOutTrashByte = false;

            byte counterForDataBytes    = 0;

            // echo of the request
            final int S_ECHO_FIRST_BYTE        = 3;
            final int S_ECHO_SECOND_BYTE       = 4;
            final int S_WAIT_FOR_TESTER_ADDR   = 5;
            final int S_ECHO_LEN               = 6;
            final int S_ECHO_DATA              = 7;
            final int S_ECHO_CS                = 8;
            // frames of the answer
            final int S_FOUND_FIRST_BYTE       = 13;
            final int S_FOUND_SECOND_BYTE      = 14;
            final int S_FOUND_ECUID            = 15;
            final int S_FOUND_LEN              = 16;
            final int S_EAT_DATA               = 17;
            final int S_FOUND_CS               = 18;
            final int S_FINISHED               = 19;

            int state = S_ECHO_FIRST_BYTE;

            while ((lenOfPartialChunksBuffer > numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk) && (!maximumTimeForMessageReceptionReached) && (state != S_FINISHED))
            {
                i=indexInPartialChunksBuffer;
                // Unlike the DS2 reader, this inner loop stops as soon as the state is S_FINISHED,
                // leaving the rest of the chunk unread.
                while ((i < lenOfPartialChunksBuffer) && (state != S_FINISHED))
                {
                    // every USB packet may start again with the leading bytes
                    if (i%64 == 0)
                    {
                        if (i+1 < lenOfPartialChunksBuffer)
                        {
                            String s0 = ProtocolLogic.toHexString(bufferForPartialChunksOfAnswer, lenOfPartialChunksBuffer);

                            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), ">>>" + s0 + "<<<");

                            // Logs the chunk up to the current index, beside the full dump above.
                            String s1 = ProtocolLogic.toHexString(bufferForPartialChunksOfAnswer, i);

                            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), ">>" + s1 + "<<");

                            byte_0 = bufferForPartialChunksOfAnswer[i];
                            byte_1 = bufferForPartialChunksOfAnswer[i+1];

                            filterOutTrashByte = false;

                            if ((byte_0 == trashByte0) && (byte_1 == trashByte1))
                            {
                                filterOutTrashByte = true;
                            }

                            if (filterOutTrashByte == true)
                            {
                                i += numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk;
                            }
                        }
                    }

                    ProtocolLogic.toHexString(bufferForPartialChunksOfAnswer, lenOfPartialChunksBuffer);

                    switch (state)
                    {
                        // The first two echo bytes are dropped without checks.
                        case S_ECHO_FIRST_BYTE:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];
                            state = S_ECHO_SECOND_BYTE;
                            break;
                        }

                        case S_ECHO_SECOND_BYTE:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];
                            state = S_WAIT_FOR_TESTER_ADDR;
                            break;
                        }

                        case S_WAIT_FOR_TESTER_ADDR: // eat bytes until 0xF1
                        {
                            c = bufferForPartialChunksOfAnswer[i++];
                            if (c == (byte) 0xF1)
                            {
                                // Everything up to and including the first 0xF1 is skipped; the
                                // next byte is taken as the echo's data length.
                                counterForDataBytes = 0;

                                state = S_ECHO_LEN;
                            }
                            break;
                        }

                        case S_ECHO_LEN:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            messageLen = c;

                            counterForDataBytes = 0;

                            state = S_ECHO_DATA;
                            break;
                        }

                        case S_ECHO_DATA:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];
                            // Example: an echo length of 2 reads two data bytes, then S_ECHO_CS
                            // drops one checksum byte, and the answer frames start right after it.
                            counterForDataBytes++;
                            if (counterForDataBytes == messageLen)
                            {
                                state = S_ECHO_CS;
                            }
                            break;
                        }

                        case S_ECHO_CS:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];
                            state = S_FOUND_FIRST_BYTE;
                            break;
                        }

                        case S_FOUND_FIRST_BYTE:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            // Saves the fill level at the frame start so a rejected frame can be
                            // removed again.
                            responseBufferLenBeforeAddingLastMsg = responseBufferLen;

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            state = S_FOUND_SECOND_BYTE;
                            break;
                        }

                        case S_FOUND_SECOND_BYTE:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            state = S_FOUND_ECUID;
                            break;
                        }

                        case S_FOUND_ECUID:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            messageECUID_FOUND = c;

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            state = S_FOUND_LEN;
                            break;
                        }

                        case S_FOUND_LEN:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            // Counts only data bytes, so a frame is 4 + length + 1 bytes long:
                            // three header bytes, the length byte, the data and the checksum.
                            messageLen = c;

                            counterForDataBytes = 0;

                            state = S_EAT_DATA;
                            break;
                        }

                        case S_EAT_DATA:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            counterForDataBytes++;

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            // Example: a length byte of 3 copies three data bytes, then the next
                            // byte is read as the checksum.
                            if (counterForDataBytes == messageLen)
                            {
                                state = S_FOUND_CS;
                            }
                            break;
                        }

                        case S_FOUND_CS:
                        {
                            messageCS = bufferForPartialChunksOfAnswer[i++];

                            // XOR over the stored frame from its first byte through the last data
                            // byte, using the same routine as the DS2 reader.
                            calculatedCS = computeDS2CSstartIndex_endIndex(responseBuffer, responseBufferLenBeforeAddingLastMsg, responseBufferLen-1);

                            if (calculatedCS == messageCS)
                            {
                                // ecuID -1 collects every valid frame and keeps its checksum in
                                // the buffer, so frames stay back to back in the answer.
                                if ((commMsg.ecuID == -1))
                                {
                                    responseBuffer[responseBufferLen++] = messageCS;
                                    state = S_FOUND_FIRST_BYTE;
                                }
                                else if (messageECUID_FOUND == commMsg.ecuID)  // record this frame
                                {
                                    responseBuffer[responseBufferLen++] = messageCS;
                                    state = S_FINISHED;
                                }
                                else  // ignore this frame
                                {
                                    // A valid frame from another ECU is removed and the parser
                                    // looks for the next frame.
                                    responseBufferLen = responseBufferLenBeforeAddingLastMsg;
                                    state = S_FOUND_FIRST_BYTE;
                                }
                            }
                            else
                            {
                                // A bad frame is always removed; only the collect-all case keeps
                                // reading after it.
                                responseBufferLen = responseBufferLenBeforeAddingLastMsg;
                                if ((commMsg.ecuID == -1))
                                { state = S_FOUND_FIRST_BYTE; } else { state = S_FINISHED; }
                            }
                            break;
                        }

                        case S_FINISHED:
                        {
                            // more bytes follow: go on with the next frame
                            if (i+4<lenOfPartialChunksBuffer)
                            {
                                responseBufferLen = responseBufferLenBeforeAddingLastMsg;
                                state = S_FOUND_FIRST_BYTE;
                            }
                            break;
                        }

                        default:
                        {
                            break;
                        }
                    }
                }

                //////////////////////////////////////////////////////////////////////////////////////////////////////
                // having read the complete buffer but not finished reading the message
                if ((state != S_FINISHED) &&
                    (lenOfPartialChunksBuffer > numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk))
                {
                    // Same chunk refill as in the other readers: wait, read a new chunk into the
                    // buffer from index 0 and resume after the leading bytes.
                    try {
                        Thread.sleep(commMsg.delayBetweenReadingChunks);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    lenOfPartialChunksBuffer = readFromUSBPortWithOwnTimeoutAndKnownNumberOfBytesToSkip(bufferForPartialChunksOfAnswer, commMsg, numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk);

                    indexInPartialChunksBuffer = numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk;
                }
            }

            /////////////////////////////////////////////////////////////////////////////////////////////////////////
            if ((state!=S_FOUND_FIRST_BYTE) && (state!=S_FINISHED))
            {
                // Only a frame cut off mid-way is dropped; S_FOUND_FIRST_BYTE means the last frame
                // was complete or already removed, which is the usual end when ecuID is -1.
                responseBufferLen = responseBufferLenBeforeAddingLastMsg;
            }

            ProtocolLogic.toHexString(responseBuffer, responseBufferLen);

            byte [] partialResponseBuffer = new byte[responseBufferLen];
            System.arraycopy(responseBuffer, 0, partialResponseBuffer, 0, responseBufferLen);

            // The answer is marked with 21 here and with 22 when no echo was found.
            commAnswerResult = new CommAnswer(partialResponseBuffer, commMsg.protID, commMsg.msgID, commMsg.ecuID, commMsg.commTag, 21);

            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), "cancel schedule and return: ");

            if (this.scheduleFutureForMaximumTimeForMessageReception != null)
            {
                this.scheduleFutureForMaximumTimeForMessageReception.cancel(true);
            }
        }
        else // no echo, cancel schedule and return a CommAnswer with an empty buffer
        {
            if (this.scheduleFutureForMaximumTimeForMessageReception != null)
            {  // not yet configured

                this.scheduleFutureForMaximumTimeForMessageReception.cancel(true);
            }

            // With no echo the answer is empty and marked with 22.
            byte [] answerBuffer = new byte[0];
            commAnswerResult = new CommAnswer(answerBuffer, commMsg.protID, commMsg.msgID, commMsg.ecuID, commMsg.commTag, 22);
        }

        return commAnswerResult;
    }

    /*****************************************************************************************
     * readUSBResponseCheckingMessageConsistencyDS3
     *****************************************************************************************/
    public CommAnswer readUSBResponseCheckingMessageConsistencyDS3 (CommMessage commMsg)
    {
        CommAnswer commAnswerResult = null;

        byte [] responseBuffer  = new byte[4096];
        int responseBufferLen = 0;
        int responseBufferLenBeforeAddingLastMsg = 0;

        byte[] bufferForPartialChunksOfAnswer  = new byte[4096];

        String tempResultString;

        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName());

        this.startSchedulerForMaximumTimeForMessageReception(commMsg.maxTimeToReadMessage, commMsg.ecuID);

        ResultFromReadingEcho resultFromReadingEcho = readFromUSBPortWithOwnTimeoutUntilEchoStarts(bufferForPartialChunksOfAnswer, commMsg);

        if (resultFromReadingEcho != null)
        {
            int lenOfPartialChunksBuffer = resultFromReadingEcho.lenOfPartialChunksBuffer;

            int numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk = resultFromReadingEcho.numberOfLeadingBytes;

            int indexInPartialChunksBuffer = numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk;

            byte trashByte0 = bufferForPartialChunksOfAnswer[0];
            byte trashByte1 = bufferForPartialChunksOfAnswer[1];

            byte c = 0;
            byte messageECUID_FOUND  = 0;
            byte messageLen = 0;
            byte messageCS = 0;

            byte calculatedCS = 0;

            byte byte_0;
            byte byte_1;

            boolean filterOutTrashByte = false;

            byte counterForMsgBytes     = 0;

            // echo of the request
            final int S_ECHO_FORMAT_BYTE       = 3;
            final int S_ECHO_SECOND_BYTE       = 4;
            final int S_WAIT_FOR_TESTER_ADDR   = 5;
            final int S_ECHO_DATA              = 6;
            final int S_ECHO_CS                = 7;
            // frames of the answer
            final int S_FOUND_FORMAT_BYTE      = 13;
            final int S_FOUND_SECOND_BYTE      = 14;
            final int S_FOUND_ECUID            = 15;
            final int S_EAT_DATA               = 16;
            final int S_FOUND_CS               = 17;
            final int S_FINISHED               = 18;
            // frames with a separate length byte
            final int S_FOUND_FIRST_BYTE_OF_SECOND_PART    = 19;
            final int S_FOUND_ORIGIN_ADDR_OF_SECOND_PART   = 20;
            final int S_FOUND_LEN_OF_SECOND_PART           = 21;
            final int S_EAT_DATA_OF_SECOND_PART            = 22;

            int state = S_ECHO_FORMAT_BYTE;

            // Unlike the other readers, the maximum-time flag is ignored when appMode is 10, so in
            // simulation only the data and the state end the loop.
            while ((lenOfPartialChunksBuffer > numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk) && ((!maximumTimeForMessageReceptionReached) || (MainDataManager.mainDataManager.appMode == 10)) && (state != S_FINISHED))
            {
                int i=indexInPartialChunksBuffer;
                while ((i < lenOfPartialChunksBuffer) && (state != S_FINISHED))
                {
                    // every USB packet may start again with the leading bytes
                    if (i%64 == 0)
                    {
                        if (i+1 < lenOfPartialChunksBuffer)
                        {
                            byte_0 = bufferForPartialChunksOfAnswer[i];
                            byte_1 = bufferForPartialChunksOfAnswer[i+1];

                            filterOutTrashByte = false;

                            if ((byte_0 == trashByte0) && (byte_1 == trashByte1))
                            {
                                filterOutTrashByte = true;
                            }

                            if (filterOutTrashByte == true)
                            {
                                i += numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk;
                            }
                        }
                    }

                    switch (state)
                    {
                        case S_ECHO_FORMAT_BYTE:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            // Example: an echo format byte 0x83 gives 3 data bytes to skip after
                            // the 0xF1.
                            messageLen = (byte) (c & 0x3F);  // 6 LSB

                            state = S_ECHO_SECOND_BYTE;
                            break;
                        }

                        case S_ECHO_SECOND_BYTE:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            state = S_WAIT_FOR_TESTER_ADDR;
                            break;
                        }

                        case S_WAIT_FOR_TESTER_ADDR: // eat bytes until 0xF1
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            if (c == (byte) 0xF1)
                            {
                                counterForMsgBytes = 0;

                                state = S_ECHO_DATA;
                            }
                            break;
                        }

                        case S_ECHO_DATA:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            counterForMsgBytes++;

                            if (counterForMsgBytes == messageLen)
                            {
                                state = S_ECHO_CS;
                            }
                            break;
                        }

                        case S_ECHO_CS:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            state = S_FOUND_FORMAT_BYTE;
                            break;
                        }

                        case S_FOUND_FORMAT_BYTE:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            // Saves the fill level at the frame start so a rejected frame can be
                            // removed again.
                            responseBufferLenBeforeAddingLastMsg = responseBufferLen;

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            messageLen = (byte) (c & 0x3F);  // 6 LSB

                            // Zero length bits select the layout with a separate length byte; the
                            // stored format byte is patched once that length is read.
                            if (messageLen > 0)
                            {
                                state = S_FOUND_SECOND_BYTE;
                            }
                            else
                            {
                                state = S_FOUND_FIRST_BYTE_OF_SECOND_PART;
                            }

                            break;
                        }

                        case S_FOUND_SECOND_BYTE:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            state = S_FOUND_ECUID;
                            break;
                        }

                        case S_FOUND_ECUID:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            messageECUID_FOUND = c;

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            counterForMsgBytes = 0;
                            state = S_EAT_DATA;
                            break;
                        }

                        // Both layouts share this data loop; S_EAT_DATA_OF_SECOND_PART only marks
                        // the first data byte after a separate length byte, after which the state
                        // is S_EAT_DATA.
                        case S_EAT_DATA:
                        case S_EAT_DATA_OF_SECOND_PART:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            counterForMsgBytes++;

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            if (counterForMsgBytes == messageLen)
                            {
                                state = S_FOUND_CS;
                            }
                            else
                            {
                                state = S_EAT_DATA;
                            }
                            break;
                        }

                        case S_FOUND_CS:
                        {
                            messageCS = bufferForPartialChunksOfAnswer[i++];
                            // Additive checksum over the stored frame, excluding the received
                            // checksum. For a patched frame the sum is unchanged: the frame on the
                            // line held 0x80 and 0x05 where the stored one holds 0x85, and 0x80 +
                            // 0x05 = 0x85 modulo 256, so the received checksum still matches.
                            calculatedCS = computeKWPCS_startIndex_endIndex(responseBuffer, responseBufferLenBeforeAddingLastMsg, responseBufferLen-1);

                            if (calculatedCS == messageCS)
                            {
                                if ((commMsg.ecuID == -1))
                                {
                                    // take and copy this data
                                    responseBuffer[responseBufferLen++] = messageCS;

                                    // Collect-all case: the checksum stays in the buffer and the
                                    // next frame is appended right behind it.
                                    state = S_FOUND_FORMAT_BYTE;
                                }
                                else
                                {
                                    if (messageECUID_FOUND == commMsg.ecuID)  // record this frame
                                    {
                                        // take and copy this data
                                        responseBuffer[responseBufferLen++] = messageCS;

                                        state = S_FINISHED;
                                    }
                                    else  // ignore this frame
                                    {
                                        responseBufferLen = responseBufferLenBeforeAddingLastMsg;

                                        state = S_FOUND_FORMAT_BYTE;
                                    }
                                }
                            }
                            else
                            {
                                // A wrong checksum removes the frame; with a specific ecuID
                                // parsing stops and keeps nothing, because no frame is kept before
                                // the finishing one.
                                responseBufferLen = responseBufferLenBeforeAddingLastMsg;  // ignore this frame

                                if ((commMsg.ecuID == -1))
                                {
                                    state = S_FOUND_FORMAT_BYTE;
                                }
                                else
                                {
                                    state = S_FINISHED;
                                }
                            }
                            break;
                        }

                        case S_FINISHED:
                        {
                            // more bytes follow: go on with the next frame
                            if (i+4<lenOfPartialChunksBuffer)
                            {
                                responseBufferLen = responseBufferLenBeforeAddingLastMsg;
                                state = S_FOUND_FORMAT_BYTE;
                            }
                            break;
                        }

                        case S_FOUND_FIRST_BYTE_OF_SECOND_PART:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            state = S_FOUND_ORIGIN_ADDR_OF_SECOND_PART;
                            break;
                        }

                        case S_FOUND_ORIGIN_ADDR_OF_SECOND_PART:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            messageECUID_FOUND = c;

                            // take and copy this data
                            responseBuffer[responseBufferLen++] = c;

                            counterForMsgBytes = 0;
                            state = S_FOUND_LEN_OF_SECOND_PART;
                            break;
                        }

                        case S_FOUND_LEN_OF_SECOND_PART:
                        {
                            c = bufferForPartialChunksOfAnswer[i++];

                            // the length byte is not copied, its value is added to the format byte of this frame
                            int oldFirstByte = responseBuffer[responseBufferLen - 3] & 0xFF;
                            // The format byte sits three positions back, since format, second byte
                            // and ECU ID were copied. Example: stored 0x80 with length 0x05
                            // becomes 0x85, and messageLen 5 drives the data loop.
                            int lenByte = c & 0xFF;
                            messageLen = (byte) lenByte;
                            int newFirstByte = (byte) (oldFirstByte + lenByte);
                            responseBuffer[responseBufferLen - 3] = (byte) newFirstByte;

                            state = S_EAT_DATA_OF_SECOND_PART;
                            break;
                        }

                        default:
                        {
                            break;
                        }
                    }
                }

                //////////////////////////////////////////////////////////////////////////////////////////////////////
                // having read the complete buffer but not finished reading the message
                if ((state != S_FINISHED) &&
                    (lenOfPartialChunksBuffer > numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk))
                {
                    try
                    {
                        Thread.sleep(commMsg.delayBetweenReadingChunks);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    lenOfPartialChunksBuffer = readFromUSBPortWithOwnTimeoutAndKnownNumberOfBytesToSkip(bufferForPartialChunksOfAnswer, commMsg, numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk);

                    indexInPartialChunksBuffer = numberOfTrashBytesToSkipAtTheBeginningOfEachReceivedMessageChunk;

                    // Only this reader refreshes the leading-byte pattern from each new chunk.
                    trashByte0 = bufferForPartialChunksOfAnswer[0];
                    trashByte1 = bufferForPartialChunksOfAnswer[1];
                }

            }

            /////////////////////////////////////////////////////////////////////////////////////////////////////////
            if ((state!=S_FOUND_FORMAT_BYTE) && (state!=S_FINISHED))
            {
                // Drops only a frame cut off mid-way; S_FOUND_FORMAT_BYTE means the last frame was
                // complete or already removed.
                responseBufferLen = responseBufferLenBeforeAddingLastMsg;
            }

            // The hex string of the final answer is logged as the complete buffer below.
            String s = ProtocolLogic.toHexString(responseBuffer, responseBufferLen);

            byte [] partialResponseBuffer = new byte[responseBufferLen];
            System.arraycopy(responseBuffer, 0, partialResponseBuffer, 0, responseBufferLen);

            commAnswerResult = new CommAnswer(partialResponseBuffer, commMsg.protID, commMsg.msgID, commMsg.ecuID, commMsg.commTag, 21);

            tempResultString = "complete buffer: >" + s + "<";

            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), tempResultString);

            if (this.scheduleFutureForMaximumTimeForMessageReception != null)
            {
                this.scheduleFutureForMaximumTimeForMessageReception.cancel(true);
            }
        }
        else // no echo, cancel schedule and return a CommAnswer with an empty buffer
        {
            if (this.scheduleFutureForMaximumTimeForMessageReception != null)
            {  // not yet configured
                this.scheduleFutureForMaximumTimeForMessageReception.cancel(true);
            }

            byte [] answerBuffer = new byte[0];
            // Marked with 22 and empty when no echo arrived.
            commAnswerResult = new CommAnswer(answerBuffer, commMsg.protID, commMsg.msgID, commMsg.ecuID, commMsg.commTag, 22);

            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + " --NO ECHO");
        }


        return commAnswerResult;
    }

    /*****************************************************************************************
     * readFromUSBPortWithOwnTimeoutUntilEchoStarts
     *
     *****************************************************************************************/
    public ResultFromReadingEcho readFromUSBPortWithOwnTimeoutUntilEchoStarts (byte[] bufferForPartialChunksOfAnswer, CommMessage passedInCommMsg)
    {
        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName());

        int lenOfPartialChunksBuffer = 0;
        boolean foundEcho = false;
        ResultFromReadingEcho resultFromReadingEcho = null;

        int timeoutForUSBBulkTransfer = passedInCommMsg.timeoutForUSBBulkTransfer;
        int myOwnTimeoutForValuableBytesToStart = passedInCommMsg.minTimeToWaitForMessageToStart;

        // The request needs at least two bytes, since bytes 0 and 1 form the pattern searched for.
        byte[] bufferWithEcho = passedInCommMsg.buffer;

        // The loop below ends through minimumTimeForResponseToStartReached, which is tied to this
        // schedule; the schedule is cancelled after the loop either way.
        this.startSchedulerForMinimumTimeForMessageToStart(myOwnTimeoutForValuableBytesToStart, passedInCommMsg.commTag);

        int i = 0;

        while ((!foundEcho) && (!minimumTimeForResponseToStartReached || MainDataManager.mainDataManager.appMode == 10))
        {
            if (mMainDataManager.appMode == 12)
            {
                try
                {
                    // Single-frame requests are forced to a 500 ms wait, and the value is written
                    // back into the message; multiframe requests keep their own wait.
                    if ((passedInCommMsg.isMultiframe == false) && (passedInCommMsg.waitMSUntilEchoStarts != 500))
                    {
                        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + " -> ERROR expected 500 ms in non multiframe case, but got:" + Integer.toHexString(passedInCommMsg.waitMSUntilEchoStarts));
                        passedInCommMsg.waitMSUntilEchoStarts = 500;
                    }
                    Thread.sleep(passedInCommMsg.waitMSUntilEchoStarts);
                }
                catch (InterruptedException e)
                {
                    // Restore interrupted state...
                    Thread.currentThread().interrupt();
                }

                // Reads up to the full 4096-byte buffer with the message's own bulk timeout;
                // bulkTransfer returns the byte count or a negative value on failure.
                lenOfPartialChunksBuffer =  mDeviceConnection.bulkTransfer(mFTDIEndpointIN, bufferForPartialChunksOfAnswer, 4096, timeoutForUSBBulkTransfer);
            }
            else
            {
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    // Restore interrupted state...
                    Thread.currentThread().interrupt();
                }

                // The simulator gets receivedMessagesCounter along with the buffer and fills it in
                // place of the IN endpoint.
                lenOfPartialChunksBuffer = mCarSimulator.getResponseFromCar(bufferForPartialChunksOfAnswer, this.receivedMessagesCounter);
            }

            // The tag joins the two counters with four and two digits, so counters 12 and 3 print
            // >001203<; the chunk counter advances here.
            String rawBufferReadString = String.format("RAW: >%04d%02d< >%d< >%s< >%s< USB", this.receivedMessagesCounter, internalReceivedMessagesCounter++, lenOfPartialChunksBuffer, currentMessageString, ProtocolLogic.toHexString(bufferForPartialChunksOfAnswer, lenOfPartialChunksBuffer));

            this.receivedMessagesCounter++;

            if (mMainDataManager.sessionLogFlag) { mMainDataManager.logItToDebugProtocol(rawBufferReadString); }

            // look for "Echo" inside lenOfPartialChunksBuffer
            i=0;
            // Scans for the request's first two bytes and takes the first match. Example: a
            // request starting 12 05 found at index 2 gives 2 leading bytes, which the parsers
            // skip at the chunk start and at each 64-byte boundary. The i + 1 bound keeps a match
            // inside the chunk, so a pair split across two chunks is not found.
            while ((i < lenOfPartialChunksBuffer) && (!foundEcho))
            {
                if ((bufferForPartialChunksOfAnswer[i] == bufferWithEcho[0]) && (i+1 < lenOfPartialChunksBuffer) && (bufferForPartialChunksOfAnswer[i+1] == bufferWithEcho[1]))
                {
                    foundEcho = true;

                    int numberOfLeadingBytes = i;

                    resultFromReadingEcho = new ResultFromReadingEcho(lenOfPartialChunksBuffer, numberOfLeadingBytes);
                }
                i++;
            }
        }

        if (this.scheduleFutureForMinimumTimeForResponseToStartReached != null)
        {
            this.scheduleFutureForMinimumTimeForResponseToStartReached.cancel(true);
        }

        return resultFromReadingEcho;
    }

    /*****************************************************************************************
     * readFromUSBPortWithOwnTimeoutAndKnownNumberOfBytesToSkip
     *
     *****************************************************************************************/
    public int readFromUSBPortWithOwnTimeoutAndKnownNumberOfBytesToSkip (byte[] bufferForPartialChunksOfAnswer, CommMessage passedInCommMsg, int numberOfLeadingBytesToSkip)
    {
        MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + " ->" + numberOfLeadingBytesToSkip);

        int lenOfPartialChunksBuffer = 0;

        int timeoutForUSBBulkTransfer = passedInCommMsg.timeoutForUSBBulkTransfer;
        int myOwnTimeoutForValuableBytesToStart = passedInCommMsg.minTimeToWaitForMessageToStart;

        this.startSchedulerForMinimumTimeForMessageToStart(myOwnTimeoutForValuableBytesToStart, passedInCommMsg.commTag);

        while ((lenOfPartialChunksBuffer <= numberOfLeadingBytesToSkip) && (!minimumTimeForResponseToStartReached))
        {
            if (mMainDataManager.appMode == 12)
            {
                lenOfPartialChunksBuffer =  mDeviceConnection.bulkTransfer(mFTDIEndpointIN, bufferForPartialChunksOfAnswer, 4096, timeoutForUSBBulkTransfer);
            }
            else
            {
                lenOfPartialChunksBuffer = mCarSimulator.getResponseFromCar(bufferForPartialChunksOfAnswer, this.receivedMessagesCounter);
            }

            // Only chunks longer than 2 bytes reach the session log and raise the chunk counter.
            if (lenOfPartialChunksBuffer > 2)
            {
                String rawBufferReadString = String.format("RAW: >%04d%02d< >%d< >%s< >%s<<<<", this.receivedMessagesCounter, internalReceivedMessagesCounter++, lenOfPartialChunksBuffer, currentMessageString, ProtocolLogic.toHexString(bufferForPartialChunksOfAnswer, lenOfPartialChunksBuffer));

                if (mMainDataManager.sessionLogFlag)
                {
                    mMainDataManager.logItToDebugProtocol(rawBufferReadString);
                }
            }
            else
            {
                String.format("Empty RAW: >%04d%02d< >%d< >%s< >%s<", this.receivedMessagesCounter, internalReceivedMessagesCounter, lenOfPartialChunksBuffer, currentMessageString, ProtocolLogic.toHexString(bufferForPartialChunksOfAnswer, lenOfPartialChunksBuffer));
            }
        }

        // Cancels the start schedule so it cannot affect the next read.
        if (this.scheduleFutureForMinimumTimeForResponseToStartReached != null)
        {
            this.scheduleFutureForMinimumTimeForResponseToStartReached.cancel(true);
        }

        return lenOfPartialChunksBuffer;
    }

    public void end()
    {
    }

    // ##################################################################################################################################
    // UTILITY
    //
    // ##################################################################################################################################

    public void __UTILS__ () {}

    /**
     * Sum of all bytes modulo 256; signed addition leaves the same low eight bits as unsigned.
     * Example 80 05 10: -128 + 5 + 16 = -107, which casts to 0x95 = 0x80 + 0x05 + 0x10. An empty
     * array gives 0.
     */
    public static byte computeKWPCS(byte[] byteArray)
    {
        int cs = 0;
        int n = byteArray.length;

        for (int i = 0; i < n; i++)
        {
            cs += byteArray[i];
        }
        return (byte) cs;
    }

    /**
     * Same sum over starti through endi, both inclusive; the DS3 reader passes the frame start and
     * the index before the received checksum. If endi is below starti the result is 0.
     */
    public static byte computeKWPCS_startIndex_endIndex(byte[] byteArray, int starti, int endi)
    {
        int cs = 0;
        int i;

        for (i = starti;i <= endi ; i++)
        {
            cs += byteArray[i];
        }
        return (byte) cs;
    }


    /**
     * XOR of all bytes; sign extension from byte to int does not change the low eight bits of the
     * result. Example 12 04 A0 gives 0xB6. An empty array throws ArrayIndexOutOfBoundsException at
     * index 0.
     */
    public static byte computeDS2CS(byte[] byteArray)
    {
        int cs = 0;
        int n = byteArray.length;

        cs = (int) byteArray[0];

        for (int i = 1; i < n; i++)
        {
            cs ^= byteArray[i];
        }

        return (byte) cs;
    }

    /**
     * XOR over starti through endi, both inclusive; if endi equals starti or lies below it, the
     * result is just byteArray[starti].
     */
    public static byte computeDS2CSstartIndex_endIndex(byte[] byteArray, int starti, int endi)
    {
        int cs = 0;
        int i;

        cs = (int) byteArray[starti];

        for (i = starti+1;i <= endi ; i++)
        {
            cs ^= byteArray[i];
        }

        return (byte) cs;
    }

    /**
     * Pairs the length of the chunk in which the echo was found with the number of bytes before
     * the echo; the parsers start at that count and skip it again at each 64-byte boundary.
     */
    class ResultFromReadingEcho
    {
        public final int lenOfPartialChunksBuffer;
        public final int numberOfLeadingBytes;

        ResultFromReadingEcho(int lenOfBuffer, int leadingBytes)
        {
            lenOfPartialChunksBuffer = lenOfBuffer;
            numberOfLeadingBytes = leadingBytes;
        }
    }
}
