/*
 * Plain data holder for one withdraw request, built by the fragment from the matching JSON keys
 * and read by the adapter to fill one row. Every field keeps the text the server sent: a JSON null
 * arrives as the word "null", and reqtime holds seconds since the epoch, which the adapter parses
 * and formats.
 */
package chat.rocket.android.ub.wallet;

public class WalletWithdrawRequestModel {

   String id;
    String amount;
    String withdraw_mode;
    String status;
    String reason_to_discard;
    String reqtime;

    /**
     * Argument order must match the fragment's call: id, amount, mode, status, reason, then
     * request time.
     */
    public WalletWithdrawRequestModel( String id, String amount, String withdraw_mode, String status, String reason_to_discard, String reqtime) {

        this.id = id;
        this.amount = amount;
        this.withdraw_mode = withdraw_mode;
        this.status = status;
        this.reason_to_discard = reason_to_discard;
        this.reqtime = reqtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWithdraw_mode() {
        return withdraw_mode;
    }

    public void setWithdraw_mode(String withdraw_mode) {
        this.withdraw_mode = withdraw_mode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason_to_discard() {
        return reason_to_discard;
    }

    public void setReason_to_discard(String reason_to_discard) {
        this.reason_to_discard = reason_to_discard;
    }

    public String getReqtime() {
        return reqtime;
    }

    public void setReqtime(String reqtime) {
        this.reqtime = reqtime;
    }
}
