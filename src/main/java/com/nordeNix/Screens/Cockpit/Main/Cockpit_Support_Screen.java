/*
 * Builds a support email from the screen's name and message fields plus app, vehicle and adapter
 * details held in the shared data manager, and hands it to an email app with the session log files
 * attached. Pressing the send button runs sendSupportMessageWithLog, which builds the subject and
 * body and passes them to doSendLogFile. That method collects the current and previous log files,
 * closes the session log handle, picks the recipient and opens a chooser. The tab callbacks and
 * refreshScreen do nothing here.
 */
package com.nordeNix.Screens.Cockpit.Main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Home.Home_Screen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Cockpit_Support_Screen extends ActionBar_Base_Screen {

    private TextView descriptionTV;

    private Button sendMessageBtn;

    private EditText editName;
    private EditText editMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_cockpit_support);
        Screen_ID = Screen_Cockpit;

        descriptionTV = (TextView)findViewById(R.id.cockpit_support_descriptionTV);

        sendMessageBtn = (Button)findViewById(R.id.cockpit_support_sendMessageBtn);

        editName = (EditText)findViewById(R.id.editText_support_name);
        editMessage = (EditText)findViewById(R.id.editText_support_message);

        sendMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send apps specific mail with attachement
                sendSupportMessageWithLog();
            }
        });

        refreshScreen();
    }

    // ###############################################################################################
    // ###############################################################################################
    // ###############################################################################################
    // Overriden methods
    // ###############################################################################################
    // ###############################################################################################
    // ###############################################################################################
    @Override
    public void refreshScreen() {

    }

    // ###############################################################################################
    // ###############################################################################################
    // ###############################################################################################
    // Tab methods
    // ###############################################################################################
    // ###############################################################################################
    // ###############################################################################################
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    // ###############################################################################################
    // Support stuff
    // ###############################################################################################
    private void sendSupportMessageWithLog() {
        String sessionLogFileName;
        String versionStr;

            // Both values come from the shared data manager; versionStr feeds both the subject and
            // the version line of the body.
            sessionLogFileName = mainDataManager.mLogFileName;
            versionStr = mainDataManager.currentAppTypeSuffix();

        boolean isOursNew = false;
        // The adapter flag is true only when the connection info value equals 0x37; it is sent in
        // the body as a plain boolean.
        if (Home_Screen.getConnectionInfoOnlyNew().theValue == 0x37) {
            isOursNew = true;
        }
        // Stays empty when none of the three manufacturer checks match, which leaves a double
        // space in the subject before the version.
        String carManufacturer = "";
        if(DiagConstants.isBMW()) {
            carManufacturer = "BMW";
        }
        else if(DiagConstants.isMB()) {
            carManufacturer = "Mercedes";
        }
        else if(DiagConstants.isVW()) {
            carManufacturer = "VW";
        }

        String subjectString;
        String bodyString = "";
        // For example, manufacturer M and versionStr Pro give "prefix: M Pro"; doSendLogFile later
        // appends an underscore and the package versionName.
        subjectString = getString(R.string.Support_emailSubjectPrefix) + ": " + carManufacturer + " " + versionStr;
        bodyString +=  getString(R.string.Support_mailElement_Language) + ": " + mainDataManager.currentLanguage + "\n";
        // The version line wraps versionStr in fixed text, so versionStr Pro gives "N00Pro133".
        bodyString +=  getString(R.string.Support_mailElement_Version) + ": N00" + versionStr + "133\n";
        bodyString +=  getString(R.string.Support_mailElement_Name) + ": " + editName.getText() + "\n";
        bodyString +=  getString(R.string.Support_mailElement_Manufacturer) + ": " + carManufacturer + "\n";
        // Requires ausgewahlteFahrzeugKategorieIndex to be a valid index into
        // allFahrzeugKategorien, and the selected model and workableModell to be set; otherwise
        // building the body throws before any mail is prepared. The category name and model name
        // share one line, joined by a space.
        bodyString +=  getString(R.string.Support_mailElement_Model) + ": " + mainDataManager.allFahrzeugKategorien.get(mainDataManager.ausgewahlteFahrzeugKategorieIndex).name;
        bodyString += " " + mainDataManager.ausgewahltesFahrzeugModell.name + "\n";
        bodyString += getString(R.string.Support_mailElement_BuildYear) + ": " + mainDataManager.workableModell.buildYear + "\n";
        bodyString += getString(R.string.Support_mailElement_OperatingSystem) + ": Android\n";
        // Reports both adapter flags as booleans, for example "true/ GEN2: false".
        bodyString += getString(R.string.Support_mailElement_Adapter) + ": " + isOursNew + "/ GEN2: " + mainDataManager.adapterIsNewGeneration + "\n";
        // An empty message field is reported as "none"; whitespace-only text is sent as typed.
        bodyString +=  getString(R.string.Support_mailElement_Message) + ": " + (editMessage.getText().toString().equals("") ? "none" : editMessage.getText())  + "\n";
        bodyString +="\n";

        doSendLogFile(sessionLogFileName, subjectString, bodyString);
    }

    /**
     * Attaches up to two log files from a fixed folder on external storage and opens an email
     * chooser; each file is attached only if it exists.
     */
    public void doSendLogFile(String sessionLogFileName, String subjectTxt, String bodytxt){
        // send mail with Logfile attachement
        String path = Environment.getExternalStorageDirectory().toString();
        String myDir = path + "/BMWhat/";

        File myDirectory = new File(myDir);
        // Creates the folder if it is missing, so on a fresh device the existence checks below
        // simply find nothing.
        myDirectory.mkdirs();
        ArrayList<Uri> uris = new ArrayList<Uri>();
        File outputFile = new File(myDirectory, sessionLogFileName);
        if (outputFile.exists()) {
            Uri u1 = Uri.parse("file://" + myDir + sessionLogFileName);
            uris.add(u1);

        }
        //check if we can also send the previous Logfile
        String previousLogName = "pre" + sessionLogFileName;
        // For a log named session.log the previous log is presession.log; when present it is
        // attached after the current one.
        outputFile = new File(myDirectory, previousLogName);
        if (outputFile.exists()) {
            Uri u2 = Uri.parse("file://" + myDir + previousLogName);
            uris.add(u2);
        }

        // When neither file exists nothing is closed or sent and only a toast appears.
        if (uris.size()>0){
            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            //close Log-File
            try {
                // The session log handle is closed before the mail app reads the file, whether or
                // not the user completes the send; a failed close is only printed.
                mainDataManager.sessionLogFileHandle.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sendIntent.setType("text/plain");
            //check Target
            String sendToStr = "";
            // These checks run in sequence without else, so a later match replaces an earlier one;
            // with no match the recipient stays an empty string.
            if(DiagConstants.isBMW()) {
                sendToStr = "support1@mail.example";
            }
            if(DiagConstants.isMB()) {
                sendToStr = "support2@mail.example";
            }
            if(DiagConstants.isBMWBike()) {
                sendToStr = "support3@mail.example";
            }
            // Beta mode or the just flag replaces any recipient chosen above and prefixes the
            // subject with BETA and the beta description.
            if(MainDataManager.mainDataManager.betaTestOn || DiagConstants.just) {
                sendToStr = "testers@mail.example";
                subjectTxt = "BETA " + MainDataManager.mainDataManager.betaTestDescription + ": " + subjectTxt;
            }

            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendToStr});
            String verCode = "";
            try {
                // If the package lookup fails, verCode stays empty and the subject ends with a
                // bare underscore.
                verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            subjectTxt = subjectTxt + "_" + verCode;
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subjectTxt);
            sendIntent.putExtra(Intent.EXTRA_TEXT, bodytxt);
            sendIntent.putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM, uris);
            try {
                // The chooser lets the user pick the mail app; if no app can handle the intent, a
                // toast is shown instead.
                startActivity(Intent.createChooser(sendIntent, "Send mail..."));
            }
            catch (ActivityNotFoundException ex) {
                Toast.makeText(getBaseContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(getBaseContext(), "No Log available.", Toast.LENGTH_SHORT).show();
        }
    }
}
