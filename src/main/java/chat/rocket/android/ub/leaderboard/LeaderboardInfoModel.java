/*
 * Holds one leaderboard's description as read from the leaderinfo array: its name, game, date
 * range, participation type, fee and prize settings, status and server time. Every field is a
 * String stored exactly as given, with no parsing or checks. LeaderBoardHome builds one object per
 * entry and reads the name and both dates for the tab labels.
 */
package chat.rocket.android.ub.leaderboard;

public class LeaderboardInfoModel {
    /**
     * Declared in the same order as the constructor parameters. All sixteen fields are
     * package-private, so code in this package can read them without the getters.
     */
    String id, leader_board_name, game, from_l_date, to_l_date, paticipation_type, fee, prize_amount, min_prize,
            number_of_winners, prize_distribution, point_valid_for, duplicate, added_on, status, current_time;

    /**
     * Takes sixteen Strings by position, so swapping two arguments still compiles. LeaderBoardHome
     * passes them in the order it reads them from the JSON.
     */
    public LeaderboardInfoModel(String id, String leader_board_name, String game, String from_l_date, String to_l_date, String paticipation_type,
                                String fee, String prize_amount, String min_prize, String number_of_winners, String prize_distribution,
                                String point_valid_for, String duplicate, String added_on, String status, String current_time) {
        this.id = id;
        this.leader_board_name = leader_board_name;
        this.game = game;
        this.from_l_date = from_l_date;
        this.to_l_date = to_l_date;
        this.paticipation_type = paticipation_type;
        this.fee = fee;
        this.prize_amount = prize_amount;
        this.min_prize = min_prize;
        this.number_of_winners = number_of_winners;
        // A colon-separated prize per rank. LeaderBoardHome splits the same JSON value to give
        // each row its prize.
        this.prize_distribution = prize_distribution;
        this.point_valid_for = point_valid_for;
        this.duplicate = duplicate;
        this.added_on = added_on;
        this.status = status;
        this.current_time = current_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Read together with the two date getters to fill each tab's custom view.
     */
    public String getLeader_board_name() {
        return leader_board_name;
    }

    public void setLeader_board_name(String leader_board_name) {
        this.leader_board_name = leader_board_name;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getFrom_l_date() {
        return from_l_date;
    }

    public void setFrom_l_date(String from_l_date) {
        this.from_l_date = from_l_date;
    }

    public String getTo_l_date() {
        return to_l_date;
    }

    public void setTo_l_date(String to_l_date) {
        this.to_l_date = to_l_date;
    }

    public String getPaticipation_type() {
        return paticipation_type;
    }

    public void setPaticipation_type(String paticipation_type) {
        this.paticipation_type = paticipation_type;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getPrize_amount() {
        return prize_amount;
    }

    public void setPrize_amount(String prize_amount) {
        this.prize_amount = prize_amount;
    }

    public String getMin_prize() {
        return min_prize;
    }

    public void setMin_prize(String min_prize) {
        this.min_prize = min_prize;
    }

    public String getNumber_of_winners() {
        return number_of_winners;
    }

    public void setNumber_of_winners(String number_of_winners) {
        this.number_of_winners = number_of_winners;
    }

    public String getPrize_distribution() {
        return prize_distribution;
    }

    public void setPrize_distribution(String prize_distribution) {
        this.prize_distribution = prize_distribution;
    }

    public String getPoint_valid_for() {
        return point_valid_for;
    }

    public void setPoint_valid_for(String point_valid_for) {
        this.point_valid_for = point_valid_for;
    }

    public String getDuplicate() {
        return duplicate;
    }

    public void setDuplicate(String duplicate) {
        this.duplicate = duplicate;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }
}
