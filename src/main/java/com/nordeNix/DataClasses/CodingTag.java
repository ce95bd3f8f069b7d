package com.nordeNix.DataClasses;

import java.util.ArrayList;

/*
A coding tag is matched in a coding possibility's codingTags string as ";key;".
 */
public class CodingTag {

    public String key;
    public String displayName;
    public String description;

    public CodingTag(String key, String displayName, String description) {
        this.key = key;
        this.displayName = displayName;
        this.description = description;
    }

    /**
     * Display names keep the tag order, so an index in the result matches the tag list.
     */
    public static ArrayList<String> getListOfDisplayNamesFromCodingTags(ArrayList<CodingTag> codingTags) {
        ArrayList<String> res = new ArrayList<>();
        for (CodingTag tmpTag: codingTags) res.add(tmpTag.displayName);
        return res;
    }

}
