/*
 * Reward outcomes, which are logged by name through the reward_state analytics event.
 */
package cc.lansadex.client.pro.ads

enum class RewardState {
    IsReward,
    UnReward,
    RequestFailed,
    NoConfig,
    UserCanceled
}
