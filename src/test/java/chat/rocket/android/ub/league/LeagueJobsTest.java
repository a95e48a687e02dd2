/*
 * Drives the league screens and the leaderboards through Robolectric, one JUnit test per user job,
 * plus rule tests for edge cases. Most league tests follow one path: openLeague signs a user in
 * and waits for the grid to list four games, then openGame taps a cell and waits for the screen it
 * opens. openQualifier and joinOnRegistration go deeper into a qualifier's details and its
 * registration dialog. Leaderboard tests go through openLeaderboards and board instead. Waiting,
 * signing in and settling come from the AppTest base class, so tests poll the views rather than
 * assume when a load has finished.
 */
package chat.rocket.android.ub.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import chat.rocket.android.AppTest;
import chat.rocket.android.R;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.home.HomeOldActivity;
import chat.rocket.android.ub.leaderboard.LeaderBoardFragment;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.redeem.RedeemCoinActivity;
import chat.rocket.android.ub.tournaments.PoolFragment;
import chat.rocket.android.ub.tournaments.TournamentRegistrationFragment;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

/**
 * Jobs L1-L15 (league landing page, its games, qualifiers, registration, details, leaderboards) and
 * the rules they rest on, against the stand-in backend. Seed: league games 240 (Free Fire, nested,
 * qualifiers 241/242), 250 (FIFA on ps4, one bracket), 260 (CS2 on pc, fixed, qualifier 261), 270
 * (PUBG, nested: clan qualifier 271, full qualifier 272).
 */
public class LeagueJobsTest extends AppTest {

    // ------------------------------------------------------------------ helpers

    private LeagueActivity openLeague(int userId, String name) {
        // Builds the activity through create, start and resume, then waits until the grid has an
        // adapter reporting exactly four items. Callers index cells 0 to 3 on that basis: 0 is the
        // nested game 240, 1 is the single-bracket game 250, 2 is the fixed game 260 and 3 is game
        // 270 with its clan and full qualifiers.
        signIn(userId, name);
        LeagueActivity a = Robolectric.buildActivity(LeagueActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycler_view_challenge);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        return a;
    }

    /** Lays the window out (Robolectric draws no frames by itself) so lists bind their rows. */
    private static void layout(FragmentActivity a) {
        // Measures the whole window at an exact 1080 by 1920 and lays it out at that size. Until
        // then, views have no size, RecyclerViews bind no rows for allText to read, and comparing
        // getBottom with getTop means nothing.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Measures the list with an unspecified height so it lays out every row rather than only those
     * that fit. Without that, findViewHolderForAdapterPosition returns null for an unbound
     * position and the click throws a NullPointerException. It does not settle afterwards, so a
     * caller can act before the work the tap started has finished.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Same tap as tapRow, followed by the base class's settle(). Tests that want the tap's result
     * before reading the screen use this one.
     */
    private void clickRow(RecyclerView list, int position) {
        tapRow(list, position);
        settle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * under root has it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All texts under a view, to find rows whose ids repeat. */
    private static String allText(View v) {
        // Walks the tree depth first and writes each TextView's text followed by '|'. EditText and
        // Button are TextView subclasses, so their text is included. For example, a row holding
        // the texts "Round" and "Start time" yields "Round|Start time|", which is the shape the
        // bracket test matches.
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(allText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    private static Fragment fragmentIn(FragmentActivity a, int containerId) {
        return a.getSupportFragmentManager().findFragmentById(containerId);
    }

    /**
     * Returns the first recorded dialog that is still showing and contains the view, or null.
     * Tests use it to wait for a dialog, to fetch it, and, through assertNull, to prove a dialog
     * is gone.
     */
    private static Dialog dialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /** Taps grid cell n of the league page and waits for the screen it opens to load. */
    private Fragment openGame(LeagueActivity a, int cell) {
        clickRow(a.findViewById(R.id.recycler_view_challenge), cell);
        // The fragment is read once, right after the click. The wait then polls its view, because
        // the view may exist before its data arrives.
        Fragment f = fragmentIn(a, R.id.rl_tournaments_container);
        waitFor(() -> loaded(f.getView()));
        return f;
    }

    /** The list and detail screens show the registration end once their tournament has loaded. */
    private static boolean loaded(View screen) {
        // A registration-end text with no digit, such as an empty string or a placeholder label,
        // counts as not loaded yet. A filled-in time or date contains digits, so the check passes
        // once data is bound.
        return screen != null && text(screen, R.id.txt_registraion_end).matches(".*\\d.*");
    }

    /** Taps qualifier row n of the league game now listed and waits for its details. */
    private View openQualifier(LeagueActivity a, View game, int row) {
        // The qualifier's details open in the child container inside the league screen, not in the
        // game container, so the game screen stays behind them.
        clickRow(game.findViewById(R.id.my_recycler_view_tournaments), row);
        View q = fragmentIn(a, R.id.rl_child_container).getView();
        waitFor(() -> loaded(q));
        return q;
    }

    /** Joins on the registration screen now shown in the container and closes the result dialog. */
    private void joinOnRegistration(FragmentActivity a, int containerId, String title) {
        // The container differs by entry point: list flows register inside the child container,
        // while the detail screen uses its scroll container. The title check confirms the
        // registration is for the intended tournament. After the success dialog closes, the call
        // settles so the screen behind can show its new state.
        waitFor(() -> fragmentIn(a, containerId) instanceof TournamentRegistrationFragment);
        View reg = fragmentIn(a, containerId).getView();
        assertEquals(title, text(reg, R.id.txt_registration_name));
        reg.findViewById(R.id.btn_registration_join).performClick();
        waitFor(() -> dialogWith(R.id.btn_close) != null);
        Dialog result = dialogWith(R.id.btn_close);
        assertEquals(context().getString(R.string.reg_registered_successfully),
                text(result.getWindow().getDecorView(), R.id.txt_money_withdraw_request_as_text));
        result.findViewById(R.id.btn_close).performClick();
        settle();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void l1_leagueLandingPageShowsPrizeFeeCountdownGamesAndTabs() {
        signIn(101, "demo");
        GameActivity hub = Robolectric.buildActivity(GameActivity.class).setup().get();
        hub.findViewById(R.id.txt_featured).performClick();
        // The hub does not open the page directly: the started intent is captured and replayed
        // into buildActivity, so any extras the hub sets reach the page.
        Intent league = shadowOf(hub).getNextStartedActivity();
        assertEquals(LeagueActivity.class.getName(), league.getComponent().getClassName());
        ActivityController<LeagueActivity> page = Robolectric.buildActivity(LeagueActivity.class, league).setup();
        LeagueActivity a = page.get();
        RecyclerView grid = a.findViewById(R.id.recycler_view_challenge);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        assertEquals("\u20b9 70,000", text(a.getWindow().getDecorView(), R.id.txt_prize));
        assertEquals("FREE", text(a.getWindow().getDecorView(), R.id.txt_fee));
        assertEquals("QUALIFIERS, THEN THE FINALS", text(a.getWindow().getDecorView(), R.id.txt_league_format));
        // The countdown must read as days, hours, minutes and seconds, with a leading day count of
        // 4 or 5, so a few seconds' drift across a day boundary still passes.
        assertTrue(text(a.getWindow().getDecorView(), R.id.txt_timer).matches("[45]d \\d+h \\d+m \\d+s"));
        assertTrue(text(a.getWindow().getDecorView(), R.id.txt_about).contains("qualifiers in Free Fire"));

        // Opening the rules tab shows the rules form and hides the other form.
        a.findViewById(R.id.rl_rules).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rules_form).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.aiel_form).getVisibility());
        assertTrue(text(a.getWindow().getDecorView(), R.id.txt_rules).contains("One account per player"));

        // closing the page stops its countdown
        String left = text(a.getWindow().getDecorView(), R.id.txt_timer);
        // After destroy, the main looper's clock is moved on three seconds. A countdown still
        // ticking would change its seconds, so equal text shows that destroying the page stopped
        // it.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, text(a.getWindow().getDecorView(), R.id.txt_timer));
    }

    @Test
    public void l2_notifyMeSubscribesOnce() {
        LeagueActivity a = openLeague(101, "demo");
        // The second tap gets a different toast, so the subscription is remembered between taps,
        // not only within the first click.
        a.findViewById(R.id.rl_notify_me).performClick();
        waitFor(() -> "We will notify you when registration opens".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.rl_notify_me).performClick();
        waitFor(() -> "You are already on the list; we will notify you".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void l3_openLeagueGameOpensListOrDetail() {
        LeagueActivity a = openLeague(101, "demo");
        // Cell 0 is a nested game, so it opens the qualifier list. Cell 1 has one bracket and
        // opens the detail screen directly. The back stack is popped in between so the second tap
        // is made on the grid again.
        Fragment list = openGame(a, 0);
        assertTrue(list instanceof LeagueNewChildFragment);
        assertEquals("Free Fire (Pools)", text(list.getView(), R.id.txt_parent));
        assertEquals("League Free Fire", text(list.getView(), R.id.txt_title));

        a.getSupportFragmentManager().popBackStackImmediate();
        Fragment detail = openGame(a, 1);
        assertTrue(detail instanceof LeagueDetailFragment);
        assertEquals("League FIFA Finals", text(detail.getView(), R.id.txt_title));
    }

    @Test
    public void l4_leagueTournamentShowsItsQualifiers() {
        LeagueActivity a = openLeague(101, "demo");
        View v = openGame(a, 0).getView();
        assertEquals("Free", text(v, R.id.txt_fee));
        assertEquals("FREE FIRE MOBILE", text(v, R.id.txt_platform_new));
        assertEquals("Register", text(v, R.id.txt_join_now_));
        RecyclerView list = v.findViewById(R.id.my_recycler_view_tournaments);
        // Two rows match the two seeded qualifiers 241 and 242. The window is laid out before
        // allText because unbound rows hold no text.
        assertEquals(2, list.getAdapter().getItemCount());
        layout(a);
        String rows = allText(list);
        assertTrue(rows, rows.contains("League Free Fire Qualifier A") && rows.contains("League Free Fire Qualifier B"));
        assertTrue(rows, rows.contains("12 Players Qualify"));

        // A qualifier row opens the detail screen in the child container. The title is awaited
        // because the fragment shows before its data.
        clickRow(list, 1);
        Fragment detail = fragmentIn(a, R.id.rl_child_container);
        assertTrue(detail instanceof LeagueDetailFragment);
        waitFor(() -> "League Free Fire Qualifier B".equals(text(detail.getView(), R.id.txt_title)));
    }

    @Test
    public void l5_registerIntoAvailableQualifier() {
        LeagueActivity a = openLeague(101, "demo");
        View v = openGame(a, 0).getView();
        // The nested Register button picks a qualifier itself. User 101 already has an id for this
        // game, so no id dialog comes first.
        v.findViewById(R.id.rl_join_now_nested).performClick();
        // demo saved a Free Fire id, so the first open qualifier's registration opens at once
        joinOnRegistration(a, R.id.rl_child_container, "League Free Fire Qualifier A");
        // After joining, the list's button reads "Registered", the go-to-matches hint appears, and
        // the joined qualifier's row is marked.
        waitFor(() -> "Registered".equals(text(v, R.id.txt_join_now_)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.txt_go_to_my_matches_to_play).getVisibility());
        assertTrue(allText(v.findViewById(R.id.my_recycler_view_tournaments)).contains("REGISTERED"));
    }

    @Test
    public void l6_joinFixedParentTournament() {
        LeagueActivity a = openLeague(101, "demo");
        // Cell 2 is a fixed tournament with no qualifiers: the join button sits on the game screen
        // itself and is disabled once joined.
        View v = openGame(a, 2).getView();
        assertEquals("League CS2 Open", text(v, R.id.txt_title));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_join_now_new).getVisibility());
        assertEquals("JOIN NOW", text(v, R.id.txt_join_now));
        v.findViewById(R.id.rl_join_now_new).performClick();
        joinOnRegistration(a, R.id.rl_child_container, "League CS2 Open");
        waitFor(() -> "Registered".equals(text(v, R.id.txt_join_now)));
        assertFalse(v.findViewById(R.id.rl_join_now_new).isEnabled());
    }

    @Test
    public void l7_networkIdFlowSavesIdThenRegisters() {
        LeagueActivity a = openLeague(101, "demo");
        View v = openGame(a, 1).getView();
        // On the detail screen the button is btn_register rather than the list's join button.
        v.findViewById(R.id.btn_register).performClick();
        // demo has no PS4 id yet: the id dialog asks for it
        waitFor(() -> dialogWith(R.id.et_network_id) != null);
        Dialog d = dialogWith(R.id.et_network_id);
        assertEquals(context().getString(R.string.enter_playStation_Network_ID_of_PS4),
                text(d.getWindow().getDecorView(), R.id.txt_enter_your_network_id_as_text));
        // Proceeding with an empty id shows the prompt again as a toast, and the dialog stays
        // open.
        d.findViewById(R.id.btn_proceed).performClick();
        assertEquals(context().getString(R.string.enter_playStation_Network_ID_of_PS4), ShadowToast.getTextOfLatestToast());
        // Help opens the help page the server named for this network
        d.findViewById(R.id.txt_help).performClick();
        // getNextStartedActivity takes the intent off the recorded queue, so each check sees the
        // next launch.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(AppConstant.GAME_ID_HELP_URL_KEY)
                .endsWith("&network=ps4"));
        ((EditText) d.findViewById(R.id.et_network_id)).setText("DEMO_PSN");
        d.findViewById(R.id.btn_proceed).performClick();
        waitFor(() -> context().getString(R.string.data_successfully_save).equals(ShadowToast.getTextOfLatestToast()));
        // This registration opens in the detail screen's scroll container, not in the child
        // container the list flow uses.
        joinOnRegistration(a, R.id.rl_scrollcontainer_tournament_details, "League FIFA Finals");
        waitFor(() -> "Registered".equals(text(v, R.id.btn_register)));

        // blaze has no Free Fire id: the qualifier list's Register asks for it, then joins the qualifier
        LeagueActivity b = openLeague(104, "blaze");
        View list = openGame(b, 0).getView();
        list.findViewById(R.id.rl_join_now_nested).performClick();
        waitFor(() -> dialogWith(R.id.et_network_id) != null);
        Dialog ff = dialogWith(R.id.et_network_id);
        ((EditText) ff.findViewById(R.id.et_network_id)).setText("BlazeFF");
        ff.findViewById(R.id.btn_proceed).performClick();
        joinOnRegistration(b, R.id.rl_child_container, "League Free Fire Qualifier A");
        waitFor(() -> "Registered".equals(text(list, R.id.txt_join_now_)));
    }

    @Test
    public void l8_bracketOpensRoundsDialogAndPoolTabShowsPools() {
        LeagueActivity a = openLeague(101, "demo");
        View v = openGame(a, 1).getView();
        // A single-bracket game labels its tab "Bracket", and tapping it opens a dialog of rounds.
        // The header texts joined by allText read "Round|Start time|End time|", followed by a
        // "Round 1" row.
        assertEquals("Bracket", text(v, R.id.txt_bracket));
        v.findViewById(R.id.rl_bracet_tab).performClick();
        waitFor(() -> dialogWith(R.id.ll_round) != null);
        String rounds = allText(dialogWith(R.id.ll_round).findViewById(R.id.ll_round));
        assertTrue(rounds, rounds.contains("Round|Start time|End time|") && rounds.contains("Round 1"));

        a.getSupportFragmentManager().popBackStackImmediate();
        View list = openGame(a, 0).getView();
        // For a nested game, the same tab on the parent only toasts that no pool exists. The
        // qualifier relabels the tab "Pool" and loads a PoolFragment into the tab area.
        list.findViewById(R.id.rl_bracet_tab).performClick();
        // the league tournament itself has no pools yet
        waitFor(() -> context().getString(R.string.pool_not_created).equals(ShadowToast.getTextOfLatestToast()));
        clickRow(list.findViewById(R.id.my_recycler_view_tournaments), 0);
        Fragment qualifier = fragmentIn(a, R.id.rl_child_container);
        waitFor(() -> "Pool".equals(text(qualifier.getView(), R.id.txt_bracket)));
        qualifier.getView().findViewById(R.id.rl_bracet_tab).performClick();
        waitFor(() -> fragmentIn(a, R.id.ll_all_tab_data) instanceof PoolFragment);
    }

    @Test
    public void l9_leagueTournamentDetails() {
        LeagueActivity a = openLeague(101, "demo");
        View v = openGame(a, 1).getView();
        assertEquals("League FIFA Finals", text(v, R.id.txt_title));
        assertEquals("Register", text(v, R.id.btn_register));
        assertTrue(v.findViewById(R.id.btn_register).isEnabled());
        assertEquals("Free", text(v, R.id.txt_fee));
        assertEquals("PS4", text(v, R.id.txt_platform_new));
        // The players text is registered over slots: one of sixteen taken.
        assertEquals("1/16", text(v, R.id.txt_players));
        // The expected text is a single string with a leading space, so spacing changes in how the
        // prize and coin amounts are joined break this check.
        assertEquals(" 20000 + UB Coins 500", text(v, R.id.txt_prize));
        // The tournament id shown is the seeded id of game 250.
        assertEquals("TID: 250", text(v, R.id.txt_id));
    }

    @Test
    public void l10_clanMemberLeavesClanToRegister() {
        // rival is a member (not the owner) of the PUBG clan "Demo Squad"; 271 is a PUBG clan qualifier
        LeagueActivity a = openLeague(102, "rival");
        // Game 270's first qualifier row is the clan qualifier 271.
        View q = openQualifier(a, openGame(a, 3).getView(), 0);
        assertEquals("League PUBG Clan Qualifier", text(q, R.id.txt_title));
        ViewGroup rows = q.findViewById(R.id.ll_tournaments_detail);
        // The first detail row is kept so the test can tell when the reload replaces it with a new
        // view object.
        View before = rows.getChildAt(0);
        // For a clan member, Register opens a leave-clan dialog instead of continuing.
        q.findViewById(R.id.btn_register).performClick();
        Dialog leave = dialogWith(R.id.btn_leave_clan);
        assertEquals(context().getString(R.string.leave_clan_title),
                text(leave.getWindow().getDecorView(), R.id.txt_money_withdraw_request_as_text));
        leave.findViewById(R.id.btn_leave_clan).performClick();
        // The dialog closes on the tap itself, before any reload.
        assertFalse(leave.isShowing());
        // the details reload: their rows are shown anew
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0) != before);
        // no longer a member: Register goes on to the network id check (rival has no PUBG id);
        // PUBG asks for both ids and shows both fields
        q.findViewById(R.id.btn_register).performClick();
        waitFor(() -> dialogWith(R.id.et_network_id) != null);
        assertNull(dialogWith(R.id.btn_leave_clan));
        Dialog d = dialogWith(R.id.et_network_id);
        // This game asks for two ids, so the second field is visible. Proceeding with only the
        // first filled in shows a toast and keeps the dialog open.
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_platform_other).getVisibility());
        ((EditText) d.findViewById(R.id.et_network_id)).setText("5555555555");
        d.findViewById(R.id.btn_proceed).performClick();
        assertEquals(context().getString(R.string.enter_your_network_id), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_network_id_other)).setText("RexPubg");
        d.findViewById(R.id.btn_proceed).performClick();
        // With both ids, the dialog closes and registration opens in the scroll container.
        assertFalse(d.isShowing());
        waitFor(() -> fragmentIn(a, R.id.rl_scrollcontainer_tournament_details) instanceof TournamentRegistrationFragment);
    }

    @Test
    public void l11_shareTournament() {
        LeagueActivity a = openLeague(101, "demo");
        View v = openGame(a, 1).getView();
        v.findViewById(R.id.txt_share).performClick();
        // Share starts a chooser wrapping an ACTION_SEND intent. Its text ends with a link whose
        // data is the tournament id, 250.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share-tournament.php?data=250"));
    }

    @Test
    public void l12_overviewShowsMatchSettingsAndPrizes() {
        LeagueActivity a = openLeague(101, "demo");
        openGame(a, 1);
        // The detail screen puts its overview into the tab area, which fills in asynchronously; a
        // non-empty maximum prize marks it as loaded.
        Fragment overview = fragmentIn(a, R.id.ll_all_tab_data);
        assertTrue(overview instanceof LeagueOverviewNativeFragment);
        waitFor(() -> !text(overview.getView(), R.id.txt_max_prize_pool).isEmpty());
        layout(a);
        String all = allText(overview.getView());
        // The duration label carries two trailing spaces before its value, and the prize rows list
        // separate amounts. The window is laid out first so the rows are bound.
        assertTrue(all, all.contains("Match Duration:  ") && all.contains("12 min"));
        assertTrue(all, all.contains("\u20B9 15000") && all.contains("\u20B9 5000"));
        // The overview's maximum prize pool, 20000, matches the prize shown on the detail screen.
        assertEquals("20000", text(overview.getView(), R.id.txt_max_prize_pool));
    }

    @Test
    public void l13_quickNavigationFromLeaguePage() {
        LeagueActivity a = openLeague(101, "demo");
        // Each shortcut starts its own activity, and the intents are checked in launch order.
        a.findViewById(R.id.rl_chat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_my_matches).performClick();
        assertEquals(MyMatchesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rl_elite_shop).performClick();
        assertEquals(RedeemCoinActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The phone icon goes home on tab "0" and finishes the league page.
        a.findViewById(R.id.rl_phone).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra(AppConstant.WHICH_TAB_KEY));
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ leaderboards

    private HomeOldActivity openLeaderboards() {
        signIn(101, "demo");
        // The game id is stored before the activity starts, so the leaderboards it builds are for
        // game 11.
        Utility.putStringIntInPreferences("11", AppConstant.GAME_ID_KEY, context());
        Intent start = new Intent(context(), HomeOldActivity.class).putExtra(AppConstant.WHICH_TAB_KEY, "0");
        HomeOldActivity h = Robolectric.buildActivity(HomeOldActivity.class, start).setup().get();
        TabLayout tabs = h.findViewById(R.id.tab_layout);
        // Tab 2 holds the leaderboards. Layout runs inside the poll so the pager the tab shows
        // gets bounds and builds its adapter.
        tabs.getTabAt(2).select();
        waitFor(() -> {
            layout(h);
            ViewPager boards = h.findViewById(R.id.viewPager);
            return boards != null && boards.getAdapter() != null;
        });
        return h;
    }

    private LeaderBoardFragment board(HomeOldActivity h, int index) {
        // Pages are found by the "someInt" argument rather than by pager position in the fragment
        // list. Layout and settle let the selected page create its view first.
        ViewPager pager = h.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        layout(h);
        settle();
        LeaderBoardFragment page = find(h.getSupportFragmentManager().getFragments(), index);
        assertNotNull("no leaderboard page " + index, page);
        return page;
    }

    /**
     * Searches depth first, looking into the child fragment managers of added fragments only. A
     * LeaderBoardFragment without arguments would throw here. Only pages whose view exists count,
     * so an index whose page has not been created yet returns null.
     */
    private static LeaderBoardFragment find(java.util.List<Fragment> fragments, int index) {
        for (Fragment f : fragments) {
            if (f instanceof LeaderBoardFragment && f.getArguments().getInt("someInt") == index && f.getView() != null) {
                return (LeaderBoardFragment) f;
            }
            LeaderBoardFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), index) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void l14_leaderboardsShowOneTabPerBoardWithRanking() {
        HomeOldActivity h = openLeaderboards();
        // the chat panel signs in with a POST body: the password stands in no web address
        String chat = shadowOf((WebView) h.findViewById(R.id.web_view_chat)).getLastLoadedUrl();
        // A null URL also passes, since the check only fails when a loaded URL contains the word.
        assertFalse(chat, chat != null && chat.contains("password"));
        TabLayout boards = h.findViewById(R.id.tabLayout);
        // One tab per board for game 11: two boards.
        assertEquals(2, boards.getTabCount());
        // the board picker sits above the pages
        assertTrue(boards.getBottom() <= h.findViewById(R.id.viewPager).getTop());
        assertTrue(allText(boards).contains("FF Weekly Points"));
        assertTrue(allText(boards).contains("FF Monthly Masters"));

        View page = board(h, 0).getView();
        // The prize text starts with a space, and the winners line states how many players share
        // the prize.
        assertEquals(" \u20b9 1000", text(page, R.id.txt_prize));
        assertEquals("Distributed to top 5 Players", text(page, R.id.txt_no_of_winner));
        // The time left reads "3 Days N Hours" with a trailing space; minutes are not shown.
        assertTrue(text(page, R.id.txt_time).matches("3 Days \\d+ Hours "));
        layout(h);
        String rows = allText(page.findViewById(R.id.my_recycler_view_leaderboard));
        assertTrue(rows, rows.contains("Rex Rival") && rows.contains("@rival") && rows.contains("340"));
        assertTrue(rows, rows.contains("#1") && rows.contains("\u20B9 400") && rows.contains("\u20B9 250"));
        String rules = allText(page.findViewById(R.id.ll_add_battle_royale));
        // The points table lists each rank's points, and a " / 52 Points" text shows a total.
        assertTrue(rules, rules.contains("Rank 1") && rules.contains("50 Points") && rules.contains(" / 52 Points"));
    }

    @Test
    public void l15_joinLeaderboard() {
        HomeOldActivity h = openLeaderboards();
        View page = board(h, 0).getView();
        assertEquals("Join Leaderboard", text(page, R.id.txt_join_leaderboard));
        // Joining updates the same page in place: the label becomes "Joined" and the button stops
        // taking clicks.
        page.findViewById(R.id.rl_join_leaderboard).performClick();
        waitFor(() -> "Joined successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Joined", text(page, R.id.txt_join_leaderboard));
        assertFalse(page.findViewById(R.id.rl_join_leaderboard).isClickable());
        // read back: the leaderboards opened anew show the board joined
        View again = board(openLeaderboards(), 0).getView();
        assertEquals("Joined", text(again, R.id.txt_join_leaderboard));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void qualifierAvailability_registeredPlayerGetsNoSecondQualifier() {
        // rival is registered in qualifier A: B is "other qualifier", and the details of B
        // refuse a second qualifier
        LeagueActivity a = openLeague(102, "rival");
        View v = openGame(a, 0).getView();
        layout(a);
        String rows = allText(v.findViewById(R.id.my_recycler_view_tournaments));
        assertTrue(rows, rows.contains("REGISTERED Other qualifier"));
        View b = openQualifier(a, v, 1);
        assertEquals("Qualifier Limit Exceeded", text(b, R.id.btn_register));
        assertFalse(b.findViewById(R.id.btn_register).isEnabled());
    }

    @Test
    public void fullQualifierAndTabsTappedBeforeDetailsLoad() {
        LeagueActivity a = openLeague(101, "demo");
        View game = openGame(a, 3).getView();
        // the full qualifier's tabs tapped at once, before its details arrive, ask for its pools
        tapRow(game.findViewById(R.id.my_recycler_view_tournaments), 1);
        a.getSupportFragmentManager().executePendingTransactions();
        View full = fragmentIn(a, R.id.rl_child_container).getView();
        full.findViewById(R.id.rl_bracet_tab).performClick();
        full.findViewById(R.id.rl_bracket).performClick();
        waitFor(() -> context().getString(R.string.pool_not_created).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> loaded(full));
        assertEquals("League PUBG Early Qualifier", text(full, R.id.txt_title));
        assertEquals("REG - FULL", text(full, R.id.btn_register));
        assertFalse(full.findViewById(R.id.btn_register).isEnabled());
    }

    @Test
    public void leaderboardDirectBoardCountsEveryoneIn() {
        // Board 1 is a direct board: every player counts as joined, so its button reads "Joined"
        // and takes no clicks.
        HomeOldActivity h = openLeaderboards();
        // a "direct" board counts everyone in: grey, not clickable "Joined"
        View direct = board(h, 1).getView();
        assertEquals("Joined", text(direct, R.id.txt_join_leaderboard));
        assertFalse(direct.findViewById(R.id.rl_join_leaderboard).isClickable());
        // demo leads it and sees its own row
        assertEquals("510", text(direct, R.id.txt_current_user_points));
        assertEquals("--", text(direct, R.id.txt_current_user_prize));
        assertEquals("@demo", text(direct, R.id.txt_current_user_username));
        // four players, three prizes: the fourth row is listed and wins nothing
        layout(h);
        String rows = allText(direct.findViewById(R.id.my_recycler_view_leaderboard));
        // Four players share three prizes, so the fourth row, for user 104, shows a zero amount.
        assertTrue(rows, rows.contains("@blaze") && rows.contains("\u20B9 0"));
    }
}
