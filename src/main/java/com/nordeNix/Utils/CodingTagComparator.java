package com.nordeNix.Utils;

import com.nordeNix.DataClasses.CodingTag;

import java.util.Comparator;

/**
 Compare class for CodingTags
 Compares by displayed tag name, with ALL on top of any list
 */
public class CodingTagComparator implements Comparator<CodingTag> {
    @Override
    public int compare(CodingTag tag1, CodingTag tag2) {

        String tag1CompareName = getSortNameForCodingTag(tag1);
        String tag2CompareName = getSortNameForCodingTag(tag2);

        return tag1.key.equals("ALL")?-100:(tag2.key.equals("ALL")?100:tag1CompareName.compareTo(tag2CompareName));
    }

    public String getSortNameForCodingTag(CodingTag tag) {
        String res = tag.displayName;
        return res.toUpperCase().replace("\u00c4","AZZ").replace("\u00d6","OZZ").replace("\u00dc","UZZ");
    }
}
