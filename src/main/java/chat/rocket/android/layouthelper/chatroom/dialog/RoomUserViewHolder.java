/*
 * Holds the status icon and user name views of one row in a RecyclerView list of room users,
 * looking both up once when the row is built.
 */
package chat.rocket.android.layouthelper.chatroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;

public class RoomUserViewHolder extends RecyclerView.ViewHolder {
    ImageView status;
    TextView username;

    public RoomUserViewHolder(View itemView) {
        super(itemView);
        status = itemView.findViewById(R.id.room_user_status);
        username = itemView.findViewById(R.id.room_user_name);
    }
}
