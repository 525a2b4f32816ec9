package com.brivoro.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * The drive area of the cloud stand-in (part of {@link CloudStandIn}): teams with their members' permissions and
 * storage flag, and the artworks the teams own (comics with their items), with ids from the stand-in. The app's calls
 * and the tests (through the methods below) set its state; every answer is read from it.
 */
public class Drive {

    /** A team: its members' permissions ("owner", "moderator", "writer", ...) and its storage flag. */
    public static class Team {
        public final long id;
        public final String name;
        public final Map<Long, String> permissions = new LinkedHashMap<>();
        /** Members whose permission in this team is suspended. */
        public final Set<Long> suspended = new HashSet<>();
        public boolean storageQuotaExceeded;

        Team(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** An artwork of a team: its type and the fields the app set (title, description, the type's settings). */
    public static class Artwork {
        public final long id;
        public final long ownerId;
        public final String type;
        public ObjectNode fields;
        final long createdAt = System.currentTimeMillis();
        long updatedAt = createdAt;

        Artwork(long id, long ownerId, String type, ObjectNode fields) {
            this.id = id;
            this.ownerId = ownerId;
            this.type = type;
            this.fields = fields;
        }

        public String title() {
            return fields.path("title").asText();
        }
    }

    /** A comic: an artwork with its items (covers and pages) in order. */
    public static class Comic extends Artwork {
        public final List<ObjectNode> items = new ArrayList<>();

        Comic(long id, long ownerId, ObjectNode fields) {
            super(id, ownerId, "comic", fields);
        }
    }

    private final CloudStandIn cloud;
    /** Teams by id (the order the teams list answers in). */
    private final Map<Long, Team> teams = new TreeMap<>();
    private final Map<Long, Artwork> artworks = new LinkedHashMap<>();

    Drive(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    void routes() {
        cloud.route("POST", "/drive-api/v1/teams/", this::teamsList);
        cloud.route("POST", "/drive-api/v1/artworks/", this::artworksList);
        cloud.route("POST", "/drive-api/v1/comics/_create/", this::comicsCreate);
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/", this::comicsDetail);
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/_update/", this::comicsUpdate);
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/_delete/", this::comicsDelete);
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/items/_create/", this::comicItemsCreate);
    }

    // ---- state, as tests set and read it ----

    /** The account's own team (its primary team, which it owns), made when first needed. */
    public synchronized Team primaryTeam(CloudStandIn.Account account) {
        Team team = teams.get(account.primaryTeamId);
        if (team == null) {
            team = new Team(account.primaryTeamId, account.name);
            team.permissions.put(account.id, "owner");
            teams.put(team.id, team);
        }
        return team;
    }

    /** A new team with the account as a member of the given permission. */
    public synchronized Team addTeam(String name, CloudStandIn.Account member, String permission) {
        Team team = new Team(cloud.newId(), name);
        team.permissions.put(member.id, permission);
        teams.put(team.id, team);
        return team;
    }

    /** A comic of the team with plain settings: 1200 x 1677 px at 350 dpi, right to left, no comic guide. */
    public synchronized Comic addComic(long ownerId, String title) {
        ObjectNode fields = cloud.mapper.createObjectNode().put("title", title).put("description", "")
                .put("defaultWidth", 1200).put("defaultHeight", 1677).put("defaultDPI", 350)
                .put("defaultDPICover", 350).put("defaultUnit", "px").put("defaultColorMode", "rgba32")
                .put("defaultColorModeCover", "rgba32").put("defaultBackgroundColor", "#ffffff")
                .put("pageProgressionDirection", "rtl").put("renditionOrientation", "auto")
                .put("renditionSpread", "auto").put("defaultRenditionFirstPageSpread", "auto")
                .put("renditionLayout", "pre-paginated");
        Comic comic = new Comic(cloud.newId(), ownerId, fields);
        artworks.put(comic.id, comic);
        return comic;
    }

    public synchronized List<Artwork> artworks() {
        return new ArrayList<>(artworks.values());
    }

    // ---- teams and artworks ----

    private synchronized CloudStandIn.Reply teamsList(CloudStandIn.Call call) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        primaryTeam(call.account);
        ObjectNode body = cloud.mapper.createObjectNode();
        ArrayNode items = body.putArray("items");
        for (Team team : teams.values()) {
            if (team.permissions.containsKey(call.account.id)) {
                items.add(relatedTeam(team, call.account));
            }
        }
        body.put("totalItems", items.size());
        return cloud.ok(body);
    }

    /** The requester's artworks, newest first, of one team or of all their teams, a page at a time. */
    private synchronized CloudStandIn.Reply artworksList(CloudStandIn.Call call) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        JsonNode request = call.body();
        List<Artwork> found = new ArrayList<>();
        for (Artwork artwork : artworks.values()) {
            if (teams.get(artwork.ownerId).permissions.containsKey(call.account.id)
                    && (!request.hasNonNull("teamId") || request.get("teamId").asLong() == artwork.ownerId)) {
                found.add(artwork);
            }
        }
        found.sort(Comparator.comparingLong((Artwork a) -> a.updatedAt).thenComparingLong(a -> a.id).reversed());
        int perPage = request.path("itemsPerPage").asInt(20);
        int from = Math.min(found.size(), (request.path("page").asInt(1) - 1) * perPage);
        ObjectNode body = cloud.mapper.createObjectNode();
        ArrayNode items = body.putArray("items");
        Map<Long, Team> related = new LinkedHashMap<>();
        for (Artwork artwork : found.subList(from, Math.min(found.size(), from + perPage))) {
            items.add(detail(artwork, call.account));
            related.put(artwork.ownerId, teams.get(artwork.ownerId));
        }
        ArrayNode relatedTeams = body.putArray("relatedTeams");
        for (Team team : related.values()) {
            relatedTeams.add(relatedTeam(team, call.account));
        }
        body.put("totalItems", found.size());
        return cloud.ok(body);
    }

    // ---- comics ----

    private synchronized CloudStandIn.Reply comicsCreate(CloudStandIn.Call call) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        Team team = teams.get(call.body().path("ownerId").asLong());
        if (team == null || !team.permissions.containsKey(call.account.id)) {
            return cloud.error("E100403", "You are not a member of this team.");
        }
        Comic comic = new Comic(cloud.newId(), team.id, fieldsOf(call.body()));
        artworks.put(comic.id, comic);
        return cloud.ok(detail(comic, call.account));
    }

    private synchronized CloudStandIn.Reply comicsDetail(CloudStandIn.Call call) {
        return withComic(call, comic -> cloud.ok(detail(comic, call.account)));
    }

    /** Replaces the comic's settings with the request's. */
    private synchronized CloudStandIn.Reply comicsUpdate(CloudStandIn.Call call) {
        return withComic(call, comic -> {
            comic.fields = fieldsOf(call.body());
            comic.updatedAt = System.currentTimeMillis();
            return cloud.ok(detail(comic, call.account));
        });
    }

    private synchronized CloudStandIn.Reply comicsDelete(CloudStandIn.Call call) {
        return withComic(call, comic -> {
            artworks.remove(comic.id);
            return cloud.ok(cloud.mapper.createObjectNode());
        });
    }

    /** Adds an item at the end of the comic; its ordering is its place, from 1. */
    private synchronized CloudStandIn.Reply comicItemsCreate(CloudStandIn.Call call) {
        return withComic(call, comic -> {
            ObjectNode item = fieldsOf(call.body()).put("id", cloud.newId()).put("type", "comicitem")
                    .put("ordering", comic.items.size() + 1).put("updatedAt", System.currentTimeMillis());
            comic.items.add(item);
            comic.updatedAt = System.currentTimeMillis();
            return cloud.ok(item.deepCopy().set("relatedTeam", relatedTeam(teams.get(comic.ownerId), call.account)));
        });
    }

    // ---- helpers ----

    /** Runs the action on the comic of the path's id, when the requester is a member of its team. */
    private CloudStandIn.Reply withComic(CloudStandIn.Call call, Function<Comic, CloudStandIn.Reply> action) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        Artwork artwork = artworks.get(call.id(1));
        if (!(artwork instanceof Comic)) {
            return cloud.error("E100404", "The comic does not exist.");
        }
        if (!teams.get(artwork.ownerId).permissions.containsKey(call.account.id)) {
            return cloud.error("E100403", "You have no permission for this comic.");
        }
        return action.apply((Comic) artwork);
    }

    /** The request body's fields as an artwork keeps them (the owner is the artwork's own). */
    private static ObjectNode fieldsOf(JsonNode body) {
        ObjectNode fields = body.deepCopy();
        fields.remove("ownerId");
        return fields;
    }

    private ObjectNode detail(Artwork artwork, CloudStandIn.Account requester) {
        Team team = teams.get(artwork.ownerId);
        ObjectNode detail = artwork.fields.deepCopy().put("id", artwork.id).put("ownerId", artwork.ownerId)
                .put("type", artwork.type).put("status", "ready").put("createdAt", artwork.createdAt)
                .put("updatedAt", artwork.updatedAt).put("requesterPermission", team.permissions.get(requester.id))
                .put("requesterPermissionSuspended", team.suspended.contains(requester.id));
        detail.set("relatedTeam", relatedTeam(team, requester));
        return detail;
    }

    private ObjectNode relatedTeam(Team team, CloudStandIn.Account requester) {
        return cloud.mapper.createObjectNode().put("id", team.id).put("name", team.name)
                .put("requesterPermission", team.permissions.get(requester.id))
                .put("requesterPermissionSuspended", team.suspended.contains(requester.id))
                .put("isStorageQuotaExceeded", team.storageQuotaExceeded);
    }
}
