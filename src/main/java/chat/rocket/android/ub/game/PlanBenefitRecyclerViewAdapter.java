/*
 * Binds a list of benefit key/value entries into rows. Each row shows a title built from the key
 * and a value that is shown as given or replaced by a word such as Unlimited, NO or YES.
 * PlansRecyclerViewAdapter creates one instance per plan card and passes it that plan's benefit
 * list and its length. onBindViewHolder resets the value text's shader and color before applying
 * per-value styling, because holders are reused. The stored size decides which row hides its
 * bottom divider.
 */
package chat.rocket.android.ub.game;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PlanBenefitRecyclerViewAdapter extends RecyclerView.Adapter<PlanBenefitRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Each instance of this adapter, including the nested ones created per plan row, keeps its
     * own listener.
     */
    private ChallengeClickListener myClickListener;
    Activity mContext;
    private final ArrayList<BenefitModel> tournamentList;
    /**
     * Row count given at construction; onBindViewHolder compares positions against it to find the
     * last row, and addItem and deleteItem do not change it.
     */
    int size;

    /**
     * Holds the views of one benefit row and forwards taps on the whole row to the adapter's
     * listener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txt_benefit_title;
        TextView txt_benefit_no;
        TextView txt_benefit_duration;
        View viewBotton;


        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_benefit_title = (TextView) itemView.findViewById(R.id.txt_benefit_title);
            txt_benefit_no = (TextView) itemView.findViewById(R.id.txt_benefit_no);
            txt_benefit_duration = (TextView) itemView.findViewById(R.id.txt_benefit_duration);
            viewBotton = itemView.findViewById(R.id.view_bottom);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before any row is tapped, since the listener
            // is used here without a null check.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(ChallengeClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public PlanBenefitRecyclerViewAdapter(ArrayList<BenefitModel> tournamentList, Activity mContext, int size) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
        this.size = size;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_benefit_unit_row, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        {


            Log.d("check", "Keys  " + tournamentList.get(position).getKey());
            Log.d("check", "Value " + tournamentList.get(position).getValue());

            // The title is the key uppercased with underscores turned into spaces, so the key
            // battle_cup_qualifier gives BATTLE CUP QUALIFIER.
            holder.txt_benefit_title.setText(tournamentList.get(position).getKey().toUpperCase().replace("_", " "));
            // Keys containing per_month get the duration label and a title cut to its first 15
            // characters, so premium_entries_per_month shows PREMIUM ENTRIES with in a month
            // beside it. Keys reaching this branch need at least 15 characters after formatting
            // for substring to succeed.
            if (tournamentList.get(position).getKey().contains("per_month")) {

                holder.txt_benefit_duration.setText("in a month");
                holder.txt_benefit_duration.setVisibility(View.VISIBLE);
                holder.txt_benefit_title.setText(tournamentList.get(position).getKey().toUpperCase().replace("_", " ").substring(0, 15));

            } else {
                // GONE removes both the label and its space, so a holder that last showed a
                // per_month entry does not keep the label.
                holder.txt_benefit_duration.setVisibility(View.GONE);
            }
            Log.d("check", "getValue " + tournamentList.get(position).getValue());

            // Clearing the shader and resetting the color first undoes styling left by an earlier
            // binding of this reused holder; the checks below then only add styling for special
            // values.
            holder.txt_benefit_no.getPaint().setShader(null);
            holder.txt_benefit_no.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.txt_benefit_no.setText(tournamentList.get(position).getValue());
            // The value checks are separate if statements rather than else-if, so a later match
            // overrides an earlier one. -1 shows Unlimited drawn with a vertical gradient one text
            // line tall; while a Paint has a shader, the shader supplies the text color.
            if (tournamentList.get(position).getValue().equals("-1"))
            {
                holder.txt_benefit_no.setText("Unlimited");
                LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, holder.txt_benefit_no.getLineHeight(),
                        Color.parseColor("#ddc559"),
                        Color.parseColor("#c89812"), Shader.TileMode.REPEAT);
                Shader shader = linearGradient;
                holder.txt_benefit_no.getPaint().setShader(shader);
            }
            if (tournamentList.get(position).getValue().equals("0"))
            {
                holder.txt_benefit_no.setText("NO");
                holder.txt_benefit_no.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            // For 1 the red color is set, but the gradient shader applied right after decides how
            // YES is drawn.
            if (tournamentList.get(position).getValue().equals("1"))
            {
                holder.txt_benefit_no.setText("YES");
                holder.txt_benefit_no.setTextColor(mContext.getResources().getColor(R.color.red));
                LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, holder.txt_benefit_no.getLineHeight(),
                        Color.parseColor("#ddc559"),
                        Color.parseColor("#c89812"), Shader.TileMode.REPEAT);
                Shader shader = linearGradient;
                holder.txt_benefit_no.getPaint().setShader(shader);
            }
            // This check runs on the key after the value checks and replaces their output: value 3
            // shows 3 Try, and value 1 shows 1 Try instead of YES. Its single-color gradient
            // replaces any gradient set above.
            if (tournamentList.get(position).getKey().equals("battle_cup_qualifier"))
            {

                holder.txt_benefit_no.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.txt_benefit_no.setText(tournamentList.get(position).getValue() + " Try");
                holder.txt_benefit_no.setTextColor(mContext.getResources().getColor(R.color.black));
                LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, holder.txt_benefit_no.getLineHeight(),
                        Color.parseColor("#000000"),
                        Color.parseColor("#000000"), Shader.TileMode.REPEAT);
                Shader shader = linearGradient;
                holder.txt_benefit_no.getPaint().setShader(shader);
            }

            // Only the row at size-1 hides its divider. INVISIBLE keeps the space, and the else
            // branch restores the divider on holders reused from the last row.
            if (position == size-1)
            {
                holder.viewBotton.setVisibility(View.INVISIBLE);
            }
            else {
                holder.viewBotton.setVisibility(View.VISIBLE);

            }



        }
    }

    /**
     * Inserts into the shared list and notifies the RecyclerView of that single insertion; index
     * must be between 0 and the list size.
     */
    public void addItem(BenefitModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes the entry at index and notifies the RecyclerView; an index outside the list throws
     * IndexOutOfBoundsException.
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
     * Returns without loading when the URL is empty. Otherwise it requests the image through the
     * Volley ImageLoader held by CustomVolleyRequest, with white shown while loading and on error,
     * and attaches the URL to the NetworkImageView.
     */
    private void loadImage(NetworkImageView path, String image) {
        if (image.equals("")) {
            return;
        }
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
        imageLoader.get(image, ImageLoader.getImageListener(path,
                R.color.white, R.color.white));
        path.setImageUrl(image, imageLoader);


    }


    /**
     * Takes a Unix time in seconds and converts it to milliseconds. It shifts that by the device
     * time zone's offset at that instant, then formats in GMT, which yields local wall-clock time
     * as hh:mm a. For 3600 in a +05:30 zone, 01:00 UTC plus 5.5 hours gives 06:30, formatted as
     * 06:30 AM. Any exception returns an empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date currenTimeZone = calendar.getTime();
            return sdf.format(currenTimeZone);
        } catch (Exception e) {
        }
        return "";
    }

    public interface ArrowClick {
        void onArrowClick(int position);
    }

    public interface ChallengeClickListener {
        void onItemClick(int position, View v);
    }

}
