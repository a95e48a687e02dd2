/*
 * Lists brackets as rows labelled by position, "Bracket 1", "Bracket 2" and so on, or "Final
 * Bracket" when is_final is "true". Each row's view holder catches taps and forwards the row
 * position to the listener set through setOnItemClickListener. The adapter keeps the list it was
 * given rather than a copy, so addItem and deleteItem change the caller's list too and then notify
 * RecyclerView of the insertion or removal.
 */
package chat.rocket.android.ub.tournaments;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class BrackrtRecyclerViewAdapter extends RecyclerView
        .Adapter<BrackrtRecyclerViewAdapter
        .DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";

    private final ArrayList<BracketModel> brackettList;
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyClickListener myClickListener;
    Activity mContext;

    public BrackrtRecyclerViewAdapter(ArrayList<BracketModel> brackettList, Activity mContext) {
        this.brackettList = brackettList;
        this.mContext=mContext;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View
            .OnClickListener {
        TextView txtTitle;



        public DataObjectHolder(View itemView) {
            super(itemView);
            txtTitle=itemView.findViewById(R.id.txt_name);




            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap before setOnItemClickListener has run would dereference a null listener.
            // getPosition gives the holder's current position, which the fragment uses to index
            // its list.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bracket_unit_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        holder.txtTitle.setText("Bracket "+(position+1));

        // getIs_final must not be null. The check runs after the default label is set, so a final
        // bracket replaces it.
        if(brackettList.get(position).getIs_final().equals("true")){
            holder.txtTitle.setText("Final Bracket ");
        }



    }

    /**
     * index may range from 0 to the list size; outside that range the list throws.
     */
    public void addItem(BracketModel dataObj, int index) {
        brackettList.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        brackettList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return brackettList.size();
    }

    /**
     * An empty URL leaves the view untouched. Otherwise the image loads through
     * CustomVolleyRequest's ImageLoader, showing ic_menu_share while loading and the system alert
     * icon on error.
     */
    private void loadImage(NetworkImageView imageview, String imageUrl) {
        if (imageUrl.equals("")) {
            return;
        }

        ImageLoader mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        mImageLoader
                .get(imageUrl,
                        ImageLoader.getImageListener(imageview,
                                R.drawable.ic_menu_share, android.R.drawable
                                        .ic_dialog_alert
                        ));
        imageview.setImageUrl(imageUrl, mImageLoader);


    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
