/*
 * Requests an ad by id through AdTalkAdLoader and turns a successful response into an
 * AdTalkVideoController before notifying the listener. On success, handleResponse stores the
 * response and replaces videoController, and the callback then attaches that controller to a
 * BaseResult as its handle. This makes the order handleResponse, then onLoadSuccess, required.
 * Errors pass the Volley message to onLoadFail. videoController is package-private so AdTalkLoader
 * can start playback.
 */
package com.obraren.sceneadsdk.adtalkcore.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adtalkcore.AdTalkVideoController;
import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;
import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.adtalkcore.listener.AdTalkListener;
import com.obraren.sceneadsdk.adtalkcore.net.AdTalkAdLoader;

public abstract class BaseAdTalkLoader {

    private AdTalkAdLoader requester;
    private AdTalkResponse response;
    private AdTalkListener listener;
    private String adId;
    private Context context;

    /**
     * Null until the first successful load; each later success replaces it.
     */
    AdTalkVideoController videoController;

    BaseAdTalkLoader(Context context, String adId, AdTalkListener listener) {
        requester = new AdTalkAdLoader(context);
        this.adId = adId;
        this.listener = listener;
        this.context = context;
    }

    public void load() {
        requester.requestAd(adId,
                new AdTalkAdLoader.ResponseCallback() {
                    @Override
                    public void onSuccess(AdTalkResponse adResponse) {
                        // Runs before the result is built, so the handle set on the result is the
                        // controller for this response rather than null or an older one.
                        handleResponse(adResponse);
                        if (listener != null) {
                            BaseResult<AdTalkResponse> result = new BaseResult<>(adResponse);
                            result.setHandle(videoController);
                            listener.onLoadSuccess(result);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (listener != null) {
                            listener.onLoadFail(error.getMessage());
                        }
                    }
                });
    }

    protected void handleResponse(AdTalkResponse response) {
        this.response = response;
        // The controller gets the same listener, so playback events go to whoever requested the
        // load.
        videoController = new AdTalkVideoController(context, response, listener);
    }

}
