// Stand-in for a car behind an ELM327-style OBD adapter (a stand-in, not a real device): the ECUs
// the adapter stand-in answers for, loaded from the data file standin/car/car.txt (format there).
package standin.car;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Car {
    String voltage = "";
    final Map<Integer, Ecu> ecus = new TreeMap<>();

    static class Ecu {
        int id;
        byte[] ident = new byte[0];
        final List<Integer> faults = new ArrayList<>();
        final Map<Integer, byte[]> lines = new LinkedHashMap<>(); // line number (p1 p2) -> content
        byte[] live = new byte[0];
        List<Integer> obd; // OBD codes (obd line), null: the ECU does not answer OBD requests

        int codingIndex() {
            return ident.length > 7 ? ident[7] & 0xFF : 0;
        }
    }

    static Car load() {
        Car car = new Car();
        Ecu ecu = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Car.class.getResourceAsStream("/standin/car/car.txt"), StandardCharsets.US_ASCII))) {
            for (String zeile; (zeile = in.readLine()) != null; ) {
                String[] w = zeile.trim().split("\\s+", 2);
                String rest = w.length > 1 ? w[1] : "";
                switch (w[0]) {
                    case "voltage":
                        car.voltage = rest;
                        break;
                    case "ecu":
                        ecu = new Ecu();
                        String[] idName = rest.split("\\s+");
                        ecu.id = Integer.parseInt(idName[0], 16);
                        car.ecus.put(ecu.id, ecu);
                        break;
                    case "ident":
                        ecu.ident = bytes(rest);
                        break;
                    case "faults":
                        for (String code : rest.split("\\s+")) {
                            if (!code.isEmpty()) ecu.faults.add(Integer.parseInt(code, 16));
                        }
                        break;
                    case "obd":
                        ecu.obd = new ArrayList<>();
                        for (String code : rest.split("\\s+")) ecu.obd.add(Integer.parseInt(code, 16));
                        break;
                    case "line":
                        byte[] b = bytes(rest);
                        ecu.lines.put((b[0] & 0xFF) << 8 | (b[1] & 0xFF), Arrays.copyOfRange(b, 2, b.length));
                        break;
                    case "live":
                        ecu.live = bytes(rest);
                        break;
                    default: // comment or empty line
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("car.txt", e);
        }
        return car;
    }

    // "0A 1B 2C" -> {0x0A, 0x1B, 0x2C}; spaces optional
    static byte[] bytes(String hex) {
        String s = hex.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
