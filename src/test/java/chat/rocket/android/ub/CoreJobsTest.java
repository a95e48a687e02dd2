/*
 * Runs the app's screens under Robolectric against the StubServer that AppTest resets before each
 * test. Each test builds activities, clicks their views, and checks what follows: started intents,
 * toasts, dialogs, shared preferences, and the backend's own answers. The helpers at the end do
 * the shared work. next, assertOpens and start wait for and consume the next started activity.
 * push and pushTap hand an FCM message to MyFirebaseMessagingService and return the intent its
 * notification would fire. sms and pack7 build an SMS_RECEIVED broadcast. Static app state changed
 * by a test, such as the presence delay, MAIN_URL and the seed property, is put back before the
 * next test runs.
 */
package chat.rocket.android.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import chat.rocket.android.AppTest;
import chat.rocket.android.R;
import chat.rocket.android.layouthelper.chatroom.dialog.RoomUserViewHolder;
import chat.rocket.android.layouthelper.chatroom.dialog.RoomUserViews;
import chat.rocket.android.renderer.optional.ViewVisibilityOptional;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.chat.ManageFriendsActivity;
import chat.rocket.android.ub.clans.ClanActivity;
import chat.rocket.android.ub.feedback.FeedbackActivity;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.game.HowToPlayTournamentNewActivity;
import chat.rocket.android.ub.game.NotificationBellActivity;
import chat.rocket.android.ub.home.HomeOldActivity;
import chat.rocket.android.ub.howItWorks.HowItWorksActivity;
import chat.rocket.android.ub.login.ForgotPassActivity;
import chat.rocket.android.ub.login.ForgotPassEnterOTPActivity;
import chat.rocket.android.ub.login.ForgotPassPhoneEmail;
import chat.rocket.android.ub.login.LoginActActivity;
import chat.rocket.android.ub.login.NewLogin;
import chat.rocket.android.ub.login.ResetPasswordActivity;
import chat.rocket.android.ub.login.SignUpActivity;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.notification.ChallengeNotifyActivity;
import chat.rocket.android.ub.notification.NewsNotificationWebViewActivity;
import chat.rocket.android.ub.notification.NotifyActivity;
import chat.rocket.android.ub.notificationsetting.NotificationSoundActivity;
import chat.rocket.android.ub.play.HowToPlayActivity;
import chat.rocket.android.ub.profile.ManageProfileActivity;
import chat.rocket.android.ub.reportissue.ReportIssuekActivity;
import chat.rocket.android.ub.service.MyFirebaseMessagingService;
import chat.rocket.android.ub.terms.TermOfuseActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.wallet.ManageWalletActivity;

/**
 * Jobs A1-A20 (start, sign-in, account, drawer, settings, pushes, home hub) against the stand-in
 * backend, then the rules they rest on.
 */
public class CoreJobsTest extends AppTest {

    private final int presenceDelay = AppConstant.PRESENCE_DELAY_MILLIS;

    @Before
    public void shortPresenceDelay() {
        // The hub's delayed online/away pings fire within the test, not in a later one.
        AppConstant.PRESENCE_DELAY_MILLIS = 50;
    }

    @After
    public void signOutOfSdks() {
        // PRESENCE_DELAY_MILLIS is static, so without this restore every later test class in the
        // same run would keep the 50 ms delay.
        AppConstant.PRESENCE_DELAY_MILLIS = presenceDelay;
        // The sign-in stand-ins keep their signed-in user in static state.
        Auth.GoogleSignInApi.signOut(null);
        LoginManager.getInstance().logOut();
        // The version-gate test points stub.seed at a temporary seed file before calling
        // server.reset. Clearing the property here keeps later resets from loading that file.
        System.clearProperty("stub.seed");
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void a1_splashChecksVersionThenOpensLogin_browserLaunchKeepsTournament() {
        // The action and the extras id, qualifier, live and participant_group_type model a launch
        // from a web link. The assertions after it expect each extra to be copied into its own
        // preference.
        Intent browser = new Intent(context(), SplashActivity.class).setAction("com.launchfromweb.launchfrombrowser")
                .putExtra("id", "221").putExtra("qualifier", "0").putExtra("live", "1")
                .putExtra("participant_group_type", "bracket");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, browser).setup().get();
        assertOpens(splash, LoginActActivity.class);
        assertEquals("221", pref(AppConstant.WHICH_tournament_ID_KEY_KEY));
        assertEquals("bracket", pref(AppConstant.which_tournament_bracket_pool_key_key));
        assertEquals("1", pref(AppConstant.which_tournament_live_key_key));

        // A second splash started from the launcher intent is expected to overwrite the link's
        // values: the tournament id becomes "" and the qualifier becomes "0".
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity normal = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertOpens(normal, LoginActActivity.class);
        assertTrue(normal.isFinishing());
        assertEquals("", pref(AppConstant.WHICH_tournament_ID_KEY_KEY));
        assertEquals("0", pref(AppConstant.which_tournament_qualifier_key_key));
    }

    @Test
    public void a2_passwordSignInOpensGameHub_signedInUserSkipsLogin() {
        LoginActActivity login = Robolectric.buildActivity(LoginActActivity.class).setup().get();
        // These are the credentials of seed user 101. The assertions below expect the id, the user
        // name and the email to be stored in preferences, and the game hub to open on tab "0".
        type(login, R.id.txt_email, "demo@example.com");
        type(login, R.id.et_password, "demo1234");
        login.findViewById(R.id.rl_sign_in).performClick();
        Intent game = next(login);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("0", game.getStringExtra(AppConstant.WHICH_TAB_KEY));
        assertEquals(101, Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, context()));
        assertEquals("demo", pref(AppConstant.USER_NAME_KEY));
        assertEquals("demo@example.com", pref(AppConstant.USER_EMAIL_KEY));

        // The preferences written by the first sign-in make a fresh login screen go straight to
        // the hub and finish itself.
        LoginActActivity again = Robolectric.buildActivity(LoginActActivity.class).setup().get();
        assertOpens(again, GameActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void a3_facebookSignInOfKnownUserOpensGameHub() {
        LoginActActivity login = facebookSignIn("rival@example.com", "Rival Player");
        assertOpens(login, GameActivity.class);
        assertEquals(102, Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, context()));
        assertTrue(Utility.getBooleanFromPreferences(AppConstant.LOGIN_KEY, context()));
    }

    @Test
    public void a4_googleSignInOfKnownUserOpensGameHub() {
        LoginActActivity login = Robolectric.buildActivity(LoginActActivity.class).setup().get();
        login.findViewById(R.id.googlebtn).performClick();
        // The for-result record supplies the intent that receiveResult must match. The same start
        // also appears in the plain started list, and next reads it from there.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), next(login).getComponent().getClassName());
        // The result carries the Google account's id, email and display name. The test expects the
        // user id stored afterwards to be 104.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(SignInHubActivity.EXTRA_ID, "g-104").putExtra(SignInHubActivity.EXTRA_EMAIL, "blaze@example.com")
                .putExtra(SignInHubActivity.EXTRA_DISPLAY_NAME, "Blaze"));
        assertOpens(login, GameActivity.class);
        assertEquals(104, Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, context()));
    }

    @Test
    public void a5_socialSignInOfNewUserRegistersThroughDialog() {
        // This email is not yet registered, so the screen is expected to show a toast and a
        // registration dialog. That dialog hides its email row because the email came from
        // Facebook.
        LoginActActivity login = facebookSignIn("newbie@example.com", "New Bie");
        waitToast("Successful! Enter required details to proceed.");
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, form.findViewById(R.id.ll_email).getVisibility());
        ((EditText) form.findViewById(R.id.et_mobile)).setText("9000011111");
        // DatePicker months count from zero, so month 0 here is January: the date picked is 15
        // January 2000.
        pickDate(form.findViewById(R.id.txt_date_of_birth), 2000, 0, 15);
        form.findViewById(R.id.btn_proceed).performClick();
        assertOpens(login, GameActivity.class);
        assertEquals("newbie@example.com", pref(AppConstant.USER_EMAIL_KEY));
        assertEquals("9000011111", pref(AppConstant.USER_MOBILE_KEY));
        // A newly created user is only known to get an id above 106, so the test checks a range
        // and not an exact number.
        assertTrue(Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, context()) > 106);
    }

    @Test
    public void a6_signUpCreatesAccountThatCanSignIn() {
        LoginActActivity login = Robolectric.buildActivity(LoginActActivity.class).setup().get();
        login.findViewById(R.id.rl_sign_up).performClick();
        SignUpActivity signUp = start(login, SignUpActivity.class);
        fillSignUp(signUp, "Neo Player", "neo_player", "9000022222", "neo@example.com", "neopass1", "neopass1");
        pickDate(signUp.findViewById(R.id.txt_date_of_birth), 1995, 0, 5);
        // Month 0 and day 5 are shown as "5th Jan, 1995", which checks both the ordinal suffix and
        // the short month name.
        assertEquals("5th Jan, 1995", text(signUp, R.id.txt_date_of_birth));
        signUp.findViewById(R.id.btn_sign_up).performClick();
        LoginActActivity back = start(signUp, LoginActActivity.class);
        // After a sign-up the app is expected to return to the login screen with this toast, and
        // the new user name and password then sign in.
        assertEquals(string(R.string.registered_successfully_pls_login), ShadowToast.getTextOfLatestToast());
        type(back, R.id.txt_email, "neo_player");
        type(back, R.id.et_password, "neopass1");
        back.findViewById(R.id.rl_sign_in).performClick();
        assertOpens(back, GameActivity.class);
        assertEquals("neo@example.com", pref(AppConstant.USER_EMAIL_KEY));
    }

    @Test
    public void a7_forgotPasswordBySmsOtpSetsNewPassword() {
        LoginActActivity login = Robolectric.buildActivity(LoginActActivity.class).setup().get();
        login.findViewById(R.id.txt_forgot_pass).performClick();
        ForgotPassActivity forgot = start(login, ForgotPassActivity.class);
        type(forgot, R.id.txt_username_email, "demo");
        forgot.findViewById(R.id.btn_forgot_pass).performClick();
        ForgotPassPhoneEmail choose = start(forgot, ForgotPassPhoneEmail.class);
        // The chooser is expected to show the email in full and the phone number masked down to
        // its last four digits.
        assertEquals("demo@example.com", text(choose, R.id.radioButtonMail));
        assertEquals("XXXXXX3210", text(choose, R.id.radioButton_otp));
        ((RadioButton) choose.findViewById(R.id.radioButton_otp)).setChecked(true);
        choose.findViewById(R.id.btn_forgot_pass).performClick();
        ForgotPassEnterOTPActivity otp = start(choose, ForgotPassEnterOTPActivity.class);
        // The OTP arrives as an SMS broadcast from an alphanumeric sender. The receiver's work
        // reaches the field through the main looper, so the test waits for it.
        context().sendBroadcast(sms("BTPLIN", "123456 is your one time password"));
        waitFor(() -> "123456".equals(text(otp, R.id.txt_username_email)));
        otp.findViewById(R.id.btn_forgot_pass).performClick();
        ResetPasswordActivity reset = start(otp, ResetPasswordActivity.class);
        type(reset, R.id.txt_password, "fresh123");
        type(reset, R.id.txt_password_again, "fresh123");
        reset.findViewById(R.id.btn_forgot_pass).performClick();
        LoginActActivity back = start(reset, LoginActActivity.class);
        assertEquals("Reset password successfully", ShadowToast.getTextOfLatestToast());
        type(back, R.id.txt_email, "demo");
        type(back, R.id.et_password, "fresh123");
        back.findViewById(R.id.rl_sign_in).performClick();
        assertOpens(back, GameActivity.class);
    }

    @Test
    public void a8_orLabelOpensNewLogin() {
        LoginActActivity login = Robolectric.buildActivity(LoginActActivity.class).setup().get();
        login.findViewById(R.id.txt_or).performClick();
        NewLogin newLogin = start(login, NewLogin.class);
        // Tapping the "or" label is expected to open NewLogin, with a fixed title and a text taken
        // from resources.
        assertEquals("New login", text(newLogin, R.id.txt_new_login_title));
        assertEquals(string(R.string.core_new_login_text), text(newLogin, R.id.txt_new_login_text));
    }

    @Test
    public void a9_drawerShowsUserAndEachRowOpensItsScreen() {
        signIn(101, "demo");
        Utility.putStringIntInPreferences("demo@example.com", AppConstant.USER_EMAIL_KEY, context());
        TermOfuseActivity screen = Robolectric.buildActivity(TermOfuseActivity.class).setup().get();
        screen.findViewById(R.id.img_drawer_btn_).performClick();
        settle();
        RecyclerView list = screen.findViewById(R.id.drawer_recyclerView);
        // Position 0 of the drawer list is the header. Positions 1 to 9 are the rows checked
        // against targets below, and a10 reads the Logout row at position 10.
        View header = row(list, 0);
        assertEquals("demo", ((TextView) header.findViewById(R.id.txt_nav_header_name)).getText().toString());
        assertEquals("demo@example.com", ((TextView) header.findViewById(R.id.txt_nav_header_email)).getText().toString());
        Class<?>[] targets = {GameActivity.class, ManageFriendsActivity.class, ClanActivity.class,
                ManageProfileActivity.class, NotificationSoundActivity.class, ManageWalletActivity.class,
                HowItWorksActivity.class, FeedbackActivity.class, TermOfuseActivity.class};
        // assertOpens consumes one started intent per row, so each round checks only the start
        // caused by that row's click.
        for (int i = 0; i < targets.length; i++) {
            row(list, i + 1).performClick();
            assertOpens(screen, targets[i]);
        }
    }

    @Test
    public void a10_logoutFromDrawerSignsOutOnServer() throws Exception {
        signIn(101, "demo");
        NotificationSoundActivity screen = Robolectric.buildActivity(NotificationSoundActivity.class).setup().get();
        screen.findViewById(R.id.img_drawer_btn_).performClick();
        settle();
        View logout = row(screen.findViewById(R.id.drawer_recyclerView), 10);
        assertEquals("Logout", ((TextView) logout.findViewById(R.id.txt_nav_item_title)).getText().toString());
        logout.performClick();
        Intent login = next(screen);
        assertEquals(LoginActActivity.class.getName(), login.getComponent().getClassName());
        // Besides opening the login screen, logout is expected to set FLAG_ACTIVITY_CLEAR_TASK,
        // clear LOGIN_KEY, and tell the server, which then reports user 101 as "offline".
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(Utility.getBooleanFromPreferences(AppConstant.LOGIN_KEY, context()));
        assertEquals("offline", presence(101));
        // The login screen it opens signs the Facebook session out too.
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("fb-token", "fb-1", null));
        Robolectric.buildActivity(LoginActActivity.class, login).setup();
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
    }

    @Test
    public void a11_pickedNotificationSoundIsKeptAndChecked() {
        signIn(101, "demo");
        // Robolectric's MediaPlayer plays only sources it was told about.
        org.robolectric.shadows.util.DataSource goodNews = org.robolectric.shadows.util.DataSource.toDataSource(
                "android.resource://" + context().getPackageName() + "/" + R.raw.expect_good_news);
        // MediaInfo(1000, 0) describes a 1000 ms clip that needs no preparation delay, so the
        // player can reach STARTED within the test.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(goodNews,
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        List<org.robolectric.shadows.ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // The create listener records every player shadow made from here on, so the list shows how
        // many players the click created and which source they play.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        NotificationSoundActivity screen = Robolectric.buildActivity(NotificationSoundActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_notification_sound);
        // Before the click, row 11 carries the tick. Afterwards the test expects preference value
        // 3, and the tick moves from row 11 to row 3.
        assertEquals(View.VISIBLE, row(list, 11).findViewById(R.id.img_chat).getVisibility());
        row(list, 3).performClick();
        settle();
        assertEquals(3, Utility.getIntFromPreferences(AppConstant.NOTIFICATION_SOUND_KEY, context()));
        // the picked sound plays
        assertEquals(1, players.size());
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(goodNews, players.get(0).getDataSource());
        assertEquals("Expect good news", ((TextView) row(list, 3).findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.img_chat).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 11).findViewById(R.id.img_chat).getVisibility());
    }

    @Test
    public void a12_termsOfUseShowServerText() {
        signIn(101, "demo");
        TermOfuseActivity terms = Robolectric.buildActivity(TermOfuseActivity.class).setup().get();
        // The rules text comes from the backend, so the test polls until it contains the expected
        // phrase.
        waitFor(() -> text(terms, R.id.txt_rules).contains("Play fair, one account per person"));
    }

    @Test
    public void a13_howToPlayShowsServerContent() {
        signIn(101, "demo");
        HowToPlayActivity play = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        waitFor(() -> text(play, R.id.txt_rules).contains("Pick a game"));
    }

    @Test
    public void a14_reportIssueIsSent() {
        signIn(101, "demo");
        // The screen is given empty game_id, item_name and item_id extras, which marks a report
        // that is not tied to any game item.
        ReportIssuekActivity report = Robolectric.buildActivity(ReportIssuekActivity.class, new Intent()
                .putExtra("game_id", "").putExtra("item_name", "").putExtra("item_id", "")).setup().get();
        ((Spinner) report.findViewById(R.id.sp_issue_type)).setSelection(1, false);
        settle();
        type(report, R.id.txt_comment, "My payment is not shown");
        report.findViewById(R.id.btn_submit).performClick();
        waitToast(string(R.string.your_issue_has_been_reported_successfully));
        // After the report is sent, the comment field is expected to be emptied.
        assertEquals("", text(report, R.id.txt_comment));
    }

    @Test
    public void a15_newsPushOpensNewsPage() {
        // The news URL points at the stub server, so the page the WebView loads is one that the
        // backend serves.
        String url = server.baseUrl() + "/ub-android-app/news.php?id=7";
        Intent tap = pushTap(push("news_notification", "\"url\":\"" + url + "\""));
        assertEquals(NotifyActivity.class.getName(), tap.getComponent().getClassName());
        ActivityController<NotifyActivity> notify = Robolectric.buildActivity(NotifyActivity.class, tap).setup();
        // NotifyActivity is expected to forward the push's URL to the next screen under
        // NEWS_URL_KEY.
        Intent page = next(notify.get());
        assertEquals(url, page.getStringExtra(AppConstant.NEWS_URL_KEY));
        NewsNotificationWebViewActivity news = Robolectric.buildActivity(NewsNotificationWebViewActivity.class, page).setup().get();
        assertEquals("NEWS", text(news, R.id.txt_live_support));
        // The WebView shadow records the last URL passed to loadUrl, which is how the test sees
        // what the news screen loaded.
        assertEquals(url, shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl());
        news.findViewById(R.id.img_back).performClick();
        assertTrue(news.isFinishing());
        // When NotifyActivity is paused and resumed after the news page closes, it is expected to
        // open SplashActivity next.
        notify.pause().resume();
        assertOpens(notify.get(), SplashActivity.class);
    }

    @Test
    public void a16_challengePushOpensGameHomeOnChallengesTab() {
        signIn(101, "demo");
        String logo = server.baseUrl() + "/img/game_fifa.png";
        Intent tap = pushTap(push("challenge_ad_created", "\"id\":\"504\",\"game_id\":\"13\",\"game_name\":\"FIFA 23\","
                + "\"game_logo\":\"" + logo + "\",\"leaderboardstatus\":\"1\",\"networks\":\"ps4\""));
        assertEquals(ChallengeNotifyActivity.class.getName(), tap.getComponent().getClassName());
        Activity notify = Robolectric.buildActivity(ChallengeNotifyActivity.class, tap).setup().get();
        Intent home = next(notify);
        assertEquals(HomeOldActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("13", pref(AppConstant.GAME_ID_KEY));
        assertEquals(logo, pref(AppConstant.GAME_LOGO_URL_KEY));
        HomeOldActivity hub = Robolectric.buildActivity(HomeOldActivity.class, home).setup().get();
        // Pager item 1 is the tab this push targets, so the hub must open on it and not on item 0.
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void a17_challengeRequestPushNotifiesAndRefreshesWallet() {
        signIn(102, "rival");
        // The push is delivered while user 102 is signed in. The notification's tap target is
        // GameActivity, and its title is the "Push title" set by push().
        Intent tap = pushTap(push("challenge_request", "\"id\":\"401\""));
        assertEquals(GameActivity.class.getName(), tap.getComponent().getClassName());
        Notification shown = shadowOf(notificationManager()).getAllNotifications().get(0);
        assertEquals("Push title", shadowOf(shown).getContentTitle().toString());
        assertEquals("challenge_request", pref(AppConstant.NOTIFICATION_KEY));
        assertTrue(Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY, context()));
        boolean counted = false;
        // getBroadcastIntents keeps every broadcast sent during the test. The loop ORs over all of
        // them, so a single matching broadcast carrying a count of 1 is enough.
        for (Intent sent : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            counted |= AppConstant.MY_CHALLENGE_REQUEST_indication.equals(sent.getAction())
                    && sent.getIntExtra("challenge_request_number", 0) == 1;
        }
        assertTrue(counted);
        // The push is also expected to fetch the wallet balance again, and for this user the
        // balance preference starts with "50".
        waitFor(() -> pref(AppConstant.WALLET_BAL_KEY).startsWith("50"));
    }

    @Test
    public void a18_homeHubTabsHeaderButtonsAndPresencePings() throws Exception {
        signIn(103, "nova");
        // Setting game id 11 before the hub opens lets the test check, after the header clicks,
        // that the buttons left that id unchanged.
        Utility.putStringIntInPreferences("11", AppConstant.GAME_ID_KEY, context());
        ActivityController<HomeOldActivity> controller = Robolectric.buildActivity(HomeOldActivity.class,
                new Intent(context(), HomeOldActivity.class).putExtra(AppConstant.WHICH_TAB_KEY, "0")).setup();
        HomeOldActivity hub = controller.get();
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = hub.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        tabs.getTabAt(2).select();
        settle();
        assertEquals(2, pager.getCurrentItem());
        // The online ping is sent after PRESENCE_DELAY_MILLIS, which the @Before shortened to 50
        // ms, so the backend reports "online" within the wait.
        waitFor(() -> "online".equals(presenceQuietly(103)));
        waitFor(() -> pref(AppConstant.WALLET_BAL_KEY).startsWith("0"));
        // the header's buttons show at the top of the screen
        for (int id : new int[]{R.id.img_back, R.id.img_bell, R.id.img_report_issue, R.id.img_how_to_play}) {
            // getGlobalVisibleRect returns true only when part of the view lies inside the window,
            // which shows that the buttons are on screen and not pushed off it.
            assertTrue(header(hub, id).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        int[] buttons = {R.id.img_bell, R.id.img_report_issue, R.id.img_how_to_play, R.id.rl_chat, R.id.ll_my_matches};
        Class<?>[] targets = {NotificationBellActivity.class, ReportIssuekActivity.class,
                HowToPlayTournamentNewActivity.class, ChatActivity.class, MyMatchesActivity.class};
        // header() is used because the pager's pages hold views with the same ids. Each click is
        // checked against the next start only.
        for (int i = 0; i < buttons.length; i++) {
            header(hub, buttons[i]).performClick();
            assertOpens(hub, targets[i]);
        }
        assertEquals("11", pref(AppConstant.GAME_ID_KEY));
        settle();
        // Pausing the hub is expected to send an away ping and to store AppConstant.AWAY under
        // AWAY_ONLINE_KEY. Resuming before the phone tap puts the hub back in the foreground.
        controller.pause();
        waitFor(() -> "away".equals(presenceQuietly(103)));
        assertEquals(AppConstant.AWAY, pref(AppConstant.AWAY_ONLINE_KEY));
        controller.resume();
        // The phone button is expected to open the game hub and finish this hub.
        header(hub, R.id.rl_phone).performClick();
        assertOpens(hub, GameActivity.class);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void a19_shutdownAndSmsReceivers() throws Exception {
        signIn(101, "demo");
        // A shutdown broadcast alone is expected to report user 101 as offline to the backend.
        context().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        waitFor(() -> "offline".equals(presenceQuietly(101)));

        // demo's number is verified: with both hubs open an OTP SMS (as forgot password sends) changes nothing
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        HomeOldActivity hub = Robolectric.buildActivity(HomeOldActivity.class,
                new Intent(context(), HomeOldActivity.class).putExtra(AppConstant.WHICH_TAB_KEY, "0")).setup().get();
        settle();
        // The sender here is "BT-BTPLIN" while a7 uses "BTPLIN". Both are expected to be taken up,
        // and the six digits before the colon are the code.
        context().sendBroadcast(sms("BT-BTPLIN", "654321: your code"));
        settle();
        assertFalse(game.isFinishing() || hub.isFinishing());
        String otp = null;
        String verify = null;
        // The loop keeps the last "OTP" and the last "VERIFY_OTP" broadcast. Both are expected to
        // carry 654321, although the verified user's hubs stay open.
        for (Intent sent : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("OTP".equals(sent.getAction())) {
                otp = sent.getStringExtra("message");
            } else if ("VERIFY_OTP".equals(sent.getAction())) {
                verify = sent.getStringExtra("message");
            }
        }
        assertEquals("654321", otp);
        assertEquals("654321", verify);

        // an unverified number: the game hub's verification dialog fills from the SMS and verifies it
        signIn(111, "greenhorn");
        Robolectric.buildActivity(GameActivity.class).setup();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.txt_enter_otp) != null));
        Dialog gate = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.txt_enter_otp) != null)
                .findFirst().get();
        context().sendBroadcast(sms("BT-BTPLIN", "123456: your code"));
        // The toast is expected once the SMS fills the dialog and the code is verified. After that
        // the dialog must be closed and still hold the code.
        waitFor(() -> "Mobile number verified".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", ((TextView) gate.findViewById(R.id.txt_enter_otp)).getText().toString());
        assertFalse(gate.isShowing());
    }

    @Test
    public void a20_viewVisibilityOptionalAndRoomUserViewHolder() {
        ViewVisibilityOptional optional = new ViewVisibilityOptional();
        View view = new View(context());
        optional.put("avatar", view);
        // onNoData hides only the view stored under that key. onDataExists shows it again, and a
        // key never put, such as "other", changes nothing.
        optional.onNoData("avatar");
        assertEquals(View.GONE, view.getVisibility());
        optional.onDataExists("avatar");
        assertEquals(View.VISIBLE, view.getVisibility());
        optional.onNoData("other");
        assertEquals(View.VISIBLE, view.getVisibility());

        android.widget.LinearLayout row = new android.widget.LinearLayout(context());
        ImageView status = new ImageView(context());
        status.setId(R.id.room_user_status);
        TextView name = new TextView(context());
        name.setId(R.id.room_user_name);
        row.addView(status);
        row.addView(name);
        // RoomUserViews reads the holder's package fields. The == checks prove that the holder
        // keeps the very views found by their ids, not copies of them.
        View[] found = RoomUserViews.of(new RoomUserViewHolder(row));
        assertTrue(found[0] == status && found[1] == name);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void versionGate_newerServerOffersUpdate_downloadedApkOffersInstall_errorsAndOffline() throws Exception {
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        String text = new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8);
        // The regex allows spaces after the colon and matches a literal dot. replaceFirst changes
        // only the first version_code of 1.0, which becomes 57.5 in the temporary seed.
        Files.write(seed.toPath(), text.replaceFirst("\"version_code\": *1\\.0", "\"version_code\": 57.5")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.seed", seed.getAbsolutePath());
        // The reset is what makes the server load the seed file named by the property just set.
        server.reset();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog update = updateDialog(null);
        assertEquals("V. 57.5", ((TextView) update.findViewById(R.id.txt_version_in_update)).getText().toString());
        assertEquals("Faster tournament lists.", ((TextView) update.findViewById(R.id.txt_message_to_update)).getText().toString().trim());
        // The update dialog is expected to be non-cancelable, and no login screen may open while
        // it is shown.
        assertFalse(shadowOf(update).isCancelable());
        assertNoLogin(splash);

        // With UPDATE_KEY set to DOWNLOAD_DONE, the next splash's dialog is expected to offer
        // "Install". updateDialog(update) skips the dialog from the first splash, which is still
        // showing.
        Utility.putStringIntInPreferences(AppConstant.DOWNLOAD_DONE, AppConstant.UPDATE_KEY, context());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Install", ((TextView) updateDialog(update).findViewById(R.id.btn_save)).getText().toString());

        String main = AllUrl.MAIN_URL;
        // MAIN_URL is static, so pointing it at the stub's /down/services path affects every
        // request. The finally block restores it even if an assertion fails.
        AllUrl.MAIN_URL = server.baseUrl() + "/down/services";
        try {
            Activity down = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitToast(string(R.string.ultimate_battle_is_under_maintainance));
            assertNoLogin(down);
        } finally {
            AllUrl.MAIN_URL = main;
        }

        // A null active network makes the splash see no connection. It is expected to toast
        // check_internet and show the no-internet text.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(string(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.txt_no_internet_available).getVisibility());
    }

    @Test
    public void signIn_wrongPasswordBannedUserAndEmptyFields() {
        LoginActActivity login = Robolectric.buildActivity(LoginActActivity.class).setup().get();
        // The checks fire in order: an empty user name first, then an empty password, then a
        // password the server refuses. Each step fills in only what the step before it asked for.
        login.findViewById(R.id.rl_sign_in).performClick();
        assertEquals(string(R.string.please_enter_username), ShadowToast.getTextOfLatestToast());
        type(login, R.id.txt_email, "demo");
        login.findViewById(R.id.rl_sign_in).performClick();
        assertEquals(string(R.string.please_enter_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "wrong-pass");
        login.findViewById(R.id.rl_sign_in).performClick();
        waitToast(string(R.string.invalid_user));
        type(login, R.id.txt_email, "bob");
        type(login, R.id.et_password, "bob12345");
        login.findViewById(R.id.rl_sign_in).performClick();
        // The banned user's toast text comes from the server, so the test waits for any toast that
        // contains "banned".
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("banned"));
        assertFalse(Utility.getBooleanFromPreferences(AppConstant.LOGIN_KEY, context()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void socialRegistration_needsMobileAndAgeOfThirteen_bannedUserIsRefused() {
        facebookSignIn("young@example.com", "Young One");
        waitToast("Successful! Enter required details to proceed.");
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_proceed).performClick();
        assertEquals(string(R.string.please_enter_mobile), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_mobile)).setText("9000033333");
        // The year is five years before the current one, with month 2 (March) and day 1. That
        // makes the age too low, so the form is expected to stay open with the age toast.
        pickDate(form.findViewById(R.id.txt_date_of_birth), Calendar.getInstance().get(Calendar.YEAR) - 5, 2, 1);
        form.findViewById(R.id.btn_proceed).performClick();
        assertEquals(string(R.string.age_should_be_more_than_years), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        // A Facebook sign-in for a banned account is expected to be refused with the server's
        // toast, leaving LOGIN_KEY false.
        facebookSignIn("bob@example.com", "Bob");
        waitToast("Your account is banned. Please contact us.");
        assertFalse(Utility.getBooleanFromPreferences(AppConstant.LOGIN_KEY, context()));
    }

    @Test
    public void socialRegistration_cancelledDatePickerAsksForBirthDate() {
        facebookSignIn("young@example.com", "Young One");
        waitToast("Successful! Enter required details to proceed.");
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_mobile)).setText("9000033333");
        form.findViewById(R.id.txt_date_of_birth).performClick();
        settle();
        // Dismissing the picker without choosing leaves no birth date, so proceeding is expected
        // to ask for one and to keep the form open.
        ShadowDialog.getLatestDialog().dismiss();
        form.findViewById(R.id.btn_proceed).performClick();
        assertEquals(string(R.string.please_select_dob), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
    }

    @Test
    public void signUp_fieldChecksOnFocusLossAndSubmit_serverRefusesTakenEmail() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        TextView error = signUp.findViewById(R.id.txt_error_msg);
        // blur types the value and then moves focus away. A two-letter name fails locally, with a
        // toast and a short-name error, and no server check runs.
        blur(signUp, R.id.txt_user_name, "ab");
        assertEquals(string(R.string.invalid_user_name), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.short_user_name), error.getText().toString());
        blur(signUp, R.id.txt_user_name, "demo");
        // A name of the right length is checked with the server. A taken name and a free name each
        // set their own message in txt_error_msg.
        waitFor(() -> string(R.string.exists_username).equals(error.getText().toString()));
        blur(signUp, R.id.txt_user_name, "fresh_name");
        waitFor(() -> string(R.string.available_valid_username).equals(error.getText().toString()));
        blur(signUp, R.id.txt_mobile_no, "98765");
        // Five digits fail the local ten-digit check before any server call.
        assertEquals("Please enter 10 digit Mobile No", error.getText().toString());
        blur(signUp, R.id.txt_mobile_no, "9876543210");
        waitFor(() -> string(R.string.exists_mobile).equals(error.getText().toString()));
        blur(signUp, R.id.txt_mobile_no, "9000055555");
        waitFor(() -> string(R.string.available_valid_mobile_no).equals(error.getText().toString()));
        blur(signUp, R.id.txt_email, "not-an-email");
        assertEquals(string(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        blur(signUp, R.id.txt_email, "demo@example.com");
        waitFor(() -> string(R.string.exists_email).equals(error.getText().toString()));
        assertEquals(string(R.string.exists_email), ShadowToast.getTextOfLatestToast());

        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(string(R.string.pls_enter_firstname), ShadowToast.getTextOfLatestToast());
        // An eleven-digit mobile number is refused on submit even though the other fields are
        // filled. The earlier empty submit stopped at the first name.
        fillSignUp(signUp, "Sam", "sam_player", "98765432101", "sam@example.com", "x", "x");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(string(R.string.pls_enter_valid_mobile_no), ShadowToast.getTextOfLatestToast());
        // Here the passwords differ and the email is taken. Dismissing the date picker first shows
        // that the birth date is checked before the passwords.
        fillSignUp(signUp, "Sam", "sam_player", "9000044444", "demo@example.com", "secret1", "secret2");
        signUp.findViewById(R.id.txt_date_of_birth).performClick();
        settle();
        ShadowDialog.getLatestDialog().dismiss();
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(string(R.string.pls_select_date_of_birth), ShadowToast.getTextOfLatestToast());
        pickDate(signUp.findViewById(R.id.txt_date_of_birth), 1999, 4, 21);
        assertEquals("21st May, 1999", text(signUp, R.id.txt_date_of_birth));
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(string(R.string.pls_enter_same_pass_cnf_pass), ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.et_confirm_password, "secret1");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        // With every local check passed, the server refuses the taken email. No screen opens.
        waitToast("Email already registered");
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void forgotPassword_unknownUserEmailLinkWrongOtpResendAndResetChecks() {
        ForgotPassActivity forgot = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
        type(forgot, R.id.txt_username_email, "nobody-here");
        forgot.findViewById(R.id.btn_forgot_pass).performClick();
        waitToast(string(R.string.invalid_user));

        // These extras are those the chooser and the later screens read for user 102, with the
        // phone number already masked.
        Intent forRival = new Intent().putExtra(AppConstant.USER_ID_FORGOT_KEY, "102")
                .putExtra(AppConstant.USER_EMAIL_FORGOT_KEY, "rival@example.com")
                .putExtra(AppConstant.USER_PHONE_FORGOT_KEY, "XXXXXX3211");
        ForgotPassPhoneEmail choose = Robolectric.buildActivity(ForgotPassPhoneEmail.class, forRival).setup().get();
        ((RadioButton) choose.findViewById(R.id.radioButtonMail)).setChecked(true);
        choose.findViewById(R.id.btn_forgot_pass).performClick();
        waitToast(string(R.string.please_check_email_to_reset_your_password));
        // Choosing email sends a reset link and keeps the chooser open, rather than moving on to
        // the OTP screen.
        assertFalse(choose.isFinishing());

        ForgotPassEnterOTPActivity otp = Robolectric.buildActivity(ForgotPassEnterOTPActivity.class, forRival).setup().get();
        otp.findViewById(R.id.btn_forgot_pass).performClick();
        assertEquals(string(R.string.please_enter_otp), ShadowToast.getTextOfLatestToast());
        otp.findViewById(R.id.txt_resend_otp).performClick();
        waitToast("OTP sent successfully");
        // An SMS from an ordinary phone-number sender is expected to leave the OTP field empty,
        // even though its text starts with six digits.
        context().sendBroadcast(sms("+919999999999", "111111 from someone else"));
        settle();
        assertEquals("", text(otp, R.id.txt_username_email));
        type(otp, R.id.txt_username_email, "000000");
        otp.findViewById(R.id.btn_forgot_pass).performClick();
        // The wrong code 000000 is refused by the server, and the OTP screen stays open.
        waitToast("Please enter correct OTP");
        assertFalse(otp.isFinishing());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, forRival).setup().get();
        type(reset, R.id.txt_password, "abc");
        type(reset, R.id.txt_password_again, "abc");
        reset.findViewById(R.id.btn_forgot_pass).performClick();
        // Three characters fail the length check, while six pass it. The two fields are then
        // compared, and a mismatch gets its own toast.
        assertEquals(string(R.string.please_enter_password_length), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.txt_password, "abcdef");
        reset.findViewById(R.id.btn_forgot_pass).performClick();
        assertEquals(string(R.string.pls_enter_same_pass_again_pass), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.txt_password_again, "abcdef");
        reset.findViewById(R.id.btn_forgot_pass).performClick();
        settle();
        // After a submit that passes both checks, the test expects no new screen and expects the
        // reset screen to stay open.
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void reportIssue_needsIssueTypeAndComment() {
        signIn(101, "demo");
        // An empty intent gives the report screen no game item. The checks below still require an
        // issue type and a non-empty comment.
        ReportIssuekActivity report = Robolectric.buildActivity(ReportIssuekActivity.class, new Intent()).setup().get();
        settle();
        type(report, R.id.txt_comment, "Something");
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.please_select_issue_type), ShadowToast.getTextOfLatestToast());
        ((Spinner) report.findViewById(R.id.sp_issue_type)).setSelection(2, false);
        settle();
        type(report, R.id.txt_comment, "");
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.please_enter_comment), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushKeys_setPrefsAndTapTargets() {
        signIn(101, "demo");
        String logo = server.baseUrl() + "/img/game_pubg.png";
        Intent launch = pushTap(push("tournament_launch", "\"id\":\"211\",\"game_id\":\"12\",\"game_name\":\"PUBG Mobile\","
                + "\"game_logo\":\"" + logo + "\",\"leaderboardstatus\":\"0\",\"networks\":\"mobile\""));
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("tournament_launch", pref(AppConstant.NOTIFICATION_KEY));
        assertEquals(logo, pref(AppConstant.GAME_LOGO_URL_KEY));
        assertEquals("12", pref(AppConstant.GAME_ID_KEY));

        Intent tournament = pushTap(push("tournament", "\"id\":\"207\""));
        assertEquals(HomeOldActivity.class.getName(), tournament.getComponent().getClassName());
        // A tournament push opens the home hub on tab "0", and the tournament id is saved for that
        // hub.
        assertEquals("0", tournament.getStringExtra(AppConstant.WHICH_TAB_KEY));
        assertEquals("207", pref(AppConstant.WHICH_tournament_ID_KEY_KEY));

        assertEquals(ManageWalletActivity.class.getName(), pushTap(push("wallet", "\"id\":\"1\"")).getComponent().getClassName());

        pushTap(push("tournament_live", "\"id\":\"221\",\"qualifier\":\"0\",\"live\":\"1\",\"participant_group_type\":\"bracket\""));
        // For tournament_live the key is stored in upper case. The id goes under VAL_KEY, and the
        // participant group type goes under the literal key "bracket_or_pool_KEY".
        assertEquals("TOURNAMENT_LIVE", pref(AppConstant.NOTIFICATION_KEY));
        assertEquals("221", pref(AppConstant.VAL_KEY));
        assertEquals("bracket", pref("bracket_or_pool_KEY"));

        pushTap(push("chat_notification", "\"id\":\"5\""));
        assertTrue(Utility.getBooleanFromPreferences(AppConstant.NEW_ROCKET_MESSAGE_KEY, context()));

        // LOGIN_KEY is set true just before the ban push, so the waitFor below shows that the push
        // itself cleared it.
        Utility.putBooleanInPreferences(true, AppConstant.LOGIN_KEY, context());
        pushTap(push("user_banned", "\"id\":\"101\",\"ban_reason\":\"Cheating\""));
        assertEquals("Cheating", pref(AppConstant.BAN_REASON_KEY));
        waitFor(() -> !Utility.getBooleanFromPreferences(AppConstant.LOGIN_KEY, context()));
    }

    @Test
    public void foregroundNotificationPushReachesOpenHomeWithoutCrash() {
        signIn(101, "demo");
        Robolectric.buildActivity(HomeOldActivity.class,
                new Intent(context(), HomeOldActivity.class).putExtra(AppConstant.WHICH_TAB_KEY, "0")).setup();
        Bundle bundle = new Bundle();
        // The gcm.n.* keys make this a notification message, not the data message that push()
        // builds. Its body is expected to reach the open hub as a toast.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Server maintenance at 2 AM");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        waitToast("Server maintenance at 2 AM");
    }

    // ------------------------------------------------------------------ helpers

    private LoginActActivity facebookSignIn(String email, String name) {
        LoginActActivity login = Robolectric.buildActivity(LoginActActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // As in a4, the for-result record gives the intent to answer. next then checks that the
        // start went to FacebookActivity.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), next(login).getComponent().getClassName());
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putExtra(FacebookActivity.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(FacebookActivity.EXTRA_USER_ID, "fb-1")
                .putExtra(FacebookActivity.EXTRA_NAME, name).putExtra(FacebookActivity.EXTRA_EMAIL, email)
                .putExtra(FacebookActivity.EXTRA_BIRTHDAY, "01/15/2000"));
        return login;
    }

    /** The FCM data message the service parses: one key "data" holding the JSON of the push. */
    private RemoteMessage push(String key, String payloadFields) {
        // payloadFields is spliced into the JSON as raw text, so it must be well-formed members
        // such as "id":"401". Every push shares the same title and message.
        String data = "{\"title\":\"Push title\",\"message\":\"Push message\",\"is_background\":false,\"image\":\"\","
                + "\"timestamp\":\"2026-01-10 10:00:00\",\"payload\":{\"key\":\"" + key + "\"," + payloadFields + "}}";
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        return new RemoteMessage(bundle);
    }

    /** Delivers the push to the service and answers the intent its notification opens on a tap. */
    private Intent pushTap(RemoteMessage message) {
        // Cancelling first makes get(0) below the notification of this push and not one left over
        // from an earlier push.
        notificationManager().cancelAll();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        settle();
        List<Notification> shown = shadowOf(notificationManager()).getAllNotifications();
        // A push that posts no notification, or one without a tap action, yields null instead of
        // an intent.
        if (shown.isEmpty() || shown.get(0).contentIntent == null) {
            return null;
        }
        // The PendingIntent shadow keeps the intent it was created with, which is the intent a tap
        // would fire.
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** An SMS_RECEIVED broadcast of one GSM SMS-DELIVER PDU from an alphanumeric sender. */
    private static Intent sms(String sender, String body) {
        byte[] from = pack7(sender);
        byte[] text = pack7(body);
        // Four header bytes come before the address: the SMSC length, the first octet, the address
        // length and the address type. Ten more follow it: protocol id, coding scheme, the
        // seven-byte time stamp and the user data length.
        byte[] pdu = new byte[4 + from.length + 10 + text.length];
        int i = 0;
        pdu[i++] = 0x00;                              // no SMSC
        pdu[i++] = 0x04;                              // SMS-DELIVER
        // The address length counts semi-octets, which is the number of 7-bit bits divided by 4
        // and rounded up. For "BTPLIN" that is 6 * 7 = 42 bits, and 42 / 4 = 10 with remainder 2,
        // which rounds up to 11.
        pdu[i++] = (byte) (sender.length() * 7 / 4 + (sender.length() * 7 % 4 == 0 ? 0 : 1));
        pdu[i++] = (byte) 0xD0;                       // alphanumeric address
        System.arraycopy(from, 0, pdu, i, from.length);
        i += from.length;
        pdu[i++] = 0x00;                              // protocol id
        pdu[i++] = 0x00;                              // GSM 7-bit
        byte[] time = {0x62, 0x10, 0x01, 0x01, 0x00, 0x00, 0x00};
        System.arraycopy(time, 0, pdu, i, time.length);
        i += time.length;
        // For 7-bit coding the user data length counts characters (septets), not the packed bytes.
        pdu[i++] = (byte) body.length();
        System.arraycopy(text, 0, pdu, i, text.length);
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp");
    }

    private static byte[] pack7(String s) {
        // The output holds s.length() * 7 bits rounded up to whole bytes. Six characters give 42
        // bits, and (42 + 7) / 8 = 6 bytes.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int c = 0; c < s.length(); c++) {
            int bit = c * 7;
            // Only the low seven bits of each character are kept.
            int v = s.charAt(c) & 0x7f;
            out[bit / 8] |= (byte) (v << (bit % 8));
            // Character c starts at bit c * 7. When it starts at bit offset 0 or 1 within its
            // byte, all seven bits fit in that byte. Otherwise the upper bits spill into the next
            // byte, shifted down by 8 minus the offset. For example, c = 2 starts at bit 14,
            // offset 6, so 2 bits land in byte 1 and 5 bits in byte 2.
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (v >> (8 - bit % 8));
            }
        }
        return out;
    }

    /** Opens the picker behind the field, as a tap does, and sets the date. */
    private void pickDate(View field, int year, int month, int day) {
        field.performClick();
        settle();
        // The cast assumes the click opened a DatePickerDialog and that it is the most recent
        // dialog. Any other dialog would make this throw a ClassCastException.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based, as in DatePicker, so 0 is January.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void fillSignUp(Activity a, String name, String user, String mobile, String email, String pass, String confirm) {
        type(a, R.id.txt_full_name, name);
        type(a, R.id.txt_user_name, user);
        type(a, R.id.txt_mobile_no, mobile);
        type(a, R.id.txt_email, email);
        type(a, R.id.et_password, pass);
        type(a, R.id.et_confirm_password, confirm);
    }

    /** Types into a field and moves the focus away from it, which runs its check. */
    private void blur(Activity a, int id, String value) {
        TextView field = a.findViewById(id);
        // The field's check runs when it loses focus. Moving the focus to the full-name field
        // triggers that, so blur cannot be used on the full-name field itself.
        field.requestFocus();
        field.setText(value);
        a.findViewById(R.id.txt_full_name).requestFocus();
        settle();
    }

    /** A view of the hub's own header and bar: the pages of its pager hold views of the same ids. */
    private static View header(Activity hub, int id) {
        View pager = hub.findViewById(R.id.pager);
        // Only the pager's siblings under its parent are searched. The pager itself is skipped, so
        // same-id views inside its pages are never returned.
        android.view.ViewGroup column = (android.view.ViewGroup) pager.getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            View found = column.getChildAt(i) == pager ? null : column.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no header view " + id);
    }

    /** The row view at an adapter position, scrolled into view first. */
    private View row(RecyclerView list, int position) {
        // A RecyclerView binds only the rows it lays out. Scrolling and idling first makes
        // findViewHolderForAdapterPosition return a holder, not null.
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private Intent next(Activity a) {
        Intent[] started = new Intent[1];
        // The one-cell array carries the intent out of the lambda. Each poll removes the start it
        // reads, so each call to next consumes exactly one start, and it fails after waitFor's
        // twenty seconds.
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    private void assertOpens(Activity a, Class<?> type) {
        assertEquals(type.getName(), next(a).getComponent().getClassName());
    }

    /** Waits for the next screen the activity opens and starts it with that intent. */
    private <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The splash's update dialog shown after the version check (not the progress spinner). */
    private Dialog updateDialog(Dialog earlier) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Every poll rescans all shown dialogs, and the last match wins. A dialog that is only
            // showing a progress spinner lacks txt_version_in_update and is passed over.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d != earlier && d.isShowing() && d.findViewById(R.id.txt_version_in_update) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Nothing opened the login screen (the permission requests the splash makes aside). */
    private static void assertNoLogin(Activity a) {
        // The loop drains every start recorded so far. Starts without a component, such as
        // permission requests, are allowed; any start of the login screen fails the test.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(LoginActActivity.class.getName()));
        }
    }

    private void waitToast(String text) {
        // Only the latest toast is compared. A matching toast followed by a different one before
        // the next poll would not be seen.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        return context().getString(id);
    }

    private String pref(String key) {
        return Utility.getStringFromPreferences(key, context());
    }

    /** The user's presence as the stand-in backend's public profile answers it. */
    private String presence(int userId) throws Exception {
        URL url = new URL(server.baseUrl() + "/ub-android-app/v5.6/services.php");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The request posts act=player_profile with the user id as a form body to the services
            // path, and connection.setDoOutput(true) makes it a POST.
            out.write(("act=player_profile&user_id=" + URLEncoder.encode("" + userId, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body at once. The presence value is
            // the "online" string inside the "profile" object.
            return new JSONObject(scanner.useDelimiter("\\A").next()).getJSONObject("profile").getString("online");
        }
    }

    private String presenceQuietly(int userId) {
        try {
            return presence(userId);
        } catch (Exception e) {
            // Any failure yields "", so a waitFor that compares against a presence value simply
            // polls again.
            return "";
        }
    }
}
