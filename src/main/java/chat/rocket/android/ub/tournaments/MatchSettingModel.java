package chat.rocket.android.ub.tournaments;

/**
 * One match setting of a tournament as a key/value pair.
 */
public class MatchSettingModel {
    String key, value;

    public MatchSettingModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
