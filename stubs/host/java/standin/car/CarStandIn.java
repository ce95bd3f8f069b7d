// Stand-in for an ELM327-style OBD adapter and a car (a stand-in, not a real device): entry point for
// tests and the start launcher. install() pairs the adapter with the Bluetooth of the Robolectric host
// and loads the car from standin/car/car.txt; sockets get its streams through ShadowCarSocket.
package standin.car;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.nordeNix.communication.InterBT;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class CarStandIn {
    public static final String NAME = "OBDII";
    public static final String MAC = "00:0D:18:3A:67:89";

    static ElmAdapter adapter;

    private CarStandIn() {
    }

    /** Bluetooth on, the adapter as the one bonded device, the car as the data file describes it. */
    public static void install() {
        adapter = new ElmAdapter(Car.load());
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(device).setName(NAME);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // InterBT keeps the default adapter of its first use in a static field, which outlives a test
        for (BluetoothAdapter bt : new BluetoothAdapter[] {BluetoothAdapter.getDefaultAdapter(), InterBT.mBluetoothAdapter}) {
            shadowOf(bt).setEnabled(true);
            shadowOf(bt).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        }
    }

    /** The faults the ECU holds now, e.g. 0x2A10. */
    public static List<Integer> faults(int ecu) {
        synchronized (adapter) {
            return new ArrayList<>(adapter.car.ecus.get(ecu).faults);
        }
    }

    /** Takes the stored faults out of the ECU. */
    public static void clearFaults(int ecu) {
        synchronized (adapter) {
            adapter.car.ecus.get(ecu).faults.clear();
        }
    }

    /** Content of a line (after its number), e.g. line(0x60, 0x3000); null if the ECU has no such line. */
    public static byte[] line(int ecu, int lineNumber) {
        synchronized (adapter) {
            byte[] b = adapter.car.ecus.get(ecu).lines.get(lineNumber);
            return b == null ? null : b.clone();
        }
    }

    /** Sets the content of a line (after its number), as if another tool had coded it. */
    public static void setLine(int ecu, int lineNumber, int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
        synchronized (adapter) {
            adapter.car.ecus.get(ecu).lines.put(lineNumber, b);
        }
    }

    /** What ATRV answers, e.g. "12.4V". */
    public static void setVoltage(String voltage) {
        synchronized (adapter) {
            adapter.car.voltage = voltage;
        }
    }

    /** Sets a live value: the bytes a value read of the ECU returns from answer position pos on (0-2 header, 3 service byte). */
    public static void setLive(int ecu, int pos, int... bytes) {
        synchronized (adapter) {
            Car.Ecu e = adapter.car.ecus.get(ecu);
            if (e.live.length < pos + bytes.length) e.live = Arrays.copyOf(e.live, pos + bytes.length);
            for (int i = 0; i < bytes.length; i++) e.live[pos + i] = (byte) bytes[i];
        }
    }

    /** The firmware version AT@1 reports (NORDENIX V&lt;version&gt;); below 16 the app offers the update. */
    public static void setAdapterVersion(int version) {
        synchronized (adapter) {
            adapter.version = version;
        }
    }

    public static int adapterVersion() {
        synchronized (adapter) {
            return adapter.version;
        }
    }

    /** true: the adapter takes every command and never answers. */
    public static void setSilent(boolean silent) {
        synchronized (adapter) {
            adapter.stumm = silent;
        }
    }
}
