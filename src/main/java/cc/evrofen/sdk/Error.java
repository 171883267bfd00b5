/*
 * Pairs a reason of any type with an optional message. toString prints the reason, then the
 * message in parentheses when there is one.
 */
package cc.evrofen.sdk;

public class Error<Reason> {

  public Reason reason;
  public String message;

  @SuppressWarnings("unchecked")
  public Error(Object reason, String message) {
    // The cast is unchecked because of erasure, so a reason of the wrong type only fails later,
    // where a caller reads it as Reason.
    this.reason = (Reason)reason;
    this.message = message;
  }

  public String toString() {
    if (message != null) {
      return reason.toString() + "(" + message + ")";
    } else {
      return reason.toString();
    }
  }

}
