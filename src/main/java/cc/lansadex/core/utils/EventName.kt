/*
 * Gathers event name strings under one object so callers refer to a constant instead of typing the
 * string. The values follow no single style: some are PascalCase and match their constant name,
 * most are snake_case, and a few are camelCase, so only the value tells the exact string.
 */
package cc.lansadex.core.utils

/**
 * Each entry is a const val, so Kotlin inlines the string into every caller; code compiled against
 * an old value keeps that value until it is rebuilt.
 */
object EventName {
    /**
     * These PascalCase values are identical to their constant names, unlike the snake_case entries
     * below.
     */
    const val AssertsDataBuildFailed = "AssertsDataBuildFailed"
    const val LocalDataBuildFailed = "LocalDataBuildFailed"
    const val CloseReason = "CloseReason"
    const val ShowDialog = "ShowDialog"
    const val PackageResult = "package_result"
    /**
     * camelCase value, so the string differs from the PascalCase constant name in its first
     * letter.
     */
    const val PopulateAction = "populateAction"
    const val Login = "login"
    const val TagsReport = "tags_report"
    const val ApiStatus = "api_status"
    const val CountryCn = "country_cn"
    const val FeedBackReport = "feed_back_report"
    const val Questionnaire = "questionnaire"
    const val ProAction = "pro_action"
    const val LaunchRepair = "launch_repair"
    const val RetentionLaunch = "retention_launch"
    const val RetentionClick = "retention_click"
    const val RetentionLaunchSeven = "retention_launch_seven"
    const val DisconnectWarning = "disconnect_warning"
    const val Logout = "logout"
    const val DiagnosisReport = "diagnosis_report"
    const val ProActionPing = "pro_action_ping"
    const val AvailableNode = "available_node"
    const val OnRevoke = "on_revoke"
    const val RatingReport = "rating_report"
    const val Start = "start"
    const val FirstClick = "first_click"
    const val Stop = "stop"
    const val FirstLaunch = "first_launch"
    const val Referrer = "referrer"
    const val Delete = "delete"
    const val GetWGKey = "get_wg_key"
    /**
     * Also camelCase: the value is backHome, not back_home.
     */
    const val BackHome = "backHome"
    const val PackageResultReport = "package_result_report"
    const val NetworkChanged = "network_changed"
    const val SpaceReport = "space_report"
    const val ConnectAction = "connect_action"
    const val ImpressionTimeReport = "impression_time_report"
    const val SolutionLog = "solution_log"
    const val RemoteLoaded = "remote_loaded"
    const val NodeStarred = "node_starred"
    const val ConnectPreference = "connect_preference"
    const val UserState = "user_state"            //用户类型"natural user/free user/premium user"

    /* Placement触发场景曝光/请求量 */
    const val PlacementEnter = "placement_enter"

    /* 广告源曝光 */
    const val PlacementImpression = "placement_impression"
    const val SignIn = "sign_in"
    const val Restore = "restore"
    /**
     * Notify* values keep the PascalCase of their constant names.
     */
    const val NotifyLowSpeedWarning = "NotifyLowSpeedWarning"
    const val NotifyHighSpeed = "NotifyHighSpeed"
    const val NotifyConnectTime = "NotifyConnectTime"
    const val NotifyTotalTodayTraffic = "NotifyTotalTodayTraffic"
    const val NotifyTotalAllTraffic = "NotifyTotalAllTraffic"
    const val FeedbackForm = "feedback_form"
    const val RemoteConfigLoadState = "remote_config_load_state"
}
