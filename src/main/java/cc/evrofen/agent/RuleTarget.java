/*
 * Empty marker type that TrafficTrigger implements, so a rule's init can receive the trigger.
 */
package cc.evrofen.agent;

public interface RuleTarget
{
    // marker
}
