// Stand-in for the Instamojo payment SDK (com.instamojo:android-sdk, not served by the registry):
// not the real SDK. Payment is billing and is not rebuilt here: nothing is ever paid.
package com.instamojo.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/** An order to pay: who pays, how much, for what, and where the payment is reported. */
public class Order implements Parcelable {

    private static final String DEFAULT_REDIRECT_URL = "https://test.instamojo.com/integrations/android/redirect/";

    private String id;
    private String authToken;
    private String transactionID;
    private String buyerName;
    private String buyerEmail;
    private String buyerPhone;
    private String amount;
    private String purpose;
    private String redirectionUrl = DEFAULT_REDIRECT_URL;
    private String webhook;

    public Order(String authToken, String transactionID, String buyerName, String buyerEmail,
                 String buyerPhone, String amount, String purpose) {
        this.authToken = authToken;
        this.transactionID = transactionID;
        this.buyerName = buyerName;
        this.buyerEmail = buyerEmail;
        this.buyerPhone = buyerPhone;
        this.amount = amount;
        this.purpose = purpose;
    }

    protected Order(Parcel in) {
        id = in.readString();
        authToken = in.readString();
        transactionID = in.readString();
        buyerName = in.readString();
        buyerEmail = in.readString();
        buyerPhone = in.readString();
        amount = in.readString();
        purpose = in.readString();
        redirectionUrl = in.readString();
        webhook = in.readString();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(authToken);
        dest.writeString(transactionID);
        dest.writeString(buyerName);
        dest.writeString(buyerEmail);
        dest.writeString(buyerPhone);
        dest.writeString(amount);
        dest.writeString(purpose);
        dest.writeString(redirectionUrl);
        dest.writeString(webhook);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getAmount() {
        return amount;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    public String getWebhook() {
        return webhook;
    }

    public void setWebhook(String webhook) {
        this.webhook = webhook;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean isHttpUrl(String value) {
        return !isBlank(value) && (value.startsWith("http://") || value.startsWith("https://"));
    }

    public boolean isValidTransactionID() {
        return !isBlank(transactionID);
    }

    public boolean isValidRedirectURL() {
        return isHttpUrl(redirectionUrl);
    }

    /** No webhook is allowed; one that is set must be an http(s) URL. */
    public boolean isValidWebhook() {
        return webhook == null || isHttpUrl(webhook);
    }

    public boolean isValidAmount() {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean isValid() {
        return !isBlank(authToken) && !isBlank(buyerName) && !isBlank(purpose) && isValidAmount()
                && isValidTransactionID() && isValidRedirectURL() && isValidWebhook();
    }
}
