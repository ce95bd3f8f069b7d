/*
 * Shows the parameter introduction page and sets a full or lite description according to the
 * licence level each time refreshScreen runs. onCreate sets the layout, runs the shared setup,
 * finds the text view and then refreshes.
 */
package com.nordeNix.Screens.Cockpit.IntroductionScreens;

import android.os.Bundle;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;

public class Cockpit_Introduction_Parameter_Screen extends Cockpit_Introduction_Base_Screen {

    /**
     * GUI elements
     */
    private TextView descriptionTV;


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.screen_intro_parameter );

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
        // Only the text changes here; no button visibility is touched in either mode.
        if ( MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike() )
            descriptionTV.setText( this.getString( R.string.IntroScreen_parameter_description_full ) );
        else {
            descriptionTV.setText( this.getString( R.string.IntroScreen_parameter_description_lite ) );
        }
    }
}
