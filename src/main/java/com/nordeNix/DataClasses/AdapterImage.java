package com.nordeNix.DataClasses;

import com.nordeNix.Protocol.UpdateAdapter;

import java.nio.charset.StandardCharsets;

/**
 * Placeholder for the adapter firmware image that UpdateAdapter uploads line by line: its lines
 * carry only the text below, no firmware (the image is not part of the source). Each line is a
 * record: data length, address high, address low, type 0, the data, and a checksum byte that makes
 * the byte sum of the line 0.
 */
public class AdapterImage {
    public byte[][] bufferLines;

    public AdapterImage() {
        String[] texte = {"PLACEHOLDER IMAGE", "NOT ADAPTER FIRMWARE", "FOR THE ADAPTER STAND-IN"};
        bufferLines = new byte[texte.length][];
        int adresse = 0;
        for (int i = 0; i < texte.length; i++) {
            byte[] daten = texte[i].getBytes(StandardCharsets.US_ASCII);
            byte[] zeile = new byte[daten.length + 5];
            zeile[0] = (byte) daten.length;
            zeile[1] = (byte) (adresse >> 8);
            zeile[2] = (byte) adresse;
            System.arraycopy(daten, 0, zeile, 4, daten.length);
            zeile[zeile.length - 1] = (byte) -UpdateAdapter.calculateChecksum(zeile);
            bufferLines[i] = zeile;
            adresse += daten.length;
        }
    }
}
