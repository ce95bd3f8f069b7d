/*
 * Builds one page of the intro slideshow from its page number and the active vehicle brand. create
 * stores the number in the fragment's arguments, and onCreate reads it back into mPageNumber.
 * onCreateView then hands off to initializeCurrentPage, which inflates the BMW or Mercedes layout
 * for that page. The closing page (index 5, or index 4 for Mercedes) inflates nothing: it marks
 * the intro as shown in the shared MainDataManager and opens Home_Screen instead.
 */
package com.nordeNix.Screens.Intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Home.Home_Screen;

public class IntroScreenSlidePageFragment extends Fragment {

  // FRAGMENT ATTRIBUTE NAME
  public static final String ARG_PAGE = "Intropage";

  // DIE AKTUELL BESUCHTE SEITE
  private int mPageNumber;

  /**
   * The stage values 0 to 5 are the same page numbers that initializeCurrentPage tests.
   */
  private static final int INTRO_STAGE_1 = 0;
  private static final int INTRO_STAGE_2 = 1;
  private static final int INTRO_STAGE_3 = 2;
  private static final int INTRO_STAGE_4 = 3;
  private static final int INTRO_STAGE_5 = 4;
  private static final int INTRO_STAGE_6 = 5;

  /**
   * An empty public constructor lets the framework recreate the fragment, so the page number
   * travels in the arguments bundle rather than through a constructor.
   */
  public IntroScreenSlidePageFragment() {
  }

  /**
   * Factory method for this fragment class. Constructs a new fragment for the given page number.
   * ERZEUGER METHODE
   */
  public static IntroScreenSlidePageFragment create(int pageNumber) {

    // Putting the page number into the arguments lets onCreate read it again after the fragment is
    // recreated.
    IntroScreenSlidePageFragment fragment = new IntroScreenSlidePageFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_PAGE, pageNumber);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // MERKE DIE SEITENNUMMER
    try {
      // If no arguments were set, getArguments() returns null and this call throws, so the catch
      // falls back to page 0.
      mPageNumber = getArguments().getInt(ARG_PAGE);
    } catch (Exception e) {
      mPageNumber = 0;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // INFLATE DIE ENTSPRECHENDE LAYOUT XML
    ViewGroup rootView = initializeCurrentPage(inflater, container, savedInstanceState);
    return rootView;
  }

  public ViewGroup initializeCurrentPage(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup rootView = null;

    // =================================================================================================
    if (mPageNumber == 0) {
      // The two brand checks are independent. If neither is true, rootView stays null; if both
      // were true, the Mercedes layout assigned second would be returned.
      if (DiagConstants.isBMW()) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_1, container, false);
      }
      if (DiagConstants.isMB()) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_1_mercedes, container, false);
      }
    }
    // =================================================================================================
    if (mPageNumber == 1) {
      if (DiagConstants.isBMW()) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_2, container, false);
      }
      if (DiagConstants.isMB()) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_2_mercedes, container, false);
      }
    }
    // =================================================================================================
    if (mPageNumber == 2) {
      if (DiagConstants.isBMW()) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_3, container, false);
      }
      if (DiagConstants.isMB()) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_3_mercedes, container, false);
      }
    }
    // =================================================================================================
    if (mPageNumber == 3) {
      if (DiagConstants.isBMW()) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_4, container, false);
      }
      // For Mercedes, index 3 shows the layout named page_5_mercedes, so the Mercedes content
      // pages run from 0 to 3.
      if (DiagConstants.isMB()) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_5_mercedes, container, false);
      }
    }
    // =================================================================================================
    if (mPageNumber == 4) {
      if (DiagConstants.isBMW()) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_5, container, false);
      }
      if (DiagConstants.isMB()) {
        // MERCEDES: INTRO IST HIER ZU ENDE
        //       ==> HOMESCREEN ANZEIGEN
        MainDataManager.mainDataManager.introScreenHasBeenShown = true;
        Intent openStartingHomeScreen = new Intent(getActivity(), Home_Screen.class);
        startActivity(openStartingHomeScreen);
        // Resetting to 0 makes getPageNumber report 0 after the hand-off to the home screen;
        // rootView is still null when it is returned.
        mPageNumber = 0;
      }
    }
    // =================================================================================================
    if (mPageNumber == 5) {
      // MERKE DIR ALS ERLEDIGT -> JETZT NUR NOCH HOMESCREEN ANZEIGEN WENN WIR WIEDER ZURÜCK IN DIE APP SPRINGEN
      MainDataManager.mainDataManager.introScreenHasBeenShown = true;
      Intent openStartingHomeScreen = new Intent(getActivity(), Home_Screen.class);
      startActivity(openStartingHomeScreen);
      mPageNumber = 0;
    }
    // =================================================================================================
    return rootView;
  }

  /**
   * Returns the page index, which drops to 0 once a closing page has launched Home_Screen.
   */
  public int getPageNumber() {
    return mPageNumber;
  }
}
