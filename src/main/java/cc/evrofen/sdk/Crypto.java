/*
 * Declares native entry points that encrypt and decrypt strings; decrypt2 takes raw bytes instead.
 */
package cc.evrofen.sdk;

public class Crypto {
  public static native String encrypt(String src);
  public static native String decrypt(String src);
  public static native String decrypt2(byte[] src);
}
