// Stand-in for an internal class of gRPC's OkHttp transport that a merged branch of
// app/crypto/MultiHolder.kt calls to start a stream; does no real work.
package io.grpc.okhttp;

import io.grpc.p1_2;

public final class l_2 {
    private l_2() {
    }

    /** Starts the stream of the state with the headers and path; the stand-in sends nothing. */
    public static void i(m_2.State state, p1_2 headers, String path) {
    }
}
