package com.brivoro.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The drive area of the cloud stand-in (part of {@link CloudStandIn}): teams with their members' permissions and
 * storage flag, the artworks the teams own (comics with their items, illustrations), the versions of a picture (a
 * comic's page, an illustration; kept by the picture's id) and the files uploaded for them, with ids from the stand-in,
 * and the publishing of artworks (to the service's site, and of comics to Jump Rookie!). A version's file is uploaded
 * as a multipart form to the storage url the stand-in hands out (a path on itself) and served back from there. The
 * app's calls and the tests (through the methods below) set its state; every answer is read from it.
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

    /** A version of a picture: the stat of its source file as the app gave it, and that file's storage key. */
    public static class Version {
        public final long number;
        final Long parent;
        final ObjectNode sourceFileStat;
        public final String key;
        final long createdAt;
        /** Set once its file is uploaded and the app has said so; only complete versions are listed. */
        boolean completed;
        Long appliedAt;

        Version(long number, Long parent, ObjectNode sourceFileStat, String key, long createdAt) {
            this.number = number;
            this.parent = parent;
            this.sourceFileStat = sourceFileStat;
            this.key = key;
            this.createdAt = createdAt;
        }
    }

    /** A post of a comic to Jump Rookie!: its transaction, the comment it was started with, and where it ends. */
    public static class Publication {
        public final long transactionId;
        public final long artworkId;
        public final String comment;
        /** Set once the transaction is done: the publisher's page where the user finishes the post. */
        public String publisherUrl;

        Publication(long transactionId, long artworkId, String comment) {
            this.transactionId = transactionId;
            this.artworkId = artworkId;
            this.comment = comment;
        }
    }

    private static final String ITEM = "/drive-api/v1/comics/(\\d+)/items/(\\d+)/";
    private static final String ILLUSTRATION = "/drive-api/v1/illustrations/(\\d+)/";
    private static final String PUBLICATIONS = "/drive-api/v1/publications/(\\d+)/jumprookie/";

    private final CloudStandIn cloud;
    /** Teams by id (the order the teams list answers in). */
    private final Map<Long, Team> teams = new TreeMap<>();
    private final Map<Long, Artwork> artworks = new LinkedHashMap<>();
    /** The versions of each picture (a comic's page, an illustration) by the picture's id, oldest first. */
    private final Map<Long, List<Version>> versions = new HashMap<>();
    /** Uploaded files by storage key. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** The account each storage key was handed out to (the upload itself carries no token), by storage key. */
    private final Map<String, CloudStandIn.Account> uploaders = new HashMap<>();
    private final List<Publication> publications = new ArrayList<>();
    private long clock;

    Drive(CloudStandIn cloud) {
        this.cloud = cloud;
        cloud.route("POST", "/drive-api/v1/teams/", this::teamsList);
        cloud.route("POST", "/drive-api/v1/artworks/", call -> artworksList(call, null));
        cloud.route("POST", "/drive-api/v1/comics/_create/",
                call -> create(call, (owner, fields) -> new Comic(cloud.newId(), owner, fields)));
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/", this::comicsDetail);
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/_update/", this::comicsUpdate);
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/_delete/", this::comicsDelete);
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/items/", this::comicItemsList);
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/items/_create/", this::comicItemsCreate);
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/items/_reorder/", this::comicItemsReorder);
        cloud.route("POST", ITEM, call -> withItem(call, (comic, item) -> itemDetail(comic, item, call.account)));
        cloud.route("POST", ITEM + "_update/", this::comicItemsUpdate);
        cloud.route("POST", ITEM + "_delete/", this::comicItemsDelete);
        cloud.route("POST", ITEM + "versions/", call -> withItem(call, (comic, item) -> versionsList(id(item))));
        cloud.route("POST", ITEM + "versions/(\\d+)/",
                call -> withItem(call, (comic, item) -> versionsDetail(id(item), call.id(3))));
        cloud.route("POST", ITEM + "versions/_create/",
                call -> withItem(call, (comic, item) -> versionsCreate(call, id(item))));
        cloud.route("POST", ITEM + "versions/(\\d+)/_create_completed/",
                call -> withItem(call, (comic, item) -> versionsCreateCompleted(call, id(item), call.id(3))));
        cloud.route("POST", ITEM + "versions/(\\d+)/_apply/",
                call -> withItem(call, (comic, item) -> versionsApply(id(item), call.id(3))));
        cloud.route("POST", ITEM + "versions/(\\d+)/_delete/",
                call -> withItem(call, (comic, item) -> versionsDelete(id(item), call.id(3))));
        cloud.route("POST", "/drive-api/v1/illustrations/", call -> artworksList(call, "illustration"));
        cloud.route("POST", "/drive-api/v1/illustrations/_create/",
                call -> create(call, (owner, fields) -> new Artwork(cloud.newId(), owner, "illustration", fields)));
        cloud.route("POST", ILLUSTRATION, call -> withIllustration(call, i -> cloud.ok(detail(i, call.account))));
        cloud.route("POST", ILLUSTRATION + "_update/", this::illustrationsUpdate);
        cloud.route("POST", ILLUSTRATION + "_delete/", call -> withIllustration(call, i -> {
            artworks.remove(i.id);
            versions.remove(i.id);
            return cloud.ok(cloud.mapper.createObjectNode());
        }));
        cloud.route("POST", ILLUSTRATION + "versions/", call -> withIllustration(call, i -> versionsList(i.id)));
        cloud.route("POST", ILLUSTRATION + "versions/(\\d+)/",
                call -> withIllustration(call, i -> versionsDetail(i.id, call.id(2))));
        cloud.route("POST", ILLUSTRATION + "versions/_create/",
                call -> withIllustration(call, i -> versionsCreate(call, i.id)));
        cloud.route("POST", ILLUSTRATION + "versions/(\\d+)/_create_completed/",
                call -> withIllustration(call, i -> versionsCreateCompleted(call, i.id, call.id(2))));
        cloud.route("POST", ILLUSTRATION + "versions/(\\d+)/_apply/",
                call -> withIllustration(call, i -> versionsApply(i.id, call.id(2))));
        cloud.route("POST", ILLUSTRATION + "versions/(\\d+)/_delete/",
                call -> withIllustration(call, i -> versionsDelete(i.id, call.id(2))));
        publishRoutes();
        cloud.route("POST", "/storage/", this::upload);
        cloud.route("GET", "/storage/([\\w-]+)", this::download);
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

    /** An illustration of the team, in colour and without versions yet. */
    public synchronized Artwork addIllustration(long ownerId, String title) {
        ObjectNode fields = cloud.mapper.createObjectNode().put("title", title).put("description", "")
                .put("colorMode", "rgba32");
        Artwork illustration = new Artwork(cloud.newId(), ownerId, "illustration", fields);
        artworks.put(illustration.id, illustration);
        return illustration;
    }

    /** How many teams the account is a member of, its primary team included. */
    synchronized long memberships(CloudStandIn.Account account) {
        primaryTeam(account);
        return teams.values().stream().filter(team -> team.permissions.containsKey(account.id)).count();
    }

    public synchronized List<Artwork> artworks() {
        return new ArrayList<>(artworks.values());
    }

    /** Adds an item of the type ("page", "cover", ...) at the end of the comic. */
    public synchronized ObjectNode addItem(Comic comic, String comicItemType) {
        return addItem(comic, cloud.mapper.createObjectNode().put("comicItemType", comicItemType));
    }

    /** A complete version of the picture with the file, applied when asked. */
    public synchronized Version addVersion(long picture, byte[] file, boolean applied) {
        String key = UUID.randomUUID().toString();
        files.put(key, file);
        ObjectNode stat = cloud.mapper.createObjectNode().put("contentType", "image/vnd.firealpaca")
                .put("size", file.length).put("md5", md5(file));
        List<Version> list = versions.computeIfAbsent(picture, id -> new ArrayList<>());
        Version version = new Version(nextNumber(list), null, stat, key, now());
        version.completed = true;
        version.appliedAt = applied ? now() : null;
        list.add(version);
        return version;
    }

    /** The picture's versions, oldest first (incomplete ones too). */
    public synchronized List<Version> versions(long picture) {
        return new ArrayList<>(versions.getOrDefault(picture, List.of()));
    }

    /** The version applied last, or null. */
    public synchronized Version appliedVersion(long picture) {
        return versions(picture).stream().filter(v -> v.appliedAt != null)
                .max(Comparator.comparingLong(v -> v.appliedAt)).orElse(null);
    }

    /** The bytes uploaded for a version. */
    public synchronized byte[] file(Version version) {
        return files.get(version.key);
    }

    /** Marks the comic as posted to Jump Rookie! before (a done post). */
    public synchronized Publication addPublication(Comic comic) {
        Publication publication = new Publication(cloud.newId(), comic.id, null);
        publication.publisherUrl = publisherUrl(publication);
        publications.add(publication);
        return publication;
    }

    /** The comic's posts to Jump Rookie!, oldest first. */
    public synchronized List<Publication> publications(long artworkId) {
        List<Publication> found = new ArrayList<>();
        publications.stream().filter(p -> p.artworkId == artworkId).forEach(found::add);
        return found;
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

    /** The requester's artworks of the type (or all), newest first, of one team or all their teams, a page at once. */
    private synchronized CloudStandIn.Reply artworksList(CloudStandIn.Call call, String type) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        JsonNode request = call.body();
        List<Artwork> found = new ArrayList<>();
        for (Artwork artwork : artworks.values()) {
            if (teams.get(artwork.ownerId).permissions.containsKey(call.account.id)
                    && (type == null || type.equals(artwork.type))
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

    /** A new artwork (made from the team's id and the request's fields) of the team the request names ("ownerId"). */
    private synchronized CloudStandIn.Reply create(CloudStandIn.Call call,
            BiFunction<Long, ObjectNode, Artwork> make) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        Team team = teams.get(call.body().path("ownerId").asLong());
        if (team == null || !team.permissions.containsKey(call.account.id)) {
            return cloud.error("E100403", "You are not a member of this team.");
        }
        Artwork artwork = make.apply(team.id, fieldsOf(call.body()));
        artworks.put(artwork.id, artwork);
        return cloud.ok(detail(artwork, call.account));
    }

    // ---- illustrations ----

    /** Sets the illustration's fields that the request names. */
    private synchronized CloudStandIn.Reply illustrationsUpdate(CloudStandIn.Call call) {
        return withIllustration(call, illustration -> {
            illustration.fields.setAll(fieldsOf(call.body()));
            illustration.updatedAt = System.currentTimeMillis();
            return cloud.ok(detail(illustration, call.account));
        });
    }

    // ---- comics ----

    private synchronized CloudStandIn.Reply comicsDetail(CloudStandIn.Call call) {
        return withComic(call, comic -> cloud.ok(detail(comic, call.account)));
    }

    /** Sets the comic's settings that the request names. */
    private synchronized CloudStandIn.Reply comicsUpdate(CloudStandIn.Call call) {
        return withComic(call, comic -> {
            comic.fields.setAll(fieldsOf(call.body()));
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

    /** The comic's items in their order. */
    private synchronized CloudStandIn.Reply comicItemsList(CloudStandIn.Call call) {
        return withComic(call, comic -> {
            ObjectNode body = cloud.mapper.createObjectNode();
            ArrayNode items = body.putArray("items");
            comic.items.forEach(item -> items.add(withVersions(item)));
            body.put("totalItems", items.size());
            return cloud.ok(body);
        });
    }

    /**
     * Adds an item at the end of the comic. A copy ("copyfromId") takes the source item's fields and, as its first
     * version, the source's applied version.
     */
    private synchronized CloudStandIn.Reply comicItemsCreate(CloudStandIn.Call call) {
        return withComic(call, comic -> {
            long copyfromId = call.body().path("copyfromId").asLong(-1);
            ObjectNode source = comic.items.stream().filter(i -> id(i) == copyfromId).findFirst().orElse(null);
            if (copyfromId >= 0 && source == null) {
                return cloud.error("E020003", "The item to copy does not exist.");
            }
            ObjectNode fields = source == null ? cloud.mapper.createObjectNode()
                    : source.deepCopy().without(List.of("id", "ordering", "updatedAt", "copyfromId"));
            ObjectNode item = addItem(comic, fields.setAll(fieldsOf(call.body())));
            Version applied = source == null ? null : appliedVersion(id(source));
            if (applied != null) {
                Version copy = new Version(1, null, applied.sourceFileStat, applied.key, now());
                copy.completed = true;
                copy.appliedAt = now();
                versions.put(id(item), new ArrayList<>(List.of(copy)));
            }
            return itemDetail(comic, item, call.account);
        });
    }

    /** Puts the comic's items in the order of the request's ids. */
    private synchronized CloudStandIn.Reply comicItemsReorder(CloudStandIn.Call call) {
        return withComic(call, comic -> {
            List<ObjectNode> ordered = new ArrayList<>();
            for (JsonNode id : call.body().path("ordered")) {
                comic.items.stream().filter(i -> id(i) == id.asLong()).findFirst().ifPresent(ordered::add);
            }
            if (ordered.size() != comic.items.size()) {
                return cloud.error("E030001", "The ids do not match the comic's items.");
            }
            comic.items.clear();
            comic.items.addAll(ordered);
            renumber(comic);
            return cloud.ok(cloud.mapper.createObjectNode());
        });
    }

    /** Sets the item's fields that the request names. */
    private synchronized CloudStandIn.Reply comicItemsUpdate(CloudStandIn.Call call) {
        return withItem(call, (comic, item) -> {
            call.body().fields().forEachRemaining(field -> item.set(field.getKey(), field.getValue()));
            item.put("updatedAt", now());
            return itemDetail(comic, item, call.account);
        });
    }

    private synchronized CloudStandIn.Reply comicItemsDelete(CloudStandIn.Call call) {
        return withItem(call, (comic, item) -> {
            comic.items.remove(item);
            versions.remove(id(item));
            renumber(comic);
            return cloud.ok(cloud.mapper.createObjectNode());
        });
    }

    /** Adds an item with the fields at the end of the comic; its ordering is its place, from 1. */
    private ObjectNode addItem(Comic comic, ObjectNode fields) {
        ObjectNode item = fields.put("id", cloud.newId()).put("type", "comicitem")
                .put("ordering", comic.items.size() + 1).put("updatedAt", now());
        comic.items.add(item);
        comic.updatedAt = System.currentTimeMillis();
        return item;
    }

    private static void renumber(Comic comic) {
        for (int i = 0; i < comic.items.size(); i++) {
            comic.items.get(i).put("ordering", i + 1);
        }
    }

    private CloudStandIn.Reply itemDetail(Comic comic, ObjectNode item, CloudStandIn.Account requester) {
        ObjectNode detail = withVersions(item);
        Team team = teams.get(comic.ownerId);
        detail.put("requesterPermission", team.permissions.get(requester.id));
        detail.set("relatedTeam", relatedTeam(team, requester));
        return cloud.ok(detail);
    }

    /** The picture (an item, an illustration) with its latest and applied versions and when it was last applied. */
    private ObjectNode withVersions(ObjectNode item) {
        ObjectNode json = item.deepCopy();
        versions.getOrDefault(id(item), List.of()).stream().filter(v -> v.completed).reduce((a, b) -> b)
                .ifPresent(latest -> json.set("latestVersion", version(latest)));
        Version applied = appliedVersion(id(item));
        if (applied != null) {
            json.set("appliedVersion", version(applied));
            json.put("appliedAt", applied.appliedAt);
        }
        return json;
    }

    // ---- publishing ----

    private void publishRoutes() {
        cloud.route("POST", ILLUSTRATION + "_publish/",
                call -> withIllustration(call, i -> publish(i, appliedVersion(i.id) != null)));
        cloud.route("POST", "/drive-api/v1/comics/(\\d+)/_publish/", call -> withComic(call,
                comic -> publish(comic, comic.items.stream().anyMatch(i -> appliedVersion(id(i)) != null))));
        cloud.route("POST", PUBLICATIONS + "_start/", this::publicationsStart);
        cloud.route("POST", PUBLICATIONS + "(\\d+)/_wait/", this::publicationsWait);
    }

    /**
     * Publishes the artwork on the service's site when it has a picture to show (an applied version): it gets a content
     * id, kept when it is published again, and the answer is the url of its public page.
     */
    private synchronized CloudStandIn.Reply publish(Artwork artwork, boolean hasPicture) {
        if (!hasPicture) {
            return cloud.error("E110001", "The " + artwork.type + " has no version to publish.");
        }
        if (!artwork.fields.hasNonNull("contentId")) {
            artwork.fields.put("contentId", String.valueOf(cloud.newId()));
        }
        String contentId = artwork.fields.get("contentId").asText();
        return cloud.ok(cloud.mapper.createObjectNode().put("contentId", contentId)
                .put("url", cloud.baseUrl() + "/contents/" + contentId + "/"));
    }

    /**
     * Starts a post of the comic to Jump Rookie!; a comic posted before is posted again only when the request confirms
     * it. The post goes on on the server: the app waits for its transaction.
     */
    private synchronized CloudStandIn.Reply publicationsStart(CloudStandIn.Call call) {
        return withComic(call, comic -> {
            if (!publications(comic.id).isEmpty() && !call.body().path("confirm").asBoolean()) {
                return cloud.error("E170501", "This comic has already been posted.");
            }
            Publication publication = new Publication(cloud.newId(), comic.id,
                    call.body().path("comment").asText(null));
            publications.add(publication);
            return cloud.inProgress(
                    cloud.mapper.createObjectNode().put("publishTransactionId", publication.transactionId));
        });
    }

    /** The post's transaction is done: the answer is the publisher's page where the user finishes the post. */
    private synchronized CloudStandIn.Reply publicationsWait(CloudStandIn.Call call) {
        return withComic(call, comic -> publications(comic.id).stream().filter(p -> p.transactionId == call.id(2))
                .findFirst().map(publication -> {
                    publication.publisherUrl = publisherUrl(publication);
                    return cloud.ok(cloud.mapper.createObjectNode().put("publisherUrl", publication.publisherUrl));
                }).orElseGet(() -> cloud.error("E170404", "The publication does not exist.")));
    }

    private String publisherUrl(Publication publication) {
        return cloud.baseUrl() + "/jumprookie/posts/" + publication.transactionId + "/";
    }

    // ---- versions of a picture, by the picture's id ----

    /** The picture's complete versions, newest first. */
    private CloudStandIn.Reply versionsList(long picture) {
        ObjectNode body = cloud.mapper.createObjectNode();
        ArrayNode items = body.putArray("items");
        List<Version> list = versions(picture);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).completed) {
                items.add(version(list.get(i)));
            }
        }
        body.put("totalItems", items.size());
        return cloud.ok(body);
    }

    /** One complete version of the picture (a link opens it in the paint screen). */
    private CloudStandIn.Reply versionsDetail(long picture, long number) {
        Version version = version(picture, number);
        return version == null || !version.completed ? cloud.error("E002003", "The version does not exist.")
                : cloud.ok(version(version));
    }

    /** A new version waiting for its source file: answers where and how to upload it. */
    private CloudStandIn.Reply versionsCreate(CloudStandIn.Call call, long picture) {
        JsonNode request = call.body();
        List<Version> list = versions.computeIfAbsent(picture, id -> new ArrayList<>());
        Long parent = request.hasNonNull("parentVersionNumber") ? request.get("parentVersionNumber").asLong() : null;
        if (parent != null && list.stream().noneMatch(v -> v.number == parent)) {
            return cloud.error("E070001", "The parent version does not exist.");
        }
        String key = UUID.randomUUID().toString();
        Version version = new Version(nextNumber(list), parent, request.path("sourceFileStat").deepCopy(), key, now());
        list.add(version);
        uploaders.put(key, call.account);
        ObjectNode body = cloud.mapper.createObjectNode().put("versionNumber", version.number);
        ObjectNode upload = body.putObject("sourceFileUploadInfo").put("uuid", key)
                .put("url", cloud.baseUrl() + "/storage/").put("filePropertyName", "file");
        upload.putObject("formData").put("awsAccessKeyId", "stand-in").put("key", key).put("policy", "")
                .put("successActionStatus", "201").put("signature", "");
        return cloud.ok(body);
    }

    /** The app says the source file is uploaded: the version is complete when the file is there, applied if asked. */
    private CloudStandIn.Reply versionsCreateCompleted(CloudStandIn.Call call, long picture, long number) {
        Version version = version(picture, number);
        if (version == null) {
            return cloud.error("E002003", "The version does not exist.");
        }
        byte[] file = files.get(version.key);
        if (file == null || !call.body().path("sourceFileUploadUUID").asText().equals(version.key)) {
            return cloud.error("E080004", "The source file has not been uploaded.");
        }
        if (!md5(file).equals(version.sourceFileStat.path("md5").asText())) {
            return cloud.error("E080006", "The source file's md5 does not match.");
        }
        version.completed = true;
        if (call.body().path("withApply").asBoolean()) {
            version.appliedAt = now();
        }
        return cloud.ok(version(version));
    }

    private CloudStandIn.Reply versionsApply(long picture, long number) {
        Version version = version(picture, number);
        if (version == null || !version.completed) {
            return cloud.error("E002003", "The version does not exist.");
        }
        version.appliedAt = now();
        return cloud.ok(version(version));
    }

    /** Deletes a version other than the applied one. */
    private CloudStandIn.Reply versionsDelete(long picture, long number) {
        Version version = version(picture, number);
        if (version == null) {
            return cloud.error("E002003", "The version does not exist.");
        }
        if (version == appliedVersion(picture)) {
            return cloud.error("E090001", "The applied version cannot be deleted.");
        }
        versions.get(picture).remove(version);
        return cloud.ok(cloud.mapper.createObjectNode());
    }

    private static long nextNumber(List<Version> list) {
        return list.stream().mapToLong(v -> v.number).max().orElse(0) + 1;
    }

    private Version version(long picture, long number) {
        return versions.getOrDefault(picture, List.of()).stream().filter(v -> v.number == number).findFirst()
                .orElse(null);
    }

    private ObjectNode version(Version version) {
        ObjectNode json = cloud.mapper.createObjectNode().put("versionNumber", version.number)
                .put("createdAt", version.createdAt).put("isLoaded", true);
        if (version.completed) {
            json.put("status", "ready");
        }
        if (version.parent != null) {
            json.put("parentVersionNumber", version.parent);
        }
        if (version.appliedAt != null) {
            json.put("appliedAt", version.appliedAt);
        }
        json.set("sourceFile", version.sourceFileStat.deepCopy().put("uuid", version.key)
                .put("url", cloud.baseUrl() + "/storage/" + version.key));
        return json;
    }

    // ---- storage ----

    /**
     * The multipart form of an upload: the file under the key of its "key" field. Its size adds to the storage usage
     * of the account the key was handed out to.
     */
    private synchronized CloudStandIn.Reply upload(CloudStandIn.Call call) {
        Map<String, byte[]> form = multipart(call.payload, call.contentType);
        if (!form.containsKey("key") || !form.containsKey("file")) {
            return cloud.error("E401001", "The form has no key or file.");
        }
        String key = new String(form.get("key"), StandardCharsets.UTF_8);
        files.put(key, form.get("file"));
        uploaders.get(key).storageUsageBytes += form.get("file").length;
        return CloudStandIn.Reply.file("text/plain", key.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized CloudStandIn.Reply download(CloudStandIn.Call call) {
        byte[] file = files.get(call.path.group(1));
        return file == null ? cloud.error("E002008", "The file does not exist.")
                : CloudStandIn.Reply.file("image/vnd.firealpaca", file);
    }

    /** The parts of a multipart/form-data body by name (a text field's or a file's bytes). */
    private static Map<String, byte[]> multipart(byte[] payload, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(payload, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (int at = body.indexOf(boundary); at >= 0 && !body.startsWith("--", at + boundary.length()); ) {
            int content = body.indexOf("\r\n\r\n", at) + 4;
            int end = body.indexOf("\r\n" + boundary, content);
            String name = body.substring(at, content).replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            parts.put(name, body.substring(content, end).getBytes(StandardCharsets.ISO_8859_1));
            at = end + 2;
        }
        return parts;
    }

    // ---- helpers ----

    /** Runs the action on the comic of the path's id, when the requester is a member of its team. */
    private CloudStandIn.Reply withComic(CloudStandIn.Call call, Function<Comic, CloudStandIn.Reply> action) {
        return withArtwork(call, "comic", artwork -> action.apply((Comic) artwork));
    }

    /** Runs the action on the illustration of the path's id, when the requester is a member of its team. */
    private synchronized CloudStandIn.Reply withIllustration(CloudStandIn.Call call,
            Function<Artwork, CloudStandIn.Reply> action) {
        return withArtwork(call, "illustration", action);
    }

    private CloudStandIn.Reply withArtwork(CloudStandIn.Call call, String type,
            Function<Artwork, CloudStandIn.Reply> action) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        Artwork artwork = artworks.get(call.id(1));
        if (artwork == null || !artwork.type.equals(type)) {
            return cloud.error("E100404", "The " + type + " does not exist.");
        }
        if (!teams.get(artwork.ownerId).permissions.containsKey(call.account.id)) {
            return cloud.error("E100403", "You have no permission for this " + type + ".");
        }
        return action.apply(artwork);
    }

    /** Runs the action on the item of the path's comic and item ids. */
    private synchronized CloudStandIn.Reply withItem(CloudStandIn.Call call,
            BiFunction<Comic, ObjectNode, CloudStandIn.Reply> action) {
        return withComic(call, comic -> comic.items.stream().filter(i -> id(i) == call.id(2)).findFirst()
                .map(item -> action.apply(comic, item))
                .orElseGet(() -> cloud.error("E002002", "The item does not exist.")));
    }

    private static long id(ObjectNode item) {
        return item.get("id").asLong();
    }

    /** The stand-in's time in milliseconds, later at each call (versions are ordered by when they were applied). */
    private long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
        return withVersions(detail);
    }

    private ObjectNode relatedTeam(Team team, CloudStandIn.Account requester) {
        return cloud.mapper.createObjectNode().put("id", team.id).put("name", team.name)
                .put("requesterPermission", team.permissions.get(requester.id))
                .put("requesterPermissionSuspended", team.suspended.contains(requester.id))
                .put("isStorageQuotaExceeded", team.storageQuotaExceeded);
    }
}
