/*
 * Uploads a firmware image to an adapter reached through InterBT. initUpdateAdapter runs the steps
 * in order: it switches an adapter in ELM327 mode into its boot loader (or skips this when the
 * caller says it is already there), sends a fixed start sequence, then sends each line of the
 * AdapterImage with a checksum handshake. A failure at any step ends with the byte 0x03, which
 * returns the adapter to ELM mode. All methods share the static inter link and the progressBar
 * dialog, which receives message 21 on success and 22 on failure.
 */
package com.nordeNix.Protocol;

import android.os.Message;

import com.nordeNix.DataClasses.AdapterControlInfo;
import com.nordeNix.DataClasses.AdapterImage;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.InterBT;

public class UpdateAdapter extends ProtocolLogic {
    /**
     * The link used by every step. initUpdateAdapter fills it from the InterBT singleton, so the
     * other methods rely on that call having run first.
     */
    public static InterBT inter;
    /**
     * The dialog whose handler receives the outcome. The caller must set it before the upload
     * starts, because both the success path and the failure paths dereference it.
     */
    public static ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar;

    /**
     * When isInBootMode is true, the AT@BL switch is skipped. Each later stage runs only if the
     * one before it succeeded, and a false result at any stage falls through to the reset at the
     * end.
     */
    public static void initUpdateAdapter(boolean isInBootMode) {
        inter = InterBT.getSingleton();
        boolean isInBootModeFromStartingScreen = isInBootMode;
        //
        //			Put Adapter into Boot mode
        boolean value_isInBootMode_or_switchedToBootMode = false;
        if (!isInBootModeFromStartingScreen) {
            value_isInBootMode_or_switchedToBootMode = setAdapterToBootMode();
        } else {
            value_isInBootMode_or_switchedToBootMode = true;
        }
        //
        boolean completeBufferSendSuccessfully = false;
        if (value_isInBootMode_or_switchedToBootMode) {
            // This call always returns true, so once boot mode is reached the upload line by line
            // always follows.
            completeBufferSendSuccessfully = startWithInitiateWriteToFlashInBootMode();
        }
        //
        //			Starte das Senden des Complete Buffers
        if (completeBufferSendSuccessfully) {
            completeBufferSendSuccessfully = sendCompleteBuffer();
        }

        if (!completeBufferSendSuccessfully) {
            // Runs after a failed switch as well as after a failed upload; a successful upload has
            // already reset the adapter inside sendCompleteBuffer.
            resetAdapterToELMModeAfterNoSuccess();
        }

    }

    /**
     * Returns true when the answer to ATI contains the boot-loader 't', either at once or after an
     * ELM327 is switched over with AT@BL and ATZ. An empty answer means no adapter answered: the
     * dialog is filled and sent message 22 before the method returns false.
     */
    public static boolean setAdapterToBootMode() {

        // ATI -> OBDPro Bootload Mode detected?

        MainDataManager.mainDataManager.myLogI("Searching for OBDPro on BT ", "");
        AdapterControlInfo aci = new AdapterControlInfo('t', '>', true);
        CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATI"), aci);

        if (tmpCommAnswer.buffer.length == 0) {
            MainDataManager.mainDataManager.myLogI("ATI empty ", "");

            ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar);
            Message msg = progressBar.mHandler.obtainMessage(22);
            progressBar.mHandler.sendMessage(msg);

            return false;
        }
        // data appeared

		/*
         * Wir haben jetzt 2 Moeglichkeiten: ELM327 oder OBDPRO-Bootmode
		 * - Bei ELM327 kommt der Prompt ">"
		 * - Bei Obdpro sollte ein "t" kommen
		 */

        String searchPatternBuffer_ELM_327 = ">";
        String searchPatternBuffer_OBDPro_BOOT = "t";
        boolean foundELM327 = false;
        boolean foundOBDProBoot = false;
        boolean adapterIsInBootMode = false;

        // Both patterns are searched independently, and a non-negative index counts as found. An
        // answer that contains both '>' and 't' still runs the ELM switch below.
        foundELM327 = (findStartIndexForAdapterMessages(tmpCommAnswer.buffer, searchPatternBuffer_ELM_327) >= 0) ? true : false;

        foundOBDProBoot = (findStartIndexForAdapterMessages(tmpCommAnswer.buffer, searchPatternBuffer_OBDPro_BOOT) >= 0) ? true : false;
        if (foundOBDProBoot) {
            adapterIsInBootMode = true;
        }

        if (foundELM327) {
            MainDataManager.mainDataManager.myLogI("Found ELM327", "");

            MainDataManager.mainDataManager.myLogI("Switching to bootload mode", "");

            AdapterControlInfo tmp_aci = new AdapterControlInfo('>', true);
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT@BL"), tmp_aci);

            String searchPatternBuffer_OK = "OK";
            boolean foundOK = (findStartIndexForAdapterMessages(tmpCommAnswer.buffer, searchPatternBuffer_OK) >= 0) ? true : false;
            // Only an OK in reply to AT@BL leads to the reset; without it, the result stays
            // whatever the first ATI check found.
            if (foundOK) {
                /*
                 * Wird kurz nachdem AT@BL erkannt wurde per ATZ resettet. Adapter braucht danach ca. 4 sec
                 */

                AdapterControlInfo aci2 = new AdapterControlInfo('\n', true);
                inter.getResponseToCommMessage(createCommMessageELM("ATZ"), aci2);
                MainDataManager.mainDataManager.myLogI("Ready for new code",  "");

                try {
                    // Gives the adapter the roughly four seconds it needs after ATZ. If the thread
                    // is interrupted, the flag is restored and the ATI check below still runs,
                    // possibly before the adapter is ready.
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }

                AdapterControlInfo aci3 = new AdapterControlInfo('t', true);
                boolean foundOBDProBoot2 = false;
                // A second ATI after the reset must answer with 't'; otherwise adapterIsInBootMode
                // keeps its earlier value.
                foundOBDProBoot2 = (findStartIndexForAdapterMessages(inter.getResponseToCommMessage(createCommMessageELM("ATI"), aci3).buffer, searchPatternBuffer_OBDPro_BOOT) >= 0) ? true
                        : false;

                if (foundOBDProBoot2) {
                    adapterIsInBootMode = true;
                }
            } else {
                MainDataManager.mainDataManager.myLogI("Bootloading not supported on this version", "");
            }
        }

        return adapterIsInBootMode;
    }

    /*
     * Inits the Flash programming with the static bytes "0F 0F 08 F8 04".
     */
    public static boolean startWithInitiateWriteToFlashInBootMode() {
        MainDataManager.mainDataManager.myLogI("startWithInitiateWriteToFlashInBootMode", "");

        // Sends "U" and then the fixed start bytes, waiting for 'V' and 'U' in turn. Neither
        // answer is checked, and the method returns true regardless.
        AdapterControlInfo aci = new AdapterControlInfo('V', false);
        inter.getResponseToCommMessage(createCommMessageELM("U"), aci);

        byte[] bytes = new byte[]{0x0F, 0x0F, 0x08, (byte) 0xF8, 0x04};
        AdapterControlInfo tmpAci2 = new AdapterControlInfo('U', false);
        inter.getResponseToCommMessage(createCommMessageByteArray(bytes), tmpAci2);

        return true;
    }

    public static boolean sendCompleteBuffer() {
        MainDataManager.mainDataManager.myLogI("Preparing data, please wait", "");
        // The single zero byte sent as the acknowledgement after each correctly echoed checksum.
        byte[] previousLinesBuffer = new byte[]{0};
        AdapterImage adapterImage = new AdapterImage();
        byte[] tmpBufferLine;
        // Counts send attempts including retries, so the final Total can exceed the number of
        // image lines.
        int counterOfTmpBufferLine = 0;
        String searchPatternBuffer_U = "U";
        CommAnswer tmpCommAnswer;
        byte value;

        int failedChecksumCounter = 0;

        // Protokoll laeuft. Sende jetzt Zeile fuer Zeile

        MainDataManager.mainDataManager.myLogI("Downloading program data - this could take upto 5 minutes", "");
        int linesOK = 0;
        int linesNOK = 0;

        int bufferLinesLen = adapterImage.bufferLines.length;

        int currentBufferLine = 0;

        // Don't log session
        MainDataManager.mainDataManager.sessionLogFlag = false;

        // The loop index advances only on a confirmed 'U', so a line is repeated until it is
        // accepted or an abort path returns. Session logging, switched off just above, is not
        // switched back on by this method on any path.
        while (currentBufferLine < bufferLinesLen) {

            tmpBufferLine = adapterImage.bufferLines[currentBufferLine];

            AdapterControlInfo aci = new AdapterControlInfo().initWithoutWaitingForEsc();

            // Sende Line mit Checksumme am Ende. Adapter muss Checksumme richtig rueckmelden
            toHexString(tmpBufferLine);
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageByteArray(tmpBufferLine), aci);

            // Berechne CS und vergleiche mit der zurueckgemeldeten CS
            value = (byte) (calculateChecksum(tmpBufferLine) & 0xFF);
            if (tmpCommAnswer.buffer.length != 0) {

                // Only the first byte of the reply is taken as the echoed checksum; any further
                // bytes are ignored.
                byte tmpByte = tmpCommAnswer.buffer[0];

                if (tmpByte == value) {

                    // A match resets the failure count even if the 'U' below never arrives and the
                    // line is sent again.
                    failedChecksumCounter = 0;
                    linesOK = linesOK + 1;
                    AdapterControlInfo tmpAci2 = new AdapterControlInfo('U', 'N', false);
                    // Wenn Line korrekt, dann nächste Line
                    tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageByteArray(previousLinesBuffer), tmpAci2);

                    // Wenn die Line in der Summe richtig war, dann bekommt man ein U, sonst wird dieselbe Line erneut gesendet

                    boolean findInitUDingens = (findStartIndexForAdapterMessages(tmpCommAnswer.buffer, searchPatternBuffer_U) >= 0) ? true : false;
                    if (findInitUDingens) {
                        currentBufferLine++;
                        if (currentBufferLine % 50 == 0) {
                            ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);
                        }
                    }
                } else {

                    linesNOK = linesNOK + 1;
                    MainDataManager.mainDataManager.myLogI("sendCompleteBuffer ", "NOK  Problem");
                    MainDataManager.mainDataManager.myLogI("NOK  Wrote Line ", String.format(" %d/%d OK=%d NOK=%d cs=%02X!=%02X", counterOfTmpBufferLine, bufferLinesLen, linesOK, linesNOK, tmpByte, value));

                    failedChecksumCounter++;

                    // Ten mismatches in a row abort the upload; a single good echo in between
                    // restarts the count from zero.
                    if (failedChecksumCounter == 10) {

                        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar);
                        Message msg = progressBar.mHandler.obtainMessage(22);
                        progressBar.mHandler.sendMessage(msg);

                        return false;
                    }

                }

            } else {

                // An empty reply aborts at once, without retrying the line.
                MainDataManager.mainDataManager.myLogI("Line ", "Please try again");

                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar);
                Message msg = progressBar.mHandler.obtainMessage(22);
                progressBar.mHandler.sendMessage(msg);

                return false;
            }
            counterOfTmpBufferLine++;
        }

        // Schicke abschließend den letzten Befehl
        byte[] bufferLast = adapterImage.bufferLines[0];
        AdapterControlInfo aci = new AdapterControlInfo().initWithoutWaitingForEsc();

        MainDataManager.mainDataManager.myLogI("sending Last Line ", "");
        toHexString(bufferLast);

        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageByteArray(bufferLast), aci);


        MainDataManager.mainDataManager.myLogI("Last Line OK", " send 03");

        // important: reset the adapter to ELM mode
        resetAdapterToELMMode();


        MainDataManager.mainDataManager.myLogI("Wrote Lines ", String.format("Total=%d OK=%d NOK=%d", counterOfTmpBufferLine, linesOK, linesNOK));
        MainDataManager.mainDataManager.myLogI("Adapter Image Upload finished ", "");

        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar);
        Message msg = progressBar.mHandler.obtainMessage(21);
        progressBar.mHandler.sendMessage(msg);

        // Clearing the update flag and setting the link state to 4 happen only on this success
        // path.
        MainDataManager.mainDataManager.adapterUpdateNeededFlag = false;

        InterBT.getSingleton().setState(4);

        return true;
    }

    /**
     * Adds each byte as an unsigned value (0..255) into an int. The mask matters because Java
     * bytes are signed, so 0xFF would otherwise add -1. An empty buffer gives 0, and the caller
     * keeps only the low byte.
     */
    public static int calculateChecksum(byte[] buffer) {
        int i = 0;
        int checksum = 0;
        int tmpAdditional = 0;
        int tmpByteAsInt = 0;
        int bufferLen = buffer.length;

        for (i = 0; i < bufferLen; i++) {
            tmpAdditional = buffer[i];
            tmpByteAsInt = (tmpAdditional & 0xff);
            checksum = checksum + tmpByteAsInt;
        }

        return checksum;
    }

    /**
     * Sends the single byte 0x03 and waits for the ELM prompt '>', logs the reply, then fills the
     * dialog and sends message 22. This is the path taken when initUpdateAdapter gives up.
     */
    private static void resetAdapterToELMModeAfterNoSuccess() {
        // important: reset the adapter to ELM mode
        byte[] tmpCommandByteArray = new byte[]{0x03}; // reset Adapter to ELM-Mode
        AdapterControlInfo aci = new AdapterControlInfo('>', true);
        CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageByteArray(tmpCommandByteArray), aci);
        String s = tmpCommAnswer.getFullBufferAsString();
        MainDataManager.mainDataManager.myLogI("Adapter reseted to normal mode:", s);

        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar);
        Message msg = progressBar.mHandler.obtainMessage(22);
        progressBar.mHandler.sendMessage(msg);
    }

    /**
     * Performs the same 0x03 reset as the failure variant but leaves the dialog alone, because
     * sendCompleteBuffer reports success itself afterwards.
     */
    private static void resetAdapterToELMMode() {

        // important: reset the adapter to ELM mode
        byte[] tmpCommandByteArray = new byte[]{0x03};
        AdapterControlInfo aci = new AdapterControlInfo('>', true);
        CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageByteArray(tmpCommandByteArray), aci);
        String s = tmpCommAnswer.getFullBufferAsString();
        MainDataManager.mainDataManager.myLogI("Adapter reseted to normal mode:", s);

    }

}
