/*
 * Shows the coding introduction page. Its description depends on whether the full or the lite
 * level is active, and lite users get a button that leads to the consumable coding screen.
 * onCreate looks up the views, wires the button, runs the shared base setup and then fills the
 * text through refreshScreen. The button opens the next screen only when the digital speedometer
 * coding passes a compatibility check with both of its values for the chosen car; otherwise it
 * shows an info popup.
 */
package com.nordeNix.Screens.Cockpit.IntroductionScreens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Screens.Cockpit.ConsumableScreens.Cockpit_Consumable_Coding_Screen;

import java.util.ArrayList;

public class Cockpit_Introduction_Coding_Screen extends Cockpit_Introduction_Base_Screen {

    /**
     * GUI elements
     */
    private TextView			descriptionTV;
    /**
     * Leads to the consumable coding screen, but only after the compatibility check in its click
     * handler.
     */
    private Button				getConsumablesBtn;
    /**
     * Wraps the button, so hiding this container removes the button together with its
     * surroundings.
     */
    private RelativeLayout 		getConsumablesBtnContainer;


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The layout must be set before any findViewById call, because the lookups below return
        // null without it.
        setContentView( R.layout.screen_intro_coding );

        descriptionTV           = (TextView)    findViewById( R.id.introScreen_common_descriptionTV );
        getConsumablesBtnContainer = (RelativeLayout) findViewById( R.id.introScreen_coding_getConsumablesBtnContainer );
        getConsumablesBtn       = (Button)      findViewById( R.id.introScreen_coding_getConsumablesBtn );
        getConsumablesBtn.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v )
            {
                // The digital speedometer coding must be available on all versions of the selected car
                final String nameOfCodingDigitalTacho = getString( R.string.CodingStrings_PossibilityName_BC_DIGITAL_V );
                // The check receives the coding name and this two-entry value list, and its
                // boolean result alone decides between navigating and showing the popup.
                final ArrayList<String> namesOfValuesForDigitalTacho = new ArrayList<String>();
                namesOfValuesForDigitalTacho.add( getString( R.string.CodingStrings_Value_aktiv ) );
                namesOfValuesForDigitalTacho.add(  getString( R.string.CodingStrings_Value_nicht_aktiv ) );
                if ( CodingECUV.isCodingCompatibleToAllVersionsOfCurrentlySelectedCar( nameOfCodingDigitalTacho, namesOfValuesForDigitalTacho ) )
                    Cockpit_Introduction_Coding_Screen.this.gotoScreenWithModelGuard( Cockpit_Consumable_Coding_Screen.class );
                else
                    Cockpit_Introduction_Coding_Screen.this.showPopup( Cockpit_Introduction_Coding_Screen.this.getString( R.string.Settings_infoL ),
                                                                        Cockpit_Introduction_Coding_Screen.this.getString( R.string.Consumable_coding_guard ) );

            }
        } );

        this.initStandardizedScreenElements();
        refreshScreen();
    }


    @Override
    public void refreshScreen()
    {
        super.refreshScreen();
        // In full mode the container is hidden. In lite mode nothing here changes its visibility,
        // so it keeps the state the layout or an earlier refresh gave it.
        if ( MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike() ) {
            descriptionTV.setText( this.getString( R.string.IntroScreen_coding_description_full ) );
            getConsumablesBtnContainer.setVisibility( View.GONE );
        }
        else
            descriptionTV.setText( this.getString( R.string.IntroScreen_coding_description_lite ) );
    }
}
