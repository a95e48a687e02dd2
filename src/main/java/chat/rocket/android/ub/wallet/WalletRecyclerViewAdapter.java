/*
 * Turns a list of wallet transactions into striped rows of the wallet_detail_item layout, the same
 * row layout used for bonus entries. onCreateViewHolder inflates a row, and DataObjectHolder
 * caches its views and passes taps to the listener set through setOnItemClickListener.
 * onBindViewHolder fills the description, amounts and timestamp, alternates the background by
 * position and uses the remark to choose the sign, the amount and the label. The constructor keeps
 * the caller's list object, so the fragment's later parsing into that list sets what is shown.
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

public class WalletRecyclerViewAdapter extends RecyclerView.Adapter<WalletRecyclerViewAdapter.DataObjectHolder> {
    /**
     * Tag for the log line written whenever a row holder is created.
     */
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The same list object that WalletHistoryFragment clears and refills; getItemCount and binding
     * always read its current contents.
     */
    private ArrayList<WalletModelClass> tournamentList;
    /**
     * Each adapter keeps its own listener, so row taps go to the one set on this adapter.
     */
    private WalletRecyclerViewAdapter.MyClickListener myClickListener;
    /**
     * Needed only by loadImage, to get the shared Volley image loader.
     */
    Context mContext;

    /**
     * Overwrites any earlier listener; a listener must be set before any row can be tapped,
     * because onClick calls it directly.
     */
    public void setOnItemClickListener(WalletRecyclerViewAdapter.MyClickListener myClickListener) {

        this.myClickListener = myClickListener;
    }


    /**
     * An inner class so that onClick reads the adapter's current listener when each tap happens.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtDescription, txtCredit, txtDebit, txtPlusMInus, txtDateTime, txtAmount, txtCrDE;
        RelativeLayout rlContainer;

        /**
         * Looks up the row's seven texts and its container once, then makes the holder the click
         * handler for the whole row.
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
            // There is no null check here, so tapping before setOnItemClickListener throws;
            // WalletHistoryFragment sets a listener that does nothing.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    /**
     * Stores the given list without copying it, so addItem, deleteItem and the caller all work on
     * one set of rows.
     */
    public WalletRecyclerViewAdapter(ArrayList<WalletModelClass> myDataset, Context context) {
        this.tournamentList = myDataset;
        this.mContext = context;
    }

    @Override
    public WalletRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                         int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_detail_item, parent, false);

        WalletRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new WalletRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(WalletRecyclerViewAdapter.DataObjectHolder holder, int position) {

        // The empty-string prefix turns int amounts or a null value into text, and a null value
        // shows as the word "null".
        holder.txtDescription.setText("" + tournamentList.get(position).getDescription());
        holder.txtCredit.setText("" + tournamentList.get(position).getCredit());
        holder.txtDebit.setText("" + tournamentList.get(position).getDebit());
        holder.txtDateTime.setText(tournamentList.get(position).getDate() + " " + tournamentList.get(position).getTime());


        // Even positions are white and odd positions use the other color, so rows 0, 1 and 2 go
        // white, shaded, white.
        if (position % 2 == 0) {
            holder.rlContainer.setBackgroundResource(R.color.white);
        } else {
            holder.rlContainer.setBackgroundResource(R.color.list_view_item_old_color);
        }


        // Only a remark of exactly "debit" shows the minus sign and the debit amount; every other
        // remark, including "credit", shows plus and the credit amount. The remark must not be
        // null.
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
    public void addItem(WalletModelClass dataObj, int index) {
        // index must lie between 0 and the list size, or ArrayList throws before any notification
        // is sent.
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // index must lie between 0 and size minus 1; the list changes first, so the RecyclerView
        // sees the reduced count.
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so rows the fragment has added are included.
        return tournamentList.size();
    }

    /**
     * Receives the tapped row's position and its view.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }


    /**
     * Calls equals on imgUrl, so the URL must not be null; an empty URL leaves the view unchanged,
     * and any other URL loads with a share icon as the placeholder and an alert icon on error.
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
