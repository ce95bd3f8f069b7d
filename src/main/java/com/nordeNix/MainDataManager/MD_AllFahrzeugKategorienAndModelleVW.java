/*
 * Builds a fixed, in-memory catalogue of vehicle categories, each holding an ordered list of
 * vehicle models, with every name except the catch-all label written as a string literal. The
 * constructor first gives allElements a fresh list and then runs
 * initAllFahrzeugKategorienAndModelle, which appends 23 categories in a fixed order. Each category
 * starts with a translated catch-all model followed by its named models. Every model receives the
 * same allBaseFahrzeugeX list that was passed into the constructor.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.FahrzeugKategorie;
import com.nordeNix.DataClasses.FahrzeugModell;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the concrete category data for MD_AllFahrzeugKategorienAndModelle; the allElements list
 * it fills is declared in that superclass, not here.
 */
public class MD_AllFahrzeugKategorienAndModelleVW extends MD_AllFahrzeugKategorienAndModelle {
    /**
     * Appends categories to allElements and never clears it, so calling it twice on one instance
     * would list every category twice. Each block follows the same pattern: create a
     * FahrzeugKategorie, add it to allElements, then add models to its fahrzeugModelle list.
     * Adding the category before its models works because allElements stores the reference, so
     * models added afterwards appear in the category already listed.
     */
    void initAllFahrzeugKategorienAndModelle(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX) {
        // First block. The same tmpFahrzeugKategorie and tmpFahrzeugModell variables are
        // reassigned in every later block, so each add must happen before the next reassignment or
        // the previous object is dropped without being stored.
        FahrzeugKategorie tmpFahrzeugKategorie = new FahrzeugKategorie("Audi A3");
        allElements.add(tmpFahrzeugKategorie);
        FahrzeugModell tmpFahrzeugModell;
        // Catch-all entry placed at index 0 of every category's model list. Its name comes from
        // MD_AllTexts.getTranslation("all/alle") rather than a literal, and its second argument is
        // 0 in every block while the named models use 7 to 13. Its third argument equals the one
        // used by the named models of the same category, here 1.
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 1, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        // Named models of one category share its third argument, and several can sit under one
        // category, as here where two entries both use 7 and 1.
        tmpFahrzeugModell = new FahrzeugModell( "Audi A3 (8P)", 7, 1, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi A3 Cabrio (8P)", 7, 1, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Audi A4");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 2, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi A4 (8E)", 7, 2, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi A4 Cabrio (8E)", 7, 2, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Audi A6");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 3, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi A6 (4F)", 7, 3, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The third argument is not unique per category: this block reuses 1 from the first block,
        // and the next two blocks reuse 2 from the second, so that value alone does not identify a
        // category.
        tmpFahrzeugKategorie = new FahrzeugKategorie("Audi RS3");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 1, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi RS3 (8P)", 8, 1, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Audi RS4");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 2, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi RS4 (8E)", 8, 2, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Audi S3");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 1, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi S3 (8P)", 7, 1, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Audi S4");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 2, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi S4 (8E)", 7, 2, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Largest block: the catch-all plus three named models gives this category four entries,
        // all with third argument 4 and the named ones with second argument 7.
        tmpFahrzeugKategorie = new FahrzeugKategorie("Audi TT");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 4, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi TT (8J)", 7, 4, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi TTRS (8J)", 7, 4, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Audi TTS (8J)", 7, 4, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // From here the third argument continues upward from 5. Some values are shared: 5 appears
        // here and again further down, and 6 is used by the next two blocks.
        tmpFahrzeugKategorie = new FahrzeugKategorie("Seat Altea");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 5, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Seat Altea (5P)", 10, 5, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Seat Altea XL (5P)", 10, 5, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Seat Cordoba");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 6, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Seat Cordoba (6L)", 12, 6, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Seat Ibiza");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 6, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Seat Ibiza (6L)", 10, 6, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Seat Leon");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 7, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Seat Leon II (1P)", 9, 7, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Seat Toledo");
        allElements.add(tmpFahrzeugKategorie);
        // Reuses 5 from the block that opened this group, so two categories that are not adjacent
        // share that third argument.
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 5, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Seat Toledo III (5P)", 11, 5, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Skoda Octavia");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 8, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Skoda Octavia II (1Z)", 13, 8, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Skoda Superb");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 9, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Skoda Superb II (3T)", 12, 9, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("Skoda Yeti");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 10, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "Skoda Yeti (5L)", 10, 10, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("VW Beetle");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 11, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "VW Beetle (5C)", 9, 11, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "VW Beetle Cab (5C)", 9, 11, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("VW Caddy");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 12, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "VW Caddy (2K)", 8, 12, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("VW Golf Plus");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 13, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "VW Golf Plus (5M)", 12, 13, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("VW Golf V");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 14, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "VW Golf V (1K)", 9, 14, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("VW Jetta V");
        allElements.add(tmpFahrzeugKategorie);
        // Shares third argument 14 with the preceding category, but its named model uses second
        // argument 10 instead of 9. Two categories can therefore match on the third argument yet
        // differ on the second.
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 14, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "VW Jetta V (1K)", 10, 14, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugKategorie = new FahrzeugKategorie("VW Passat");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 15, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "VW Passat B6 (3C)", 9, 15, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "VW Passat B7 (3C)", 9, 15, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Last block, ending the sequence at third argument 16. A category added after it needs
        // its own add to allElements and its own catch-all entry at index 0 to match every other
        // block.
        tmpFahrzeugKategorie = new FahrzeugKategorie("VW Touran");
        allElements.add(tmpFahrzeugKategorie);
        tmpFahrzeugModell = new FahrzeugModell( MD_AllTexts.getTranslation("all/alle"), 0, 16, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        tmpFahrzeugModell = new FahrzeugModell( "VW Touran I (1T)", 9, 16, allBaseFahrzeugeX );
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    }

    /**
     * allBaseFahrzeugeX is passed on to every FahrzeugModell built during initialization, so all
     * models receive the same list reference.
     */
    public MD_AllFahrzeugKategorienAndModelleVW(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX) {
        // Must run before the init call. initAllFahrzeugKategorienAndModelle only appends to
        // allElements, so this assignment gives each instance its own empty list, which afterwards
        // holds exactly the 23 categories.
        allElements = new ArrayList<>();

        // Called from the constructor, so the catalogue is complete as soon as the object exists;
        // allECUsX is forwarded together with the vehicle list.
        this.initAllFahrzeugKategorienAndModelle(allECUsX, allBaseFahrzeugeX);
    }
}
