package chat.rocket.android.ub.wallet;

/**
 * One wallet transaction. The amount sits in credit or in debit, with 0 in the other; remark is
 * the server's "credit" or "debit".
 */
public class WalletModelClass {
    int txnId;
    String description;
    int credit, debit;
    String date, time, remark;

    public WalletModelClass(int txnId, String description, int credit, int debit, String date, String time, String remark) {
        this.txnId = txnId;
        this.description = description;
        this.credit = credit;
        this.debit = debit;
        this.date = date;
        this.time = time;
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public int getCredit() {
        return credit;
    }

    public int getDebit() {
        return debit;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getRemark() {
        return remark;
    }
}
