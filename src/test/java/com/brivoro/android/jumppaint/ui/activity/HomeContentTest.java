/*
 * Tests home and the screens it opens, fed by the app view fetched from the test cloud when the
 * app starts. start builds MainActivity, idles, runs the services it started, among them the app
 * view's fetch, and clears the intents home started so that later reads see only those of the
 * test's own clicks. open and build make the next screen from the intent a click started, checking
 * its class first; row, text and assertWebView read list rows and check WebViewActivity intents.
 * Content goes into the cloud's Contents before start, and tearDown clears the process-wide
 * AppView after stopping the cloud.
 */
package com.brivoro.android.jumppaint.ui.activity;

import static com.brivoro.android.jumppaint.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.appView.AppView;
import com.brivoro.cloud.CloudStandIn;
import com.brivoro.cloud.Contents;

import app.util.Prefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Home's cloud content: the app view fetched at the start, the lists it feeds, the banners, the headlines with their
 * "More" links, the MPC post, and the notification landing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeContentTest {

    /**
     * Base of the page links in the content; tests expect these URLs back unchanged in the
     * intents.
     */
    private static final String PAGES = "https://jumppaint.example/";

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;
    /**
     * Content of the cloud started in setUp; what is added here before start is in the app view
     * that start fetches.
     */
    private Contents contents;
    /** Where the stand-in's images would be (it serves none: the views keep their placeholders). */
    private String images;
    /**
     * The home screen of the last start; each call replaces it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
        contents = cloud.contents();
        images = cloud.baseUrl() + "/files/";
    }

    @After
    public void tearDown() {
        cloud.stop();
        // the app view lives as long as the process: the next test starts without one
        AppView.getInstance().clear();
    }

    @Test
    public void informationListShowsTheAnnouncesAndOpensTheirPages() throws Exception {
        contents.announce("2024-05-01T12:00:00Z", "Version 6.5 is out", true, PAGES + "news/65", "internal");
        start();

        InformationListActivity list = open(R.id.show_information_list_btn, InformationListActivity.class);
        View row = row(list, 0);
        // The announce's time is shown as year/month/day without zero padding, 2024/5/1, followed
        // by more text, so only the start is checked.
        assertTrue(text(row, R.id.text_lecture_title).startsWith("2024/5/1 "));
        assertEquals("Version 6.5 is out", text(row, R.id.text_lecture_message));
        // The announce was added with its new flag true, which shows the new mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_new).getVisibility());

        row.performClick();
        // An internal link opens in WebViewActivity with the URL as its "url" extra.
        assertWebView(PAGES + "news/65", shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void lectureListShowsTheLecturesAndTheTopicsAndNewsOnTop() throws Exception {
        contents.lecture(images + "l1.png", "Lesson 1", "Draw a face", false, PAGES + "lectures/1", "internal");
        contents.category(1, images + "c1.png", "News", "From the editors", false, null, null);
        contents.category(7, images + "c7.png", "Specials", "Interviews", false, null, null);
        contents.category(3, images + "c3.png", "Topics", "This month's topic", false, null, null);
        start();

        LectureListActivity list = open(R.id.how_to_jump_btn, LectureListActivity.class);
        View lecture = row(list, 0);
        assertEquals("Lesson 1", text(lecture, R.id.text_lecture_title));
        assertEquals("Draw a face", text(lecture, R.id.text_lecture_message));
        lecture.performClick();
        assertWebView(PAGES + "lectures/1", shadowOf(list).getNextStartedActivity());

        ListView top = list.findViewById(R.id.listViewTop);
        // Of the three categories only two reach the top list: Topics (3) first and News (1)
        // second; Specials (7) is left out.
        assertEquals(2, top.getAdapter().getCount());
        assertEquals("Topics", text(top.getAdapter().getView(0, null, top), R.id.text_category_title));
        top.getAdapter().getView(1, null, top).performClick();
        Intent news = shadowOf(list).getNextStartedActivity();
        assertEquals(JumpSpecialArticleListActivity.class.getName(), news.getComponent().getClassName());
        // The News row opens the special article list with the category's id, 1, as
        // "arg_category_id".
        assertEquals(1, news.getIntExtra("arg_category_id", -1));
    }

    @Test
    public void contestListOpensTheDetailsAndTheEntries() throws Exception {
        Prefs.putStringPref(app, "token", cloud.signUp("Ann", "ann@example.com", "secret1"));
        contents.contest(images + "contest1.png", PAGES + "contests/1", "internal", "brivoro", null);
        // The second contest is external, of kind "rookie", with "R2024" as its initiation code.
        contents.contest(images + "contest2.png", "https://publisher.example/contest", "external", "rookie", "R2024");
        start();

        ContestListActivity list = open(R.id.show_contest_list_btn, ContestListActivity.class);
        View own = row(list, 0);
        // The first contest is internal: its details open in the web view and its entry button
        // opens PublishActivity.
        own.findViewById(R.id.buttonContestDetail).performClick();
        assertWebView(PAGES + "contests/1", shadowOf(list).getNextStartedActivity());
        own.findViewById(R.id.buttonContestEntry).performClick();
        assertEquals(PublishActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        View publishers = row(list, 1);
        publishers.findViewById(R.id.buttonContestDetail).performClick();
        // The external contest's details go to its URL as the intent's data, not through the web
        // view.
        assertEquals("https://publisher.example/contest", shadowOf(list).getNextStartedActivity().getDataString());
        publishers.findViewById(R.id.buttonContestEntry).performClick();
        Intent guide = shadowOf(list).getNextStartedActivity();
        assertEquals(RookiePublishGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Its entry opens the rookie guide and passes the contest's code on.
        assertEquals("R2024", guide.getStringExtra("initiationCode"));
    }

    @Test
    public void jumpSpecialListsTheCategoriesWithTheSpecialsArticlesAndOpensTheArticles() throws Exception {
        contents.category(1, images + "c1.png", "News", "From the editors", false, null, null);
        contents.category(6, images + "c6.png", "Specials", "Interviews", false, null, null);
        contents.article(6, images + "a1.png", "Specials", "An editor speaks", true, PAGES + "articles/1", "internal");
        // Category 12 has its new flag set; categories 6 and 12 each have one article, category 1
        // none.
        contents.category(12, images + "c12.png", "Making of", "How pros draw", true, null, null);
        contents.article(12, images + "a2.png", "Making of", "Inking", false, PAGES + "articles/2", "external");
        start();

        JumpSpecialCategoryListActivity categories = open(R.id.jump_special_btn, JumpSpecialCategoryListActivity.class);
        ListView rows = categories.findViewById(R.id.listViewContest);
        // Only categories 6 and 12 are listed, so the list has two rows; category 1 is not among
        // them.
        assertEquals(2, rows.getAdapter().getCount());
        View special = row(categories, 0);
        // The Specials row shows its article's message and opens that article.
        assertEquals("An editor speaks", text(special, R.id.text_category_message));
        special.performClick();
        assertWebView(PAGES + "articles/1", shadowOf(categories).getNextStartedActivity());

        // The Making of row opens the article list of its category instead.
        row(categories, 1).performClick();
        JumpSpecialArticleListActivity articles = build(JumpSpecialArticleListActivity.class,
                shadowOf(categories).getNextStartedActivity());
        View article = row(articles, 0);
        assertEquals("Inking", text(article, R.id.text_article_message));
        article.performClick();
        // The article's link is external, so it opens as a VIEW intent rather than in the web
        // view.
        Intent browser = shadowOf(articles).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PAGES + "articles/2", browser.getDataString());
    }

    @Test
    public void aBannerOfTheAppViewShowsOnTheNextStartAndOpensItsPage() throws Exception {
        contents.banner(1, images + "banner1.png", PAGES + "campaign/", "internal");
        // The banner is shown from the app view on the next start, so home is started twice: the
        // first start fetches it.
        start();
        start();

        View banner = main.findViewById(R.id.area_promotion_1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Only banner 1 was added, so the second promotion area stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.area_promotion_2).getVisibility());
        banner.performClick();
        assertWebView(PAGES + "campaign/", shadowOf(main).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "ja")
    public void rookieHeadlinesShowAndTheirMoreLinkOpensTheRookieSite() throws Exception {
        new TutorialStateStore(app).setInitialState(false);
        contents.headline("rookie", "recent", "First steps", "Ann", images + "r1.png",
                "https://rookie.example/series/abcdefghijk", "");
        // The first link is the "recent" one, which the More link under the new headlines opens.
        contents.moreLinks("rookie", "https://rookie.example/recent/", "https://rookie.example/ranking/");
        start();
        // As with banners, the headlines show on the start after the one that fetched them.
        start();

        TextView title = main.findViewById(R.id.textRookieTitleNew1);
        // The title is filled asynchronously after start, so the test waits until it has text.
        await(() -> title.getText().length() > 0);
        assertEquals("First steps", title.getText().toString());
        assertEquals("Ann", ((TextView) main.findViewById(R.id.textRookieAuthorNew1)).getText().toString());

        main.findViewById(R.id.textRookieNewMore).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(RookieContentWebViewActivity.class.getName(), more.getComponent().getClassName());
        // The More link opens the rookie web view with the recent-list URL, the first of the two
        // links given.
        assertEquals("https://rookie.example/recent/", more.getStringExtra("url"));
    }

    @Test
    public void aLoggedInHomeShowsTheAvatarAndItsMpcPostOpensTheDashboard() throws Exception {
        Prefs.putStringPref(app, "token", cloud.signUp("Ann", "ann@example.com", "secret1"));
        start();
        ImageView avatar = main.findViewById(R.id.image_user_icon);
        await(() -> {
            // Picasso hands its loaded images over in batches, 200 ms apart: let the clock run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return avatar.getDrawable() instanceof BitmapDrawable;
        });

        main.findViewById(R.id.button_mpc_post).performClick();
        // The post button opens the dashboard only after asynchronous work, so the test waits for
        // the intent.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The dashboard page lies on the cloud's own base URL.
        assertEquals(cloud.baseUrl() + "/web/mpc_dashboard_titles_new/", browser.getDataString());
    }

    @Test
    public void aNotificationOpensItsListWhichReloadsTheAppViewAndAnUnknownOneFinishes() throws Exception {
        contents.lecture(images + "l1.png", "Lesson 1", "Draw a face", false, PAGES + "lectures/1", "internal");
        start();
        // This second lecture is added after the app view was fetched, so it can only show if the
        // list fetches the app view again.
        contents.lecture(images + "l2.png", "Lesson 2", "Draw hands", true, PAGES + "lectures/2", "internal");

        Activity tap = Robolectric.buildActivity(FirebaseNotificationActivity.class,
                FirebaseNotificationActivity.createIntent(app, "lectures", null)).setup().get();
        // For "lectures" the notification screen starts the list and finishes at once.
        assertTrue(tap.isFinishing());
        LectureListActivity list = build(LectureListActivity.class, shadowOf(tap).getNextStartedActivity());
        ListView lectures = list.findViewById(R.id.listViewContest);
        // Reaching two rows proves the list fetched the app view again and found Lesson 2.
        await(() -> lectures.getAdapter().getCount() == 2);
        assertEquals("Draw hands", text(row(list, 1), R.id.text_lecture_message));

        Activity unknown = Robolectric.buildActivity(FirebaseNotificationActivity.class,
                FirebaseNotificationActivity.createIntent(app, "unknown", null)).setup().get();
        // For an unknown type the screen finishes without starting anything.
        assertTrue(unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void theRetryButtonFetchesTheAppViewAgainAfterAFailedFetch() throws Exception {
        contents.contest(images + "contest1.png", PAGES + "contests/1", "internal", "brivoro", null);
        start();
        // With the cloud stopped, the list's own fetch of the app view fails.
        cloud.stop();

        Activity tap = Robolectric.buildActivity(FirebaseNotificationActivity.class,
                FirebaseNotificationActivity.createIntent(app, "contests", null)).setup().get();
        ContestListActivity list = build(ContestListActivity.class, shadowOf(tap).getNextStartedActivity());
        ViewAnimator pages = list.findViewById(R.id.viewAnimator);
        // Child 2 of the animator is the network error page, shown once the fetch has failed.
        await(() -> pages.getDisplayedChild() == 2);

        // The field is replaced with a new cloud holding two contests, so tearDown stops this one.
        cloud = TestApp.startCloud();
        cloud.contents().contest(images + "contest1.png", PAGES + "contests/1", "internal", "brivoro", null);
        cloud.contents().contest(images + "contest2.png", PAGES + "contests/2", "internal", "brivoro", null);
        // The retry button fetches the app view again, this time from the new cloud.
        list.findViewById(R.id.button_network_error).performClick();
        ListView contests = list.findViewById(R.id.listViewContest);
        await(() -> contests.getAdapter().getCount() == 2);
        // With the fetch done, the animator is back on child 0, the list.
        assertEquals(0, pages.getDisplayedChild());
        // The new cloud's request log shows that the app view was fetched again with a POST.
        assertTrue(cloud.requests().contains("POST /pub-api/v1/jump_paint_v4/app_view/"));
    }

    /**
     * Starts the app from its launcher and runs the services it starts (the app view's fetch among them); the screens
     * the start opens by itself (walkthrough, permission request) are left aside.
     */
    @Test
    public void afterARestartJumpSpecialShowsTheCategoriesOfTheSavedAppView() throws Exception {
        contents.category(6, images + "c6.png", "Specials", "Interviews", false, null, null);
        contents.article(6, images + "a1.png", "Specials", "An editor speaks", true, PAGES + "articles/1", "internal");
        start();
        main.findViewById(R.id.jump_special_btn).performClick();
        // The intent is kept to open the screen later, after the app view in memory is gone.
        Intent intent = shadowOf(main).getNextStartedActivity();

        // a new process opens the screen: the app view comes from the copy the app saved
        AppView.getInstance().clear();
        JumpSpecialCategoryListActivity categories = build(JumpSpecialCategoryListActivity.class, intent);

        // Only category 6 exists, so there is one row, and it shows its article from the saved
        // copy.
        assertEquals(1, ((ListView) categories.findViewById(R.id.listViewContest)).getAdapter().getCount());
        assertEquals("An editor speaks", text(row(categories, 0), R.id.text_category_message));
        assertTrue(categories.findViewById(R.id.listViewContest).isShown());
    }

    private void start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.runStartedServices();
        // Clearing the started intents leaves only those that the test's clicks start afterwards.
        shadowOf(main).clearNextStartedActivities();
    }

    /** Clicks a home button and builds the screen it starts. */
    private <T extends Activity> T open(int button, Class<T> screen) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return build(screen, shadowOf(main).getNextStartedActivity());
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        // The started intent must name the expected screen, or the test fails before building it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The row view a screen's list (R.id.listViewContest) makes for a position. */
    private static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listViewContest);
        // getView without a view to reuse makes a fresh row for the position, even one that is not
        // laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertWebView(String url, Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }
}
