/*
 * Robolectric tests that drive the tournament screens end to end and then check the rules behind
 * them. Each test signs a user in, stores a game id in preferences, and either opens
 * HomeOldActivity through openList or starts an activity directly. It then taps views and waits
 * for the backend's answers. The field act holds the activity opened by the latest openList call,
 * and started records every controller so closeScreens can tear them down after each test. until
 * polls while idling the main looper, texts flattens visible TextViews into one "|"-joined string,
 * and frag and dialogWith search newest-first so the screen on top wins.
 */
package chat.rocket.android.ub.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import chat.rocket.android.AppTest;
import chat.rocket.android.R;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.game.WatchActivity;
import chat.rocket.android.ub.home.HomeOldActivity;
import chat.rocket.android.ub.league.LeagueActivity;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

/**
 * Jobs T1-T11 (tournaments) from their starts against the stand-in backend, then the rules they
 * rest on. The list is tab 0 of HomeOldActivity; detail, child and registration screens are the
 * fragments the app puts over it.
 */
public class TournamentJobsTest extends AppTest {
    /**
     * Set only by openList; frag, listFragment and drainStarted() with no argument all read it, so
     * a test must call openList (or openDetail) before using them.
     */
    private FragmentActivity act;
    /**
     * Every controller built by start, in creation order; JUnit makes a fresh test instance per
     * method, so this list only ever holds the current test's screens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    // ------------------------------------------------------------------ jobs

    @Test
    public void t1_browseTournamentsTabsAndBanners() {
        // openList returns only after listReady, so the first load of the list has already been
        // answered when the view is read.
        View v = openList(101, "demo", "11").getView();
        // The hub's tab labels show whole under their icons.
        TextView tabLabel = act.findViewById(R.id.txt_tab);
        // getGlobalVisibleRect gives the part of the label not clipped by its parents; the && only
        // compares heights when some part is visible at all.
        Rect shown = new Rect();
        // An equal height means no row of the label's pixels is cut off below its icon.
        assertTrue(tabLabel.getGlobalVisibleRect(shown) && shown.height() == tabLabel.getHeight());
        // Amateur (paid) is the tab shown first, and only it looks selected.
        String amateur = until(() -> nonEmpty(texts(v.findViewById(R.id.my_recycler_view_tournaments))));
        assertTrue(amateur.contains("FF CASH CUP"));
        assertFalse(amateur.contains("FF SOLO FREE CUP"));
        // bg casts each tab's background to ColorDrawable and compares its colour with the
        // resolved resource colour.
        assertEquals(color(R.color.red), bg(v, R.id.rl_amateur));
        assertEquals(color(R.color.white), bg(v, R.id.rl_all));

        v.findViewById(R.id.rl_all).performClick();
        // Waiting for a title that only the All tab shows avoids reading the Amateur rows still on
        // screen right after the click.
        String all = until(() -> texts(v.findViewById(R.id.my_recycler_view_tournaments)), s -> s.contains("FF NIGHT CUP"));
        assertTrue(all.contains("FF CASH CUP") && all.contains("FF SOLO FREE CUP") && all.contains("FF WEEKLY SERIES"));

        v.findViewById(R.id.rl_fun).performClick();
        // The paid cup vanishing is the sign that the Fun tab's rows have replaced the All tab's
        // rows.
        String fun = until(() -> texts(v.findViewById(R.id.my_recycler_view_tournaments)), s -> !s.contains("FF CASH CUP"));
        assertTrue(fun.contains("FF SOLO FREE CUP") && fun.contains("FF CLASH FULL CUP"));

        // Banners: the nested series and the league; the league banner opens the league.
        RecyclerView banners = v.findViewById(R.id.recycler_view_slider_tour);
        // Exactly two banners: position 0 is the nested series (see t10) and position 1 the
        // league.
        assertEquals(2, banners.getAdapter().getItemCount());
        // getNextStartedActivity pops a queue, so earlier starts must be dropped before the tap;
        // otherwise the assertion would see whatever the home screen started first.
        drainStarted();
        // A RecyclerView only has holders for laid-out positions; scrolling first makes position 1
        // bound, and until retries while the holder is still null.
        banners.scrollToPosition(1);
        until(() -> banners.findViewHolderForAdapterPosition(1)).itemView.performClick();
        assertEquals(LeagueActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listTabsStayUsableWhenTheListCannotLoad() {
        // Offline: the list request fails. The next test starts the backend again.
        server.stop();
        server = null;
        // Even with the request failing, openList returns, because listReady only waits for
        // isFilterRunning to drop back to false.
        View v = openList(101, "demo", "11").getView();
        v.findViewById(R.id.rl_all).performClick();
        v.findViewById(R.id.rl_fun).performClick();
        // The test passes as long as both tab clicks run without throwing and leave the list
        // empty.
        assertEquals(0, ((RecyclerView) v.findViewById(R.id.my_recycler_view_tournaments)).getAdapter().getItemCount());
    }

    @Test
    public void listRowsShowTheirMatchType() {
        View v = openList(101, "demo", "13").getView();
        RecyclerView list = v.findViewById(R.id.my_recycler_view_tournaments);
        v.findViewById(R.id.rl_all).performClick();
        // row waits until a row with exactly this title exists, then returns all the texts of that
        // row, so the match type must be in the same row view.
        assertTrue(row(list, "FIFA 1V1 KNOCKOUT").contains("Best of three"));
        assertTrue(row(list, "FIFA PRO CUP").contains("Best of five"));
    }

    @Test
    public void t2_detailsRowsAndShare() {
        TournamentsDetailFragment d = openDetail(101, "demo", "11", R.id.rl_fun, "FF SOLO FREE CUP");
        View v = d.getView();
        assertTrue(inView(v));
        // The detail title is mixed case, while the list rows show titles upper-cased.
        assertEquals("FF Solo Free Cup", text(v, R.id.txt_title));
        assertEquals("2/48", text(v, R.id.txt_players));
        // texts joins label and value of each detail row with "|", so "Tournament venue|Online"
        // means the label is directly followed by its value.
        String rows = texts(v.findViewById(R.id.ll_tournaments_detail));
        assertTrue(rows.contains("Tournament venue|Online") && rows.contains("Match Type|Knockout"));
        // The participants row is listed once.
        assertEquals(rows.indexOf("No of participants|2/48"), rows.lastIndexOf("No of participants"));

        drainStarted();
        v.findViewById(R.id.txt_share).performClick();
        // The share tap starts a chooser; the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // 201 is the tournament id that the rules and prize pages of this same cup carry in t7.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share-tournament.php?data=201"));
    }

    @Test
    public void t3_joinFreeTournamentShowsRegistered() {
        TournamentsDetailFragment d = openDetail(101, "demo", "11", R.id.rl_fun, "FF SOLO FREE CUP");
        // The button reference is kept so its text can be checked again after the registration
        // screen and dialog are gone.
        TextView register = d.getView().findViewById(R.id.btn_register);
        register.performClick();
        // The Free Fire id is saved, so the registration screen opens at once.
        TournamentRegistrationFragment reg = until(() -> frag(TournamentRegistrationFragment.class));
        assertTrue(inView(reg.getView()));
        assertEquals("Entry fee: Free", text(reg.getView(), R.id.txt_registration_fee));
        // A free entry hides the group of payment choices entirely.
        assertEquals(View.GONE, reg.getView().findViewById(R.id.rg_registration_pay).getVisibility());
        reg.getView().findViewById(R.id.btn_registration_join).performClick();

        // dialogWith looks at showing dialogs newest-first; the one with btn_close is the result
        // dialog of the join.
        Dialog done = until(() -> dialogWith(R.id.btn_close));
        // The result dialog reuses txt_money_withdraw_request_as_text as its headline and
        // txt_message for the detail line.
        assertEquals(str(R.string.reg_registered_successfully), text(done, R.id.txt_money_withdraw_request_as_text));
        assertEquals("Registered for FF Solo Free Cup", text(done, R.id.txt_message));
        done.findViewById(R.id.btn_close).performClick();

        // contentEquals compares against the CharSequence directly; this waits for the detail
        // screen to refresh after the dialog closes.
        until(() -> "Registered".contentEquals(register.getText()));
        // Closing the success dialog also removes the registration screen, so frag finds none.
        assertNull(frag(TournamentRegistrationFragment.class));
        assertFalse(register.isEnabled());
        assertTrue(d.getView().findViewById(R.id.txt_go_to_my_matches_to_play).isShown());
        assertEquals("Minimum participants to live - 10", text(d.getView(), R.id.txt_min_participants_to_live));
        assertTrue(d.getView().findViewById(R.id.txt_min_participants_to_live).isShown());

        // Back on the list the row reads REGISTERED too.
        d.getView().findViewById(R.id.img_back).performClick();
        // Back pops the detail and the list reloads; listReady waits for that request before the
        // row is read.
        listReady();
        RecyclerView list = listFragment().getView().findViewById(R.id.my_recycler_view_tournaments);
        // rowOf returns null until the row is laid out and texts(null) yields "", so the predicate
        // keeps polling until the reloaded row reads REGISTERED.
        until(() -> texts(rowOf(list, "FF SOLO FREE CUP")), s -> s.contains("REGISTERED"));
    }

    @Test
    public void t4_leaveClanToRegister() {
        // rival is a member (not the owner) of the PUBG clan "Demo Squad".
        TournamentsDetailFragment d = openDetail(102, "rival", "12", R.id.rl_all, "PUBG SQUAD CLAN CUP");
        View register = d.getView().findViewById(R.id.btn_register);
        ViewGroup rows = d.getView().findViewById(R.id.ll_tournaments_detail);
        // Reloaded details inflate new row views, so comparing the first child by identity detects
        // the reload.
        View before = rows.getChildAt(0);
        register.performClick();
        Dialog leave = until(() -> dialogWith(R.id.btn_leave_clan));
        leave.findViewById(R.id.btn_leave_clan).performClick();
        // Tapping leave closes the dialog at once, before any looper idle.
        assertFalse(leave.isShowing());
        // The details reload: their rows are shown anew.
        until(() -> rows.getChildCount() > 0 && rows.getChildAt(0) != before);

        // Out of the clan, Register goes on to the PUBG id check (rival has no PUBG id).
        register.performClick();
        // The btn_proceed dialog is the gamer id dialog tested in networkIdDialogRulesPerPlatform.
        assertNotNull(until(() -> dialogWith(R.id.btn_proceed)));
        // dialogWith returns only showing dialogs, so null means the leave-clan dialog was not
        // shown again.
        assertNull(dialogWith(R.id.btn_leave_clan));
    }

    @Test
    public void t5_bracketsListAndRounds() {
        // Game 13 is the one whose knockout cup has brackets.
        TournamentsDetailFragment d = openDetail(101, "demo", "13", R.id.rl_all, "FIFA 1V1 KNOCKOUT");
        d.getView().findViewById(R.id.rl_bracket).performClick();
        BracketFragment b = until(() -> frag(BracketFragment.class));
        // The bracket screen must sit in the detail's own tab container, checked by identity of
        // the parent view.
        assertSame(d.getView().findViewById(R.id.ll_all_tab_data), b.getView().getParent());
        RecyclerView rows = b.getView().findViewById(R.id.recycler_view_bracket);
        // Polling stops only once "Final Bracket" is shown, the sign that the bracket list has
        // been filled.
        String shown = until(() -> texts(b.getView()), s -> s.contains("Final Bracket"));
        assertTrue(shown.contains("Bracket 1") && shown.contains("My bracket (Bracket 1)"));

        // Tapping the first bracket row opens the dialog with that bracket's rounds and its page.
        until(() -> rows.findViewHolderForAdapterPosition(0)).itemView.performClick();
        Dialog rounds = until(() -> dialogWith(R.id.webview_bracket));
        String r = texts(rounds.findViewById(R.id.ll_round));
        assertTrue(r.contains("Round 1") && r.contains("Round 2"));
        // loaded reads the last URL the WebView's shadow saw; the bracket id b221-1 is the tapped
        // bracket's.
        assertTrue(loaded(rounds.findViewById(R.id.webview_bracket)).endsWith("bracket.php?bracket_id=b221-1"));
    }

    @Test
    public void t6_poolsAndPoolPlayers() {
        // This cup is played in pools, so the same rl_bracket tab opens a PoolFragment instead of
        // a BracketFragment.
        TournamentsDetailFragment d = openDetail(101, "demo", "11", R.id.rl_fun, "FF NIGHT CUP");
        d.getView().findViewById(R.id.rl_bracket).performClick();
        PoolFragment p = until(() -> frag(PoolFragment.class));
        String shown = until(() -> texts(p.getView()), s -> s.contains("FINAL POOL"));
        assertTrue(shown.contains("POOL 1") && shown.contains("MY POOL (POOL 1)") && shown.contains("To be announced"));

        // The my-pool row opens a dialog listing that pool's players.
        p.getView().findViewById(R.id.rl_my_pool).performClick();
        Dialog players = until(() -> dialogWith(R.id.recycler_view_participants));
        // Polling waits for the last of the three expected names, so the other two are then surely
        // present.
        String names = until(() -> texts(players.findViewById(R.id.recycler_view_participants)), s -> s.contains("Nova Singh"));
        assertTrue(names.contains("Demo Player") && names.contains("Rex Rival"));
    }

    @Test
    public void t7_overviewRulesPrizeAndHowToPlay() {
        TournamentsDetailFragment d = openDetail(101, "demo", "11", R.id.rl_fun, "FF SOLO FREE CUP");
        View v = d.getView();
        // The overview is shown by default when the detail opens, with no tab tapped.
        OverviewNativeFragment o = until(() -> frag(OverviewNativeFragment.class));
        String overview = until(() -> texts(o.getView()), s -> s.contains("Bermuda"));
        // This cup's overview lists Map but not Perspective.
        assertTrue(overview.contains("Map") && !overview.contains("Perspective"));
        // each rank's prize: cash with the rupee sign, or coins with the coin icon
        RecyclerView ranks = o.getView().findViewById(R.id.my_recycler_view_rank_prize);
        // Ranks and amounts alternate in the flattened text: rank 1 wins 300, rank 2 wins 200,
        // rank 3 wins 100.
        assertEquals("1|300|2|200|3|100", until(() -> texts(ranks), s -> s.startsWith("1|300")));
        // Row 1 (rank 2) is a cash prize; getCreatedFromResId tells which resource the icon was
        // loaded from.
        assertEquals(R.drawable.currency_sign_rupee, iconOf(ranks.getChildAt(1)));
        // Row 2 (rank 3) is a coin prize.
        assertEquals(R.drawable.ub_coins_icon, iconOf(ranks.getChildAt(2)));
        // 201 has no parent and fixed prizes: the parent and dynamic panels stay hidden.
        assertFalse(overview.contains("Qualify to") || overview.contains("participants )"));

        // Rules and prize pool each show a WebView; loaded finds webview_tournament_page inside
        // the fragment's view.
        v.findViewById(R.id.rl_rules_tab).performClick();
        assertTrue(loaded(until(() -> frag(RulesFragment.class)).getView()).endsWith("tournament-rules.php?tournament=201"));
        v.findViewById(R.id.rl_prize_pool_tab).performClick();
        assertTrue(loaded(until(() -> frag(PrizeDistributionFragment.class)).getView())
                .endsWith("prize-distribution.php?tournament=201"));
        // How to play is keyed by game id (11), not by tournament id.
        v.findViewById(R.id.rl_how_to_play).performClick();
        View howTo = until(() -> frag(HowToPlayFragment.class)).getView();
        // inView also idles the looper 50 ms so the freshly added screen is laid out before its
        // position is read.
        assertTrue(inView(howTo));
        assertTrue(loaded(howTo).endsWith("how-to-play.php?type=tournament&game_id=11"));
    }

    @Test
    public void t8_participants() {
        TournamentsDetailFragment d = openDetail(101, "demo", "11", R.id.rl_fun, "FF SOLO FREE CUP");
        // The participants tab loads the names of those registered in this cup.
        d.getView().findViewById(R.id.rl_participants_tab).performClick();
        ParticipantsFragment p = until(() -> frag(ParticipantsFragment.class));
        String names = until(() -> texts(p.getView()), s -> s.contains("Nova Singh"));
        assertTrue(names.contains("Rex Rival"));
        // With names present the empty-list message stays hidden.
        assertFalse(p.getView().findViewById(R.id.txt_no_data).isShown());
    }

    @Test
    public void t9_matchVideos() {
        TournamentsDetailFragment d = openDetail(101, "demo", "13", R.id.rl_all, "FIFA 1V1 KNOCKOUT");
        d.getView().findViewById(R.id.rl_match_video).performClick();
        MatchVideoFragment m = until(() -> frag(MatchVideoFragment.class));
        RecyclerView rows = m.getView().findViewById(R.id.recycler_view_participants);
        until(() -> texts(rows), s -> s.contains("m2212"));
        // Two videos for this match: position 1 (the second row) must open part=2 of match m2212.
        assertEquals(2, rows.getAdapter().getItemCount());
        // No wait is needed here, because the previous until already saw the rows bound.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog video = until(() -> dialogWith(R.id.webview_youtube));
        assertTrue(loaded(video.findViewById(R.id.webview_youtube)).endsWith("video.php?match=m2212&part=2"));
    }

    @Test
    public void watchListKeepsItsOwnTapAfterTournamentVideos() {
        signIn(101, "demo");
        // The watch list is opened first so its adapter and listener exist before the tournament's
        // list is built.
        Activity watch = start(WatchActivity.class, null);
        RecyclerView all = watch.findViewById(R.id.recycler_view_participants);
        until(() -> texts(all), s -> s.contains("m2233"));
        // A tournament's video list sets the listener of its own adapter (same adapter class).
        TournamentsDetailFragment d = openDetail(101, "demo", "13", R.id.rl_all, "FIFA 1V1 KNOCKOUT");
        d.getView().findViewById(R.id.rl_match_video).performClick();
        // The tournament's own video list is loaded fully before the tap below on the other
        // screen's row.
        RecyclerView rows = until(() -> frag(MatchVideoFragment.class)).getView().findViewById(R.id.recycler_view_participants);
        until(() -> texts(rows), s -> s.contains("m2212"));
        // Tapping the third row of the watch list must still use the watch screen's listener, so
        // the URL names m2233 and has no part parameter.
        all.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog video = until(() -> dialogWith(R.id.webview_youtube));
        assertTrue(loaded(video.findViewById(R.id.webview_youtube)).endsWith("video.php?match=m2233"));
    }

    @Test
    public void t10_nestedTournamentChildrenAndTabs() {
        View list = openList(101, "demo", "11").getView();
        RecyclerView banners = list.findViewById(R.id.recycler_view_slider_tour);
        // Banner 0 is the nested series; tapping it opens the series' child screen.
        until(() -> banners.findViewHolderForAdapterPosition(0)).itemView.performClick();
        TournamentChildFragment c = until(() -> frag(TournamentChildFragment.class));
        View v = c.getView();
        assertTrue(inView(v));
        // The parent title carries the series format in parentheses.
        assertEquals("FF Weekly Series (Pools)", text(v, R.id.txt_parent));
        RecyclerView children = v.findViewById(R.id.my_recycler_view_tournaments);
        assertTrue(row(children, "FF Weekly Qualifier 1").contains("JOIN NOW"));
        // A full qualifier reads FULL on its row instead of JOIN NOW.
        assertTrue(row(children, "FF Weekly Qualifier 2").contains("FULL"));

        // The Participants tab opens inside the child screen's own tab container.
        v.findViewById(R.id.rl_participants_tab).performClick();
        ParticipantsFragment p = until(() -> frag(ParticipantsFragment.class));
        // The participants screen must sit in ll_all_tab_data_child, not in a detail screen's
        // container.
        assertSame(v.findViewById(R.id.ll_all_tab_data_child), p.getView().getParent());

        // A child opens its detail screen; a qualifier shows "Qualifier" as its prize.
        clickText(children, "FF Weekly Qualifier 1");
        TournamentsDetailFragment d = until(() -> frag(TournamentsDetailFragment.class));
        // The method reference acts as predicate, waiting until the detail shows this child rather
        // than an empty title.
        until(() -> text(d.getView(), R.id.txt_title), "FF Weekly Qualifier 1"::equals);
        assertTrue(inView(d.getView()));
        // The prize text has a leading space before the word.
        assertEquals(" Qualifier", text(d.getView(), R.id.txt_prize));
    }

    @Test
    public void t11_directStarts() {
        // This test starts activities directly, so sign-in and game id are set here instead of
        // through openList.
        signIn(101, "demo");
        Utility.putStringIntInPreferences("11", AppConstant.GAME_ID_KEY, context());
        Activity t = start(Tournaments.class, null);
        // The parent of the paid label holds exactly the two labels, paid then free, in that
        // order.
        assertEquals(str(R.string.lbl_txt_paid_tournaments) + "|" + str(R.string.lbl_txt_free_tournaments),
                texts((View) t.findViewById(R.id.txt_paid_tournaments).getParent()));
        // Drained first so the assertion below sees only what the two taps start.
        drainStarted(t);
        t.findViewById(R.id.txt_paid_tournaments).performClick();
        t.findViewById(R.id.txt_free_tournaments).performClick();
        // Neither label tap starts any activity.
        assertNull(shadowOf(t).getNextStartedActivity());
        // Paid and Free show the game picture (its stand-in icon while the picture does not load) and no rows.
        Activity paid = start(PaidTournamentActivity.class, null);
        // iconOf asserts the picture is shown and returns the resource it came from.
        assertEquals(R.drawable.default_game_tournament_icon, iconOf(paid));
        assertEquals(0, ((RecyclerView) paid.findViewById(R.id.my_recycler_view)).getChildCount());
        Activity free = start(FreeTournamentActivity.class, null);
        // Either of the two drawables is accepted for the free screen.
        assertTrue(List.of(R.drawable.ic_menu_share, android.R.drawable.ic_dialog_alert).contains(iconOf(free)));
        assertEquals(0, ((RecyclerView) free.findViewById(R.id.my_recycler_view)).getChildCount());
        // Without an extra the help screen builds its page from the stored game id.
        Activity help = start(GamerIdHelpActivity.class, null);
        assertTrue(loaded(help.findViewById(R.id.webview)).endsWith("gamer-id-help.php?game_id=11"));
        // With GAME_ID_HELP_URL_KEY set, the help screen loads exactly that URL instead.
        Intent withUrl = new Intent(context(), GamerIdHelpActivity.class).putExtra(AppConstant.GAME_ID_HELP_URL_KEY, "http://h.example/ff");
        help = start(GamerIdHelpActivity.class, withUrl);
        assertEquals("http://h.example/ff", loaded(help.findViewById(R.id.webview)));
        help.findViewById(R.id.img_back).performClick();
        // The back arrow finishes the help screen.
        assertTrue(help.isFinishing());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void adRowGoesThirdAndOpensLeaderboardTab() {
        // A leaderboard status of "true" makes the list show its ad row.
        Utility.putStringIntInPreferences("true", AppConstant.LEADERBOARD_STATUS_KEY, context());
        View v = openList(101, "demo", "11").getView();
        RecyclerView list = v.findViewById(R.id.my_recycler_view_tournaments);
        v.findViewById(R.id.rl_all).performClick();
        // Six items in the All tab, the ad row among them at position 2.
        until(() -> list.getAdapter().getItemCount() == 6);
        // Drained here so that the only start seen after the tap is the one the ad row makes.
        drainStarted();
        // The ad row shows its picture only, none of a tournament's texts.
        assertEquals("", texts(until(() -> list.findViewHolderForAdapterPosition(2)).itemView));
        until(() -> list.findViewHolderForAdapterPosition(2)).itemView.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(HomeOldActivity.class.getName(), next.getComponent().getClassName());
        // The ad row reopens the home screen on tab "2" and finishes the current one.
        assertEquals("2", next.getStringExtra(AppConstant.WHICH_TAB_KEY));
        assertTrue(act.isFinishing());
    }

    @Test
    public void registeredFullAndQualifierStates() {
        View v = openList(101, "demo", "11").getView();
        RecyclerView list = v.findViewById(R.id.my_recycler_view_tournaments);
        v.findViewById(R.id.rl_fun).performClick();
        assertTrue(row(list, "FF NIGHT CUP").contains("REGISTERED"));
        assertTrue(row(list, "FF CLASH FULL CUP").contains("FULL"));
        clickText(list, "FF CLASH FULL CUP");
        TournamentsDetailFragment full = until(() -> frag(TournamentsDetailFragment.class));
        // A full cup's button reads "REG - FULL" and is disabled.
        until(() -> text(full.getView(), R.id.btn_register), "REG - FULL"::equals);
        assertFalse(full.getView().findViewById(R.id.btn_register).isEnabled());
        full.getView().findViewById(R.id.img_back).performClick();
        // Back to the list, whose reload must finish before its rows are tapped.
        listReady();

        // Joined to one qualifier of a series, the user is shown as registered in the other one.
        clickText(list, "FF WEEKLY SERIES");
        // The series screen lists its qualifiers in its own RecyclerView with the same id as the
        // main list.
        RecyclerView children = until(() -> frag(TournamentChildFragment.class)).getView().findViewById(R.id.my_recycler_view_tournaments);
        clickText(children, "FF Weekly Qualifier 1");
        TournamentsDetailFragment q1 = until(() -> frag(TournamentsDetailFragment.class));
        // Waiting for "Register" ensures the detail's data has arrived before the tap.
        until(() -> text(q1.getView(), R.id.btn_register), "Register"::equals);
        q1.getView().findViewById(R.id.btn_register).performClick();
        // Join, then close the success dialog; each step waits for its screen or dialog first.
        until(() -> frag(TournamentRegistrationFragment.class)).getView().findViewById(R.id.btn_registration_join).performClick();
        until(() -> dialogWith(R.id.btn_close)).findViewById(R.id.btn_close).performClick();
        until(() -> text(q1.getView(), R.id.btn_register), "Registered"::equals);
        q1.getView().findViewById(R.id.img_back).performClick();
        // frag returns null once the detail is removed; each pop is awaited before the next back
        // tap.
        until(() -> frag(TournamentsDetailFragment.class) == null);
        frag(TournamentChildFragment.class).getView().findViewById(R.id.img_back).performClick();
        until(() -> frag(TournamentChildFragment.class) == null);
        listReady();

        // Reopening the series reloads its children with the new registration.
        clickText(list, "FF WEEKLY SERIES");
        RecyclerView again = until(() -> frag(TournamentChildFragment.class)).getView().findViewById(R.id.my_recycler_view_tournaments);
        assertTrue(row(again, "FF Weekly Qualifier 2").contains("REGISTERED Other qualifier"));
        // The series list's own word for registered ("true") reads REGISTERED on the row.
        assertTrue(("|" + row(again, "FF Weekly Qualifier 1") + "|").contains("|REGISTERED|"));
        clickText(again, "FF Weekly Qualifier 2");
        TournamentsDetailFragment q2 = until(() -> frag(TournamentsDetailFragment.class));
        // (the other qualifier is full too, so its button reads REG - FULL)
        until(() -> q2.getView().findViewById(R.id.txt_go_to_my_matches_to_play).isShown());
        assertFalse(q2.getView().findViewById(R.id.btn_register).isEnabled());
    }

    @Test
    public void networkIdDialogRulesPerPlatform() {
        // PUBG: the second id is shown and required; once saved, registration opens.
        TournamentsDetailFragment d = openDetail(102, "rival", "12", R.id.rl_amateur, "PUBG SOLO PAID CUP");
        d.getView().findViewById(R.id.btn_register).performClick();
        Dialog id = until(() -> dialogWith(R.id.btn_proceed));
        assertTrue(id.findViewById(R.id.ll_platform_other).isShown());
        ((EditText) id.findViewById(R.id.et_network_id)).setText("5222333444");
        // Only the first id is filled: a toast asks for the id and the dialog stays open.
        id.findViewById(R.id.btn_proceed).performClick();
        assertEquals(str(R.string.enter_your_network_id), ShadowToast.getTextOfLatestToast());
        assertTrue(id.isShowing());
        ((EditText) id.findViewById(R.id.et_network_id_other)).setText("RexPUBG");
        // With both ids filled the ids are saved and the registration screen opens.
        id.findViewById(R.id.btn_proceed).performClick();
        until(() -> frag(TournamentRegistrationFragment.class));
        assertEquals(str(R.string.data_successfully_save), ShadowToast.getTextOfLatestToast());

        // Free Fire: one field, and a purely numeric name is refused.
        d = openDetail(104, "blaze", "11", R.id.rl_fun, "FF SOLO FREE CUP");
        d.getView().findViewById(R.id.btn_register).performClick();
        Dialog ff = until(() -> dialogWith(R.id.btn_proceed));
        // Free Fire needs one id, so the second field is hidden.
        assertFalse(ff.findViewById(R.id.ll_platform_other).isShown());
        // Drained so the help link's start is the next one seen.
        drainStarted();
        ff.findViewById(R.id.txt_help).performClick();
        Intent help = shadowOf(act).getNextStartedActivity();
        assertEquals(GamerIdHelpActivity.class.getName(), help.getComponent().getClassName());
        // The help activity gets the game's help URL as an extra.
        assertTrue(help.getStringExtra(AppConstant.GAME_ID_HELP_URL_KEY).contains("gamer-id-help.php?game_id=11"));
        ((EditText) ff.findViewById(R.id.et_network_id)).setText("12345");
        // An all-digit name such as "12345" is refused with the valid-name toast.
        ff.findViewById(R.id.btn_proceed).performClick();
        assertEquals(str(R.string.enter_your_valid_game_name), ShadowToast.getTextOfLatestToast());
        ((EditText) ff.findViewById(R.id.et_network_id)).setText("Blaze01");
        // "Blaze01" contains letters and is accepted, so the registration screen opens.
        ff.findViewById(R.id.btn_proceed).performClick();
        until(() -> frag(TournamentRegistrationFragment.class));
    }

    @Test
    public void pushOpensFilledDetailAndSteamSignIn() {
        // A pending notification of type "tournament_launch" with value 232 makes opening the list
        // jump to that tournament's detail.
        Utility.putStringIntInPreferences("tournament_launch", AppConstant.NOTIFICATION_KEY, context());
        Utility.putStringIntInPreferences("232", AppConstant.VAL_KEY, context());
        openList(102, "rival", "14");
        TournamentsDetailFragment d = until(() -> frag(TournamentsDetailFragment.class));
        // Without a "qualifier" from the push the detail rows still fill.
        String rows = until(() -> texts(d.getView().findViewById(R.id.ll_tournaments_detail)), s -> s.contains("Tournament venue"));
        // Tournament 232 is played on steam.
        assertTrue(rows.contains("Platform|steam"));
        assertEquals("FREE", text(d.getView(), R.id.txt_fee_or_free));
        // The notification key is emptied once it has been handled.
        assertEquals("", Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, context()));

        d.getView().findViewById(R.id.btn_register).performClick();
        // On a steam cup, Register opens a sign-in dialog whose WebView is keyed by the user id.
        Dialog steam = until(() -> dialogWith(R.id.webview));
        assertEquals("STEAM", text(steam, R.id.txt_live_support));
        assertTrue(loaded(steam.findViewById(R.id.webview)).endsWith("steam-auth.php?user_id=102"));
    }

    @Test
    public void bracketOrPoolAndRoundLabels() {
        // A cup on game 14 with a single bracket; rl_bracet_tab is the tab this screen uses.
        TournamentsDetailFragment d = openDetail(101, "demo", "14", R.id.rl_all, "CS2 OPEN DUEL");
        d.getView().findViewById(R.id.rl_bracet_tab).performClick();
        // One bracket opens its rounds at once; a negative round is a loser-bracket round.
        Dialog rounds = until(() -> dialogWith(R.id.webview_bracket));
        String r = texts(rounds.findViewById(R.id.ll_round));
        assertTrue(r.contains("Round 1") && r.contains("LB Round 1"));
        // With one bracket no bracket list screen is added.
        assertNull(frag(BracketFragment.class));

        d = openDetail(101, "demo", "13", R.id.rl_amateur, "FIFA PRO CUP");
        d.getView().findViewById(R.id.rl_bracket).performClick();
        // The toast is polled, since it only appears after the bracket request is answered.
        until(() -> ShadowToast.getTextOfLatestToast(), str(R.string.bracket_not_created)::equals);

        d = openDetail(101, "demo", "11", R.id.rl_amateur, "FF CASH CUP");
        d.getView().findViewById(R.id.rl_bracket).performClick();
        // A pool cup without pools yet gives the pool toast instead.
        until(() -> ShadowToast.getTextOfLatestToast(), str(R.string.pool_not_created)::equals);
    }

    @Test
    public void paidJoinOffersPayWaysAndRefusesShortCoins() {
        TournamentsDetailFragment d = openDetail(101, "demo", "11", R.id.rl_amateur, "FF CASH CUP");
        d.getView().findViewById(R.id.btn_register).performClick();
        View reg = until(() -> frag(TournamentRegistrationFragment.class)).getView();
        // The choices are the full fee, the fee split with bonus cash, and coins, as radio texts
        // in layout order.
        assertEquals("\u20B9 50|\u20B9 40 + Bonus cash \u20B9 10|UC 500", texts(reg.findViewById(R.id.rg_registration_pay)));
        // Paying in coins fails, since this user lacks the coins.
        reg.findViewById(R.id.rb_registration_coins).performClick();
        reg.findViewById(R.id.btn_registration_join).performClick();
        Dialog failed = until(() -> dialogWith(R.id.btn_close));
        assertEquals(str(R.string.reg_registration_failed), text(failed, R.id.txt_money_withdraw_request_as_text));
        assertEquals("Not enough coins", text(failed, R.id.txt_message));
        failed.findViewById(R.id.btn_close).performClick();
        // After closing the failure dialog the registration screen stays and the button still
        // reads Register.
        settle();
        assertNotNull(frag(TournamentRegistrationFragment.class));
        assertEquals("Register", text(d.getView(), R.id.btn_register));
    }

    @Test
    public void clanJoinNeedsClanSizeMembers() {
        // demo owns the PUBG clan "Demo Squad" (demo and rival); the cup takes teams of 2.
        TournamentsDetailFragment d = openDetail(101, "demo", "12", R.id.rl_all, "PUBG SQUAD CLAN CUP");
        d.getView().findViewById(R.id.btn_register).performClick();
        View reg = until(() -> frag(TournamentRegistrationFragment.class)).getView();
        assertEquals("Demo Squad", text(reg, R.id.txt_registration_clan_title));
        ListView members = reg.findViewById(R.id.list_registration_members);
        // The member list holds both clan members.
        assertEquals(2, members.getAdapter().getCount());
        // Both members are shown as rows of the list.
        until(() -> members.getChildCount() == 2);
        // performItemClick with position 1 and id 1 ticks only one member, so the join is refused
        // with a toast naming the count of 2.
        members.performItemClick(null, 1, 1);
        reg.findViewById(R.id.btn_registration_join).performClick();
        assertEquals("Please choose 2 members of your clan", ShadowToast.getTextOfLatestToast());
        // Ticking position 0 as well gives two members, and the join goes through.
        members.performItemClick(null, 0, 0);
        reg.findViewById(R.id.btn_registration_join).performClick();
        until(() -> dialogWith(R.id.btn_close)).findViewById(R.id.btn_close).performClick();
        until(() -> text(d.getView(), R.id.btn_register), "Registered"::equals);

        // A clan series joined from its own screen (opened from the list) asks for the clan members too.
        View list = openList(101, "demo", "12").getView();
        list.findViewById(R.id.rl_all).performClick();
        clickText(list.findViewById(R.id.my_recycler_view_tournaments), "PUBG CLAN SERIES");
        View series = until(() -> frag(TournamentChildFragment.class)).getView();
        // The series join button appears only after the series data has loaded.
        until(() -> series.findViewById(R.id.rl_join_now_new).isShown());
        series.findViewById(R.id.rl_join_now_new).performClick();
        View sreg = until(() -> frag(TournamentRegistrationFragment.class)).getView();
        assertTrue(inView(sreg));
        assertEquals("Demo Squad", text(sreg, R.id.txt_registration_clan_title));
        assertEquals(2, ((ListView) sreg.findViewById(R.id.list_registration_members)).getAdapter().getCount());
    }

    @Test
    public void gameSliderKeepsItsOwnTapAfterTheTournamentList() {
        signIn(101, "demo");
        // The game screen is started first so its slider adapter and listener exist before the
        // tournament list is built.
        Activity game = start(GameActivity.class, null);
        RecyclerView slider = game.findViewById(R.id.recycler_view_slider);
        // The first slider row is kept before the tournament list opens.
        View first = until(() -> slider.findViewHolderForAdapterPosition(0)).itemView;
        // The tournament list sets the listener of its own banner row (same adapter class).
        openList(101, "demo", "11");
        // Drained so the assertion sees only the league start made by the tap.
        drainStarted(game);
        first.performClick();
        // The game slider's first row still opens the league, not a tournament series.
        assertEquals(LeagueActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(frag(TournamentChildFragment.class));
    }

    // ------------------------------------------------------------------ helpers

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible before
        // returning it.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Closes the screens, so that no layout pass of theirs is left for the next test. */
    @After
    public void closeScreens() {
        // Each screen is paused, stopped and destroyed in the order it was started.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
    }

    /** Starts HomeOldActivity on its Tournaments tab for the given user and game. */
    private TournamentsFragment openList(int uid, String name, String game) {
        signIn(uid, name);
        Utility.putStringIntInPreferences(game, AppConstant.GAME_ID_KEY, context());
        // The tab index is passed as a String.
        Intent i = new Intent(context(), HomeOldActivity.class).putExtra(AppConstant.WHICH_TAB_KEY, "0");
        act = start(HomeOldActivity.class, i);
        // Waiting for the fragment first keeps listReady from reading a fragment that is not there
        // yet; until would also swallow the NullPointerException and retry.
        until(() -> frag(TournamentsFragment.class));
        listReady();
        return listFragment();
    }

    /** Waits until the list's request is answered (the list is emptied while it runs). */
    private void listReady() {
        // isFilterRunning is read straight from the fragment; while it is true the list is empty.
        until(() -> !listFragment().isFilterRunning);
        settle();
    }

    /** Opens the list, picks a tab and taps the tournament row with that title. */
    private TournamentsDetailFragment openDetail(int uid, String name, String game, int tab, String row) {
        // openList signs in and loads the list before the tab is picked.
        View v = openList(uid, name, game).getView();
        v.findViewById(tab).performClick();
        clickText(v.findViewById(R.id.my_recycler_view_tournaments), row);
        TournamentsDetailFragment d = until(() -> frag(TournamentsDetailFragment.class));
        // A non-empty title is the sign that the detail's data has arrived.
        until(() -> text(d.getView(), R.id.txt_title), t -> !t.isEmpty());
        settle();
        return d;
    }

    private <T extends Fragment> T frag(Class<T> type) {
        List<Fragment> all = act.getSupportFragmentManager().getFragments();
        // Scanning from the end returns the most recently added fragment of the type.
        for (int i = all.size() - 1; i >= 0; i--) {
            // Fragments being removed or without a view are skipped, so a screen torn down by back
            // is never returned.
            if (type.isInstance(all.get(i)) && all.get(i).isAdded() && all.get(i).getView() != null) {
                return type.cast(all.get(i));
            }
        }
        // null means not there yet, which until keeps polling on.
        return null;
    }

    private TournamentsFragment listFragment() {
        return frag(TournamentsFragment.class);
    }

    /** Idles the main looper (moving its clock a little, so layout passes run) until a value is there. */
    private <T> T until(Supplier<T> value) {
        // The default predicate needs a Boolean to be true and accepts any other non-null value;
        // until(() -> count == 6) polls until true, and until(() -> frag(X.class)) polls until
        // non-null.
        return until(value, x -> !(x instanceof Boolean) || (Boolean) x);
    }

    private <T> T until(Supplier<T> value, java.util.function.Predicate<T> ok) {
        // The ten-second deadline is measured in wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor moves the looper's clock 20 ms and runs every task then due, including
            // delayed posts and layout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = null;
            try {
                // A supplier that throws (a cast or a null view) counts as not ready, and v stays
                // null.
                v = value.get();
            } catch (RuntimeException e) {
                // not there yet
            }
            if (v != null && ok.test(v)) {
                return v;
            }
            if (System.currentTimeMillis() > end) {
                // The last value seen is put in the message to show how far the screen got.
                throw new AssertionError("timed out; last value: " + v);
            }
            try {
                // The real sleep gives work on other threads, such as network answers, time to
                // come back.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** After its next layout, the screen's top is within the window (not below what can be seen). */
    private static boolean inView(View screen) {
        // Idling 50 ms lets a just-added screen be laid out before its position is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] at = new int[2];
        screen.getLocationOnScreen(at);
        // The screen is in view only if some part is visible and its top y lies in [0, root
        // height).
        return screen.getGlobalVisibleRect(new Rect()) && at[1] >= 0 && at[1] < screen.getRootView().getHeight();
    }

    /** The texts of the shown TextViews under v, joined with "|". */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        // Each text is written with a leading '|', so dropping the first char gives "A|B" for
        // texts A and B; an empty builder yields "".
        return sb.length() == 0 ? "" : sb.substring(1);
    }

    private static void collect(View v, StringBuilder sb) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews (buttons and edit fields included, being TextViews) add nothing; others
        // add their trimmed text.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('|').append(((TextView) v).getText().toString().trim());
        }
        // Children are visited depth-first in child order, so the texts follow layout order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static String nonEmpty(String s) {
        return s.isEmpty() ? null : s;
    }

    /** The row (direct child of the list) that shows the given text. */
    private static View rowOf(ViewGroup list, String title) {
        // Only direct children are checked, that is, only rows currently laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Padding both sides with "|" matches whole texts only: "FF CASH CUP" will not match a
            // row whose text is "FF CASH CUP 2".
            if (("|" + texts(list.getChildAt(i)) + "|").contains("|" + title + "|")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the list's row that shows the title. */
    private String row(ViewGroup list, String title) {
        // Waits until the row is laid out, then flattens its texts.
        return texts(until(() -> rowOf(list, title)));
    }

    /** Taps the row that shows the text, as a finger on it would (the row takes the click). */
    private void clickText(ViewGroup list, String title) {
        // The row view itself takes the click, not the TextView inside it.
        until(() -> rowOf(list, title)).performClick();
    }

    private Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest dialog first; only dialogs still showing and holding the view id are returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // A view that is not a TextView throws ClassCastException, which until treats as not
        // ready.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int iconOf(Activity a) {
        // imageView is the game picture on the paid and free screens.
        ImageView img = a.findViewById(R.id.imageView);
        assertTrue(img.isShown());
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private static int iconOf(View row) {
        // img_rs_icon is the currency icon of a rank prize row.
        return shadowOf(((ImageView) row.findViewById(R.id.img_rs_icon)).getDrawable()).getCreatedFromResId();
    }

    private static String loaded(View webViewOrParent) {
        // Accepts the WebView itself or a fragment view that holds webview_tournament_page.
        WebView w = webViewOrParent instanceof WebView ? (WebView) webViewOrParent
                : webViewOrParent.findViewById(R.id.webview_tournament_page);
        return shadowOf(w).getLastLoadedUrl();
    }

    private String str(int id) {
        return context().getString(id);
    }

    private int color(int id) {
        // The resolved colour int, compared with ColorDrawable.getColor in bg.
        return context().getResources().getColor(id);
    }

    private static int bg(View root, int id) {
        // The tab's background must be a ColorDrawable for this cast to work.
        return ((ColorDrawable) root.findViewById(id).getBackground()).getColor();
    }

    private void drainStarted() {
        drainStarted(act);
    }

    private static void drainStarted(Activity a) {
        // Each call pops one started intent, so the loop ends once the queue is empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop what the screens started before the tap under test
        }
    }
}
