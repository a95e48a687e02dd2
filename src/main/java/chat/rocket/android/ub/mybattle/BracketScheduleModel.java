/*
 * Holds one bracket of a tournament schedule: its id, its state, a user-bracket flag kept as a
 * string, and its rounds. The round list is stored by reference, so getRoundList returns the same
 * list the caller passed in.
 */
package chat.rocket.android.ub.mybattle;

import java.util.ArrayList;

public class BracketScheduleModel {
    /**
     * All three values stay raw strings; none is parsed or checked here.
     */
    String bracket_id, bracket_state, is_user_bracket;
    ArrayList<RoundScheduleModel> roundList;

    public BracketScheduleModel(String bracket_id, String bracket_state, String is_user_bracket, ArrayList<RoundScheduleModel> roundList) {
        this.bracket_id = bracket_id;
        this.bracket_state = bracket_state;
        this.is_user_bracket = is_user_bracket;
        this.roundList = roundList;
    }

    public String getBracket_id() {
        return bracket_id;
    }

    public void setBracket_id(String bracket_id) {
        this.bracket_id = bracket_id;
    }

    public String getBracket_state() {
        return bracket_state;
    }

    public void setBracket_state(String bracket_state) {
        this.bracket_state = bracket_state;
    }

    public String getIs_user_bracket() {
        return is_user_bracket;
    }

    public void setIs_user_bracket(String is_user_bracket) {
        this.is_user_bracket = is_user_bracket;
    }

    public ArrayList<RoundScheduleModel> getRoundList() {
        return roundList;
    }

    public void setRoundList(ArrayList<RoundScheduleModel> roundList) {
        this.roundList = roundList;
    }
}
