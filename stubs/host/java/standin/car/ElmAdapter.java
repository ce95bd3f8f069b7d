// Stand-in for an ELM327-style OBD adapter with a car behind it (a stand-in, not a real device).
// Text commands end with '\r' ('\n' is ignored) and are answered at once: echo, answer lines, "\r\r>".
// AT commands set the adapter state; hex commands go to the ECU the CAN extended address (AT CEA)
// or a KWP header (ATSH 8x ee F1) names and come back as CAN lines "6EE F1 <PCI> <data>"
// (ISO-TP: single frame up to 6 bytes, else first frame 10 LL + 5 bytes and 21, 22, ... + 6 bytes).
// After AT@BL and ATZ it is in bootloader mode, where every write is one message (see boot()).
package standin.car;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ElmAdapter {
    static final String ELM_ID = "ELM327 v1.5";
    static final int AKTUELLE_VERSION = 16;

    final Car car;
    int version = AKTUELLE_VERSION; // AT@1 answers "NORDENIX V<version>"
    boolean stumm;                  // never answers

    private boolean echo, headers;
    private int ziel;               // addressed ECU, -1 none
    private int filter, maske;      // receive filter on the CAN id (AT CRA / CF / CM), maske 0 = all
    private boolean bootBeimReset, bootModus;
    private int zeilenGeflasht;
    private final StringBuilder zeile = new StringBuilder();     // command text received so far
    private final ArrayDeque<Byte> ausgang = new ArrayDeque<>();

    ElmAdapter(Car car) {
        this.car = car;
        reset();
    }

    private void reset() {
        echo = true;
        headers = false;
        ziel = -1;
        maske = 0;
    }

    synchronized void verbinden() {
        ausgang.clear();
        zeile.setLength(0);
    }

    // ---- streams handed to the app: no threads, no pipes

    final OutputStream out = new OutputStream() {
        @Override
        public void write(int b) {
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            empfangen(b, off, len);
        }
    };

    final InputStream in = new InputStream() {
        @Override
        public int available() {
            synchronized (ElmAdapter.this) {
                if (ausgang.isEmpty()) warten(5);
                return ausgang.size();
            }
        }

        @Override
        public int read() {
            synchronized (ElmAdapter.this) {
                long ende = System.currentTimeMillis() + 1000;
                while (ausgang.isEmpty() && System.currentTimeMillis() < ende) warten(10);
                return ausgang.isEmpty() ? -1 : ausgang.poll() & 0xFF;
            }
        }
    };

    private void warten(long ms) {
        try {
            wait(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private synchronized void empfangen(byte[] b, int off, int len) {
        if (stumm) return;
        if (bootModus) {
            byte[] nachricht = new byte[len];
            System.arraycopy(b, off, nachricht, 0, len);
            senden(boot(nachricht));
        } else {
            for (int i = off; i < off + len; i++) {
                char c = (char) (b[i] & 0xFF);
                if (c == '\r') {
                    String cmd = zeile.toString();
                    zeile.setLength(0);
                    String e = echo ? cmd + "\r" : "";
                    senden(e + befehl(cmd));
                } else if (c != '\n') {
                    zeile.append(c);
                }
            }
        }
        notifyAll();
    }

    private void senden(String s) {
        for (int i = 0; i < s.length(); i++) ausgang.add((byte) s.charAt(i));
    }

    // ---- AT layer

    private String befehl(String cmd) {
        String c = cmd.replace(" ", "").toUpperCase();
        if (!c.startsWith("AT")) {
            return (c.matches("([0-9A-F]{2})+") ? String.join("\r", bus(Car.bytes(c))) : "?") + "\r\r>";
        }
        String a = c.substring(2);
        String antwort = "OK";
        if (a.equals("Z") || a.equals("WS")) {
            reset();
            if (a.equals("Z") && bootBeimReset) {
                bootBeimReset = false;
                bootModus = true;
                return "\n"; // the bootloader starts: no prompt
            }
            antwort = ELM_ID;
        } else if (a.equals("D")) {
            reset();
        } else if (a.equals("I")) {
            antwort = ELM_ID;
        } else if (a.equals("@1")) {
            antwort = "NORDENIX V" + version;
        } else if (a.equals("@BL")) {
            bootBeimReset = true;
        } else if (a.equals("RV")) {
            antwort = car.voltage;
        } else if (a.matches("E[01]")) {
            echo = a.endsWith("1");
        } else if (a.matches("H[01]")) {
            headers = a.endsWith("1");
        } else if (a.matches("CEA[0-9A-F]{2}")) {
            ziel = Integer.parseInt(a.substring(3), 16);
        } else if (a.equals("CEA")) {
            ziel = -1;
        } else if (a.matches("SH[0-9A-F]{6}")) {
            ziel = Integer.parseInt(a.substring(4, 6), 16);
        } else if (a.matches("CRA[0-9A-F]{3}")) {
            filter = Integer.parseInt(a.substring(3), 16);
            maske = 0x7FF;
        } else if (a.equals("CRA")) {
            maske = 0;
        } else if (a.matches("CF[0-9A-F]{3}")) {
            filter = Integer.parseInt(a.substring(2), 16);
        } else if (a.matches("CM[0-9A-F]{3}")) {
            maske = Integer.parseInt(a.substring(2), 16);
        }
        return antwort + "\r\r>";
    }

    // ---- bus: which ECU answers, in CAN lines

    private List<String> bus(byte[] anfrage) {
        if (ziel == -1) return obd(anfrage);
        if (ziel != 0xEF && ziel != 0xDF) return bus(car.ecus.get(ziel), anfrage);
        // a functional address (EF, DF) reaches every ECU: each answers under its own CAN id
        List<String> zeilen = new ArrayList<>();
        for (Car.Ecu ecu : car.ecus.values()) {
            List<String> antwort = bus(ecu, anfrage);
            if (!antwort.get(0).equals("NO DATA")) zeilen.addAll(antwort);
        }
        if (zeilen.isEmpty()) zeilen.add("NO DATA");
        return zeilen;
    }

    private List<String> bus(Car.Ecu ecu, byte[] anfrage) {
        List<String> zeilen = new ArrayList<>();
        int canId = ecu == null ? 0 : 0x600 | ecu.id;
        byte[] daten = ecu == null || (canId & maske) != (filter & maske) ? null : ecu(ecu, anfrage);
        if (daten == null) {
            zeilen.add("NO DATA");
            return zeilen;
        }
        String kopf = headers ? String.format("%03X F1 ", canId) : "";
        if (daten.length <= 6) {
            zeilen.add(kopf + String.format("%02X ", daten.length) + hex(daten, 0, daten.length));
            return zeilen;
        }
        zeilen.add(kopf + String.format("10 %02X ", daten.length) + hex(daten, 0, 5));
        for (int i = 5, n = 1; i < daten.length; i += 6, n++) {
            zeilen.add(kopf + String.format("%02X ", 0x20 | (n & 0x0F)) + hex(daten, i, Math.min(i + 6, daten.length)));
        }
        return zeilen;
    }

    // OBD request (no ECU addressed, as after ATZ): the ECU with an obd line answers as 7E8,
    // 03 with its stored codes, 07 with no pending code, 04 clears them
    private List<String> obd(byte[] q) {
        List<String> zeilen = new ArrayList<>();
        int sid = q[0] & 0xFF;
        for (Car.Ecu ecu : car.ecus.values()) {
            if (ecu.obd == null || sid != 3 && sid != 4 && sid != 7) continue;
            if (sid == 4) ecu.obd.clear();
            List<Integer> codes = sid == 3 ? ecu.obd : new ArrayList<>();
            StringBuilder z = new StringBuilder(headers ? "7E8 " : "");
            z.append(String.format("%02X %02X", sid == 4 ? 1 : 2 + 2 * codes.size(), sid + 0x40));
            if (sid != 4) z.append(String.format(" %02X", codes.size()));
            for (int f : codes) z.append(String.format(" %02X %02X", f >> 8, f & 0xFF));
            zeilen.add(z.toString());
        }
        if (zeilen.isEmpty()) zeilen.add("NO DATA");
        return zeilen;
    }

    private static String hex(byte[] b, int von, int bis) {
        StringBuilder s = new StringBuilder();
        for (int i = von; i < bis; i++) s.append(i > von ? " " : "").append(String.format("%02X", b[i] & 0xFF));
        return s.toString();
    }

    // ---- ECU layer: answer data (service byte first) to one request, from the car state

    private byte[] ecu(Car.Ecu ecu, byte[] q) {
        int sid = q[0] & 0xFF;
        int arg = q.length > 2 ? (q[1] & 0xFF) << 8 | (q[2] & 0xFF) : -1;
        if (sid == 0x31 && q.length > 3 && ((q[1] & 0xFF) == 0x71 || (q[1] & 0xFF) == 0x72)) {
            cbsZuruecksetzen(ecu, q[2], q[3] & 0xFF);
        }
        List<Integer> a = new ArrayList<>();
        a.add(sid + 0x40);
        if (sid == 0x1A && q.length > 1 && (q[1] & 0xFF) == 0x80) {        // identification
            a.add(0x80);
            for (byte b : ecu.ident) a.add(b & 0xFF);
        } else if (sid == 0x1A && q.length > 1 && (q[1] & 0xFF) == 0x9B) { // coding index
            a.add(0x9B);
            a.add(ecu.codingIndex());
        } else if (sid == 0x18) {                                           // faults (KWP): 58 n (hi lo status)*n
            a.add(ecu.faults.size());
            for (int f : ecu.faults) {
                a.add(f >> 8);
                a.add(f & 0xFF);
                a.add(0x24);
            }
        } else if (sid == 0x19) {                                           // faults (UDS): 59 02 FF (b1 b2 b3 status)*
            a.add(0x02);
            a.add(0xFF);
            for (int f : ecu.faults) {
                a.add(f >> 8);
                a.add(f & 0xFF);
                a.add(0x00);
                a.add(0x24);
            }
        } else if (sid == 0x14) {                                           // clear faults
            ecu.faults.clear();
            for (int i = 1; i < q.length; i++) a.add(q[i] & 0xFF);
        } else if (sid == 0x22 && ecu.lines.containsKey(arg)) {             // read a line
            a.add(q[1] & 0xFF);
            a.add(q[2] & 0xFF);
            for (byte b : ecu.lines.get(arg)) a.add(b & 0xFF);
        } else if (sid == 0x2E && ecu.lines.containsKey(arg)) {             // write a line
            ecu.lines.put(arg, Arrays.copyOfRange(q, 3, q.length));
            a.add(q[1] & 0xFF);
            a.add(q[2] & 0xFF);
        } else if (sid == 0x2E || sid == 0x22 && ecu.live.length == 0) {    // no such line
            a.set(0, 0x7F);
            a.add(sid);
            a.add(0x31);
        } else {                    // any other service: its identifier (up to 2 bytes), then the live values by answer position
            for (int i = 1; i < Math.min(q.length, 3); i++) a.add(q[i] & 0xFF);
            for (int pos = a.size() + 3; pos < ecu.live.length; pos++) a.add(ecu.live[pos] & 0xFF);
        }
        byte[] daten = new byte[a.size()];
        for (int i = 0; i < daten.length; i++) daten[i] = (byte) (int) a.get(i);
        return daten;
    }

    // CBS reset (31 71 / 31 72 cbsID count): the package of that CBS id in line 10 10 (12 bytes each,
    // byte 4 reset count, byte 5 percent) is at 100 %; count 1F counts one up
    private static void cbsZuruecksetzen(Car.Ecu ecu, byte cbsId, int zaehler) {
        byte[] cbs = ecu.lines.get(0x1010);
        for (int i = 0; cbs != null && i + 5 < cbs.length; i += 12) {
            if (cbs[i] == cbsId) {
                cbs[i + 4] = (byte) ((zaehler == 0x1F ? cbs[i + 4] + 1 : zaehler) & 0x1F);
                cbs[i + 5] = 100;
            }
        }
    }

    // ---- bootloader (entered by AT@BL + ATZ): the flashing exchange of the app's adapter update.
    // ATI -> "boot" (ends with the 't' the app waits for), "U" -> "V", start 0F 0F 08 F8 04 -> "U",
    // image line -> one byte: its byte sum, 00 (line accepted) -> "U", 03 -> back to ELM mode;
    // once a line was accepted, the adapter then has the current version.

    private String boot(byte[] m) {
        if (m.length > 0 && m[0] == 0x03) {
            bootModus = false;
            reset();
            if (zeilenGeflasht > 0) version = AKTUELLE_VERSION;
            return "\r" + ELM_ID + "\r\r>";
        }
        String text = new String(m, java.nio.charset.StandardCharsets.ISO_8859_1);
        if (text.startsWith("ATI")) return "boot";
        if (text.equals("U")) return "V";
        if (text.equals("\u000F\u000F\u0008\u00F8\u0004")) {
            zeilenGeflasht = 0;
            return "U";
        }
        if (m.length == 1 && m[0] == 0) {
            zeilenGeflasht++;
            return "U";
        }
        int summe = 0;
        for (byte b : m) summe += b & 0xFF;
        return String.valueOf((char) (summe & 0xFF));
    }
}
