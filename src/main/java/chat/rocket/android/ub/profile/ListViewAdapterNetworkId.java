/*
 * Binds a list of PlatformIdModel entries to rows that show a network name, its id value and an
 * edit button. Names and hints come from the model list, while the shown values come from the
 * parallel valuelist at the same index, so valuelist must hold at least as many entries as the
 * model list. Edit taps are passed to the hosting fragment through the EditClick interface.
 */
package chat.rocket.android.ub.profile;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import chat.rocket.android.R;
import chat.rocket.android.ub.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapterNetworkId extends BaseAdapter{
    Context mContext;
    LayoutInflater inflater;
    private List<PlatformIdModel> worldpopulationlist = null;
    /**
     * Copy of the models taken in the constructor; later changes to the caller's list do not reach
     * it.
     */
    private final ArrayList<PlatformIdModel> arraylist;
    private final ArrayList<String> networklist;
    private final ArrayList<String> valuelist;


    EditClick mCallback;

    public ListViewAdapterNetworkId(Context context, List<PlatformIdModel> worldpopulationlist,
                                    ArrayList<String> net_arrayList, ArrayList<String> cid_arrayList,Fragment fragment) {
        mContext = context;
        this.worldpopulationlist = worldpopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.networklist = net_arrayList;
        this.valuelist = cid_arrayList;
        this.arraylist = new ArrayList<PlatformIdModel>();
        this.arraylist.addAll(worldpopulationlist);
        // The fragment must implement EditClick, or the constructor fails with a
        // ClassCastException whose message names the context.
        try {
            mCallback = (EditClick) fragment;
        } catch (ClassCastException e) {
            Log.d("check","Exception in click");
            throw new ClassCastException(context.toString() + " must implement textEntered");
        }
    }

    /**
     * Stored as the row's tag so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        TextView networkName;
        TextView networkValue;
        Button btnEdit;
    }

    @Override
    public int getCount() {
        return worldpopulationlist.size();
    }

    @Override
    public PlatformIdModel getItem(int position) {
        return worldpopulationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.network_id_unit_row, null);
            // Locate the views in the row layout
            holder.networkName = (TextView) view.findViewById(R.id.txt_network_name);
            holder.networkValue = (TextView) view.findViewById(R.id.txt_network);
            holder.btnEdit = (Button) view.findViewById(R.id.btn_edit);
            Utility.setFont(holder.networkName,mContext);
            // Store the position as the value view's tag
            holder.networkValue.setTag(position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is set again on every bind so a recycled row reports its current position,
        // passed as a string such as "2".
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("check","chat click"+position);
                mCallback.editClick(""+position);
            }
        });
        // Set the results into TextViews
        holder.networkName.setText(worldpopulationlist.get(position).getNetwork());
        holder.networkValue.setText(valuelist.get(position));
        // The hint shows when the value is empty and reads as the network name followed by " UID".
        holder.networkValue.setHint(worldpopulationlist.get(position).getNetwork()+" UID");
        Utility.setFont(holder.networkValue,mContext);
        // Each value view gets its row index as its view id through this tag round trip; for
        // example, row 3 gets id 3.
        holder.networkValue.setTag(position);
        int ID = (Integer) holder.networkValue.getTag();
        holder.networkValue.setId(ID);

        return view;
    }
    public interface EditClick{
        public void editClick(String position);
    }
}
