/*
 * Shows the digital garage introduction page with a full or lite description. In the lite version
 * it hides the inherited continue button and shows a more-info button that opens a web page, whose
 * address comes from a string resource. In the full version that button gets no click handler and
 * keeps its layout visibility.
 */
package com.nordeNix.Screens.Cockpit.IntroductionScreens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;

public class Cockpit_Introduction_DigitalGarage_Screen extends Cockpit_Introduction_Base_Screen {

    /**
     * GUI elements
     */
    private TextView			descriptionTV;
    private Button				moreInfoBtn;


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.screen_intro_digitalgarage );

        descriptionTV   = (TextView) findViewById( R.id.introScreen_common_descriptionTV );
        moreInfoBtn     = (Button)  findViewById( R.id.introScreen_common_moreInfoDigitalGarageBtn );
        // The handler is attached only when the licence level reads as lite at creation time,
        // while refreshScreen reads the level again on every call.
        if ( ! MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike() ) {
            moreInfoBtn.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view )
                {
                    Cockpit_Introduction_DigitalGarage_Screen.this.gotoWebPage( Cockpit_Introduction_DigitalGarage_Screen.this.getString( R.string.IntroScreen_digitalGarage_webURL ) );
                }
            } );
        }

        // Standardized screen initialization (initialize Views etc.)
        this.initStandardizedScreenElements();

        // That method now places correct values into the GUI elements with global variables as origins
        refreshScreen();
    }


    @Override
    public void refreshScreen()
    {
        super.refreshScreen();
        if ( MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike() )
            descriptionTV.setText( this.getString( R.string.IntroScreen_digitalGarage_description_full ) );
        else {
            descriptionTV.setText( this.getString( R.string.IntroScreen_digitalGarage_description_lite ) );
            // continueToFunctionBtn comes from the base screen. In lite mode the user is offered
            // the web page instead of the function.
            continueToFunctionBtn.setVisibility( View.GONE );
            moreInfoBtn.setVisibility( View.VISIBLE );
        }
    }
}
