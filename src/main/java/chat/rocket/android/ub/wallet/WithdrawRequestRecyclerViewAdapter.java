/*
 * Turns each WalletWithdrawRequestModel into one list row showing the id, rupee amount, mode, a
 * colored status label, the request date and the discard reason, with a cancel button only on
 * pending requests. It keeps the list the fragment passed in rather than a copy, so once notified
 * the rows show the fragment's clears and refills. Cancel taps go out through CancelClick with the
 * row's current adapter position, while taps on the row itself go to the MyClickListener set after
 * construction. Dates come from getDateCurrentTimeZone, which turns seconds into local wall-clock
 * text.
 */
package chat.rocket.android.ub.wallet;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class WithdrawRequestRecyclerViewAdapter extends RecyclerView
        .Adapter<WithdrawRequestRecyclerViewAdapter
        .DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The same list object as the fragment's walletWithdrawRequestList; addItem and deleteItem
     * change it in place.
     */
    private ArrayList<WalletWithdrawRequestModel> tournamentList;
    private MyClickListener myClickListener;
    Context mContext;
    /**
     * The constructor accepts only WalletWithdrawRequestFragment, which implements this interface.
     */
    CancelClick cancelClick;

    /**
     * The position passed in is an index into the shared list.
     */
    public interface CancelClick{
        void onCancelClick(int position);
    }
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txt_id,txt_date,txt_amount,txt_status;
        TextView txt_mode,txt_reason;
        Button btn_cancel;
        RelativeLayout rlContainer;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_id=itemView.findViewById(R.id.txt_id);
            txt_date=itemView.findViewById(R.id.txt_date);
            txt_amount=itemView.findViewById(R.id.txt_amount);
            txt_status=itemView.findViewById(R.id.txt_status);
            txt_mode=itemView.findViewById(R.id.txt_mode);
            txt_reason=itemView.findViewById(R.id.txt_reason);
            btn_cancel=itemView.findViewById(R.id.btn_cancel);
            rlContainer=itemView.findViewById(R.id.rl_container);

            Log.i(LOG_TAG, "Adding Listener");
            // The whole row is clickable; the cancel button gets its own listener in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // myClickListener is called without a check, so it must be set before a row is tapped;
            // the fragment sets one right after creating the adapter.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public WithdrawRequestRecyclerViewAdapter(ArrayList<WalletWithdrawRequestModel> tournamentList, Context mContext, WalletWithdrawRequestFragment cancelClick) {
        this.tournamentList= tournamentList;
        this.mContext = mContext;
        this.cancelClick=cancelClick;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.withdrawl_request_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        holder.txt_id.setText("ID - #"+tournamentList.get(position).getId());
        holder.txt_amount.setText("₹"+tournamentList.get(position).getAmount());
        holder.txt_mode.setText("Mode - "+tournamentList.get(position).getWithdraw_mode());

        holder.txt_status.setText(tournamentList.get(position).getStatus());
        // Known server values get a label and a color: "canceled" and "discarded" red, "complete"
        // green, "pending" dark yellow. Any other status keeps the raw text set above, and its
        // color stays whatever the recycled view last had.
        if(tournamentList.get(position).getStatus().equals("canceled")){
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txt_status.setText("Cancelled");
        }else if(tournamentList.get(position).getStatus().equals("discarded")) {
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txt_status.setText("Discarded");
        }else if(tournamentList.get(position).getStatus().equals("complete")){
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.txt_status.setText("Completed");
        }else if(tournamentList.get(position).getStatus().equals("pending")){
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.dark_yellow));
            holder.txt_status.setText("Pending");
        }

        // reqtime must be a whole-number string, or parseLong throws here during binding.
        String date = getDateCurrentTimeZone(Long.parseLong(tournamentList.get(position).getReqtime()));;
        holder.txt_date.setText(date);

        // The literal text "null" is what the fragment's getString stores for a JSON null.
        // INVISIBLE keeps the mode line's space in the layout.
        if(tournamentList.get(position).getWithdraw_mode().equals("null")){
            holder.txt_mode.setVisibility(View.INVISIBLE);
        }else {
            holder.txt_mode.setVisibility(View.VISIBLE);
        }

        holder.txt_reason.setText("Reason:-"+tournamentList.get(position).getReason_to_discard());
        // The label text is set first, then hidden when the server sent no reason.
        if(tournamentList.get(position).getReason_to_discard().equals("null")){
            holder.txt_reason.setVisibility(View.INVISIBLE);
        }else {
            holder.txt_reason.setVisibility(View.VISIBLE);
        }

        // Only pending requests can be cancelled from the list; for other statuses GONE removes
        // the button's space as well.
        if(tournamentList.get(position).getStatus().equals("pending")){
            holder.btn_cancel.setVisibility(View.VISIBLE);
        }else {
            holder.btn_cancel.setVisibility(View.GONE);
        }

        // Backgrounds alternate by position: even rows are white and odd rows use the other list
        // color.
        if(position % 2 == 0){
            holder.rlContainer.setBackgroundResource(R.color.white);
        }else{
            holder.rlContainer.setBackgroundResource(R.color.list_view_item_old_color);
        }

        // A new listener is set on each bind, replacing the one left from the view's previous row.
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the position at click time rather than using the bound one, so a row that
                // has moved since binding reports its current index. NO_POSITION, such as while
                // the row is being removed, sends nothing.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    cancelClick.onCancelClick(currentPosition);
                }
            }
        });

    }

    /**
     * Inserts into the shared list and animates only that row; index must lie between 0 and the
     * current size.
     */
    public void addItem(WalletWithdrawRequestModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes one row from the shared list; index must lie inside the list.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    // load image to image view
    private void loadImage(NetworkImageView imageView, String imageUrl) {

        if (imageUrl.equals(""))
            return;

        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext)
                .getImageLoader();

        imageLoader.get(imageUrl, ImageLoader.getImageListener(imageView,
                R.drawable.ic_menu_share, android.R.drawable
                        .ic_dialog_alert));
        imageView.setImageUrl(imageUrl, imageLoader);
    }
    /**
     * Formats a timestamp given in seconds as local wall-clock text. The zone offset is added to
     * the instant and the result is formatted in GMT, which prints local time: with a +5:30 zone,
     * 0 seconds becomes 19,800,000 ms and prints as 05:30 AM. Any exception yields an empty
     * string.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try{
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            // The doubled quote prints one apostrophe before the two-digit year.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM ''yy, hh:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date currentTimeZone = calendar.getTime();
            return sdf.format(currentTimeZone);
        }catch (Exception e) {
        }
        return "";
    }

}
