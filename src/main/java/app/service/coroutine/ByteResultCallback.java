/*
 * Binder callback that collects the byte chunks the remote side sends into the shared list. On the
 * last chunk it joins them in order and passes them, decoded as UTF-8, to the stored callback.
 */
package app.service.coroutine;

import kotlin.jvm.functions.Function1;

import android.os.RemoteException;

import com.vpn07.app.service.IAckInterface;
import com.vpn07.app.service.ICallbackInterface;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class ByteResultCallback extends ICallbackInterface.Stub {
  public final ArrayList chunks;
  public final Function1 callback;

  public ByteResultCallback(ArrayList chunks, Function1 callback) {
    this.chunks = chunks;
    this.callback = callback;
  }

  @Override
  public final void onResult(byte[] data, boolean last, IAckInterface ack) throws RemoteException {
    // A null chunk is stored as an empty array, so chunks a, null, b are kept as a, {}, b.
    byte[] chunk = data == null ? new byte[0] : data;

    this.chunks.add(chunk);
    // Each chunk is acknowledged only after it has been stored, and only if the sender supplied an
    // ack handle.
    if (ack != null) {
      ack.onAck();
    }

    if (last) {
      ByteArrayOutputStream joined = new ByteArrayOutputStream();
      for (Object part : this.chunks) {
        joined.writeBytes((byte[]) part);
      }
      this.callback.invoke(joined.toString(StandardCharsets.UTF_8));
    }

  }
}
