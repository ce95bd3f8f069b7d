package com.nordeNix.Screens.SelectFahrzeug;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;

/**
 * 
 * Diese Klasse stellt alle Fahrzeug-Kategorien dar.
 * 
 *
 */
public class Select_FahrzeugKategory_F extends SherlockListFragment
{
  private static final boolean DEBUG = true;
  
  MainDataManager mainDataManager;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Logs the class name with the method name read from stack frame 2; moving this call into a
    // helper method would add a frame and log the helper's name instead.
    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
    mainDataManager = MainDataManager.mainDataManager;
    
    /* Ein Array der Fahrzeug Kategorien Namen erstellen */
    
    int n = mainDataManager.allFahrzeugKategorien.size();
    
    // One name per category, in list order, so a clicked position is the category index handed to
    // the model fragment.
    String [] fahrzeugKategorienNamen = new String[n];
    for(int i = 0; i<n; i++)
    {
      // For MB and VW the first category also shows the last chosen model, so a category "A" with
      // model "B" reads "A / B".
      if((DiagConstants.isMB() || DiagConstants.isVW()) && (i == 0))
      {
        // A category index of -1 means nothing has been chosen yet; the null check keeps the name
        // lookup away from a missing model.
        if((mainDataManager.ausgewahlteFahrzeugKategorieIndex >= 0) && (mainDataManager.workableModell != null))
        {
          fahrzeugKategorienNamen[i] = mainDataManager.allFahrzeugKategorien.get(i).name +" / "+mainDataManager.workableModell.name;          
        }
        else
        {
          fahrzeugKategorienNamen[i] = mainDataManager.allFahrzeugKategorien.get(i).name;          
        }
      }
      else
      {
        fahrzeugKategorienNamen[i] = mainDataManager.allFahrzeugKategorien.get(i).name;
      }
    
    }
    
    ArrayAdapter<String> adapter =
            new ArrayAdapter<>(getActivity(),
            		R.layout.fahrzeug_kategory_list_item, fahrzeugKategorienNamen);
    
    setListAdapter(adapter); // Adapter mit den Namen der Fahrzeug-Kategorien besetzen
  }
  
  /**
   * Wenn ein Fahrzeugkategorie-Item von der Liste angeklaend wird, bringt man alle entsprechede Modelle
   * in den Fragment Modelle : Select_FahrzeugModell_F.java zur Anzeige.
   * 
   */
  @Override
  public void onListItemClick(ListView l, View v, final int position, long id)
  {
    /* ListView Info zum Debuggen */
    Log.i("FragmentList", "Item clicked: " + id );
    MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
    
    
    /* Das gewaehlte Item von Adapter lesen */
    String item = (String) getListAdapter().getItem(position);

    
    
    /* Fragment finden, in dem alle Modelle von ausgewaehlter Fahrzeug-Kategorie angezeightwerden soll */
    
    // Das Objekt von neben lelgenenen Fragment Modell
    Select_FahrzeugModell_F fragment = (Select_FahrzeugModell_F)getFragmentManager().
        findFragmentById(R.id.detailFragment);
    // isInLayout() is true only for a fragment placed by the layout XML; otherwise a click changes
    // nothing here.
    if (fragment != null && fragment.isInLayout())
    {
      /* Wenn gefunden, dann Fahrzeug-Modelle vom Kategori anzeigen, mit ListenNummer anrufen. */
      fragment.showAllModellsOfFahrzeugKategory(position);
    }
  }
}
