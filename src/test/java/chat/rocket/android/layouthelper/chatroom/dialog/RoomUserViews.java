package chat.rocket.android.layouthelper.chatroom.dialog;

import android.view.View;

/** For tests: the two views a RoomUserViewHolder keeps (package access). */
public final class RoomUserViews {
    private RoomUserViews() {
    }

    public static View[] of(RoomUserViewHolder holder) {
        return new View[]{holder.status, holder.username};
    }
}
