/*
 * Shows the diagnostics introduction page, with a description chosen by licence level. In the lite
 * version it also offers a button that opens the consumable diagnostics screen through the base
 * class's guarded navigation. onCreate wires the views, runs the shared setup and then calls
 * refreshScreen to set the text and the visibility.
 */
package com.nordeNix.Screens.Cockpit.IntroductionScreens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Cockpit.ConsumableScreens.Cockpit_Consumable_Diagnostics_Screen;

public class Cockpit_Introduction_Diagnostics_Screen extends Cockpit_Introduction_Base_Screen {

    /**
     * GUI elements
     */
    private TextView			descriptionTV;
    private Button				getConsumablesBtn;
    private RelativeLayout      getConsumablesBtnContainer;


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.screen_intro_diagnostics );

        descriptionTV           = (TextView) findViewById( R.id.introScreen_common_descriptionTV );
        // These are the same view IDs the coding introduction page uses, so this screen's layout
        // must define the coding button and container IDs.
        getConsumablesBtn       = (Button)   findViewById( R.id.introScreen_coding_getConsumablesBtn );
        getConsumablesBtnContainer = (RelativeLayout) findViewById( R.id.introScreen_coding_getConsumablesBtnContainer );
        // Unlike on the coding page, a click goes straight to guarded navigation without any
        // compatibility check.
        getConsumablesBtn.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v )
            {
                Cockpit_Introduction_Diagnostics_Screen.this.gotoScreenWithModelGuard( Cockpit_Consumable_Diagnostics_Screen.class );
            }
        } );

        // Standardized screen initialization (initialize Views etc.)
        this.initStandardizedScreenElements();

        // That method now places correct values into the GUI elements with global variables as origins
        refreshScreen();
    }


    @Override
    public void refreshScreen()
    {
        super.refreshScreen();
        if ( MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike() ) {
            descriptionTV.setText( this.getString( R.string.IntroScreen_diagnostics_description_full ) );
            // Full mode hides the whole container, including the button.
            getConsumablesBtnContainer.setVisibility( View.GONE );
        }
        else {
            descriptionTV.setText( this.getString( R.string.IntroScreen_diagnostics_description_lite ) );
            // Lite mode makes the button itself visible but leaves the container untouched, so the
            // container keeps its layout visibility.
            getConsumablesBtn.setVisibility( View.VISIBLE );
        }
    }
}
