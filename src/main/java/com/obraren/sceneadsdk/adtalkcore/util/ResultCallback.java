/*
 * Delivers one request outcome: a BaseResult on success or an error string.
 */
package com.obraren.sceneadsdk.adtalkcore.util;

import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;

public interface ResultCallback {
    void onSuccess(BaseResult result);

    void onError(String error);
}
