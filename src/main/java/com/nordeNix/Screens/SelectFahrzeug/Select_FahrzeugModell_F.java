/*
 * Shows the vehicle models of one category picked in the neighbouring category list and turns a
 * tap on a model into the shared current vehicle held in MainDataManager.
 * showAllModellsOfFahrzeugKategory stores the category index and fills the list. A tap goes
 * through selectVehicleAtPosition, which records the model and its indices and, depending on the
 * brand, may first show a compatibility dialog before finishOnListItemClick. finishOnListItemClick
 * builds a fresh WorkableModell, sends analytics values through Appboy and opens a spinner dialog
 * for the build year, whose OK button returns to the home screen. The listed category index and
 * the last build year live in fields between these calls, so a category must be shown before a tap
 * selects anything.
 */
package com.nordeNix.Screens.SelectFahrzeug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockListFragment;
import com.appboy.Appboy;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.FahrzeugModell;
import com.nordeNix.DataClasses.WorkableModell;
import com.nordeNix.MainDataManager.MD_AllBaujahre;
import com.nordeNix.MainDataManager.MD_AllTexts;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Utils.VerticalLabelView;

import java.util.ArrayList;

public class Select_FahrzeugModell_F extends SherlockListFragment
{
  private static final boolean DEBUG = true;
  
  /* Die Instanz der Klasse MainDataManager abfragen, die fuer den Datenaustausch zwischen Insanzen verfuegbar ist */
  final MainDataManager mainDataManager = MainDataManager.mainDataManager;

  
  /**
   * Holds the build year as a string, with "-" meaning none is known. It is reset in
   * finishOnListItemClick, overwritten by every spinner selection, and used to preselect the
   * previous year when the spinner opens.
   */
  private String selectedBuildYear = "-";
  
  /**
   * Index into mainDataManager.allFahrzeugKategorien of the category whose models are listed. Only
   * showAllModellsOfFahrzeugKategory sets it, and every tap reads its model from this category, so
   * the default 0 applies until that call.
   */
  private int aktuellerFahrzeugKategorieIndex;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Logs the class name together with a method name taken from the current thread's stack trace.
    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
  }

  
  @Override
  public void onResume()
  {
    super.onResume();
    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
    // Im Sidebar-Bereih Fahrzeugname zeigen, falls Fahrzeug schon gewaehlt wurde.
    FahrzeugModell tmpAusgewaehltesModell = mainDataManager.ausgewahltesFahrzeugModell;
    // The sidebar is only written when a model is already chosen; otherwise it keeps whatever text
    // it had.
    if(tmpAusgewaehltesModell != null)
    {
      VerticalLabelView selectedFahrzeugSideBarTV = (VerticalLabelView) getActivity().findViewById(R.id.sidebarText);
      selectedFahrzeugSideBarTV.setText(mainDataManager.ausgewahltesFahrzeugModell.name);
    }       
    
    
  }


  /**
   * Wir koennen zum Anfangsbildschirmm springen
   * 
   */
  private void returnToHomeScreen()
  {
    // Writes the chosen model name into the sidebar before switching, so the name stays visible on
    // the next screen. The cast below requires the host activity to be a SelectFahrzeug_screen.
    VerticalLabelView selectedFahrzeugSideBarTV = (VerticalLabelView) getActivity().findViewById(R.id.sidebarText);
    selectedFahrzeugSideBarTV.setText(mainDataManager.ausgewahltesFahrzeugModell.name);
    ((SelectFahrzeug_screen)getActivity()).gotoOtherScreen(0);
  }
   
  /**
   * Completes a selection once ausgewahltesFahrzeugModell has been set by selectVehicleAtPosition;
   * it must not run before that, because the new working model is built from that field.
   */
  private void finishOnListItemClick()
  {
    /* Baujahr des bisher gewaehlten Fahrzeugs merken, falls vorhanden */
    selectedBuildYear = "-";
    // The old working model's year is read here, before the next lines replace it, so the spinner
    // can reopen at it; for example a previous "2008" is preselected if the new year list contains
    // "2008".
    if(mainDataManager.workableModell != null)
      selectedBuildYear = mainDataManager.workableModell.buildYear;


    
    /* Ein poter (workableModell) wird nun mit ausgewaehltesFahrzeugModell gebaut */
    final WorkableModell tmpWorkableModell = new WorkableModell(mainDataManager.ausgewahltesFahrzeugModell);
    // Replaces the shared working model, so values set on the previous one are not carried over
    // except the year kept in selectedBuildYear.
    mainDataManager.workableModell = tmpWorkableModell;
    
    // Passes the listed category index so the working model's name can be adapted to that
    // category.
    mainDataManager.workableModell.adjustNameToKategoryNameIfRequired(aktuellerFahrzeugKategorieIndex);

    /* Baujahr anfragen */
    showSelectBuildYearAlert();
    
    // Holds the custom event name to log; an empty string means no event is sent.
    String ciAttributeSelectedCategory;
    
    // show() on the year dialog returns at once, so this analytics code runs while the dialog is
    // still open.
    if(DiagConstants.isBMW()) 
    {
      /*
       * Send custom event to Appboy.
       */
      
      String fahrzeugKategorie = mainDataManager.allFahrzeugKategorien.get(aktuellerFahrzeugKategorieIndex).name;
      // The model group string picks one fixed event name, e.g. "DS2 Mini" gives
      // CI_EVENT_HAS_SELECTED_CATEGORY_DS2_MINI; an unmatched group gives "" and only the category
      // attribute is sent.
      String modelGroup = mainDataManager.getCurrentlySelectedModelGroup();
      if(modelGroup.equals("DS2 E3X"))
        ciAttributeSelectedCategory = "CI_EVENT_HAS_SELECTED_CATEGORY_DS2_E3X";
      else if(modelGroup.equals("DS2"))
        ciAttributeSelectedCategory = "CI_EVENT_HAS_SELECTED_CATEGORY_DS2";
      else if(modelGroup.equals("DS2 Mini"))
        ciAttributeSelectedCategory = "CI_EVENT_HAS_SELECTED_CATEGORY_DS2_MINI";
      else if(modelGroup.equals("DS3 E LM"))
        ciAttributeSelectedCategory = "CI_EVENT_HAS_SELECTED_CATEGORY_DS3_E_LM";
      else if(modelGroup.equals("DS3 E FRM"))
        ciAttributeSelectedCategory = "CI_EVENT_HAS_SELECTED_CATEGORY_DS3_E_FRM";
      else if(modelGroup.equals("F models"))
        ciAttributeSelectedCategory = "CI_EVENT_HAS_SELECTED_CATEGORY_F_MODELS";
      else
        ciAttributeSelectedCategory = "";
      if(!ciAttributeSelectedCategory.equals(""))
        Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent(ciAttributeSelectedCategory);            
      // The category name is stored as a user attribute whether or not an event matched.
      Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_CATEGORY", fahrzeugKategorie);
    }
    
    if(DiagConstants.isMB())
    {
      /*
       * Send custom event to Appboy.
       */
      
      String fahrzeugKategorie = mainDataManager.allFahrzeugKategorien.get(aktuellerFahrzeugKategorieIndex).name;
      Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_CATEGORY", fahrzeugKategorie);

  
      if(mainDataManager.workableModell != null)
      {
        // Numeric groups 1, 2 and 3 map to three event names; any other value leaves the name
        // empty, so nothing is logged.
        int modelGroup = mainDataManager.workableModell.fahrzeugModell.getKategorieForCI_MB();
        ciAttributeSelectedCategory = "";
        switch (modelGroup)
        {
          case 1:
            ciAttributeSelectedCategory = "CI_EVENT_HAS_SELECTED_CATEGORY_211_MB"; break;
          case 2:
            ciAttributeSelectedCategory = "CI_EVENT_HAS_SELECTED_CATEGORY_212_MB"; break;
          case 3:
            ciAttributeSelectedCategory = "CI_EVENT_HAS_SELECTED_CATEGORY_210_MB"; break;
        }
        if(!ciAttributeSelectedCategory.equals(""))
          Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent(ciAttributeSelectedCategory);      
      }
    }
  }  
    
  /* Baujahr per Spinner in einem Dialog abfragen */
  private void showSelectBuildYearAlert()
  {
    /* Add years old MB */
    final ArrayList<String> oldYearsMB = new ArrayList<>();
    
    // Captured before the spinner exists, because selecting an item overwrites selectedBuildYear.
    final String lastBuildYear = selectedBuildYear;
    final String currentBaseModell = mainDataManager.ausgewahltesFahrzeugModell.baseFahrzeug.name;
    // The years offered come from the table for the chosen model's base vehicle; the listener
    // treats the entry at position 0 as a placeholder and never accepts it as a year.
    final String[] buildYearArray = MD_AllBaujahre.getBaujahreForBaseModellFromTable(currentBaseModell, mainDataManager.allBaujahrContainerForBaseModels);
     
    // For MB the years 1995 to 2004 mark older models; picking one of them shows a warning dialog
    // and logs a pre-2005 event.
    if(DiagConstants.isMB())
    {
      oldYearsMB.add("1995");
      oldYearsMB.add("1996");
      oldYearsMB.add("1997");
      oldYearsMB.add("1998");
      oldYearsMB.add("1999");
      oldYearsMB.add("2000");
      oldYearsMB.add("2001");
      oldYearsMB.add("2002");
      oldYearsMB.add("2003");
      oldYearsMB.add("2004");
    }
    
    final ArrayAdapter<String> adp = new ArrayAdapter<> (getActivity(), 
    		android.R.layout.simple_spinner_item, buildYearArray);
    // getPosition returns -1 when the remembered year is not in the array, for example when it is
    // still "-".
    final int positionOfLastBuildYear = adp.getPosition(lastBuildYear);
    final Spinner sp = new Spinner(getActivity());
    sp.setLayoutParams(new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    sp.setAdapter(adp);
    
    final int currentSelectedBuildYearPosition = positionOfLastBuildYear;
    sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
        selectedBuildYear = adp.getItem(position);
        // Position 0 is not accepted: the spinner jumps back to the remembered year's position.
        // For example, if "2008" sits at position 5 and the user picks 0, setSelection(5) triggers
        // this listener again and stores "2008".
        if(position != 0)
        {
          // Only real years reach the working model, so picking the placeholder leaves its
          // buildYear unchanged.
          mainDataManager.workableModell.buildYear = selectedBuildYear;
          // Check for older models MB
          if(DiagConstants.isMB() && oldYearsMB.contains(selectedBuildYear))
          {
            showAlertOldModelMB();
          }
	      // BMW and MB both store the year as a user attribute; only MB also logs the pre-2005
	      // event.
	      if(DiagConstants.isBMW()) Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_BUILD_YEAR", selectedBuildYear);
	      if(DiagConstants.isMB()) 
	      {
	        Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_BUILD_YEAR", selectedBuildYear);
	        if(oldYearsMB.contains(selectedBuildYear))
	          Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SELECTED_BUILD_YEAR_PRE_2005_MB");
	      }
        }
        else
        {
          sp.setSelection(currentSelectedBuildYearPosition);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });
    
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getString(R.string.SelectFahrzeug_inputBuildYearAlert_title));
    builder.setMessage(getString(R.string.SelectFahrzeug_inputBuildYearAlert_msg));
    // OK always leads back to the home screen, whether or not a year other than the placeholder
    // was picked.
    builder.setPositiveButton(getString(R.string.OK),new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        returnToHomeScreen();
      }
    });
    // The spinner becomes the dialog's custom view, shown below the message.
    builder.setView(sp);
    
    AlertDialog dialog = builder.create();
    dialog.show();
  }
  
  
  /* Older model warning MB */
  private void showAlertOldModelMB()
  {
    // Purely informational: the OK button only closes this dialog, and the year dialog beneath it
    // stays open.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getString(R.string.Settings_infoL));
    builder.setMessage(getString(R.string.SelectFahrzeug_oldModelMB_alert));
    builder.setPositiveButton(getString(R.string.OK),new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    
    AlertDialog dialog = builder.create();
    dialog.show();
  }
  


  
  
  
  
  /*
   * Show compatibility screen if DS3 is not implemented for this model yet.
   * If user confirms with Ok, original code is executed.
   */
  private void showCompatibilityScreen()
  {
    SelectFahrzeug_screen activity = (SelectFahrzeug_screen)getActivity();
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
    // The dialog is created first and then configured through the AlertDialog setters instead of
    // the builder.
    AlertDialog alertDialog = dialogBuilder.create();    
    alertDialog.setTitle(getString(R.string.SelectFahrzeug_CompatibilityTitle));
    String text = getString(R.string.SelectFahrzeug_CompatibilityText);
    alertDialog.setMessage(text);
    // The positive button continues the normal selection path; closing the dialog without a button
    // leaves the model and indices set but builds no new working model.
    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.SelectFahrzeug_inputBuildYearAlert_btn), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        finishOnListItemClick();
      }
    });
    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.AllScreens_orderAdapterNow_buttonTitle), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        ActionBar_Base_Screen actionBarScreen;
    	actionBarScreen = (ActionBar_Base_Screen)getActivity();
    	// The cast requires the host to extend ActionBar_Base_Screen; this button leaves the
    	// selection path and opens the adapter screen.
    	actionBarScreen.gotoOtherScreen(ActionBar_Base_Screen.Screen_Adapter);	
      }
    });
    alertDialog.show();
  }

  
  
  
  
  /*
   * Show compatibility screen BMW DS3 E83.
   * If user confirms with Ok, original code is executed.
   */
  private void showCompatibilityScreen_E83()
  {
    SelectFahrzeug_screen activity = (SelectFahrzeug_screen)getActivity();
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
    AlertDialog alertDialog = dialogBuilder.create();    
    alertDialog.setTitle(getString(R.string.SelectFahrzeug_CompatibilityTitle));
    // Same dialog as showCompatibilityScreen, differing only in its E83-specific message text.
    String text = getString(R.string.SelectFahrzeug_CompatibilityText_E83);
    alertDialog.setMessage(text);
    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.SelectFahrzeug_inputBuildYearAlert_btn), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        finishOnListItemClick();
      }
    });
    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.AllScreens_orderAdapterNow_buttonTitle), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        ActionBar_Base_Screen actionBarScreen;
    	actionBarScreen = (ActionBar_Base_Screen)getActivity();
    	actionBarScreen.gotoOtherScreen(ActionBar_Base_Screen.Screen_Adapter);	
      }
    });
    alertDialog.show();
  }

  
  
  
  
  /*
   * Go to shop to order Adapter.
   */
  public void gotoAdapterShopPage()
  {
	  Intent intent;
	  String langStr, uriString, bmw_mercedes;
	  Uri uri;
	  
	  // The localized language part is placed directly before the first path segment and the brand
	  // word after "android-".
	  langStr = getString(R.string.Common_shopLanguageSubdomain);
	  bmw_mercedes = "mercedes";
	  // The brand word is "bmw" for BMW and "mercedes" for every other brand.
	  if(DiagConstants.isBMW()) bmw_mercedes = "bmw";
	  uriString = String.format("http://www.adapter-shop.example/%sadapter/android-%s/", langStr, bmw_mercedes);
	  uri = Uri.parse(uriString);
	  // ACTION_VIEW lets the system pick an app that can open the web address.
	  intent = new Intent(Intent.ACTION_VIEW, uri);
	  startActivity(intent);
  }
  
@Override
  public void onListItemClick(ListView l, View v, final int position, long id)
  {
    // The selection logic sits in its own public method so it can also run without a tap, as
    // showAllModellsOfFahrzeugKategory does for MB categories with a single model.
    selectVehicleAtPosition(position);
  }
  
  public void selectVehicleAtPosition(int position)
  {
    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
    // Clears the previous selection first; position indexes the models of the listed category and
    // must be within its range.
    mainDataManager.resetFahrzeugAuswahlAndIdentifiedMotor();
    
    /* Das entsprechende Modell wird in mainDataManager gesetzt */
    mainDataManager.ausgewahltesFahrzeugModell = mainDataManager.allFahrzeugKategorien.get(aktuellerFahrzeugKategorieIndex).fahrzeugModelle.get(position); 
    
   /* Spezialloesung bei MB
    *    - Auswahl von Nr.3 Fahrzeug (letztes Fahrzeug)
    */
    if(DiagConstants.isMB())
    {
      // Category 0, position 2 is the "last vehicle" row built in
      // showAllModellsOfFahrzeugKategory. It reuses the existing working model, sets its ECU
      // selection to 1 and returns home without updating the indices or asking for a year.
      if((aktuellerFahrzeugKategorieIndex == 0) && (position == 2)) // Nr.3 Fahrzeug : Kategorie 0 und Position 2
      {
        mainDataManager.workableModell.ECUSelectionForDiag = 1;
        returnToHomeScreen();
      }
      else // all other cars MB
      {
        mainDataManager.ausgewahltesFahrzeugModellIndex = position; 
        mainDataManager.ausgewahlteFahrzeugKategorieIndex = aktuellerFahrzeugKategorieIndex;
        finishOnListItemClick();
      }
    }
    // The brand checks are separate ifs; for BMW the E83 test comes first, so an E83 model gets
    // the E83 text even if it is also not DS3-compatible.
    if(DiagConstants.isBMW())
    {
      /* Spezialloesung bei BMW: Kompatibilitaetshinweis fuer E83 und nicht DS3-kompatible Modelle */
      mainDataManager.ausgewahltesFahrzeugModellIndex = position; 
      mainDataManager.ausgewahlteFahrzeugKategorieIndex = aktuellerFahrzeugKategorieIndex;
      if(mainDataManager.ausgewahltesFahrzeugModell.baseFahrzeug.name.contains("E83"))
      {
    	showCompatibilityScreen_E83();
      }
      else if(!mainDataManager.ausgewahltesFahrzeugModell.isDS3Compatible())
      {
    	showCompatibilityScreen();
      }
      else
        finishOnListItemClick();
    }
    if(DiagConstants.isBMWBike())
    {
      mainDataManager.ausgewahltesFahrzeugModellIndex = position; 
      mainDataManager.ausgewahlteFahrzeugKategorieIndex = aktuellerFahrzeugKategorieIndex;
      finishOnListItemClick();
    }    
    if(DiagConstants.isVW())
    {
      mainDataManager.ausgewahltesFahrzeugModellIndex = position; 
      mainDataManager.ausgewahlteFahrzeugKategorieIndex = aktuellerFahrzeugKategorieIndex;
      finishOnListItemClick();
    }
  }

  
  
  /**
   * 
   * Diese Funktion ist fuer Darstellung der Modelle der neu ausgewaehtle Fahrzeug Kategorie zustaendig. Diese Funktion wird von Fragment Kategorie F.java angerufen.
   * 
   * @param fahrzeugKategoryIndex     Der Kategoriel-Index, der daraufhin alle Modelle der Kategorie ermittelt.
   *                                  Position des Items wird von innerhalb Kategorie Modul uebergeben.
   */
  public void showAllModellsOfFahrzeugKategory(int fahrzeugKategoryIndex)
  {   
    // Stored first because selectVehicleAtPosition, called just below for single-model MB
    // categories, reads this field.
    aktuellerFahrzeugKategorieIndex = fahrzeugKategoryIndex;
    if(DiagConstants.isMB())
    {
      // An MB category with one model selects it at once, and the list below is still built.
      if(mainDataManager.allFahrzeugKategorien.get(aktuellerFahrzeugKategorieIndex).fahrzeugModelle.size() == 1)
      {
        // No listing to new screen because list contains only one entry.
	    selectVehicleAtPosition(0);
	  }
	}
    
    int n = mainDataManager.allFahrzeugKategorien.get(fahrzeugKategoryIndex).fahrzeugModelle.size(); // Die Anzahl Modelle
    if(DiagConstants.isMB()) // Angepasste Anzahl
    {
      // With no previous MB selection (either index -1), category 0 drops its last entry, the
      // "last vehicle" slot; for example three models give only two rows.
      if((mainDataManager.ausgewahlteFahrzeugKategorieIndex == -1) || (mainDataManager.ausgewahltesFahrzeugModellIndex == -1))
      {
        if(aktuellerFahrzeugKategorieIndex == 0) n = n-1;
      }
    }
    String [] fahrzeugModellNamen = new String[n]; // Die Namen der Modelle des Fahrzeug-Kategoris
    for(int i = 0; i<n; i++)
    {
      // For MB or VW, row 2 of category 0 shows "Last: " plus the working model's name once a
      // category has been selected, using the translated word from MD_AllTexts.
      if((DiagConstants.isMB() || DiagConstants.isVW()) && (aktuellerFahrzeugKategorieIndex == 0) && (i == 2))
      {
        // Wenn MB UND Kategori == 0 UND Position == 2 -> Fahrzeug Nr.3 von hintern. Name soll gegeben werden.
        if(mainDataManager.ausgewahlteFahrzeugKategorieIndex >= 0)
        {
          fahrzeugModellNamen[i] = String.format("%s: %s", MD_AllTexts.getTranslation("Last"), mainDataManager.workableModell.name);
        }
        else
          fahrzeugModellNamen[i] = mainDataManager.allFahrzeugKategorien.get(fahrzeugKategoryIndex).fahrzeugModelle.get(i).name;
      }
      else
        fahrzeugModellNamen[i] = mainDataManager.allFahrzeugKategorien.get(fahrzeugKategoryIndex).fahrzeugModelle.get(i).name;
    }
    
    /* Adapter erstellen mit allen Namen der gewaehlte Modell-Kategoris */
    
    /* 
     *   Customization of the define cell layout is made in own XML
     *   ([project]/res/layout)
     */
    ArrayAdapter<String> adapter =
            new ArrayAdapter<>(getActivity(),
                    R.layout.fahrzeug_kategory_list_item, fahrzeugModellNamen);
    
    // Names keep the model order, so a tapped position maps directly to the same index in
    // fahrzeugModelle.
    setListAdapter(adapter); // Adapter mit den Namen der Modelle des ausgewaehlten Fahrzeug-Kategori besetzen
  }
  
}
