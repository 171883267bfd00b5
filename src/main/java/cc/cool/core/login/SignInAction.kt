/*
 * Six sign-in steps and results; GoogleLogin reports only SdkSuccess and SdkError.
 */
package cc.cool.core.login

enum class SignInAction {
    Create, SignIn,

    SdkSuccess, ApiSuccess,

    SdkError, ApiError
}
