/*
 * Loads one ad for a placement and turns the raw reply into a success or failure callback. loadAd
 * passes the placement and size to the inherited requestAds, which does the HTTP work and delivers
 * either a JSONObject or a VolleyError. handleAdResponse parses the JSON into a
 * VLovePlayerAdResponse and calls onSuccess only when the status is 1 and at least one ad is
 * present; otherwise it calls onError with the server message. Transport errors pass through
 * handleAdError unchanged. getMockResponse returns a fixed JSON reply text with status 1 and a
 * single ad entry.
 */
package com.obraren.sceneadsdk.vloveplaycore.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.vloveplaycore.beans.VLovePlayerAdResponse;

import org.json.JSONObject;

/**
 * 广告请求管理类，对外提供加载广告的接口
 */

public class VLoveAdLoader extends VLoveApiClient {
    /**
     * The class keeps no state of its own; the context goes through the API client constructor on
     * to BaseNetController.
     */
    public VLoveAdLoader(Context context) {
        super(context);
    }

    /**
     * sizes is read as width then height, so it needs at least two entries; {640, 360} is sent as
     * p_size "640x360". The callback is reached at most once per call, through the two lambdas
     * below, and on the main thread because requestAds posts its listener calls there. callback
     * may be null; the request still runs and its outcome is dropped.
     */
    public void loadAd(String placementId, int[] sizes, final AdLoadCallback callback) {
        // The success lambda gets a parsed JSONObject. The error lambda gets a VolleyError built
        // from transport failure text, a 204 reply, a null response or a JSON parse failure.
        requestAds(placementId, sizes, response -> handleAdResponse(callback, response),
                error -> handleAdError(callback, error));
    }

    /**
     * The JSONObject is turned back into text because parseJson takes a string. A null response is
     * reported as "response is null". Parsing still runs when callback is null, even though nobody
     * receives the result.
     */
    private static void handleAdResponse(final AdLoadCallback callback, final JSONObject response) {
        if (response != null) {
            String jsonStr = response.toString();
            // The checks below call methods on ad directly, so they assume parseJson returns a
            // non-null object.
            VLovePlayerAdResponse ad = VLovePlayerAdResponse.parseJson(jsonStr);

            if (callback != null) {
                // Each level is checked in turn, so a reply with no data, a null ad list or an
                // empty ad list counts as "no ad" instead of throwing.
                boolean hasAd = ad.getData() != null && ad.getData().getAds() != null
                        && !ad.getData().getAds().isEmpty();
                // Both conditions must hold. Status 1 with an empty list, or any other status with
                // ads, goes to onError; for example, status 0 with two ads reports the server msg
                // as an error.
                if (ad.getStatus() == 1 && hasAd) {
                    callback.onSuccess(ad);
                } else {
                    // The server's msg becomes the VolleyError message; if msg is null, the error
                    // carries no message.
                    callback.onError(new VolleyError(ad.getMsg()));
                }
            }

        } else if (callback != null) {
            // Uses the same onError path as server-side failures, so callers handle a single error
            // type.
            callback.onError(new VolleyError("response is null"));
        }
    }

    /**
     * Forwards network or transport errors unchanged; with no callback the error is dropped.
     */
    private static void handleAdError(AdLoadCallback callback, VolleyError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    /**
     * Returns a fixed JSON reply with status 1, msg "success", and a data object holding
     * append_params, replace_params_switch, format and an ad_info array with one ad. That ad has
     * its title, body, icon, image, video fields, tracking URLs, cta and open_type filled in. The
     * method only builds a string and sends no request.
     */
    private String getMockResponse() {
        return
                "{\n" +
                        "\t\"status\": 1,\n" +
                        "\t\"msg\": \"success\",\n" +
                        "\t\"data\": {\n" +
                        "\t\t\"append_params\": \"system=1\\u0026os_v=10\\u0026app_pname=com"
                        + ".example.pedometer"
                        + "\\u0026app_vn=2.0\\u0026direction=1\\u0026brand=HUAWEI\\u0026model"
                        + "=ALP-AL00\\u0026adid=\\u0026oaid=b21eb464bc428552\\u0026mnc=\\u0026mcc"
                        + "=\\u0026network=0\\u0026language=\\u0026ua=Mozilla%5C%2F5.0"
                        + "+%28Linux\\u0026sdkversion=\\u0026screen_size=\\u0026appid=YOUR_APP_ID"
                        + "\\u0026placement_id=YOUR_PLACEMENT_ID\\u0026format=94"
                        + "\\u0026scenario=vlove_online_api\\u0026publisher_id=YOUR_PUBLISHER_ID"
                        + "\\u0026client_ip=203.0.113.10\\u0026country_code=CN"
                        + "\\u0026city_code=guangzhou\\u0026ad_source_id=0"
                        + "\\u0026ma=09ixJ6idb9XO0YUze5FMhC%3D%3D"
                        + "\\u0026mb=eBUwhfFwb2iwhB0wUdiwX5C%3D"
                        + "\\u0026mc=eBLdbV0z0B0xhBJ4hYinb8%3D%3D\",\n" +
                        "\t\t\"replace_params_switch\": 1,\n" +
                        "\t\t\"format\": 94,\n" +
                        "\t\t\"ad_info\": [{\n" +
                        "\t\t\t\"id\": \"1302298334mc7\",\n" +
                        "\t\t\t\"title\": \"首月仅需3元\",\n" +
                        "\t\t\t\"body\": \"水滴保，最高可上百万医疗险，保障期限长，严选好保险，不花冤枉钱\",\n" +
                        "\t\t\t\"package_name\": \"com.example.rewardapp\",\n" +
                        "\t\t\t\"icon\":" +
                        " \"https://resource.vloveplay" +
                        ".com/prod/basic/2020-03-04/7740dcd6556543664dbb812bb0475895.jpg\",\n" +
                        "\t\t\t\"image_list\": [{\n" +
                        "\t\t\t\t\"url\":" +
                        " \"https://resource.vloveplay" +
                        ".com/prod/image/2020-03-04/6ddacdd42efa5215e48d422ee306ab26.jpg\",\n" +
                        "\t\t\t\t\"resolution\": \"1200x627\"\n" +
                        "\t\t\t}],\n" +
                        "\t\t\t\"video_url\":" +
                        " \"https://resource.vloveplay" +
                        ".com/prod/video/2020-03-04/51fb4027fb43a77351643d0272eb331b.mp4\",\n" +
                        "\t\t\t\"video_length\": 45,\n" +
                        "\t\t\t\"video_size\": 5763607,\n" +
                        "\t\t\t\"video_resolution\": \"720x1280\",\n" +
                        "\t\t\t\"impression_url\": " +
                        "[\"http://tkclick.smardroid" +
                        ".com/agentapi/impression?aid=5500172\\u0026cid=1302298334" +
                        "\\u0026did=9044f2a6116a3277\\u0026im=b21eb464bc428552" +
                        "\\u0026gaid=\\u0026idfa=\\u0026subid=YOUR_APP_ID\\u0026package_name=" +
                        "\\u0026ext1=ENIGENZgENIGUb7gENIuENcgENsdxbeYEbsz9NaYEY7gTdDgFn5OliZwmHoMxbVdxb5cBWKzUN7c9baMUisWEWTDUjEW9beYFPGMFXUcEjKdFNaQUNFfUjUV9NBYUjauUbygEhQnEPGG4jpzxHoSlHcSF5oOpHcgEPG%3D\", " +
                        "\"http://tracking.vloveplay" +
                        ".com/impression?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d5c" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"],\n" +
                        "\t\t\t\"click_url\": \"http://tkclick.smardroid" +
                        ".com/agentapi/click?aid=5500172\\u0026cid=1302298334" +
                        "\\u0026did=9044f2a6116a3277\\u0026im=b21eb464bc428552" +
                        "\\u0026gaid=\\u0026idfa=\\u0026subid=YOUR_APP_ID\\u0026package_name=" +
                        "\\u0026mac=94%3A0E%3A6B%3A16%3ACB%3AD8\\u0026oaid=b21eb464bc428552" +
                        "\\u0026ext1=ENIGENZgENIGUb7gENIuENcgENsdxbeYEbsz9NaYEY7gTdDgFn5OliZwmHoMxbVdxb5cBWKzUN7c9baMUisWEWTDUjEW9beYFPGMFXUcEjKdFNaQUNFfUjUV9NBYUjauUbvgEhQnEPGG4jpzxHoSlHcSF5oOpHcgEPG%3D\",\n" +
                        "\t\t\t\"notice_url\": " +
                        "[\"http://tracking.vloveplay" +
                        ".com/notice?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d5d" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"],\n" +
                        "\t\t\t\"rating\": 5,\n" +
                        "\t\t\t\"cta\": \"招财进保\",\n" +
                        "\t\t\t\"ad_tracking\": {\n" +
                        "\t\t\t\t\"play_percentage\": [{\n" +
                        "\t\t\t\t\t\"rate\": 0,\n" +
                        "\t\t\t\t\t\"url\": " +
                        "\"http://tracking.vloveplay" +
                        ".com/video_start?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d67" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"\n" +
                        "\t\t\t\t}, {\n" +
                        "\t\t\t\t\t\"rate\": 25,\n" +
                        "\t\t\t\t\t\"url\": " +
                        "\"http://tracking.vloveplay" +
                        ".com/video_first_quartile?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d68" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"\n" +
                        "\t\t\t\t}, {\n" +
                        "\t\t\t\t\t\"rate\": 50,\n" +
                        "\t\t\t\t\t\"url\": " +
                        "\"http://tracking.vloveplay" +
                        ".com/video_midpoint?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d69" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"\n" +
                        "\t\t\t\t}, {\n" +
                        "\t\t\t\t\t\"rate\": 75,\n" +
                        "\t\t\t\t\t\"url\": " +
                        "\"http://tracking.vloveplay" +
                        ".com/video_third_quartile?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d6a" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"\n" +
                        "\t\t\t\t}, {\n" +
                        "\t\t\t\t\t\"rate\": 100,\n" +
                        "\t\t\t\t\t\"url\": " +
                        "\"http://tracking.vloveplay" +
                        ".com/video_complete?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d6b" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"\n" +
                        "\t\t\t\t}],\n" +
                        "\t\t\t\t\"unmute\": [" +
                        "\"http://tracking.vloveplay" +
                        ".com/video_unmute?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d5f" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"],\n" +
                        "\t\t\t\t\"mute\": [\"http://tracking.vloveplay" +
                        ".com/video_mute?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d5e" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"],\n" +
                        "\t\t\t\t\"video_close\": [\"http://tracking.vloveplay" +
                        ".com/video_close?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d60" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"],\n" +
                        "\t\t\t\t\"down_start\": [\"http://tracking.vloveplay" +
                        ".com/download_start?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d61" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"],\n" +
                        "\t\t\t\t\"down_end\": [\"http://tracking.vloveplay" +
                        ".com/download_end?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d62" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"],\n" +
                        "\t\t\t\t\"install_start\": [\"http://tracking.vloveplay" +
                        ".com/install_start?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d63" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"],\n" +
                        "\t\t\t\t\"install_end\": [\"http://tracking.vloveplay" +
                        ".com/install_end?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d64" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"],\n" +
                        "\t\t\t\t\"app_open\": [\"http://tracking.vloveplay" +
                        ".com/app_open?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d65" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"],\n" +
                        "\t\t\t\t\"video_loaded\": [\"http://tracking.vloveplay" +
                        ".com/video_loaded?request_id=5ece254c68b0e30ca58c6d49" +
                        "\\u0026request_type=2\\u0026track_id=5ece254c68b0e30ca58c6d66" +
                        "\\u0026advertiser_id=\\u0026campaign_id=1302298334" +
                        "\\u0026ad_source=7\\u0026mdirect_rid=5ece254e8856b63d9636813f" +
                        "\\u0026mdirect_advid=124\\u0026{append_params}\"]\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"open_type\": 3,\n" +
                        "\t\t\t\"advertiser_type\": 1\n" +
                        "\t\t}]\n" +
                        "\t}\n" +
                        "}";
    }

    /**
     * Receives the outcome of one loadAd call, on the main thread because of the posting in
     * requestAds.
     */
    public interface AdLoadCallback {
        /**
         * Receives only replies whose status is 1 and whose ad list is non-empty.
         */
        void onSuccess(VLovePlayerAdResponse ad);

        /**
         * Receives transport errors, a 204 reply, unreadable JSON, a null reply, or a reply that
         * failed the status or ad check.
         */
        void onError(VolleyError error);
    }

}
