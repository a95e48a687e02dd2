package chat.rocket.android.ub.tournaments;

/**
 * Plain holder for one participant: avatar URL and name.
 */
public class ParticipantsModel {
    String avatar, name;

    public ParticipantsModel(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
