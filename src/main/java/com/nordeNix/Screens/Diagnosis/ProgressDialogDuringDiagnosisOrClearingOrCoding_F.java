/*
 * Shows a progress dialog for long-running ECU operations and turns numbered messages into updates
 * of its progress bar, result text and buttons. Callers create it through newInstance, which also
 * stores it in a static reference, so worker code can later advance the bar through the static
 * update methods without holding the dialog. Those methods and other senders post Message objects
 * to mHandler, whose handleMessage changes the views set up in onCreateView. The OK button starts
 * disabled and most result messages enable it. Clicking it, or clicking the other button in the
 * DPF or adapter cases, hands control back to the hosting ActionBar_Base_Screen.
 */
package com.nordeNix.Screens.Diagnosis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.InAppFunctions.DPF.InAppFunctions_DPF_Screen;

/**
 * Dialog fragment whose single layout serves every operation. What it shows after the progress bar
 * depends only on which message code reaches mHandler, so the same class can report diagnosis,
 * clearing, coding and service-function results.
 */
public class ProgressDialogDuringDiagnosisOrClearingOrCoding_F extends SherlockDialogFragment {

    private static final boolean DEBUG = false;

    /**
     * Bundle key for the whole-number percentage that the update methods compute and that the
     * MESSAGE_UPDATE_PROGRESS_BAR case passes to the progress bar.
     */
    public static final String PROGRESS_BAR_VALUE = "PB_Val";
    /**
     * Message.what codes switched on in mHandler. A code without a case there falls to the default
     * branch and changes nothing on screen.
     */
    public static final int MESSAGE_UPDATE_PROGRESS_BAR = 0;
    public static final int MESSAGE_SHOW_NUMBER_OF_FOUND_FAULTS = 1;
    public static final int MESSAGE_SHOW_OK = 2;
    public static final int MESSAGE_SHOW_NUMBER_OF_FOUND_CODING_ECUS = 3;
    public static final int MESSAGE_SHOW_FAIL_MESSAGE_FOR_CODING_BACKUP = 4;
    public static final int MESSAGE_SHOW_SUCCESS_MESSAGE_FOR_CODING_BACKUP = 5;
    public static final int MESSAGE_SHOW_QUALITY_SUFFIENCY_FOR_CODING = 6;
    public static final int MESSAGE_SHOW_FAIL_MESSAGE_FOR_WRITING = 7;
    public static final int MESSAGE_SHOW_SUCCESS_MESSAGE_FOR_WRITING = 8;
    public static final int MESSAGE_SHOW_FAIL_MESSAGE_FOR_CODING_BACKUP_INCOMPATIBLE = 9;
    public static final int MESSAGE_SHOW_ALL_PROGRESS_INFO_DURING_DIAGNOSIS = 10;
    public static final int MESSAGE_SHOW_NUMBER_OF_FOUND_CBS_PARAMETERS = 11;
    public static final int MESSAGE_SHOW_SUCCESS_MESSAGE_FOR_CBS_RESET = 12;
    public static final int MESSAGE_SHOW_FAIL_MESSAGE_FOR_CBS_RESET = 13;
    public static final int MESSAGE_SHOW_CODING_NOT_POSSIBLE_KWP_IN_BT = 14;
    public static final int MESSAGE_SHOW_CBS_NOT_POSSIBLE_KWP_IN_BT = 15;
    public static final int MESSAGE_SHOW_ALL_PROGRESS_INFO_DURING_CLEARING = 16;
    public static final int MESSAGE_SHOW_DPF_REQUEST_REGEN_SUCCESS = 17;
    public static final int MESSAGE_SHOW_DPF_REQUEST_REGEN_FAIL = 18;
    public static final int MESSAGE_SHOW_CODING_NOT_POSSIBLE_NO_ECUS_FOUND = 19;
    public static final int MESSAGE_SHOW_FAIL_MESSAGE_FOR_CODING_BACKUP_ONLY_GEN_2 = 20;
    public static final int MESSAGE_SHOW_ADAPTER_UPDATE_FINISHED = 21;
    public static final int MESSAGE_SHOW_ADAPTER_UPDATE_NOT_FINISHED = 22;

    /**
     * Bundle keys shared between the senders of the message codes above and the handler cases that
     * read them. If a key is absent from a bundle, getInt returns 0 and that 0 is what gets
     * displayed.
     */
    public static final String NUMBER_OF_FOUND_FAULTS = "NumberFaults";
    public static final String NUMBER_OF_RESPONDED_ECUS = "NumberResponded";
    public static final String NUMBER_OF_ASKED_ECUS = "NumberAsked";
    public static final String NUMBER_OF_FOUND_CODING_ECUS = "NumberCodingECUs";
    public static final String NAMES_OF_COMPLEX_ECUS = "NamesOfComplexECUs";
    public static final String QUALITY_SUFFIENCY_FOR_CODING = "QualitySuffiencyCoding";
    public static final String NUMBER_OF_FOUND_CBS_PARAMETERS = "NumberCBSParameters";
    public static final String NUMBER_OF_ECUS_WITH_FAULT = "NumberFaultyECUs";
    public static final String NUMBER_OF_ECUS_THAT_GOT_CLEARED = "NumberClearedECUs";
    public static final String NUMBER_OF_ALL_ECUS = "NumberAll";
    public static final String RESULT_OF_DPF_REQUEST_REGENERATION = "ResultOfDPFRequestRegeneration";

    /**
     * Static, so one title is shared by all instances: onCreateView shows whatever title the
     * latest newInstance call stored, even for a dialog created earlier.
     */
    private static String theTitleText;
    private static String theOtherButtonTitle;
    /**
     * Steps done and steps expected. The one-step methods raise the first and cap it at the
     * second, so through them the bar never passes 100 percent.
     */
    public int numberOfCurrentMsg;
    public int numberOfMsgInTotal;

    /**
     * These view fields are null until onCreateView runs, and the handler's result cases write to
     * them directly.
     */
    public TextView theViewForExtraInfoTV;

    public ProgressBar theProgressBar;
    public Button theOKButton;
    public Button theOtherButton;

    /**
     * Holder around the other button. It is shown for the get-adapter case and stays hidden for
     * the DPF result case.
     */
    public RelativeLayout theOtherButtonCenterLayout;

    /**
     * Most recently created dialog, set by both newInstance methods. The static update methods
     * without a dialog parameter act on this instance, so creating a second dialog redirects all
     * later such updates to it.
     */
    public static ProgressDialogDuringDiagnosisOrClearingOrCoding_F currentProgressDialogDuringDiagnosisOrClearingOrCoding_F;

    /**
     * Advances the static current dialog by one step, then posts the new percentage. Example: with
     * numberOfMsgInTotal 4, four calls post 25, 50, 75 and 100; a fifth call keeps the counter at
     * 4 and posts 100 again.
     */
    public static void updateProgressBarOnDialogFragmentOneStep() {
        ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialog = currentProgressDialogDuringDiagnosisOrClearingOrCoding_F;

        // The counter changes at once on the calling thread; only the bar update waits until the
        // handler processes the posted message.
        progressDialog.numberOfCurrentMsg++;
        if (progressDialog.numberOfCurrentMsg > progressDialog.numberOfMsgInTotal)
            progressDialog.numberOfCurrentMsg = progressDialog.numberOfMsgInTotal;

        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(progressDialog.numberOfCurrentMsg,
                progressDialog.numberOfMsgInTotal, progressDialog);
    }


    /**
     * Turns a step count into a percentage and posts it rather than touching the ProgressBar, so
     * it can be called from a thread other than the one that owns the views.
     */
    public static void updateProgressBarOnDialogFragment(int currentStep, int totalSteps) {
        ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialog = currentProgressDialogDuringDiagnosisOrClearingOrCoding_F;
        Message msg = progressDialog.mHandler.obtainMessage(MESSAGE_UPDATE_PROGRESS_BAR);
        Bundle bundle = new Bundle();

        // Example: step 3 of 8 gives 37.5, and the int cast truncates it to 37. With totalSteps 0
        // the double division gives Infinity for a positive step, which casts to
        // Integer.MAX_VALUE, or NaN for step 0, which casts to 0.
        double percent = ((double) currentStep / (double) totalSteps) * 100;
        int progressValue = (int) percent;
        bundle.putInt(PROGRESS_BAR_VALUE, progressValue);
        msg.setData(bundle);
        // sendMessage only queues the message. The handler drops it if the fragment is no longer
        // attached to an activity when the message is processed.
        progressDialog.mHandler.sendMessage(msg);
    }

    /**
     * Methoden um die Anzeige auf dem ProgressDialog zu steuern
     */
    public static void updateProgressBarOnDialogFragmentOneStep(ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialog) {

        // Null-tolerant variant of the one-step method for callers that hold their own dialog
        // reference. A null dialog makes the call a no-op.
        if (progressDialog != null) {
            progressDialog.numberOfCurrentMsg++;
            if (progressDialog.numberOfCurrentMsg > progressDialog.numberOfMsgInTotal)
                progressDialog.numberOfCurrentMsg = progressDialog.numberOfMsgInTotal;

            ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(progressDialog.numberOfCurrentMsg,
                    progressDialog.numberOfMsgInTotal, progressDialog);
        }
    }

    /**
     * Same percentage computation as the two-argument overload, but it posts to the given dialog's
     * handler rather than the static current one. Both one-step methods route through here.
     */
    public static void updateProgressBarOnDialogFragment(int currentStep, int totalSteps, ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialog) {
        Message msg = progressDialog.mHandler.obtainMessage(MESSAGE_UPDATE_PROGRESS_BAR);
        Bundle bundle = new Bundle();

        double percent = ((double) currentStep / (double) totalSteps) * 100;
        int progressValue = (int) percent;
        bundle.putInt(PROGRESS_BAR_VALUE, progressValue);
        msg.setData(bundle);
        progressDialog.mHandler.sendMessage(msg);
    }

    /**
     * Sets the step total used by the one-step methods and restarts the count at 0. The static
     * reference is already set by the title-only overload; assigning it again keeps it pointing at
     * this dialog.
     */
    public static ProgressDialogDuringDiagnosisOrClearingOrCoding_F newInstance(String title, int numberOfMsgInTotal) {
        ProgressDialogDuringDiagnosisOrClearingOrCoding_F theDialog = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.newInstance(title);
        theDialog.numberOfMsgInTotal = numberOfMsgInTotal;
        theDialog.numberOfCurrentMsg = 0;
        currentProgressDialogDuringDiagnosisOrClearingOrCoding_F = theDialog;
        return theDialog;
    }

    /**
     * Leaves numberOfMsgInTotal at 0. A one-step call on such a dialog caps the counter back to 0
     * and computes 0/0, so it posts 0 until a total is set.
     */
    public static ProgressDialogDuringDiagnosisOrClearingOrCoding_F newInstance(String title) {

        ProgressDialogDuringDiagnosisOrClearingOrCoding_F theDialog = new ProgressDialogDuringDiagnosisOrClearingOrCoding_F();
        // The title goes into the static field, not into fragment arguments; onCreateView reads it
        // back when the view is built.
        theTitleText = title;
        currentProgressDialogDuringDiagnosisOrClearingOrCoding_F = theDialog;
        return theDialog;
    }


    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * constructs the fragment, so every case below runs on that thread whichever thread sent the
     * message.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String txt;
            // A message that arrives after the fragment has been detached finds no activity and is
            // ignored. Late updates from worker code after the dialog is gone therefore change
            // nothing.
            ActionBar_Base_Screen activity = (ActionBar_Base_Screen) ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getActivity();
            if (activity != null) {
                switch (msg.what) {
                    case MESSAGE_UPDATE_PROGRESS_BAR:
                        Bundle bundle = msg.getData();
                        int progressValue = bundle.getInt(PROGRESS_BAR_VALUE);

                        // Only this case checks its view for null. A progress message handled
                        // before onCreateView has built the layout is skipped instead of reaching
                        // the bar.
                        if (theProgressBar != null)
                            theProgressBar.setProgress(progressValue);

                        break;
                    case MESSAGE_SHOW_NUMBER_OF_FOUND_FAULTS:

                        bundle = msg.getData();
                        int numberOfFoundFaults = bundle.getInt(NUMBER_OF_FOUND_FAULTS);
                        // This case takes the responded-ECU count from the shared data model, not
                        // from the bundle. It shows the count without the asked total used by the
                        // diagnosis progress case.
                        int numberOfECUsThatResponded = MainDataManager.mainDataManager.workableModell.getNumberOfAllECUsThatResponded();

                        String txtResponded = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.SelectEcuForDiagnosis_numberOfECUSWithAnswerL) + " " + Integer.toString(numberOfECUsThatResponded);

                        String txtFaults;

                        // DiagConstants.isMB() picks an alternative wording for the fault-count
                        // label; the number appended after it is the same either way.
                        if (DiagConstants.isMB()) {
                            txtFaults = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.SelectEcuForDiagnosis_numberOfFaultsL_MB);
                        } else {
                            txtFaults = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.SelectEcuForDiagnosis_numberOfFaultsL);
                        }

                        txtFaults = txtFaults + " " + Integer.toString(numberOfFoundFaults);

                        String txtFaultEventExplanation = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this
                                .getString(R.string.SelectEcuForDiagnosis_faultEventExplanation);

                        // Three lines of text: responded ECUs, then the fault count, then the
                        // fault-event explanation.
                        txt = txtResponded + "\n" + txtFaults + "\n" + txtFaultEventExplanation;

                        theViewForExtraInfoTV.setText(txt);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        // Enabling OK lets the user close the dialog through the activity's
                        // closeProgressDialog.
                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);

                        break;

                    // Adapter update outcomes only set the text and enable OK; the progress bar
                    // keeps its last value.
                    case MESSAGE_SHOW_ADAPTER_UPDATE_FINISHED:
                        txt = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.ConnectionScreen_AdapterUpdateFinished);
                        theViewForExtraInfoTV.setText(txt);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    case MESSAGE_SHOW_ADAPTER_UPDATE_NOT_FINISHED:
                        txt = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.ConnectionScreen_AdapterUpdateNotFinished);
                        theViewForExtraInfoTV.setText(txt);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    // Enables OK without changing the text, for operations whose outcome needs no
                    // further line in the dialog.
                    case MESSAGE_SHOW_OK:
                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    // Success and failure use the same layout. The boolean passed on decides what
                    // the DPF screen is told when the user presses the button.
                    case MESSAGE_SHOW_DPF_REQUEST_REGEN_SUCCESS:
                        txt = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.InAppFunctions_DPF_progressDialog_success);
                        theViewForExtraInfoTV.setText(txt);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        showOKBtnForDPFWithRequestResult(true);
                        break;

                    case MESSAGE_SHOW_DPF_REQUEST_REGEN_FAIL:
                        txt = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.InAppFunctions_DPF_progressDialog_fail);
                        theViewForExtraInfoTV.setText(txt);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        showOKBtnForDPFWithRequestResult(false);
                        break;

                    // Running count for clearing, sent repeatedly while ECUs are processed; each
                    // message replaces the previous text.
                    case MESSAGE_SHOW_ALL_PROGRESS_INFO_DURING_CLEARING:
                        bundle = msg.getData();

                        int numberOfECUsWithFault = bundle.getInt(NUMBER_OF_ECUS_WITH_FAULT);
                        int counterForECUsThatGotCleared = bundle.getInt(NUMBER_OF_ECUS_THAT_GOT_CLEARED);

                        // Example: 2 of 5 faulty ECUs cleared gives the label followed by " 2/5".
                        String txtECUsCleared = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.SelectEcuForClearing_numberOfECUsThatGotCleared)
                                + " " + Integer.toString(counterForECUsThatGotCleared) + "/" + Integer.toString(numberOfECUsWithFault);

                        txt = txtECUsCleared + "\n";
                        theViewForExtraInfoTV.setText(txt);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);
                        // Progress cases keep OK disabled, so the user cannot close the dialog
                        // while clearing or diagnosis is still reporting. A final result message
                        // enables it again.
                        theOKButton.setEnabled(false);
                        break;

                    case MESSAGE_SHOW_ALL_PROGRESS_INFO_DURING_DIAGNOSIS:
                        bundle = msg.getData();

                        numberOfFoundFaults = bundle.getInt(NUMBER_OF_FOUND_FAULTS);
                        // Unlike the final fault message, these counts come from the bundle. For
                        // example, 7 responded of 12 asked shows as " 7/12".
                        numberOfECUsThatResponded = bundle.getInt(NUMBER_OF_RESPONDED_ECUS);
                        int numberOfAskedECUs = bundle.getInt(NUMBER_OF_ASKED_ECUS);

                        txtResponded = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.SelectEcuForDiagnosis_numberOfECUSWithAnswerL) + " "
                                + Integer.toString(numberOfECUsThatResponded) + "/" + Integer.toString(numberOfAskedECUs);

                        String txtFaultyEcus;

                        if (DiagConstants.isMB()) {
                            txtFaultyEcus = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.SelectEcuForDiagnosis_numberOfFaultsL_MB);
                        } else {
                            txtFaultyEcus = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.SelectEcuForDiagnosis_numberOfFaultsL);
                        }
                        // Java switch cases share one scope, so this reuses the txtFaults variable
                        // declared in the found-faults case, and later cases assign without
                        // redeclaring.
                        txtFaults = txtFaultyEcus + " " + Integer.toString(numberOfFoundFaults);

                        String txtAskMoreExplanation = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this
                                .getString(R.string.SelectEcuForDiagnosis_moreECUsThanAnswerExplanation);

                        txt = txtResponded + "\n" + txtFaults + "\n" + txtAskMoreExplanation;

                        theViewForExtraInfoTV.setText(txt);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(false);
                        break;


                    case MESSAGE_SHOW_NUMBER_OF_FOUND_CODING_ECUS:
                        bundle = msg.getData();

                        int numberOfFoundCodingECUs = bundle.getInt(NUMBER_OF_FOUND_CODING_ECUS);

                        String numberOfFoundECUsText = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_statusNumberOfCompatibleECUs) + " "
                                + numberOfFoundCodingECUs;

                        // The names array is read without a null check. An empty array means every
                        // compatible ECU can be read, and it selects the "can be read" text.
                        String[] tooComplexCodingECUs = bundle.getStringArray(NAMES_OF_COMPLEX_ECUS);
                        String complexECUsText;
                        if (tooComplexCodingECUs.length == 0) {
                            complexECUsText = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_progressDialogComplexECUs_canBeRead);
                        } else {
                            complexECUsText = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_progressDialogComplexECUs_cannotBeRead);
                            // Joins the names with commas on a new line. For names A, B and C, the
                            // text becomes the "cannot be read" label, a line break, then "A, B,
                            // C".
                            complexECUsText += "\n" + tooComplexCodingECUs[0];
                            for (int i = 1; i < tooComplexCodingECUs.length; i++) {
                                complexECUsText += ", " + tooComplexCodingECUs[i];
                            }
                            // The get-adapter button appears beside OK only when at least one ECU
                            // name is listed.
                            showGetAdapterBtn();
                        }

                        theViewForExtraInfoTV.setText(numberOfFoundECUsText + "\n" + complexECUsText);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);

                        break;

                    case MESSAGE_SHOW_QUALITY_SUFFIENCY_FOR_CODING:
                        bundle = msg.getData();

                        int sessionQuality = bundle.getInt(QUALITY_SUFFIENCY_FOR_CODING);

                        String sessionQualityStr;

                        // Quality code 0 is shown as sufficient and 3 as no communication; any
                        // other value, including a negative one, is shown as insufficient.
                        if (sessionQuality == 0)
                            sessionQualityStr = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_communicationQuality_sufficient);
                        else if (sessionQuality == 3)
                            sessionQualityStr = ProgressDialogDuringDiagnosisOrClearingOrCoding_F
                                    .this.getString(R.string.Coding_communicationQuality_noCommunication);
                        else
                            sessionQualityStr = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_communicationQuality_insufficient);

                        theViewForExtraInfoTV.setText(ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_communicationQuality_lbl) + " "
                                + sessionQualityStr);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    // The backup, writing and CBS result cases differ only in the string shown.
                    // Each ends with OK enabled and visible.
                    case MESSAGE_SHOW_SUCCESS_MESSAGE_FOR_CODING_BACKUP:
                        theViewForExtraInfoTV.setText(ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_toastMsg_backupComplete));
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    case MESSAGE_SHOW_FAIL_MESSAGE_FOR_CODING_BACKUP:
                        theViewForExtraInfoTV.setText(ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_progressDialogBackupFailed));
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;
                    case MESSAGE_SHOW_FAIL_MESSAGE_FOR_CODING_BACKUP_ONLY_GEN_2:
                        theViewForExtraInfoTV.setText(ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_progressDialogBackupFailed_needGen2));
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    case MESSAGE_SHOW_SUCCESS_MESSAGE_FOR_CBS_RESET:
                        theViewForExtraInfoTV.setText(ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this
                                .getString(R.string.InAppFunctions_ServiceReset_statusCBSResetSuccess));
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    case MESSAGE_SHOW_FAIL_MESSAGE_FOR_CBS_RESET:
                        theViewForExtraInfoTV.setText(ProgressDialogDuringDiagnosisOrClearingOrCoding_F
                                .this.getString(R.string.InAppFunctions_ServiceReset_statusCBSResetFail));
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    case MESSAGE_SHOW_FAIL_MESSAGE_FOR_WRITING:
                        theViewForExtraInfoTV.setText(ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_progressDialog_codingFailed));
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    case MESSAGE_SHOW_SUCCESS_MESSAGE_FOR_WRITING:
                        theViewForExtraInfoTV.setText(ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_progressDialog_codingSuccessful));
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    case MESSAGE_SHOW_FAIL_MESSAGE_FOR_CODING_BACKUP_INCOMPATIBLE:
                        theViewForExtraInfoTV.setText(ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_progressDialogBackupFailedIncompatible));
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);
                        break;

                    case MESSAGE_SHOW_NUMBER_OF_FOUND_CBS_PARAMETERS:
                        bundle = msg.getData();

                        int numberOfFoundCBSParameters = bundle.getInt(NUMBER_OF_FOUND_CBS_PARAMETERS);

                        String numberOfFoundCBSParametersText = ProgressDialogDuringDiagnosisOrClearingOrCoding_F
                                .this.getString(R.string.InAppFunctions_ServiceReset_statusNumberOfFoundCBSParameters) + " " + numberOfFoundCBSParameters;

                        theViewForExtraInfoTV.setText(numberOfFoundCBSParametersText);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);

                        break;

                    // Shows the compatible ECU count together with the reason coding cannot go on,
                    // so the user still sees how many ECUs were found.
                    case MESSAGE_SHOW_CODING_NOT_POSSIBLE_KWP_IN_BT:
                        bundle = msg.getData();

                        numberOfFoundCodingECUs = bundle.getInt(NUMBER_OF_FOUND_CODING_ECUS);

                        numberOfFoundECUsText = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_statusNumberOfCompatibleECUs) + " "
                                + numberOfFoundCodingECUs;

                        String codingNotPossibleText = ProgressDialogDuringDiagnosisOrClearingOrCoding_F
                                .this.getString(R.string.Coding_status_wrongProtocolKWPinBT);

                        theViewForExtraInfoTV.setText(numberOfFoundECUsText + "\n" + codingNotPossibleText);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);

                        break;

                    case MESSAGE_SHOW_CBS_NOT_POSSIBLE_KWP_IN_BT:

                        theViewForExtraInfoTV.setText(ProgressDialogDuringDiagnosisOrClearingOrCoding_F
                                .this.getString(R.string.InAppFunctions_ServiceReset_statusWrongProtocolKWPinBT));
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);

                        break;
                    // This case needs no bundle data; only the fixed text is shown.
                    case MESSAGE_SHOW_CODING_NOT_POSSIBLE_NO_ECUS_FOUND:

                        codingNotPossibleText = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getString(R.string.Coding_status_noECUsFound);

                        theViewForExtraInfoTV.setText(codingNotPossibleText);
                        theViewForExtraInfoTV.setVisibility(View.VISIBLE);

                        theOKButton.setEnabled(true);
                        theOKButton.setVisibility(View.VISIBLE);

                        break;


                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_show_progress_during_diagnosis, container, false);

        String dialogTitle = theTitleText;
        // Sets the window title from the static field filled by newInstance; the inflated layout
        // itself carries no title text.
        getDialog().setTitle(dialogTitle);

        theProgressBar = (ProgressBar) v.findViewById(R.id.progressDuringDiagnosisBar);

        theOKButton = (Button) v.findViewById(R.id.ok_btn);
        // OK is visible from the start but stays disabled until a result message enables it.
        theOKButton.setVisibility(View.VISIBLE);
        theOKButton.setEnabled(false);
        theOKButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing goes through the hosting activity's closeProgressDialog; the click
                // handler never dismisses the fragment itself.
                ActionBar_Base_Screen activity = (ActionBar_Base_Screen) ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getActivity();
                activity.closeProgressDialog();
            }
        });

        theOtherButton = (Button) v.findViewById(R.id.other_btn);
        theOtherButtonCenterLayout = (RelativeLayout) v.findViewById(R.id.center);
        // The other button and its holder stay hidden unless a coding result lists ECUs that
        // cannot be read or a DPF result arrives.
        theOtherButton.setVisibility(View.GONE);
        theOtherButtonCenterLayout.setVisibility(View.GONE);

        theViewForExtraInfoTV = (TextView) v.findViewById(R.id.numberOfFoundFaultsOnDialogTV);

        return v;
    }

    /**
     * Turns the other button into a get-adapter link and shows its centre holder, so it appears
     * alongside OK. Pressing it sends the activity to the introduction screen for "ADAPTER".
     */
    private void showGetAdapterBtn() {
        theOtherButton.setEnabled(true);
        theOtherButton.setVisibility(View.VISIBLE);
        theOtherButtonCenterLayout.setVisibility(View.VISIBLE);
        theOtherButton.setText(getString(R.string.Common_getAdapter));
        theOtherButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionBar_Base_Screen activity = (ActionBar_Base_Screen) ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getActivity();
                activity.gotoIntroductionScreenForFunctionName("ADAPTER");
            }
        });
    }

    // Replaces the OK button by the other button, which reports the regeneration result to the DPF screen
    private void showOKBtnForDPFWithRequestResult(final boolean regenerationRequestWasSuccessful) {
        // Unlike the get-adapter case, the centre holder stays hidden and OK is removed. That
        // leaves one button, which carries the regeneration result.
        theOtherButton.setEnabled(true);
        theOtherButton.setVisibility(View.VISIBLE);
        theOKButton.setVisibility(View.GONE);
        theOtherButtonCenterLayout.setVisibility(View.GONE);
        theOtherButton.setText(getString(R.string.OK));
        theOtherButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionBar_Base_Screen activity = (ActionBar_Base_Screen) ProgressDialogDuringDiagnosisOrClearingOrCoding_F.this.getActivity();

                // If the host is any activity other than InAppFunctions_DPF_Screen, the click does
                // nothing and the dialog stays open.
                if (activity instanceof InAppFunctions_DPF_Screen) {
                    ((InAppFunctions_DPF_Screen) activity).closeDPFDialogWithRequestResult(regenerationRequestWasSuccessful);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();

        // Each time the fragment pauses, including when the dialog is closed or the app goes to
        // the background, the host activity is told the run was interrupted by the user.
        ActionBar_Base_Screen activity = (ActionBar_Base_Screen) getActivity();
        activity.diagnosisHasBeenInterruptedByUser();
    }
}
