/*
 * isVip counts Vip, VipCanceled and VipGracePeriod as VIP but not VipPaused or Normal; toUserState
 * parses enum names, with any unmatched string becoming Normal.
 */
package cc.cool.core.data.enums

fun UserState.isVip(): Boolean{
    return this == UserState.Vip || this == UserState.VipCanceled || this == UserState.VipGracePeriod
}

fun String.toUserState(): UserState{
    return when(this){
        UserState.Vip.toString() -> UserState.Vip
        UserState.VipPaused.toString() -> UserState.VipPaused
        UserState.VipCanceled.toString() -> UserState.VipCanceled
        UserState.VipGracePeriod.toString() -> UserState.VipGracePeriod
        else -> UserState.Normal
    }
}
