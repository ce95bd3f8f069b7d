package com.nordeNix.communication;

import android.os.Handler;

import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Home.ProgressDialogDuringConnectionTest_F;

/**
 * Shared connection state, cable and permission flags. The message methods below are defaults that
 * subclasses override.
 */
public abstract class InterBase {

    static final boolean DEBUG = true;

    // Constants that indicate the current connection state
    public static final int STATE_NONE = 0;       // we're doing nothing
    public static final int STATE_LISTEN = 1;     // now listening for incoming connections
    public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
    public static final int STATE_CONNECTED = 3;  // now connected to a remote device
    /**
     * STATE_NOT_CONNECTED is a separate value from STATE_NONE.
     */
    public static final int STATE_NOT_CONNECTED=4;

    // variable that keeps the state
    protected int mState;

    private Handler homeScreenHandler;

    protected boolean cableIsConnected=false;
    protected boolean permissionIsGranted=false;

    /**
     * -1 means no ECU has been used yet.
     */
    protected int lastECUIDUsed=-1;
    protected String lastECUIDUsedStr="";


    protected MainDataManager mainDataManager;

    int currentRequestCode;
    String currentMessageUSBString;

    /**
     * Return the current connection state. */
    public synchronized int getState() {
        return mState;
    }

   /**
    * Does nothing here; subclasses forward the counter to their connection thread.
    */
   public void setReceivedMessageCounter(int receivedMessagesCounterNEW){

   }

    /**
     * Set the current state of the connection
     *
     * @param state An integer defining the current connection state
     */
    public synchronized void setState(int state) {
        // mutex protected
        mState = state;
    }

    public synchronized Boolean cableIsConnected(){ return cableIsConnected;}
    /**
     * Passing null throws NullPointerException when it is unboxed.
     */
    public synchronized void setCableIsConnected(Boolean isConnected){cableIsConnected=isConnected;}
    public synchronized boolean getPermission(){
        return permissionIsGranted;
    }
    public synchronized void setPermission(boolean permissionIsGrantedNEW){
        permissionIsGranted=permissionIsGrantedNEW;
    }
    public synchronized void setStateConnectedAndInformProgressDialog(){
        setState(STATE_CONNECTED);
        // The dialog receives 0 in appMode 11 or 13, and 2 otherwise.
        ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(mainDataManager.appMode==11||mainDataManager.appMode==13?0:2, "connSuc", true);
    }
    public synchronized void setStateNotConnectedAndInformProgressDialog(){
        setState(STATE_NOT_CONNECTED);
        ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(mainDataManager.appMode==11||mainDataManager.appMode==13?0:2, "connSuc", false);
    }

    /**
     * Decodes the first nBytes with the default charset. If nBytes is larger than the array, this
     * throws IndexOutOfBoundsException.
     */
    public String getStringFromBuffer(byte[] bufferIN, int nBytes){
        String strReceived="";

        strReceived = new String(bufferIN, 0, nBytes);

        return strReceived;
    }

    ////// TO BE IMPLEMENTED BY CHILD CLASSES //////
    public void sendCommMessage(CommMessage tmpCommMsg){

    }
    /**
     * A null result means no answer.
     */
    public CommAnswer getUSBResponseCheckingMessageConsistency(CommMessage tmpCommMsg){
        return null;
    }
    public CommAnswer getResponseToCommMessage(CommMessage tmpCommMsg){
        return null;
    }
    public void setlastECUIDUsedForCAN(int ecuID){
        lastECUIDUsed=ecuID;
    }

}
