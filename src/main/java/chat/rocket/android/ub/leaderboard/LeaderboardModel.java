package chat.rocket.android.ub.leaderboard;

/**
 * Plain holder for one leaderboard row. name is the display name (some callers pass ""), prize
 * the prize text for the row's rank. The seventh argument is passed as "" by every caller and
 * nothing reads it, so it is not kept.
 */
public class LeaderboardModel {
    String points, user_id, user_nicename, game_id, profile_pic, name, prize;

    public LeaderboardModel(String points, String user_id, String user_nicename, String game_id, String profile_pic,
                            String name, String notUsed, String prize) {
        this.points = points;
        this.user_id = user_id;
        this.user_nicename = user_nicename;
        this.game_id = game_id;
        this.profile_pic = profile_pic;
        this.name = name;
        this.prize = prize;
    }

    public String getPoints() {
        return points;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getName() {
        return name;
    }

    public String getPrize() {
        return prize;
    }
}
