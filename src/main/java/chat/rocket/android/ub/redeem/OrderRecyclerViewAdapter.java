/*
 * Binds a list of redeem orders to recycler rows, each showing the product image, order id, cost,
 * product, game, network id, capitalized status and time. The list is held by reference, so the
 * hosting Activity and this adapter read and change the same orders. Row buttons report through
 * two callbacks that the Activity must implement, since the constructor casts it to both; an
 * optional third listener receives whole-row clicks. At bind time, each order's open/close flag
 * decides whether its lower details and its cancel button appear.
 */
package chat.rocket.android.ub.redeem;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class OrderRecyclerViewAdapter extends RecyclerView.Adapter<OrderRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyTournamentClickListener myClickListener;
    /**
     * Stored as given, not copied, so addItem and deleteItem change the caller's list too, and
     * every bind reads from it by adapter position.
     */
    private final ArrayList<OrderModel> tournamentList;
    Activity mContext;
    JoinNowClick joinNowClick;
    CancelClick cancelClick;

    /**
     * The context must implement both JoinNowClick and CancelClick, or these casts throw
     * ClassCastException before any row is built.
     */
    public OrderRecyclerViewAdapter(ArrayList<OrderModel> tournamentList1, Activity context) {
        this.tournamentList = tournamentList1;
        this.mContext = context;
        this.joinNowClick = (JoinNowClick) context;
        this.cancelClick = (CancelClick) context;
    }


    public void setOnItemClickListener(MyTournamentClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_recycler_view_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * Takes seconds since the epoch and returns the two-digit day of the month in the device's
     * default time zone, such as "07".
     */
    private  String date(long timestamp) {

        Date date = new Date(timestamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("dd"); // the format of your date
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Uses the same conversion as date but returns the two-digit month, such as "03" for March.
     */
    private  String month(long timestamp) {
        Date date = new Date(timestamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("MM"); // the format of your date
        String formattedDate = sdf.format(date);
        return formattedDate;
    }
    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        loadImage(holder.imgPlatfrom, tournamentList.get(position).getProductImage());

        holder.txt_orderid.setText("#"+tournamentList.get(position).getId());
        holder.txt_cost.setText("UBC "+tournamentList.get(position).getAmount());
        holder.txt_item.setText(""+tournamentList.get(position).getProductName());
        holder.txt_game.setText(""+tournamentList.get(position).getGame());
        holder.txt_gameid.setText(""+tournamentList.get(position).getNetworkid());
        // The raw status is shown first so it stays on screen if the capitalizing step below
        // throws.
        holder.txt_status.setText(""+tournamentList.get(position).getStatus());

        // Capitalize the first letter of the status
        String status = tournamentList.get(position).getStatus();
        // An empty status makes substring(0, 1) throw, and the catch leaves the raw text set
        // above; "accepted" becomes "Accepted".
        try{
            String firstWord = status.substring(0, 1);
            String nextWord = status.substring(1);
            String caps = firstWord.toUpperCase()+nextWord;
            holder.txt_status.setText(""+caps);
        }catch (Exception e){

        }

        holder.txt_date.setText(""+tournamentList.get(position).getTime());

        // There are three cases: "close" hides the details and cancel, "open" shows the details
        // and offers cancel only for status "accepted", and any other value hides both. Each case
        // sets both views because a recycled holder keeps the visibility left by its previous row.
        if (tournamentList.get(position).getOpenClose().equals("close")) {
            holder.ll_data_lower.setVisibility(View.GONE);
            holder.rl_cancel.setVisibility(View.GONE);

        } else if (tournamentList.get(position).getOpenClose().equals("open")) {
            holder.ll_data_lower.setVisibility(View.VISIBLE);

            if (tournamentList.get(position).getStatus().equals("accepted")){
                holder.rl_cancel.setVisibility(View.VISIBLE);
            }else{
                holder.rl_cancel.setVisibility(View.GONE);
            }

        } else {
            holder.ll_data_lower.setVisibility(View.GONE);
            holder.rl_cancel.setVisibility(View.GONE);
        }
        

        // Listeners are set again on every bind because holders are recycled. The clicks report
        // the row's current position.
        holder.rlJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the row is being removed or a data
                // change is not yet laid out, so the click is dropped rather than passing -1 to
                // the callbacks.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    joinNowClick.onJoinNowClick(currentPosition);
                }
            }
        });

        holder.rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    cancelClick.onCancelClick(currentPosition);
                }
            }
        });
    }

    /**
     * index must lie in 0..size or ArrayList throws; notifyItemInserted animates only the new row.
     */
    public void addItem(OrderModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes by int position (0..size-1), not by object; notifyItemRemoved shifts the later rows
     * without rebinding all of them.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }


    /**
     * An empty URL clears the view, and a null URL throws on equals. The same placeholder is
     * used while loading and on failure.
     */
    private void loadImage(NetworkImageView imgPlatfrom, String url) {
        if (url.equals("")) {
            imgPlatfrom.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
            return;
        }
        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();

        imgPlatfrom.setDefaultImageResId(R.drawable.default_game_tournament_icon);
        imgPlatfrom.setErrorImageResId(R.drawable.default_game_tournament_icon);

        imgPlatfrom.setImageUrl(url, mImageLoader);
    }

    public interface MyTournamentClickListener {
        void onItemClick(int position, View v);
    }

    public interface JoinNowClick {
        void onJoinNowClick(int position);
    }

    public interface CancelClick {
        void onCancelClick(int position);
    }

    /**
     * Looks up each row view once at creation so binds only set values; the whole row is the
     * target for the row-click listener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txt_cost, txt_item, txt_game, txt_gameid, txt_status, txt_date, txt_orderid;

        NetworkImageView imgPlatfrom;
        RelativeLayout rlJoinNow, rl_cancel;
        LinearLayout ll_data_lower;

        public DataObjectHolder(View itemView) {
            super(itemView);

            imgPlatfrom = (NetworkImageView) itemView.findViewById(R.id.img_game);

            txt_cost = (TextView) itemView.findViewById(R.id.txt_cost);
            txt_orderid = (TextView) itemView.findViewById(R.id.txt_orderid);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_game = (TextView) itemView.findViewById(R.id.txt_game);
            txt_gameid = (TextView) itemView.findViewById(R.id.txt_gameid);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            txt_item = (TextView) itemView.findViewById(R.id.txt_item);
            rlJoinNow = (RelativeLayout) itemView.findViewById(R.id.rl_join_now);
            rl_cancel = (RelativeLayout) itemView.findViewById(R.id.rl_cancel);
            ll_data_lower = (LinearLayout) itemView.findViewById(R.id.ll_data_lower);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // myClickListener is read at click time, so a listener set after the holders exist
            // still takes effect.
            myClickListener.onItemClick(getPosition(), v);
        }

    }

    /**
     * Takes seconds, shifts the instant by the default zone's offset at that time, then formats in
     * GMT, so the printed fields show local wall time. For 0 in a UTC+5:30 zone it adds 19,800,000
     * ms and prints "Thu, 01 Jan 05:30 AM" in an English locale. Any exception returns an empty
     * string.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();

            calendar.setTimeInMillis(timestamp * 1000);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM hh:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date currenTimeZone = calendar.getTime();
            return sdf.format(currenTimeZone);
        } catch (Exception e) {
        }
        return "";
    }
}
