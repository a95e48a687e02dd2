/*
 * Fills the side drawer's RecyclerView. getItemViewType marks adapter position 0 as the header and
 * every later position as a row, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder sends the header to the name, email and avatar given at construction. It sends
 * a row to drawerList shifted by one. The avatar goes through the shared CustomVolleyRequest image
 * loader. Row clicks look up their index when the click happens, not when the row is bound, and
 * pass that item and index to the DrawerItemOnClickListener.
 */
package chat.rocket.android.ub.home;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import chat.rocket.android.R;
import chat.rocket.android.ub.DrawerModelClass;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.Utility;

/**
 * Side drawer list: a header with the user's avatar, name and email, then one row per
 * DrawerModelClass. The header takes adapter position 0, so row i of the list sits at adapter
 * position i + 1; the click listener gets i, the index in the list passed in.
 */
public class NavDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. getItemViewType returns them and onCreateViewHolder reads them back to pick
     * the layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context mContext;
    private final DrawerItemOnClickListener mListener;
    private final ArrayList<DrawerModelClass> drawerList;
    private final String name;
    private final String email;
    private final String imageUrl;

    public NavDrawerAdapter(Context context, DrawerItemOnClickListener listener, ArrayList<DrawerModelClass> drawerList,
                            String name, String email, String imageUrl) {
        this.mContext = context;
        this.mListener = listener;
        // The caller's list is held as is. getItemCount and every bind and click read it again, so
        // its current size and contents are what the drawer shows.
        this.drawerList = drawerList;
        this.name = name;
        this.email = email;
        this.imageUrl = imageUrl;
    }

    public interface DrawerItemOnClickListener {
        /**
         * position is the index in drawerList, not the adapter position, so it does not count the
         * header.
         */
        void drawerItemOnClick(DrawerModelClass model, int position);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        CircularNetworkImageView imgProfile;
        TextView txtName;
        TextView txtEmail;

        HeaderHolder(View itemView) {
            super(itemView);
            imgProfile = (CircularNetworkImageView) itemView.findViewById(R.id.img_nav_header_profile);
            txtName = (TextView) itemView.findViewById(R.id.txt_nav_header_name);
            txtEmail = (TextView) itemView.findViewById(R.id.txt_nav_header_email);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;

        ItemHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_nav_item_title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. For a list of 3 items the positions are 0 to 3, and 1 to
        // 3 are rows.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.nav_drawer_header_item, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.nav_drawer_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's class follows from the view type chosen for this position, so the class
        // test alone routes header and rows.
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            header.txtName.setText(name);
            header.txtEmail.setText(email);
            Utility.setFontBold(header.txtName, mContext);
            Utility.setFont(header.txtEmail, mContext);
            loadImage(header.imgProfile, imageUrl);
            return;
        }

        ItemHolder item = (ItemHolder) holder;
        // The header takes position 0, so adapter position 1 reads list index 0.
        final DrawerModelClass model = drawerList.get(position - 1);
        item.txtTitle.setText(model.getTitle());
        // The model's size is applied in scaled pixels (sp), so it follows the user's font-size
        // setting.
        item.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getTextSize());
        Utility.setFont(item.txtTitle, mContext);
        // Both colours are set because holders are reused. Setting only red would leave a reused
        // row red after it scrolls to a plain item.
        item.itemView.setBackgroundColor(model.isChangeBackgroung() ? Color.RED : Color.BLACK);
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the item stays correct after rows move. A
                // holder that is no longer bound reports -1, giving index -2, and the range check
                // drops that click.
                int index = holder.getAdapterPosition() - 1;
                if (index >= 0 && index < drawerList.size()) {
                    mListener.drawerItemOnClick(drawerList.get(index), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra position for the header, so an empty list still shows the header.
        return drawerList.size() + 1;
    }

    /**
     * An empty url shows the default avatar.
     */
    private void loadImage(CircularNetworkImageView view, String url) {
        // A null url is treated like an empty one. Setting the url to null first makes the view
        // drop any url it was given on an earlier bind. Without that, the image for that url could
        // replace the default avatar.
        if (url == null || url.equals("")) {
            view.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            view.setImageResource(R.drawable.default_user_avatar);
            return;
        }
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        // The default avatar shows while the image loads and again if the load fails.
        view.setDefaultImageResId(R.drawable.default_user_avatar);
        view.setErrorImageResId(R.drawable.default_user_avatar);
        view.setImageUrl(url, imageLoader);
    }
}
