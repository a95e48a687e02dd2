/*
 * Exercises the game hub activity and the screens it opens, using Robolectric against the local
 * backend held in server: one group of tests follows each user job, and a second group checks the
 * rules those jobs rest on. Most tests sign a user in, build an activity, wait for its lists or
 * dialogs to load, and then click views. They assert on text, visibility, stored preferences,
 * toasts and the intents the screen starts. The private helpers at the end locate rows, dialogs,
 * fragments and started intents. The static Payments flag is shared by all tests and is reset
 * after each one.
 */
package chat.rocket.android.ub.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import chat.rocket.android.AppTest;
import chat.rocket.android.R;
import chat.rocket.android.ub.archive.ArchiveActivity;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.home.HomeOldActivity;
import chat.rocket.android.ub.league.LeagueActivity;
import chat.rocket.android.ub.login.LoginActActivity;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.redeem.OrderRedeemActivity;
import chat.rocket.android.ub.redeem.RedeemCoinActivity;
import chat.rocket.android.ub.redeem.RedeemDetailsCoinActivity;
import chat.rocket.android.ub.service.MyFirebaseMessagingService;
import chat.rocket.android.ub.userprofile.UserProfileActivity;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.wallet.ManageWalletActivity;
import chat.rocket.android.ub.wallet.PaytmActivity;
import chat.rocket.android.ub.wallet.WalletHistoryFragment;
import chat.rocket.android.ub.wallet.WalletWithdrawRequestFragment;
import stubs.backend.Payments;

/** Jobs G1-G19: the game hub and what it opens (notifications, subscription, watch, wallet, store, archive). */
public class GameJobsTest extends AppTest {

    /**
     * JUnit runs this after every test, even a failed one, so the paid state that g15 switches on
     * never reaches a later test and payments fail again by default.
     */
    @After
    public void unpaid() {
        Payments.paymentsPaid = false;
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void g1_homeShowsGamesBalancesPlanAndBanners() {
        // The VIP flag is set locally before the hub starts; the false check further down shows
        // the hub overwrites the stored flag from what it loads for this user.
        Utility.putBooleanInPreferences(true, AppConstant.VIP_PLAN_KEY, context());
        GameActivity a = home(101, "demo");
        RecyclerView grid = a.findViewById(R.id.recycler_view_challenge);
        assertEquals(4, grid.getAdapter().getItemCount());
        // The regex accepts any run of digits before the fixed suffix, 0 included, so the online
        // count itself is not pinned.
        assertTrue(text(row(grid, 0), R.id.txt_players_).matches("\\d+ User Online"));
        // The no-data label is INVISIBLE, not GONE, once the grid has rows.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.txt_no_data).getVisibility());
        // the header takes the last plan: VIP, 299 a month
        assertEquals("Rs.299", text(a, R.id.txt_plan_price));
        assertEquals("/Month", text(a, R.id.txt_plan_per_year_as_text));
        // Without a VIP plan the "get VIP" badge shows and the owned badge is hidden as INVISIBLE,
        // the reverse of what g15 expects after subscribing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_get_vip_badge).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.img_vip_badge).getVisibility());
        assertFalse(Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, context()));
        // The hub stores both balances as strings in preferences; pref reads them back as they
        // were written.
        assertEquals("0", pref(AppConstant.WALLET_BAL_KEY));
        assertEquals("20", pref(AppConstant.BONUS_CASH_KEY));
        // Six banners, the same count the SliderLayout test expects to cycle through.
        assertEquals(6, ((RecyclerView) a.findViewById(R.id.recycler_view_slider)).getAdapter().getItemCount());
        // the banner slider shows its pages, not only their dots
        assertTrue(a.findViewById(R.id.slider).getHeight() >= 100);
    }

    @Test
    public void home_bannerSliderShowsEveryBanner() {
        // The slider is read directly rather than through row, since it is a SliderLayout and not
        // a RecyclerView.
        GameActivity a = home(101, "demo");
        // six home banners, four of them with tournament id 0
        SliderLayout slider = a.findViewById(R.id.slider);
        Set<String> shown = new HashSet<>();
        // Twelve steps is twice the banner count, so a full cycle is seen even if the slider does
        // not start at the first page; the set collapses repeats.
        for (int i = 0; i < 12; i++) {
            shown.add(slider.getCurrentSlider().getUrl());
            // The false argument moves without smooth scrolling, so getCurrentSlider reflects the
            // new page on the next pass.
            slider.moveNextPosition(false);
        }
        // Exactly six distinct URLs means no banner is skipped or shown in place of another,
        // including those that share a tournament id.
        assertEquals(6, shown.size());
    }

    @Test
    public void g2_pickGameOpensItsHub() {
        GameActivity a = home(101, "demo");
        // Row index 1 is the second game; clicking it writes that game's id, name and two flags to
        // preferences before HomeOldActivity starts on tab 0.
        row(a.findViewById(R.id.recycler_view_challenge), 1).performClick();
        Intent next = next(a, HomeOldActivity.class);
        assertEquals("0", next.getStringExtra(AppConstant.WHICH_TAB_KEY));
        assertEquals("12", pref(AppConstant.GAME_ID_KEY));
        assertEquals("PUBG Mobile", pref(AppConstant.GAME_NAME_KEY));
        // The flags are stored as the strings "false", not as booleans, so pref can read them.
        assertEquals("false", pref(AppConstant.CHALLENGE_AVAILABLE_KEY));
        assertEquals("false", pref(AppConstant.LEADERBOARD_STATUS_KEY));
    }

    @Test
    public void g3_bannerOpensLeagueTournamentSubscriptionWalletOrLink() {
        GameActivity a = home(101, "demo");
        RecyclerView banners = a.findViewById(R.id.recycler_view_slider);
        // The banner rows map to different targets by their data: index 0 opens a league, 2 a game
        // hub, 3 subscription, 4 the wallet and 5 a link; index 1 is not clicked here.
        row(banners, 0).performClick();
        next(a, LeagueActivity.class);
        row(banners, 2).performClick();
        assertEquals("0", next(a, HomeOldActivity.class).getStringExtra(AppConstant.WHICH_TAB_KEY));
        // Opening a game's hub from a banner stores that game's id and name, just as the grid
        // click does in g2.
        assertEquals("13", pref(AppConstant.GAME_ID_KEY));
        assertEquals("FIFA 23", pref(AppConstant.GAME_NAME_KEY));
        row(banners, 3).performClick();
        next(a, SubscriptionActivity.class);
        row(banners, 4).performClick();
        next(a, ManageWalletActivity.class);
        row(banners, 5).performClick();
        // started is used instead of next because this intent has no component, and next reads the
        // component's class name.
        Intent link = started(a);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is built on the backend's base URL, so it follows whatever address the server
        // runs on.
        assertEquals(server.baseUrl() + "/ub-android-app/news.php", link.getDataString());
    }

    @Test
    public void g4_headerAndBottomBarOpenTheirScreens() {
        GameActivity a = home(101, "demo");
        // ids and screens are parallel arrays: the view at index i must open screens[i], so both
        // must keep the same length and order.
        int[] ids = {R.id.img_bell, R.id.rl_redeam_coin, R.id.rl_elite_shop, R.id.txt_featured, R.id.img_get_vip_badge,
                R.id.img_vip_badge, R.id.img_elite_membership, R.id.rl_chat, R.id.rl_profile, R.id.ll_my_matches, R.id.ll_watch};
        Class<?>[] screens = {NotificationBellActivity.class, RedeemCoinActivity.class, RedeemCoinActivity.class,
                LeagueActivity.class, SubscriptionActivity.class, SubscriptionActivity.class, SubscriptionActivity.class,
                ChatActivity.class, UserProfileActivity.class, MyMatchesActivity.class, WatchActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // next consumes the started intent, so each click is checked only against the intent
            // it produced and an extra or missing start shows up at that index.
            a.findViewById(ids[i]).performClick();
            next(a, screens[i]);
        }
    }

    @Test
    public void g5_reportIssueOpensLiveChatWithTheAdmin() {
        GameActivity a = home(101, "demo");
        a.findViewById(R.id.img_report_issue).performClick();
        // The chat dialog appears only after an asynchronous admin lookup, so the test waits for a
        // showing dialog that holds a webview.
        waitFor(() -> dialogWith(R.id.webview) != null);
        String url = shadowOf((WebView) dialogWith(R.id.webview).findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the prefix and suffix are fixed, leaving whatever parameters lie between them free;
        // passing url as the message prints it on failure.
        assertTrue(url, url.startsWith(server.baseUrl() + "/ubchat/android-chat.php?act=direct_chat"));
        assertTrue(url, url.endsWith("&me=demo&recipient=support"));
    }

    @Test
    public void reportIssueFromMyMatchesOfflineClosesItsProgress() {
        signIn(101, "demo");
        // Setup finishes and settles before the server is stopped, so only the click's lookup
        // meets the offline backend.
        MyMatchesActivity m = Robolectric.buildActivity(MyMatchesActivity.class).setup().get();
        settle();
        // Offline: the admin lookup fails. The next test starts the backend again.
        server.stop();
        server = null;
        m.findViewById(R.id.img_report_issue).performClick();
        // The expected text comes from the string resource, so a wording change there does not
        // break the wait.
        waitFor(() -> context().getString(R.string.time_out_error_msg).equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // Every dialog shown so far is checked: none may still be showing with a ProgressBar as
        // its first content child, so the progress must be dismissed after the failed lookup.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ViewGroup content = d.findViewById(android.R.id.content);
            assertFalse(d.isShowing() && content.getChildAt(0) instanceof ProgressBar);
        }
    }

    @Test
    public void g6_otpGateVerifiesTheMobileNumber() {
        // User 111 is the one the OTP gate stops here; the hub raises the dialog after it requests
        // an OTP.
        home(111, "greenhorn");
        waitFor(() -> dialogWith(R.id.txt_enter_otp) != null);
        assertEquals("OTP has been sent Successfully", ShadowToast.getTextOfLatestToast());
        Dialog otp = dialogWith(R.id.txt_enter_otp);
        // The gate cannot be cancelled, so back or an outside tap cannot skip verification.
        assertFalse(shadowOf(otp).isCancelable());
        assertEquals("9000000111", text(otp, R.id.mobile_no_show));
        ((TextView) otp.findViewById(R.id.txt_enter_otp)).setText("123456");
        // The code typed above is the one the backend accepts;
        // otpGate_wrongEmptyTakenAndNewNumberAndLogout uses a rejected one.
        otp.findViewById(R.id.verify_otp_btn).performClick();
        waitFor(() -> "Mobile number verified".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(otp.isShowing());
        // the server keeps it: the next start passes the gate and goes on to the game preferences
        home(111, "greenhorn");
        // On the second start the gate is passed, so the next step is the game-preferences dialog,
        // found by its list.
        waitFor(() -> dialogWith(R.id.lv_service) != null);
        assertNull(dialogWith(R.id.txt_enter_otp));
    }

    @Test
    public void g7_firstUseGamePreferencesAreSaved() {
        // User 112 has a verified number but no saved games, so the first dialog shown is the
        // preference list.
        home(112, "rookie");
        waitFor(() -> dialogWith(R.id.lv_service) != null);
        Dialog prefs = dialogWith(R.id.lv_service);
        assertFalse(shadowOf(prefs).isCancelable());
        prefs.findViewById(R.id.btn_done).performClick();
        // Done with nothing selected only toasts and leaves the dialog open.
        assertEquals("Please select game", ShadowToast.getTextOfLatestToast());
        ListView games = prefs.findViewById(R.id.lv_service);
        assertEquals(4, games.getAdapter().getCount());
        // The row view passed is built by the adapter for position 2, with position and id both 2,
        // because performItemClick hands that view to the click listener.
        games.performItemClick(games.getAdapter().getView(2, null, games), 2, 2);
        prefs.findViewById(R.id.btn_done).performClick();
        // Saving goes through the backend, so the success toast is awaited before the dialog is
        // checked.
        waitFor(() -> context().getString(R.string.data_successfully_save).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.isShowing());
        // saved: the next start asks for the city instead
        home(112, "rookie");
        waitFor(() -> dialogWith(R.id.sp_city) != null);
        assertNull(dialogWith(R.id.lv_service));
    }

    @Test
    public void g8_homeCityIsSaved() {
        // User 113 has its games saved but no city, so the city dialog is the one raised.
        home(113, "cadet");
        waitFor(() -> dialogWith(R.id.sp_city) != null);
        Dialog city = dialogWith(R.id.sp_city);
        city.findViewById(R.id.btn_update).performClick();
        assertEquals("Please select city", ShadowToast.getTextOfLatestToast());
        Spinner cities = city.findViewById(R.id.sp_city);
        // Row 0 is the "City" placeholder, so an update before picking a real row only gives the
        // select-city toast.
        assertEquals("City", cities.getAdapter().getItem(0));
        // the host's setSelection hands the listener no row view: pick the row as the framework does
        cities.getOnItemSelectedListener().onItemSelected(cities, cities.getAdapter().getView(1, null, cities), 1, 1);
        city.findViewById(R.id.btn_update).performClick();
        waitFor(() -> "City Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(city.isShowing());
        // After the update a new start raises no city dialog; home has already settled, so no
        // extra wait is needed.
        home(113, "cadet");
        assertNull(dialogWith(R.id.sp_city));
    }

    @Test
    public void g9_pushTokenIsKeptAndSentOnHomeStart() {
        home(101, "demo");
        // The token is stored under a literal key rather than an AppConstant, so that spelling
        // must match what the hub writes.
        String token = Utility.getStringFromPreferences("DEVICE_ID_KEY", context());
        assertFalse(token.isEmpty());
        // The server records device ids per user; waiting until 101's set holds the stored token
        // shows the hub sent the same value it kept.
        waitFor(() -> server.deviceIds(101).contains(token));
    }

    @Test
    public void g10_onboardingSlidesWithDontShowAgain() {
        // The open flag makes the next hub start show the onboarding slides.
        Utility.putBooleanInPreferences(true, "OPENSLIDER_KEY", context());
        home(101, "demo");
        // No wait is needed: home has already settled, and the slides dialog is expected to be
        // showing by then.
        Dialog slides = dialogWith(R.id.rl_engage);
        // Each button moves one slide on, and the visibility checks confirm the next panel is on
        // screen.
        slides.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, slides.findViewById(R.id.rl_reward_system).getVisibility());
        slides.findViewById(R.id.btn_next_reward_system).performClick();
        assertEquals(View.VISIBLE, slides.findViewById(R.id.rl_let_the_battle_begin).getVisibility());
        ((CheckBox) slides.findViewById(R.id.checkbox_dont_show_this_again)).setChecked(true);
        slides.findViewById(R.id.btn_finish_let_the_battle_begin).performClick();
        settle();
        assertFalse(slides.isShowing());
        // Finishing clears the open flag and, with the box ticked, sets the don't-show flag under
        // its literal key with spaces.
        assertFalse(Utility.getBooleanFromPreferences("OPENSLIDER_KEY", context()));
        assertTrue(Utility.getBooleanFromPreferences("dont show this again", context()));
        // The open flag is set again by hand, yet no slides appear, so the don't-show flag
        // overrides it.
        Utility.putBooleanInPreferences(true, "OPENSLIDER_KEY", context());
        home(101, "demo");
        assertNull(dialogWith(R.id.rl_engage));
    }

    @Test
    public void g11_pushKeysOpenTheirScreenOnResume() {
        // The argument order is value first and key second; the hub reads this key when it resumes
        // and opens the matching screen.
        Utility.putStringIntInPreferences("chat_notification", AppConstant.NOTIFICATION_KEY, context());
        next(home(101, "demo"), ChatActivity.class);
        Utility.putStringIntInPreferences("CHALLENGE_CREATE_FACEOFF", AppConstant.NOTIFICATION_KEY, context());
        // The face-off key opens the hub on tab 1 rather than tab 0.
        Intent faceOff = next(home(101, "demo"), HomeOldActivity.class);
        assertEquals("1", faceOff.getStringExtra(AppConstant.WHICH_TAB_KEY));
        // After handling, the key is reset to an empty string, so a later resume does not open the
        // same screen again.
        assertEquals("", pref(AppConstant.NOTIFICATION_KEY));
        Utility.putStringIntInPreferences("tournament_checkin_start", AppConstant.NOTIFICATION_KEY, context());
        next(home(101, "demo"), MyMatchesActivity.class);
    }

    @Test
    public void g12_chatAndMyMatchesPulseOnTheirBroadcasts() {
        GameActivity a = home(101, "demo");
        assertEquals(context().getString(R.string.chat), text(a, R.id.txt_live_chat_as_text));
        // The new-message flag is set before the broadcast; idling the main looper delivers the
        // broadcast so the receiver can switch the label to new_chat.
        Utility.putBooleanInPreferences(true, AppConstant.NEW_ROCKET_MESSAGE_KEY, context());
        context().sendBroadcast(new Intent(AppConstant.chat_indication));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context().getString(R.string.new_chat), text(a, R.id.txt_live_chat_as_text));
        // a "challenge" push: the service marks My Matches and broadcasts; the bar pulses black to green
        View myMatches = a.findViewById(R.id.ll_my_matches);
        // Half a second of looper time with no push shows that My Matches keeps the plain
        // background colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(context().getColor(R.color.background_color), ((ColorDrawable) myMatches.getBackground()).getColor());
        Bundle push = new Bundle();
        // The push body is JSON under "data" with a payload whose key is "challenge"; this is what
        // the service maps to the My Matches mark.
        push.putString("data", "{\"title\":\"t\",\"message\":\"m\",\"is_background\":false,\"image\":\"\","
                + "\"timestamp\":\"\",\"payload\":{\"key\":\"challenge\",\"id\":\"401\"}}");
        // The service is built by Robolectric and called directly with a RemoteMessage made from
        // the bundle, so no real push channel is used.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int pulse = ((ColorDrawable) myMatches.getBackground()).getColor();
        // The colour is judged by channel, green above red, rather than by an exact value, so any
        // point in the pulse's green phase passes; the hex string is the failure message.
        assertTrue(Integer.toHexString(pulse), Color.green(pulse) > Color.red(pulse));
    }

    @Test
    public void g13_notificationsListAndMarkAllRead() {
        signIn(101, "demo");
        NotificationBellActivity n = Robolectric.buildActivity(NotificationBellActivity.class).setup().get();
        RecyclerView list = n.findViewById(R.id.recycler_view_challenge_ads);
        // The adapter is attached only once the list has loaded, so its presence marks the end of
        // the fetch.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        TextView newest = row(list, 0).findViewById(R.id.txt_name);
        assertEquals("Rex Rival challenged you in FIFA 23", newest.getText().toString());
        // Bold text marks an unread notification; bold treats either fake-bold paint or a bold
        // typeface as bold.
        assertTrue(bold(newest));
        // Marking all read installs a new adapter, so waiting for a different instance from this
        // one shows that the reload has finished.
        RecyclerView.Adapter<?> before = list.getAdapter();
        n.findViewById(R.id.txt_read_all).performClick();
        waitFor(() -> list.getAdapter() != before);
        assertFalse(bold(row(list, 0).findViewById(R.id.txt_name)));
    }

    @Test
    public void g14_howToPlayPagesPerTab() {
        signIn(101, "demo");
        // The game id is stored as the string "13", and both how-to-play pages append it as
        // game_id.
        Utility.putStringIntInPreferences("13", AppConstant.GAME_ID_KEY, context());
        HowToPlayChallengeActivity c = Robolectric.buildActivity(HowToPlayChallengeActivity.class).setup().get();
        WebView challenge = c.findViewById(R.id.webview_chall);
        WebView tournament = c.findViewById(R.id.webview);
        // The challenge page is shown first; the tournament tab loads its own WebView with
        // type=tournament.
        assertEquals(View.VISIBLE, challenge.getVisibility());
        assertTrue(shadowOf(challenge).getLastLoadedUrl().endsWith("/how-to-play.php?type=challenge&game_id=13"));
        c.findViewById(R.id.rl_tournament).performClick();
        assertEquals(View.VISIBLE, tournament.getVisibility());
        assertTrue(shadowOf(tournament).getLastLoadedUrl().endsWith("/how-to-play.php?type=tournament&game_id=13"));
        // The stand-alone tournament screen loads the same tournament URL for the stored game.
        HowToPlayTournamentNewActivity t = Robolectric.buildActivity(HowToPlayTournamentNewActivity.class).setup().get();
        assertEquals(View.VISIBLE, t.findViewById(R.id.webview).getVisibility());
        assertTrue(shadowOf((WebView) t.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("type=tournament&game_id=13"));
    }

    @Test
    public void g15_subscribeToVipPlan() {
        signIn(101, "demo");
        SubscriptionActivity s = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        RecyclerView plans = s.findViewById(R.id.recycler_view_plans);
        waitFor(() -> plans.getAdapter() != null);
        // There are two plans, free at index 0 and VIP at index 1, the same order
        // plans_freeAndPaidWithBenefitLabels relies on.
        assertEquals(2, plans.getAdapter().getItemCount());
        View vip = row(plans, 1);
        assertEquals("VIP", text(vip, R.id.txt_plan_title));
        assertEquals("299", text(vip, R.id.txt_plan_price));
        // With Payments.paymentsPaid still false the payment fails, so the stored VIP flag must
        // stay false.
        vip.findViewById(R.id.rl_subscribe).performClick();
        waitFor(() -> "Payment not completed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, context()));
        // From here on payments succeed; unpaid resets this after the test.
        Payments.paymentsPaid = true;
        vip.findViewById(R.id.rl_subscribe).performClick();
        waitFor(() -> "Subscribed to VIP".equals(ShadowToast.getTextOfLatestToast()));
        // The row is fetched again through row because a successful subscribe may rebind the list,
        // leaving vip pointing at a stale view.
        assertEquals(context().getString(R.string.subscribed), text(row(plans, 1), R.id.btn_subscribe));
        // the server keeps the plan: the hub now shows the VIP badge
        GameActivity a = home(101, "demo");
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_vip_badge).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_get_vip_badge).getVisibility());
        assertTrue(Utility.getBooleanFromPreferences(AppConstant.VIP_PLAN_KEY, context()));
    }

    @Test
    public void g16_watchListsMatchVideosAndPlaysOne() {
        signIn(101, "demo");
        WatchActivity w = Robolectric.buildActivity(WatchActivity.class).setup().get();
        RecyclerView videos = w.findViewById(R.id.recycler_view_participants);
        waitFor(() -> videos.getAdapter() != null);
        // The backend serves three match videos for this user.
        assertEquals(3, videos.getAdapter().getItemCount());
        row(videos, 0).performClick();
        // The first row opens a dialog with a webview player, whose URL names the match through
        // the match parameter.
        WebView player = dialogWith(R.id.webview_youtube).findViewById(R.id.webview_youtube);
        assertTrue(shadowOf(player).getLastLoadedUrl().contains("/ub-android-app/video.php?match="));
    }

    @Test
    public void g17_manageWalletHistoryWithdrawCancelAndAddMoney() {
        signIn(101, "demo");
        ManageWalletActivity m = Robolectric.buildActivity(ManageWalletActivity.class).setup().get();
        // The history tab is the container's default fragment; waiting for its type means it has
        // been attached.
        waitFor(() -> fragment(m, R.id.rl_wallet_container) instanceof WalletHistoryFragment);
        // The contrast is checked on both tabs, in both selection states, to be at least 3:1.
        assertTrue(tabLabelsRead(m));
        assertEquals("Wallet Balance: Rs. 0", text(m, R.id.txt_wallet_balance));
        assertEquals("Bonus Cash: Rs. 20", text(m, R.id.txt_bonus_cash_balance));
        RecyclerView history = fragment(m, R.id.rl_wallet_container).getView().findViewById(R.id.recycler_view_wallet);
        // The history loads asynchronously, so the wait is on the row count itself reaching five.
        waitFor(() -> history.getAdapter().getItemCount() == 5);
        // cancel the pending request #701 (80 back to the wallet)
        m.findViewById(R.id.rl_withdraw_requests_tab).performClick();
        waitFor(() -> fragment(m, R.id.rl_wallet_container) instanceof WalletWithdrawRequestFragment);
        assertTrue(tabLabelsRead(m));
        RecyclerView requests = fragment(m, R.id.rl_wallet_container).getView().findViewById(R.id.recycler_view_wallet);
        waitFor(() -> requests.getAdapter() != null);
        // Row 0 is the newest request, the pending #701 that the toast below names.
        assertEquals("Pending", text(row(requests, 0), R.id.txt_status));
        row(requests, 0).findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> "Withdraw request #701 cancelled".equals(ShadowToast.getTextOfLatestToast()));
        // The status updates only after the cancel reaches the server, so it is awaited rather
        // than asserted at once.
        waitFor(() -> "Cancelled".equals(text(row(requests, 0), R.id.txt_status)));
        // withdraw 50 of it
        Fragment cancelled = fragment(m, R.id.rl_wallet_container);
        m.findViewById(R.id.btn_withdraw).performClick();
        Dialog amount = dialogWith(R.id.et_amount);
        ((TextView) amount.findViewById(R.id.et_amount)).setText("50");
        amount.findViewById(R.id.btn_proceed).performClick();
        // The balance starts at 0, gains 80 from the cancelled request and loses the 50 withdrawn:
        // 0 + 80 - 50 = 30.
        waitFor(() -> "Wallet Balance: Rs. 30".equals(text(m, R.id.txt_wallet_balance)));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" submitted"));
        waitFor(() -> fragment(m, R.id.rl_wallet_container) != cancelled);
        RecyclerView after = fragment(m, R.id.rl_wallet_container).getView().findViewById(R.id.recycler_view_wallet);
        waitFor(() -> after.getAdapter() != null);
        // The newest request is the 50 just submitted, formatted with the rupee sign and still
        // pending.
        assertEquals("₹50", text(row(after, 0), R.id.txt_amount));
        assertEquals("Pending", text(row(after, 0), R.id.txt_status));
        // add money by Paytm: the recharge page opens with the amount
        m.findViewById(R.id.btn_add_money).performClick();
        // The amount dialog reuses the et_amount id, and dialogWith returns the latest showing
        // one, so this is the add-money dialog.
        Dialog add = dialogWith(R.id.et_amount);
        ((TextView) add.findViewById(R.id.et_amount)).setText("100");
        add.findViewById(R.id.btn_proceed).performClick();
        Dialog via = dialogWith(R.id.radioGroup);
        ((RadioButton) via.findViewById(R.id.radioButtonChoosePaytm)).setChecked(true);
        via.findViewById(R.id.btn_proceed).performClick();
        Intent paytm = next(m, PaytmActivity.class);
        String url = paytm.getStringExtra(AppConstant.PAYTM_URL_KEY);
        // The recharge URL carries the user id and amount as query parameters, ending with 101 and
        // 100 here.
        assertTrue(url, url.endsWith("services.php?act=wallet_recharge_via_paytm&user_id=101&amount=100"));
        // PaytmActivity is built from the intent the wallet started, so it receives exactly the
        // URL extra checked above.
        PaytmActivity page = Robolectric.buildActivity(PaytmActivity.class, paytm).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void g18_redeemStoreBrowseDetailsRedeemOrdersCancel() {
        signIn(101, "demo");
        Utility.putBooleanInPreferences(true, AppConstant.VIP_PLAN_KEY, context());
        // The store helper has already waited for the five unfiltered products before any filter
        // is applied.
        RedeemCoinActivity store = store();
        // The balance text keeps a space on each side, so the comparison includes them.
        assertEquals(" 150 ", text(store, R.id.txt_ultimate_coin_balance));
        RecyclerView grid = store.findViewById(R.id.my_recycler_view_tournaments);
        ((Spinner) store.findViewById(R.id.sp_games)).setSelection(2);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("100 DIAMONDS", text(row(grid, 0), R.id.txt_title));
        row(grid, 0).findViewById(R.id.rl_join_now).performClick();
        // The product id is written to preferences on click, before the details screen starts.
        assertEquals("803", pref(AppConstant.PRODUCT_ID_KEY));
        // The details activity is built from the intent the store actually started.
        RedeemDetailsCoinActivity details = Robolectric.buildActivity(RedeemDetailsCoinActivity.class,
                next(store, RedeemDetailsCoinActivity.class)).setup().get();
        // The details load asynchronously; the name here is in title case, unlike the card's upper
        // case.
        waitFor(() -> "100 Diamonds".equals(text(details, R.id.txt_product_name)));
        assertEquals("UBC120", text(details, R.id.txt_price));
        RecyclerView related = details.findViewById(R.id.my_recycler_view_tournaments);
        // The related list holds one other product.
        assertEquals(1, related.getAdapter().getItemCount());
        assertEquals("520 DIAMONDS", text(row(related, 0), R.id.txt_title));
        details.findViewById(R.id.rl_redeem_now).performClick();
        // Redeeming with an empty in-game id is stopped locally with a toast and no request is
        // made.
        assertEquals(context().getString(R.string.please_enter_in_game_id), ShadowToast.getTextOfLatestToast());
        ((TextView) details.findViewById(R.id.et_in_game_id)).setText("FF-DEMO-1001");
        details.findViewById(R.id.rl_redeem_now).performClick();
        waitFor(() -> dialogWith(R.id.txt_good_luck) != null);
        Dialog done = dialogWith(R.id.txt_good_luck);
        assertEquals("Redeem Request has been accepted.", text(done, R.id.txt_message));
        assertEquals(context().getString(R.string.redeemed_successfully), text(done, R.id.txt_money_withdraw_request_as_text));
        // my orders: the new one is first and can be cancelled
        details.findViewById(R.id.txt_orders).performClick();
        OrderRedeemActivity orders = Robolectric.buildActivity(OrderRedeemActivity.class,
                next(details, OrderRedeemActivity.class)).setup().get();
        RecyclerView list = orders.findViewById(R.id.my_recycler_view_tournaments);
        waitFor(() -> list.getAdapter() != null);
        // The new order joins two existing ones and is listed first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("UBC 120", text(row(list, 0), R.id.txt_cost));
        assertEquals("Accepted", text(row(list, 0), R.id.txt_status));
        // The game id line is not shown until the row is clicked open, which also reveals the
        // cancel button.
        assertFalse(row(list, 0).findViewById(R.id.txt_gameid).isShown());
        row(list, 0).findViewById(R.id.rl_join_now).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rl_cancel).getVisibility());
        row(list, 0).findViewById(R.id.rl_cancel).performClick();
        // Cancellation is confirmed by the server before the status changes, hence the wait.
        waitFor(() -> "Cancelled".equals(text(row(list, 0), R.id.txt_status)));
        assertEquals(context().getString(R.string.cancelled), ShadowToast.getTextOfLatestToast());
        // the coins came back
        assertEquals(" 150 ", text(store(), R.id.txt_ultimate_coin_balance));
    }

    @Test
    public void g19_archiveTabs() {
        signIn(101, "demo");
        // started directly (the drawer's id 8 has no row)
        ArchiveActivity a = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        // Red marks the selected tab and background_color the unselected one; tournaments are
        // selected when the screen opens.
        int red = context().getColor(R.color.red);
        assertEquals(red, ((ColorDrawable) a.findViewById(R.id.rl_tournament).getBackground()).getColor());
        // demo's finished tournaments
        assertEquals("FIFA Winter Cup|CS2 Autumn Duel", archiveRows(a, R.id.recycler_view_archieve_tournament, R.id.txt_title));
        // With rows present the no-data label stays INVISIBLE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.txt_no_data).getVisibility());

        a.findViewById(R.id.rl_challenge).performClick();
        // Idling runs whatever the tab click posted, so the colours and the challenge list can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(red, ((ColorDrawable) a.findViewById(R.id.rl_challenge).getBackground()).getColor());
        assertEquals(context().getColor(R.color.background_color),
                ((ColorDrawable) a.findViewById(R.id.rl_tournament).getBackground()).getColor());
        // demo's finished challenges: won against blaze, lost against rival
        assertEquals("@Blaze Kumar (You win!)|@Rex Rival (You lost)",
                archiveRows(a, R.id.recycler_view_archieve_challenge, R.id.txt_user_name, R.id.txt_win_loss));
        // finished: no countdown
        assertFalse(row(a.findViewById(R.id.recycler_view_archieve_challenge), 0).findViewById(R.id.txt_expire).isShown());
        // The same no-data label serves both tabs and stays hidden while the challenge list has
        // rows.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.txt_no_data).getVisibility());
    }

    /** Waits for the archive tab's list and joins the texts of each row, rows split by "|". */
    private String archiveRows(ArchiveActivity a, int list, int... ids) {
        // The tab's list may not be in the layout or bound yet, so both conditions are awaited
        // before it is read.
        waitFor(() -> a.findViewById(list) != null && ((RecyclerView) a.findViewById(list)).getAdapter() != null);
        RecyclerView rv = a.findViewById(list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            // The separator goes only before rows after the first, so one row gives no "|" and an
            // empty list gives "".
            rows.append(i > 0 ? "|" : "");
            // Within a row the texts of the given ids are joined with nothing between them, so a
            // name and " (You win!)" read as one string.
            for (int id : ids) {
                rows.append(text(r, id));
            }
        }
        return rows.toString();
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void home_bannedUserIsLockedOut() {
        // User 106 is the banned account; the ban dialog is raised asynchronously after the hub
        // starts.
        GameActivity a = home(106, "bob");
        waitFor(() -> dialogWith(R.id.txt_withdraw_message) != null);
        Dialog ban = dialogWith(R.id.txt_withdraw_message);
        assertEquals("You have been banned.\nReason: Cheating in FF Night Cup", text(ban, R.id.txt_withdraw_message));
        assertFalse(shadowOf(ban).isCancelable());
        // The cross does nothing to this dialog: it stays showing, so the ban cannot be dismissed.
        ban.findViewById(R.id.img_cross).performClick();
        assertTrue(ban.isShowing());
        // no WhatsApp on the device: Proceed opens nothing
        ban.findViewById(R.id.btn_proceed).performClick();
        // started returns null when nothing was started, so Proceed led to no screen.
        assertNull(started(a));
    }

    @Test
    public void otpGate_wrongEmptyTakenAndNewNumberAndLogout() {
        GameActivity a = home(111, "greenhorn");
        waitFor(() -> dialogWith(R.id.txt_enter_otp) != null);
        Dialog otp = dialogWith(R.id.txt_enter_otp);
        // An empty OTP is rejected locally with a toast, before any request.
        otp.findViewById(R.id.verify_otp_btn).performClick();
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
        ((TextView) otp.findViewById(R.id.txt_enter_otp)).setText("111111");
        otp.findViewById(R.id.verify_otp_btn).performClick();
        // A wrong code replaces the dialog with a new instance rather than reusing the old one, as
        // the identity check below shows.
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        Dialog again = dialogWith(R.id.txt_enter_otp);
        assertTrue(again != otp);
        // a number another user has
        again.findViewById(R.id.change_mobile_number).performClick();
        Dialog change = dialogWith(R.id.txt_new_number);
        ((TextView) change.findViewById(R.id.txt_new_number)).setText("9876543210");
        change.findViewById(R.id.btn_update_number).performClick();
        // A number held by another user is refused, and the gate keeps showing the original
        // number.
        waitFor(() -> "Mobile Number Already Registered with the other User".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9000000111", text(dialogWith(R.id.txt_enter_otp), R.id.mobile_no_show));
        // a free number: the gate asks again for the new one
        dialogWith(R.id.txt_enter_otp).findViewById(R.id.change_mobile_number).performClick();
        change = dialogWith(R.id.txt_new_number);
        ((TextView) change.findViewById(R.id.txt_new_number)).setText("9000000002");
        change.findViewById(R.id.btn_update_number).performClick();
        // For a free number the gate reopens and now shows the new number, so the wait also checks
        // that text.
        waitFor(() -> dialogWith(R.id.txt_enter_otp) != null
                && "9000000002".equals(text(dialogWith(R.id.txt_enter_otp), R.id.mobile_no_show)));
        dialogWith(R.id.txt_enter_otp).findViewById(R.id.txt_logout).performClick();
        // Logout reaches the login screen only after an asynchronous step, so waitForNext polls
        // for the start instead of reading it once.
        Intent login = waitForNext(a, LoginActActivity.class);
        assertEquals("YES", login.getStringExtra(AppConstant.CHECK_LOGOUT_STATUS));
        // Logging out clears the stored login flag.
        assertFalse(Utility.getBooleanFromPreferences(AppConstant.LOGIN_KEY, context()));
    }

    @Test
    public void otpGate_rejectedAutoReadOtpAsksAgain() {
        GameActivity a = home(111, "greenhorn");
        waitFor(() -> dialogWith(R.id.txt_enter_otp) != null);
        Dialog otp = dialogWith(R.id.txt_enter_otp);
        // an OTP read from an old SMS
        a.sendBroadcast(new Intent("VERIFY_OTP").setPackage(a.getPackageName()).putExtra("message", "111111"));
        // A different dialog instance showing means the code was rejected and the gate asked
        // again.
        waitFor(() -> dialogWith(R.id.txt_enter_otp) != null && dialogWith(R.id.txt_enter_otp) != otp);
        assertEquals("9000000111", text(dialogWith(R.id.txt_enter_otp), R.id.mobile_no_show));
    }

    @Test
    public void plans_freeAndPaidWithBenefitLabels() {
        signIn(101, "demo");
        SubscriptionActivity s = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        RecyclerView plans = s.findViewById(R.id.recycler_view_plans);
        waitFor(() -> plans.getAdapter() != null);
        View free = row(plans, 0);
        assertEquals("FREE", text(free, R.id.txt_plan_price));
        assertEquals(View.INVISIBLE, free.findViewById(R.id.rl_subscribe).getVisibility());
        // tournaments_per_month 5, battle_cup_qualifier 1, ad_free 0, redeem_store 1
        RecyclerView benefits = free.findViewById(R.id.recycler_view_benefit);
        // The free plan's benefit values render as follows: 5 stays "5", the qualifier's 1 becomes
        // "1 Try", ad_free 0 becomes "NO" and redeem_store 1 becomes "YES".
        assertEquals("TOURNAMENTS PER", text(row(benefits, 0), R.id.txt_benefit_title));
        assertEquals("in a month", text(row(benefits, 0), R.id.txt_benefit_duration));
        assertEquals("5", text(row(benefits, 0), R.id.txt_benefit_no));
        assertEquals("1 Try", text(row(benefits, 1), R.id.txt_benefit_no));
        assertEquals("NO", text(row(benefits, 2), R.id.txt_benefit_no));
        assertEquals("YES", text(row(benefits, 3), R.id.txt_benefit_no));
        assertEquals("REDEEM STORE", text(row(benefits, 3), R.id.txt_benefit_title));
        // The last benefit row hides its bottom divider.
        assertEquals(View.INVISIBLE, row(benefits, 3).findViewById(R.id.view_bottom).getVisibility());
        View vip = row(plans, 1);
        assertEquals("/Month", text(vip, R.id.txt_plan_per_year_as_text));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.rl_subscribe).getVisibility());
        assertEquals(context().getString(R.string.subscribe), text(vip, R.id.btn_subscribe));
        benefits = vip.findViewById(R.id.recycler_view_benefit);
        // The VIP plan's first benefit is shown as "Unlimited" rather than a number.
        assertEquals("Unlimited", text(row(benefits, 0), R.id.txt_benefit_no));
        assertEquals("5 Try", text(row(benefits, 1), R.id.txt_benefit_no));
        assertEquals("YES", text(row(benefits, 2), R.id.txt_benefit_no));
    }

    @Test
    public void wallet_creditAndDebitRowsOfBothHistories() {
        signIn(101, "demo");
        ManageWalletActivity m = Robolectric.buildActivity(ManageWalletActivity.class).setup().get();
        waitFor(() -> fragment(m, R.id.rl_wallet_container) instanceof WalletHistoryFragment);
        View history = fragment(m, R.id.rl_wallet_container).getView();
        RecyclerView wallet = history.findViewById(R.id.recycler_view_wallet);
        // newest first: #1005 debit 80, #1004 credit 40
        View debit = row(wallet, 0);
        // The wallet debit of 80 is the withdraw request #701 that g17 cancels.
        assertEquals("Withdraw request #701", text(debit, R.id.txt_description));
        assertEquals("-", text(debit, R.id.txt_plus_minus));
        assertEquals("80", text(debit, R.id.txt_amount));
        assertEquals("DEBIT", text(debit, R.id.txt_credit_debit));
        View credit = row(wallet, 1);
        assertEquals("+", text(credit, R.id.txt_plus_minus));
        assertEquals("40", text(credit, R.id.txt_amount));
        assertEquals("CREDIT", text(credit, R.id.txt_credit_debit));
        // This tab swaps lists: bonus becomes VISIBLE and wallet GONE, and both live in the same
        // fragment view.
        history.findViewById(R.id.rl_all_gamese).performClick();
        RecyclerView bonus = history.findViewById(R.id.recycler_view_bonus);
        assertEquals(View.VISIBLE, bonus.getVisibility());
        assertEquals(View.GONE, wallet.getVisibility());
        // There are two bonus entries, the newest a credit of 10.
        assertEquals(2, bonus.getAdapter().getItemCount());
        assertEquals("+", text(row(bonus, 0), R.id.txt_plus_minus));
        assertEquals("10", text(row(bonus, 0), R.id.txt_amount));
        assertEquals("CREDIT", text(row(bonus, 0), R.id.txt_credit_debit));
    }

    @Test
    public void store_sortKeepsTheGameFilterAndOpensTheProductShown() {
        signIn(101, "demo");
        RedeemCoinActivity store = store();
        RecyclerView grid = store.findViewById(R.id.my_recycler_view_tournaments);
        ((Spinner) store.findViewById(R.id.sp_games)).setSelection(1);
        // Game filter position 1 leaves two products, listed cheapest first by default.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("60 UC", text(row(grid, 0), R.id.txt_title));
        // Price: High to Low over PUBG Mobile's two products
        ((Spinner) store.findViewById(R.id.sp_sorting)).setSelection(1);
        // Idling lets the sort run; the filter must survive it, so the count stays at 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("325 UC", text(row(grid, 0), R.id.txt_title));
        row(grid, 0).findViewById(R.id.rl_join_now).performClick();
        // The click opens the product shown at that row after sorting, not the one held there
        // before.
        assertEquals("802", pref(AppConstant.PRODUCT_ID_KEY));
        // back to every game
        ((Spinner) store.findViewById(R.id.sp_games)).setSelection(0);
        // Clearing the filter reloads all five products, so the count is awaited.
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        row(grid, 4).findViewById(R.id.rl_join_now).performClick();
        assertEquals("805", pref(AppConstant.PRODUCT_ID_KEY));
        // prices sort as numbers: 1000 ranks above 500
        ((Spinner) store.findViewById(R.id.sp_sorting)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) store.findViewById(R.id.sp_sorting)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Over all five products the highest price now leads, so "1000" must compare above "500"
        // as a number, not as text.
        assertEquals("520 DIAMONDS", text(row(grid, 0), R.id.txt_title));
    }

    // ------------------------------------------------------------------ helpers

    private GameActivity home(int userId, String name) {
        signIn(userId, name);
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycler_view_challenge);
        waitFor(() -> grid.getAdapter() != null);
        settle();
        return a;
    }

    /**
     * Waits for five products, the unfiltered list, so a test sees the whole store before it
     * filters or sorts.
     */
    private RedeemCoinActivity store() {
        RedeemCoinActivity store = Robolectric.buildActivity(RedeemCoinActivity.class).setup().get();
        RecyclerView grid = store.findViewById(R.id.my_recycler_view_tournaments);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        settle();
        return store;
    }

    /** Lays the list out tall enough and returns the row view at a position. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first asks the list to bind the holder at that position.
        list.scrollToPosition(position);
        // An exact 1080 by 4000 size gives the list room to lay out many rows at once, so holders
        // further down can exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null when no holder is bound at that position even after layout.
        return holder == null ? null : holder.itemView;
    }

    /**
     * Accepts an Activity, a Dialog or a View and looks the id up inside it; a null container
     * gives null, which lets calls like text(dialogWith(...), id) return null.
     */
    private static String text(Object in, int id) {
        if (in == null) {
            return null;
        }
        View v = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        // The id must belong to a TextView or a subclass such as a Button or EditText.
        return ((TextView) v).getText().toString();
    }

    /** The wallet's two tab labels stand out from their tabs' colours (contrast 3:1 at least). */
    private static boolean tabLabelsRead(Activity a) {
        // Each pair is a tab's background view and its label view.
        int[][] tabs = {{R.id.rl_wallet_history_tab, R.id.txt_wallet_history_tab},
                {R.id.rl_withdraw_requests_tab, R.id.txt_withdraw_requests_tab}};
        for (int[] tab : tabs) {
            // calculateContrast takes the text colour first and the background second, and needs
            // an opaque background; a ratio under 3 fails the whole check.
            if (ColorUtils.calculateContrast(((TextView) a.findViewById(tab[1])).getCurrentTextColor(),
                    ((ColorDrawable) a.findViewById(tab[0]).getBackground()).getColor()) < 3) {
                return false;
            }
        }
        return true;
    }

    private static boolean bold(TextView view) {
        // Either the paint's fake-bold flag or a bold typeface style counts as bold, since a view
        // can be made bold in either way.
        return view.getPaint().isFakeBoldText() || (view.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    private String pref(String key) {
        // Returns the stored string as read by Utility.getStringFromPreferences, so empty values
        // read as whatever that method returns for them.
        return Utility.getStringFromPreferences(key, context());
    }

    /** The latest showing dialog that holds a view with this id. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching from the end returns the newest match, and dismissed dialogs are skipped even
        // though they stay in the shown list.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static Fragment fragment(FragmentActivity a, int container) {
        // Returns whatever fragment currently sits in that container, so callers compare types or
        // instances to detect a swap.
        return a.getSupportFragmentManager().findFragmentById(container);
    }

    /** The latest screen started, past the host's permission requests. */
    private static Intent started(Activity from) {
        // Each call to getNextStartedActivity removes that intent, so skipped permission requests
        // are not seen again.
        Intent next = shadowOf(from).getNextStartedActivity();
        // A permission request is recognised by having no component and an action ending in
        // REQUEST_PERMISSIONS; any other intent stops the loop.
        while (next != null && next.getComponent() == null && next.getAction() != null
                && next.getAction().endsWith("REQUEST_PERMISSIONS")) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    private static Intent next(Activity from, Class<?> screen) {
        Intent next = started(from);
        // A null intent is reported as a null actual value, so the assertion fails with both class
        // names rather than a null dereference.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private Intent waitForNext(Activity from, Class<?> screen) {
        // A one-element array holds the result because the lambda cannot assign a local variable;
        // each poll consumes one started intent and keeps the first non-null one.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(from)) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
