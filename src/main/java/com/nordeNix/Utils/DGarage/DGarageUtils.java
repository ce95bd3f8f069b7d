package com.nordeNix.Utils.DGarage;

import android.util.Base64;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DGarageUtils {

    /* Poor man's encryption: obfuscates a string and returns it Base64 encoded */
    public static String pack(String rawContent) {
        /* Basic algorithm: spread the bits of each source byte over two output bytes */
        /* Map entry i: bit i of the source goes to the second (true) or first (false) output byte at the given bit position */
        boolean nb=true, mb=false;
        List<Pair<Boolean, Integer>> map = new ArrayList();
        map.add(new Pair(nb, 6)); map.add(new Pair(nb, 0)); map.add(new Pair(mb, 7)); map.add(new Pair(nb, 2));
        map.add(new Pair(mb, 6)); map.add(new Pair(mb, 3)); map.add(new Pair(nb, 4)); map.add(new Pair(mb, 2));
        /* Padding: the unused bits of the output bytes are random */
        Random rand = new Random();
        /* Clears the target bit positions of the random output bytes at position 0 and 1 */
        byte [] complement = new byte [] {(byte) (255 ^ 204),(byte) (255 ^ 85)};
        int pos = 0, len = rawContent.getBytes().length*2;
        byte[] source = rawContent.getBytes();
        byte[] result = new byte[len];
        /* Pack and compute */
        for (byte src:source) {
            /* Padding: Set to random bits */
            byte[] un = new byte[2];
            rand.nextBytes(un);
            un[0] = (byte) (un[0] & complement[0]);
            un[1] = (byte) (un[1] & complement[1]);
            int idx = 0;
            for (Pair<Boolean, Integer> entry : map) {
                int sh = entry.second.intValue();
                boolean nm = entry.first.booleanValue();
                byte mask = (byte) (Math.pow(2,idx));
                int masked = mask & src & 0x00FF;
                /* Move to target position */
                byte tgt = (byte) (idx<sh ? masked << (sh-idx) : masked >> (idx-sh));
                un[(nm ? 1 : 0)] = (byte) (un[(nm ? 1 : 0)] ^ tgt);
                idx++;
            }
            result[pos]=un[0];
            result[pos+1]=un[1];
            pos=pos+2;
        }
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

}
