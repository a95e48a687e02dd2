/*
 * Turns a list of bonus-cash entries into striped rows of the wallet_detail_item layout.
 * onCreateViewHolder inflates a row, and DataObjectHolder looks up its views once and sends taps
 * to whatever listener the adapter holds at that moment. onBindViewHolder fills the texts, sets
 * the background by position parity and uses the entry's remark to choose the sign, the amount and
 * the label. The adapter keeps the caller's list object itself, so changes made to that list
 * elsewhere appear at the next bind or count.
 */
package chat.rocket.android.ub.wallet;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class BonusRecyclerViewAdapter extends RecyclerView.Adapter<BonusRecyclerViewAdapter.DataObjectHolder> {
    /**
     * Tag for the log line written each time a row holder is built.
     */
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The constructor stores the caller's list object here without copying it;
     * WalletHistoryFragment fills that same object after creating this adapter, and getItemCount
     * reads its current size.
     */
    private ArrayList<BonusModelClass> tournamentList;
    /**
     * Each adapter keeps its own listener, so row taps go to the one set on this adapter.
     */
    private BonusRecyclerViewAdapter.MyClickListener myClickListener;
    /**
     * Used only by loadImage, to reach the shared Volley image loader.
     */
    Context mContext;

    /**
     * Replaces any earlier listener; passing null is allowed, because onClick checks for null
     * before forwarding a tap.
     */
    public void setOnItemClickListener(BonusRecyclerViewAdapter.MyClickListener myClickListener) {

        this.myClickListener = myClickListener;
    }


    /**
     * Non-static so that onClick reads the adapter's listener field when the tap happens, which
     * means a listener set after rows exist still receives taps.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtDescription, txtCredit, txtDebit, txtPlusMInus, txtDateTime, txtAmount, txtCrDE;
        RelativeLayout rlContainer;

        /**
         * Finds all seven texts and the container once for each inflated row, so binding does no
         * view lookups, and registers the holder as the click handler for the whole row.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            txtDescription = (TextView) itemView
                    .findViewById(R.id.txt_description);
            txtCredit = (TextView) itemView
                    .findViewById(R.id.txt_credit);
            txtDebit = (TextView) itemView
                    .findViewById(R.id.txt_debit);
            txtPlusMInus = (TextView) itemView
                    .findViewById(R.id.txt_plus_minus);
            txtDateTime = (TextView) itemView
                    .findViewById(R.id.txt_date_time);
            txtAmount = (TextView) itemView
                    .findViewById(R.id.txt_amount);

            txtCrDE = (TextView) itemView
                    .findViewById(R.id.txt_credit_debit);

            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored; otherwise the listener gets the holder's
            // current position and the tapped row view.
            if (myClickListener != null) {
                myClickListener.onItemClick(getPosition(), v);
            }
        }
    }

    /**
     * Keeps the list by reference, so the caller and addItem or deleteItem all change the same
     * rows.
     */
    public BonusRecyclerViewAdapter(ArrayList<BonusModelClass> myDataset, Context context) {
        this.tournamentList = myDataset;
        this.mContext = context;
    }

    @Override
    public BonusRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the item root's layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_detail_item, parent, false);

        BonusRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new BonusRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(BonusRecyclerViewAdapter.DataObjectHolder holder, int position) {

        // Prefixing with an empty string turns any getter result into text, and a null result
        // shows as the word "null" instead of throwing.
        holder.txtDescription.setText("" + tournamentList.get(position).getDescription());
        holder.txtCredit.setText("" + tournamentList.get(position).getCredit());
        holder.txtDebit.setText("" + tournamentList.get(position).getDebit());
        holder.txtDateTime.setText(tournamentList.get(position).getDate() + " " + tournamentList.get(position).getTime());


        // Stripes come from the position at bind time: positions 0, 2 and 4 are white, and 1, 3
        // and 5 use the other color.
        if (position % 2 == 0) {
            holder.rlContainer.setBackgroundResource(R.color.white);
        } else {
            holder.rlContainer.setBackgroundResource(R.color.list_view_item_old_color);
        }


        // Only the exact lowercase text "debit" selects the minus branch; "credit", "Debit" or any
        // other remark shows plus and the credit amount. getRemark must not return null.
        if (tournamentList.get(position).getRemark().equals("debit")) {
            holder.txtPlusMInus.setText("-");
            holder.txtAmount.setText("" + tournamentList.get(position).getDebit());
            holder.txtCrDE.setText("DEBIT");
        } else {
            holder.txtPlusMInus.setText("+");
            holder.txtAmount.setText("" + tournamentList.get(position).getCredit());
            holder.txtCrDE.setText("CREDIT");
        }


    }

    /**
     * Inserts at index and notifies that same index.
     */
    public void addItem(BonusModelClass dataObj, int index) {
        // index must be between 0 and the current size, or ArrayList throws before the
        // RecyclerView is notified.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must be between 0 and size minus 1; the item is removed before notifying, so the
     * RecyclerView sees the new size.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list each time, so rows added to it by the fragment are counted.
        return tournamentList.size();
    }

    /**
     * Receives the tapped row's position and its view.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }


    /**
     * imgUrl must not be null, because equals is called on it; an empty URL returns without
     * touching the view, and any other URL is fetched with a share icon while loading and an alert
     * icon on error.
     */
    private void loadImage(NetworkImageView imageView, String imgUrl) {
        if (imgUrl.equals("")) {
            return;
        }
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext)
                .getImageLoader();

        imageLoader.get(imgUrl, ImageLoader.getImageListener(imageView,
                R.drawable.ic_menu_share, android.R.drawable.ic_dialog_alert));
        imageView.setImageUrl(imgUrl, imageLoader);

    }

}
