/*
 * Runs a POST to the visitor allocate endpoint off the main thread, parses the reply into an
 * AllocateResponse, stores the visitor id when the code starts with "S", and reports the outcome
 * on the main thread. doInBackground returns either the response or null, and on some failures it
 * first sets errorMessage. onPostExecute passes that result to deliverResult, which chooses
 * onAllocated, onEmpty or onFailure from the result and errorMessage. Cancelling clears the
 * listener, so no callback fires afterwards.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brivoro.android.jumppaint.R;
import com.brivoro.auth.api.json.allcate.response.AllocateResponse;
import com.brivoro.auth.api.json.profile.request.ProfileRequest;
import com.brivoro.auth.api.json.profile.request.ProfileRequestBody;
import com.brivoro.drive.api.interfaces.Responsible;

import app.util.JsonMapper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

/**
 * A task for allocating visitor api
 *
 */
public class AllocateVisitorTask extends AsyncTask {
    /**
     * Set by the constructor and cleared in onCancelled; while it is null, deliverResult does
     * nothing.
     */
    private AllocateListener listener;
    /**
     * Written only on the background thread and read in deliverResult. It stays null after network
     * exceptions and non-2xx replies, which is why those cases reach onEmpty rather than
     * onFailure.
     */
    private String errorMessage;

    /**
     * The POST body is a ProfileRequest wrapping a new, empty ProfileRequestBody, serialized by
     * Jackson.
     */
    private static String buildProfileRequestJson() throws JsonProcessingException {
        ProfileRequest profileRequest = new ProfileRequest();
        ProfileRequestBody profileRequestBody = new ProfileRequestBody();
        profileRequest.setBody(profileRequestBody);

        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(profileRequest);
    }

    /**
     * A non-null response always wins. Otherwise a null or empty errorMessage gives onEmpty, and
     * any other text gives onFailure.
     */
    protected void deliverResult(Responsible response) {
        if (listener == null) {
            return;
        }

        if (response != null) {
            listener.onAllocated(response);
        } else if (StringUtils.isEmpty(errorMessage)) {
            listener.onEmpty();
        } else {
            listener.onFailure(errorMessage);
        }
    }

    /**
     * Task constructor
     *
     * @param listener listener
     */
    public AllocateVisitorTask(AllocateListener listener) {
        this.listener = listener;
    }

    protected void onCancelled() {
        listener = null;
        super.onCancelled();
    }

    @Override
    protected Responsible doInBackground(Object... params) {
        AllocateResponse response;

        // params[0] must be a Context. A missing or wrong first argument throws before any request
        // is built.
        Context context = (Context) params[0];
        String baseUrl = ApiRequests.apiBaseUrl(context);
        final String requestPath = "/auth-api/v1/allocate/";
        String url = baseUrl + requestPath;
        OkHttpClient client = new OkHttpClient();
        Response futureResponse;

        try {
            Request request = ApiRequests.newApiPostRequest(context, url, buildProfileRequestJson());
            request.url().toString();
            // execute() blocks the background thread until the server answers or the call fails
            // with an IOException.
            futureResponse = client.newCall(request).execute();
            // A non-2xx status returns null without setting errorMessage, so the listener gets
            // onEmpty.
            if (!futureResponse.isSuccessful()) {
                return null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        try {
            String jsonBodyString = futureResponse.body().string();
            response = new JsonMapper().readValue(jsonBodyString, AllocateResponse.class);
            // For example, a reply with message "Bad" and code "E01" skips this branch, and the
            // listener receives onFailure("Bad(E01)"). A code of null would throw here.
            if (response.getCode().startsWith("S")) {
                // 成功時にはCodeがSで始まる
                ApiRequests.saveVisitorKey(context, response.getBody().getVisitorId());
                return response;
            }
            errorMessage = response.getMessage() + "(" + response.getCode() + ")";
            return null;
        } catch (JsonParseException e) {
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

    /**
     * Runs on the main thread. Its argument is whatever doInBackground returned, either an
     * AllocateResponse or null.
     */
    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Responsible) result);
    }

    /**
     * Exactly one of these methods is called per finished task, unless the task was cancelled.
     */
    public interface AllocateListener {
        void onAllocated(Responsible response);

        void onEmpty();

        void onFailure(String reason);
    }
}
