/*
 * Holds references to the widgets of one list row. An adapter can look the widgets up once, store
 * the holder as the row's tag, and reach them again when the row is reused. Each field is a plain
 * reference with a matching getter and setter. The constructors fill only the checkbox, main text,
 * name text and image, so any other widget stays null until a setter stores it. Fields are
 * package-private, so classes in this package can also read them directly.
 */
package chat.rocket.android.ub.login;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListModelHolder {
    CheckBox checkBox;
    /**
     * Text widgets a row may fill in. The holder never touches their contents, so which ones are
     * non-null depends on what the creating code stored.
     */
    TextView textView,textViewname,textViewNoOfPerson,textViewTimeFrom,textViewTimeTo,textViewNoOfDays,textViewEndTime,textViewOfferMatch,  textViewBadge,textViewWorkingStatus,textViewPostingTime;
    ImageView imageView;
    RatingBar mRatingBar;
    /**
     * Row background container, reached through getRelativeLayoutBackgroung and
     * setRelativeLayoutBackgroung, whose names differ from this field's.
     */
    RelativeLayout layoutBackgroung;
    /**
     * Second group of text widgets, reachable only through their setters and getters; no
     * constructor assigns them.
     */
    TextView txtAddress,txtStartDate,txtEndDate,txtEndTime,txtStartTime,txtJobCounter,txtAvailCounter;

    /**
     * Container returned by getLlService; it stays null unless setLlService is called first.
     */
    LinearLayout llService;

    /**
     * Leaves every widget null. The caller must fill the needed ones through setters before
     * storing the holder, as ListViewAdapter does for the main text and checkbox.
     */
    public ListModelHolder() {
    }

    public LinearLayout getLlService() {
        return llService;
    }

    public void setLlService(LinearLayout llService) {
        this.llService = llService;
    }

    public TextView getTxtAddress() {
        return txtAddress;
    }

    public void setTxtAddress(TextView txtAddress) {
        this.txtAddress = txtAddress;
    }

    public TextView getTxtStartDate() {
        return txtStartDate;
    }

    public void setTxtStartDate(TextView txtStartDate) {
        this.txtStartDate = txtStartDate;
    }

    public TextView getTxtEndDate() {
        return txtEndDate;
    }

    public void setTxtEndDate(TextView txtEndDate) {
        this.txtEndDate = txtEndDate;
    }

    public TextView getTxtEndTime() {
        return txtEndTime;
    }

    public void setTxtEndTime(TextView txtEndTime) {
        this.txtEndTime = txtEndTime;
    }

    public TextView getTxtStartTime() {
        return txtStartTime;
    }

    public void setTxtStartTime(TextView txtStartTime) {
        this.txtStartTime = txtStartTime;
    }

    public TextView getTxtJobCounter() {
        return txtJobCounter;
    }

    public void setTxtJobCounter(TextView txtJobCounter) {
        this.txtJobCounter = txtJobCounter;
    }

    public TextView getTxtAvailCounter() {
        return txtAvailCounter;
    }

    public void setTxtAvailCounter(TextView txtAvailCounter) {
        this.txtAvailCounter = txtAvailCounter;
    }

    public TextView getTextViewNoOfDays() {
        return textViewNoOfDays;
    }

    public void setTextViewNoOfDays(TextView textViewNoOfDays) {
        this.textViewNoOfDays = textViewNoOfDays;
    }

    public TextView getTextViewEndTime() {
        return textViewEndTime;
    }

    public void setTextViewEndTime(TextView textViewEndTime) {
        this.textViewEndTime = textViewEndTime;
    }

    public TextView getTextViewOfferMatch() {
        return textViewOfferMatch;
    }

    public void setTextViewOfferMatch(TextView textViewOfferMatch) {
        this.textViewOfferMatch = textViewOfferMatch;
    }

    /**
     * Fills the checkbox, main text, name text and image; every other widget stays null.
     */
    public ListModelHolder(CheckBox checkBox, TextView textView,TextView textViewname,ImageView imageView) {
        this.checkBox = checkBox;
        this.textView = textView;
        this.textViewname = textViewname;
        this.imageView = imageView;

    }
    public TextView getTextViewname() {
        return textViewname;
    }

    public void setTextViewname(TextView textViewname) {
        this.textViewname = textViewname;
    }
    /**
     * Returns the textViewBadge field; this accessor pair is named differently from the field it
     * reads and writes.
     */
    public TextView getBadgeStatusView() {
        return textViewBadge;
    }

    public void setBadgeStatusView(TextView textViewBadge) {
        this.textViewBadge = textViewBadge;
    }


    /**
     * Fills only the checkbox and main text, the same pair ListViewAdapter reads back for each
     * row.
     */
    public ListModelHolder(CheckBox checkBox, TextView textView) {
        this.checkBox = checkBox;
        this.textView = textView;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }


    /**
     * Like the two-widget constructor plus the image; the name text stays null here, unlike the
     * four-argument form.
     */
    public ListModelHolder(CheckBox checkBox, TextView textView, ImageView imageView) {
        this.checkBox = checkBox;
        this.textView = textView;
        this.imageView = imageView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTextViewNoOfPerson() {
        return textViewNoOfPerson;
    }

    public void setTextViewNoOfPerson(TextView textViewNoOfPerson) {
        this.textViewNoOfPerson = textViewNoOfPerson;
    }

    public TextView getTextViewTimeFrom() {
        return textViewTimeFrom;
    }

    public void setTextViewTimeFrom(TextView textViewTimeFrom) {
        this.textViewTimeFrom = textViewTimeFrom;
    }

    public TextView getTextViewTimeTo() {
        return textViewTimeTo;
    }

    public void setTextViewTimeTo(TextView textViewTimeTo) {
        this.textViewTimeTo = textViewTimeTo;
    }


    /**
     * The getter name keeps the field's m prefix as written, so callers must use getmRatingBar and
     * setmRatingBar.
     */
    public RatingBar getmRatingBar() {
        return mRatingBar;
    }

    public void setmRatingBar(RatingBar mRatingBar) {
        this.mRatingBar = mRatingBar;
    }

    public TextView getTextViewWorkingStatus() {
        return textViewWorkingStatus;
    }

    public void setTextViewWorkingStatus(TextView textViewWorkingStatus) {
        this.textViewWorkingStatus = textViewWorkingStatus;
    }
    public TextView getTextViewPostingTime() {
        return textViewPostingTime;
    }

    public void setTextViewPostingTime(TextView textViewPostingTime) {
        this.textViewPostingTime = textViewPostingTime;
    }

    public RelativeLayout getRelativeLayoutBackgroung() {
        return layoutBackgroung;
    }

    public void setRelativeLayoutBackgroung(RelativeLayout layoutBackgroung) {
        this.layoutBackgroung = layoutBackgroung;
    }
}
