// Stand-in for an internal class of gRPC's OkHttp transport (a client stream) that a merged
// branch of app/crypto/MultiHolder.kt reads and writes; does no real work.
package io.grpc.okhttp;

public final class m_2 {
    /** The called method; b is its full name. */
    public Method t;
    /** Whether the request goes as a GET with its bytes in the path. */
    public boolean C;
    /** The stream's transport state; w is its lock. */
    public State z;

    public static final class Method {
        public String b;
    }

    public static final class State {
        public final Object w = new Object();
    }
}
