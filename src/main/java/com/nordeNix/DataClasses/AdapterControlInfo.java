/*
 * Holds how a request to the adapter is sent and which escape characters end its reply. Both
 * constructors that take escape characters turn waiting on. initWithoutWaitingForEsc turns waiting
 * and the trailing CR off and returns the same object for chaining.
 */
package com.nordeNix.DataClasses;

public class AdapterControlInfo {
    // Escape characters expected in the adapter's response
    public char receiveEsc1;
    /**
     * Equal to receiveEsc1 when the object is built with the single-character constructor.
     */
    public char receiveEsc2;
    public boolean waitForEsc;
    public boolean sendWithCR;

    public AdapterControlInfo() {
    }

    public AdapterControlInfo(char receiveEscOtherThanDoubleQuestion, char receiveEscCommand, boolean sendWithCR) {
        receiveEsc1 = receiveEscOtherThanDoubleQuestion;
        receiveEsc2 = receiveEscCommand;
        waitForEsc = true;
        this.sendWithCR = sendWithCR;
    }

    public AdapterControlInfo(char sameAsCommandReceiveESC, boolean sendWithCR) {
        receiveEsc1 = sameAsCommandReceiveESC;
        receiveEsc2 = sameAsCommandReceiveESC;
        waitForEsc = true;
        this.sendWithCR = sendWithCR;
    }

    public AdapterControlInfo initWithoutWaitingForEsc() {
        // No ESC expected: don't wait for one and send without CR
        waitForEsc = false;
        sendWithCR = false;
        return this;
    }
}
