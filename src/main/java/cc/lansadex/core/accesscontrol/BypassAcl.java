/*
 * Holds the single shared BypassAcl instance; everything else comes from AccessControlBase.
 */
package cc.lansadex.core.accesscontrol;

public final class BypassAcl extends AccessControlBase {

    public final static BypassAcl INSTANCE = new BypassAcl();

}
