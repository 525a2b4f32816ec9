/*
 * Fetches the user's profile in the background by posting a JSON request to the auth API, then
 * reports the outcome to a listener on the UI thread. doInBackground builds the request, runs it
 * with OkHttp, saves any visitor key, parses the body into a ProfileResponse and keeps it only
 * when its code starts with "S". Failures may leave a message in errorMessage. onPostExecute hands
 * the result to deliverResult, which picks the callback from the result and that message.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brivoro.android.jumppaint.R;
import com.brivoro.auth.api.json.profile.request.ProfileRequest;
import com.brivoro.auth.api.json.profile.request.ProfileRequestBody;
import com.brivoro.auth.api.json.profile.response.ProfileResponse;

import app.util.JsonMapper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

/**
 * プロファイルの取得をするタスク
 *
 */
public class ProfileFetchTask extends AsyncTask {
    /**
     * Set to null by onCancelled, so deliverResult then makes no callback.
     */
    private ProfileListener listener;
    /**
     * Written on the worker thread and read in deliverResult; an HTTP error status leaves it null.
     */
    private String errorMessage;

    /**
     * The request is an empty ProfileRequestBody wrapped in a ProfileRequest.
     */
    private static String buildProfileRequestJson() throws JsonProcessingException {
        ProfileRequest profileRequest = new ProfileRequest();
        ProfileRequestBody profileRequestBody = new ProfileRequestBody();
        profileRequest.setBody(profileRequestBody);

        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(profileRequest);
    }

    /**
     * A non-null response wins. Otherwise a null or empty message gives onEmpty, as after an HTTP
     * 500; code "E001" with message "text" gives onFailure("text(E001)").
     */
    protected void deliverResult(ProfileResponse response) {
        if (listener == null) {
            return;
        }

        if (response != null) {
            listener.onLoaded(response);
        } else if(StringUtils.isEmpty(errorMessage)) {
            listener.onEmpty();
        } else {
            listener.onFailure(errorMessage);
        }

    }

    /**
     * クラスコンストラクタ
     * @param listener listener
     */
    public ProfileFetchTask(ProfileListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        listener = null;
        super.onCancelled();
    }

    protected ProfileResponse doInBackground(Object... params) {
        ProfileResponse response;

        // params[0] must be a Context; it supplies the base URL and the error strings.
        Context context = (Context) params[0];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        final String requestPath = "/auth-api/v1/profile/";
        String url = baseUrl + requestPath;
        OkHttpClient client = new OkHttpClient();
        Response futureResponse;

        try {
            Request request = ApiRequests.newApiPostRequest(context, url, buildProfileRequestJson());
            request.url().toString();
            futureResponse = client.newCall(request).execute();

            // 続けて取得できる Visitor キーがあれば保存しておく
            ApiRequests.extractVisitorKey(context, futureResponse);

            // The visitor key is saved before this check, so it is kept even on error statuses;
            // those return null with no message, so the listener gets onEmpty.
            if (!futureResponse.isSuccessful()) {
                return null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

        try {
            String jsonBodyString = futureResponse.body().string();
            response = new JsonMapper().readValue(jsonBodyString, ProfileResponse.class);
            // Only a code starting with "S" counts as success.
            if (response.getCode().startsWith("S")) {
                // 成功時にはCodeがSで始まる
                return response;
            } else {
                errorMessage = response.getMessage() + "(" + response.getCode() + ")";
                return null;
            }

        } catch (JsonParseException e) {
            // Parse, mapping and body-read failures all set the generic network error, so the
            // listener gets onFailure.
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        } catch (JsonMappingException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread; the cast holds because doInBackground returns only a
        // ProfileResponse or null.
        deliverResult((ProfileResponse) result);
    }

    /**
     * At most one of these is called per task, and none after cancellation.
     */
    public interface ProfileListener {
        void onLoaded(ProfileResponse response);

        void onEmpty();

        void onFailure(String reason);
    }
}
