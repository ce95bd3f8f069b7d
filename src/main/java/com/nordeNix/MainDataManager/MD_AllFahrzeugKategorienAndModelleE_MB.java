/*
 * Builds the Mercedes-only table of vehicle categories (FahrzeugKategorie), each holding its
 * models (FahrzeugModell), in the allElements list inherited from the superclass. The constructor
 * first gives allElements a new empty list and then runs the overridden init method, which appends
 * every entry in source order. The first entry is a universal category with three models. Each
 * later entry is one vehicle series with a single "all/alle" model. Every model receives the same
 * base-vehicle list passed to the constructor, so all entries share that one list object.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.FahrzeugKategorie;
import com.nordeNix.DataClasses.FahrzeugModell;

import java.util.ArrayList;
import java.util.List;

/**
 * Liste aller Fahrzeugtypen inkl. der Fahrzeugmodelle
 * NUR FUER MERCEDES
 *
 */
public class MD_AllFahrzeugKategorienAndModelleE_MB extends MD_AllFahrzeugKategorienAndModelle
{
	/**
	 * Fills allElements by appending only, never clearing it, so a second call on the same
	 * instance would add every category again after the first set. Each block creates a category,
	 * appends it to allElements, and then appends its models to that category's fahrzeugModelle
	 * list. A category is therefore already in allElements before it has any models.
	 */
	@Override
	void initAllFahrzeugKategorienAndModelle(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX)
	{
		// Only this category's label and its three model labels go through
		// MD_AllTexts.getTranslation. The series labels and the "all/alle" model names below are
		// passed as literal strings and are never translated.
		FahrzeugKategorie fahrzeugKategorieUniversal = new FahrzeugKategorie(MD_AllTexts.getTranslation("Universal / Zuletzt ausgewählt"));
		// Because the constructor starts from an empty list, this category ends up at index 0 of
		// allElements, ahead of every series.
		allElements.add(fahrzeugKategorieUniversal);
		{
			// All three universal models get the same numbers, 100 and 0, so they differ only by
			// their translated label. They are stored in fahrzeugModelle in this order: old
			// models, new models, last read vehicle.
			FahrzeugModell fahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("Universal alte Modelle: 203, 209, 211, ..."), 100, 0, allBaseFahrzeugeX);
    		fahrzeugKategorieUniversal.fahrzeugModelle.add(fahrzeugModell);
			FahrzeugModell fahrzeugModell2 = new FahrzeugModell(MD_AllTexts.getTranslation("Universal neue Modelle: 204, 205, 212, ..."), 100, 0, allBaseFahrzeugeX);
			fahrzeugKategorieUniversal.fahrzeugModelle.add(fahrzeugModell2);
			// This third entry is built exactly like the other two. Nothing in this method links
			// it to any vehicle that was actually read before.
			FahrzeugModell fahrzeugModell3 = new FahrzeugModell(MD_AllTexts.getTranslation("Zuletzt ausgelesenes Fahrzeug"), 100, 0, allBaseFahrzeugeX);
			fahrzeugKategorieUniversal.fahrzeugModelle.add(fahrzeugModell3);
		}
		{
			// Series 117
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 117 - CLA Coupe");
			allElements.add(fahrzeugKategorie);
			// Each series model gets 9 as its first number and a running second number. That
			// number starts at 1 here and goes up by one per block in source order, ending at 36
			// in the last block. Since the universal category sits at index 0, each series' second
			// number equals its category's index in allElements. For example, Series 117 sits at
			// index 1 with 1.
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 1, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 163
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 163 - M Hatchback");
			allElements.add(fahrzeugKategorie);
			// Each series block follows the same three steps: create the category with its literal
			// label, append it, then append one "all/alle" model. Copying a block keeps that
			// shape.
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 2, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 164
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 164 - M Hatchback");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 3, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 166
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 166 - M Hatchback");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 4, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 170
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 170 - SLK Roadster");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 5, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 171
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 171 - SLK Roadster");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 6, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 172
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 172 - SLK Roadster");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 7, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 176
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 176 - A Class");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 8, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 197
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 197 - AMG/GT Roadster");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 9, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 199
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 199 - AMG/GT Roadster");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 10, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 203
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 203 - C Notchback/Van");
			allElements.add(fahrzeugKategorie);
			// Series 203 is the eleventh block after the universal entry, so its category sits at
			// index 11 and its model gets 11.
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 11, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 204
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 204 - C Notchback/Van");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 12, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 207
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 207 - E Coupe/Convertible");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 13, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 208
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 208 - C Coupe/Convertible");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 14, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 209
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 209 - C Coupe/Convertible");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 15, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 210
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 210 - E Notchback/Van");
			allElements.add(fahrzeugKategorie);
			// The series blocks run mostly in ascending series number. Their order here sets their
			// order in allElements, which is the only ordering this class gives them.
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 16, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 211
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 211 - E Notchback/Van");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 17, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 212
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 212 - E Notchback/Van");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 18, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 215
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 215 - S Class Coupe/Convertible");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 19, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 216
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 216 - S Class Coupe/Convertible");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 20, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 218
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 218 - CLS Coupe");
			allElements.add(fahrzeugKategorie);
			// Inserting a new block in the middle of the list moves every later category one index
			// further along. Their hard-coded second numbers stay the same, so they would no
			// longer match their index.
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 21, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 219
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 219 - CLS Coupe");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 22, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 220
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 220 - S Class Limousine");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 23, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 221
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 221 - S Class Limousine");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 24, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 222
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 222 - S Class Limousine");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 25, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 230
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 230 - SL Roadster");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 26, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 231
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 231 - SL Roadster");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 27, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 245
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 245 - B Class");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 28, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 246
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 246 - B Class");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 29, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 251
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 251 - R Limousine");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 30, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 463
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 463 - G Hatchback/Convertible");
			allElements.add(fahrzeugKategorie);
			// Series 463 is block 31, and its model gets 31, which still matches its index in
			// allElements.
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 31, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 639
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 639 - Viano/Vito");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 32, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 906
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 906 - Sprinter");
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 33, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series X204
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series X204 - GLK Hatchback");
			// The X204 label breaks the otherwise purely numeric series labels, but it is built
			// the same way. Its model gets 34.
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 34, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 203 old
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 203 old (only with special adapter)");
			// This block and the next use the same label string. The only difference between their
			// models is the second number, 35 here and 36 below.
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 35, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
		{
			// Series 203 old
			FahrzeugKategorie fahrzeugKategorie = new FahrzeugKategorie("Series 203 old (only with special adapter)");
			// The last block gives its model 36, the highest running number in this method. With
			// the universal category included, allElements ends up holding 37 categories.
			allElements.add(fahrzeugKategorie);
			FahrzeugModell fahrzeugModell = new FahrzeugModell("all/alle", 9, 36, allBaseFahrzeugeX);
			fahrzeugKategorie.fahrzeugModelle.add(fahrzeugModell);
		}
	}

	/**
	 * The ECU list and the base-vehicle list are handed straight to the init method. The object is
	 * fully populated when the constructor returns.
	 */
	public MD_AllFahrzeugKategorienAndModelleE_MB(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX)
	{
		// The init method below calls allElements.add and never creates the list itself, so the
		// list must exist before that call. Assigning a fresh list also means this instance starts
		// empty, whatever the field held before.
		allElements = new ArrayList<>();

		// This runs an overridable method from inside the constructor. Any fields a subclass of
		// this class declares would not yet be set when it runs, so the init code should rely only
		// on its parameters and on allElements.
		initAllFahrzeugKategorienAndModelle(allECUsX, allBaseFahrzeugeX);
	}
}
