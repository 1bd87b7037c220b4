package com.obraren.sceneadsdk.adtalkcore.request;

import android.content.Context;

import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;
import com.obraren.sceneadsdk.adtalkcore.listener.AdTalkListener;

public class AdTalkLoader extends BaseAdTalkLoader {

    public AdTalkLoader(Context context, String adId, AdTalkListener listener) {
        super(context, adId, listener);
    }

    @Override
    protected void handleResponse(AdTalkResponse response) {
        super.handleResponse(response);
    }

    /**
     * Delegates to videoController.startVideo(). videoController is set only after a successful
     * load; before that this does nothing.
     */
    public void startVideo() {
        if (videoController != null) {
            videoController.startVideo();
        }
    }
}
