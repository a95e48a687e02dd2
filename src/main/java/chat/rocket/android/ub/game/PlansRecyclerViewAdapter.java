/*
 * Turns a list of plans into subscription cards. Each card shows the plan's name, price and
 * billing period, and uses a plain style or a gradient style depending on whether the price is 0.
 * Each card also embeds a vertical list of that plan's benefits through a new
 * PlanBenefitRecyclerViewAdapter. Taps on a card's subscribe area go to the hosting activity,
 * which the constructor casts to SubscribeClick; taps on the whole card go to the listener set
 * through setOnItemClickListener. Styling in onBindViewHolder is undone in the opposite branch
 * because holders are reused.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class PlansRecyclerViewAdapter extends RecyclerView.Adapter<PlansRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Each instance of this adapter keeps its own listener.
     */
    private ChallengeClickListener myClickListener;
    Activity mContext;
    private final ArrayList<PlanModel> tournamentList;
    /**
     * Applies to every card alike: when true each subscribe button reads the subscribed string,
     * otherwise the subscribe string.
     */
    boolean isActiveSubscribe;
    /**
     * The activity passed to the constructor, cast to this interface; it receives the adapter
     * position of a tapped subscribe area.
     */
    SubscribeClick subscribeClick;

    /**
     * Holds one plan card's views, including the nested benefit RecyclerView, and forwards taps on
     * the whole card to myClickListener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtPlanTitle;
        ImageView imgPlan;
        TextView txtPlanPrice;
        TextView txtPlanRs;
        TextView txtPlanPerYear;
        RelativeLayout rlContainer;
        LinearLayout llInnerContainer;
        RecyclerView rercyclerBenefit;
        RelativeLayout rl_subscribe;
        Button btn_subscribe;
        View viewBelowPrice;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtPlanTitle = (TextView) itemView.findViewById(R.id.txt_plan_title);
            imgPlan = (ImageView) itemView.findViewById(R.id.img_plan);
            txtPlanPrice = (TextView) itemView.findViewById(R.id.txt_plan_price);
            txtPlanRs = (TextView) itemView.findViewById(R.id.txt_plan_price_as_text);
            txtPlanPerYear = (TextView) itemView.findViewById(R.id.txt_plan_per_year_as_text);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_scrollcontainer);
            llInnerContainer = (LinearLayout) itemView.findViewById(R.id.ll_inner_container);
            rercyclerBenefit = (RecyclerView) itemView.findViewById(R.id.recycler_view_benefit);
            rl_subscribe = (RelativeLayout) itemView.findViewById(R.id.rl_subscribe);
            btn_subscribe = (Button) itemView.findViewById(R.id.btn_subscribe);
            viewBelowPrice = itemView.findViewById(R.id.view_below_price);
            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have been called before a card is tapped, as the
            // listener is used here without a null check.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(ChallengeClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public PlansRecyclerViewAdapter(ArrayList<PlanModel> tournamentList, Activity mContext, int size, boolean isActiveSubscribe) {
        this.tournamentList = tournamentList;
        this.mContext = mContext;
        this.isActiveSubscribe = isActiveSubscribe;
        // The activity must implement SubscribeClick, otherwise this cast throws
        // ClassCastException while the adapter is being constructed.
        subscribeClick = (SubscribeClick) mContext;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_unit_row, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        {

            holder.txtPlanTitle.setText(tournamentList.get(position).getName());
            Utility.setFontSubscriptionNormal(holder.txtPlanTitle, mContext);

            if (tournamentList.get(position).getName().equals("VIP")) {
                holder.txtPlanTitle.setText("" + tournamentList.get(position).getName());
            }
            // The price arrives as a string, and the exact string 0 marks a free plan both here
            // and in the styling block below.
            holder.txtPlanPrice.setText(tournamentList.get(position).getPrice());
            Utility.setFontSubscriptionNormal(holder.txtPlanPrice, mContext);
            Utility.setFontSubscriptionNormal(holder.txtPlanRs, mContext);
            Utility.setFontSubscriptionNormal(holder.txtPlanPerYear, mContext);
            if (tournamentList.get(position).getPrice().equals("0"))
            {
                // Free plans show FREE in place of the amount and hide the currency and period
                // labels with GONE so they take no space.
                holder.txtPlanPrice.setText("FREE");
                holder.txtPlanRs.setVisibility(View.GONE);
                holder.txtPlanPerYear.setVisibility(View.GONE);
                holder.imgPlan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.free_subscription));

            }
            else {
                // Paid plans make the labels visible again, which matters when this holder last
                // showed a free plan.
                holder.txtPlanRs.setVisibility(View.VISIBLE);
                holder.txtPlanPerYear.setVisibility(View.VISIBLE);
                holder.imgPlan.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.imgPlan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vip_subscription));

                // The period label comes from the validity string: 365 gives /Year, 30 gives
                // /Month and 90 gives /3 Months. A price of 999 with validity 30 therefore reads
                // 999 beside /Month. Any other validity leaves the label text from the layout or
                // from the holder's previous plan.
                if (tournamentList.get(position).getValidity().equals("365"))
                {
                    holder.txtPlanPrice.setText(""+tournamentList.get(position).getPrice());
                    holder.txtPlanPerYear.setText("/Year");
                }
                else if (tournamentList.get(position).getValidity().equals("30"))
                {
                    holder.txtPlanPrice.setText(""+tournamentList.get(position).getPrice());
                    holder.txtPlanPerYear.setText("/Month");
                }
                else if (tournamentList.get(position).getValidity().equals("90"))
                {
                    holder.txtPlanPrice.setText(""+tournamentList.get(position).getPrice());
                    holder.txtPlanPerYear.setText("/3 Months");
                }
            }
            // Free plans drop any gradient shaders a paid binding left on the four text views and
            // return to black text and the plain border. The subscribe area is hidden with
            // INVISIBLE so the card keeps its height.
            if (tournamentList.get(position).getPrice().equals("0"))
            {
                holder.txtPlanTitle.getPaint().setShader(null);
                holder.txtPlanPrice.getPaint().setShader(null);
                holder.txtPlanRs.getPaint().setShader(null);
                holder.txtPlanPerYear.getPaint().setShader(null);
                holder.txtPlanTitle.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.txtPlanPrice.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.llInnerContainer.setBackground(mContext.getResources().getDrawable(R.drawable.only_border_bg));
                holder.rl_subscribe.setVisibility(View.INVISIBLE);
                holder.viewBelowPrice.setBackground(mContext.getResources().getDrawable(R.color.black));
            }
            else {
                // Paid plans set red text, then gradient shaders on the title, price, currency and
                // period views. While a shader is set it supplies the drawn color, so the gradient
                // shows instead of red. All four gradients span one line height of the title view.
                holder.txtPlanTitle.setTextColor(mContext.getResources().getColor(R.color.red));
                LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, holder.txtPlanTitle.getLineHeight(),
                        Color.parseColor("#ddc559"),
                        Color.parseColor("#c89812"), Shader.TileMode.REPEAT);
                holder.txtPlanPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.llInnerContainer.setBackground(mContext.getResources().getDrawable(R.drawable.only_border_bg_red));
                holder.rl_subscribe.setVisibility(View.VISIBLE);
                Shader shader = linearGradient;
                holder.txtPlanTitle.getPaint().setShader(shader);

                LinearGradient linearGradient1 = new LinearGradient(0.0f, 0.0f, 0.0f, holder.txtPlanTitle.getLineHeight(),
                        Color.parseColor("#ddc559"),
                        Color.parseColor("#c89812"), Shader.TileMode.REPEAT);
                Shader shader1 = linearGradient1;
                holder.txtPlanPrice.getPaint().setShader(shader1);

                LinearGradient linearGradient2 = new LinearGradient(0.0f, 0.0f, 0.0f, holder.txtPlanTitle.getLineHeight(),
                        Color.parseColor("#ddc559"),
                        Color.parseColor("#c89812"), Shader.TileMode.REPEAT);
                Shader shader2 = linearGradient2;
                holder.txtPlanRs.getPaint().setShader(shader2);

                LinearGradient linearGradient3 = new LinearGradient(0.0f, 0.0f, 0.0f, holder.txtPlanTitle.getLineHeight(),
                        Color.parseColor("#ddc559"),
                        Color.parseColor("#c89812"), Shader.TileMode.REPEAT);
                Shader shader3 = linearGradient3;
                holder.txtPlanPerYear.getPaint().setShader(shader3);
                holder.viewBelowPrice.setBackground(mContext.getResources().getDrawable(R.color.subs_yellow));
            }
            // The listener reads the row's current adapter position at tap time and reports it to
            // the activity. It is set again on every bind because holders are reused.
            holder.rl_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time so that inserts and deletions since binding
                    // are reflected. NO_POSITION, returned while the row is being removed or the
                    // data is changing, is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION)
                        subscribeClick.onSubscribeClick(pos);

                }
            });
            if (isActiveSubscribe)
            {
                holder.btn_subscribe.setText(R.string.subscribed);
            }
            else {
                holder.btn_subscribe.setText(R.string.subscribe);
            }
            // A new layout manager and benefit adapter are built on every bind, so a reused card
            // never shows the previous plan's benefits. The plan's own benefit list is handed
            // over, and its current length becomes the nested adapter's last-row marker.
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            holder.rercyclerBenefit.setLayoutManager(mLayoutManager);
            PlanBenefitRecyclerViewAdapter planBenefitRecyclerViewAdapterAdapter = new PlanBenefitRecyclerViewAdapter(tournamentList.get(position).getBenefitsList(), mContext,  tournamentList.get(position).getBenefitsList().size());
            holder.rercyclerBenefit.setAdapter(planBenefitRecyclerViewAdapterAdapter);
            // The nested adapter's click listener is called unconditionally. Setting an empty
            // listener here keeps taps on benefit rows from throwing NullPointerException.
            planBenefitRecyclerViewAdapterAdapter.setOnItemClickListener(new PlanBenefitRecyclerViewAdapter.ChallengeClickListener() {

                @Override
                public void onItemClick(int position, View v) {
                }
            });

        }
    }

    /**
     * Inserts into the shared plan list and notifies the RecyclerView of that single insertion;
     * index must be between 0 and the list size.
     */
    public void addItem(PlanModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes the plan at index and notifies the RecyclerView. Cards after it shift up, and their
     * subscribe listeners read the new positions at tap time.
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
     * Skips empty URLs; otherwise loads the image through the Volley ImageLoader from
     * CustomVolleyRequest, with white as the loading and error placeholder.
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
     * Implemented by the activity hosting the list; position is the adapter position of the card
     * whose subscribe area was tapped.
     */
    public interface SubscribeClick {
        public void onSubscribeClick(int position);
    }

    public interface ChallengeClickListener {
        void onItemClick(int position, View v);
    }

}
