/*
 * Empty class with no state or behavior, so only its type tells its instances apart.
 */
package chat.rocket.android.layouthelper.chatroom.roomlist;

public class DirectMessageRoomListHeader {}
