package chat.rocket.android.ub.redeem;

import java.util.Comparator;

// Sorts by regular price, highest first
public class PriceSorter implements Comparator<RedeemModel> {

    @Override
    public int compare(RedeemModel o1, RedeemModel o2) {
        // Compares the prices as numbers, so "100" sorts ahead of "90".
        return Double.compare(Double.parseDouble(o2.getRegular_price()), Double.parseDouble(o1.getRegular_price()));
    }

}
