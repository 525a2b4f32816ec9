package com.brivoro.cloud;

import com.brivoro.cloud.CloudStandIn.Call;
import com.brivoro.cloud.CloudStandIn.Reply;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the cloud stand-in (see {@link CloudStandIn}): the content the home screen and its lists show. It holds the
 * app view (banners and their links, "new" badges, lectures, announces, contests, categories with their articles, the
 * Rookie sign-up link, the headline endpoints and the "More" links of the Rookie and MPC sites), the headlines those
 * sites answer, the images the content names, the pages a logged-in user opens on the web (open_web) and the accounts'
 * avatar. Tests set the content through its methods; links open "internal" (in the app's web view) or in the browser.
 */
public class Contents {

    private final CloudStandIn cloud;
    /** The app view as the app reads it. */
    private final ObjectNode appView;
    /** The Rookie and MPC sites' headlines: {"popular": [...], "recent": [...]}. */
    private final ObjectNode headlines;
    /** The images the content names (banners, icons, covers), by name. */
    private final Map<String, byte[]> images = new HashMap<>();
    /** The avatar every account has (the app uploads none, so all have the default one). */
    private final byte[] avatar;

    Contents(CloudStandIn cloud) {
        this.cloud = cloud;
        appView = cloud.mapper.createObjectNode();
        for (String list : new String[] {"lectures", "announces", "contests", "categories"}) {
            appView.putArray(list);
        }
        headlines = cloud.mapper.createObjectNode();
        for (String site : new String[] {"rookie", "mpc"}) {
            ObjectNode siteHeadlines = headlines.putObject(site);
            siteHeadlines.putArray("popular");
            siteHeadlines.putArray("recent");
        }
        avatar = plainPng(0xff8899aa);
        cloud.route("GET", "/pub-api/v1/jump_paint_v4/app_view/", this::appView);
        cloud.route("POST", "/pub-api/v1/jump_paint_v4/app_view/", this::appView);
        cloud.route("GET", "/headlines/(rookie|mpc)/", this::headlines);
        cloud.route("POST", "/auth-api/v1/open_web/", this::openWeb);
        cloud.route("GET", "/files/avatars/(\\d+)\\.png", this::avatar);
        cloud.route("GET", "/files/images/(.+)", this::image);
    }

    // ---- the content a test sets ----

    /** Holds a PNG image under a name and returns its URL, for the content to name. */
    public synchronized String image(String name, byte[] png) {
        images.put(name, png);
        return cloud.baseUrl() + "/files/images/" + name;
    }

    /** Sets promotion banner n (1 to 3) of home: its image and the page it opens. */
    public synchronized void banner(int n, String image, String url, String openAs) {
        appView.putObject("banner" + n).put("url", image);
        link(appView, "bannerLink" + n, url, openAs);
    }

    /**
     * Shows the "new" badge that a flag of the app view names: announcesHasRecent, challengesHasRecent,
     * challengesHasRecentRibon, contestsHasRecent, lecturesHasRecent or categoriesHasRecent.
     */
    public synchronized void hasRecent(String flag) {
        appView.put(flag, true);
    }

    /** Adds a lecture of the "how to Jump" course. */
    public synchronized void lecture(String icon, String parentTitle, String title, boolean recent, String url,
            String openAs) {
        ObjectNode lecture = appView.withArray("lectures").addObject();
        lecture.putObject("icon").put("url", icon);
        lecture.put("parentTitle", parentTitle).put("title", title).put("isRecent", recent);
        link(lecture, "link", url, openAs);
    }

    /** Adds an announce; issuedAt in UTC, as yyyy-MM-ddTHH:mm:ssZ. */
    public synchronized void announce(String issuedAt, String message, boolean recent, String url, String openAs) {
        ObjectNode announce = appView.withArray("announces").addObject();
        announce.put("issuedAt", issuedAt).put("message", message).put("isRecent", recent);
        link(announce, "link", url, openAs);
    }

    /** Adds a contest: its banner, its detail page, and where entries go (channel "brivoro" or a publisher's). */
    public synchronized void contest(String banner, String url, String openAs, String publisherChannel,
            String initiationCode) {
        ObjectNode contest = appView.withArray("contests").addObject();
        contest.putObject("banner").put("url", banner);
        link(contest, "link", url, openAs);
        contest.put("publisherChannel", publisherChannel).put("initiationCode", initiationCode);
    }

    /** Adds a category of articles; a category with a url opens it instead of its articles. */
    public synchronized void category(int id, String icon, String title, String summary, boolean recent, String url,
            String openAs) {
        ObjectNode category = appView.withArray("categories").addObject();
        category.put("id", id).put("title", title).put("summary", summary).put("hasRecent", recent);
        category.putObject("icon").put("url", icon);
        category.putArray("articles");
        link(category, "link", url, openAs);
    }

    /** Adds an article to the category of that id. */
    public synchronized void article(int categoryId, String icon, String parentTitle, String title, boolean recent,
            String url, String openAs) {
        for (JsonNode category : appView.withArray("categories")) {
            if (category.path("id").asInt() == categoryId) {
                ObjectNode article = ((ObjectNode) category).withArray("articles").addObject();
                article.putObject("icon").put("url", icon);
                article.put("parentTitle", parentTitle).put("title", title).put("isRecent", recent);
                link(article, "link", url, openAs);
            }
        }
    }

    /** Sets the page where a Rookie account is made. */
    public synchronized void rookieSignup(String url, String openAs) {
        link(appView, "rookieSignup", url, openAs);
    }

    /** Sets the "More" links of a site's (rookie or mpc) headlines on home. */
    public synchronized void moreLinks(String site, String recentUrl, String popularUrl) {
        link(appView, site + "Recent", recentUrl, "external");
        link(appView, site + "Popular", popularUrl, "external");
    }

    /** Adds a work to a site's (rookie or mpc) popular or recent headlines; the app view then names the site's endpoint. */
    public synchronized void headline(String site, String list, String title, String author, String cover, String url,
            String rank) {
        appView.put(site + "HeadlineApiEndpoint", cloud.baseUrl() + "/headlines/" + site + "/");
        ((ObjectNode) headlines.get(site)).withArray(list).addObject().put("title", title).put("author", author)
                .put("coverImageUrl", cover).put("url", url).put("rank", rank);
    }

    // ---- routes ----

    private synchronized Reply appView(Call call) {
        return cloud.ok(appView.deepCopy());
    }

    /** A site's headlines, as the site answers them (no envelope). */
    private synchronized Reply headlines(Call call) {
        return new Reply(200, headlines.get(call.path.group(1)).deepCopy());
    }

    /** The web page of a location (and team) that the logged-in user opens in the browser. */
    private Reply openWeb(Call call) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        String url = cloud.baseUrl() + "/web/" + call.body().path("location").asText() + "/";
        if (call.body().has("teamId")) {
            url += "?teamId=" + call.body().path("teamId").asLong();
        }
        return cloud.ok(cloud.mapper.createObjectNode().put("url", url));
    }

    private synchronized Reply image(Call call) {
        byte[] png = images.get(call.path.group(1));
        return png == null ? new Reply(404, cloud.mapper.createObjectNode().put("code", "E100404"))
                : Reply.file("image/png", png);
    }

    private Reply avatar(Call call) {
        return Reply.file("image/png", avatar);
    }

    // ---- helpers ----

    private void link(ObjectNode parent, String name, String url, String openAs) {
        if (url != null) {
            parent.putObject(name).put("url", url).put("urlOpenAs", openAs);
        }
    }

    private static byte[] plainPng(int argb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
