/*
 * Callable whose kind picks one of several unrelated reads to run on a queue. Kind 0 returns an
 * Sdk's vpnStatus, 1 increments and returns an IpcService's request counter, and 2 to 4 call into
 * Firebase installation and remote-config objects. target must be the type that its kind expects,
 * or the cast throws ClassCastException.
 */
package cc.evrofen.sdk;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class SdkCallable implements Callable {
  public final int kind;
  public final Object target;
  public SdkCallable(Object obj, int i) {
    this.kind = i;
    this.target = obj;
  }
  public final Object call() throws IOException {
    switch (this.kind) {
      case 0:
        return ((Sdk) this.target).vpnStatus;
      case 1:
        // Pre-increment, so the first id returned is the counter's starting value plus one.
        return ++((IpcService) this.target).lastRequestId;
      case 2:
        return FirebaseInstallations.e((FirebaseInstallations) this.target);
      case 3:
        return ((RemoteConfigComponent) this.target).getDefault();
      default:
        return ((ConfigStorageClient) this.target).read();
    }
  }
}
