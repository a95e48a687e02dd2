/*
 * onCreateView runs a fixed sequence: read the user id, copy the bundle into fields, find views,
 * fill the header, build the payment choices and build the clan member list. Later steps read
 * fields set by earlier ones, so the order matters. The payment choices live in listJoinOption and
 * the radio buttons, and the member picks live in listClanMember. joinClick checks the picks, then
 * getJsonRequestJoinTournament captures both into the POST body. The server's reply goes to
 * openDialogRegisterResult, whose close listener decides whether to leave the screen.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registration screen of a tournament or league tournament. It is opened by the detail and child
 * screens with the AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_* bundle, shows that tournament, lets
 * the user choose how to pay when the bundle offers more than one way (fee, bonus cash, UB coins),
 * lets the user choose the clan members of a team ("clan") tournament, and posts the join. After a
 * successful join, closing the result dialog pops this screen; the opener listens for back stack
 * changes and reloads its details, which then show the user as registered.
 */
public class TournamentRegistrationFragment extends Fragment {

    /**
     * The join_option values sent with tournament_join_options.
     */
    static final String JOIN_OPTION_FEE = "fee";
    /**
     * Sent when the user pays part of the fee from bonus cash; bonusCashToUse gives that part.
     */
    static final String JOIN_OPTION_BONUS_CASH = "bonus_cash";
    /**
     * Sent when the user pays with coins instead of money.
     */
    static final String JOIN_OPTION_COINS = "coins";

    /**
     * Read from preferences and sent as user_id with the join.
     */
    int userId;
    /**
     * fee, applicableBonusCash and bonusCashBalance are whole amounts; a fee of 0 means the
     * tournament is free or takes coins only.
     */
    int tournamentId, fee, noOfPlayer, applicableBonusCash, bonusCashBalance;
    /**
     * Every string here is read with a default, so none is null after readArguments and the equals
     * calls below cannot throw; the text "null" can still arrive and is checked where it matters.
     */
    String image, title, date, prize, venue, coinRegistration, coinsNeeded, qualifier, platform, gameName;
    String type, clanId, clanTitle, memberString, maxWinner;

    NetworkImageView imgTournament;
    TextView txtName, txtGame, txtDate, txtVenue, txtPrize, txtFee, txtPayAsText, txtClanTitle, txtChooseMembers;
    RadioGroup rgPay;
    RadioButton rbFee, rbBonusCash, rbCoins;
    LinearLayout llTeam;
    ListView listMembers;
    Button btnJoin;

    /**
     * Filled by clanMemberWork. The adapter and both click handlers index into it by row position,
     * so it must not be reordered while the list is shown.
     */
    ArrayList<ClanMemberModel> listClanMember = new ArrayList<>();
    ClanMemberListViewAdapter clanMemberAdapter;
    /**
     * The ways to pay this tournament allows, in the order of the radio buttons. Empty for a free
     * tournament.
     */
    ArrayList<String> listJoinOption = new ArrayList<>();
    /**
     * Shown when the join starts; both the response and the error listener hide it.
     */
    MyProgressDialog progressDialog;

    public TournamentRegistrationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.tournament_registration_fragment, container, false);
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        // Must run before showTournament, payOptionWork and clanMemberWork, which read the fields
        // it sets.
        readArguments();
        // Must run before the fill steps, which write to the views it finds.
        findByIds(view);
        showTournament();
        payOptionWork();
        clanMemberWork();
        return view;
    }

    private void userIdFromPreference() {
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, getActivity());
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // getInt without a default gives 0 when the key is absent.
        tournamentId = bundle.getInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_ID_KEY);
        image = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_IMAGE_KEY, "");
        title = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NAME_KEY, "");
        date = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_DATE_KEY, "");
        prize = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PRIZE_KEY, "");
        venue = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_VENUE_KEY, "");
        // 0 when absent, which showTournament and payOptionWork treat as no money fee.
        fee = bundle.getInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_FEE_KEY);
        // getString with a default also gives the default for a key put with null (the child
        // screens pass null clan values). "false" means the tournament takes no UB coins.
        coinRegistration = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_REGISTRATION_KEY, "false");
        coinsNeeded = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_COIN_NEEDED_KEY, "0");
        qualifier = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_QUALIFIER_KEY, "");
        platform = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_PLATFORM_KEY, "");
        gameName = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_GAME_NAME_KEY, "");
        // 0 when absent; joinClick then skips the member count check.
        noOfPlayer = bundle.getInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_NO_OF_PLAYER_KEY);
        type = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_TYPE_KEY, "");
        clanId = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_ID_KEY, "");
        clanTitle = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_CLAN_TITLE_KEY, "");
        // JSON array text parsed in clanMemberWork; the empty default fails to parse and leaves
        // the member list empty.
        memberString = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MEMBER_STRING_KEY, "");
        // Only the detail screens pass these; the child screens leave them 0 (no bonus cash).
        applicableBonusCash = bundle.getInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_applicable_bonus_cash_KEY);
        bonusCashBalance = bundle.getInt(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_bonus_cash_balance_KEY);
        // Passed by some league paths only.
        maxWinner = bundle.getString(AppConstant.TOURNAMENT_REGISTER_TOURNAMENT_MAX_WINNER_KEY, "");
        Log.d("check", "registration tournamentId " + tournamentId + " type " + type + " fee " + fee);
    }

    private void findByIds(View view) {
        ImageView imgBack = (ImageView) view.findViewById(R.id.img_back_registration);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without joining; the opener sees a back stack change just as it does
                // after a successful join.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        TextView txtRegistrationAsText = (TextView) view.findViewById(R.id.txt_registration_as_text);
        Utility.setFontBold(txtRegistrationAsText, getActivity());

        imgTournament = (NetworkImageView) view.findViewById(R.id.img_tournament_registration);
        txtName = (TextView) view.findViewById(R.id.txt_registration_name);
        Utility.setFontBold(txtName, getActivity());
        txtGame = (TextView) view.findViewById(R.id.txt_registration_game);
        Utility.setFont(txtGame, getActivity());
        txtDate = (TextView) view.findViewById(R.id.txt_registration_date);
        Utility.setFont(txtDate, getActivity());
        txtVenue = (TextView) view.findViewById(R.id.txt_registration_venue);
        Utility.setFont(txtVenue, getActivity());
        txtPrize = (TextView) view.findViewById(R.id.txt_registration_prize);
        Utility.setFont(txtPrize, getActivity());
        txtFee = (TextView) view.findViewById(R.id.txt_registration_fee);
        Utility.setFontBold(txtFee, getActivity());
        txtPayAsText = (TextView) view.findViewById(R.id.txt_registration_pay_as_text);
        Utility.setFont(txtPayAsText, getActivity());

        rgPay = (RadioGroup) view.findViewById(R.id.rg_registration_pay);
        rbFee = (RadioButton) view.findViewById(R.id.rb_registration_fee);
        rbBonusCash = (RadioButton) view.findViewById(R.id.rb_registration_bonus_cash);
        rbCoins = (RadioButton) view.findViewById(R.id.rb_registration_coins);

        llTeam = (LinearLayout) view.findViewById(R.id.ll_registration_team);
        txtClanTitle = (TextView) view.findViewById(R.id.txt_registration_clan_title);
        Utility.setFontBold(txtClanTitle, getActivity());
        txtChooseMembers = (TextView) view.findViewById(R.id.txt_registration_choose_members);
        Utility.setFont(txtChooseMembers, getActivity());
        listMembers = (ListView) view.findViewById(R.id.list_registration_members);

        btnJoin = (Button) view.findViewById(R.id.btn_registration_join);
        Utility.setFont(btnJoin, getActivity());
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checks and the request live in joinClick, so the button only forwards the
                // tap.
                joinClick();
            }
        });
    }

    private void showTournament() {
        loadImage(imgTournament, image);
        txtName.setText(title);
        // Example: gameName "Chess" with platform "pc" shows "Chess (PC)"; an empty platform shows
        // "Chess ()".
        txtGame.setText(gameName + " (" + platform.toUpperCase() + ")");
        txtDate.setText(date);
        txtVenue.setText(venue);
        // Either empty text or the text "null" hides the venue line.
        if (venue.equals("") || venue.equals("null")) {
            txtVenue.setVisibility(View.GONE);
        }

        // Same wording as the detail screens: a qualifier shows no prize, and a league qualifier
        // with max winners tells how many players or teams go through.
        txtPrize.setText("Prize: " + prize);
        // Each later setText replaces the earlier one, so the most specific wording wins; e.g.
        // qualifier "true", maxWinner "4", type "clan" ends as "4 Teams Qualify".
        if (qualifier.equals("true")) {
            txtPrize.setText("Qualifier");
            if (!maxWinner.equals("") && !maxWinner.equals("null")) {
                if (type.equals("clan")) {
                    txtPrize.setText(maxWinner + " Teams Qualify");
                } else {
                    txtPrize.setText(maxWinner + " Players Qualify");
                }
            }
        }

        // Four cases from fee and coins: neither gives "Free"; fee 0 with coins "20" gives "UC
        // 20"; fee 50 with coins "20" gives "₹ 50 / UC 20"; fee 50 without coins gives "₹ 50".
        if (fee == 0) {
            if (hasCoinRegistration()) {
                txtFee.setText("Entry fee: UC " + coinsNeeded);
            } else {
                txtFee.setText("Entry fee: Free");
            }
        } else {
            if (hasCoinRegistration()) {
                txtFee.setText("Entry fee: \u20B9 " + fee + " / UC " + coinsNeeded);
            } else {
                txtFee.setText("Entry fee: \u20B9 " + fee);
            }
        }
    }

    private boolean hasCoinRegistration() {
        // Any other text, such as "true", counts as the tournament taking coins.
        return !coinRegistration.equals("false") && !coinRegistration.equals("") && !coinRegistration.equals("null");
    }

    /**
     * The bonus cash used for the fee: what the tournament allows, limited by the user's bonus
     * balance and by the fee itself.
     */
    private int bonusCashToUse() {
        // Example: fee 50, applicable 30, balance 10 gives 10. With fee 20, applicable 30 and
        // balance 40 it gives 20, so the money part (fee minus this) becomes 0 rather than
        // negative.
        return Math.min(fee, Math.min(applicableBonusCash, bonusCashBalance));
    }

    /**
     * Lists the ways this tournament can be paid and shows them as choices when there is more than
     * one. Example: fee 50, coins 20 and 10 bonus cash gives "₹ 50", "₹ 40 + Bonus cash ₹ 10" and
     * "UC 20", the first one checked.
     */
    private void payOptionWork() {
        // Reset first, so a second run does not keep old options or buttons.
        listJoinOption.clear();
        rbFee.setVisibility(View.GONE);
        rbBonusCash.setVisibility(View.GONE);
        rbCoins.setVisibility(View.GONE);

        // Bonus cash is offered only beside a money fee, because it pays part of that fee.
        if (fee > 0) {
            listJoinOption.add(JOIN_OPTION_FEE);
            rbFee.setText("\u20B9 " + fee);
            rbFee.setVisibility(View.VISIBLE);
            if (bonusCashToUse() > 0) {
                listJoinOption.add(JOIN_OPTION_BONUS_CASH);
                // With fee 50 and 10 usable bonus cash this reads "₹ 40 + Bonus cash ₹ 10".
                rbBonusCash.setText("\u20B9 " + (fee - bonusCashToUse()) + " + Bonus cash \u20B9 " + bonusCashToUse());
                rbBonusCash.setVisibility(View.VISIBLE);
            }
        }
        if (hasCoinRegistration()) {
            listJoinOption.add(JOIN_OPTION_COINS);
            rbCoins.setText("UC " + coinsNeeded);
            rbCoins.setVisibility(View.VISIBLE);
        }

        // With one option or none there is nothing to choose, so the group is hidden and the plain
        // tournament_join is posted. For example, a coins-only tournament hides the group and
        // sends no join_option.
        if (listJoinOption.size() > 1) {
            txtPayAsText.setVisibility(View.VISIBLE);
            rgPay.setVisibility(View.VISIBLE);
            if (listJoinOption.get(0).equals(JOIN_OPTION_FEE)) {
                rbFee.setChecked(true);
            } else {
                rbCoins.setChecked(true);
            }
        } else {
            txtPayAsText.setVisibility(View.GONE);
            rgPay.setVisibility(View.GONE);
        }
    }

    private String checkedJoinOption() {
        // When no button is checked, fee is returned. That is also the value for a single-option
        // tournament, where join_option is not sent anyway.
        if (rbBonusCash.isChecked()) {
            return JOIN_OPTION_BONUS_CASH;
        } else if (rbCoins.isChecked()) {
            return JOIN_OPTION_COINS;
        }
        return JOIN_OPTION_FEE;
    }

    private boolean isTeamTournament() {
        // Compared exactly; any other type, including an empty one, is a solo tournament.
        return type.equals("clan");
    }

    /**
     * For a clan tournament, lists the clan members the opener passed as JSON text
     * ([{user_id,name,username,network_id}]) with a check box each. Tapping a row or its box
     * toggles the member.
     */
    private void clanMemberWork() {
        // Solo tournaments never fill listClanMember, so checkedMembers returns an empty string
        // and no members are posted.
        if (!isTeamTournament()) {
            llTeam.setVisibility(View.GONE);
            return;
        }
        llTeam.setVisibility(View.VISIBLE);
        txtClanTitle.setText(clanTitle);
        // The string resource takes noOfPlayer as its format argument; the same text is reused as
        // the toast in joinClick.
        txtChooseMembers.setText(getResources().getString(R.string.reg_please_choose_members, noOfPlayer));

        listClanMember.clear();
        // A bad entry stops the loop at that point; members read before it stay in the list, and
        // the rest are dropped.
        try {
            JSONArray jsonArrayClanMember = new JSONArray(memberString);
            for (int i = 0; i < jsonArrayClanMember.length(); i++) {
                JSONObject member = jsonArrayClanMember.getJSONObject(i);
                // Each member starts unchecked. getString throws if a key is missing, which ends
                // the loop.
                listClanMember.add(new ClanMemberModel(member.getString("user_id"), member.getString("name"),
                        member.getString("username"), member.getString("network_id"), false));
            }
        } catch (Exception e) {
            Log.d("check", "clan members not read " + e);
        }

        // The adapter only shows the check state of the model, so the box click is written back
        // here.
        clanMemberAdapter = new ClanMemberListViewAdapter(getActivity(), listClanMember) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Uses the holder the base adapter stores as the row tag. The listener is set
                // again on every bind because rows are recycled, and the final position ties it to
                // the row's current member.
                View row = super.getView(position, convertView, parent);
                ClanMemberListModelHolder rowHolder = (ClanMemberListModelHolder) row.getTag();
                rowHolder.getCheckBox().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box has already flipped itself; the model follows it.
                        listClanMember.get(position).toggleChecked();
                    }
                });
                return row;
            }
        };
        listMembers.setAdapter(clanMemberAdapter);
        listMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the model first and then redraws, so the box shows the new state.
                listClanMember.get(position).toggleChecked();
                clanMemberAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The user ids of the checked members, comma separated, e.g. "12,15,31".
     */
    private String checkedMembers() {
        // A comma goes only between ids, so with no member checked the result is an empty string.
        String members = "";
        for (int i = 0; i < listClanMember.size(); i++) {
            if (listClanMember.get(i).isChecked()) {
                if (!members.equals("")) {
                    members = members + ",";
                }
                members = members + listClanMember.get(i).getUser_id();
            }
        }
        return members;
    }

    private int checkedMemberCount() {
        int count = 0;
        for (int i = 0; i < listClanMember.size(); i++) {
            if (listClanMember.get(i).isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void joinClick() {
        if (isTeamTournament()) {
            // An empty id, or the text "null", "0" or "false", means the user has no clan; each
            // case stops the join before any request is sent.
            if (clanId.equals("") || clanId.equals("null") || clanId.equals("0") || clanId.equals("false")) {
                Toast.makeText(getActivity(), R.string.reg_join_a_clan_first, Toast.LENGTH_LONG).show();
                return;
            }
            // Exactly noOfPlayer members must be checked; e.g. noOfPlayer 4 with 3 checked shows
            // the prompt and sends nothing.
            if (noOfPlayer > 0 && checkedMemberCount() != noOfPlayer) {
                Toast.makeText(getActivity(), getResources().getString(R.string.reg_please_choose_members, noOfPlayer), Toast.LENGTH_LONG).show();
                return;
            }
        }
        getJsonRequestJoinTournament();
    }

    /**
     * Posts the join. With one way to pay (or a free tournament) this is tournament_join; when the
     * user chose among several ways it is tournament_join_options with the chosen join_option.
     * Response: {"result":"true"|..., "message":"..."}.
     */
    private void getJsonRequestJoinTournament() {
        progressDialog.showProgressView(getActivity());
        // Captured now, when the user taps Join, because getParams runs later when the queue
        // builds the body, and the picks could change in between.
        final boolean withOptions = listJoinOption.size() > 1;
        final String joinOption = checkedJoinOption();
        final String members = checkedMembers();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check", "join response " + response);
                String result = "", message = "";
                try {
                    // A reply that is not JSON, or lacks a key, leaves that value empty; an empty
                    // result is then shown as a failed join.
                    JSONObject jObj = new JSONObject(response);
                    result = jObj.getString("result");
                    message = jObj.getString("message");
                } catch (Exception e) {
                }
                progressDialog.hideProgressView();
                // Caught so that a reply arriving after the screen has gone does not crash while
                // the dialog is built.
                try {
                    openDialogRegisterResult(result, message);
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("check", "" + error.getCause());
                Log.e("check", "" + error.getMessage());
                // A toast needs the activity; once the fragment is detached, only the progress
                // view is hidden.
                if (getActivity() == null) {
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
                }
                progressDialog.hideProgressView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (withOptions) {
                    // act selects the server action on the single MAIN_URL endpoint; join_option
                    // goes only with the options action.
                    params.put("act", AllUrl.TOURNAMENT_JOIN_OPTION_ACT_URL_JsonObj);
                    params.put("join_option", joinOption);
                } else {
                    params.put("act", AllUrl.SUBMIT_TOURNAMENT_ACT_URL_JsonObj);
                }
                params.put("tournament_id", "" + tournamentId);
                params.put("user_id", "" + userId);
                // clan_id and members are sent only for clan tournaments.
                if (isTeamTournament()) {
                    params.put("clan_id", clanId);
                    params.put("members", members);
                }
                Log.d("check", "join params " + params);
                return params;
            }
        };
        // Not cached, so every tap reaches the server.
        stringRequest.setShouldCache(false);
        // No retry: a join that reached the server must not be sent a second time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
                0,
                1f));
        // Queued on the app-wide queue; Volley calls the listeners on the main thread, so they can
        // touch the views directly.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows the server's answer. After a successful join, closing the dialog pops this screen so
     * the opener reloads; after a failure the user stays here and may choose another way to pay.
     */
    private void openDialogRegisterResult(final String result, String message) {
        // A full-screen translucent dialog without a title bar, laid out from
        // dialog_register_tournament.
        final Dialog dialogFilter = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogFilter.setContentView(R.layout.dialog_register_tournament);

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
                // Only a successful join leaves the screen; after a failure the user stays here
                // and can choose another way to pay.
                if (result.equals("true")) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        };
        ImageView imgCross = dialogFilter.findViewById(R.id.img_cross);
        imgCross.setOnClickListener(closeListener);

        TextView txtTitle = dialogFilter.findViewById(R.id.txt_money_withdraw_request_as_text);
        Utility.setFontBold(txtTitle, getActivity());

        TextView txtGoodLuck = dialogFilter.findViewById(R.id.txt_good_luck);
        Utility.setFont(txtGoodLuck, getActivity());
        txtGoodLuck.setText(getResources().getString(R.string.good_luck_fot_the_match));

        TextView txtMessage = dialogFilter.findViewById(R.id.txt_message);
        Utility.setFont(txtMessage, getActivity());

        ImageView imgResult = dialogFilter.findViewById(R.id.img_withdraw_request);
        if (result.equals("true")) {
            imgResult.setImageResource(R.drawable.icon_registered_successfully);
            txtTitle.setText(getResources().getString(R.string.reg_registered_successfully));
            // An empty message, or the text "null", falls back to a stock string.
            if (message.equals("") || message.equals("null")) {
                message = getResources().getString(R.string.reg_registered_message);
            }
        } else {
            imgResult.setImageResource(R.drawable.img_filter);
            txtTitle.setText(getResources().getString(R.string.reg_registration_failed));
            // The good-luck line is shown only after a success.
            txtGoodLuck.setVisibility(View.GONE);
            if (message.equals("") || message.equals("null")) {
                message = getResources().getString(R.string.reg_registration_failed_message);
            }
        }
        txtMessage.setText(message);

        Button button = dialogFilter.findViewById(R.id.btn_close);
        Utility.setFont(button, getActivity());
        button.setOnClickListener(closeListener);

        // Not cancelable, so back or an outside tap cannot close the dialog without running
        // closeListener, the only place a successful join leaves the screen.
        dialogFilter.setCancelable(false);
        dialogFilter.show();
    }

    private void loadImage(NetworkImageView imageView, String url) {
        // "false" is what the server sends for a tournament without an image.
        if (url.equals("") || url.equals("false") || url.equals("null")) {
            return;
        }
        // The shared cache lets repeated images come from memory.
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(getContext()).getImageLoader();
        // The default icon shows while the image loads and if loading fails.
        imageLoader.get(url, ImageLoader.getImageListener(imageView, R.drawable.default_game_tournament_icon,
                R.drawable.default_game_tournament_icon));
        imageView.setImageUrl(url, imageLoader);
    }
}
