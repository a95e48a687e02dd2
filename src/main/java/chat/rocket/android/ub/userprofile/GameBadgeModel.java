/*
 * Carries one game's profile stats from the constructor to the getters, which return the stored
 * fields unchanged. There are no setters, and matches_played and win_ratio have no getter.
 */
package chat.rocket.android.ub.userprofile;

/**
 * Plain holder for one game's badge and stats on a user profile. All values are the server's
 * text.
 */
public class GameBadgeModel {
    String logo, title, badge, rating, matches_played, win_ratio, matches_won, matches_lost;

    /**
     * Arguments are stored as given, in the same order as the fields, with no parsing or null
     * checks.
     */
    public GameBadgeModel(String logo, String title, String badge, String rating, String matches_played,
                          String win_ratio, String matches_won, String matches_lost) {
        this.logo = logo;
        this.title = title;
        this.badge = badge;
        this.rating = rating;
        this.matches_played = matches_played;
        this.win_ratio = win_ratio;
        this.matches_won = matches_won;
        this.matches_lost = matches_lost;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getBadge() {
        return badge;
    }

    public String getRating() {
        return rating;
    }

    public String getMatches_won() {
        return matches_won;
    }

    public String getMatches_lost() {
        return matches_lost;
    }
}
