package com.brivoro.cloud;

import com.brivoro.cloud.CloudStandIn.Account;
import com.brivoro.cloud.CloudStandIn.Call;
import com.brivoro.cloud.CloudStandIn.Reply;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the cloud stand-in (see {@link CloudStandIn}): the public works of the pub-api, each account's favourites
 * and the view history the app posts. Tests add the works; the lists answer them newest first, {@link #PAGE_SIZE} a
 * page, with the fields of the app's model/indevice classes, and show a logged-in account the date it made a work a
 * favourite ("priv").
 */
public class Works {

    static final int PAGE_SIZE = 48;

    private final CloudStandIn cloud;
    /** The works, newest first. */
    private final List<ObjectNode> works = new ArrayList<>();
    /** Each account's favourites: work id to the date it was added, in the order added. */
    private final Map<Long, Map<String, String>> favorites = new HashMap<>();
    /** The work ids of the histories posted, in order. */
    private final List<String> history = new ArrayList<>();

    Works(CloudStandIn cloud) {
        this.cloud = cloud;
        cloud.route("POST", "/pub-api/v1/illustrations/", this::list);
        cloud.route("POST", "/pub-api/v1/favorites/", this::favoritesList);
        cloud.route("POST", "/pub-api/v1/favorites/([^/]+)/_(create|delete)/", this::favorite);
        cloud.route("POST", "/pub-api/v1/histories/", this::histories);
    }

    // ---- the content a test sets and reads ----

    /** Adds a public work: its title, its author's name and its image's URL. Returns its id. */
    public synchronized String add(String title, String author, String image) {
        String id = String.valueOf(cloud.newId());
        ObjectNode work = cloud.mapper.createObjectNode();
        work.put("id", id).put("title", title).put("type", "illustration")
                .put("url", cloud.baseUrl() + "/web/picture/" + id + "/");
        work.putObject("author").put("name", author);
        work.putObject("thumbnail_image").put("url", image);
        work.putObject("resized_image").put("url", image);
        works.add(0, work);
        return id;
    }

    /** The ids of an account's favourites, in the order they were added. */
    public synchronized List<String> favorites(Account account) {
        return new ArrayList<>(favoritesOf(account).keySet());
    }

    /** The work ids of the view histories posted, in order. */
    public synchronized List<String> history() {
        return new ArrayList<>(history);
    }

    // ---- routes ----

    private synchronized Reply list(Call call) {
        return page(works, call);
    }

    private synchronized Reply favoritesList(Call call) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        List<ObjectNode> favorite = new ArrayList<>();
        for (ObjectNode work : works) {
            if (favoritesOf(call.account).containsKey(work.path("id").asText())) {
                favorite.add(work);
            }
        }
        return page(favorite, call);
    }

    /** Adds a work to the account's favourites or removes it; answers the work as the account now sees it. */
    private synchronized Reply favorite(Call call) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        String id = call.path.group(1);
        List<ObjectNode> work = new ArrayList<>();
        for (ObjectNode each : works) {
            if (each.path("id").asText().equals(id)) {
                work.add(each);
            }
        }
        if (work.isEmpty()) {
            return cloud.error("E100404", "No such work.");
        }
        if (call.path.group(2).equals("create")) {
            favoritesOf(call.account).putIfAbsent(id, Instant.now().toString());
        } else {
            favoritesOf(call.account).remove(id);
        }
        return page(work, call);
    }

    private synchronized Reply histories(Call call) {
        for (JsonNode key : call.body().path("keys")) {
            history.add(key.asText());
        }
        return cloud.ok(cloud.mapper.createObjectNode());
    }

    // ---- helpers ----

    /** The page the request asks for (from 1), each work with the account's "priv". */
    private Reply page(List<ObjectNode> all, Call call) {
        int page = Math.max(1, call.body().path("page").asInt(1));
        ObjectNode body = cloud.mapper.createObjectNode();
        body.put("count", all.size()).put("num_pages", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE))
                .put("page", page);
        ArrayNode contents = body.putArray("contents");
        for (ObjectNode work : all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE),
                Math.min(all.size(), page * PAGE_SIZE))) {
            ObjectNode seen = contents.addObject();
            seen.setAll(work);
            if (call.account != null) {
                String date = favoritesOf(call.account).get(work.path("id").asText());
                ObjectNode priv = seen.putObject("priv");
                if (date != null) {
                    priv.put("favorite_date", date);
                }
            }
        }
        return cloud.ok(body);
    }

    private Map<String, String> favoritesOf(Account account) {
        return favorites.computeIfAbsent(account.id, a -> new LinkedHashMap<>());
    }
}
