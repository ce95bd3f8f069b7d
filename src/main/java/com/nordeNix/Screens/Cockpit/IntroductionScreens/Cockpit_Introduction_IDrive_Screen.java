/*
 * Shows the iDrive introduction page and puts a guard text before the fixed description that
 * explains why the function cannot be used yet. refreshScreen works out that text from several
 * checks in order: the feature unlock state, the selected vehicle, the universal-model flag, the
 * model of a freshly built coding session, the adapter generation, the compatibility flag and the
 * licence level. The do-not-show-again box is hidden on every refresh.
 */
package com.nordeNix.Screens.Cockpit.IntroductionScreens;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Utils.CarlyFeatureHandler;
import com.nordeNix.communication.CodingSessionInformation;

public class Cockpit_Introduction_IDrive_Screen extends Cockpit_Introduction_Base_Screen {

    /**
     * GUI elements
     */
    private TextView                descriptionTV;
    private CheckBox                doNotShowAgainCB;


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.screen_intro_idrive );

        // Standardized screen initialization (initialize Views etc.)
        this.initStandardizedScreenElements();

        // Both views must be found before refreshScreen, which uses them directly.
        descriptionTV   = (TextView) findViewById( R.id.introScreen_common_descriptionTV );
        doNotShowAgainCB = (CheckBox) findViewById( R.id.introScreen_common_doNotShowAgainCB );

        // That method now places correct values into the GUI elements with global variables as origins
        refreshScreen();
    }


    @Override
    public void refreshScreen()
    {
        super.refreshScreen();
        // Hidden on every refresh, whatever the layout sets.
        doNotShowAgainCB.setVisibility( View.GONE );
        // Guard text explaining why the function is not available, shown before the description
        String guardText = "";
        // When the extra function is unlocked, no guard is worked out and only the description is
        // shown.
        final boolean iDriveUnlocked = CarlyFeatureHandler.getSingletonAndBindCurrentActivity( this ).isExtraFunctionAvailable( "idrive_bmwhat" );
        if ( ! iDriveUnlocked ) {
            if ( mainDataManager.workableModell != null ) {
                if ( mainDataManager.universalModelIsSelected() )
                    guardText = this.getString( R.string.InAppFunctions_iDrive_wrongModel_universal );
                else {
                    final CodingSessionInformation dummySession = new CodingSessionInformation();
                    // The model string comes from a newly constructed session object. A model
                    // without "CIC" in it gets the incompatible-model text.
                    if ( dummySession.currentModell.contains( "CIC" ) ) {
                        if ( mainDataManager.adapterIsNewGeneration ) {
                            // On a new-generation adapter, an incompatible unit takes priority
                            // over the lite-version text. A compatible unit in the full version
                            // leaves the guard empty even though the function is locked.
                            if ( ! mainDataManager.isCompatibleForIDriveCoding )
                                guardText = this.getString( R.string.InAppFunctions_iDrive_correctModel_lastConnectedCICEcuWasIncompatible );
                            else if ( mainDataManager.isLiteVersionOrEquivalent_BMW_MB_BMWBike() )
                                guardText = this.getString( R.string.InAppFunctions_inAppNotAvailableInLiteVersion );
                        }
                        else
                            guardText = this.getString( R.string.InAppFunctions_iDrive_wrongAdapter );
                    }
                    else
                        guardText = this.getString( R.string.InAppFunctions_iDrive_wrongModel_incompatible );
                }
            }
            else
                guardText = this.getString( R.string.Common_Guards_PleaseSelectVehicle );
        }

        String descriptionString;
        // An empty guard means no reason was found to block the function. Example: locked with no
        // vehicle selected gives the select-vehicle text, a blank line, and then the description.
        if ( guardText.equals( "" ) )
            descriptionString = getString( R.string.IntroScreen_idrive_description );
        else
            descriptionString = guardText + "\n\n" + getString( R.string.IntroScreen_idrive_description );

        descriptionTV.setText( descriptionString );
    }
}
