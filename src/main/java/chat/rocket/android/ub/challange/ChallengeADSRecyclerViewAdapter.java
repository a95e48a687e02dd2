/*
 * Binds a list of challenge ads to rows and routes each row's taps to the fragment that created
 * the adapter. The fragment must implement all four click interfaces; the constructor casts it to
 * each one. For every row, onBindViewHolder compares the ad's user id with the signed-in user id
 * stored in preferences. The user's own ad shows a cancel panel and a pulsing "Awaiting User"
 * label. Any other ad shows the challenge and chat panels. addItem and deleteItem change the
 * shared list in place and notify the RecyclerView, so the click listeners look up the row's
 * adapter position at the moment of the tap.
 */
package chat.rocket.android.ub.challange;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.android.R;
import chat.rocket.android.ub.chat.CircularNetworkImageView;
import chat.rocket.android.ub.tournaments.CustomVolleyRequest;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class ChallengeADSRecyclerViewAdapter extends RecyclerView.Adapter<ChallengeADSRecyclerViewAdapter.DataObjectHolder> {
    private static final String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Held per adapter instance, so the listener serves only this adapter's rows.
     */
    private MyFriendClickListener myClickListener;
    /**
     * The caller's list, held by reference rather than copied, so changes made by addItem and
     * deleteItem are visible to the caller. Every position the adapter receives or reports is an
     * index into this list.
     */
    private final ArrayList<ChallengeAdsModel> tournamentList;
    Activity mContext;
    ChallangeClick mChallengetClick;
    MyADCancelClick myADCancelClick;
    ChatClick mChatClick;
    ProfileClick mProfileClick;


    /**
     * Each cast throws ClassCastException here if the fragment lacks one of the interfaces, so a
     * fragment missing any of them fails at construction, not at the first tap.
     */
    public ChallengeADSRecyclerViewAdapter(ArrayList<ChallengeAdsModel> myDataset, Activity context, Fragment name) {
        tournamentList = myDataset;
        mContext = context;
        mChallengetClick = ((ChallangeClick) name);
        myADCancelClick = ((MyADCancelClick) name);
        mChatClick = ((ChatClick) name);
        mProfileClick = ((ProfileClick) name);
    }


    /**
     * Caches the row's views once per inflation so binding does no view lookups. A tap on the row
     * as a whole goes to the listener set by setOnItemClickListener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        CircularNetworkImageView imgGame;
        TextView txtMatchSetting, txtUsername, txt_num_user, txt_challenge, txtPrice, txtPrize, txt_type, txt_join_here, txtPriceCancel;
        RelativeLayout rlChalllenge, rlYourAds, rlChat;
        ImageView imgChat;
        ImageView imgOnlineAwayOffline;
        // The "Awaiting User" colour fade of the row now bound here, cancelled on the next bind.
        ValueAnimator joinAnimation;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgGame = (CircularNetworkImageView) itemView.findViewById(R.id.img_game);
            txtMatchSetting = (TextView) itemView.findViewById(R.id.txt_match_setting);
            txtUsername = (TextView) itemView.findViewById(R.id.txt_user_name);
            txt_num_user = (TextView) itemView.findViewById(R.id.txt_num_user);
            txt_challenge = (TextView) itemView.findViewById(R.id.txt_challenge);
            txtPrice = (TextView) itemView.findViewById(R.id.txt_price);
            txtPrize = (TextView) itemView.findViewById(R.id.txt_prize);
            txt_type = (TextView) itemView.findViewById(R.id.txt_teamsize);
            txt_join_here = (TextView) itemView.findViewById(R.id.txt_join_here);
            txtPriceCancel = (TextView) itemView.findViewById(R.id.txt_price_for_cancel);
            rlChalllenge = (RelativeLayout) itemView.findViewById(R.id.rl_challenge);
            rlYourAds = (RelativeLayout) itemView.findViewById(R.id.rl_your_ads);
            rlChat = (RelativeLayout) itemView.findViewById(R.id.rl_chat);
            imgChat = (ImageView) itemView.findViewById(R.id.img_chat);
            imgOnlineAwayOffline = (ImageView) itemView.findViewById(R.id.img_live_away);

            Log.i(LOG_TAG, "Adding Listener");
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Requires setOnItemClickListener to have been called before any row is tapped.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public void setOnItemClickListener(MyFriendClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public ChallengeADSRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                               int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.challenge_ad_unit_view_new, parent, false);

        ChallengeADSRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new ChallengeADSRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {


        String id = tournamentList.get(position).getUserid();
        // A recycled holder may still be animating from the row it showed before, so its fade is
        // stopped before the row is rebound.
        if (holder.joinAnimation != null) {
            holder.joinAnimation.cancel();
        }

        // The preference holds the id as an int and the model holds a String, so the int is turned
        // into text first. For example, a stored 42 becomes "42" and matches only an ad whose user
        // id is exactly "42".
        if (id.equals("" + Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, mContext))) {

            holder.txt_join_here.setVisibility(View.INVISIBLE);

            // Own ad: the cancel panel is shown, the challenge panel is removed from the layout,
            // and the chat panel keeps its space but is hidden.
            holder.rlYourAds.setVisibility(View.VISIBLE);
            holder.rlChalllenge.setVisibility(View.GONE);
            holder.rlChat.setVisibility(View.INVISIBLE);


            holder.txt_join_here.setVisibility(View.VISIBLE);
            holder.txt_join_here.setText("Awaiting User");

            int colorFrom = mContext.getResources().getColor(R.color.black);
            int colorTo = mContext.getResources().getColor(R.color.light_green);
            // Fades the label from black to light green over one second, repeating until the
            // holder is bound again.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            // Kept on the holder so the next bind of this holder can cancel it.
            holder.joinAnimation = colorAnimation;
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    holder.txt_join_here.setTextColor((int) animator.getAnimatedValue());
                }
            });
            // With the default restart mode, each cycle jumps back to black and fades again, which
            // gives a pulse rather than a back-and-forth fade.
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.start();



            if (tournamentList.get(position).getUserid().equals("")) {
                holder.rlChat.setVisibility(View.INVISIBLE);
            }


        } else {

            holder.txt_join_here.setVisibility(View.VISIBLE);
            holder.txt_join_here.setText("Join here");
            // Resets the colour because a cancelled animation leaves the label at whatever colour
            // it had reached.
            holder.txt_join_here.setTextColor(mContext.getResources().getColor(R.color.black));

            holder.rlYourAds.setVisibility(View.GONE);
            holder.rlChalllenge.setVisibility(View.VISIBLE);
            holder.rlChat.setVisibility(View.VISIBLE);

            // An ad with an empty user id has no one to chat with, so the chat panel is hidden but
            // keeps its space.
            if (tournamentList.get(position).getUserid().equals("")) {
                holder.rlChat.setVisibility(View.INVISIBLE);
            }


        }


        // Sets the plain text first as a fallback. The block below replaces it with the type
        // capitalised, so "solo" with team size "2" becomes "Solo 2". An empty type makes
        // substring(0, 1) throw, and a null type makes it throw as well, so the fallback text
        // stays.
        holder.txt_type.setText(tournamentList.get(position).getType() + " " + tournamentList.get(position).getTeam_size());

        String firstLetter = "";
        String remainingLetters = "";
        String fullstring = tournamentList.get(position).getType();
        try {
            firstLetter = fullstring.substring(0, 1);
            remainingLetters = fullstring.substring(1);
            fullstring = firstLetter.toUpperCase() + remainingLetters;
            holder.txt_type.setText(fullstring + " " + tournamentList.get(position).getTeam_size());
        } catch (Exception e) {

        }


        holder.txtMatchSetting.setText(tournamentList.get(position).getName());
        String submitList = "";
        ArrayList<String> list = tournamentList.get(position).getSettingList();
        // Each setting goes on its own line, and entries starting with "Time" get " Min " added.
        // For example, ["Time 10", "Map X"] becomes "Time 10 Min \nMap X\n", with the trailing
        // newline kept.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).startsWith("Time")) {
                submitList = submitList + list.get(i) + " Min" + " \n";
            } else {
                submitList = submitList + list.get(i) + "\n";
            }
        }
        Log.d("mcheck", "set " + submitList);
        holder.txtMatchSetting.setText(submitList);


        // An empty username means no one has taken the ad yet, so the row shows 0/2 and JOIN.
        // Otherwise it shows the name, 1/2 and ACCEPT.
        if (tournamentList.get(position).getUsername().equals("")) {
            holder.txtUsername.setText("");
            holder.txt_num_user.setText("0" + "/2");
            holder.txt_challenge.setText("JOIN");
        } else {
            holder.txtUsername.setText("@" + tournamentList.get(position).getUsername());
            holder.txt_num_user.setText("1" + "/2");
            holder.txt_challenge.setText("ACCEPT");
        }


        // Only the exact string "0" counts as free; "0.00" would show as "₹ 0.00". Both price
        // labels are set because the panel shown depends on whose ad it is.
        if (tournamentList.get(position).getPrice().equals("0")) {
            holder.txtPrice.setText("FREE");
            holder.txtPriceCancel.setText("FREE");
        } else {
            holder.txtPrice.setText("₹ " + tournamentList.get(position).getPrice());
            holder.txtPriceCancel.setText("₹ " + tournamentList.get(position).getPrice());
        }
        // The prize always gets the rupee sign, even when it is zero.
        holder.txtPrize.setText(" ₹ " + tournamentList.get(position).getPrize());

        Log.d("check",tournamentList.get(position).getOnlineStatus());

        // Any status other than these three clears the dot, so none is left from a recycled
        // holder's previous row.
        if (tournamentList.get(position).getOnlineStatus().equals("online")) {
            holder. imgOnlineAwayOffline.setImageResource(R.drawable.green_dot_avilable);
        } else if (tournamentList.get(position).getOnlineStatus().equals("away")) {
            holder. imgOnlineAwayOffline.setImageResource(R.drawable.away_yellow_dot);
        } else if (tournamentList.get(position).getOnlineStatus().equals("offline")) {
            holder. imgOnlineAwayOffline.setImageResource(R.drawable.offline_gry_dot);
        } else {
            holder. imgOnlineAwayOffline.setImageDrawable(null);
        }




        loadImage(holder.imgGame, tournamentList.get(position).getImage());

        // Each listener passes the holder's adapter position at click time.
        holder.rlChalllenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A position captured at bind time would be wrong once addItem or deleteItem shift
                // the rows. NO_POSITION comes up while the row is being removed, and taps at that
                // time are dropped.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    mChallengetClick.challangeClick(pos);
            }
        });


        // Only visible on the user's own ad, so this callback means cancelling that ad.
        holder.rlYourAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    myADCancelClick.myADCancelClick(pos);
            }
        });

        holder.rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    mChatClick.chatClick(pos);
            }
        });


    }


    /**
     * The index may range from 0 to the size inclusive, or the list throws. Notifying just this
     * insertion lets the RecyclerView shift the rows below without rebinding every row.
     */
    public void addItem(ChallengeAdsModel dataObj, int index) {
        tournamentList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * The index must be between 0 and size minus 1. The rows after it move up by one, which is why
     * the click listeners read the adapter position at tap time.
     */
    public void deleteItem(int index) {
        tournamentList.remove(index);
        notifyItemRemoved(index);
    }


    @Override
    public int getItemCount() {
        return tournamentList.size();
    }

    public interface MyFriendClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * An empty URL shows the default avatar. Otherwise the default avatar shows while loading and
     * on error.
     */
    private void loadImage(CircularNetworkImageView imgIcon, String imageUrl) {
        imgIcon.setDefaultImageResId(R.drawable.default_user_avatar);
        imgIcon.setErrorImageResId(R.drawable.default_user_avatar);
        // imageUrl must not be null, because equals is called on it. An empty string clears the
        // URL rather than starting a request.
        if (imageUrl.equals("")) {
            imgIcon.setImageUrl(null, CustomVolleyRequest.getInstance(mContext).getImageLoader());
        } else {
            ImageLoader mImageLoader;
            mImageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
            imgIcon.setImageUrl(imageUrl, mImageLoader);
        }
    }

    // Span that draws the text with its left half in one colour and its right half in another
    class HalfColorApply extends DynamicDrawableSpan {
        private static final String TAG = "DrawableSpanTest";
        Picture mPicture;
        /**
         * Records the text once into a Picture at its measured size: the width comes from
         * measureText and the height from the glyph bounds. The text is drawn with its baseline at
         * the bottom edge of the recording.
         */
        public HalfColorApply(String text, TextView tv, int colorLeft, int colorRight) {
            super(ALIGN_BASELINE);
            //initialize
            mPicture = new Picture();
            TextPaint tp = tv.getPaint();
            Rect bounds = new Rect();
            tp.getTextBounds(text, 0, text.length(), bounds);
            float width = tp.measureText(text);
            float height = bounds.height();
            Canvas mCanvas = mPicture.beginRecording( (int) width, (int) height);
            mCanvas.save();
            //Left
            TextPaint tvLeft = new TextPaint(tp);
            tvLeft.setColor(colorLeft);
            // REPLACE discards the earlier clip instead of intersecting with it, so the right-half
            // clip below is not emptied by the left-half one.
            mCanvas.clipRect(0, 0, width / 2, height, Region.Op.REPLACE);
            mCanvas.drawText(text, 0, height, tvLeft);

            //Right
            tvLeft.setColor(colorRight);
            mCanvas.clipRect(width / 2, 0, width, height, Region.Op.REPLACE);
            mCanvas.drawText(text, 0, height, tvLeft);

            // Pairs with save() before the clips, so the recording canvas is left unclipped.
            mCanvas.restore();

            //Finish recording drawing
            mPicture.endRecording();
        }

        @Override
        public Drawable getDrawable() {
            // Builds a new drawable on each call. Its bounds equal the recorded size, so the span
            // takes the width of the drawn text.
            Drawable drawable = new PictureDrawable(mPicture);
            drawable.setBounds(0, 0, mPicture.getWidth(), mPicture.getHeight());
            return drawable;
        }
    }

    /**
     * The builder must hold at least two characters. The first is coloured blue, the second is
     * replaced by a drawn "o" that is half blue and half red, and the rest is red. For example,
     * "Hello" shows a blue "H", a split "o" where "e" stood, and a red "llo".
     */
    private void setSpan(TextView stateTv, Spannable builder){
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        HalfColorApply spannable = new HalfColorApply("o",stateTv,Color.BLUE,Color.RED);
        builder.setSpan(blueSpan,0,1,0);
        builder.setSpan(spannable,1,2,0);
        builder.setSpan(redSpan,2,builder.length(),0);
    }

    /**
     * Implemented by the fragment given to the constructor. It receives the adapter position of a
     * tapped challenge panel.
     */
    public interface ChallangeClick {
        public void challangeClick(int position);
    }

    /**
     * Receives the adapter position when the cancel panel on the user's own ad is tapped.
     */
    public interface MyADCancelClick {
        public void myADCancelClick(int position);
    }

    public interface ProfileClick {
        public void profileClick(int position);
    }


    /**
     * Receives the adapter position when the chat panel of another user's ad is tapped.
     */
    public interface ChatClick {
        public void chatClick(int position);
    }

}
