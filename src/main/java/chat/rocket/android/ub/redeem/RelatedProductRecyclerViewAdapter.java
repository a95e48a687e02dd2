/*
 * Shows a list of related RedeemModel products in RecyclerView rows, filled the same way as the
 * redeem list but inflated from the related-product row layout. onBindViewHolder fills each row
 * from the list that addItem and deleteItem also edit, and it tells the view which position
 * changed. A row tap goes to this instance's own MyTournamentClickListener through the inner
 * holder class. A join-now tap goes to the host Activity, which must implement JoinNowClick.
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

public class RelatedProductRecyclerViewAdapter extends RecyclerView.Adapter<RelatedProductRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * This holds the caller's list by reference, so edits made to it outside addItem and
     * deleteItem are never announced to the RecyclerView.
     */
    private final ArrayList<RedeemModel> tournamentList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyTournamentClickListener myClickListener;
    Activity mContext;
    JoinNowClick joinNowClick;

    /**
     * The holder is an inner, non-static class, so each holder reads the myClickListener field of
     * the adapter that created it.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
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
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This throws NullPointerException if setOnItemClickListener was never called on this
            // adapter instance.
            myClickListener.onItemClick(this.getPosition(), view);
        }

    }

    public interface JoinNowClick {
        void onJoinNowClick(int position);
    }

    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public RelatedProductRecyclerViewAdapter(ArrayList<RedeemModel> myDataset, Activity context) {
        tournamentList = myDataset;
        mContext = context;
        // Constructing the adapter with an Activity that does not implement JoinNowClick fails
        // here with ClassCastException.
        joinNowClick = (JoinNowClick) mContext;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.related_product_recycler_view_item, parent, false);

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
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // An empty sale price hides txtID, and a null sale price would throw here, since equals is
        // called on it.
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

        // With regular 1200 and an empty sale, the sale slot shows UBC1200 and the regular price
        // is hidden. With regular 1200 and sale 999, the row shows UBC999 next to a struck-through
        // UBC1200.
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
                // Sends the row's current position in the adapter.
                int currentPosition = holder.getAdapterPosition();
                // The current adapter position is used instead of the bound position, so taps stay
                // correct after inserts or removals made since binding. A NO_POSITION result, seen
                // during removal or pending layout, sends nothing.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    joinNowClick.onJoinNowClick(currentPosition);
                }  }
        });
    }


    public void addItem(RedeemModel dataObj, int index) {
        // index must be between 0 and the list size inclusive, or ArrayList throws
        // IndexOutOfBoundsException and the view is not notified.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // This is the index overload of remove, and an out-of-range index throws before
        // notifyItemRemoved.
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
        // The URL must be non-null. An empty URL skips loading and clears the image the view had.
        if (url.equals("")) {
            imageView.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }

        // The placeholder is set as both the default and the error image before setImageUrl, so it
        // shows during loading and after a failed request.
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageView.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        imageView.setErrorImageResId(R.drawable.default_game_tournament_icon);
        imageView.setImageUrl(url, mImageLoader);
    }
}
