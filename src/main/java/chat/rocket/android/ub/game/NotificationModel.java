package chat.rocket.android.ub.game;

/**
 * Plain holder for one notification of the bell list. unread is the server's text, "1" for an
 * unread one.
 */
public class NotificationModel {
    String image, content, id, unread;

    public NotificationModel(String image, String content, String id, String unread) {
        this.image = image;
        this.content = content;
        this.id = id;
        this.unread = unread;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getUnread() {
        return unread;
    }
}
