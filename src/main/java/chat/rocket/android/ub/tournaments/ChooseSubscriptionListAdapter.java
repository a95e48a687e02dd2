/*
 * Shows subscription packs as a single-choice list in which each row has days, tournaments, price
 * and a radio button. Tapping any of these four views reads the row position stored in the view's
 * tag, records it as selectedPosition and redraws the list, so only that row's radio stays
 * checked. getSelectedItem returns the chosen pack, or null when nothing is chosen, and
 * deleteSelectedPosition removes that pack and clears the selection.
 */
package chat.rocket.android.ub.tournaments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import chat.rocket.android.R;

import java.util.ArrayList;

public class ChooseSubscriptionListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<SubscriptionPackModel> arrayList;
    private final LayoutInflater inflater;
    /**
     * -1 means no pack is selected; any other value is an index into arrayList.
     */
    private int selectedPosition = -1;

    public ChooseSubscriptionListAdapter(Context context, ArrayList<SubscriptionPackModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached only when no recycled view is offered;
        // otherwise the cached ViewHolder is taken from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_custom_row_layout, parent, false);
            holder.txtDays = (TextView) convertView.findViewById(R.id.txt_days);
            holder.txtTournaments = (TextView) convertView.findViewById(R.id.txt_tournaments);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtDays.setText(arrayList.get(position).getDays());
        holder.txtTournaments.setText(arrayList.get(position).getTournaments());
        holder.txtPrice.setText("₹ " + arrayList.get(position).getPrice());
        // The checked state is set on every bind because a recycled row still carries the previous
        // row's state.
        holder.radioButton.setChecked(position == selectedPosition);
        // Tags are rewritten on every bind so a recycled view reports its current row, not the one
        // it showed before.
        holder.radioButton.setTag(position);
        holder.txtDays.setTag(position);
        holder.txtTournaments.setTag(position);
        holder.txtPrice.setTag(position);

        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCheckChanged(v);
            }
        });
        holder.txtDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCheckChanged(v);
            }
        });
        holder.txtTournaments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCheckChanged(v);
            }
        });
        holder.txtPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCheckChanged(v);
            }
        });

        return convertView;
    }

    private void itemCheckChanged(View v) {
        // The tag is always an Integer, set in getView before any listener can fire.
        selectedPosition = (Integer) v.getTag();
        // Redrawing every row unchecks the radio that was checked before.
        notifyDataSetChanged();
    }

    public SubscriptionPackModel getSelectedItem() {
        SubscriptionPackModel selectedItem = null;
        if (selectedPosition != -1) {
            selectedItem = arrayList.get(selectedPosition);
        }
        return selectedItem;
    }

    public void deleteSelectedPosition() {
        if (selectedPosition != -1) {
            // selectedPosition is an int, so this calls ArrayList.remove(int index) rather than
            // remove(Object); later packs shift down one place.
            arrayList.remove(selectedPosition);
            selectedPosition = -1;
            notifyDataSetChanged();
        }

    }

    private class ViewHolder {
        private TextView txtDays;
        private TextView txtTournaments;
        private TextView txtPrice;
        private RadioButton radioButton;
    }
}
