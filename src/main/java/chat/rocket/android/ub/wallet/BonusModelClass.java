package chat.rocket.android.ub.wallet;

/**
 * One bonus-cash transaction. Like WalletModelClass, but every value is kept as the server's text.
 * remark is "credit" or "debit".
 */
public class BonusModelClass {
    String id, description, credit, debit, date, time, remark;

    public BonusModelClass(String id, String description, String credit, String debit, String date, String time, String remark) {
        this.id = id;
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

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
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
