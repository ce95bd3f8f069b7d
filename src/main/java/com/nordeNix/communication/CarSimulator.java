/*
 * Replays stored car responses for a simulated USB or Bluetooth connection by looking up strings
 * in allElements under keys built from counters and the request. Bluetooth-style callers use read,
 * keyed by messageCounter and the command string, which scans forward up to 50 counters when the
 * exact key is absent. USB-style callers first store the request with bulkTransfer, then call
 * getResponseFromCar, which keys by the caller's counter, an internal answer counter and the
 * request bytes in hex, and parses the stored text as hex bytes. Both copy the response into the
 * caller's buffer and return its length, or 0 when no entry is found.
 */
package com.nordeNix.communication;

import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ProtocolLogic;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CarSimulator {

    /**
     * Used by read as a four-digit zero-padded key prefix; it advances when raw logging is on and
     * during the forward search.
     */
    public int messageCounter = 0;
	/**
	 * Counts answers found by getResponseFromCar and forms the two-digit part of its key, so
	 * successive answers to one request get suffixes 00, 01, 02.
	 */
	int internalReceivedMessagesCounter = 0; // count answers 00, 01, 02


	/**
	 * read expects each value as plain characters, while getResponseFromCar expects
	 * space-separated hex bytes.
	 */
	private HashMap<String, String> allElements = new HashMap<String, String>();

	class MessageQueueEntry {
		byte[] msg;
		int message_counter = 0;
		int requestCode = 0;
		MessageQueueEntry(byte[] msgIn, int message_counterIn, int requestCodeIn) {
			msg = msgIn;
			message_counter = message_counterIn;
			requestCode = requestCodeIn;
		}
	}
	
    private byte[] requestBufferArray;
    private int requestBufferArrayLen;
    private List<MessageQueueEntry> messageQueue;
    private String requestCodeString;
	
	public CarSimulator (int apptype  ) {
        // Only the log text differs between mode 10 (USB) and the other modes.
        if ( MainDataManager.mainDataManager.appMode == 10 ) {
        	MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> init USB Simulation");
        } else {
        	MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> init BT Simulation");
        }
        requestBufferArrayLen = 0;
	}

	/**
	 * Sends nothing; it only stores the request for the next getResponseFromCar. The array is kept
	 * by reference, so later changes by the caller change the lookup key.
	 */
	public void bulkTransfer ( byte[] msg, int len, String currentRequestCodeString ) {
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
		requestBufferArray 		= msg;
		requestBufferArrayLen 	= len;
		requestCodeString 		= currentRequestCodeString;
		return ;
	}	
	
	
	/**
	 * Replaces only the request bytes; the stored length and request code keep their previous
	 * values.
	 */
	public void write ( byte[] msg ) {
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
		requestBufferArray 		= msg;
	}
	
    
    public int read ( byte[] bufferTmp, int msgTag, String cmdString ) {
    	// Example: counter 7 and command "ATZ" give the key "0007-ATZ".
    	String key = String.format("%04d-%s", this.messageCounter, cmdString);
    	if ( MainDataManager.mainDataManager.getLogRAW() ) {
    		// Without raw logging the counter stays put here, so the first search iteration below
    		// retries the same key.
    		messageCounter++;
    	}
    	int len; 
    	String receivedStringWithReturns = getResponseForMsg(key);
    	int maxNext = 50;
    	if ( receivedStringWithReturns == null ) {
	    	MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + " -> ==================== TRYING TO FIND ANOTHER messageCounter: >"+key+"<");
    	}
    	// try up to 50 following message counters for a recorded response
    	while ( receivedStringWithReturns == null && maxNext > 0 ) {
	    	// The lookup uses the current counter and then increments it, so a hit at counter n
	    	// leaves messageCounter at n+1; after 50 misses the counter has moved 50 further.
	    	key = String.format("%04d-%s", this.messageCounter, cmdString);
	    	receivedStringWithReturns = getResponseForMsg(key);
	    	maxNext--;
	    	messageCounter++;
    	}
    	if ( receivedStringWithReturns == null ) {
    		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + " -> ******************************** CANT FIND BT SIMULATION ENTRY FOR KEY: >"+key+"<");
    		len = 0;
    	} else {
        	MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + ">>KEY: "+key+" ->"+receivedStringWithReturns+"<");
    		len = receivedStringWithReturns.length();
    		if ( len == 0 ) {
    			len = 0;
    		} else {
    			// Each char becomes one byte, so only chars up to 0xFF keep their value; bufferTmp
    			// must be at least len long.
    			for ( int i=0; i<len; i++ ) {
    				char c = receivedStringWithReturns.charAt(i);
    				bufferTmp[i] = (byte)c;
    			}
    		}
    	}
        return len;
    }
    
    /**
     * The parameter shadows the field, so the key uses the caller's counter, not
     * this.messageCounter.
     */
    public int getResponseFromCar ( byte[] bufferTmp, int messageCounter ) {
    	int len; 
    	String key = ProtocolLogic.toHexString(this.requestBufferArray);
    	// Example: counter 12 and three earlier answers give the key prefix "001203-" followed by
    	// the request hex.
    	key = String.format("%04d%02d", messageCounter, this.internalReceivedMessagesCounter) + "-" + key;
    	String receivedStringWithReturns = getResponseForMsg(key);
    	if ( receivedStringWithReturns == null ) {
    		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + " -> ******************************** CANT FIND USB SIMULATION ENTRY FOR KEY: "+key);
    		len = 0;
    	} else {
        	MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName() + "  KEY: "+key+" ->"+receivedStringWithReturns+"<");
    		len = receivedStringWithReturns.length();
    		if ( len == 0 ) {
    			len = 0;
    		} else {
    			// response is stored as space separated hex bytes
    			String[] splitted = receivedStringWithReturns.split(" ");
    			len=0;
    			for ( String item : splitted ) {
    				// Each token is parsed base 16; a non-hex or empty token, such as one produced
    				// by a double space, throws NumberFormatException.
    				int val = Integer.parseInt ( item, 16 );
        			bufferTmp[len] = (byte)val;
        			len++;
    			}
    			// Only non-empty answers advance the counter, so a missing entry repeats the same
    			// key on the next call.
    			internalReceivedMessagesCounter++;
    		}
    	}
        return len;
    }
    
    
    /**
     * Single worker that triggerResponse uses to run respondToInter one second later.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    
	/**
	 * Inner class sharing the outer request fields; its bulkTransfer overwrites the same state as
	 * the outer one.
	 */
	public class CarSimulatorThread extends Thread {

				
		public CarSimulatorThread () {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
		}

		public void bulkTransfer(byte[] msg, int len, String currentRequestCodeString) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
            requestBufferArray = msg;
            requestBufferArrayLen = len;
            requestCodeString = currentRequestCodeString;
        }
		
		private void triggerResponse() {
			scheduler.schedule ( new Runnable () {
			    public void run() { 
			    	respondToInter();
			    }
			}, 1, TimeUnit.SECONDS);
		}
		
		/**
		 * Looks up by the request hex alone, with no counter prefix, and returns the stored
		 * request length.
		 */
		private int respondToInter () {
        	String key = ProtocolLogic.toHexString(requestBufferArray);
        	String decoded = allElements.get(key);
        	int readLen = requestBufferArrayLen;
        	return readLen;
		}
		
	}
    
	private static CarSimulatorThread carSimulatorThread = null;	

	/**
	 * Plain map lookup that returns null when the key has no entry.
	 */
	public String getResponseForMsg(String s) {
		String ret = allElements.get(s);
		if ( s.equals("0153-ATSH C4 EF F1") ) {
			int i = 0;
			i++;
		}
		return ret;
	}
    
    
}
