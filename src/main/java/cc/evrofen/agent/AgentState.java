/*
 * States of a traffic trigger; scheduleNextCheck skips triggers still in Init.
 */
package cc.evrofen.agent;

enum AgentState {
    Init, Idle, Pending
}
