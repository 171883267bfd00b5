/*
 * Lists the node modes that can be selected: an automatic choice plus six named protocol options.
 */
package cc.cool.core.data;

public enum NodeSelectedState {
    Automatic,
    SS,
    Tuic,
    IKEv2,
    IKEv1,
    OPEN_UDP,
    OPEN_TCP
}
