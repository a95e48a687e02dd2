/*
 * Robolectric tests that drive the chat hub, friend lists, friend requests and friend challenges,
 * then check the result both on screen and in the backend at server.baseUrl(). Most tests sign in
 * through AppTest's signIn, build ChatActivity on one tab with hub(), and poll with waitFor until
 * the UI shows the expected state. List rows are found by forcing a RecyclerView layout in rows(),
 * and dialogs are looked up among those still showing. Backend state is written or read back
 * through act() and http(), which open real HttpURLConnection requests. Every hub controller is
 * kept in hubs so closeHubs can end it after each test. Spinner choices temporarily set a
 * Robolectric system property for the duration of the selection.
 */
package chat.rocket.android.ub.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.instamojo.android.activities.PaymentDetailsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import chat.rocket.android.AppTest;
import chat.rocket.android.R;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.tournaments.GamerIdHelpActivity;
import chat.rocket.android.ub.userprofile.UserProfileActivity;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.wallet.PaytmActivity;

/** Jobs C1-C11 (chat hub, friends, friend requests, challenging a friend) and the rules they rest on. */
public class ChatJobsTest extends AppTest {

    /**
     * Every ChatActivity controller built by hub() or c1, kept so closeHubs can take each one
     * through its end of life after the test.
     */
    private final List<ActivityController<?>> hubs = new ArrayList<>();

    /**
     * JUnit runs this after each test, so no hub from one test outlives it into the next.
     */
    @After
    public void closeHubs() {
        // stops the recent chats' refresh timer, whose late answers would set the adapter's static
        // row listener to this test's screen in the next test
        for (ActivityController<?> c : hubs) {
            // Each controller gets its own try, so a failure on one does not skip the rest of the
            // list.
            try {
                // pause, stop and destroy follow the lifecycle order, which the controller expects
                // for a resumed activity built with setup().
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
    }

    // ------------------------------------------------------------------------------- jobs

    @Test
    public void c1_chatHubFromBottomBarHasThreeTabs() {
        // Signs in first, so every screen built afterwards in this test is built for user 101.
        signIn(101, "demo");
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.findViewById(R.id.rl_chat).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // next screen itself from that intent.
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());

        // Built from the captured intent, so any extras the bottom bar puts on it reach the hub.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, open).setup();
        hubs.add(c);
        ChatActivity a = c.get();
        // Lets posted main-looper work run, such as the pager attaching its first fragment, before
        // the tabs are read.
        frames();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        ViewPager pager = a.findViewById(R.id.pager);
        // The pager must hold exactly three pages, one per tab.
        assertEquals(3, pager.getAdapter().getCount());
        // tabIcon returns the resource id the tab's drawable was loaded from, so each tab is
        // checked against a specific drawable.
        assertEquals(R.drawable.c_recent_chats, tabIcon(tabs, 0));
        assertEquals(R.drawable.c_friends, tabIcon(tabs, 1));
        assertEquals(R.drawable.c_add_friends, tabIcon(tabs, 2));
        assertNotNull(frag(a, RecentsChatFragment.class));
        // Selecting tab 2 should move the pager; frames() then lets the Add Friend fragment get
        // its view, which frag() requires.
        tabs.getTabAt(2).select();
        frames();
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(frag(a, AddFriendFragment.class));
        // the bar marks Chat on black: its label still reads
        TextView chat = a.findViewById(R.id.txt_live_chat_as_text);
        // Contrast ratio of at least 3 between the label's text colour and its parent's
        // background; the cast throws and fails the test if that background is not a
        // ColorDrawable.
        assertTrue(ColorUtils.calculateContrast(chat.getCurrentTextColor(),
                ((ColorDrawable) ((View) chat.getParent()).getBackground()).getColor()) >= 3);

        // The profile icon in the hub's bar must start UserProfileActivity.
        a.findViewById(R.id.rl_profile).performClick();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void c2_recentChatsListNewestFirstAndOpenOne() {
        // The flag is set before the hub opens, so the later check shows that opening recent chats
        // clears it.
        Utility.putBooleanInPreferences(true, AppConstant.NEW_ROCKET_MESSAGE_KEY, context());
        ChatActivity a = hub(101, "demo", 0);
        View root = frag(a, RecentsChatFragment.class).getView();
        // Waits until two rows are bound; rows() forces a fresh layout on each poll.
        waitFor(() -> rows(root).size() == 2);
        // users() joins names in list order, so this string checks that the newest chat comes
        // first.
        assertEquals("@nova @rival", users(root));
        assertEquals("2", text(row(root, "nova"), R.id.txt_unread_msg_count));
        assertFalse(Utility.getBooleanFromPreferences(AppConstant.NEW_ROCKET_MESSAGE_KEY, context()));

        row(root, "nova").performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), chat.getComponent().getClassName());
        // Status "1" is the code the rules test shows as the ACCEPT state.
        assertEquals("1", chat.getStringExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY"));
        // The chat URL must end with the signed-in user and the recipient as its last two
        // parameters.
        assertTrue(chat.getStringExtra("CHAT_ACTIVITY_URL_KEY").endsWith("&me=demo&recipient=nova"));
        ChatUserActivity user = Robolectric.buildActivity(ChatUserActivity.class, chat).setup().get();
        // The chat screen turns status "1" into the ACCEPT label.
        assertEquals("ACCEPT", text(user.getWindow().getDecorView(), R.id.txt_add_friend_as_text));
        // The web view must load the intent's URL unchanged.
        assertEquals(chat.getStringExtra("CHAT_ACTIVITY_URL_KEY"),
                shadowOf((WebView) user.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void c3_friendsListAndPendingCountInHubAndManageFriends() {
        ChatActivity a = hub(101, "demo", 1);
        View root = frag(a, FriendsFragment.class).getView();
        waitFor(() -> rows(root).size() == 1);
        assertEquals("@rival", users(root));
        // The Friends tab shows the pending request count next to the list.
        assertEquals("2", text(root, R.id.txt_pending_request));

        // Built with no intent: it lists the friends of the user the hub signed in.
        ManageFriendsActivity m = Robolectric.buildActivity(ManageFriendsActivity.class).setup().get();
        View mRoot = m.getWindow().getDecorView();
        waitFor(() -> rows(mRoot).size() == 1);
        assertEquals("@rival", users(mRoot));
        assertEquals("2", text(mRoot, R.id.txt_pending_request));
        // The chat icon on a friend's row passes status "3", the friends code.
        row(mRoot, "rival").findViewById(R.id.img_chat).performClick();
        Intent chat = shadowOf(m).getNextStartedActivity();
        assertEquals("3", chat.getStringExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY"));
        // The pending area opens PendingFriendRequestFragment inside this activity; frames() lets
        // it get a view.
        m.findViewById(R.id.rl_pending_request).performClick();
        frames();
        assertNotNull(frag(m, PendingFriendRequestFragment.class));
    }

    @Test
    public void c4_acceptOrRejectIncomingAndCancelSentRequest() throws Exception {
        // User 113 sends a request to 101 before the hub is built, raising 101's pending count
        // from 2 to 3.
        act("sendFriendRequest&userid=113&friendid=101"); // cadet's app asks demo
        ChatActivity a = hub(101, "demo", 1);
        View friends = frag(a, FriendsFragment.class).getView();
        // Polls on the count text, because the tab fills it after its request returns.
        waitFor(() -> "3".equals(text(friends, R.id.txt_pending_request)));
        friends.findViewById(R.id.rl_pending_request).performClick();
        frames();
        View root = frag(a, PendingFriendRequestFragment.class).getView();
        waitFor(() -> rows(root).size() == 3);
        View nova = row(root, "nova");
        View blaze = row(root, "blaze");
        // An incoming request shows accept and reject but no cancel.
        assertTrue(shown(nova, R.id.txt_accept) && shown(nova, R.id.txt_reject) && !shown(nova, R.id.txt_cancel));
        // A request the user sent shows only cancel.
        assertTrue(shown(blaze, R.id.txt_cancel) && !shown(blaze, R.id.txt_accept));

        nova.findViewById(R.id.txt_accept).performClick();
        // Accepting removes that row while the other incoming request stays.
        waitFor(() -> row(root, "nova") == null && row(root, "cadet") != null);
        row(root, "cadet").findViewById(R.id.txt_reject).performClick();
        // After the reject only the sent request remains.
        waitFor(() -> "@blaze".equals(users(root)));
        // The reject is stored on the backend: the pair now reads status 0.
        assertEquals(0, act("check_friendship_status&from=113&to=101").getJSONObject("data").getInt("friendship_status"));
        row(root, "blaze").findViewById(R.id.txt_cancel).performClick();
        // Cancelling empties the list, and the no-data text must then show.
        waitFor(() -> rows(root).isEmpty());
        waitFor(() -> root.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);

        // A new hub reloads from the backend: the accepted user is now a friend, listed after the
        // earlier one, and no request is pending.
        View again = frag(hub(101, "demo", 1), FriendsFragment.class).getView();
        waitFor(() -> rows(again).size() == 2);
        assertEquals("@rival @nova", users(again));
        assertEquals("0", text(again, R.id.txt_pending_request));
        // The cancel also cleared the receiver's side: user 104 sees no pending request.
        View blazeFriends = frag(hub(104, "blaze", 1), FriendsFragment.class).getView();
        waitFor(() -> "0".equals(text(blazeFriends, R.id.txt_pending_request)));
    }

    @Test
    public void c5_pickGameAndNetworkOpensChallengeScreen() {
        ChatActivity a = hub(101, "demo", 1);
        View root = frag(a, FriendsFragment.class).getView();
        waitFor(() -> row(root, "rival") != null);
        row(root, "rival").findViewById(R.id.txt_challenge).performClick();
        // waitDialog returns the newest dialog still showing that holds the game spinner.
        Dialog d = waitDialog(R.id.sp_games);
        pick(d, R.id.sp_games, "PUBG Mobile");
        pick(d, R.id.sp_networ, "PUBG MOBILE");
        // With this game and network the dialog stays open and shows the over-time section instead
        // of opening the challenge screen.
        waitFor(() -> d.findViewById(R.id.ll_challenge_over_time).getVisibility() == View.VISIBLE);
        assertTrue(d.isShowing());

        // A second pair chosen in the same dialog closes it and attaches the challenge screen.
        pick(d, R.id.sp_games, "FIFA 23");
        pick(d, R.id.sp_networ, "PS4");
        waitFor(() -> frag(a, ChallengeSendFragmentFrirnds.class) != null);
        assertFalse(d.isShowing());
        View csf = frag(a, ChallengeSendFragmentFrirnds.class).getView();
        // The challenge screen shows the game and network just picked and the friend's display
        // name.
        assertEquals("FIFA 23", text(csf, R.id.txt_game_name));
        assertEquals("PS4", text(csf, R.id.txt_platform));
        assertEquals("Rex Rival", text(csf, R.id.txt_player_two));
    }

    @Test
    public void c6_sendFreeChallengeWithoutTermsBox() throws Exception {
        View csf = challenge(101, "demo", "rival", "Free Fire", "FREE FIRE MOBILE");
        // The price spinner starts on "Free", read from the view the spinner shows for its
        // selection.
        assertEquals("Free", text(((Spinner) csf.findViewById(R.id.sp_price)).getSelectedView(), R.id.text_main_seen));
        // With a free stake the terms checkbox stays hidden, so sending needs no tick.
        assertFalse(csf.findViewById(R.id.checkbox_condition).isShown());
        csf.findViewById(R.id.btn_send_request).performClick();
        Dialog done = waitDialog(R.id.btn_close);
        assertEquals(context().getString(R.string.challenge_successfully), text(done, R.id.txt_money_withdraw_request_as_text));
        done.findViewById(R.id.btn_close).performClick();
        // Closing the success dialog sets the My Matches flag.
        assertTrue(Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY, context()));

        // Reads the stored challenge back: price "0", and the network "FREE FIRE MOBILE" stored as
        // "free_fire_mobile", lower case with underscores, plus two comma-joined setting keys and
        // their values.
        JSONObject sent = challengeFrom("101", "102");
        assertEquals("0", sent.getString("price"));
        assertEquals("free_fire_mobile", sent.getString("platform"));
        assertEquals("1_Map,2_Mode", sent.getString("settings_keys"));
        assertEquals("Bermuda,Clash Squad", sent.getString("settings_values"));
    }

    @Test
    public void c7_gamerIdAskedSavedThenChallengeSent() throws Exception {
        View csf = challenge(101, "demo", "rival", "FIFA 23", "PS4");
        csf.findViewById(R.id.btn_send_request).performClick();
        // With no gamer ID stored for this network, sending opens the ID dialog instead of
        // sending.
        Dialog d = waitDialog(R.id.et_network_id);
        String psn = context().getString(R.string.enter_playStation_Network_ID_of_PS4);
        assertEquals(psn, text(d, R.id.txt_enter_your_network_id_as_text));
        // Help opens GamerIdHelpActivity with a URL that names the chosen game's id.
        d.findViewById(R.id.txt_help).performClick();
        Intent help = shadowOf(activity(csf)).getNextStartedActivity();
        assertEquals(GamerIdHelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra(AppConstant.GAME_ID_HELP_URL_KEY).contains("gamer-id-help.php?game_id=13"));
        // Proceed with an empty field only shows a toast with the prompt text; the dialog stays.
        d.findViewById(R.id.btn_proceed).performClick();
        assertEquals(psn, ShadowToast.getTextOfLatestToast());

        ((EditText) d.findViewById(R.id.et_network_id)).setText("DEMO_PSN");
        // With an ID filled in, proceed saves it and then sends the challenge.
        d.findViewById(R.id.btn_proceed).performClick();
        Dialog done = waitDialog(R.id.btn_close);
        assertEquals(context().getString(R.string.data_successfully_save), ShadowToast.getTextOfLatestToast());
        assertEquals(context().getString(R.string.challenge_successfully), text(done, R.id.txt_money_withdraw_request_as_text));
        // The saved ID is stored per user, platform and game.
        assertEquals("DEMO_PSN", act("user_platform_id&user_id=101&platform_name=ps4&gameid=13").getString("network_id"));
    }

    @Test
    public void c8_stakeAboveBalanceOpensTopUpPage() throws Exception {
        View csf = challenge(101, "demo", "rival", "Free Fire", "FREE FIRE MOBILE");
        // A stake of 25 shows the terms checkbox and is more than the user's balance, which reads
        // 0 later in this test.
        pickIn(csf, R.id.sp_price, "25");
        assertTrue(csf.findViewById(R.id.checkbox_condition).isShown());
        csf.findViewById(R.id.checkbox_condition).performClick();
        FragmentActivity host = activity(csf);
        // Copy-on-write, because connections may ask the selector from background threads while
        // the test thread later reads the list.
        List<URI> asked = new CopyOnWriteArrayList<>();
        // Kept so the finally block can restore it; otherwise this selector would stay installed
        // for later tests in the same JVM.
        ProxySelector before = ProxySelector.getDefault();
        // HttpURLConnection consults the default selector for each URL it opens, so asked records
        // every URI the payment path contacts.
        ProxySelector.setDefault(new ProxySelector() { // every connection asks it: records where to
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                // NO_PROXY lets each connection go direct, so recording changes nothing about
                // where requests go.
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            // The default choice, Instamojo: a token, an order, then the provider's screen, which ends unpaid.
            csf.findViewById(R.id.btn_send_request).performClick();
            waitDialog(R.id.btn_recharge_wallet).findViewById(R.id.btn_recharge_wallet).performClick();
            // Proceed on the payment choice dialog with its default radio button selected.
            waitDialog(R.id.radioGroup).findViewById(R.id.btn_proceed).performClick();
            // A one-element array lets the lambda store the intent it finds, since lambdas may
            // capture only effectively final locals.
            Intent[] sdk = new Intent[1];
            waitFor(() -> (sdk[0] = shadowOf(host).getNextStartedActivity()) != null);
            assertEquals(PaymentDetailsActivity.class.getName(), sdk[0].getComponent().getClassName());
            // Only create(): the result the SDK screen has set after create is then forwarded to
            // the host as if it had finished.
            PaymentDetailsActivity payment = Robolectric.buildActivity(PaymentDetailsActivity.class, sdk[0]).create().get();
            shadowOf(host).receiveResult(sdk[0], shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
            // The host answers the unpaid result with a cancellation toast.
            assertEquals("Oops!! Payment was cancelled", ShadowToast.getTextOfLatestToast());
            // Lets the remaining work finish while the recording selector is still installed.
            settle();
        } finally {
            ProxySelector.setDefault(before);
        }
        // Every contacted host is loopback, and the token endpoint was among the requests.
        assertTrue(asked.stream().allMatch(u -> u.getHost().equals("127.0.0.1")));
        assertTrue(asked.stream().anyMatch(u -> u.getPath().endsWith("/oauth2/token/")));
        // The cancelled top-up left the balance at 0.
        assertEquals(0, act("wallet_balance&user_id=101").getJSONObject("data").getInt("wallet_balance"));

        csf.findViewById(R.id.btn_send_request).performClick();
        waitDialog(R.id.btn_recharge_wallet).findViewById(R.id.btn_recharge_wallet).performClick();
        Dialog choose = waitDialog(R.id.radioGroup);
        // This time the Paytm radio button is chosen before proceed.
        choose.findViewById(R.id.radioButtonChoosePaytm).performClick();
        choose.findViewById(R.id.btn_proceed).performClick();

        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(PaytmActivity.class.getName(), pay.getComponent().getClassName());
        String url = pay.getStringExtra(AppConstant.PAYTM_URL_KEY);
        // With a balance of 0 the top-up asks for the whole stake, 25; compare the minimum of 10
        // in the stake rules test.
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("?act=wallet_recharge_via_paytm&user_id=101&amount=25"));
        PaytmActivity page = Robolectric.buildActivity(PaytmActivity.class, pay).setup().get();
        // The payment page loads the URL from the intent unchanged.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The stand-in page leaves the top-up unpaid: no money, no challenge.
        assertEquals(0, act("wallet_balance&user_id=101").getJSONObject("data").getInt("wallet_balance"));
        // No money arrived, so no challenge from 101 to 102 was stored.
        assertNull(challengeFrom("101", "102"));
    }

    @Test
    public void c9_chatScreenFriendRequestAcceptedByOtherUserThenChallenge() {
        // rival finds blaze in Add Friend and opens the chat from the row
        ChatActivity r = hub(102, "rival", 2);
        View search = frag(r, AddFriendFragment.class).getView();
        // Opens the chat from the search row; a user with no link yet gets status "0".
        ChatUserActivity rival = chatFrom(r, searched(search, "blaze", "blaze"), "0");
        assertEquals("ADD FRIEND", label(rival));
        // Tapping ADD FRIEND sends the request, and the label turns to FRIEND REQUEST SENT once
        // the reply arrives.
        rival.findViewById(R.id.ll_add_friends).performClick();
        waitFor(() -> "FRIEND REQUEST SENT".equals(label(rival)));

        // blaze opens the chat from the request on the pending list; the server resolves "-1"
        ChatActivity b = hub(104, "blaze", 1);
        View friends = frag(b, FriendsFragment.class).getView();
        // Polls until user 104's pending count reads 2.
        waitFor(() -> "2".equals(text(friends, R.id.txt_pending_request)));
        friends.findViewById(R.id.rl_pending_request).performClick();
        frames();
        View pending = frag(b, PendingFriendRequestFragment.class).getView();
        waitFor(() -> row(pending, "rival") != null);
        // From the pending list the intent carries "-1", and the screen must ask the server before
        // it shows ACCEPT.
        ChatUserActivity blaze = chatFrom(b, row(pending, "rival"), "-1");
        waitFor(() -> "ACCEPT".equals(label(blaze)));
        // Accepting here turns the label to FRIENDS.
        blaze.findViewById(R.id.ll_add_friends).performClick();
        waitFor(() -> "FRIENDS".equals(label(blaze)));

        View blazeFriends = frag(hub(104, "blaze", 1), FriendsFragment.class).getView();
        // Both sides reload their friend lists from the backend; user 102 has other friends too,
        // hence contains.
        waitFor(() -> "@rival".equals(users(blazeFriends)));
        View rivalFriends = frag(hub(102, "rival", 1), FriendsFragment.class).getView();
        waitFor(() -> users(rivalFriends).contains("@blaze"));

        // The hubs just built signed in as 102, so 104 signs in again before challenging from its
        // chat screen.
        signIn(104, "blaze");
        // The chat screen's challenge button opens the same game dialog and attaches the challenge
        // screen to ChatUserActivity.
        blaze.findViewById(R.id.ll_challenges).performClick();
        Dialog d = waitDialog(R.id.sp_games);
        pick(d, R.id.sp_games, "FIFA 23");
        pick(d, R.id.sp_networ, "PS4");
        waitFor(() -> frag(blaze, ChallengeSendFragmentFrirnds.class) != null);
        assertEquals("FIFA 23", text(frag(blaze, ChallengeSendFragmentFrirnds.class).getView(), R.id.txt_game_name));
    }

    @Test
    public void c9_friendRequestSentFromChatScreenIsNotSentAgain() {
        ChatActivity r = hub(102, "rival", 2);
        ChatUserActivity rival = chatFrom(r, searched(frag(r, AddFriendFragment.class).getView(), "blaze", "blaze"), "0");
        rival.findViewById(R.id.ll_add_friends).performClick();
        waitFor(() -> "FRIEND REQUEST SENT".equals(label(rival)));
        // A second tap while the label reads FRIEND REQUEST SENT must not change it, neither at
        // once nor after settle().
        rival.findViewById(R.id.ll_add_friends).performClick();
        assertEquals("FRIEND REQUEST SENT", label(rival));
        settle();
        assertEquals("FRIEND REQUEST SENT", label(rival));
    }

    @Test
    public void c10_searchUserAndSendFriendRequest() throws Exception {
        ChatActivity a = hub(102, "rival", 2);
        View root = frag(a, AddFriendFragment.class).getView();
        // Searching with an empty field only toasts and lists nothing.
        root.findViewById(R.id.img_search_by).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.et_search)).setText("bla");
        root.findViewById(R.id.img_search_by).performClick();
        waitFor(() -> row(root, "blaze") != null);
        assertEquals("@blaze", users(root));
        assertTrue(shown(row(root, "blaze"), R.id.txt_add_friend));
        row(root, "blaze").findViewById(R.id.txt_add_friend).performClick();
        // After the tap the row stays but its add button hides.
        waitFor(() -> row(root, "blaze") != null && !shown(row(root, "blaze"), R.id.txt_add_friend));
        // The backend holds status 1 for the pair read from 104 to 102.
        assertEquals(1, act("check_friendship_status&from=104&to=102").getJSONObject("data").getInt("friendship_status"));
    }

    @Test
    public void c11_chatWebViewDirectStartShowsPage() {
        // The URL is built directly, so this screen is tested apart from the hub.
        String url = server.baseUrl() + "/ubchat/android-chat.php?act=direct_chat&me=demo&recipient=rival";
        Intent i = new Intent(context(), ChatWebViewActivity.class).putExtra(AppConstant.CHAT_URL_KEY, url);
        ChatWebViewActivity a = Robolectric.buildActivity(ChatWebViewActivity.class, i).setup().get();
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        // The back icon finishes the activity.
        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------------------- rules

    @Test
    public void friendshipCodesSetFriendButtonAndItsAction() throws Exception {
        // demo's search "a" lists bob (none), blaze (sent), rival (friends) and nova (received)
        ChatActivity a = hub(101, "demo", 2);
        // One search lists four users whose rows carry the four codes used below.
        View search = frag(a, AddFriendFragment.class).getView();
        assertEquals("ADD FRIEND", label(chatFrom(a, searched(search, "a", "bob"), "0")));
        ChatUserActivity sent = chatFrom(a, row(search, "blaze"), "2");
        ChatUserActivity friends = chatFrom(a, row(search, "rival"), "3");
        assertEquals("FRIEND REQUEST SENT", label(sent));
        assertEquals("FRIENDS", label(friends));
        // "2" and "3" have no further action: a tap sends nothing.
        sent.findViewById(R.id.ll_add_friends).performClick();
        friends.findViewById(R.id.ll_add_friends).performClick();
        // settle() gives any request a tap might have sent time to finish before the labels are
        // read again.
        settle();
        assertEquals("FRIEND REQUEST SENT", label(sent));
        assertEquals("FRIENDS", label(friends));

        // "1" accepts ("-1" resolved by the server: c9).
        ChatUserActivity incoming = chatFrom(a, row(search, "nova"), "1");
        assertEquals("ACCEPT", label(incoming));
        incoming.findViewById(R.id.ll_add_friends).performClick();
        waitFor(() -> "FRIENDS".equals(label(incoming)));
        // The accept is stored: 101 and 103 now read status 3.
        assertEquals(3, act("check_friendship_status&from=101&to=103").getJSONObject("data").getInt("friendship_status"));
    }

    @Test
    public void friendsWithoutRequestsShowNoDataAndPendingToast() {
        // User 105 has no friends and no requests.
        signIn(105, "support");
        ManageFriendsActivity m = Robolectric.buildActivity(ManageFriendsActivity.class).setup().get();
        View root = m.getWindow().getDecorView();
        // ManageFriendsActivity shows its no-data text for an empty list.
        waitFor(() -> root.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
        ChatActivity a = hub(105, "support", 1);
        View friends = frag(a, FriendsFragment.class).getView();
        waitFor(() -> "0".equals(text(friends, R.id.txt_pending_request)));
        // With a count of 0 the pending area only toasts and opens no fragment.
        friends.findViewById(R.id.rl_pending_request).performClick();
        assertEquals(context().getString(R.string.no_pending_request), ShadowToast.getTextOfLatestToast());
        assertNull(frag(a, PendingFriendRequestFragment.class));
    }

    @Test
    public void stakeRulesCustomAmountTermsAndBalance() throws Exception {
        View csf = challenge(102, "rival", "demo", "Free Fire", "FREE FIRE MOBILE");
        // Choosing custom shows the amount field.
        pickIn(csf, R.id.sp_price, "custom");
        assertTrue(csf.findViewById(R.id.txt_custom_rupess).isShown());
        csf.findViewById(R.id.btn_send_request).performClick();
        // An empty custom amount is checked before the terms box.
        assertEquals(context().getString(R.string.please_enter_custom_amount), ShadowToast.getTextOfLatestToast());
        ((EditText) csf.findViewById(R.id.txt_custom_rupess)).setText("55");
        csf.findViewById(R.id.btn_send_request).performClick();
        // With an amount but no tick, the terms toast shows and nothing is sent.
        assertEquals(context().getString(R.string.please_check_term_and_condition), ShadowToast.getTextOfLatestToast());

        // Balance 50 against 55: short by 5, but a top-up is at least 10.
        csf.findViewById(R.id.checkbox_condition).performClick();
        csf.findViewById(R.id.btn_send_request).performClick();
        waitDialog(R.id.btn_recharge_wallet).findViewById(R.id.btn_recharge_wallet).performClick();
        Dialog choose = waitDialog(R.id.radioGroup);
        choose.findViewById(R.id.radioButtonChoosePaytm).performClick();
        choose.findViewById(R.id.btn_proceed).performClick();
        String url = shadowOf(activity(csf)).getNextStartedActivity().getStringExtra(AppConstant.PAYTM_URL_KEY);
        // 55 minus the balance of 50 is 5, which is raised to the minimum of 10, so the URL asks
        // for 10.
        assertTrue(url, url.endsWith("&user_id=102&amount=10"));

        // A stake the balance covers goes straight out and is held from the wallet.
        pickIn(csf, R.id.sp_price, "50");
        csf.findViewById(R.id.btn_send_request).performClick();
        Dialog done = waitDialog(R.id.btn_close);
        assertEquals(context().getString(R.string.challenge_successfully), text(done, R.id.txt_money_withdraw_request_as_text));
        // The wallet then reads 0: the whole stake of 50 is held.
        assertEquals(0, act("wallet_balance&user_id=102").getJSONObject("data").getInt("wallet_balance"));
    }

    @Test
    public void gamerIdRulesPerPlatform() throws Exception {
        View steam = challenge(101, "demo", "rival", "Counter Strike 2", "STEAM");
        steam.findViewById(R.id.btn_send_request).performClick();
        // This network opens a login dialog instead of an ID field; its title is the network name.
        Dialog login = waitDialog(R.id.txt_live_support);
        assertEquals("STEAM", text(login, R.id.txt_live_support));
        // The login page's URL carries the signed-in user's id.
        assertTrue(shadowOf((WebView) login.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/steam-auth.php?user_id=101"));

        View xbox = challenge(101, "demo", "rival", "FIFA 23", "XBOXONE");
        xbox.findViewById(R.id.btn_send_request).performClick();
        Dialog d = waitDialog(R.id.et_network_id);
        // Another network asks for its own kind of ID, with its own prompt string.
        assertEquals(context().getString(R.string.enter_Xbox_One_Gamertag), text(d, R.id.txt_enter_your_network_id_as_text));

        // pc needs no gamer ID: the challenge goes straight out.
        View pc = challenge(101, "demo", "rival", "Counter Strike 2", "PC");
        pc.findViewById(R.id.btn_send_request).performClick();
        waitDialog(R.id.btn_close);
        // The stored platform is the lower-cased network name.
        assertEquals("pc", challengeFrom("101", "102").getString("platform"));
    }

    @Test
    public void recentChatTimesAndUnreadFollowNewMessages() throws Exception {
        // A GET as user 104 sends a message to 101 before the hub opens, so that chat is newest
        // and has one unread message.
        http("/ubchat/android-chat.php?act=direct_chat&me=blaze&recipient=demo&msg=gg", null);
        // Taken right after sending; assertTime allows a minute either way.
        long now = System.currentTimeMillis();
        View root = frag(hub(101, "demo", 0), RecentsChatFragment.class).getView();
        waitFor(() -> rows(root).size() == 3);
        assertEquals("@blaze @nova @rival", users(root));
        assertEquals("1", text(row(root, "blaze"), R.id.txt_unread_msg_count));
        // A chat with nothing unread hides its badge.
        assertFalse(shown(row(root, "rival"), R.id.txt_unread_msg_count));
        assertTime(now, text(row(root, "blaze"), R.id.txt_last_msg_time));
        // The other chat's last message is expected 600000 ms, ten minutes, before now.
        assertTime(now - 600_000, text(row(root, "nova"), R.id.txt_last_msg_time));
    }

    // ------------------------------------------------------------------------------- helpers

    private void frames() {
        // Five passes of 20 ms advance the paused main looper by 100 ms in all, running posted
        // tasks and delayed tasks due in that time.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Signs in, builds the hub, registers it for teardown and selects a tab: 0 recent chats, 1
     * friends, 2 add friend, as c1 shows.
     */
    private ChatActivity hub(int userId, String userName, int tab) {
        signIn(userId, userName);
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class).setup();
        hubs.add(c);
        ChatActivity a = c.get();
        // The tabs must be set up before a tab can be selected, and frames() after the selection
        // lets that tab's fragment get a view.
        frames();
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        frames();
        return a;
    }

    /** Searches in the Add Friend tab; the row of the user once listed. */
    private View searched(View addFriend, String query, String userName) {
        ((EditText) addFriend.findViewById(R.id.et_search)).setText(query);
        // The row is looked up again after the wait, because rows() lays the list out afresh on
        // each call.
        addFriend.findViewById(R.id.img_search_by).performClick();
        waitFor(() -> row(addFriend, userName) != null);
        return row(addFriend, userName);
    }

    /** Taps the row's chat icon and opens the chat screen with the intent the tap starts. */
    private ChatUserActivity chatFrom(FragmentActivity from, View row, String status) {
        row.findViewById(R.id.img_chat).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), i.getComponent().getClassName());
        // Checks the status code the row puts on the intent before building the chat screen from
        // it.
        assertEquals(status, i.getStringExtra("CHAT_ACTIVITY_FRIRNDSHIP_STATUS_KEY"));
        return Robolectric.buildActivity(ChatUserActivity.class, i).setup().get();
    }

    /** From the hub's Friends tab: "challenge" on the friend's row, then game and network; the challenge screen's view. */
    private View challenge(int userId, String userName, String friend, String game, String network) {
        ChatActivity a = hub(userId, userName, 1);
        View root = frag(a, FriendsFragment.class).getView();
        // Waits for the friend's row, since the Friends tab fills its list after its request
        // returns.
        waitFor(() -> row(root, friend) != null);
        row(root, friend).findViewById(R.id.txt_challenge).performClick();
        Dialog d = waitDialog(R.id.sp_games);
        pick(d, R.id.sp_games, game);
        pick(d, R.id.sp_networ, network);
        waitFor(() -> frag(a, ChallengeSendFragmentFrirnds.class) != null);
        View csf = frag(a, ChallengeSendFragmentFrirnds.class).getView();
        // The price spinner is filled after the screen appears, so callers would find no items
        // without this wait.
        waitFor(() -> ((Spinner) csf.findViewById(R.id.sp_price)).getAdapter() != null);
        // Lets the spinner's first selection settle before the caller reads or changes it.
        frames();
        return csf;
    }

    private static FragmentActivity activity(View v) {
        // Assumes the view's context is the hosting activity itself.
        return (FragmentActivity) v.getContext();
    }

    private static <T extends Fragment> T frag(FragmentActivity a, Class<T> c) {
        // Returns the first fragment of the type that has a view; fragments without a view are
        // skipped, so null means none is shown yet, which the waits above rely on.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f) && f.getView() != null) {
                return c.cast(f);
            }
        }
        return null;
    }

    private static int tabIcon(TabLayout tabs, int i) {
        // Each tab uses a custom view that holds the icon.
        ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.img_tab_image);
        // Gives the resource id the drawable was created from, not the drawable itself.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String label(ChatUserActivity a) {
        // The friend button's label, read from the whole chat screen.
        return text(a.getWindow().getDecorView(), R.id.txt_add_friend_as_text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The list's rows, laid out so that every row is bound. */
    private static List<View> rows(View root) {
        // Every list screen here uses the same RecyclerView id.
        RecyclerView rv = root.findViewById(R.id.recycler_view_friends);
        // A 1080 by 6000 pixel layout gives room to bind every row of these short lists; rows
        // below 6000 pixels would not be bound.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        List<View> l = new ArrayList<>();
        // Only attached children are counted, which after this layout are the bound rows.
        for (int i = 0; i < rv.getChildCount(); i++) {
            l.add(rv.getChildAt(i));
        }
        return l;
    }

    private static String users(View root) {
        StringBuilder b = new StringBuilder();
        for (View r : rows(root)) {
            // Names are joined by single spaces, so two rows give "@nova @rival".
            b.append(b.length() == 0 ? "" : " ").append(text(r, R.id.txt_user_name));
        }
        return b.toString();
    }

    private static View row(View root, String userName) {
        for (View r : rows(root)) {
            // Names are shown with a leading "@", so the plain user name is prefixed before
            // comparing.
            if (text(r, R.id.txt_user_name).equals("@" + userName)) {
                return r;
            }
        }
        return null;
    }

    private static Dialog dialog(int id) {
        // Searched from the end, so the most recently shown dialog wins when several hold the id.
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            // Dismissed dialogs stay in the shadow's list, hence the isShowing check.
            if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) {
                return all.get(i);
            }
        }
        return null;
    }

    private Dialog waitDialog(int id) {
        waitFor(() -> dialog(id) != null);
        // Looked up again after the wait so the dialog returned is the one the wait found.
        return dialog(id);
    }

    /** Chooses the row with this text in a spinner of a dialog, once the spinner lists it. */
    private void pick(Dialog d, int spinnerId, String label) {
        // Works on the dialog's decor view so pickIn can serve dialogs and fragment views alike.
        pickIn(d.getWindow().getDecorView(), spinnerId, label);
    }

    private void pickIn(View root, int spinnerId, String label) {
        Spinner sp = root.findViewById(spinnerId);
        // Waits until the spinner's adapter lists the label, since items may load after the dialog
        // opens.
        waitFor(() -> position(sp, label) >= 0);
        // Robolectric's spinner shadow reports a selection with no view unless told to select as the
        // platform does (on layout, with the row's view), which the app's listeners read.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            sp.setSelection(position(sp, label));
            // Measuring and laying out is what makes the spinner report the selection with its row
            // view, so listeners run here.
            sp.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST));
            sp.layout(0, 0, 1080, sp.getMeasuredHeight());
            frames();
        } finally {
            // Cleared in finally, so other spinners and tests keep the default shadow behaviour.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        // Lets requests started by the selection finish before the caller goes on.
        settle();
    }

    private static int position(Spinner sp, String label) {
        // A missing adapter gives -1, so waits keep polling; items are compared with equals, so
        // only items equal to the label string match.
        for (int i = 0; sp.getAdapter() != null && i < sp.getCount(); i++) {
            if (label.equals(sp.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The row shows local "dd MMM hh:mm a" of the message time (within a minute either way). */
    private static void assertTime(long millis, String shown) {
        // Uses the default locale and time zone, as the row would.
        SimpleDateFormat f = new SimpleDateFormat("dd MMM hh:mm a");
        boolean near = false;
        // Tries three offsets, -60000, 0 and +60000 ms, so a message sent at 10:00:59 and shown as
        // 10:00 still matches a now taken at 10:01:00.
        for (long d = -60_000; d <= 60_000; d += 60_000) {
            near |= shown.equals(f.format(new Date(millis + d)));
        }
        // On failure the message shows the row's text next to the expected time.
        assertTrue(shown + " vs " + f.format(new Date(millis)), near);
    }

    /** The pending challenge between the two users, as the stand-in holds it (null if none). */
    private static JSONObject challengeFrom(String from, String to) throws Exception {
        // Lists the challenges of the receiver, then keeps the one from the given sender.
        JSONObject all = act("allgamechallenges&user_id=" + to);
        // A reply with no "data" key counts as no challenges, so the method returns null.
        for (int i = 0; all.has("data") && i < all.getJSONArray("data").length(); i++) {
            JSONObject c = all.getJSONArray("data").getJSONObject(i);
            // Ids are compared as strings, as the backend returns them.
            if (c.getString("sender_userid").equals(from) && c.getString("receiver_userid").equals(to)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject act(String query) throws Exception {
        // The query goes out as a form body, so "act=" + "wallet_balance&user_id=101" sends two
        // form fields.
        return new JSONObject(http("/ub-android-app/v5.6/services.php", "act=" + query));
    }

    /** GET (form null) or form POST to the stand-in backend, as the other side or to read data back. */
    private static String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // A non-null form makes this a POST; with null the connection stays a GET.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the body stream completes the written form before the reply is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the input stream sends the request; for an error status HttpURLConnection throws
        // an IOException here, which fails the test.
        try (InputStream in = c.getInputStream()) {
            // Reads the whole reply as UTF-8 text.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
