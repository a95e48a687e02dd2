/*
 * Marks a channel section header in a room list and keeps the title it was built with.
 */
package chat.rocket.android.layouthelper.chatroom.roomlist;

public class ChannelRoomListHeader {
    @SuppressWarnings("unused")
    private final String title;

    public ChannelRoomListHeader(String title) {
        this.title = title;
    }
}
