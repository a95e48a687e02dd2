/*
 * Holds one tournament round as plain strings (number, current-round flag, start and end times,
 * open/close value) plus the round's list of matches. RoundScheduleRecyclerViewAdapter reads the
 * times and match list when it binds a row.
 */
package chat.rocket.android.ub.mybattle;

import java.util.ArrayList;

public class RoundScheduleModel {
    String round_no;
    String is_current_round;
    /**
     * Times are kept as text. The adapter parses them with Long.parseLong as seconds since the
     * epoch, so a null or non-numeric value leaves both time labels blank.
     */
    String start_time;
    String end_time;
    /**
     * Holds the caller's list without copying it. The adapter hands it straight to the match
     * adapter, so later changes to this list reach that adapter.
     */
    ArrayList<MatchesScheduleModel> matchesList;

    public String getOpen_close() {
        return open_close;
    }

    public void setOpen_close(String open_close) {
        this.open_close = open_close;
    }

    /**
     * Set by the constructor and the setter. The adapter shown here never reads it.
     */
    String open_close;


    public RoundScheduleModel(String round_no, String is_current_round, String start_time, String end_time, ArrayList<MatchesScheduleModel> matchesList, String open_close) {
        this.round_no = round_no;
        this.is_current_round = is_current_round;
        this.start_time = start_time;
        this.end_time = end_time;
        this.matchesList = matchesList;
        this.open_close = open_close;

    }

    public String getRound_no() {
        return round_no;
    }

    public void setRound_no(String round_no) {
        this.round_no = round_no;
    }

    public String getIs_current_round() {
        return is_current_round;
    }

    public void setIs_current_round(String is_current_round) {
        this.is_current_round = is_current_round;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }


    public ArrayList<MatchesScheduleModel> getMatchesList() {
        return matchesList;
    }

    public void setMatchesList(ArrayList<MatchesScheduleModel> matchesList) {
        this.matchesList = matchesList;
    }
}
