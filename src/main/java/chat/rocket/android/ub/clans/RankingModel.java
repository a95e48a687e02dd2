/*
 * Holds one game's ranking figures: picture, name, match wins and losses, tournaments played, won
 * and lost, win rate and total points. All nine come in through a single constructor and are read
 * or replaced through plain getters and setters, with no logic of their own.
 */
package chat.rocket.android.ub.clans;

public class RankingModel {
    /**
     * Every value, including counts, rates and points, is kept as a String. Any arithmetic or
     * sorting needs the caller to parse them, and nothing here validates or converts the input.
     */
    String game_pic, game_name, matches_wins, matches_losses, tournaments_played,
            tournaments_wins,tournaments_losses,win_rate,total_points;

    /**
     * All nine parameters are Strings, so passing two of them in the wrong order still compiles
     * and silently swaps the fields. Callers must follow this exact order.
     */
    public RankingModel(String game_pic, String game_name, String matches_wins, String matches_losses, String tournaments_played, String tournaments_wins,
    String tournaments_losses, String win_rate, String total_points) {
        this.game_pic = game_pic;
        this.game_name = game_name;
        this.matches_wins = matches_wins;
        this.matches_losses = matches_losses;
        this.tournaments_played = tournaments_played;
        this.tournaments_wins = tournaments_wins;
        this.tournaments_losses = tournaments_losses;
        this.win_rate = win_rate;
        this.total_points = total_points;
    }

    public String getGame_pic() {
        return game_pic;
    }

    public void setGame_pic(String game_pic) {
        this.game_pic = game_pic;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getMatches_wins() {
        return matches_wins;
    }

    public void setMatches_wins(String matches_wins) {
        this.matches_wins = matches_wins;
    }

    public String getMatches_losses() {
        return matches_losses;
    }

    public void setMatches_losses(String matches_losses) {
        this.matches_losses = matches_losses;
    }

    public String getTournaments_played() {
        return tournaments_played;
    }

    public void setTournaments_played(String tournaments_played) {
        this.tournaments_played = tournaments_played;
    }

    public String getTournaments_wins() {
        return tournaments_wins;
    }

    public void setTournaments_wins(String tournaments_wins) {
        this.tournaments_wins = tournaments_wins;
    }

    public String getTournaments_losses() {
        return tournaments_losses;
    }

    public void setTournaments_losses(String tournaments_losses) {
        this.tournaments_losses = tournaments_losses;
    }

    public String getWin_rate() {
        return win_rate;
    }

    public void setWin_rate(String win_rate) {
        this.win_rate = win_rate;
    }

    public String getTotal_points() {
        return total_points;
    }

    public void setTotal_points(String total_points) {
        this.total_points = total_points;
    }
}
