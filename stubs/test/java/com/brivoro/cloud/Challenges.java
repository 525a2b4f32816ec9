package com.brivoro.cloud;

import com.brivoro.cloud.CloudStandIn.Call;
import com.brivoro.cloud.CloudStandIn.Reply;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the cloud stand-in (see {@link CloudStandIn}): the challenge books. It holds the challenge view (the Jump and
 * Ribon volumes, their books with the link to each challenge's text, and the books' pages) and each page's files: the
 * canvas the user draws on (a .mdp in the engine stand-in's format) and the sample image (PNG, also the page's
 * thumbnail). Tests set them through its methods.
 */
public class Challenges {

    private final CloudStandIn cloud;
    /** The challenge view as the app reads it: {"volumes": [...], "volumesRibon": [...]}. */
    private final ObjectNode view;
    /** The pages' files by "{page id}.mdp" (canvas) and "{page id}.png" (sample image). */
    private final Map<String, byte[]> files = new HashMap<>();

    Challenges(CloudStandIn cloud) {
        this.cloud = cloud;
        view = cloud.mapper.createObjectNode();
        view.putArray("volumes");
        view.putArray("volumesRibon");
        cloud.route("POST", "/pub-api/v1/jump_paint_v4/challenge_view/", this::view);
        cloud.route("POST", "/pub-api/v1/jump_paint_v4/challenge_file/(\\d+)/", this::challengeFile);
        cloud.route("GET", "/files/challenges/(\\d+\\.(mdp|png))", this::file);
    }

    // ---- the content a test sets ----

    /** Adds a volume to the Jump (or Ribon) challenge book. */
    public synchronized void volume(boolean ribon, int id, String title) {
        view.withArray(ribon ? "volumesRibon" : "volumes").addObject().put("id", id).put("title", title)
                .putArray("books");
    }

    /** Adds a book to the volume of that id; its link is the page of the challenge's text. */
    public synchronized void book(int volumeId, int id, String title1, String title2, String link) {
        ObjectNode book = find(volumeId, null).withArray("books").addObject();
        book.put("id", id).put("title1", title1).put("title2", title2).putArray("pages");
        book.putObject("link").put("url", link).put("urlOpenAs", "internal");
    }

    /** Adds a page to the book of that id: its canvas (.mdp in the engine stand-in's format) and sample image (PNG). */
    public synchronized void page(int bookId, int id, String title1, String title2, byte[] canvas, byte[] sample) {
        ObjectNode page = find(null, bookId).withArray("pages").addObject().put("id", id).put("parentId", bookId);
        page.put("title1", title1).put("title2", title2).putObject("thumbnail").put("url", url(id + ".png"));
        files.put(id + ".mdp", canvas);
        files.put(id + ".png", sample);
    }

    // ---- routes ----

    private synchronized Reply view(Call call) {
        return cloud.ok(view.deepCopy());
    }

    /** Where a page's canvas (practice) and sample image (model) are downloaded from. */
    private synchronized Reply challengeFile(Call call) {
        long id = call.id(1);
        if (!files.containsKey(id + ".mdp")) {
            return new Reply(404, cloud.mapper.createObjectNode().put("code", "E100404")
                    .put("message", "This challenge is not found."));
        }
        ObjectNode body = cloud.mapper.createObjectNode();
        body.putObject("model").put("contentType", "image/png").put("url", url(id + ".png"));
        body.putObject("practice").put("contentType", "image/vnd.firealpaca").put("url", url(id + ".mdp"));
        return cloud.ok(body);
    }

    private synchronized Reply file(Call call) {
        byte[] bytes = files.get(call.path.group(1));
        return bytes == null ? new Reply(404, cloud.mapper.createObjectNode().put("code", "E100404"))
                : Reply.file(call.path.group(2).equals("png") ? "image/png" : "image/vnd.firealpaca", bytes);
    }

    // ---- helpers ----

    private String url(String name) {
        return cloud.baseUrl() + "/files/challenges/" + name;
    }

    /** The volume of that id (bookId null), or the book of that id (volumeId null), among the Jump and Ribon volumes. */
    private ObjectNode find(Integer volumeId, Integer bookId) {
        for (String list : new String[] {"volumes", "volumesRibon"}) {
            for (JsonNode volume : view.withArray(list)) {
                if (volumeId != null && volume.path("id").asInt() == volumeId) {
                    return (ObjectNode) volume;
                }
                for (JsonNode book : volume.path("books")) {
                    if (bookId != null && book.path("id").asInt() == bookId) {
                        return (ObjectNode) book;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no such volume or book");
    }
}
