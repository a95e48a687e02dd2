/*
 * Holds one match pairing as eleven strings. These are a match id, plus an avatar URL, username,
 * display name, check-in flag and online status for each of two players. The constructor sets all
 * eleven, and getters and setters expose each one. The schedule adapter reads these strings as
 * they are, so none may be null when a row is bound.
 */
package chat.rocket.android.ub.mybattle;

public class MatchesScheduleModel {
    String match_id;
    /**
     * An empty string means no picture, and the adapter then shows the default avatar.
     */
    String player1_avatar;
    /**
     * An empty string marks the slot as not yet filled, and the adapter shows TBD for it.
     */
    String player1_username;
    String player1_name;
    /**
     * Kept as a string. Only the exact value "true" counts as checked in.
     */
    String player1_checked_in;
    /**
     * Only "online", "away" and "offline" pick a dot. Any other value leaves the dot empty.
     */
    String player1_online_status;
    String player2_avatar;
    String player2_username;
    String player2_name;
    String player2_checked_in;
    String player2_online_status;


    /**
     * Takes the player-one fields, then the player-two fields, in field order. All eleven
     * parameters are Strings, so swapped arguments compile without any warning.
     */
    public MatchesScheduleModel(String match_id, String player1_avatar,String player1_username, String player1_name,String player1_checked_in, String player1_online_status, String player2_avatar,String player2_username , String player2_name, String player2_checked_in,String player2_online_status) {
        this.match_id = match_id;
        this.player1_avatar = player1_avatar;
        this.player1_username = player1_username;
        this.player1_name = player1_name;
        this.player1_checked_in = player1_checked_in;
        this.player1_online_status = player1_online_status;
        this.player2_avatar = player2_avatar;
        this.player2_username = player2_username;
        this.player2_name = player2_name;
        this.player2_checked_in = player2_checked_in;
        this.player2_online_status = player2_online_status;

    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getPlayer1_avatar() {
        return player1_avatar;
    }

    public void setPlayer1_avatar(String player1_avatar) {
        this.player1_avatar = player1_avatar;
    }

    public String getPlayer1_username() {
        return player1_username;
    }

    public void setPlayer1_username(String player1_username) {
        this.player1_username = player1_username;
    }

    public String getPlayer1_name() {
        return player1_name;
    }

    public void setPlayer1_name(String player1_name) {
        this.player1_name = player1_name;
    }

    public String getPlayer1_checked_in() {
        return player1_checked_in;
    }

    public void setPlayer1_checked_in(String player1_checked_in) {
        this.player1_checked_in = player1_checked_in;
    }

    /**
     * The adapter calls equals on this value, so it must not be null when the row is bound.
     */
    public String getPlayer1_online_status() {
        return player1_online_status;
    }

    public void setPlayer1_online_status(String player1_online_status) {
        this.player1_online_status = player1_online_status;
    }

    public String getPlayer2_avatar() {
        return player2_avatar;
    }

    public void setPlayer2_avatar(String player2_avatar) {
        this.player2_avatar = player2_avatar;
    }

    /**
     * Read twice per bind: once for the "@" text and once to decide whether the slot shows TBD.
     */
    public String getPlayer2_username() {
        return player2_username;
    }

    public void setPlayer2_username(String player2_username) {
        this.player2_username = player2_username;
    }

    public String getPlayer2_name() {
        return player2_name;
    }

    public void setPlayer2_name(String player2_name) {
        this.player2_name = player2_name;
    }

    public String getPlayer2_checked_in() {
        return player2_checked_in;
    }

    public void setPlayer2_checked_in(String player2_checked_in) {
        this.player2_checked_in = player2_checked_in;
    }

    /**
     * Read once per bind to choose player two's dot.
     */
    public String getPlayer2_online_status() {
        return player2_online_status;
    }

    public void setPlayer2_online_status(String player2_online_status) {
        this.player2_online_status = player2_online_status;
    }
}
