/*
 * Describes one settings entry of a challenge: a map, a mode, a win-points value and a series
 * type, all kept as strings. The constructor sets all four, and each one has a plain getter and
 * setter. ChallengeSentReceiveModel holds a list of these entries.
 */
package chat.rocket.android.ub.challange;

public class SettingModel {
    String challenge_map;
    String challenge_mode;
    /**
     * Stored as text with no parsing, so any numeric use requires the caller to convert it and to
     * handle non-numeric or null values.
     */
    String challenge_winpoints;
    String challenge_series_type;

    /**
     * All four parameters are Strings, so argument order is the only thing tying each value to its
     * field.
     */
    public SettingModel(String challenge_map, String challenge_mode, String challenge_winpoints, String challenge_series_type) {
        this.challenge_map = challenge_map;
        this.challenge_mode = challenge_mode;
        this.challenge_winpoints = challenge_winpoints;
        this.challenge_series_type = challenge_series_type;
    }

    public String getChallenge_map() {
        return challenge_map;
    }

    public void setChallenge_map(String challenge_map) {
        this.challenge_map = challenge_map;
    }

    public String getChallenge_mode() {
        return challenge_mode;
    }

    public void setChallenge_mode(String challenge_mode) {
        this.challenge_mode = challenge_mode;
    }

    public String getChallenge_winpoints() {
        return challenge_winpoints;
    }

    public void setChallenge_winpoints(String challenge_winpoints) {
        this.challenge_winpoints = challenge_winpoints;
    }

    public String getChallenge_series_type() {
        return challenge_series_type;
    }

    public void setChallenge_series_type(String challenge_series_type) {
        this.challenge_series_type = challenge_series_type;
    }
}
