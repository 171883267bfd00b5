// Stand-in for an internal class of gRPC (the request headers) that a merged branch of
// app/crypto/MultiHolder.kt passes on; does no real work.
package io.grpc;

public final class p1_2 {
}
