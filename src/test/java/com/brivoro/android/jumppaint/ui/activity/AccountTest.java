package com.brivoro.android.jumppaint.ui.activity;

import static com.brivoro.android.jumppaint.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.cloud.CloudStandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.Prefs;

/**
 * The account jobs from their screens, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private CloudStandIn cloud;
    private Context context;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Casts the found view to EditText, so an id of any other kind of widget fails with a
     * ClassCastException instead of typing nothing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The sign-up screen filled in for Ann, with the address typed again as given. */
    private static NewAccountActivity signUpForm(String addressAgain) {
        // setup() runs the activity through create, start and resume, so the form's views exist
        // before they are filled in.
        NewAccountActivity activity = Robolectric.buildActivity(NewAccountActivity.class).setup().get();
        type(activity, R.id.edittext_nickname, "Ann");
        type(activity, R.id.edittext_id, "ann@example.com");
        // Only the confirmation varies between callers: one test passes the same address and
        // another passes a misspelt one.
        type(activity, R.id.edittext_id_again, addressAgain);
        type(activity, R.id.edittext_password, "secret1");
        return activity;
    }

    @Test
    public void signUpEndsOnTheFinishScreenLoggedIn() {
        NewAccountActivity activity = signUpForm("ann@example.com");
        // The button starts disabled and the agreement checkbox click below enables it, so the
        // test first proves the button cannot be used without agreeing.
        assertFalse(activity.findViewById(R.id.button_new_account).isEnabled());
        activity.findViewById(R.id.check_agreement).performClick();

        activity.findViewById(R.id.button_new_account).performClick();
        // Sign-up runs asynchronously, so the test polls until an activity is started; peek leaves
        // the intent queued for getNextStartedActivity below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewAccountFinishActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        CloudStandIn.Account account = cloud.account("ann@example.com");
        assertEquals("Ann", account.name);
        assertEquals(account, cloud.accountOfToken(ApiRequests.savedApiToken(context)));

        // The finish screen is built from the very intent sign-up sent, so the address it shows
        // must have travelled through that intent.
        NewAccountFinishActivity finish = Robolectric.buildActivity(NewAccountFinishActivity.class, next).setup().get();
        assertEquals("ann@example.com", ((TextView) finish.findViewById(R.id.text_email)).getText().toString());
    }

    @Test
    public void aMistypedConfirmationOfTheAddressIsRefused() {
        // "exmaple" differs from the address typed in the first field, so the confirmation does
        // not match.
        NewAccountActivity activity = signUpForm("ann@exmaple.com");
        activity.findViewById(R.id.check_agreement).performClick();

        activity.findViewById(R.id.button_new_account).performClick();

        // The toast is checked without waiting, so the check must have run synchronously in the
        // click.
        assertEquals(activity.getString(R.string.message_unjust_mailaddress), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(cloud.account("ann@example.com"));
    }

    @Test
    public void logInStoresTheToken() {
        cloud.signUp("Ann", "ann@example.com", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edittext_id, "ann@example.com");
        type(activity, R.id.edittext_password, "secret1");

        activity.findViewById(R.id.button_login).performClick();
        // A successful log-in finishes the screen, so the test waits for that and then checks its
        // result code.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ann@example.com", cloud.accountOfToken(ApiRequests.savedApiToken(context)).email);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNoToken() {
        cloud.signUp("Ann", "ann@example.com", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edittext_id, "ann@example.com");
        type(activity, R.id.edittext_password, "wrong");

        activity.findViewById(R.id.button_login).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("The e-mail address or password is wrong.(E100401)", ShadowToast.getTextOfLatestToast());
        assertFalse(ApiRequests.isLoggedIn(context));
        // A failed log-in leaves the screen open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMalformedEmailIsRefusedBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edittext_id, "ann.example.com");
        type(activity, R.id.edittext_password, "secret1");

        activity.findViewById(R.id.button_login).performClick();

        assertEquals(activity.getString(R.string.message_unjust_mailaddress), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.requests().isEmpty());
    }

    @Test
    public void accountInfoShowsTheProfile() {
        // signUp returns the new account's token, which is put into Prefs below so the info screen
        // starts logged in.
        String token = cloud.signUp("Ann", "ann@example.com", "secret1");
        CloudStandIn.Account ann = cloud.account("ann@example.com");
        // 512 MiB is 536,870,912 bytes; the screen shows this as 0.50GB against the 5GB limit,
        // that is 512 / 1024 = 0.5 with two decimals.
        ann.storageUsageBytes = 512L * 1024 * 1024;
        // Four added teams plus Ann's own team make the 5 counted below.
        for (String team : new String[] {"Club", "Studio", "Class", "Circle"}) {
            cloud.drive().addTeam(team, ann, "writer");
        }
        Prefs.putStringPref(context, "token", token);

        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.text_user_name);
        await(() -> name.getText().length() > 0);

        assertEquals("Ann", name.getText().toString());
        assertEquals("0.50GB / 5GB", ((TextView) activity.findViewById(R.id.text_storage_usage)).getText().toString());
        // with its own team Ann is in 5 teams, the limit: the bar shows the warning colour
        assertEquals("5 / 5", ((TextView) activity.findViewById(R.id.text_num_of_teams)).getText().toString());
        // Layer 1 of the progress bar's layer drawable must carry the warning tint 0xFFCF682F in
        // SRC_IN mode.
        assertEquals(new PorterDuffColorFilter(0xFFCF682F, PorterDuff.Mode.SRC_IN), ((LayerDrawable) ((ProgressBar)
                activity.findViewById(R.id.progress_num_of_teams)).getProgressDrawable()).getDrawable(1).getColorFilter());
    }

    @Test
    public void welcomeStoresTheAuthScreenUrls() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The welcome screen fetches its URLs asynchronously, so the test polls until the stored
        // value is no longer empty.
        await(() -> !JumpPaintApp.getUrl(JumpPaintApp.UrlKey.WhatIsAccountUrl).isEmpty());

        assertEquals(cloud.baseUrl() + "/pages/what_is_account/", JumpPaintApp.getUrl(JumpPaintApp.UrlKey.WhatIsAccountUrl));
    }
}
