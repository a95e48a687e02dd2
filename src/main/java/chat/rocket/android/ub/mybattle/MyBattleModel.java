/*
 * Holds one tournament entry for battle lists. It carries the id, title and image, a prize and a
 * coin prize, player counts, date and time strings, round and match details, the format, a
 * qualifier and the result. The constructor sets every field except color, which only setColor
 * assigns, so it stays 0 until then. Counted values are ints, while dates, times and flags are
 * kept as strings exactly as given.
 */
package chat.rocket.android.ub.mybattle;

public class MyBattleModel {
    int id;
    String title;
    String image;
    /**
     * An int, while coinPrize holds its value as a string, so each prize keeps its own type.
     */
    int prize;
    /**
     * Kept separately from maxPlayer. The two are set independently and never compared here.
     */
    int player;
    String tournamentDate;
    /**
     * A string rather than a boolean, so any check on it must compare text.
     */
    String live;
    String matchTitle;
    String round;
    String matchTime;
    String matchType;
    /**
     * The only field left out of the constructor. It reads 0 until setColor is called.
     */
    int color;
    String coinPrize;
    int maxPlayer;
    String qualifier;
    /**
     * Stored as given. It is never parsed here, so its format is whatever the caller supplies.
     */
    String checkin_start_time;
    String bracket_or_pool;
    /**
     * Passed last to the constructor and stored unchanged.
     */
    String tournament_won_lost;

    public String getBracket_or_pool() {
        return bracket_or_pool;
    }

    public void setBracket_or_pool(String bracket_or_pool) {
        this.bracket_or_pool = bracket_or_pool;
    }

    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    public String getCoinPrize() {
        return coinPrize;
    }

    public void setCoinPrize(String coinPrize) {
        this.coinPrize = coinPrize;
    }

    public int getMaxPlayer() {
        return maxPlayer;
    }

    public void setMaxPlayer(int maxPlayer) {
        this.maxPlayer = maxPlayer;
    }

    public String getCheckin_start_time() {
        return checkin_start_time;
    }

    public void setCheckin_start_time(String checkin_start_time) {
        this.checkin_start_time = checkin_start_time;
    }


    /**
     * The order differs from the field order: bracket_or_pool comes second, between id and title.
     * Many String parameters sit next to each other, so arguments placed in the wrong slot still
     * compile.
     */
    public MyBattleModel(int id, String bracket_or_pool, String title, String image, int prize, int player, String tournamentDate, String live, String matchTitle, String round, String matchTime, String matchType, String coinPrize, int maxPlayer, String qualifier, String checkin_start_time, String tournament_won_lost) {
        this.id = id;
        this.bracket_or_pool = bracket_or_pool;
        this.title = title;
        this.image = image;
        this.prize = prize;
        this.player = player;
        this.tournamentDate = tournamentDate;
        this.live = live;
        this.matchTitle = matchTitle;
        this.round = round;
        this.matchTime = matchTime;
        this.matchType = matchType;
        this.coinPrize = coinPrize;
        this.maxPlayer = maxPlayer;
        this.qualifier = qualifier;
        this.checkin_start_time = checkin_start_time;
        this.tournament_won_lost = tournament_won_lost;

    }

    public String getTournament_won_lost() {
        return tournament_won_lost;
    }

    public void setTournament_won_lost(String tournament_won_lost) {
        this.tournament_won_lost = tournament_won_lost;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getPrize() {
        return prize;
    }

    public int getPlayer() {
        return player;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public void setPlayer(int player) {
        this.player = player;
    }


    public String getTournamentDate() {
        return tournamentDate;
    }

    public void setTournamentDate(String tournamentDate) {
        this.tournamentDate = tournamentDate;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    /**
     * Set separately after construction, since the constructor does not take a colour.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Returns 0 unless setColor was called first.
     */
    public int getColor() {
        return color;
    }
}
