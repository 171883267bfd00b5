/*
 * Turns an integer error code and an optional message into a TorneRelAdError by testing branches
 * in a fixed order: internal codes 1 to 7 first, then HTTP 204, then HTTP 408 and 504, then any
 * code of 500 or more. Every other code becomes an internal error. For codes 1 to 7 the caller's
 * message is kept unless it is empty, while the HTTP branches build their own text around the
 * code.
 */
package com.tornerel.tax.core;

import android.text.TextUtils;

import com.tornerel.tax.StringFogHolder;
import com.tornerel.tax.api.TorneRelAdError;

import java.net.HttpURLConnection;

/**
 * TorneRel Ads SDK 工具類
 * 
 * 提供廣告錯誤處理的工具方法
 * 將內部錯誤代碼和 HTTP 狀態碼轉換為廣告錯誤對象
 */
public class TorneRelAdsUtils {

    /**
     * 根據錯誤代碼和消息生成廣告錯誤對象
     * 支持標準 HTTP 錯誤碼和內部錯誤碼的轉換
     * 
     * @param errorCode 錯誤代碼
     * @param errorMessage 錯誤消息描述
     * @return 廣告錯誤對象
     */
    public static TorneRelAdError getAdError(int errorCode, String errorMessage) {
        // 無效請求錯誤
        if (errorCode == 1) {
            // TextUtils.isEmpty treats null and "" alike, so either one is replaced by a built-in
            // text before the error is built.
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{14, 89});
            }
            return TorneRelAdError.invalidRequest(errorMessage);
        }

        // 網絡連接錯誤
        if (errorCode == 2) {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{36, 91});
            }
            return TorneRelAdError.networkError(errorMessage);
        }

        // 無廣告填充錯誤
        if (errorCode == 3) {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{});
            }
            // Code 3 and HTTP 204 both produce a no-fill error, so callers cannot tell them apart
            // by error type alone.
            return TorneRelAdError.noFill(errorMessage);
        }

        // 請求超時錯誤
        if (errorCode == 4) {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{-46, 41});
            }
            return TorneRelAdError.timeOut(errorMessage);
        }

        // 顯示失敗錯誤
        if (errorCode == 5) {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{-89, -50});
            }
            return TorneRelAdError.showFailedError(errorMessage);
        }

        // 無內容錯誤
        if (errorCode == 6) {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{});
            }
            return TorneRelAdError.noContent(errorMessage);
        }

        // 內部錯誤
        if (errorCode == 7) {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{-44, 43});
            }
            return TorneRelAdError.internalError(errorMessage);
        }

        // HTTP 204 無內容
        if (errorCode == HttpURLConnection.HTTP_NO_CONTENT) {
            // For 204 the caller's message is ignored and only the built-in text is used.
            return TorneRelAdError.noFill(StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        // HTTP 超時錯誤碼（408 或 504）
        if (errorCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT || 
            errorCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
            // This check must stay above the 500-or-more branch, because 504 also falls in that
            // range and would otherwise be reported as an internal error.
            return TorneRelAdError.timeOut(StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}) + errorCode + StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}) + errorMessage);
        }

        // HTTP 服務器錯誤（500 以上）
        if (errorCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
            // For example, 503 lands here, while 400 or 404 fall through to the final return. A
            // null message is appended as the text "null" by string concatenation.
            return TorneRelAdError.internalError(StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}) + errorCode + StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}) + errorMessage);
        }

        // 其他未知錯誤
        return TorneRelAdError.internalError(StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}) + errorCode + StringFogHolder.stringFog.decrypt(new byte[]{}, new byte[]{}) + errorMessage);
    }
}
