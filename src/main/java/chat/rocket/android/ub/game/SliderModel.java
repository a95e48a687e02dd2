/*
 * Holds the fields of one slider entry as plain strings with getters and setters and no checks.
 * The two constructors fill two different field sets. One is for entries described by qualifier,
 * child, title and series; the other is for game entries with id, logo, title, challenge status
 * and leaderboard. Fields a constructor does not take stay null until their setter is called.
 */
package chat.rocket.android.ub.game;

public class SliderModel {
    String tournamentID;
    String url;
    String challenge_status;
    String game_id;
    String game_logo;
    String app_event;
    String action;
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getApp_event() {
        return app_event;
    }

    public void setApp_event(String app_event) {
        this.app_event = app_event;
    }
    public String getChallenge_status() {
        return challenge_status;
    }

    public void setChallenge_status(String challenge_status) {
        this.challenge_status = challenge_status;
    }

    public String getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(String leaderboard) {
        this.leaderboard = leaderboard;
    }

    /**
     * These fields are declared after some accessors; the order has no effect on initialization,
     * as every field starts as null.
     */
    String leaderboard;
    String qualifier;
    String child;
    String title;
    String series;
    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }
    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }
    /**
     * Fills the id, URL, event and action plus qualifier, child, title and series; game_id,
     * game_logo, game_title, challenge_status and leaderboard remain null.
     */
    public SliderModel(String tournamentID, String url, String qualifier, String child, String title, String series, String app_event, String action) {
        this.tournamentID = tournamentID;
        this.url = url;
        this.qualifier = qualifier;
        this.child = child;
        this.title = title;
        this.series = series;
        this.app_event = app_event;
        this.action = action;
    }
    /**
     * Fills the id, URL, event and action plus the game fields, challenge_status and leaderboard.
     * game_title is stored apart from title, so getTitle returns null for entries built here, as
     * do getQualifier, getChild and getSeries.
     */
    public SliderModel(String tournamentID, String url, String game_id, String game_logo, String game_title, String challenge_status, String leaderboard, String app_event, String action) {
        this.tournamentID = tournamentID;
        this.url = url;
        this.game_id = game_id;
        this.game_logo = game_logo;
        this.challenge_status = challenge_status;
        this.leaderboard = leaderboard;
        this.app_event = app_event;
        this.action = action;
        this.game_title = game_title;
    }

    public String getTournamentID() {
        return tournamentID;
    }

    public void setTournamentID(String tournamentID) {
        this.tournamentID = tournamentID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    String game_title;


    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public String getGame_title() {
        return game_title;
    }

    public void setGame_title(String game_title) {
        this.game_title = game_title;
    }
}
