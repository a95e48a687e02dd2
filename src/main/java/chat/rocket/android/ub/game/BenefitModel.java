package chat.rocket.android.ub.game;

/**
 * One benefit of a subscription plan as a key/value pair, for example "battle_cup_qualifier" and
 * "1". The value stays text: "-1" means unlimited, "0" no and "1" yes.
 */
public class BenefitModel {
    String key, value;

    public BenefitModel(String key, String value) {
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
