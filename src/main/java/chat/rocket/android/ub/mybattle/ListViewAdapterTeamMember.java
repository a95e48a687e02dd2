/*
 * Shows one editable row per player slot in a ListView. Each row is labelled "Player N", fills its
 * field from the string at the same index of the value list, and reports taps on its edit button.
 * The constructor casts the given activity to EditClick and fails at once if the cast fails.
 * getView then sends the tapped row's position, as a string, to that callback. The row count comes
 * from the model list but the text comes from the value list, so the two must be indexed alike.
 */
package chat.rocket.android.ub.mybattle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import chat.rocket.android.R;
import chat.rocket.android.ub.profile.PlatformIdModel;
import chat.rocket.android.ub.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapterTeamMember extends BaseAdapter {
    // Declare Variables

    Context mContext;
    LayoutInflater inflater;
    /**
     * Sets the row count and backs getItem, so it decides how many rows are built.
     */
    private List<PlatformIdModel> worldpopulationlist = null;
    private final ArrayList<String> networklist;
    /**
     * Read by position in getView, so it must hold at least as many entries as
     * worldpopulationlist, or binding a row throws IndexOutOfBoundsException.
     */
    private final ArrayList<String> valuelist;
    /**
     * A separate list filled with the same elements at construction, so later adds or removes on
     * the caller's list do not reach it.
     */
    private final ArrayList<PlatformIdModel> arraylist;
    EditClick mCallback;

    public interface EditClick {
        void editClick(String pos);
    }


    public ListViewAdapterTeamMember(Context context, List<PlatformIdModel> worldpopulationlist, ArrayList<String> networkList, ArrayList<String> arrayList, final Activity activity) {
        mContext = context;
        this.worldpopulationlist = worldpopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.networklist = networkList;
        this.valuelist = arrayList;
        this.arraylist = new ArrayList<>();
        arraylist.addAll(worldpopulationlist);
        try {
            // Each adapter sends its clicks to the activity it was built with.
            mCallback = (EditClick) activity;
        } catch (ClassCastException e) {
            Log.d("check", "Exception in click");
            // Rethrows with the context in the message, so an activity without EditClick fails
            // when the adapter is built rather than on the first tap.
            throw new ClassCastException(context.toString() + " must implement textEntered");
        }

    }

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
        // The id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.network_id_unit_row, null);

            holder.networkName = (TextView) view.findViewById(R.id.txt_network_name);
            holder.networkValue = (TextView) view.findViewById(R.id.txt_network);
            holder.btnEdit = (Button) view.findViewById(R.id.btn_edit);
            Utility.setFont(holder.networkName, mContext);
            // The tag is set only when a row is first inflated, so it keeps the position that row
            // was created for even after the view is reused.
            holder.networkValue.setTag(position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Re-set on every bind, so the listener captures the position the view now shows rather
        // than the one it was inflated for.
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("check", "chat click" + position);
                // Sends the position as a decimal string, so a tap on the third row sends "2".
                mCallback.editClick("" + position);
            }
        });

        // Labels are one-based: position 0 shows "Player 1".
        holder.networkName.setText("Player " + (position + 1));

        holder.networkValue.setText(valuelist.get(position));
        holder.networkValue.setHint("Player " + (position + 1) + " UID");
        Utility.setFont(holder.networkValue, mContext);

        int viewPosition = (int) holder.networkValue.getTag();
        // The field's view id becomes the position read back from its tag at inflation.
        holder.networkValue.setId(viewPosition);


        return view;
    }

}
