package cc.evrofen.common;

/**
 * Block cipher for the local event log; both methods live in the SDK's native library, loaded by
 * cc.evrofen.sdk.Sdk.
 */
public final class LogCache {
  public static native byte[] encrypt_block(byte[] data);

  public static native byte[] decrypt_block(byte[] data);
}
