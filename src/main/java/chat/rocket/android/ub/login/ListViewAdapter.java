/*
 * Shows a list of PlatfotmModel entries as rows that display each entry's platform text and a
 * checkbox reflecting its checked flag. Rows are inflated once, their widgets cached in a
 * ListModelHolder stored as the view's tag, and rebound on every getView call.
 */
package chat.rocket.android.ub.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import chat.rocket.android.R;
import chat.rocket.android.ub.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater inflater;
	/**
	 * Held by reference, so getCount and getView see later edits to the caller's list; a ListView
	 * rereads them only after notifyDataSetChanged.
	 */
	private List<PlatfotmModel>  worldpopulationlist = null;
	private final ArrayList<PlatfotmModel> arraylist;

	public ListViewAdapter(Context context, List<PlatfotmModel> worldpopulationlist) {
		mContext = context;
		this.worldpopulationlist = worldpopulationlist;
		inflater = LayoutInflater.from(mContext);
		// Separate snapshot of the entries as passed in; later changes to the caller's list do not
		// reach it.
		this.arraylist = new ArrayList<PlatfotmModel>();
		this.arraylist.addAll(worldpopulationlist);
	}

	public class ViewHolder {
		TextView name;
		CheckBox mChk;
	}

	@Override
	public int getCount() {
		return worldpopulationlist.size();
	}

	@Override
	public PlatfotmModel getItem(int position) {
		return worldpopulationlist.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so id 3 always means the fourth row, whatever entry it
		// currently holds.
		return position;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ListModelHolder listModelHolder;
		if (view == null) {

			listModelHolder= new ListModelHolder();
			view = inflater.inflate(R.layout.simplerow, null);

			listModelHolder.setTextView((TextView) view.findViewById(R.id.tv_list_item));
			listModelHolder.setCheckBox((CheckBox) view.findViewById(R.id.checkbox_list_item));



			view.setTag(listModelHolder);

		} else {

			// Recycled row: reuse the cached widgets instead of searching the layout again.
			listModelHolder = (ListModelHolder) view.getTag();
		}

		listModelHolder.getTextView().setText(worldpopulationlist.get(position).getPlatform());
		Utility.setFont(listModelHolder.getTextView(), mContext);
		// The checked state is set on every bind, so a recycled row never keeps the previous
		// entry's tick.
		listModelHolder.getCheckBox().setChecked(worldpopulationlist.get(position).isChecked());

		return view;
	}
}
