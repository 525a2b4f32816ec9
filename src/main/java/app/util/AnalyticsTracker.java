/*
 * Reports user actions to two analytics back ends: most track methods send a Google Analytics
 * event through the shared JumpPaintApp.tracker and then log a matching Firebase Analytics event
 * through JumpPaintApp.analytics. The Firebase side is either a standard view-item or login event,
 * with category, action and label packed by buildItemBundle, or, for web-page opens, a custom
 * event named after the category. Both static fields must be set before any call. Each track
 * method and logEvent catches every exception, so an analytics failure never reaches the caller,
 * and if the Google send throws, the Firebase log in that same method is skipped.
 */
package app.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brivoro.android.jumppaint.JumpPaintApp;

/**
 * Holds only static methods, and being abstract it cannot be instantiated directly, so it acts
 * purely as a namespace for these calls.
 */
public abstract class AnalyticsTracker {
    public static void trackSubmitClick() {
        try {
            // The Google send runs first; if it throws, control jumps to the catch and the
            // Firebase log below never runs, so the two back ends can end up with different counts
            // for the same tap.
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click Submit BrivoRo")
                    .build());
            // The empty label ends up under the custom "content" key of the view-item bundle,
            // alongside the category and action.
            logViewItem("MainActivity", "Click Submit BrivoRo", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackRookieClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("RookiePublishGuideActivity")
                    .setAction("Click To Rookie")
                    .build());
            logViewItem("RookiePublishGuideActivity", "Click To Rookie", "");
        } catch (Exception ignore) {
        }
    }

    /**
     * Login-screen actions go through logLoginEvent, so Firebase files them under its standard
     * login event rather than view-item, while Google Analytics still receives an ordinary
     * category/action pair.
     */
    public static void trackCloseNotLogin() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("LoginActivity")
                    .setAction("Close Not Login")
                    .build());
            logLoginEvent("LoginActivity", "Close Not Login", "");
        } catch (Exception ignore) {
        }
    }

    /**
     * Logs a custom Firebase event whose event name is the category itself, unlike the two helpers
     * below that use fixed standard event names. Action, label and content are stored under the
     * keys "action", "label" and "screen"; openWebPageWithLabel passes an empty content. Any
     * exception is swallowed here.
     */
    public static void logEvent(String category, String action, String label, String content) {
        try {
            Bundle eventParam = new Bundle();
            eventParam.putString("action", action);
            eventParam.putString("label", label);
            eventParam.putString("screen", content);
            JumpPaintApp.analytics.logEvent(category, eventParam);
        } catch (Exception ignore) {
        }
    }

    /**
     * Has no try of its own; every caller wraps it, so a Firebase failure is absorbed by the
     * caller's catch block.
     */
    private static void logLoginEvent(String category, String action, String label) {
        Bundle eventParam = buildItemBundle(category, action, label);
        JumpPaintApp.analytics.logEvent(FirebaseAnalytics.Event.LOGIN, eventParam);
    }

    /**
     * Shares buildItemBundle with logLoginEvent, so view-item and login events carry identical
     * parameter keys and differ only in the Firebase event name.
     */
    private static void logViewItem(String category, String action, String label) {
        Bundle eventParam = buildItemBundle(category, action, label);
        JumpPaintApp.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, eventParam);
    }

    public static void trackChallengeJumpLogin() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("LoginActivity")
                    .setAction("From Challenge Jump")
                    .build());
            logLoginEvent("LoginActivity", "From Challenge Jump", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackLoginSuccess() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("LoginActivity")
                    .setAction("Success Login")
                    .build());
            logLoginEvent("LoginActivity", "Success Login", "");
        } catch (Exception ignore) {
        }
    }

    /**
     * Equivalent to openWebPageWithLabel with an empty label, which that method then passes
     * through unchanged.
     */
    public static void openWebPage(int link) {
        openWebPageWithLabel(link, "");
    }

    /**
     * Maps a numeric link code to an action name and reports it under the "OpenWebPage" category
     * to both back ends, with the label attached to each. For example link 5 with a null label
     * sends action "Terms Page" and label "".
     */
    public static void openWebPageWithLabel(int link, String label) {
        try {
            // Turns null into "" so that neither setLabel nor the Firebase bundle receives null; a
            // non-empty label passes through as given.
            if (TextUtils.isEmpty(label)) {
                label = "";
            }
            // This default survives only for codes 3 and 11, whose cases leave the action
            // unchanged; every other code overwrites it inside the switch.
            String action = "Publish Content Detail";
            switch (link) {
                case 0:
                    action = "Login";
                    break;
                case 1:
                    action = "Artwork Publish Setting";
                    break;
                case 2:
                    action = "User Info";
                    break;
                // Code 3 breaks without assignment and so keeps "Publish Content Detail".
                case 3:
                    break;
                case 4:
                    action = "Forget Password";
                    break;
                case 5:
                    action = "Terms Page";
                    break;
                case 6:
                    action = "Transaction Law Page";
                    break;
                case 7:
                    action = "Contest Info";
                    break;
                case 8:
                    action = "Purchase Question";
                    break;
                case 9:
                    action = "FAQ";
                    break;
                case 10:
                    action = "Feedback";
                    break;
                // Code 11 changes the label, not the action: link 11 sends action "Publish Content
                // Detail" with label "Translation Comment", replacing whatever label the caller
                // passed.
                case 11:
                    label = "Translation Comment";
                    break;
                case 12:
                    action = "Post Artwork Logo";
                    break;
                case 13:
                    action = "Post Artwork GuideLine";
                    break;
                case 14:
                    action = "Content Search More";
                    break;
                case 15:
                    action = "FCM Notification";
                    break;
                case 16:
                    action = "external url click";
                    break;
                case 17:
                    action = "announce(dialog)";
                    break;
                case 18:
                    action = "announce(announce list)";
                    break;
                case 19:
                    action = "Click Request";
                    break;
                // Any code outside 0 to 19, such as 20 or -1, is reported with action "not param"
                // and the caller's label.
                default:
                    action = "not param";
                    break;
            }
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("OpenWebPage")
                    .setAction(action)
                    .setLabel(label)
                    .build());
            new StringBuilder("sendOpenWebPage action:").append(action).append(":label:").append(label);
            // Goes through logEvent, so Firebase receives a custom event named "OpenWebPage" with
            // the action and label as parameters, rather than a view-item event.
            logEvent("OpenWebPage", action, label, "");
        } catch (Exception ignore) {
        }
    }

    public static void trackShowLogin() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("LoginActivity")
                    .setAction("Show Login")
                    .build());
            logLoginEvent("LoginActivity", "Show Login", "");
        } catch (Exception ignore) {
        }
    }

    /**
     * Category and action fill the standard Firebase item-category and item-name parameters; the
     * label has no standard slot and is stored under the custom key "content". The bundle is
     * freshly built on each call.
     */
    private static Bundle buildItemBundle(String category, String action, String label) {
        Bundle eventParam = new Bundle();
        eventParam.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        eventParam.putString(FirebaseAnalytics.Param.ITEM_NAME, action);
        eventParam.putString("content", label);
        return eventParam;
    }

    /**
     * Differs from trackDraftChallengeList only in its action string, so reports can tell apart
     * the two entry points into the draft list.
     */
    public static void trackDraftChallengeDetail() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("DraftListActivity")
                    .setAction("From Challenge Jump Detail")
                    .build());
            logViewItem("DraftListActivity", "From Challenge Jump Detail", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackDraftChallengeList() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("DraftListActivity")
                    .setAction("From Challenge Jump List")
                    .build());
            logViewItem("DraftListActivity", "From Challenge Jump List", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackChallengeIconClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("PaintActivity")
                    .setAction("Click Challenge Icon")
                    .build());
            logViewItem("PaintActivity", "Click Challenge Icon", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackChallengeJumpClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click Challenge Jump")
                    .build());
            logViewItem("MainActivity", "Click Challenge Jump", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackChallengeRibbonClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click Challenge Ribon")
                    .build());
            logViewItem("MainActivity", "Click Challenge Ribon", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackContestInfoClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click Contest Info")
                    .build());
            logViewItem("MainActivity", "Click Contest Info", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackCreateBrivoRoAccountClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("RookiePublishGuideActivity")
                    .setAction("Click Create BrivoRo Account")
                    .build());
            logViewItem("RookiePublishGuideActivity", "Click Create BrivoRo Account", "");
        } catch (Exception ignore) {
        }
    }

    /**
     * Sends only the Google Analytics event; unlike the other track methods it makes no Firebase
     * call.
     */
    public static void trackCreateRookieAccountClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("RookiePublishGuideActivity")
                    .setAction("Click Create Rookie Account")
                    .build());
        } catch (Exception ignore) {
        }
    }

    public static void trackEnterContestClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("ContestListActivity")
                    .setAction("Click Enter Contest")
                    .build());
            logViewItem("ContestListActivity", "Click Enter Contest", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackJumpCourseClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click Jump Course")
                    .build());
            logViewItem("MainActivity", "Click Jump Course", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackJumpRookieClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click Jump Rookie")
                    .build());
            logViewItem("MainActivity", "Click Jump Rookie", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackJumpSpecialContentsClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click Jump Special Contents")
                    .build());
            logViewItem("MainActivity", "Click Jump Special Contents", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackMpcPostClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click Mpc Post")
                    .build());
            logViewItem("MainActivity", "Click Mpc Post", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackMyGalleryClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click MyGallery")
                    .build());
            logViewItem("MainActivity", "Click MyGallery", "");
        } catch (Exception ignore) {
        }
    }

    /**
     * Logged as a Firebase login event, like the other "LoginActivity" actions, even though the
     * tap opens account creation.
     */
    public static void trackNewAccountClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("LoginActivity")
                    .setAction("Click NewAccount")
                    .build());
            logLoginEvent("LoginActivity", "Click NewAccount", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackNewComicClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click New Comic")
                    .build());
            logViewItem("MainActivity", "Click New Comic", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackAnnounceClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click Announce")
                    .build());
            logViewItem("MainActivity", "Click Announce", "");
        } catch (Exception ignore) {
        }
    }

    /**
     * Translates the canvas type into a label carried by both events: for example type 2 gives
     * "comic" and 98 gives "login", while any unlisted value such as 4 or -1 falls through to
     * "file not found".
     */
    public static void trackPreviousCanvasClick(int type) {
        try {
            String label;
            switch (type) {
                case 0:
                    label = "local";
                    break;
                case 1:
                    label = "illustration";
                    break;
                case 2:
                    label = "comic";
                    break;
                case 3:
                    label = "Challenge Jump";
                    break;
                case 98:
                    label = "login";
                    break;
                default:
                    label = "file not found";
                    break;
            }
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click Previous Canvas")
                    .setLabel(label)
                    .build());
            // The computed label becomes the "content" parameter of the Firebase view-item bundle.
            logViewItem("MainActivity", "Click Previous Canvas", label);
        } catch (Exception ignore) {
        }
    }

    public static void trackPrivacySettingsClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("PublishActivity")
                    .setAction("Click Privacy Settings")
                    .build());
            logViewItem("PublishActivity", "Click Privacy Settings", "");
        } catch (Exception ignore) {
        }
    }

    /**
     * The three promotion-area methods differ only in the area number inside the action string;
     * each is logged as a view-item event.
     */
    public static void trackPromotionArea01Click() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click PromotionArea 01")
                    .build());
            logViewItem("MainActivity", "Click PromotionArea 01", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackPromotionArea02Click() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click PromotionArea 02")
                    .build());
            logViewItem("MainActivity", "Click PromotionArea 02", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackPromotionArea03Click() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("MainActivity")
                    .setAction("Click PromotionArea 03")
                    .build());
            logViewItem("MainActivity", "Click PromotionArea 03", "");
        } catch (Exception ignore) {
        }
    }

    /**
     * Comic, illustration and privacy-settings taps share the "PublishActivity" category and are
     * told apart only by their action strings.
     */
    public static void trackComicClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("PublishActivity")
                    .setAction("Click Comic")
                    .build());
            logViewItem("PublishActivity", "Click Comic", "");
        } catch (Exception ignore) {
        }
    }

    public static void trackIllustrationClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("PublishActivity")
                    .setAction("Click Illustration")
                    .build());
            logViewItem("PublishActivity", "Click Illustration", "");
        } catch (Exception ignore) {
        }
    }

    /**
     * Paired with trackEnterContestClick under the "ContestListActivity" category; both are logged
     * as view-item events.
     */
    public static void trackSeeDetailClick() {
        try {
            JumpPaintApp.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("ContestListActivity")
                    .setAction("Click See Detail")
                    .build());
            logViewItem("ContestListActivity", "Click See Detail", "");
        } catch (Exception ignore) {
        }
    }
}
