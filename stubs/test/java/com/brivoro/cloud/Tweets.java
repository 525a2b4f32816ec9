package com.brivoro.cloud;

import com.brivoro.cloud.CloudStandIn.Call;
import com.brivoro.cloud.CloudStandIn.Reply;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the cloud stand-in (see {@link CloudStandIn}): the Twitter API's tweet search, which the app calls through
 * twitter4j (twitter4j's REST base URL points here). It holds the tweets a test adds and answers a search from them in
 * the JSON twitter4j parses: the tweets whose text holds every word of the query ("filter:images" keeps those with a
 * photo), newest first, at most "count".
 */
public class Tweets {

    private final CloudStandIn cloud;
    /** The tweets, newest first. */
    private final List<ObjectNode> tweets = new ArrayList<>();

    Tweets(CloudStandIn cloud) {
        this.cloud = cloud;
        cloud.route("GET", "/1\\.1/search/tweets\\.json", this::search);
    }

    /** Adds a tweet of a user: its text and, unless null, the URL of its photo. Returns its id. */
    public synchronized long add(String screenName, String text, String photo, boolean possiblySensitive) {
        long id = cloud.newId();
        ObjectNode tweet = cloud.mapper.createObjectNode();
        tweet.put("id", id).put("id_str", String.valueOf(id)).put("text", text)
                .put("possibly_sensitive", possiblySensitive);
        tweet.putObject("user").put("id", cloud.newId()).put("screen_name", screenName).put("name", screenName);
        ArrayNode media = tweet.putObject("entities").putArray("media");
        if (photo != null) {
            ObjectNode entity = media.addObject();
            entity.put("id", cloud.newId()).put("type", "photo").put("media_url", photo).put("media_url_https", photo)
                    .put("url", photo).put("expanded_url", photo).put("display_url", photo);
            entity.putObject("sizes");
            entity.putArray("indices").add(0).add(0);
        }
        tweets.add(0, tweet);
        return id;
    }

    private synchronized Reply search(Call call) {
        String query = call.query.getOrDefault("q", "");
        // Twitter caps count at 100; this stub takes any count.
        int count = Integer.parseInt(call.query.getOrDefault("count", "15"));
        ArrayNode found = cloud.mapper.createArrayNode();
        for (ObjectNode tweet : tweets) {
            if (found.size() < count && matches(tweet, query)) {
                found.add(tweet);
            }
        }
        ObjectNode result = cloud.mapper.createObjectNode();
        result.set("statuses", found);
        result.putObject("search_metadata").put("count", count).put("query", query);
        return new Reply(200, result);
    }

    private static boolean matches(ObjectNode tweet, String query) {
        String text = tweet.path("text").asText().toLowerCase(Locale.ROOT);
        // Twitter's OR and leading-minus operators are plain words here, each matched as a
        // substring of the text.
        for (String word : query.trim().split("\\s+")) {
            if (word.equals("filter:images") ? tweet.path("entities").path("media").isEmpty()
                    : !text.contains(word.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }
}
