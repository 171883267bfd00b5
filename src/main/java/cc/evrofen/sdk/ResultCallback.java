/*
 * Receives the outcome of an IPC request: a result Bundle or an Error.
 */
package cc.evrofen.sdk;

import android.os.Bundle;

public interface ResultCallback {
    void onResult(Bundle bundle, Error error);
}
