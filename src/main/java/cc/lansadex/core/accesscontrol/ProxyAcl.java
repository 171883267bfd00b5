/*
 * Holds the single shared ProxyAcl instance; everything else comes from AccessControlBase.
 */
package cc.lansadex.core.accesscontrol;

public final class ProxyAcl extends AccessControlBase {

    public final static ProxyAcl INSTANCE = new ProxyAcl();

}
