package chat.rocket.android.ub.redeem;

import java.util.Comparator;

// Sorts by regular price in descending string order, ignoring case
public class PriceSorter implements Comparator<RedeemModel> {

    @Override
    public int compare(RedeemModel o1, RedeemModel o2) {
        // Compares text, not numbers, so "90" sorts ahead of "100".
        return o2.getRegular_price().compareToIgnoreCase(o1.getRegular_price());
    }

}
