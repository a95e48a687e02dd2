/*
 * Robolectric tests that drive the clan screens, the My Battles list, the battle detail and the
 * team gamer-id screen as real users would: they sign in, click, type and return picker results,
 * then check visibility, text, toasts, dialogs and started intents. Server state carries across
 * sign-ins within a test, so a request made as one user is seen by the next. Every check goes
 * through shared helpers: frames() advances the main looper, list() and waitFor() poll until
 * loaded data shows, and row() binds a list row before it is read. Battle screens take their
 * tournament from shared preferences, so openStoredBattle() or the push keys must be written
 * before MyMatchesActivity is built.
 */
package chat.rocket.android.ub.clans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;

import chat.rocket.android.AppTest;
import chat.rocket.android.R;
import chat.rocket.android.ub.chat.ChatUserActivity;
import chat.rocket.android.ub.mybattle.BattleDetailFragment;
import chat.rocket.android.ub.mybattle.Mybattle;
import chat.rocket.android.ub.mybattle.ScheduleNativeFragment;
import chat.rocket.android.ub.mybattle.TeamMembersActivity;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.tournaments.BracketFragment;
import chat.rocket.android.ub.tournaments.PoolFragment;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

/**
 * Jobs K1-K6 (clans, My Battles, battle detail, team gamer ids) against the stand-in backend, then
 * the rules they rest on: membership states and their buttons, paging, invite checks, battle states.
 */
@Config(qualifiers = "w360dp-h740dp")
public class ClanJobsTest extends AppTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void k1_clansScreenShowsTopAllAndSearchTabs() {
        // Signing in comes before setup(), so the screen's first load is made as user 101 "demo".
        signIn(101, "demo");
        ClanActivity a = Robolectric.buildActivity(ClanActivity.class).setup().get();
        // Polls until the Top list's adapter holds exactly 12 clans; any other count never
        // satisfies the wait.
        RecyclerView top = list(a, R.id.recycler_view_top_clan, 12);
        // The selected tab is marked by a red background; bg() reads it as a ColorDrawable colour.
        assertEquals(colorOf(a, R.color.red), bg(a.findViewById(R.id.rl_top_clans)));
        View first = row(top, 0);
        assertTrue(hasText(first, "Night Owls"));
        // Top rows carry a rank, so the first clan shows "1"; the All tab hides this field
        // (checked below).
        assertEquals("1", text(first, R.id.txt_rank));
        // the own clan offers neither join nor chat
        View own = row(top, "Demo Squad");
        // INVISIBLE rather than GONE, so the own clan's row keeps the same layout as the others.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.rl_join_now).getVisibility());
        assertEquals(View.VISIBLE, row(top, "Night Owls").findViewById(R.id.rl_join_now).getVisibility());

        // The All tab fills a different list (id rl), whose first page is 10 rows; paging to 12 is
        // covered in allClansPageUntilTheEndAndRestartOnReopen.
        a.findViewById(R.id.rl_all_clans).performClick();
        RecyclerView all = list(a, R.id.rl, 10);
        assertEquals(colorOf(a, R.color.red), bg(a.findViewById(R.id.rl_all_clans)));
        assertEquals(colorOf(a, R.color.light_pink_color), bg(a.findViewById(R.id.rl_top_clans)));
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.txt_rank).getVisibility());

        a.findViewById(R.id.rl_search).performClick();
        // Lets the search panel finish showing before text is typed into it.
        frames();
        ((EditText) a.findViewById(R.id.et_search)).setText("owl");
        // Only one clan name matches "owl", so the result list must settle at exactly 1 row.
        a.findViewById(R.id.img_search_by).performClick();
        RecyclerView found = list(a, R.id.rl, 1);
        assertTrue(hasText(row(found, 0), "Night Owls"));
        // a row tap opens the clan's detail over the search list
        row(found, 0).findViewById(R.id.ll_row).performClick();
        // The detail is loaded asynchronously; its header is polled until it carries the tapped
        // clan's name.
        waitFor(() -> "Night Owls".equals(text(a, R.id.txt_clan_name)));
        assertEquals("Delhi", text(a, R.id.txt_address));
    }

    @Test
    public void k2_userAsksToJoinAndOwnerAccepts() {
        signIn(103, "nova");
        // openClan() goes through the Top list, so the clan must appear there.
        ClanActivity nova = openClan("Demo Squad");
        assertEquals("Join Clan", text(nova, R.id.btn_join_clan));
        nova.findViewById(R.id.btn_join_clan).performClick();
        // The toast comes first; the button then turns to "Cancel", letting nova withdraw the
        // pending request.
        waitForToast(nova.getString(R.string.request_sent_succ));
        waitFor(() -> "Cancel".equals(text(nova, R.id.btn_join_clan)));

        // Switching to the owner: the request nova just made must still be pending on the server
        // for the owner to see it.
        signIn(101, "demo");
        ClanActivity owner = openClan("Demo Squad");
        // The members list is read raw here; row() below binds each holder before it is searched.
        RecyclerView members = (RecyclerView) owner.findViewById(R.id.recycler_view_team);
        View request = row(members, "nova");
        assertEquals(View.VISIBLE, request.findViewById(R.id.rl_accept).getVisibility());
        // tapping a member row no longer crashes (its listener is now handed on)
        request.performClick();
        request.findViewById(R.id.rl_accept).performClick();
        waitForToast(owner.getString(R.string.accept_successfully));
        // After accepting, the header count includes nova, giving "3 Members".
        waitFor(() -> "3 Members".equals(text(owner, R.id.txt_no_of_member)));
        assertEquals(View.GONE, row(members, "nova").findViewById(R.id.rl_accept).getVisibility());

        // the new member now sees the clan as joined
        signIn(103, "nova");
        // A new ClanActivity reloads the detail, so the button reflects nova's accepted
        // membership.
        ClanActivity again = openClan("Demo Squad");
        assertEquals("Joined Clan", text(again, R.id.btn_join_clan));
    }

    @Test
    public void k3_createClanAndInvitePlayers() {
        signIn(103, "nova");
        ClanActivity start = Robolectric.buildActivity(ClanActivity.class).setup().get();
        // The create button only starts an intent; the test captures it and builds
        // CreateClanActivity from it so its extras arrive as in the app.
        start.findViewById(R.id.btn_create_clan).performClick();
        CreateClanActivity a = Robolectric.buildActivity(CreateClanActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        // The game picker (id recycler_view_notification_sound) offers 3 games.
        RecyclerView games = list(a, R.id.recycler_view_notification_sound, 3);
        View pubg = row(games, "PUBG Mobile");
        // Selecting a game is stored in preferences and rebinds the row, so the row is fetched
        // again before its checkbox is read.
        pubg.performClick();
        frames();
        assertEquals(1, Utility.getIntFromPreferences(AppConstant.CREATE_CLAN_KEY, a));
        assertTrue(((android.widget.CheckBox) row(games, "PUBG Mobile").findViewById(R.id.checkbox_list_item)).isChecked());
        ((EditText) a.findViewById(R.id.et_clan_name)).setText("Owl Squad");
        a.findViewById(R.id.btn_create_clan_new).performClick();
        // The success toast includes the new clan's name.
        waitForToast("Clan Owl Squad created");
        // Success and failure share one result dialog; success shows the invite form (ll_clan_),
        // failure hides it.
        Dialog d = dialogWith(R.id.btn_submit);
        assertEquals(a.getString(R.string.clan_created), text(d, R.id.txt_money_withdraw_request_as_text));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_clan_).getVisibility());
        // one player by email only, one by mobile: both invitations reach the server
        ((EditText) d.findViewById(R.id.et_name_one)).setText("Ana");
        ((EditText) d.findViewById(R.id.et_email_one)).setText("ana@example.com");
        ((EditText) d.findViewById(R.id.et_name_two)).setText("Raj");
        ((EditText) d.findViewById(R.id.et_mobile_two)).setText("9812345678");
        // One player has only an email and the other only a mobile; both count as filled entries.
        d.findViewById(R.id.btn_submit).performClick();
        // The dialog closes at once on submit, before the server's toast arrives.
        assertFalse(d.isShowing());
        waitForToast("2 invitation(s) sent");

        // the new clan is listed
        ClanActivity clans = Robolectric.buildActivity(ClanActivity.class).setup().get();
        // The new clan joins the Top list, raising it from 12 to 13 rows, and its row names its
        // game.
        assertTrue(hasText(row(list(clans, R.id.recycler_view_top_clan, 13), "Owl Squad"), "PUBG Mobile"));
    }

    @Test
    public void k4_myBattlesActiveAndCompleted() {
        signIn(101, "demo");
        // The flag is set before launch so the check after launch shows the screen cleared it.
        Utility.putBooleanInPreferences(true, AppConstant.MY_MATCHES_MESSAGE_KEY, context());
        MyMatchesActivity a = Robolectric.buildActivity(MyMatchesActivity.class).setup().get();
        // The Active list holds 3 battles for demo.
        RecyclerView active = list(a, R.id.recycler_view_my_battle, 3);
        assertFalse(Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY, a));
        View pool = row(active, "FF Night Cup");
        // The pool battle is live and shows a live marker plus its check-in line.
        assertEquals(View.VISIBLE, pool.findViewById(R.id.txt_live).getVisibility());
        assertTrue(text(pool, R.id.txt_checkin_date).startsWith("Pool Check in:- "));
        View bracket = row(active, "FIFA 1v1 Knockout");
        // A bracket row names the current match as "Match:- <player> vs <player>".
        assertEquals("Match:- Demo Player vs Rex Rival", text(bracket, R.id.txt_match_name));
        // With rows present the empty-state text stays INVISIBLE.
        assertEquals(View.INVISIBLE, fragment(a, Mybattle.class).getView().findViewById(R.id.txt_no_data).getVisibility());

        a.findViewById(R.id.rl_completed).performClick();
        // The Completed tab fills a separate list that must reach 2 rows.
        RecyclerView completed = list(a, R.id.recycler_view_my_combattle, 2);
        assertEquals(View.VISIBLE, completed.getVisibility());
        View won = row(completed, 0);
        assertEquals("FIFA Winter Cup", text(won, R.id.txt_title));
        // hasText() needs an exact full-text match, so some view in the row reads exactly "TID:
        // #223".
        assertTrue(hasText(won, "TID: #223"));
        assertTrue(hasText(won, "Demo Player"));
    }

    @Test
    public void k5_battleDetailCheckInAndReportScore() {
        signIn(101, "demo");
        MyMatchesActivity a = Robolectric.buildActivity(MyMatchesActivity.class).setup().get();
        // Tapping an Active row opens BattleDetailFragment inside MyMatchesActivity.
        row(list(a, R.id.recycler_view_my_battle, 3), "FIFA 1v1 Knockout").performClick();
        // The players line uses two spaces on each side of "vs"; the wait needs the exact string.
        waitFor(() -> "Demo Player  vs  Rex Rival".equals(text(a, R.id.txt_battle_players)));
        assertNotNull(fragment(a, BattleDetailFragment.class));
        assertEquals("Round 1", text(a, R.id.txt_battle_round));
        assertEquals("LIVE", text(a, R.id.txt_battle_live));
        assertEquals(a.getString(R.string.battle_checkin_open), text(a, R.id.txt_battle_checkin_status));
        // Check-in is open and the battle is live, so the check-in button is enabled.
        assertTrue(a.findViewById(R.id.btn_battle_checkin).isEnabled());
        // the team tab belongs to clan entries only
        assertEquals(View.GONE, a.findViewById(R.id.txt_battle_tab_team).getVisibility());

        // After a successful check-in the status text changes and the button is removed (GONE).
        a.findViewById(R.id.btn_battle_checkin).performClick();
        waitForToast("Checked in");
        waitFor(() -> a.getString(R.string.battle_checked_in).equals(text(a, R.id.txt_battle_checkin_status)));
        assertEquals(View.GONE, a.findViewById(R.id.btn_battle_checkin).getVisibility());

        // A bracket report asks for both scores.
        a.findViewById(R.id.btn_battle_report).performClick();
        Dialog d = dialogWith(R.id.et_battle_my_score);
        d.findViewById(R.id.btn_battle_report_submit).performClick();
        // An empty submit is refused with a toast; the dialog is reused for the next attempt.
        assertEquals(a.getString(R.string.battle_enter_scores), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_battle_my_score)).setText("2");
        ((EditText) d.findViewById(R.id.et_battle_opponent_score)).setText("1");
        // Reporting 2-1 moves the status to "score reported", and the report button goes.
        d.findViewById(R.id.btn_battle_report_submit).performClick();
        waitForToast("Score reported; waiting for your opponent");
        waitFor(() -> a.getString(R.string.battle_score_reported).equals(text(a, R.id.txt_battle_checkin_status)));
        assertEquals(View.GONE, a.findViewById(R.id.btn_battle_report).getVisibility());

        // schedule first (the bracket's two rounds), then the bracket tab
        BattleDetailFragment detail = fragment(a, BattleDetailFragment.class);
        // The detail opens on its schedule tab, held as a child fragment in
        // fl_battle_detail_container.
        assertTrue(child(detail) instanceof ScheduleNativeFragment);
        // The schedule lists the bracket's 2 rounds.
        list(a, R.id.my_recycler_view_round, 2);
        // the schedule panel has room for its rounds
        assertTrue(a.findViewById(R.id.fl_battle_detail_container).getHeight() >= 200 * a.getResources().getDisplayMetrics().density);
        // The bracket tab swaps the child fragment; the swap is polled because it completes on the
        // looper.
        a.findViewById(R.id.txt_battle_tab_bracket).performClick();
        waitFor(() -> child(detail) instanceof BracketFragment);
    }

    @Test
    public void k5_battleDetailFromPush() {
        signIn(101, "demo");
        // These keys describe a received push: its type, tournament 207, not a qualifier, live,
        // and a pool.
        Utility.putStringIntInPreferences("tournament_checkin_start", AppConstant.NOTIFICATION_KEY, context());
        Utility.putStringIntInPreferences("207", AppConstant.VAL_KEY, context());
        Utility.putStringIntInPreferences("false", "qualifier_Noti_KEY", context());
        Utility.putStringIntInPreferences("true", "live_Noti_KEY", context());
        Utility.putStringIntInPreferences("pool", "bracket_or_pool_KEY", context());
        MyMatchesActivity a = Robolectric.buildActivity(MyMatchesActivity.class).setup().get();
        // frames() runs inside the wait because the detail loads through posted tasks; "Pool 1"
        // means the pool's detail has loaded.
        waitFor(() -> { frames(); return "Pool 1".equals(text(a, R.id.txt_battle_round)); });
        // The notification type is cleared to "" once handled, so a later launch does not reopen
        // this battle.
        assertEquals("", Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, a));
        assertEquals("TID: 207", text(a, R.id.txt_battle_tid));
        // For a pool the second tab is labelled as the pool tab, not the bracket.
        assertEquals(a.getString(R.string.battle_pool), text(a, R.id.txt_battle_tab_bracket));
        // a pool's schedule is its schedule page
        assertEquals(View.VISIBLE, a.findViewById(R.id.webview_battle_schedule).getVisibility());
        // The pool's schedule page is shown as a web view instead of a native round list.
        a.findViewById(R.id.btn_battle_checkin).performClick();
        waitForToast("Checked in");
        waitFor(() -> a.getString(R.string.battle_checked_in).equals(text(a, R.id.txt_battle_checkin_status)));
        a.findViewById(R.id.txt_battle_tab_bracket).performClick();
        BattleDetailFragment detail = fragment(a, BattleDetailFragment.class);
        // In a pool the second tab holds PoolFragment, and the schedule web view is hidden.
        waitFor(() -> child(detail) instanceof PoolFragment);
        assertEquals(View.GONE, a.findViewById(R.id.webview_battle_schedule).getVisibility());
        // back to the schedule page: the pool list goes
        a.findViewById(R.id.txt_battle_tab_schedule).performClick();
        // Returning to the schedule removes the child fragment, so child() becomes null and the
        // web view shows again.
        frames();
        assertNull(child(detail));
        assertEquals(View.VISIBLE, a.findViewById(R.id.webview_battle_schedule).getVisibility());
    }

    @Test
    public void k5_clanPoolTeamTabAndScreenshotReport() {
        signIn(101, "demo");
        // Tournament 213 is a live pool that demo has entered with a clan.
        openStoredBattle("213", "pool", "true");
        MyMatchesActivity a = Robolectric.buildActivity(MyMatchesActivity.class).setup().get();
        waitFor(() -> { frames(); return "Pool 1".equals(text(a, R.id.txt_battle_round)); });
        // a clan entry shows the team tab: the clan's gamer ids for this tournament
        a.findViewById(R.id.txt_battle_tab_team).performClick();
        // The team tab starts TeamMembersActivity; its extras carry the clan, the tournament and
        // the clan name.
        Intent team = shadowOf(a).getNextStartedActivity();
        assertEquals(TeamMembersActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("301", team.getStringExtra("clan_id"));
        assertEquals("213", team.getStringExtra("tournament_id"));
        assertEquals("Demo Squad", team.getStringExtra("clan_name"));

        // a pool reports with screenshots only
        a.findViewById(R.id.btn_battle_report).performClick();
        // A pool's report dialog has a screenshot button and hides the score fields.
        Dialog d = dialogWith(R.id.btn_battle_add_screenshots);
        assertEquals(View.GONE, d.findViewById(R.id.ll_battle_scores).getVisibility());
        d.findViewById(R.id.btn_battle_report_submit).performClick();
        // Submitting with no screenshots chosen is refused with a toast.
        assertEquals(a.getString(R.string.battle_choose_screenshot), ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.btn_battle_add_screenshots).performClick();
        // The screenshot picker is started for a result; the request is captured so its result can
        // be returned.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri one = Uri.parse("content://shots/1");
        Uri two = Uri.parse("content://shots/2");
        // The content resolver must be able to open both URIs for the upload; only the streams
        // existing matters.
        shadowOf(a.getContentResolver()).registerInputStream(one, new ByteArrayInputStream(new byte[]{1, 2}));
        shadowOf(a.getContentResolver()).registerInputStream(two, new ByteArrayInputStream(new byte[]{3}));
        // Two URIs in the ClipData stand for a multi-selection from the picker.
        ClipData clip = ClipData.newRawUri("", one);
        clip.addItem(new ClipData.Item(two));
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        // The result goes back to the activity, which passes it on to the still-open dialog.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, chosen);
        // The dialog's counter shows the 2 chosen screenshots, formatted through the string
        // resource.
        assertEquals(a.getString(R.string.battle_screenshots_chosen, 2), text(d, R.id.txt_battle_screenshots));
        d.findViewById(R.id.btn_battle_report_submit).performClick();
        // The upload toast counts the files sent: 2.
        waitForToast("2 screenshot(s) uploaded");
        // the server now counts the pool as reported
        waitFor(() -> a.getString(R.string.battle_score_reported).equals(text(a, R.id.txt_battle_checkin_status)));
        // Once the server counts the pool as reported, the report button goes.
        assertEquals(View.GONE, a.findViewById(R.id.btn_battle_report).getVisibility());
    }

    @Test
    public void k6_teamMembersAndAllClanFilterDirectStart() {
        signIn(101, "demo");
        // The activity is started directly with hand-built extras, including game and platform
        // fields the team tab does not pass.
        Intent i = new Intent(context(), TeamMembersActivity.class)
                .putExtra("clan_id", "301").putExtra("tournament_id", "211").putExtra("game_id", "12")
                .putExtra("plaform", "pubg_mobile").putExtra("clan_name", "Demo Squad").putExtra("game_name", "PUBG Mobile");
        TeamMembersActivity a = Robolectric.buildActivity(TeamMembersActivity.class, i).setup().get();
        // The header combines game_name and clan_name from the extras.
        assertEquals("Your PUBG Mobile Clan: Demo Squad", text(a, R.id.txt_clan_name));
        ListView lv = a.findViewById(R.id.lv_platform_id);
        // ListView children only exist after layout, so child count is polled rather than the
        // adapter.
        waitFor(() -> { frames(); return lv.getChildCount() == 2; });
        assertEquals("Player 1", text(lv.getChildAt(0), R.id.txt_network_name));
        assertTrue(hasText(lv.getChildAt(0), "5123456789"));
        lv.getChildAt(1).findViewById(R.id.btn_edit).performClick();
        // The edit dialog is found by its uid field.
        Dialog d = dialogWith(R.id.et_uid);
        d.findViewById(R.id.btn_update).performClick();
        // An empty uid is refused through the field's error, not a toast.
        assertEquals(a.getString(R.string.please_enter_uid), ((EditText) d.findViewById(R.id.et_uid)).getError().toString());
        ((EditText) d.findViewById(R.id.et_uid)).setText("5222333444");
        d.findViewById(R.id.btn_update).performClick();
        waitForToast(a.getString(R.string.data_successfully_save));
        // After saving, the list reloads with 2 rows and the second row shows the new uid.
        waitFor(() -> { frames(); return lv.getChildCount() == 2 && hasText(lv.getChildAt(1), "5222333444"); });

        // Started with no extras, this screen still stays open and shows its list, a loading
        // spinner and a load-more button.
        Activity demo = Robolectric.buildActivity(AllClanFilterActivity.class).setup().get();
        assertFalse(demo.isFinishing());
        assertEquals(View.VISIBLE, demo.findViewById(R.id.rl).getVisibility());
        assertEquals(View.VISIBLE, demo.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(demo.getString(R.string.lbl_btn_load_more), text(demo, R.id.btn_load_more));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void membershipStatesShowTheirButtons() {
        // nova is not a member of Demo Squad here.
        signIn(103, "nova");
        ClanActivity a = openClan("Demo Squad");
        // A non-member can chat with the owner but cannot invite.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_chat).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_invite_friends).getVisibility());
        // pending members show no accept/reject to a non-owner
        assertEquals(View.GONE, row((RecyclerView) a.findViewById(R.id.recycler_view_team), "blaze")
                .findViewById(R.id.rl_accept).getVisibility());
        // A second click on "Cancel" withdraws the request, confirmed by a toast and "Join Clan"
        // again.
        a.findViewById(R.id.btn_join_clan).performClick();
        waitFor(() -> "Cancel".equals(text(a, R.id.btn_join_clan)));
        a.findViewById(R.id.btn_join_clan).performClick();
        waitForToast(a.getString(R.string.decline_successfully));
        waitFor(() -> "Join Clan".equals(text(a, R.id.btn_join_clan)));
        // Chat opens ChatUserActivity addressed to the owner.
        a.findViewById(R.id.img_chat).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), chat.getComponent().getClassName());
        // The URL names nova as sender and demo as recipient; the id extra is demo's user id, 101.
        assertTrue(chat.getStringExtra("CHAT_ACTIVITY_URL_KEY").endsWith("+&me=nova&recipient=demo"));
        assertEquals("101", chat.getStringExtra("CHAT_ACTIVITY_ID_KEY"));

        ClanActivity member = openClan("FIFA Kings");
        // nova is already a member of FIFA Kings, so its button reads "Joined Clan".
        assertEquals("Joined Clan", text(member, R.id.btn_join_clan));
        member.findViewById(R.id.btn_join_clan).performClick();
        // Clicking as a member only toasts, with no request.
        assertEquals(member.getString(R.string.you_are_a_member_of_clan), ShadowToast.getTextOfLatestToast());

        signIn(101, "demo");
        ClanActivity full = openClan("FIFA Kings");
        // demo is no member of the full FIFA Kings; its 4 members fill it, so the button reads
        // "CLAN FULL".
        assertEquals("CLAN FULL", text(full, R.id.btn_join_clan));
        full.findViewById(R.id.btn_join_clan).performClick();
        assertEquals("Clan is Full", ShadowToast.getTextOfLatestToast());
        assertEquals("4 Members", text(full, R.id.txt_no_of_member));

        ClanActivity own = openClan("Demo Squad");
        // The owner sees neither join nor chat, only invite.
        assertEquals(View.GONE, own.findViewById(R.id.btn_join_clan).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.img_chat).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.btn_invite_friends).getVisibility());
        RecyclerView members = (RecyclerView) own.findViewById(R.id.recycler_view_team);
        // A member already accepted (rival) shows no accept/reject, even to the owner.
        assertEquals(View.GONE, row(members, "rival").findViewById(R.id.rl_accept).getVisibility());
        // The crown marks the owner's row.
        assertEquals(View.VISIBLE, row(members, "demo").findViewById(R.id.img_king).getVisibility());
        // hasText() compares whole text, so the winners field reads exactly one title followed by
        // a newline.
        assertTrue(hasText(own.findViewById(R.id.txt_tournaments_winner_list_as_text), "PUBG Monsoon Cup\n"));
    }

    @Test
    public void ownerRejectsRequestAndInviteChecksEmail() {
        signIn(101, "demo");
        ClanActivity a = openClan("Demo Squad");
        RecyclerView members = (RecyclerView) a.findViewById(R.id.recycler_view_team);
        // Rejecting blaze's pending request removes the row, leaving 2 members in the list.
        row(members, "blaze").findViewById(R.id.rl_reject).performClick();
        waitForToast(a.getString(R.string.rejected_successfully));
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);

        a.findViewById(R.id.btn_invite_friends).performClick();
        Dialog d = dialogWith(R.id.et_email_id);
        d.findViewById(R.id.btn_invite).performClick();
        // An empty email is refused with a toast.
        assertEquals(a.getString(R.string.please_enter_email), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_email_id)).setText("friend@example");
        d.findViewById(R.id.btn_invite).performClick();
        // An address without a domain suffix fails the email check, and the dialog stays open for
        // correction.
        assertEquals(a.getString(R.string.please_enter_vemail), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_email_id)).setText("friend@example.com");
        d.findViewById(R.id.btn_invite).performClick();
        // A valid address closes the dialog before the server's toast.
        assertFalse(d.isShowing());
        waitForToast(a.getString(R.string.clan_join_invitation_sent_successfully));
    }

    @Test
    public void allClansPageUntilTheEndAndRestartOnReopen() {
        signIn(101, "demo");
        ClanActivity a = Robolectric.buildActivity(ClanActivity.class).setup().get();
        list(a, R.id.recycler_view_top_clan, 12);
        a.findViewById(R.id.rl_all_clans).performClick();
        RecyclerView all = list(a, R.id.rl, 10);
        // Paging grows the All list from 10 to 12 rows.
        scrollToEnd(all, 12);
        assertTrue(hasText(row(all, 11), "Anubis Clan"));
        // past the end the server answers "false": paging stops with a toast
        all.scrollToPosition(11);
        waitForToast("No more clan");
        assertEquals(12, all.getAdapter().getItemCount());

        // reopening the tab pages from the start again
        a.findViewById(R.id.rl_top_clans).performClick();
        list(a, R.id.recycler_view_top_clan, 12);
        a.findViewById(R.id.rl_all_clans).performClick();
        // The All list starts again at its first page of 10.
        RecyclerView again = list(a, R.id.rl, 10);
        scrollToEnd(again, 12);
        // The second page loads again; row 10 is its first clan.
        assertTrue(hasText(row(again, 10), "Overpass Crew"));
    }

    @Test
    public void searchNeedsANameAndShowsNoData() {
        signIn(101, "demo");
        ClanActivity a = Robolectric.buildActivity(ClanActivity.class).setup().get();
        a.findViewById(R.id.rl_search).performClick();
        frames();
        // Searching with an empty name is refused with a toast before any request.
        a.findViewById(R.id.img_search_by).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_search)).setText("zzz");
        a.findViewById(R.id.img_search_by).performClick();
        // A name matching no clan shows the no-data text.
        waitFor(() -> a.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void createClanRefusalsAndEmptyInvite() {
        signIn(103, "nova");
        CreateClanActivity a = Robolectric.buildActivity(CreateClanActivity.class).setup().get();
        RecyclerView games = list(a, R.id.recycler_view_notification_sound, 3);
        a.findViewById(R.id.btn_create_clan_new).performClick();
        // An empty clan name is refused with a toast before any request.
        assertEquals(a.getString(R.string.pls_enter_clan_name), ShadowToast.getTextOfLatestToast());
        // FIFA: nova already plays in FIFA Kings, so the server refuses; no invite form
        row(games, "FIFA 23").performClick();
        ((EditText) a.findViewById(R.id.et_clan_name)).setText("New Kings");
        // The server refuses because nova already has a FIFA 23 clan; the toast names that clan
        // and game.
        a.findViewById(R.id.btn_create_clan_new).performClick();
        waitForToast("You are already in FIFA Kings for FIFA 23");
        Dialog failed = dialogWith(R.id.btn_submit);
        // The failure dialog shows the failure message and hides the invite form.
        assertEquals(a.getString(R.string.clan_creation_failed), text(failed, R.id.txt_money_withdraw_request_as_text));
        assertEquals(View.GONE, failed.findViewById(R.id.ll_clan_).getVisibility());
        failed.findViewById(R.id.btn_close).performClick();

        // The name "New Kings" stays in its field, so only the game changes before creating again.
        row(games, "PUBG Mobile").performClick();
        a.findViewById(R.id.btn_create_clan_new).performClick();
        waitForToast("Clan New Kings created");
        Dialog d = dialogWith(R.id.btn_submit);
        d.findViewById(R.id.btn_submit).performClick();
        // Submitting an invite form with no entries is refused, and the dialog stays open.
        assertEquals("Please enter details", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    @Test
    public void inviteWithATooShortMobileStaysOpen() {
        signIn(103, "nova");
        CreateClanActivity a = Robolectric.buildActivity(CreateClanActivity.class).setup().get();
        row(list(a, R.id.recycler_view_notification_sound, 3), "PUBG Mobile").performClick();
        ((EditText) a.findViewById(R.id.et_clan_name)).setText("Owl Squad");
        a.findViewById(R.id.btn_create_clan_new).performClick();
        waitForToast("Clan Owl Squad created");
        Dialog d = dialogWith(R.id.btn_submit);
        ((EditText) d.findViewById(R.id.et_name_one)).setText("Ana");
        ((EditText) d.findViewById(R.id.et_mobile_one)).setText("12345");
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("please enter valid mobile of Player 1", ShadowToast.getTextOfLatestToast());
        // the entry is not sent: the form stays for the number to be put right
        assertTrue(d.isShowing());
    }

    @Test
    public void battleStatesBeforeCheckInAndWithoutMatch() {
        // rival views battles demo is not needed for.
        signIn(102, "rival");
        // a stored tournament (browser launch): pool 201 opens check-in tomorrow, not live
        openStoredBattle("201", "pool", "false");
        MyMatchesActivity pool = Robolectric.buildActivity(MyMatchesActivity.class).setup().get();
        waitFor(() -> { frames(); return "Pool 1".equals(text(pool, R.id.txt_battle_round)); });
        // Before check-in opens, the status names when it opens and the button is shown but
        // disabled.
        assertTrue(text(pool, R.id.txt_battle_checkin_status).startsWith("Check-in opens "));
        assertEquals(View.VISIBLE, pool.findViewById(R.id.btn_battle_checkin).getVisibility());
        assertFalse(pool.findViewById(R.id.btn_battle_checkin).isEnabled());
        assertEquals(View.GONE, pool.findViewById(R.id.btn_battle_report).getVisibility());
        // A battle that is not live leaves the live label empty.
        assertEquals("", text(pool, R.id.txt_battle_live));

        // bracket 222 has no bracket yet: no match to play
        openStoredBattle("222", "bracket", "false");
        MyMatchesActivity none = Robolectric.buildActivity(MyMatchesActivity.class).setup().get();
        // With no match, the round label says so, and neither check-in nor report is offered.
        waitFor(() -> { frames(); return none.getString(R.string.battle_no_current_match).equals(text(none, R.id.txt_battle_round)); });
        assertEquals(View.GONE, none.findViewById(R.id.btn_battle_checkin).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.btn_battle_report).getVisibility());
    }

    @Test
    public void bracketScheduleWithoutBracketsSaysNotStarted() {
        signIn(102, "rival");
        openStoredBattle("222", "bracket", "false");
        MyMatchesActivity a = Robolectric.buildActivity(MyMatchesActivity.class).setup().get();
        // The not-started text lives in the schedule fragment, so it may not exist yet; null is
        // polled past.
        waitFor(() -> { frames(); View t = a.findViewById(R.id.txt_bracket_not_started_yet); return t != null && t.getVisibility() == View.VISIBLE; });
        // Even with no brackets, the detail opens on the native schedule.
        assertTrue(child(fragment(a, BattleDetailFragment.class)) instanceof ScheduleNativeFragment);
    }

    // ------------------------------------------------------------------ helpers

    private void openStoredBattle(String id, String bracketOrPool, String live) {
        // Four keys describe the tournament MyMatchesActivity opens: its id, bracket or pool,
        // live, and qualifier, which these tests always set to "false".
        Utility.putStringIntInPreferences(id, AppConstant.WHICH_tournament_ID_KEY_KEY, context());
        Utility.putStringIntInPreferences(bracketOrPool, AppConstant.which_tournament_bracket_pool_key_key, context());
        Utility.putStringIntInPreferences(live, AppConstant.which_tournament_live_key_key, context());
        Utility.putStringIntInPreferences("false", AppConstant.which_tournament_qualifier_key_key, context());
    }

    /** Clans screen, Top tab, tap the clan's row: its detail once loaded. */
    private ClanActivity openClan(String title) {
        // A new activity each time, so the detail is loaded afresh for whoever is signed in.
        ClanActivity a = Robolectric.buildActivity(ClanActivity.class).setup().get();
        row(list(a, R.id.recycler_view_top_clan, 12), title).performClick();
        // Ready means the header shows the clan and the members list has an adapter.
        waitFor(() -> title.equals(text(a, R.id.txt_clan_name)) && a.findViewById(R.id.recycler_view_team) != null
                && ((RecyclerView) a.findViewById(R.id.recycler_view_team)).getAdapter() != null);
        // A last frame lets the member rows bind before callers read them.
        frames();
        return a;
    }

    private void frames() {
        // Runs main-looper tasks due within 50 ms of looper time; callers call it in loops to move
        // async loading on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The list with this id once it holds count rows. */
    private RecyclerView list(Activity a, int id, int count) {
        // Each pass advances the looper, then checks the list exists and holds exactly count rows.
        waitFor(() -> {
            frames();
            RecyclerView rv = a.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
        });
        // Looked up again, since the wait's lambda cannot hand the view out.
        return a.findViewById(id);
    }

    /** Scrolls to the last row until paging has brought the list to count rows. */
    private void scrollToEnd(RecyclerView rv, int count) {
        waitFor(() -> {
            // Each pass scrolls to the current last row to ask for the next page, then gives the
            // page 300 ms of looper time.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Exact equality: a list that overshoots count never ends the wait.
            return rv.getAdapter().getItemCount() == count;
        });
    }

    private View row(RecyclerView rv, int position) {
        // Scrolling first makes the row at position bound, so a holder exists.
        rv.scrollToPosition(position);
        frames();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // A row that still has no holder fails with its position in the message.
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    private View row(RecyclerView rv, String text) {
        // Each row is bound by scrolling to it in turn; the item count is reread each pass.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (hasText(v, text)) {
                return v;
            }
        }
        // No row with that exact text fails the test.
        throw new AssertionError("no row with " + text);
    }

    private static boolean hasText(View v, String text) {
        // Depth-first search for a TextView whose whole text equals the string; partial text does
        // not match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View parent, int id) {
        TextView t = parent.findViewById(id);
        // Returns null for a missing view, so waits can poll before a screen is built.
        return t == null ? null : t.getText().toString();
    }

    private static String text(Activity a, int id) {
        TextView t = a.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    private static String text(Dialog d, int id) {
        // Expects the view to exist in the dialog.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int bg(View v) {
        // Only works for plain colour backgrounds set as ColorDrawable.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static int colorOf(Activity a, int color) {
        // Resolves the colour resource so it can be compared with the value from bg().
        return a.getResources().getColor(color);
    }

    private void waitForToast(String text) {
        // Only the latest toast counts; an earlier one hidden by a later toast does not match.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing dialog that holds this view (progress dialogs have none). */
    private Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched newest first; only showing dialogs that hold the view match, which skips
        // progress dialogs.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        // No such dialog fails the test.
        throw new AssertionError("no dialog");
    }

    private static Fragment child(Fragment f) {
        // The detail's current tab content, or null when no child fills the container.
        return f.getChildFragmentManager().findFragmentById(R.id.fl_battle_detail_container);
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // First fragment of that type in the activity's fragment manager.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Null when no fragment of that type is attached.
        return null;
    }
}
