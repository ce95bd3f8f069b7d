/*
 * Exposes the USB link as a lazily created singleton that keeps the connection state inherited
 * from InterBase and delegates every transfer to the ConnectionThreadUSB singleton.
 * defineUSBManagerAndDevice passes the Android USB manager and device to that thread.
 * initUSBConnection then runs the thread's init, records the result as connected or not connected,
 * and notifies the progress dialog. The three message methods first check, under this object's
 * lock, that the state is connected and appMode is 10 or 12. If either check fails, they send
 * nothing and return null.
 */
package com.nordeNix.communication;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.nordeNix.MainDataManager.MainDataManager;

import java.util.UUID;

public class InterUSB extends InterBase{

    // Debugging
    private static final boolean DEBUG = true;

    // Singleton
    private static InterUSB mInterSingleton=null;

    // Unique UUID for this application
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public ConnectionThreadUSB mUSBConnectionThread;

    public void defineUSBManagerAndDevice(UsbManager usbMan, UsbDevice usbDev){
        // Vendor and product IDs as four hex digits each, used only for the log: 0x12 and 0x3456
        // give "0012:3456".
        final String vendorID = String.format("%04X:%04X", usbDev.getVendorId(), usbDev.getProductId()); // to be able to see a better output for log

        if (DEBUG) {
            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName()," setting device: " + vendorID);
        }

        ConnectionThreadUSB.getSingleton().defineUSBManagerAndDevice(usbMan, usbDev);
    }

    public boolean initUSBConnection(){
        // The helper called in each branch sets the same state again and sends "connSuc" with true
        // or false to the progress dialog.
        boolean connectionSuccessful=ConnectionThreadUSB.getSingleton().init();
        if (connectionSuccessful){
            setState(STATE_CONNECTED);
            setStateConnectedAndInformProgressDialog();
        } else {
            setState(STATE_NOT_CONNECTED);
            setStateNotConnectedAndInformProgressDialog();
        }
        return connectionSuccessful;
    }

    /**
     * Constructor
     */
    private InterUSB() {
        // Starts not connected, so every message method refuses work until initUSBConnection
        // succeeds.
        mState = STATE_NOT_CONNECTED;
        mainDataManager =MainDataManager.mainDataManager;
        mUSBConnectionThread=ConnectionThreadUSB.getSingleton();
    }

    /**
     * Singleton
     *
     */
    public static InterUSB getSingleton(){
        if(mInterSingleton == null){
            mInterSingleton = new InterUSB();
        }
        return mInterSingleton;
    }

    /**
     * Puts the interface into the listening state. */
    public synchronized void start() {
        if (DEBUG) {
            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(),"start");
        }
        // Leaving STATE_CONNECTED here makes the message methods return null or send nothing until
        // a later successful init.
        setState(STATE_LISTEN);
    }

    @Override
    public void setReceivedMessageCounter(int receivedMessagesCounterNEW){
        if (mUSBConnectionThread!=null){
            mUSBConnectionThread.setReceivedMessageCounter(receivedMessagesCounterNEW);
        }
    }

    @Override
    public CommAnswer getResponseToCommMessage(CommMessage tmpCommMsg) {
        CommAnswer answerFromCommMessage=null;
        if (DEBUG) {
            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(),getClass().getName() + " ->" +  Thread.currentThread().getStackTrace()[2].getMethodName());
        }
        // Synchronize a copy of the ConnectedThread


        ConnectionThreadUSB mNamedTask;

        // The lock is held only to check the state and pick the thread, so the sends and reads
        // below run without blocking the other synchronized methods.
        synchronized (this) {
            // should never happen
            if (getState() != STATE_CONNECTED) return answerFromCommMessage;

            if ((mainDataManager.appMode==12 && mState==InterBase.STATE_CONNECTED) ||
                    mainDataManager.appMode==10) {
                mNamedTask = mUSBConnectionThread;
            } else return answerFromCommMessage;
        }
        // send message and get the answer
        int repeatedMsgCounter=0;
        int sentOKCounter=0;
        // This is a do-while, so at least one attempt happens even when
        // requiredNumberOfRepetitions is 0 or less. The loop stops at the first non-null answer.
        // With 3 repetitions, answers null, null, X take three sends and return X, while three
        // nulls return null.
        do { // we send the CommMessage repeatedly, as required

            mNamedTask.sendUSBMessage(tmpCommMsg);
            answerFromCommMessage=mNamedTask.getUSBResponseCheckingMessageConsistency(tmpCommMsg);
            if (answerFromCommMessage!=null){
                sentOKCounter++;
            } else {
                MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(),getClass().getName() + " -> ANSWER= NULL");
            }


            repeatedMsgCounter++;
        } while (repeatedMsgCounter<tmpCommMsg.requiredNumberOfRepetitions&& sentOKCounter<1);

        return answerFromCommMessage;
    }

    @Override
    public void sendCommMessage(CommMessage tmpCommMsg) {

        // Synchronize a copy of the ConnectedThread
        ConnectionThreadUSB mNamedTask;

        synchronized (this) {
            // should never happen
            if (getState() != STATE_CONNECTED) return;

            if ((mainDataManager.appMode==12 && mState==InterBase.STATE_CONNECTED) ||
                    mainDataManager.appMode==10) {
                mNamedTask = mUSBConnectionThread;
            } else return;
        }
        // Sends without reading any response.
        mNamedTask.sendUSBMessage(tmpCommMsg);

    }

    @Override
    public CommAnswer getUSBResponseCheckingMessageConsistency(CommMessage tmpCommMsg){
        CommAnswer answerFromUSBDongle=null;

        ConnectionThreadUSB mNamedTask;

        // Unlike the other two methods, this one reads inside the lock, so getState, setState and
        // the other synchronized methods of this object wait until the response has been read.
        synchronized (this) {
            // should never happen
            if (getState() != STATE_CONNECTED) return answerFromUSBDongle;

            if ((mainDataManager.appMode==12 && mState==InterBase.STATE_CONNECTED) ||
                mainDataManager.appMode==10) {
                mNamedTask = mUSBConnectionThread;
            } else return answerFromUSBDongle;

            // get the answer
            answerFromUSBDongle=mNamedTask.getUSBResponseCheckingMessageConsistency(tmpCommMsg);
        }

        return answerFromUSBDongle;
    }
}
