package cc.lansadex.core.accesscontrol;

/**
 * Base of the ACL singletons (BypassAcl, ProxyAcl); they add no members to it.
 */
public abstract class AccessControlBase {
}
