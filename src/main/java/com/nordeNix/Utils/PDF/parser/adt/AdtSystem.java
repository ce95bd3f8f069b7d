/*
 * Holds a system title as given (untrimmed, unlike AdtSubSystem) and its subsystems in insertion
 * order. getSubSystems returns the same live list that addSubSystem appends to.
 */
package com.nordeNix.Utils.PDF.parser.adt;

import java.util.ArrayList;
import java.util.List;

public class AdtSystem {

    protected List<AdtSubSystem> subSystems = new ArrayList<AdtSubSystem>();

    protected String title = null;


    public AdtSystem(String title){
        this.title = title;
    }
    public void addSubSystem(AdtSubSystem subSystem){
        subSystems.add(subSystem);
    }

    public List<AdtSubSystem> getSubSystems(){
        return subSystems;
    }

    public String getTitle(){
        return this.title;
    }

}
