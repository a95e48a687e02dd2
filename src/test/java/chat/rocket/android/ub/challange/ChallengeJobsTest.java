/*
 * Robolectric tests drive the app's challenge screens: the challenge hub shown as a tab of
 * HomeOldActivity, its online-player list, the send-challenge fragment, the face-off lobby and
 * MyMatchesActivity. They talk to the backend at AllUrl.MAIN_URL, and the api helper posts form
 * requests straight to it to read back what a tap changed. Each test first writes the user, game
 * and platform into shared preferences through prefs, hub or myMatches, because the screens read
 * them when they start. Lists refresh on timers and answers arrive asynchronously, so checks poll
 * through the inherited waitFor rather than assume timing. row forces a layout pass so that
 * RecyclerView binds the row being read.
 */
package chat.rocket.android.ub.challange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import chat.rocket.android.AppTest;
import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.chat.ChallengeSendFragmentFrirnds;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.chat.ChatUserActivity;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.home.HomeOldActivity;
import chat.rocket.android.ub.home.NonSwipable;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.wallet.PaytmActivity;

/**
 * Jobs H1-H10 (challenges and My Matches) against the stand-in backend, then the rules they rest
 * on: stake and balance, face-off states, request states and their buttons.
 */
public class ChallengeJobsTest extends AppTest {

    /**
     * Holds every controller that start() created, oldest first, so that closeScreens can unwind
     * them newest first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Tears down every started screen in reverse start order, so a screen opened later goes before
     * the one it came from.
     */
    @After
    public void closeScreens() {
        // stops the screens' refresh timers
        for (int i = screens.size() - 1; i >= 0; i--) {
            // Each controller gets its own try, so one screen that throws while finishing does not
            // keep the rest from being torn down.
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void h1_challengeHubOpensOnAdsAndSwitchesTabs() {
        // User 101 on game 13 and platform ps4. The hub opens on its ads fragment when challenges
        // are open for that game.
        FragmentActivity hub = hub(101, "demo", "13", "ps4");
        // hub() clears this key before starting, so "true" here is the value the hub itself just
        // stored.
        assertEquals("true", pref(AppConstant.CHALLENGE_STATUS_KEY));
        assertEquals(View.GONE, hub.findViewById(R.id.rl_challenge_over_time).getVisibility());
        // content() reads the fragment in the hub's container, and each tab click below replaces
        // it with a different type.
        assertTrue(content(hub) instanceof ChallangeAdsFragment);

        click(hub, R.id.rl_online_player);
        assertTrue(content(hub) instanceof ChallengeOnlineUserFragment);
        click(hub, R.id.rl_challenges);
        assertTrue(content(hub) instanceof ChallangeSentReceivedFragment);
        click(hub, R.id.rl_challenge_ads);
        assertTrue(content(hub) instanceof ChallangeAdsFragment);
    }

    @Test
    public void h2_adsAcceptAnotherUsersAdAndCancelOwn() throws Exception {
        // list() waits for at least three rows. A lower row count would mean the ads had not
        // loaded yet.
        FragmentActivity hub = hub(101, "demo", "13", "ps4");
        RecyclerView ads = list(hub, R.id.recycler_view_challenge_ads, 3);
        // find returns the first position whose username label matches exactly, or -1 if no row
        // does.
        int rival = find(hub, ads, R.id.txt_user_name, "@rival");
        assertEquals("ACCEPT", text(row(hub, ads, rival), R.id.txt_challenge));
        // A row whose username label is empty offers JOIN rather than ACCEPT. find with "" matches
        // exactly that row.
        assertEquals("JOIN", text(row(hub, ads, find(hub, ads, R.id.txt_user_name, "")), R.id.txt_challenge));
        row(hub, ads, rival).performClick(); // a row tap only logs
        // The chat button starts ChatUserActivity with the ad owner's name, without the leading @
        // that the label shows.
        row(hub, ads, rival).findViewById(R.id.rl_chat).performClick();
        Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("rival", chat.getStringExtra(AppConstant.CHAT_ACTIVITY_USERNAME_KEY));

        // Accepting makes the ad leave the list: the count goes from 3 to 2, and searching for the
        // owner again yields -1.
        row(hub, ads, rival).findViewById(R.id.rl_challenge).performClick();
        waitFor(() -> "Challenge accepted; go to My Matches".equals(toast()));
        waitFor(() -> ads.getAdapter().getItemCount() == 2);
        assertEquals(-1, find(hub, ads, R.id.txt_user_name, "@rival"));
        // Accepting also raises the My Matches message flag in preferences.
        assertTrue(Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY, context()));
        // Checked on the server: the rival's challenge list now names demo as opponent.
        assertTrue(api("user_challenges", "user_id", "102").toString().contains("\"opponent_username\":\"demo\""));

        // the own ad (posted on Xbox One) offers only cancel
        FragmentActivity xbox = hub(101, "demo", "13", "xboxone");
        // On the xboxone platform, the user's own ad is the only row, so position 0 is that ad.
        RecyclerView own = list(xbox, R.id.recycler_view_challenge_ads, 1);
        View mine = row(xbox, own, 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_your_ads).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_challenge).getVisibility());
        mine.findViewById(R.id.rl_your_ads).performClick();
        waitFor(() -> "Open challenge cancelled".equals(toast()));
        // Once its only ad is cancelled, the list shows its empty label.
        waitFor(() -> xbox.findViewById(R.id.txt_no_ads).getVisibility() == View.VISIBLE);

        // posting an ad in Free Fire, where blaze's ad is the only one
        FragmentActivity ff = hub(101, "demo", "11", "free_fire_mobile");
        // One existing ad. The created one should raise the count to two.
        RecyclerView ffAds = list(ff, R.id.recycler_view_challenge_ads, 1);
        click(ff, R.id.btn_create_open_challenge);
        Dialog create = waitDialog(R.id.btn_open_challenge_create);
        ViewGroup settings = create.findViewById(R.id.ll_open_challenge_settings);
        ((Spinner) settings.getChildAt(0).findViewById(R.id.sp_open_challenge_setting_value)).setSelection(1);
        create.findViewById(R.id.btn_open_challenge_create).performClick();
        waitFor(() -> "Open challenge created".equals(toast()) && ffAds.getAdapter().getItemCount() == 2);
        // The new ad is located by the visible cancel area, which the own-ad check above showed
        // appears only on the user's own ads.
        View posted = row(ff, ffAds, find(ff, ffAds, v -> v.findViewById(R.id.rl_your_ads).getVisibility() == View.VISIBLE));
        // Settings render as a name and value per setting, each line ending in a newline. An ad
        // with no stake shows FREE.
        assertEquals("Map Purgatory\nMode Clash Squad\n", text(posted, R.id.txt_match_setting));
        assertEquals("FREE", text(posted, R.id.txt_price));
    }

    @Test
    public void h3_onlinePlayerChallengeOpensSendScreenAndChatOpensChat() {
        FragmentActivity hub = hub(101, "demo", "13", "ps4");
        click(hub, R.id.rl_online_player);
        RecyclerView players = list(hub, R.id.recycler_view_friends, 3);
        // a name typed into the search finds that player alone
        EditText name = hub.findViewById(R.id.txt_name);
        name.requestFocus();
        name.setText("rival");
        click(hub, R.id.img_search);
        // Polls until the filtered list holds exactly one row, so the search answer has replaced
        // the full list.
        waitFor(() -> list(hub, R.id.recycler_view_friends, 1).getAdapter().getItemCount() == 1);
        int rival = find(hub, players, R.id.txt_user_name, "@rival");

        // The challenge button opens the send fragment in its own container, not in the hub's tab
        // container.
        row(hub, players, rival).findViewById(R.id.txt_challenge).performClick();
        settle();
        Fragment send = hub.getSupportFragmentManager().findFragmentById(R.id.rl_challenge_online_user);
        assertTrue(send instanceof ChallengeSendFragmentFrirnds);
        // inView checks that the fragment's top edge lies inside the window, not only that the
        // fragment exists.
        assertTrue(inView(send.getView()));
        assertEquals("Rex Rival", text(send.getView(), R.id.txt_player_two));
        assertEquals("FIFA 23", text(send.getView(), R.id.txt_game_name));

        // Popping the back stack returns to the player list. The list is looked up again because
        // its view may have been rebuilt.
        hub.getSupportFragmentManager().popBackStackImmediate();
        players = list(hub, R.id.recycler_view_friends, 1);
        row(hub, players, find(hub, players, R.id.txt_user_name, "@rival")).findViewById(R.id.img_chat).performClick();
        Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("rival", chat.getStringExtra(AppConstant.CHAT_ACTIVITY_USERNAME_KEY));
    }

    @Test
    public void h4_faceOffJoinStopAndSettings() {
        // Game 11's lobby has one open face-off, which the user has not joined.
        FragmentActivity hub = hub(101, "demo", "11", "free_fire_mobile");
        click(hub, R.id.rl_challenges);
        RecyclerView lobby = list(hub, R.id.recycler_view_challenger_tournament, 1);
        View open = row(hub, lobby, 0);
        assertEquals(View.VISIBLE, open.findViewById(R.id.rl_play_now).getVisibility());

        // The settings button toggles the settings text on the same row without joining.
        open.findViewById(R.id.rl_setting).performClick();
        assertEquals(View.VISIBLE, row(hub, lobby, 0).findViewById(R.id.txt_setting).getVisibility());
        open.findViewById(R.id.rl_play_now).performClick();
        // joined: the 1 s refresh shows the own waiting face-off with stop, settings still open
        waitFor(() -> rowOf(hub, R.id.recycler_view_challenger_tournament, 0).findViewById(R.id.rl_stop).getVisibility() == View.VISIBLE);
        View waiting = rowOf(hub, R.id.recycler_view_challenger_tournament, 0);
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.txt_finding_match).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.rl_play_now).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.txt_setting).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.txt_live).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.txt_go_to_my_matches_to_play).getVisibility());

        // Stopping takes the user out again, so the row returns to offering play now.
        waiting.findViewById(R.id.rl_stop).performClick();
        waitFor(() -> rowOf(hub, R.id.recycler_view_challenger_tournament, 0).findViewById(R.id.rl_play_now).getVisibility() == View.VISIBLE);
    }

    @Test
    public void h5_rechargeWhenShortOpensPaytmWithTheMissingAmount() {
        FragmentActivity hub = hub(101, "demo", "13", "ps4");
        click(hub, R.id.rl_challenges);
        RecyclerView lobby = list(hub, R.id.recycler_view_challenger_tournament, 3);
        // face-off 602: fee 50, the wallet holds 0
        row(hub, lobby, find(hub, lobby, R.id.txt_fee, "\u20B950")).findViewById(R.id.rl_play_now).performClick();
        // Play now on a paid face-off the wallet cannot cover opens a confirmation that offers
        // recharge.
        Dialog confirm = waitDialog(R.id.btn_recharge_wallet);
        confirm.findViewById(R.id.btn_recharge_wallet).performClick();
        Dialog choose = waitDialog(R.id.btn_proceed);
        // the dialog's dark window theme must not turn its labels white on its white page
        assertTrue(Color.red(((RadioButton) choose.findViewById(R.id.radioButtonChoosePaytm)).getCurrentTextColor()) < 0x80);
        ((RadioButton) choose.findViewById(R.id.radioButtonChoosePaytm)).setChecked(true);
        choose.findViewById(R.id.btn_proceed).performClick();

        Intent paytm = shadowOf(hub).getNextStartedActivity();
        assertEquals(PaytmActivity.class.getName(), paytm.getComponent().getClassName());
        String url = paytm.getStringExtra(AppConstant.PAYTM_URL_KEY);
        // The recharge amount is the shortfall. With a fee of 50 and a balance of 0, the URL
        // carries amount=50.
        assertTrue(url, url.contains("act=wallet_recharge_via_paytm&user_id=101&amount=50"));
    }

    @Test
    public void h6_linkGamerIdBeforeJoiningAFaceOff() throws Exception {
        FragmentActivity hub = hub(101, "demo", "13", "ps4");
        click(hub, R.id.rl_challenges);
        RecyclerView lobby = list(hub, R.id.recycler_view_challenger_tournament, 3);
        // face-off 601: rival waits, free; demo has no PS4 id yet
        row(hub, lobby, find(hub, lobby, R.id.txt_username_one, "@rival")).findViewById(R.id.rl_play_now).performClick();
        // Joining with no gamer id saved for the platform first opens a dialog that asks for one.
        Dialog ask = waitDialog(R.id.et_network_id);
        String psn = hub.getString(R.string.enter_playStation_Network_ID_of_PS4);
        assertEquals(psn, text(ask.getWindow().getDecorView(), R.id.txt_enter_your_network_id_as_text));
        // Proceeding with the field empty shows the same prompt twice: as a toast and as the
        // field's error.
        ask.findViewById(R.id.btn_proceed).performClick();
        assertEquals(psn, toast());
        assertEquals(psn, ((EditText) ask.findViewById(R.id.et_network_id)).getError().toString());

        ((EditText) ask.findViewById(R.id.et_network_id)).setText("DEMO_PSN");
        ask.findViewById(R.id.btn_proceed).performClick();
        waitFor(() -> hub.getString(R.string.data_successfully_save).equals(toast()));
        // joined as player two: the face-off is live and waits in My Matches
        waitFor(() -> api("user_platform_id", "user_id", "101", "platform_name", "ps4").optString("result").equals("true")
                && rowOf(hub, R.id.recycler_view_challenger_tournament, 0) != null
                && rowOf(hub, R.id.recycler_view_challenger_tournament, 0).findViewById(R.id.txt_go_to_my_matches_to_play).getVisibility() == View.VISIBLE
                && text(rowOf(hub, R.id.recycler_view_challenger_tournament, 0), R.id.txt_username_one).equals("@rival"));
    }

    @Test
    public void h7_sendChallengeWithStakeAndMatchSettings() throws Exception {
        // from the home's games, as a user goes: no platform is chosen there
        FragmentActivity hub = fromHome(102, "rival");
        ChallengeSendFragmentFrirnds send = openSend(hub, "@nova");
        // Stake 25 from the price spinner. choose() lays out after selecting so that the
        // fragment's listener runs.
        choose(hub, send.getView().findViewById(R.id.sp_price), "25");
        ViewGroup settings = send.getView().findViewById(R.id.ll_match_setting);
        // Each match-setting row's spinner is found by id 0 and id 1, as those rows were built.
        // The values sent match the order of the settings.
        choose(hub, settings.getChildAt(0).findViewById(0), "15");
        choose(hub, settings.getChildAt(1).findViewById(1), "Legendary");
        ((CheckBox) send.getView().findViewById(R.id.checkbox_condition)).setChecked(true);
        send.getView().findViewById(R.id.btn_send_request).performClick();

        Dialog done = waitDialog(R.id.btn_close);
        assertEquals(hub.getString(R.string.challenge_successfully), text(done.getWindow().getDecorView(), R.id.txt_money_withdraw_request_as_text));
        // The newest challenge to user 103 is taken as the last entry in that user's list.
        JSONArray toNova = api("allgamechallenges", "userid", "103").getJSONArray("data");
        JSONObject sent = toNova.getJSONObject(toNova.length() - 1);
        assertEquals("rival", sent.getString("sender_username"));
        assertEquals("25", sent.getString("price"));
        // Settings go to the server as two parallel comma lists: numbered keys and their values in
        // the same order.
        assertEquals("1_Match Duration,2_Difficulty", sent.getString("settings_keys"));
        assertEquals("15,Legendary", sent.getString("settings_values"));
        // The sender's wallet balance is read back from the server after sending a stake of 25.
        assertEquals(25, api("wallet_balance", "user_id", "102").getJSONObject("data").getInt("wallet_balance"));
        done.findViewById(R.id.btn_close).performClick();
        // The recipient sees the challenge on the requests tab as received.
        MyMatchesActivity nova = myMatches(103, "nova", AppConstant.CHALLENGE_REQUEST);
        RecyclerView requests = list(nova, R.id.recycler_view_challenge_sent_receive, 3);
        assertEquals("Request Received", text(row(nova, requests, find(nova, requests, R.id.txt_user_name, "@rival")), R.id.txt_request_received_sent));

        // demo, with no id for the game yet, gives one on the way
        FragmentActivity demo = fromHome(101, "demo");
        // No stake and no settings are chosen here, so the request goes out with the spinners'
        // defaults.
        send = openSend(demo, "@blaze");
        send.getView().findViewById(R.id.btn_send_request).performClick();
        // This user has no gamer id for the platform yet, so sending first asks for one, and the
        // same dialog saves it.
        Dialog ask = waitDialog(R.id.et_network_id);
        ((EditText) ask.findViewById(R.id.et_network_id)).setText("DEMO_PSN");
        ask.findViewById(R.id.btn_proceed).performClick();
        done = waitDialog(R.id.btn_close);
        assertEquals(hub.getString(R.string.challenge_successfully), text(done.getWindow().getDecorView(), R.id.txt_money_withdraw_request_as_text));
        // The id typed into the dialog is stored on the server for platform ps4.
        assertEquals("DEMO_PSN", api("user_platform_id", "user_id", "101", "platform_name", "ps4").getString("network_id"));
        MyMatchesActivity blaze = myMatches(104, "blaze", AppConstant.CHALLENGE_REQUEST);
        requests = list(blaze, R.id.recycler_view_challenge_sent_receive, 1);
        assertTrue(find(blaze, requests, R.id.txt_user_name, "@demo") >= 0);
    }

    @Test
    public void h8_myMatchesTabsHoldBattlesMatchesAndRequests() {
        // Preferences only. MyMatchesActivity is started directly with an empty intent.
        prefs(101, "demo", "13", "ps4");
        MyMatchesActivity mm = start(MyMatchesActivity.class, new Intent());
        NonSwipable pager = mm.findViewById(R.id.pager);
        // Tournaments: the user's battles
        RecyclerView battles = list(mm, R.id.recycler_view_my_battle, 3);
        // The tournaments tab lists the user's battles, checked by one known title.
        assertTrue(find(mm, battles, R.id.txt_title, "FF Night Cup") >= 0);
        // requests badge: 1 sent + 2 received
        TabLayout tabs = mm.findViewById(R.id.tab_layout);
        // Tab 2's badge counts requests, sent plus received: 1 + 2 gives "3".
        waitFor(() -> badge(tabs, 2).getVisibility() == View.VISIBLE && badge(tabs, 2).getText().toString().equals("3"));
        // the badge sits beside the tab's icon, so the tab is one icon tall
        layout(mm);
        // After a real layout pass, the badge's right edge must not pass the tab icon's left edge.
        assertTrue(badge(tabs, 2).getRight() <= tabs.getTabAt(2).getCustomView().findViewById(R.id.img_tab_image).getLeft());

        // Selecting a tab moves the pager to the same index.
        tabs.getTabAt(1).select();
        settle();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView matches = list(mm, R.id.recycler_view_active_challenge, 4);
        assertTrue(find(mm, matches, R.id.txt_user_name, "@Rex Rival") >= 0);
        tabs.getTabAt(2).select();
        settle();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView requests = list(mm, R.id.recycler_view_challenge_sent_receive, 3);
        assertEquals("Request Received", text(row(mm, requests, find(mm, requests, R.id.txt_user_name, "@rival")), R.id.txt_request_received_sent));
        // seen: readallchallenge zeroes the badge
        waitFor(() -> badge(tabs, 2).getVisibility() == View.INVISIBLE);

        // the bottom bar's chat (the list rows have their own rl_chat)
        ViewGroup bar = (ViewGroup) mm.findViewById(R.id.ll_my_matches).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every direct child with id rl_chat is clicked.
            if (bar.getChildAt(i).getId() == R.id.rl_chat) {
                bar.getChildAt(i).performClick();
            }
        }
        // The bar's chat opens ChatActivity, not the per-user ChatUserActivity.
        assertEquals(ChatActivity.class.getName(), shadowOf(mm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void h9_challengeSentByOneUserIsAcceptedByTheOtherAndShowsInBothMyMatches() throws Exception {
        // demo challenges rival for free, linking a PS4 id on the way
        FragmentActivity hub = hub(101, "demo", "13", "ps4");
        // Sends a free challenge: only the conditions checkbox is ticked, and the price spinner is
        // left as loaded.
        ChallengeSendFragmentFrirnds send = openSend(hub, "@rival");
        ((CheckBox) send.getView().findViewById(R.id.checkbox_condition)).setChecked(true);
        send.getView().findViewById(R.id.btn_send_request).performClick();
        Dialog ask = waitDialog(R.id.et_network_id);
        ((EditText) ask.findViewById(R.id.et_network_id)).setText("DEMO_PSN");
        ask.findViewById(R.id.btn_proceed).performClick();
        // The gamer-id dialog saves the id and sends. The success dialog is closed at once.
        waitDialog(R.id.btn_close).findViewById(R.id.btn_close).performClick();

        // rival accepts it on the requests tab of My Matches
        MyMatchesActivity rival = myMatches(102, "rival", AppConstant.CHALLENGE_REQUEST);
        RecyclerView requests = list(rival, R.id.recycler_view_challenge_sent_receive, 1);
        // Two conditions pick the received request from demo, since the same name could appear on
        // a sent row.
        View request = row(rival, requests, find(rival, requests, v -> text(v, R.id.txt_user_name).equals("@demo")
                && text(v, R.id.txt_request_received_sent).equals("Request Received")));
        // Accepting shows a success dialog, and the challenges badge on tab 1 then reads "1".
        request.findViewById(R.id.rl_accept).performClick();
        Dialog accepted = waitDialog(R.id.btn_close);
        assertEquals(rival.getString(R.string.accept_successfully), text(accepted.getWindow().getDecorView(), R.id.txt_money_withdraw_request_as_text));
        accepted.findViewById(R.id.btn_close).performClick();
        TabLayout tabs = rival.findViewById(R.id.tab_layout);
        waitFor(() -> "1".equals(badge(tabs, 1).getText().toString()) && badge(tabs, 1).getVisibility() == View.VISIBLE);

        // the match shows on the Challenges tab of both users
        tabs.getTabAt(1).select();
        // showsMatch waits until a match row's settings include the text, and fails through
        // waitFor otherwise.
        assertTrue(showsMatch(rival, "Difficulty World Class"));
        // The sender's My Matches shows the same match, started with CHALLENGE_ACCEPT in
        // preferences.
        MyMatchesActivity demo = myMatches(101, "demo", AppConstant.CHALLENGE_ACCEPT);
        assertTrue(showsMatch(demo, "Difficulty World Class"));
    }

    @Test
    public void h10_challengeMatchesReportScoreCopyIdAndChat() throws Exception {
        // CHALLENGE_ACCEPT is put in preferences before start, and the tests then read the
        // active-challenge list.
        MyMatchesActivity mm = myMatches(101, "demo", AppConstant.CHALLENGE_ACCEPT);
        RecyclerView matches = list(mm, R.id.recycler_view_active_challenge, 4);
        int vsRival = find(mm, matches, R.id.txt_user_name, "@Rex Rival");
        // The row against the rival is still open, so it offers a score report.
        View match = row(mm, matches, vsRival);
        assertEquals(View.VISIBLE, match.findViewById(R.id.rl_score_report).getVisibility());
        match.performClick(); // a row tap only logs

        // call: the server rings both sides; the app sends it and reads no answer
        List<String> sent = new ArrayList<>();
        // Records the body of every request the app's request queue finishes, so the call request
        // can be checked without an answer.
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> {
            try {
                sent.add(new String(r.getBody(), "UTF-8"));
            } catch (Exception e) {
                // A failure to decode the body as UTF-8 is rethrown as an assertion failure.
                throw new AssertionError(e);
            }
        });
        match.findViewById(R.id.rl_phone).performClick();
        // The call request names both users: from the current user 101 and to the opponent 102.
        waitFor(() -> sent.stream().anyMatch(b -> b.contains("act=makePhoneCall") && b.contains("from=101") && b.contains("to=102")));

        match.findViewById(R.id.img_copy_to_clipboard).performClick();
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the opponent's gamer id for the platform on the clipboard.
        assertEquals("RIVAL_PSN", clip.getPrimaryClip().getItemAt(0).getText().toString());
        match.findViewById(R.id.rl_chat).performClick();
        assertEquals("rival", shadowOf(mm).getNextStartedActivity().getStringExtra(AppConstant.CHAT_ACTIVITY_USERNAME_KEY));

        match.findViewById(R.id.rl_score_report).performClick();
        Dialog report = waitDialog(R.id.btn_challenge_report_submit);
        ((EditText) report.findViewById(R.id.et_challenge_my_score)).setText("3");
        ((EditText) report.findViewById(R.id.et_challenge_opponent_score)).setText("1");
        // Reporting 3 for self and 1 for the opponent. With no report from the other side yet, the
        // match waits.
        report.findViewById(R.id.btn_challenge_report_submit).performClick();
        waitFor(() -> "Score reported; waiting for your opponent".equals(toast()));
        // After reporting, the row shows the user's own score and hides the report button, so the
        // same side cannot report twice.
        waitFor(() -> text(rowOf(mm, R.id.recycler_view_active_challenge, vsRival), R.id.txt_score).equals("Reported Score: 3-1"));
        assertEquals(View.GONE, rowOf(mm, R.id.recycler_view_active_challenge, vsRival).findViewById(R.id.rl_score_report).getVisibility());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void challengeTimeOverStopsChallengingPlayers() {
        // PUBG Mobile (12) has challenges closed
        FragmentActivity hub = hub(101, "demo", "12", "pubg_mobile");
        // The hub stores "false" for game 12 and shows its time-over overlay.
        assertEquals("false", pref(AppConstant.CHALLENGE_STATUS_KEY));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.rl_challenge_over_time).getVisibility());
        click(hub, R.id.rl_online_player);
        RecyclerView players = list(hub, R.id.recycler_view_friends, 1);
        // The challenge button only shows the time-over toast, and no send fragment is added to
        // its container.
        row(hub, players, 0).findViewById(R.id.txt_challenge).performClick();
        settle();
        assertEquals(hub.getString(R.string.challenge_time_over), toast());
        assertEquals(null, hub.getSupportFragmentManager().findFragmentById(R.id.rl_challenge_online_user));
    }

    @Test
    public void paidRequestAboveBalanceAsksToRecharge() throws Exception {
        // demo (0) and nova's request of 50
        MyMatchesActivity mm = myMatches(101, "demo", AppConstant.CHALLENGE_REQUEST);
        RecyclerView requests = list(mm, R.id.recycler_view_challenge_sent_receive, 3);
        // The paid request is found by its fee label, as "Fee- " followed by the rupee amount.
        View paid = row(mm, requests, find(mm, requests, R.id.txt_price, "Fee- \u20B950"));
        paid.findViewById(R.id.rl_accept).performClick();
        assertNotNull(waitDialog(R.id.btn_recharge_wallet));
        // The challenge is still among pending requests, so the blocked accept changed nothing on
        // the server.
        assertEquals("pending", challengeStatus(101, "403"));
    }

    @Test
    public void faceOffStatesShowTheirButtons() {
        FragmentActivity hub = hub(101, "demo", "13", "ps4");
        click(hub, R.id.rl_challenges);
        RecyclerView lobby = list(hub, R.id.recycler_view_challenger_tournament, 3);
        // after a refresh (every second) the rows keep their states
        RecyclerView.Adapter<?> first = lobby.getAdapter();
        waitFor(() -> lobby.getAdapter() != first);
        // 603: live with blaze (own) -> only the "go to My Matches" label
        View live = row(hub, lobby, find(hub, lobby, R.id.txt_username_one, "@blaze"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.txt_go_to_my_matches_to_play).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.rl_play_now).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.rl_stop).getVisibility());
        // 601: another player waits -> play now, no stop
        View waiting = row(hub, lobby, find(hub, lobby, R.id.txt_username_one, "@rival"));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.rl_play_now).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.rl_stop).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.txt_setting).getVisibility());
    }

    @Test
    public void requestStatesShowTheirButtonsAndCancelRefreshes() throws Exception {
        MyMatchesActivity mm = myMatches(101, "demo", AppConstant.CHALLENGE_REQUEST);
        RecyclerView requests = list(mm, R.id.recycler_view_challenge_sent_receive, 3);
        View received = row(mm, requests, find(mm, requests, R.id.txt_user_name, "@rival"));
        assertEquals("Request Received", text(received, R.id.txt_request_received_sent));
        assertEquals(View.VISIBLE, received.findViewById(R.id.rl_accept).getVisibility());
        assertEquals(View.VISIBLE, received.findViewById(R.id.rl_cancel).getVisibility());
        // A free request shows its fee as "Fee- FREE".
        assertEquals("Fee- FREE", text(received, R.id.txt_price));
        View sent = row(mm, requests, find(mm, requests, v -> text(v, R.id.txt_request_received_sent).equals("Request Sent")));
        assertEquals("@nova", text(sent, R.id.txt_user_name));
        // A sent request hides accept as INVISIBLE, keeping its space in the row.
        assertEquals(View.INVISIBLE, sent.findViewById(R.id.rl_accept).getVisibility());

        sent.findViewById(R.id.rl_cancel).performClick();
        waitFor(() -> "Cancel Successfully".equals(toast()));
        // Cancelling refreshes the list: three rows become two.
        waitFor(() -> requests.getAdapter().getItemCount() == 2);
        // "cancelled" comes from challengeStatus finding the id in neither server list.
        assertEquals("cancelled", challengeStatus(101, "402"));
    }

    @Test
    public void cancellingARequestAcceptedMeanwhileIsNotToldDone() throws Exception {
        MyMatchesActivity mm = myMatches(101, "demo", AppConstant.CHALLENGE_REQUEST);
        RecyclerView requests = list(mm, R.id.recycler_view_challenge_sent_receive, 3);
        View sent = row(mm, requests, find(mm, requests, R.id.txt_user_name, "@nova"));
        // nova accepts the request before demo's list refreshes
        api("accept_challenge", "userid", "103", "challenge_id", "402");
        sent.findViewById(R.id.rl_cancel).performClick();
        waitFor(() -> mm.getString(R.string.there_was_an_issue_pls).equals(toast()));
        // The failed cancel leaves the challenge underway on the server.
        assertEquals("underway", challengeStatus(101, "402"));
    }

    @Test
    public void matchStatesShowResultOrReportOrServer() throws Exception {
        MyMatchesActivity mm = myMatches(101, "demo", AppConstant.CHALLENGE_ACCEPT);
        RecyclerView matches = list(mm, R.id.recycler_view_active_challenge, 4);
        // 405 complete, won against blaze
        View won = row(mm, matches, find(mm, matches, v -> v.findViewById(R.id.rl_report_win_loss).getVisibility() == View.VISIBLE
                && text(v, R.id.txt_win_loss).equals(" (You win!)")));
        assertEquals(View.GONE, won.findViewById(R.id.rl_score_report).getVisibility());
        // isShown is false if the view or any ancestor is hidden.
        assertFalse(won.findViewById(R.id.txt_expire).isShown());
        assertEquals("Reported Score: 3-1", text(won, R.id.txt_score));
        // 407 Counter Strike 2 on pc: server address instead of score report
        View cs = row(mm, matches, find(mm, matches, R.id.txt_ipport, "Ip Port: 127.0.0.1:27015"));
        assertEquals(View.VISIBLE, cs.findViewById(R.id.rl_join_server).getVisibility());
        assertEquals(View.GONE, cs.findViewById(R.id.rl_score_report).getVisibility());

        // the opponent's matching report finishes 404: the other side sees its reported score first
        api("challenge_score_report", "user_id", "102", "challenge_id", "404", "my_score", "1", "opponent_score", "2");
        // A new MyMatchesActivity is started to load the match with the opponent's report.
        MyMatchesActivity again = myMatches(101, "demo", AppConstant.CHALLENGE_ACCEPT);
        RecyclerView fresh = list(again, R.id.recycler_view_active_challenge, 4);
        View pending = row(again, fresh, find(again, fresh, R.id.txt_oppscore, "Opponent Reported Score: 1-2"));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.rl_score_report).getVisibility());
        pending.findViewById(R.id.rl_score_report).performClick();
        Dialog report = waitDialog(R.id.btn_challenge_report_submit);
        ((EditText) report.findViewById(R.id.et_challenge_my_score)).setText("2");
        ((EditText) report.findViewById(R.id.et_challenge_opponent_score)).setText("1");
        report.findViewById(R.id.btn_challenge_report_submit).performClick();
        waitFor(() -> "Result confirmed".equals(toast()));
        // Waits for the list to repopulate and for a row with the agreed score. The list is looked
        // up again because the refresh may have replaced it.
        waitFor(() -> rowOf(again, R.id.recycler_view_active_challenge, 0) != null && find(again, again.findViewById(R.id.recycler_view_active_challenge),
                R.id.txt_score, "Reported Score: 2-1") >= 0);
        RecyclerView done = again.findViewById(R.id.recycler_view_active_challenge);
        View finished = row(again, done, find(again, done, R.id.txt_score, "Reported Score: 2-1"));
        assertEquals("@Rex Rival", text(finished, R.id.txt_user_name));
        assertEquals(" (You win!)", text(finished, R.id.txt_win_loss));
        // A finished match hides both the report button and the opponent-report area.
        assertEquals(View.GONE, finished.findViewById(R.id.rl_score_report).getVisibility());
        assertEquals(View.GONE, finished.findViewById(R.id.rl_oppreport_win_loss).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private void prefs(int id, String name, String game, String platform) {
        // signIn comes from AppTest. The remaining preferences are written after it.
        signIn(id, name);
        Context c = context();
        Utility.putStringIntInPreferences(game, AppConstant.GAME_ID_KEY, c);
        Utility.putStringIntInPreferences(platform, AppConstant.GAME_PLATFORM_KEY, c);
        // the seed's title of the game, as GameActivity stores the picked one
        String[] titles = {"Free Fire", "PUBG Mobile", "FIFA 23", "Counter Strike 2"};
        // Game ids 11 to 14 index the title array; for example "13" gives index 2. Any other id
        // throws, as does a non-numeric one.
        Utility.putStringIntInPreferences(titles[Integer.parseInt(game) - 11], AppConstant.GAME_NAME_KEY, c);
        // Logo and notification are overwritten with empty strings, so a value put by an earlier
        // call in the same test does not carry over.
        Utility.putStringIntInPreferences("", AppConstant.GAME_LOGO_URL_KEY, c);
        Utility.putStringIntInPreferences("", AppConstant.NOTIFICATION_KEY, c);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() carries the activity through creation to a resumed, visible state before the
        // first check.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Recorded here so that closeScreens tears it down after the test.
        screens.add(c);
        settle();
        return c.get();
    }

    /** The challenge hub: tab 1 of HomeOldActivity, as GameActivity opens it. */
    private FragmentActivity hub(int id, String name, String game, String platform) {
        prefs(id, name, game, platform);
        // Cleared first, so that the wait below passes only once this hub has stored its own
        // answer.
        Utility.putStringIntInPreferences("", AppConstant.CHALLENGE_STATUS_KEY, context());
        // WHICH_TAB_KEY "1" opens the activity on its challenge tab.
        FragmentActivity a = start(HomeOldActivity.class, new Intent().putExtra(AppConstant.WHICH_TAB_KEY, "1"));
        // the hub has opened and read whether challenges are open
        waitFor(() -> content(a) != null && content(a).getView() != null && !pref(AppConstant.CHALLENGE_STATUS_KEY).isEmpty());
        return a;
    }

    /** The challenge hub as a user reaches it: the home's FIFA 23, then the challenge tab. */
    private FragmentActivity fromHome(int id, String name) {
        signIn(id, name);
        GameActivity home = start(GameActivity.class, new Intent());
        // Taps position 2 of the home's challenge list, waiting until at least four rows are
        // loaded.
        row(home, list(home, R.id.recycler_view_challenge, 4), 2).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Skips started intents until one targets HomeOldActivity. Intents without a component are
        // passed over too.
        while (!HomeOldActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        FragmentActivity hub = start(HomeOldActivity.class, next);
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> content(hub) != null && content(hub).getView() != null && !pref(AppConstant.CHALLENGE_STATUS_KEY).isEmpty());
        return hub;
    }

    private MyMatchesActivity myMatches(int id, String name, String notification) {
        prefs(id, name, "13", "ps4");
        // Put after prefs() so it replaces the empty value prefs writes. The tests pass
        // CHALLENGE_REQUEST before reading requests and CHALLENGE_ACCEPT before reading matches.
        Utility.putStringIntInPreferences(notification, AppConstant.NOTIFICATION_KEY, context());
        return start(MyMatchesActivity.class, new Intent());
    }

    private ChallengeSendFragmentFrirnds openSend(FragmentActivity hub, String username) {
        click(hub, R.id.rl_online_player);
        RecyclerView players = list(hub, R.id.recycler_view_friends, 1);
        row(hub, players, find(hub, players, R.id.txt_user_name, username)).findViewById(R.id.txt_challenge).performClick();
        settle();
        ChallengeSendFragmentFrirnds send = (ChallengeSendFragmentFrirnds) hub.getSupportFragmentManager()
                .findFragmentById(R.id.rl_challenge_online_user);
        // The price spinner's entries load asynchronously. Until its adapter is set, choose()
        // would find nothing to select.
        waitFor(() -> ((Spinner) send.getView().findViewById(R.id.sp_price)).getAdapter() != null);
        layout(hub);
        return send;
    }

    private Fragment content(FragmentActivity a) {
        // The hub's tab fragments all live in the ll_challenge_crate_challenge container, so a
        // null result means no tab content yet.
        return a.getSupportFragmentManager().findFragmentById(R.id.ll_challenge_crate_challenge);
    }

    private void click(FragmentActivity a, int id) {
        a.findViewById(id).performClick();
        // Runs pending fragment transactions at once, so that content() sees the fragment the
        // click requested.
        a.getSupportFragmentManager().executePendingTransactions();
        settle();
    }

    /** Lays the window out (rows bind in layout) and runs what the layout posted. */
    private void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        // Measures the whole window at an exact 1080 by 1920 pixels, and lays it out at that size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Runs main-looper tasks due within 50 ms, such as work that the layout posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** After its next layout, the screen's top is within the window (not below what can be seen). */
    private static boolean inView(View screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] at = new int[2];
        screen.getLocationOnScreen(at);
        // The view must have a visible area, and its top must lie between 0 and the root view's
        // height.
        return screen.getGlobalVisibleRect(new Rect()) && at[1] >= 0 && at[1] < screen.getRootView().getHeight();
    }

    /** Waits until the list with that id has at least n rows. */
    private RecyclerView list(Activity a, int id, int n) {
        waitFor(() -> {
            RecyclerView rv = a.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n;
        });
        // Looked up again after the wait, because the view found inside the poll may since have
        // been replaced.
        return a.findViewById(id);
    }

    private View row(Activity a, RecyclerView rv, int position) {
        // Scrolling first makes the RecyclerView create a holder for that position on the next
        // layout.
        rv.scrollToPosition(position);
        RecyclerView.ViewHolder h = null;
        // a refresh may swap the adapter while laying out: lay out again
        for (int i = 0; i < 3 && h == null; i++) {
            layout(a);
            h = rv.findViewHolderForAdapterPosition(position);
        }
        return h == null ? null : h.itemView;
    }

    private View rowOf(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        // Returns null rather than throwing when the list is absent, has no adapter, or is too
        // short for the position.
        return rv == null || rv.getAdapter() == null || rv.getAdapter().getItemCount() <= position ? null : row(a, rv, position);
    }

    private int find(Activity a, RecyclerView rv, int textId, String value) {
        // Exact text match. text() gives "-" for a missing view, so a value of "-" also matches
        // rows without that view.
        return find(a, rv, v -> value.equals(text(v, textId)));
    }

    /** Position of the first row the test holds for (bound in turn), or -1. */
    private int find(Activity a, RecyclerView rv, java.util.function.Predicate<View> test) {
        // Each row is scrolled to and laid out in turn, so a long list costs one or more layouts
        // per row.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(a, rv, i);
            if (v != null && test.test(v)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until the Challenges tab shows a row whose match settings contain the text. */
    private boolean showsMatch(Activity a, String setting) {
        RecyclerView rv = list(a, R.id.recycler_view_active_challenge, 1);
        waitFor(() -> find(a, rv, v -> text(v, R.id.txt_match_setting).contains(setting)) >= 0);
        // Always true when it returns, because a row that never appears fails inside waitFor.
        return true;
    }

    private void choose(Activity a, Spinner spinner, String value) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Compares with equals on the adapter item, so the entries must equal the given string
            // exactly.
            if (value.equals(spinner.getAdapter().getItem(i))) {
                // as a tap does: the spinner lays out the chosen row, then tells its listener
                spinner.setSelection(i, false);
                layout(a);
                return;
            }
        }
        // A value absent from the spinner fails the test and names the missing value.
        throw new AssertionError("no " + value);
    }

    private static String text(View root, int id) {
        // "-" stands for a missing root or view. An absent view is assumed to be a TextView when
        // present.
        return root == null || root.findViewById(id) == null ? "-" : ((TextView) root.findViewById(id)).getText().toString();
    }

    private TextView badge(TabLayout tabs, int tab) {
        // The badge is the view with id text inside the tab's custom view.
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.text);
    }

    private Dialog waitDialog(int viewId) {
        // A one-slot array, since the lambda can only write to an effectively final variable.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Scans every dialog shown so far. The last one still showing that contains the view
            // wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private String toast() {
        // Only the latest toast is read, so an earlier step's toast can satisfy a check until a
        // newer one replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    private String pref(String key) {
        return Utility.getStringFromPreferences(key, context());
    }

    private String challengeStatus(int user, String id) throws Exception {
        // Pending challenges are looked up first, then the user's accepted ones.
        for (String act : new String[]{"allgamechallenges", "user_challenges"}) {
            JSONArray a = api(act, "userid", "" + user).optJSONArray("data");
            for (int i = 0; a != null && i < a.length(); i++) {
                JSONObject c = a.getJSONObject(i);
                // An entry's id comes from challenge_id, or from id when that key is absent.
                if (id.equals(c.optString("challenge_id", c.optString("id")))) {
                    // An id found in the pending list gives "pending". In the user's list it gives
                    // that entry's status, for example "underway".
                    return act.equals("allgamechallenges") ? "pending" : c.getString("status");
                }
            }
        }
        // An id found in neither list counts as cancelled.
        return "cancelled";
    }

    /** Asks the stand-in backend directly (reading back what a job changed). */
    private JSONObject api(String act, String... params) {
        try {
            StringBuilder body = new StringBuilder("act=" + act);
            // Parameters come as name and value pairs. An odd count overruns the array and fails
            // the test through the catch below.
            for (int i = 0; i < params.length; i += 2) {
                // Values are URL-encoded; names are appended as given.
                body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(AllUrl.MAIN_URL).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // The \A delimiter makes the scanner read the whole body as one token. An empty body
            // parses as an empty object.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new JSONObject(s.hasNext() ? s.next() : "{}");
            }
        } catch (Exception e) {
            // Any network or parse failure fails the test rather than returning partial data.
            throw new AssertionError(e);
        }
    }
}
