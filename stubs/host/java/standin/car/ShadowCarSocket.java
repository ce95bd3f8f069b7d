// Stand-in for the Bluetooth link to an ELM327-style OBD adapter and a car (a stand-in, not a real
// device): a Robolectric shadow of BluetoothSocket whose streams are those of the adapter stand-in
// (CarStandIn.install() first). Use with @Config(shadows = ShadowCarSocket.class).
package standin.car;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Implements(BluetoothSocket.class)
public class ShadowCarSocket extends ShadowBluetoothSocket {

    @Implementation
    @Override
    protected void connect() throws IOException {
        super.connect();
        CarStandIn.adapter.verbinden();
    }

    @Implementation
    @Override
    protected InputStream getInputStream() {
        return CarStandIn.adapter.in;
    }

    @Implementation
    @Override
    protected OutputStream getOutputStream() {
        return CarStandIn.adapter.out;
    }
}
