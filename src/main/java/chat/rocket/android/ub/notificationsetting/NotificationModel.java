package chat.rocket.android.ub.notificationsetting;

/**
 * Plain holder used for two lists: notification sounds (name is the raw sound name, toShow the
 * label) and games to pick when creating a clan (id, name and image). A constructor that omits a
 * field leaves it null.
 */
public class NotificationModel {
    String id, name, image, toShow;

    /**
     * For a sound row. Leaves id and image null.
     */
    public NotificationModel(String name, String toShow) {
        this.name = name;
        this.toShow = toShow;
    }

    /**
     * For a game row. Leaves toShow null.
     */
    public NotificationModel(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToShow() {
        return toShow;
    }
}
