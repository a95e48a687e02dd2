/*
 * Shows clan members in a list. Each row shows the name, the username as "( @name )", the network
 * ID in a read-only field and a checkbox that mirrors the model's checked flag. Rows are reused
 * through a ClanMemberListModelHolder kept as the view's tag.
 */
package chat.rocket.android.ub.tournaments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import chat.rocket.android.R;
import chat.rocket.android.ub.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class ClanMemberListViewAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * The caller's list, held by reference; getCount, getItem and getView all read it, so changes
     * to it show after notifyDataSetChanged.
     */
    private List<ClanMemberModel> worldpopulationlist = null;
    /**
     * A separate copy of the list's entries taken at construction, so later additions or removals
     * in the caller's list do not change it.
     */
    private final ArrayList<ClanMemberModel> arraylist;


    public ClanMemberListViewAdapter(Context context, List<ClanMemberModel> worldpopulationlist) {
        mContext = context;
        this.worldpopulationlist = worldpopulationlist;
        inflater = LayoutInflater.from(mContext);
        arraylist = new ArrayList<ClanMemberModel>();
        arraylist.addAll(worldpopulationlist);
    }

    @Override
    public int getCount() {
        return worldpopulationlist.size();
    }

    @Override
    public ClanMemberModel getItem(int position) {
        return worldpopulationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView name;
        CheckBox mChk;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ClanMemberListModelHolder rowHolder;

        // The row's views are looked up once when it is inflated; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {

            rowHolder = new ClanMemberListModelHolder();

            convertView = inflater.inflate(R.layout.clan_member_to_joinsimplerow, null);


            rowHolder.setTextViewname((TextView) convertView.findViewById(R.id.tv_list_item));
            rowHolder.setTextViewusername((TextView) convertView.findViewById(R.id.tv_username));
            rowHolder.setEtNetworkId((EditText) convertView.findViewById(R.id.et_network_id));
            rowHolder.setCheckBox((CheckBox) convertView.findViewById(R.id.checkbox_list_item));

            convertView.setTag(rowHolder);

        } else {
            rowHolder = (ClanMemberListModelHolder) convertView.getTag();
        }

        rowHolder.getTextViewname().setText(worldpopulationlist.get(position).getName());
        Utility.setFont(rowHolder.getTextViewname(), mContext);

        rowHolder.getTextViewusername().setText("( @"+worldpopulationlist.get(position).getUsername()+" )");
        Utility.setFont(rowHolder.getTextViewusername(), mContext);

        // String concatenation turns the network ID into text whatever its type; a null value
        // shows as "null".
        rowHolder.getEtNetworkId().setText(""+worldpopulationlist.get(position).getNetworkId());
        Utility.setFont(rowHolder.getEtNetworkId(), mContext);

        // The field only displays the ID; without focus or clicks it cannot be edited from the
        // row.
        rowHolder.getEtNetworkId().setFocusable(false);
        rowHolder.getEtNetworkId().setClickable(false);

        // Set on every bind so a recycled row does not keep the previous member's check state.
        rowHolder.getCheckBox().setChecked(worldpopulationlist.get(position).isChecked());

        return convertView;
    }

}
