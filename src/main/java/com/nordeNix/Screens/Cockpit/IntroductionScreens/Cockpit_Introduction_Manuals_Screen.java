package com.nordeNix.Screens.Cockpit.IntroductionScreens;

import android.os.Bundle;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;

/**
 * Introduction screen for the manuals. Its description depends on the version.
 */
public class Cockpit_Introduction_Manuals_Screen extends Cockpit_Introduction_Base_Screen {

    /**
     * GUI elements
     */
    private TextView descriptionTV;


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.screen_intro_manuals );

        // Standardized screen initialization (initialize Views etc.)
        this.initStandardizedScreenElements();

        descriptionTV = (TextView) findViewById( R.id.introScreen_common_descriptionTV );

        // That method now places correct values into the GUI elements with global variables as origins
        refreshScreen();
    }


    @Override
    public void refreshScreen()
    {
        super.refreshScreen();
        if ( MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike() )
            descriptionTV.setText( this.getString( R.string.IntroScreen_manuals_description_full ) );
        else
            descriptionTV.setText( this.getString( R.string.IntroScreen_manuals_description_lite ) );
    }
}
