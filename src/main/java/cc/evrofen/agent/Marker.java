/*
 * Interface with no members; it declares no behaviour of its own.
 */
package cc.evrofen.agent;

public interface Marker {}
