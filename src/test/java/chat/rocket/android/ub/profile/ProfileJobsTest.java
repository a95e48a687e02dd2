/*
 * Runs the profile screens end to end under Robolectric: the player profile, the Manage Profile
 * hub with its personal, bank and platform-id tabs, the older stand-alone profile activities,
 * feedback and how-it-works. Each test signs a user in with the inherited signIn and then drives
 * the real views: it types into fields, taps buttons, list rows and dialogs, and then waits for
 * the toast or text that shows the backend's answer. Saved edits are checked by opening a fresh
 * activity and reading the values back. The static helpers do manual measure and layout passes,
 * because Robolectric leaves views unmeasured and rows unbound until that happens.
 */
package chat.rocket.android.ub.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import chat.rocket.android.AppTest;
import chat.rocket.android.R;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.feedback.FeedbackActivity;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.game.WatchActivity;
import chat.rocket.android.ub.howItWorks.HowItWorksActivity;
import chat.rocket.android.ub.login.PlatfotmModel;
import chat.rocket.android.ub.mymatches.MyMatchesActivity;
import chat.rocket.android.ub.userprofile.UserProfileActivity;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

/**
 * Jobs P1-P4 (player profile, Manage Profile hub, the old profile screens, feedback and how it
 * works) and the field and platform-id rules they rest on, against the stand-in backend.
 */
public class ProfileJobsTest extends AppTest {

    /**
     * Robolectric's spinner shadow reports a selection at once with no row view, which the forms'
     * listeners (they recolour the row) cannot take; the real spinner reports it after layout.
     */
    @Before
    public void realSpinnerSelection() {
        // Set before each test so that the activities built inside the test pick up the real
        // spinner behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        // Cleared after each test so that tests in other classes get the default shadow behaviour
        // again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ------------------------------------------------------------------ helpers

    private static void layout(Activity a) {
        // Measures and lays out the whole window at a fixed 1080x1920. Without this pass getTop,
        // getBottom and getHeight all stay zero, and the label-alignment and tab-visibility checks
        // would fail.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads a view's text as a String. It throws ClassCastException if the id is not a TextView,
     * and NullPointerException if the id is not in the tree.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets text directly, so no key events are sent. Listeners such as TextWatchers still fire on
     * setText.
     */
    private static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /**
     * Walks the tree depth-first and appends each TextView's text followed by '|'. EditText and
     * Button count too, because they are TextViews. For example, a row holding one label
     * "Feedback" yields "Feedback|", and an empty field adds just "|".
     */
    private static String allText(View v) {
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

    /**
     * Returns the first showing dialog that contains the given view, or null if there is none.
     * Callers dereference the result straight away, so a missing dialog shows up as a
     * NullPointerException.
     */
    private static Dialog dialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Scrolls first so the adapter binds the row. It then measures with an unspecified height, so
     * every row up to the position is laid out and findViewHolderForAdapterPosition does not
     * return null.
     */
    private void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Taps the side-drawer row with this title and returns the screen it starts. */
    private Intent drawer(Activity a, String title) {
        // The drawer list is laid out by hand the same way, so that its child rows exist before
        // they are searched.
        RecyclerView rows = a.findViewById(R.id.drawer_recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // Only rows that are attached children are searched. A title lower than the laid-out rows
        // would not be found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The match is exact on the whole row text. A row with a second TextView, or a badge
            // next to the title, would not match.
            if (allText(rows.getChildAt(i)).equals(title + "|")) {
                rows.getChildAt(i).performClick();
                // Returns the intent the tap queued. getNextStartedActivity also removes it, so a
                // later call sees only newer starts.
                return shadowOf(a).getNextStartedActivity();
            }
        }
        // Fails the test with the missing title rather than returning null.
        throw new AssertionError("no drawer row " + title);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected class before building the activity from it.
        // A tap that opened some other screen fails here, with both class names in the message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the date of birth on the personal details form. */
    private void pickBirthDate(Activity a, View form) {
        // Opens the date picker by tapping the field, and then takes it as the most recent dialog
        // shown.
        form.findViewById(R.id.txt_date_of_birth).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May, and the field is expected to read
        // 1998-05-14.
        picker.updateDate(1998, 4, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1998-05-14", text(form, R.id.txt_date_of_birth));
    }

    /** Taps a Manage Profile tab once the user can see it: shown, with a height after layout. */
    private static void tab(Activity a, int id) {
        // A layout pass is needed first, because a tab that was never measured has height 0 and
        // the assertion would fail even when the tab is visible.
        layout(a);
        View tab = a.findViewById(id);
        assertTrue(tab.isShown() && tab.getHeight() > 0);
        tab.performClick();
    }

    /** The modal spinner of a screen's request is gone: its answer has been shown. */
    private static boolean spinnerGone() {
        // A dialog counts as the loading spinner when it is still showing and the first child of
        // its content view is a ProgressBar. Any other dialog, or none at all, counts as gone.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ViewGroup content = d.findViewById(android.R.id.content);
            if (d.isShowing() && content != null && content.getChildAt(0) instanceof ProgressBar) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whatever fragment is currently attached in that container, or null if none is.
     */
    private Fragment fragmentIn(FragmentActivity a, int containerId) {
        return a.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The Manage Profile hub with its personal details tab loaded. */
    private ManageProfileActivity openManageProfile() {
        // Builds the hub directly, without going through the drawer, and waits until the personal
        // tab shows the first name Demo from the profile. Then it lays the hub out so its tabs and
        // fields have sizes.
        signIn(101, "demo");
        ManageProfileActivity m = Robolectric.buildActivity(ManageProfileActivity.class).setup().get();
        waitFor(() -> "Demo".equals(text(m.getWindow().getDecorView(), R.id.txt_first_name)));
        layout(m);
        settle();
        return m;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void p1_playerProfileBadgesLinksAndBottomBar() {
        // The profile is opened from the chat screen's profile button, and the test checks that
        // the tap queued UserProfileActivity.
        signIn(101, "demo");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        chat.findViewById(R.id.rl_profile).performClick();
        UserProfileActivity p = start(UserProfileActivity.class, shadowOf(chat).getNextStartedActivity());
        View v = p.getWindow().getDecorView();
        // The username text is the sign that the profile request has answered. The other fields
        // are read only after it.
        waitFor(() -> "Demo Player".equals(text(v, R.id.txt_username)));
        assertEquals("From: Mumbai", text(v, R.id.txt_city));
        assertEquals("Rs. 100", text(v, R.id.txt_winning_prize));
        assertEquals("UBC 150", text(v, R.id.txt_ubc_prize));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_clan).getVisibility());
        layout(p);
        // The clan list is a RecyclerView whose rows bind only after layout, so the layout pass
        // must come before allText.
        assertTrue(allText(v.findViewById(R.id.recycler_view_clanr)).contains("Demo Squad"));
        assertEquals("4", text(v, R.id.txt_skill_rating));
        assertEquals("12/5", text(v, R.id.txt_ranking));

        // pick the second game's badge
        clickRow(v.findViewById(R.id.recycler_view_gameStats), 1);
        assertEquals("3", text(v, R.id.txt_skill_rating));
        assertEquals("4/6", text(v, R.id.txt_ranking));
        assertEquals(1, Utility.getIntFromPreferences(AppConstant.BADGE_SELECTED_KEY, p));

        // social links open in the browser
        v.findViewById(R.id.rl_facebook).performClick();
        // Each social row starts a browser intent, and only the tail of its URL is checked, so the
        // host part may vary.
        assertTrue(shadowOf(p).getNextStartedActivity().getDataString().endsWith("social.php?site=facebook&user=demo"));
        v.findViewById(R.id.rl_linkdin).performClick();
        // The rl_linkdin row is expected to open the instagram link.
        assertTrue(shadowOf(p).getNextStartedActivity().getDataString().endsWith("site=instagram&user=demo"));

        // bottom bar
        v.findViewById(R.id.rl_chat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        v.findViewById(R.id.ll_my_matches).performClick();
        assertEquals(MyMatchesActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        v.findViewById(R.id.ll_watch).performClick();
        assertEquals(WatchActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        v.findViewById(R.id.rl_phone).performClick();
        // The phone row leads to GameActivity and finishes the profile. The earlier bottom-bar
        // taps are not checked for finishing.
        assertEquals(GameActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    @Test
    public void p2_manageProfileEditsPersonalBankAndPlatformIds() {
        signIn(101, "demo");
        GameActivity hub = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The hub is reached from GameActivity's drawer row, and start also checks that the row
        // opened ManageProfileActivity.
        ManageProfileActivity m = start(ManageProfileActivity.class, drawer(hub, "Manage Profile"));
        View v = m.getWindow().getDecorView();
        waitFor(() -> "Demo".equals(text(v, R.id.txt_first_name)));
        layout(m);
        settle();
        assertEquals("Winner - FIFA Winter Cup", text(v, R.id.txt_achievement));
        // each label sits just above its field
        assertEquals(v.findViewById(R.id.txt_first_name).getTop(), v.findViewById(R.id.txt_first_name_as_text).getBottom());

        // personal details
        type(v, R.id.txt_first_name, "Deon");
        // The achievements are held as a single comma-separated string, and they are read back
        // unchanged on the later visit.
        type(v, R.id.txt_achievement, "Winner - FIFA Winter Cup,League MVP");
        pickBirthDate(m, v);
        v.findViewById(R.id.btn_update).performClick();
        // The save is asynchronous, so the success toast is awaited rather than asserted straight
        // away.
        waitFor(() -> m.getString(R.string.data_successfully_save).equals(ShadowToast.getTextOfLatestToast()));

        // bank details
        tab(m, R.id.rl_bank_details);
        // The bank tab's views do not exist until the tab loads, so the null check guards
        // findViewById before the IFSC value is read.
        waitFor(() -> v.findViewById(R.id.txt_ifsc) != null && "SBIN0001234".equals(text(v, R.id.txt_ifsc)));
        type(v, R.id.txt_ifsc, "HDFC0000123");
        // Resets the toast record so that the earlier success toast cannot satisfy the next wait.
        ShadowToast.reset();
        v.findViewById(R.id.btn_update).performClick();
        waitFor(() -> m.getString(R.string.data_successfully_save).equals(ShadowToast.getTextOfLatestToast()));

        // platform ids: edit the Free Fire name
        tab(m, R.id.rl_platform_id);
        // The demo user has two platform ids. The wait covers the list view, its adapter and the
        // row count appearing in turn.
        waitFor(() -> v.findViewById(R.id.lv_platform_id) != null
                && ((ListView) v.findViewById(R.id.lv_platform_id)).getAdapter() != null
                && ((ListView) v.findViewById(R.id.lv_platform_id)).getAdapter().getCount() == 2);
        ListView ids = v.findViewById(R.id.lv_platform_id);
        // Builds row 0 from the adapter with no recycled view, so it does not depend on the
        // ListView having laid out children. Its buttons still act on the dialog and the fragment.
        View row = ids.getAdapter().getView(0, null, ids);
        // The row text begins with the platform key and then the id, each ending with '|'.
        assertTrue(allText(row).startsWith("free_fire_mobile|FF-DEMO-1001|"));
        row.findViewById(R.id.btn_edit).performClick();
        Dialog edit = dialogWith(R.id.et_uid);
        assertEquals("FF-DEMO-1001", text(edit.getWindow().getDecorView(), R.id.et_uid));
        type(edit.getWindow().getDecorView(), R.id.et_uid, "DemoFire");
        ShadowToast.reset();
        edit.findViewById(R.id.btn_update).performClick();
        waitFor(() -> m.getString(R.string.data_successfully_save).equals(ShadowToast.getTextOfLatestToast()));
        // After saving, the list is looked up again, because the tab may replace the ListView or
        // its adapter when it reloads.
        waitFor(() -> {
            ListView reloaded = v.findViewById(R.id.lv_platform_id);
            return reloaded.getAdapter().getCount() > 0 && allText(reloaded.getAdapter().getView(0, null, reloaded)).contains("|DemoFire|");
        });
        // game preferences: add Counter Strike 2 to the player's games
        ListView games = v.findViewById(R.id.lv_service);
        // The games list lists four games, and the fourth, Counter Strike 2, starts unchecked.
        assertEquals(4, games.getAdapter().getCount());
        assertFalse(((PlatfotmModel) games.getAdapter().getItem(3)).isChecked());
        // performItemClick toggles the model's checked state, and the hub's update button then
        // saves the preferences.
        games.performItemClick(games.getAdapter().getView(3, null, games), 3, 3);
        ShadowToast.reset();
        v.findViewById(R.id.btn_update).performClick();
        waitFor(() -> m.getString(R.string.data_successfully_save).equals(ShadowToast.getTextOfLatestToast()));

        // all three edits are read back by a new visit
        ManageProfileActivity again = Robolectric.buildActivity(ManageProfileActivity.class).setup().get();
        View w = again.getWindow().getDecorView();
        waitFor(() -> "Deon".equals(text(w, R.id.txt_first_name)));
        assertEquals("Winner - FIFA Winter Cup,League MVP", text(w, R.id.txt_achievement));
        tab(again, R.id.rl_bank_details);
        waitFor(() -> w.findViewById(R.id.txt_ifsc) != null && "HDFC0000123".equals(text(w, R.id.txt_ifsc)));
        tab(again, R.id.rl_platform_id);
        waitFor(() -> w.findViewById(R.id.lv_service) != null && ((ListView) w.findViewById(R.id.lv_service)).getAdapter() != null);
        assertTrue(((PlatfotmModel) ((ListView) w.findViewById(R.id.lv_service)).getAdapter().getItem(3)).isChecked());

        // the same form opens over the player profile from its pencil
        UserProfileActivity p = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // The pencil on the profile adds PersonalDetailFragment into coordinatorLayout on the back
        // stack. That is why popping the back stack empties the container.
        p.findViewById(R.id.img_edit).performClick();
        settle();
        Fragment form = fragmentIn(p, R.id.coordinatorLayout);
        assertTrue(form instanceof PersonalDetailFragment);
        waitFor(() -> "Deon".equals(text(form.getView(), R.id.txt_first_name)));
        p.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(null, fragmentIn(p, R.id.coordinatorLayout));
    }

    @Test
    public void p3_oldProfileScreensAsDirectStarts() {
        signIn(101, "demo");
        // PersonalDetailsActivity: loads and saves the details
        PersonalDetailsActivity pd = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        View v = pd.getWindow().getDecorView();
        waitFor(() -> "Demo".equals(text(v, R.id.txt_first_name)));
        layout(pd);
        settle();
        type(v, R.id.txt_last_name, "Gamer");
        ((Spinner) v.findViewById(R.id.sp_country)).setSelection(8);
        layout(pd);
        settle();
        v.findViewById(R.id.btn_update).performClick();
        waitFor(() -> pd.getString(R.string.data_successfully_save).equals(ShadowToast.getTextOfLatestToast()));
        // read back: the country (sent as its id) comes back as its name
        PersonalDetailsActivity pd2 = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        waitFor(() -> "Gamer".equals(text(pd2.getWindow().getDecorView(), R.id.txt_last_name)));
        // The country was saved from index 8 as an id, and it loads back by name as Japan.
        assertEquals("Japan", ((Spinner) pd2.findViewById(R.id.sp_country)).getSelectedItem());

        // BankDetailsActivity
        BankDetailsActivity bd = Robolectric.buildActivity(BankDetailsActivity.class).setup().get();
        View b = bd.getWindow().getDecorView();
        waitFor(() -> "001122334455".equals(text(b, R.id.txt_account_no)));
        type(b, R.id.txt_branch, "Bandra");
        ShadowToast.reset();
        b.findViewById(R.id.btn_update).performClick();
        waitFor(() -> bd.getString(R.string.data_successfully_save).equals(ShadowToast.getTextOfLatestToast()));

        // PlatformIdActivity: ids and games
        PlatformIdActivity pi = Robolectric.buildActivity(PlatformIdActivity.class).setup().get();
        View p = pi.getWindow().getDecorView();
        // The platform-id screen has no loaded value to wait on, so the test waits for its loading
        // spinner dialog to close.
        waitFor(ProfileJobsTest::spinnerGone);
        type(p, R.id.txt_ps4, "DEMO_PSN");
        p.findViewById(R.id.txt_games).performClick();
        // Tapping the games field opens a dialog listing the four games.
        Dialog games = dialogWith(R.id.lv_service);
        ListView list = games.findViewById(R.id.lv_service);
        assertEquals(4, list.getAdapter().getCount());
        // uncheck Free Fire (checked from the profile), keep PUBG and FIFA
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        games.findViewById(R.id.btn_done).performClick();
        // Pressing done rewrites the games field from the checked items, so Free Fire must no
        // longer appear in it.
        assertFalse(text(p, R.id.txt_games).contains("Free Fire"));
        ShadowToast.reset();
        p.findViewById(R.id.btn_update).performClick();
        waitFor(() -> pi.getString(R.string.data_successfully_save).equals(ShadowToast.getTextOfLatestToast()));
        PlatformIdActivity again = Robolectric.buildActivity(PlatformIdActivity.class).setup().get();
        // Reopening the screen shows the saved PSN id, which confirms that the save reached the
        // backend.
        waitFor(() -> "DEMO_PSN".equals(text(again.getWindow().getDecorView(), R.id.txt_ps4)));

        // UpdateProfileActivity: a sign-up style form
        UpdateProfileActivity up = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        View u = up.getWindow().getDecorView();
        layout(up);
        settle();
        type(u, R.id.txt_first_name, "Nia");
        type(u, R.id.txt_last_name, "Shah");
        type(u, R.id.txt_user_name, "niashah");
        type(u, R.id.txt_email, "nia@example.com");
        type(u, R.id.txt_mobile_no, "9000000001");
        type(u, R.id.et_password, "nia12345");
        type(u, R.id.et_confirm_password, "nia12345");
        ((Spinner) u.findViewById(R.id.sp_age)).setSelection(10);
        layout(up);
        settle();
        u.findViewById(R.id.txt_platform).performClick();
        // The platform list may arrive asynchronously, so the test waits for its dialog.
        waitFor(() -> dialogWith(R.id.lv_service) != null);
        Dialog platforms = dialogWith(R.id.lv_service);
        ListView pl = platforms.findViewById(R.id.lv_service);
        pl.performItemClick(pl.getAdapter().getView(0, null, pl), 0, 0);
        // Done closes the platform dialog. This matters because dialogWith returns the first
        // showing dialog with lv_service, and the games dialog reuses that id.
        platforms.findViewById(R.id.btn_done).performClick();
        // the games list follows
        waitFor(() -> dialogWith(R.id.lv_service) != null);
        Dialog g = dialogWith(R.id.lv_service);
        ListView gl = g.findViewById(R.id.lv_service);
        // Position 2 is ticked in the games dialog that follows the platform choice.
        gl.performItemClick(gl.getAdapter().getView(2, null, gl), 2, 2);
        g.findViewById(R.id.btn_done).performClick();
        u.findViewById(R.id.btn_sign_up).performClick();
        settle();
        // registered: the same user name is now taken
        u.findViewById(R.id.btn_sign_up).performClick();
        waitFor(() -> "Username already exists".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void p4_feedbackAndHowItWorksFromDrawer() {
        signIn(101, "demo");
        GameActivity hub = Robolectric.buildActivity(GameActivity.class).setup().get();
        FeedbackActivity f = start(FeedbackActivity.class, drawer(hub, "Feedback"));
        View v = f.getWindow().getDecorView();
        // An empty comment is refused on the device before any request, so the toast is asserted
        // at once with no wait.
        v.findViewById(R.id.btn_submit).performClick();
        assertEquals(f.getString(R.string.please_enter_comment), ShadowToast.getTextOfLatestToast());
        type(v, R.id.txt_comment, "Great league, more FIFA please");
        v.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> f.getString(R.string.feedback_sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the comment field is cleared.
        assertEquals("", text(v, R.id.txt_comment));

        // The same hub is reused. drawer takes the next started intent, and Feedback's intent was
        // already taken.
        HowItWorksActivity h = start(HowItWorksActivity.class, drawer(hub, "How it Works?"));
        WebView page = h.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/ub-android-app/how-it-works.php"));
        // The how-it-works page URL is built from the test server's base URL plus a fixed path.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl()));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void personalDetailFieldChecks() {
        ManageProfileActivity m = openManageProfile();
        View v = m.getWindow().getDecorView();
        // The checks run in order: first name, then mobile number, then matching passwords. Each
        // field is fixed before the next check is tried.
        type(v, R.id.txt_first_name, "");
        v.findViewById(R.id.btn_update).performClick();
        assertEquals(m.getString(R.string.pls_enter_firstname), ShadowToast.getTextOfLatestToast());
        type(v, R.id.txt_first_name, "Demo");
        // A 5-digit number is refused, while the 10-digit number below passes.
        type(v, R.id.txt_mobile_no, "98765");
        v.findViewById(R.id.btn_update).performClick();
        assertEquals(m.getString(R.string.pls_enter_valid_mobile_no), ShadowToast.getTextOfLatestToast());
        type(v, R.id.txt_mobile_no, "9876543210");
        pickBirthDate(m, v);
        type(v, R.id.et_password, "secret1");
        type(v, R.id.et_confirm_password, "secret2");
        // With the name, number and date all set, the mismatch between secret1 and secret2 is what
        // the toast reports.
        v.findViewById(R.id.btn_update).performClick();
        assertEquals(m.getString(R.string.pls_enter_same_pass_cnf_pass), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalDetailsShowTheSavedNickname() {
        ManageProfileActivity m = openManageProfile();
        View v = m.getWindow().getDecorView();
        // The nickname is saved alongside the other details and shows in the nickname field on a
        // new visit.
        type(v, R.id.txt_nick_name, "DemoKing");
        pickBirthDate(m, v);
        v.findViewById(R.id.btn_update).performClick();
        waitFor(() -> m.getString(R.string.data_successfully_save).equals(ShadowToast.getTextOfLatestToast()));
        ManageProfileActivity again = Robolectric.buildActivity(ManageProfileActivity.class).setup().get();
        View w = again.getWindow().getDecorView();
        waitFor(() -> "Demo".equals(text(w, R.id.txt_first_name)));
        assertEquals("DemoKing", text(w, R.id.txt_nick_name));
    }

    @Test
    public void bankDetailFieldChecks() {
        ManageProfileActivity m = openManageProfile();
        View v = m.getWindow().getDecorView();
        tab(m, R.id.rl_bank_details);
        waitFor(() -> v.findViewById(R.id.txt_ifsc) != null && "SBIN0001234".equals(text(v, R.id.txt_ifsc)));
        // An empty IFSC is reported first. It is refilled so that the check on the PAN-card name
        // can be reached.
        type(v, R.id.txt_ifsc, "");
        v.findViewById(R.id.btn_update).performClick();
        assertEquals(m.getString(R.string.pls_enter_ifsc_code), ShadowToast.getTextOfLatestToast());
        type(v, R.id.txt_ifsc, "SBIN0001234");
        type(v, R.id.txt_name_on_pan_card, "");
        v.findViewById(R.id.btn_update).performClick();
        assertEquals(m.getString(R.string.pls_enter_name_on_pan_card), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformIdRules() {
        // blaze has PUBG, PS4 and Steam ids
        signIn(104, "blaze");
        ManageProfileActivity m = Robolectric.buildActivity(ManageProfileActivity.class).setup().get();
        View v = m.getWindow().getDecorView();
        settle();
        tab(m, R.id.rl_platform_id);
        waitFor(() -> v.findViewById(R.id.lv_platform_id) != null
                && ((ListView) v.findViewById(R.id.lv_platform_id)).getAdapter() != null
                && ((ListView) v.findViewById(R.id.lv_platform_id)).getAdapter().getCount() == 3);
        ListView ids = v.findViewById(R.id.lv_platform_id);

        // an empty id is not sent
        ids.getAdapter().getView(1, null, ids).findViewById(R.id.btn_edit).performClick();
        Dialog edit = dialogWith(R.id.et_uid);
        EditText uid = edit.findViewById(R.id.et_uid);
        // An empty id sets an error on the field instead of sending, and the dialog stays open.
        uid.setText("");
        edit.findViewById(R.id.btn_update).performClick();
        assertEquals(m.getString(R.string.please_enter_uid), uid.getError().toString());
        assertTrue(edit.isShowing());
        edit.dismiss();

        // the Steam id is set through the Steam sign-in page, not typed
        ids.getAdapter().getView(2, null, ids).findViewById(R.id.btn_edit).performClick();
        Dialog steam = dialogWith(R.id.webview);
        assertNotNull(steam);
        assertEquals("STEAM", text(steam.getWindow().getDecorView(), R.id.txt_live_support));
        assertTrue(shadowOf((WebView) steam.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("steam-auth.php?user_id=104"));
        steam.dismiss();

        // a Free Fire name made of digits only is refused (demo's list)
        signIn(101, "demo");
        ManageProfileActivity d = Robolectric.buildActivity(ManageProfileActivity.class).setup().get();
        View w = d.getWindow().getDecorView();
        settle();
        tab(d, R.id.rl_platform_id);
        waitFor(() -> w.findViewById(R.id.lv_platform_id) != null
                && ((ListView) w.findViewById(R.id.lv_platform_id)).getAdapter() != null
                && ((ListView) w.findViewById(R.id.lv_platform_id)).getAdapter().getCount() == 2);
        ListView demoIds = w.findViewById(R.id.lv_platform_id);
        demoIds.getAdapter().getView(0, null, demoIds).findViewById(R.id.btn_edit).performClick();
        Dialog ff = dialogWith(R.id.et_uid);
        ((EditText) ff.findViewById(R.id.et_uid)).setText("123456");
        ff.findViewById(R.id.btn_update).performClick();
        assertEquals(d.getString(R.string.enter_your_valid_game_name), ShadowToast.getTextOfLatestToast());
        assertTrue(ff.isShowing());
    }
}
