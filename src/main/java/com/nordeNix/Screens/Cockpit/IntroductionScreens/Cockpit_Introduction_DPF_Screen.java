/*
 * Shows the DPF introduction page and picks one of three description texts each time the screen
 * refreshes. Full-version users see an unlocked text when the extra function "dpf_bmwhat" is
 * available and a plain full text otherwise. Lite users see the lite text without any feature
 * check.
 */
package com.nordeNix.Screens.Cockpit.IntroductionScreens;

import android.os.Bundle;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Utils.CarlyFeatureHandler;

public class Cockpit_Introduction_DPF_Screen extends Cockpit_Introduction_Base_Screen {

    /**
     * GUI elements
     */
    private TextView descriptionTV;


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.screen_intro_dpf );

        // Standardized screen initialization (initialize Views etc.)
        this.initStandardizedScreenElements();

        // Found before the refreshScreen call below, which writes to it with no null check.
        descriptionTV = (TextView) findViewById( R.id.introScreen_common_descriptionTV );

        // That method now places correct values into the GUI elements with global variables as origins
        refreshScreen();
    }


    @Override
    public void refreshScreen()
    {
        super.refreshScreen();
        if ( MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike() ) {
            // The feature handler is fetched and bound to this activity on every full-mode
            // refresh.
            if ( CarlyFeatureHandler.getSingletonAndBindCurrentActivity( this ).isExtraFunctionAvailable( "dpf_bmwhat" ) )
                descriptionTV.setText( this.getString( R.string.IntroScreen_dpf_description_full_unlocked ) );
            else
                descriptionTV.setText( this.getString( R.string.IntroScreen_dpf_description_full ) );
        }
        else {
            descriptionTV.setText( this.getString( R.string.IntroScreen_dpf_description_lite ) );
        }
    }
}
