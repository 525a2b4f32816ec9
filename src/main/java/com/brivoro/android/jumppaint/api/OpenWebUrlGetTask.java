/*
 * Gets a URL that opens a web page while the user stays logged in, then opens it in a browser.
 * show and showLocation both lead into open. open builds a JSON body with the location and, if one
 * is given, a team ID, and posts it to the open_web path with ApiRequestTask2. On success it
 * launches the returned URL; on failure it shows the error message as a long toast.
 */
package com.brivoro.android.jumppaint.api;

import android.app.Activity;
import android.widget.Toast;

import com.brivoro.auth.api.json.resources.enums.Location;
import com.brivoro.auth.api.json.social_open_web.response.SocialOpenWebResponse;

import java.util.HashMap;
import java.util.Map;

import app.util.BrowserLauncher;

/**
 * ログインしたままWebページを開くためのURLを取得し、ブラウザで開く
 */
public class OpenWebUrlGetTask {

    /**
     * チームのオーナーへの連絡ページの引数
     */
    public static class OwnerContactArgument {
        /**
         * The field is private; only show reads it, and passes it through to open.
         */
        private final Long teamId;

        /**
         * @param teamId チームID
         */
        public OwnerContactArgument(Long teamId) {
            this.teamId = teamId;
        }
    }

    /**
     * チームのオーナーへの連絡ページを開く
     *
     * @param activity Activity
     * @param argument 引数
     */
    public static void show(Activity activity, OwnerContactArgument argument) {
        open(activity, Location.TEAM_OWNER_CONTACT.toString(), argument.teamId);
    }

    /**
     * 指定した場所のページを開く
     *
     * @param activity Activity
     * @param location 場所（Locationの値）
     */
    public static void showLocation(Activity activity, String location) {
        open(activity, location, null);
    }

    private static void open(final Activity activity, String location, Long teamId) {
        Map<String, Object> body = new HashMap<>();
        body.put("location", location);
        // A null teamId leaves the key out of the body entirely instead of sending null.
        if (teamId != null) {
            body.put("teamId", teamId);
        }
        // The Activity is captured for the callbacks, while the request itself runs with the
        // application context.
        new ApiRequestTask2<>(SocialOpenWebResponse.class, new ApiRequestTask2.ApiCallback<SocialOpenWebResponse>() {
            @Override
            public void onSuccess(SocialOpenWebResponse response) {
                BrowserLauncher.openUrl(activity, response.getBody().getUrl().toString());
            }

            @Override
            public void onFailure(String errorMessage) {
                Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        }).execute(activity.getApplicationContext(), "/auth-api/v1/open_web/", ApiRequests.toRequestJson(body));
    }
}
