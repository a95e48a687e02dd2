/*
 * Mutable holder for one rank and its prize and max_prize, all kept as strings and set through the
 * constructor or the setters.
 */
package chat.rocket.android.ub.tournaments;

public class DynamicRankPrizeModel {

    String rank;
    String max_prize;
    String prize;

    public DynamicRankPrizeModel(String rank, String max_prize, String prize) {
        this.rank = rank;
        this.max_prize = max_prize;
        this.prize = prize;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getMax_prize() {
        return max_prize;
    }

    public void setMax_prize(String max_prize) {
        this.max_prize = max_prize;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }
}
