/*
 * Binds a list of RedeemModel products into RecyclerView rows. Each row shows an image, the
 * upper-cased name, the game and UBC prices, with the regular price struck through when a sale
 * price exists. onCreateViewHolder builds the rows and onBindViewHolder fills them. addItem and
 * deleteItem edit the list and tell the view which single position changed. A tap on the whole row
 * goes to a static MyTournamentClickListener set through setOnItemClickListener, and a tap on the
 * join-now area goes to the host Activity through JoinNowClick.
 */
package chat.rocket.android.ub.redeem;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RedeemRecyclerViewAdapter extends RecyclerView.Adapter<RedeemRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * This is the caller's own list object, not a copy, so changes made to it outside addItem and
     * deleteItem are not announced to the RecyclerView.
     */
    private final ArrayList<RedeemModel> tournamentList;
    /**
     * The field is static, so every instance of this adapter shares it, and the latest
     * setOnItemClickListener call on any instance replaces it for all of them.
     */
    private static MyTournamentClickListener myClickListener;
    Activity mContext;
    JoinNowClick joinNowClick;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        NetworkImageView imgPlatfrom;
        TextView  txtTitle,txtID,txt_game;
        TextView txt_reg_price,txt_sale_price;
        RelativeLayout rlJoinNow;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgPlatfrom = (NetworkImageView) itemView.findViewById(R.id.img_game);
            txtID = (TextView) itemView.findViewById(R.id.txt_id);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txt_reg_price = (TextView) itemView.findViewById(R.id.txt_reg_price);
            txt_sale_price = (TextView) itemView.findViewById(R.id.txt_sale_price);
            txt_game = (TextView) itemView.findViewById(R.id.txt_game);
            rlJoinNow = (RelativeLayout) itemView.findViewById(R.id.rl_join_now);
            Log.i(LOG_TAG, "Adding Listener");
            // The whole row view is the click target, while the join-now area gets its own
            // listener in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This throws NullPointerException if no listener has been set, because the field
            // starts null.
            myClickListener.onItemClick(this.getPosition(), view);
        }

    }

    public interface JoinNowClick {
        void onJoinNowClick(int position);
    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        RedeemRecyclerViewAdapter.myClickListener = myClickListener;
    }

    public RedeemRecyclerViewAdapter(ArrayList<RedeemModel> myDataset, Activity context) {
        tournamentList = myDataset;
        mContext = context;
        // The host Activity must implement JoinNowClick, or this cast throws ClassCastException
        // when the adapter is constructed.
        joinNowClick = (JoinNowClick) mContext;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.redeem_recycler_view_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    private String date(long serverTime) {
        Date date = new Date(serverTime * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String formatted = sdf.format(date);
        return formatted;
    }

    private String month(long serverTime) {
        Date date = new Date(serverTime * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String formatted = sdf.format(date);
        return formatted;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // getSale_price must not be null, since equals is called on it, and an empty string means
        // the product has no sale.
        if(tournamentList.get(position).getSale_price().equals(""))
        {
            holder.txtID.setVisibility(View.GONE);
        }else{
            holder.txtID.setVisibility(View.VISIBLE);
        }
        Utility.setFont(holder.txtID,mContext);
        loadImage(holder.imgPlatfrom, tournamentList.get(position).getImage());
        holder.txtTitle.setText(tournamentList.get(position).getProduct_name().toUpperCase());
        holder.txt_game.setText(tournamentList.get(position).getGame());

        holder.txt_reg_price.setText("UBC"+tournamentList.get(position).getRegular_price());
        holder.txt_sale_price.setText("UBC"+tournamentList.get(position).getSale_price());

        // With regular 500 and an empty sale, the sale slot shows UBC500 and the regular price is
        // hidden, overwriting the setText two lines up. With regular 500 and sale 400, the row
        // shows UBC400 beside a struck-through UBC500.
        if(tournamentList.get(position).getSale_price().equals(""))
        {
            holder.txt_sale_price.setText("UBC"+tournamentList.get(position).getRegular_price());
            holder.txt_reg_price.setVisibility(View.GONE);
        }else{
            holder.txt_reg_price.setVisibility(View.VISIBLE);
            holder.txt_reg_price.setPaintFlags(holder.txt_reg_price.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.rlJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row's current position in the adapter.
                int currentPosition = holder.getAdapterPosition();
                // The position is read at tap time, so a row shifted by addItem or deleteItem
                // after binding reports its new index. NO_POSITION, seen while the row is being
                // removed or is waiting for layout, is ignored.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    joinNowClick.onJoinNowClick(currentPosition);
                }  }
        });
    }


    /**
     * index must lie between 0 and the list size inclusive, or ArrayList throws
     * IndexOutOfBoundsException before any notification is sent.
     */
    public void addItem(RedeemModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // remove(int) takes an index, not an object, and an index outside the list throws before
        // notifyItemRemoved runs.
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    public interface MyTournamentClickListener {
        void onItemClick(int position, View v);
    }

    private void loadImage(NetworkImageView imageView, String url) {
        // The URL must be non-null. An empty URL makes no request and clears the image the view had.
        if (url.equals("")) {
            imageView.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }

        // The default and error images are set before setImageUrl, so this request shows the
        // placeholder while loading and again if loading fails.
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageView.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        imageView.setErrorImageResId(R.drawable.default_game_tournament_icon);
        imageView.setImageUrl(url, mImageLoader);
    }
}
