/*
 * Builds a fixed catalogue of vehicle categories and their models and stores it in the inherited
 * allElements list. The constructor first gives allElements a new ArrayList, then runs
 * initAllFahrzeugKategorienAndModelle, which appends 43 FahrzeugKategorie objects in source order
 * and fills each one's fahrzeugModelle list. Each model gets a name string, two integers and the
 * caller's base-vehicle list, then ECU slots from the caller's ECU list, before it joins the
 * category being filled. No input is read at run time apart from those two lists and the
 * translation lookups, so the catalogue is the same on every construction.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.FahrzeugKategorie;
import com.nordeNix.DataClasses.FahrzeugModell;

import java.util.ArrayList;
import java.util.List;

/**
 * A subclass made of data: its only logic is building FahrzeugKategorie and FahrzeugModell objects
 * and appending them to the inherited allElements field. Nothing here sorts, searches or
 * deduplicates. The order of the statements below is the order of the resulting lists, and two
 * entries with the same text are still two separate objects. A new category or model is added by
 * copying one of the blocks below and placing it where it should appear in the list.
 */
public class MD_AllFahrzeugKategorienAndModelleBMW extends MD_AllFahrzeugKategorienAndModelle {

    /**
     * Fills allElements in one straight pass with no loops or branches, so the order of statements
     * is the data order. The method has package-private access and is called from the constructor
     * after allElements has been created. It uses a pair of reusable local references: a category
     * is created and appended, then each model is created, given its ECU slots and appended to
     * that category, until the next category replaces the reference. Both parameters go unchanged
     * into every FahrzeugModell constructor and every addECUToEngineKategory call, so each model
     * receives the same two list objects.
     */
    void initAllFahrzeugKategorienAndModelle(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX) {

        // Acts as a cursor for the category now being filled. Every fahrzeugModelle.add below goes
        // to whatever category this variable holds at that moment. A new model block placed before
        // its category's constructor line would therefore join the previous category without any
        // error. Reassigning it does not affect categories already appended, because allElements
        // keeps its own reference to each one.
        FahrzeugKategorie tmpFahrzeugKategorie;
        // Reassigned with a brand-new object for every entry, so models never share state through
        // this variable. Once a model is added to a category, the category's list holds its own
        // reference, and the next assignment here leaves that model unchanged.
        FahrzeugModell tmpFahrzeugModell;

        // First category, and the only one that has no leading "all/alle" entry. All three of its
        // models pass 0 as the last integer. No other model in the file passes 0 in that position:
        // the other categories use values from 1 to 31.
        tmpFahrzeugKategorie = new FahrzeugKategorie("Universal");
        // The category is appended before any model is added to it. This order works because
        // ArrayList.add stores the object reference, so models added later through
        // tmpFahrzeugKategorie.fahrzeugModelle can be seen through allElements as well. Appending
        // the category after filling it would give the same final state.
        allElements.add(tmpFahrzeugKategorie);

        // The name goes through MD_AllTexts.getTranslation, so the model receives whatever string
        // that call returns, not the literal text. The literal must match the key that the text
        // table expects, character for character. All three Universal models pass 13 and 0 as
        // their integers.
        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("Universal new - new models only"), 13, 0,  allBaseFahrzeugeX);
        // Index 0 is attached to every model in the file. This model also receives index 1 on the
        // next line. Both calls read from the same allECUsX list, so which ECUs end up in each
        // slot is decided inside addECUToEngineKategory, not here.
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        // Index 1 is added to only four models: the three Universal entries and the 7 (F01) model
        // further down. A model that leaves out this call has only slot 0 filled by this class.
        tmpFahrzeugModell.addECUToEngineKategory(1, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The commas, spaces and series codes inside this string are all part of the text given to
        // getTranslation. Changing the wording of the literal changes the key being looked up, not
        // just how the entry reads.
        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("Universal old - E46,E38,E39,E50,E53,E83,E85,..."), 13, 0,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugModell.addECUToEngineKategory(1, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The last Universal entry. Like the two before it, it gets ECU indices 0 and 1 before it
        // is added, which leaves the Universal category with three models.
        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("Universal FMT - F-Modelle"), 13, 0,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugModell.addECUToEngineKategory(1, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Ten models, all passing 1 as the last integer. The value is used by no other category.
        // For most of the file, each category uses its own value in this position, but several
        // categories shown below share one.
        tmpFahrzeugKategorie = new FahrzeugKategorie("1 (E81, E87)");
        allElements.add(tmpFahrzeugKategorie);

        // Every category after Universal starts with this same pattern: the translated "all/alle"
        // name, 0 as the first integer and the category's own value as the second. It is the only
        // kind of entry that passes 0 first. Because the key is looked up once per category, the
        // translation call runs 42 times in all.
        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 1,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        
        // Unlike the entries above, this name is a plain literal and is not translated. Its
        // "alle/all" suffix is therefore fixed text in both languages. This applies to every
        // non-"all/alle" model after the Universal block.
        tmpFahrzeugModell = new FahrzeugModell("116 i   alle/all", 5, 1,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        
        tmpFahrzeugModell = new FahrzeugModell("116 d   alle/all", 5, 1,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        
        tmpFahrzeugModell = new FahrzeugModell("118 d   alle/all", 5, 1,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        
        tmpFahrzeugModell = new FahrzeugModell("118 i   alle/all", 5, 1,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        
        tmpFahrzeugModell = new FahrzeugModell("120 d   alle/all", 5, 1,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        
        tmpFahrzeugModell = new FahrzeugModell("120 i   alle/all", 5, 1,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        
        tmpFahrzeugModell = new FahrzeugModell("123 d   alle/all", 5, 1,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        
        tmpFahrzeugModell = new FahrzeugModell("130 i   alle/all", 5, 1,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
        
        // This name has four spaces before "alle/all", where the other entries in this category
        // have three. It passes 4 where its siblings pass 5. The whitespace is part of the string
        // and is kept exactly as written.
        tmpFahrzeugModell = new FahrzeugModell("2.0    alle/all", 4, 1,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Eight models with 2 as the last integer. Apart from the leading "all/alle" entry, each
        // one passes 5. The object names overlap with 1 (E81, E87) in several places, such as "118
        // d" and "120 i". These are still new objects, so editing one category leaves the other
        // untouched.
        tmpFahrzeugKategorie = new FahrzeugKategorie("1 Cabriolet (E88)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 2,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Same name text as the 1 (E81, E87) entry, but a separate FahrzeugModell with 2 instead
        // of 1 as its last integer. Nothing links the two.
        tmpFahrzeugModell = new FahrzeugModell("118 d   alle/all", 5, 2,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("118 i   alle/all", 5, 2,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("120 d   alle/all", 5, 2,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("120 i   alle/all", 5, 2,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("123 d   alle/all", 5, 2,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("125 i   alle/all", 5, 2,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("135 i   alle/all", 5, 2,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Seven models with 3 as the last integer. The first integers vary more here than in most
        // categories: entries pass 5, 4 or 8 depending on the name. For example, "125i" and "128i"
        // pass 4, while "135 i" passes 5.
        tmpFahrzeugKategorie = new FahrzeugKategorie("1 Coupe (E82)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 3,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("120 d   alle/all", 5, 3,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("123 d   alle/all", 5, 3,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Written "125i" with no space, whereas 1 Cabriolet (E88) has "125 i". The two strings
        // differ, so anything that compares names treats them as different models.
        tmpFahrzeugModell = new FahrzeugModell("125i   alle/all", 4, 3,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("128i   alle/all", 4, 3,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("135 i   alle/all", 5, 3,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // A literal "all/alle   alle/all" that does not go through getTranslation, so this
        // category has both a translated "all/alle" entry and this untranslated one. It passes 8,
        // not 0.
        tmpFahrzeugModell = new FahrzeugModell("all/alle   alle/all", 8, 3,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Holds two models: the standard translated entry and a generic " all" entry. The last
        // integer, 4, is also used by 2 (F22, F23).
        tmpFahrzeugKategorie = new FahrzeugKategorie("1 (F20, F21)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 4,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Note the leading space in " all". This exact string, with 4 as the first integer, is
        // used by eleven categories: F20, F22, E36, F30, F32, E39, F10, F07, F06, E38 and R50/R53.
        // Each use creates its own object.
        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 4,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Uses the same last integer, 4, and the same two model shapes as 1 (F20, F21). The
        // objects are still new, so the two categories keep separate lists.
        tmpFahrzeugKategorie = new FahrzeugKategorie("2 (F22, F23)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 4,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 4,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Only two models, with 5 as the last integer. No other category uses 5.
        tmpFahrzeugKategorie = new FahrzeugKategorie("3 (E36)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 5,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 5,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Fifteen models with 6 as the last integer. Four categories share this value: this one, 3
        // Cabriolet (E46), 3 Coupe (E46) and 3 Touring (E46). The first integers here mix 5, 6, 3
        // and 2 according to the name.
        tmpFahrzeugKategorie = new FahrzeugKategorie("3 (E46)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The "316 i" to "330 i" names with a space before the letter pass 5, which is the most
        // common first integer in the 3-series blocks.
        tmpFahrzeugModell = new FahrzeugModell("316 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("318 d   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("318 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 d   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("323 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The "xi" and "xd" entries in this category pass 6 rather than 5. The same holds in the
        // other 3-series and 5-series blocks that contain them.
        tmpFahrzeugModell = new FahrzeugModell("325 xi   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("328 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 d   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 xd   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The bare "330" name passes 3. The same string and value appear again in 3 Coupe (E46)
        // and 3 Coupe (E92).
        tmpFahrzeugModell = new FahrzeugModell("330   alle/all", 3, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The plain "M3" name passes 2 and appears in four categories: E46, E90, E93 and E92, each
        // time with that category's own last integer. Both E46 convertible and coupe use "M3 3.2"
        // instead, which passes 6.
        tmpFahrzeugModell = new FahrzeugModell("M3   alle/all", 2, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // At 28 models, the largest category in the file, all passing 7 as the last integer. It
        // adds variants not seen in E46, such as "316 d", "320 si", "325 d" and the "xDrive"
        // names.
        tmpFahrzeugKategorie = new FahrzeugKategorie("3 (E90)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("316 i   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("316 d   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("318 d   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("318 i   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 d   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 i   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // "320 si" passes 6, like the xi/xd names. It appears only in this category.
        tmpFahrzeugModell = new FahrzeugModell("320 si   alle/all", 6, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 xd   alle/all", 6, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("323 i   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 d   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 i   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The names with "xDrive" and a space after the number pass 12. They appear in E90, E92,
        // E91, E60 and E61.
        tmpFahrzeugModell = new FahrzeugModell("325 i xDrive   alle/all", 12, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 xi   alle/all", 6, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("328 i   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Written with an uppercase "D" as "328 D", while the other diesel names use a lowercase
        // "d". Because the name is a literal, the capital letter stays as it is.
        tmpFahrzeugModell = new FahrzeugModell("328 D   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // "328i xDrive" has no space between number and letter and passes 11. It is the only entry
        // with 11.
        tmpFahrzeugModell = new FahrzeugModell("328i xDrive   alle/all", 11, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 d   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // "330 d xDrive" is the only diesel xDrive name in the file. It follows the same 12
        // pattern as the petrol xDrive entries.
        tmpFahrzeugModell = new FahrzeugModell("330 d xDrive   alle/all", 12, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 i   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 i xDrive   alle/all", 12, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 xd   alle/all", 6, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 xi   alle/all", 6, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 d   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 i   alle/all", 5, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 i xDrive   alle/all", 12, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 xi   alle/all", 6, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Closes E90 with the plain M3 entry, passing 2 and 7.
        tmpFahrzeugModell = new FahrzeugModell("M3   alle/all", 2, 7,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Nine models sharing the last integer 6 with 3 (E46). Every model after "all/alle" passes
        // 6 as its first integer, since the names here all use the "Ci"/"Cd" forms or "M3 3.2".
        tmpFahrzeugKategorie = new FahrzeugKategorie("3 Cabriolet (E46)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The "Ci" and "Cd" names appear only in the E46 convertible and coupe blocks. Both blocks
        // build their own objects even where the text is the same.
        tmpFahrzeugModell = new FahrzeugModell("318 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 Cd   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("323 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 Cd   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // "M3 3.2" passes 6, unlike the plain "M3" entries that pass 2. The text differs, so the
        // two are separate kinds of entry.
        tmpFahrzeugModell = new FahrzeugModell("M3 3.2   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Nine models with 8 as the last integer. The value is used by no other category. The list
        // is the E90 set with fewer entries and no x or xDrive names.
        tmpFahrzeugKategorie = new FahrzeugKategorie("3 Cabriolet (E93)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 8,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 d   alle/all", 5, 8,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 i   alle/all", 5, 8,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 d   alle/all", 5, 8,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 i   alle/all", 5, 8,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 d   alle/all", 5, 8,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 i   alle/all", 5, 8,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 i   alle/all", 5, 8,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The plain M3 entry again, this time passing 8 as the last integer.
        tmpFahrzeugModell = new FahrzeugModell("M3   alle/all", 2, 8,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Twelve models, again with last integer 6. It is the Cabriolet (E46) set plus "316 Ci",
        // "328 Ci" and the bare "330" entry.
        tmpFahrzeugKategorie = new FahrzeugKategorie("3 Coupe (E46)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("316 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("318 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 Cd   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("323 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // "328 Ci" appears only in this coupe block and not in the E46 convertible block above, so
        // the two lists differ here.
        tmpFahrzeugModell = new FahrzeugModell("328 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 Cd   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 Ci   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The bare "330" entry, passing 3 and 6. It sits between "330 Ci" and "M3 3.2", matching
        // its position in 3 (E46).
        tmpFahrzeugModell = new FahrzeugModell("330   alle/all", 3, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("M3 3.2   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Nineteen models with 9 as the last integer. No other category uses this value. The list
        // includes xDrive, x and bare "330" names, as well as the plain M3.
        tmpFahrzeugKategorie = new FahrzeugKategorie("3 Coupe (E92)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 d   alle/all", 5, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 i   alle/all", 5, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 xd   alle/all", 6, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 d   alle/all", 5, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 i   alle/all", 5, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 i xDrive   alle/all", 12, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 xi   alle/all", 6, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("328 i   alle/all", 5, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 d   alle/all", 5, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 i   alle/all", 5, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 i xDrive   alle/all", 12, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 xd   alle/all", 6, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // This bare "330" sits between "330 xd" and "335 d", a different position from the one in
        // 3 (E46). List order is kept exactly as written.
        tmpFahrzeugModell = new FahrzeugModell("330   alle/all", 3, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 d   alle/all", 5, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 i   alle/all", 5, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 i xDrive   alle/all", 12, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 xi   alle/all", 6, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The last E92 entry: the plain M3, passing 2 and 9.
        tmpFahrzeugModell = new FahrzeugModell("M3   alle/all", 2, 9,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Thirteen models with the shared last integer 6. It is the only E46 block with no M3
        // entry and no bare "330" entry.
        tmpFahrzeugKategorie = new FahrzeugKategorie("3 Touring (E46)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("316 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("318 d   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("318 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 d   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 xi   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("328 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 d   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 i   alle/all", 5, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 xd   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 xi   alle/all", 6, 6,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Nineteen models with 10 as the last integer. No other category uses it. The list matches
        // the E90 set without the 316, 320 si, 323 i, 328 and M3 entries.
        tmpFahrzeugKategorie = new FahrzeugKategorie("3 Touring (E91)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("318 d   alle/all", 5, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("318 i   alle/all", 5, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 d   alle/all", 5, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 i   alle/all", 5, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("320 xd   alle/all", 6, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 d   alle/all", 5, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 i   alle/all", 5, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 i xDrive   alle/all", 12, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("325 xi   alle/all", 6, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 d   alle/all", 5, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 i   alle/all", 5, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 i xDrive   alle/all", 12, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 xd   alle/all", 6, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("330 xi   alle/all", 6, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 d   alle/all", 5, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 i   alle/all", 5, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 i xDrive   alle/all", 12, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("335 xi   alle/all", 6, 10,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Two models with 11 as the last integer. The same value is used by 4 (F32) below.
        tmpFahrzeugKategorie = new FahrzeugKategorie("3 (F30, F31, F34, F35)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 11,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 11,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Shares 11 with the F30 block above and has the same two-entry layout, built again from
        // new objects.
        tmpFahrzeugKategorie = new FahrzeugKategorie("4 (F32)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 11,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 11,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Two models with 12 as the last integer. No other category uses 12.
        tmpFahrzeugKategorie = new FahrzeugKategorie("5 (E39)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 12,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 12,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Twenty-one models with 13 as the last integer, except the final M5. The list is not in
        // numeric order: "535 xi" comes between "528 i" and "530 d". The source order carries
        // straight into fahrzeugModelle.
        tmpFahrzeugKategorie = new FahrzeugKategorie("5 (E60)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("520 d   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("520 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("523 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("525 d   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("525 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("525 i xDrive   alle/all", 12, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("525 xd   alle/all", 6, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("525 xi   alle/all", 6, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("528 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // This "535 xi" entry stands apart from the other 535 names further down. Moving it would
        // change its index in the category list.
        tmpFahrzeugModell = new FahrzeugModell("535 xi   alle/all", 6, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("530 d   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("530 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("530 i xDrive   alle/all", 12, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("530 xd   alle/all", 6, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("530 xi   alle/all", 6, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("535 d   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // "540 i" appears only in this sedan block. 5 Touring (E61) has no 540 or 528 entries.
        tmpFahrzeugModell = new FahrzeugModell("540 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("545 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("550 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // This M5 entry passes 14 as its last integer, while the other entries in the category
        // pass 13. Only this entry and the E61 M5 use 14.
        tmpFahrzeugModell = new FahrzeugModell("M5   alle/all", 2, 14,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Nineteen models, sharing 13 with 5 (E60). The list covers the same ground as E60 but
        // lacks "528 i" and "540 i", and puts "535 xi" after "530 xi" instead of after "528 i".
        tmpFahrzeugKategorie = new FahrzeugKategorie("5 Touring (E61)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("520 d   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("520 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("523 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("525 d   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("525 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("525 i xDrive   alle/all", 12, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("525 xd   alle/all", 6, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("525 xi   alle/all", 6, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("530 d   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("530 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("530 i xDrive   alle/all", 12, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("530 xd   alle/all", 6, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("530 xi   alle/all", 6, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // "535 xi" sits here between "530 xi" and "535 d", not where the E60 block places it.
        tmpFahrzeugModell = new FahrzeugModell("535 xi   alle/all", 6, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("535 d   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("545 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("550 i   alle/all", 5, 13,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Like the E60 M5, passes 2 and 14, the last integer that differs from the rest of the
        // category.
        tmpFahrzeugModell = new FahrzeugModell("M5   alle/all", 2, 14,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Two models with 15 as the last integer. This value is used by 6 (F06, F12, F13) as well.
        tmpFahrzeugKategorie = new FahrzeugKategorie("5 (F10, F11)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 15,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 15,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Two models with 16 as the last integer. No other category uses it.
        tmpFahrzeugKategorie = new FahrzeugKategorie("5 GT (F07)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 16,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 16,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Seven models with 17 as the last integer, except M6. "630 i" (passing 5) and "630i"
        // (passing 4) are both present. Because nothing deduplicates, both appear in the list as
        // separate models.
        tmpFahrzeugKategorie = new FahrzeugKategorie("6 (E63)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("630 i   alle/all", 5, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("630i   alle/all", 4, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("635 d   alle/all", 5, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // "645Ci" is written without spaces but passes 5, the same as the spaced names next to it.
        // Name spacing and this integer are not tied together by any code here.
        tmpFahrzeugModell = new FahrzeugModell("645Ci   alle/all", 5, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("650 i   alle/all", 5, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // M6 passes 18 as its last integer. That value is used only here and by the M6 entry in 6
        // Cabriolet (E64).
        tmpFahrzeugModell = new FahrzeugModell("M6   alle/all", 2, 18,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Builds exactly the same seven entries as 6 (E63), with the same strings and integers in
        // the same order. They are new objects, so any change to one block must be repeated in the
        // other if the two are to stay the same.
        tmpFahrzeugKategorie = new FahrzeugKategorie("6 Cabriolet (E64)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("630 i   alle/all", 5, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("630i   alle/all", 4, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("635 d   alle/all", 5, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("645Ci   alle/all", 5, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("650 i   alle/all", 5, 17,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("M6   alle/all", 2, 18,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Two models, reusing 15 from 5 (F10, F11). Apart from the category's name, the two blocks
        // are the same.
        tmpFahrzeugKategorie = new FahrzeugKategorie("6 (F06, F12, F13)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 15,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 15,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Two models with 19 as the last integer, using the shared " all" form.
        tmpFahrzeugKategorie = new FahrzeugKategorie("7 (E38)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 19,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 19,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Two models with 20 as the last integer. The second name repeats the series code inside
        // the string and passes 16.
        tmpFahrzeugKategorie = new FahrzeugKategorie("7 (E65, E66)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 20,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Gets only ECU index 0, unlike the 7 (F01) model below, which also gets index 1.
        tmpFahrzeugModell = new FahrzeugModell("7 (E65) alle/all   alle/all", 16, 20,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Two models with 21 as the last integer. Its second model is the only entry outside the
        // Universal category that receives ECU index 1.
        tmpFahrzeugKategorie = new FahrzeugKategorie("7 (F01)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 21,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The series code is built into this literal, which passes 16 like the E65 entry. Its ECU
        // slots are filled differently from that entry.
        tmpFahrzeugModell = new FahrzeugModell("7 (F01) alle/all   alle/all", 16, 21,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        // The extra slot that sets this model apart from the other series-level entries. If it is
        // removed, the model has only slot 0, like its neighbours.
        tmpFahrzeugModell.addECUToEngineKategory(1, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // From here to Z4 (E89), each category has the translated entry plus one name that
        // contains the series code and passes 17. X1 uses 22 as its last integer.
        tmpFahrzeugKategorie = new FahrzeugKategorie("X1 (E84)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 22,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("X1 (E84) alle/all   alle/all", 17, 22,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Last integer 23. The same two-entry layout as X1 (E84).
        tmpFahrzeugKategorie = new FahrzeugKategorie("X3 (E83)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 23,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("X3 (E83) alle/all   alle/all", 17, 23,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Last integer 24. The same two-entry layout, with the series code inside the name string.
        tmpFahrzeugKategorie = new FahrzeugKategorie("X3 (F25)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 24,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("X3 (F25) alle/all   alle/all", 17, 24,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Last integer 25. No other category uses this value.
        tmpFahrzeugKategorie = new FahrzeugKategorie("X5 (E53)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 25,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("X5 (E53) alle/all   alle/all", 17, 25,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Last integer 26. This value is shared with the X6 (E71) category that follows.
        tmpFahrzeugKategorie = new FahrzeugKategorie("X5 (E70)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 26,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("X5 (E70) alle/all   alle/all", 17, 26,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Reuses 26 from X5 (E70) for both of its models, so the two categories pass the same last
        // integer to FahrzeugModell.
        tmpFahrzeugKategorie = new FahrzeugKategorie("X6 (E71)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 26,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("X5 (E71) alle/all   alle/all", 17, 26,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Last integer 27, in the same two-entry layout with a first integer of 17 for the named
        // model.
        tmpFahrzeugKategorie = new FahrzeugKategorie("Z4 (E85)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 27,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Z4 (E85) alle/all   alle/all", 17, 27,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Last integer 28, the last category in the X/Z group.
        tmpFahrzeugKategorie = new FahrzeugKategorie("Z4 (E89)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 28,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Z4 (E89) alle/all   alle/all", 17, 28,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Six models with 29 as the last integer, shared with MINI Cabrio (R52). Besides the usual
        // translated entry, it has a " all" entry and four named variants with first integers 6,
        // 8, 3 and 5.
        tmpFahrzeugKategorie = new FahrzeugKategorie("MINI (R50/R53)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell(" all   alle/all", 4, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The names "Cooper", "Cooper S" and "One" recur in several MINI categories. Each use
        // passes the same first integer: 6, 8 and 3.
        tmpFahrzeugModell = new FahrzeugModell("Cooper   alle/all", 6, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Cooper S   alle/all", 8, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("One   alle/all", 3, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("One D   alle/all", 5, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Six models with 30 as the last integer. The same value is used by R57, R55 and R58/R59,
        // so four categories share it. It is the only category with a plain "Works" entry.
        tmpFahrzeugKategorie = new FahrzeugKategorie("MINI (R56)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Works   alle/all", 5, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Cooper   alle/all", 6, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // "Cooper D" passes 8, the same as "Cooper S". It appears in this block and in the Clubman
        // block.
        tmpFahrzeugModell = new FahrzeugModell("Cooper D   alle/all", 8, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Cooper S   alle/all", 8, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // "John Cooper Works" passes 17 wherever it appears: R56, R52, R55 and R60.
        tmpFahrzeugModell = new FahrzeugModell("John Cooper Works   alle/all", 17, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Five models, reusing 29 from MINI (R50/R53). It has no " all" or "One D" entries but
        // adds "John Cooper Works".
        tmpFahrzeugKategorie = new FahrzeugKategorie("MINI Cabrio (R52)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("One   alle/all", 3, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Cooper   alle/all", 6, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Cooper S   alle/all", 8, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("John Cooper Works   alle/all", 17, 29,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Four models with the shared last integer 30, and the smallest MINI list that goes beyond
        // the two-entry layout.
        tmpFahrzeugKategorie = new FahrzeugKategorie("MINI Cabrio (R57)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("One   alle/all", 3, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Cooper   alle/all", 6, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Cooper S   alle/all", 8, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Five models with 30 as the last integer. Here "John Cooper Works" comes right after the
        // translated entry, not at the end as in R56. List order follows the source.
        tmpFahrzeugKategorie = new FahrzeugKategorie("MINI CLUBMAN (R55)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("John Cooper Works   alle/all", 17, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Cooper   alle/all", 6, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Cooper D   alle/all", 8, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("Cooper S   alle/all", 8, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // Two models with 30 as the last integer, making it the fourth category that passes this
        // value.
        tmpFahrzeugKategorie = new FahrzeugKategorie("MINI (R58,R59)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // A literal "alle/all   alle/all" with the words in the reverse order of the translated
        // "all/alle" key. It does not pass through getTranslation and passes 8.
        tmpFahrzeugModell = new FahrzeugModell("alle/all   alle/all", 8, 30,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        // The last category, and the only one with 31 as its last integer. After this block,
        // allElements holds all 43 categories.
        tmpFahrzeugKategorie = new FahrzeugKategorie("MINI (R60)");
        allElements.add(tmpFahrzeugKategorie);

        tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 31,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

        tmpFahrzeugModell = new FahrzeugModell("John Cooper Works   alle/all", 17, 31,  allBaseFahrzeugeX);
        tmpFahrzeugModell.addECUToEngineKategory(0, allECUsX);
        tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    }

    /**
     * Takes the two shared lists and builds the whole catalogue in one go. Nothing is loaded
     * later. The lists are not checked here, so whatever the FahrzeugModell constructor and
     * addECUToEngineKategory do with them applies to every entry.
     */
    public MD_AllFahrzeugKategorienAndModelleBMW(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX) {
        // Must run before the init call, because that method appends to allElements. If the two
        // lines were swapped, init would append to the field's earlier value, and this assignment
        // would then replace it with an empty list, losing every category.
        allElements = new ArrayList<>();
        // Runs once per construction. A second call on the same object would append a second full
        // copy of all 43 categories, because init never clears the list.
        initAllFahrzeugKategorienAndModelle(allECUsX, allBaseFahrzeugeX);
    }
}
