/*
 * Holds one prize tier's rank, cash, coins and goods as strings exactly as given, with a getter
 * and a setter for each and no checks on the values.
 */
package chat.rocket.android.ub.tournaments;

public class RankPrizeModel {

    String rank,cash,coins,goods;

    /**
     * Stores its arguments in the order rank, cash, coins, goods; nothing is parsed or converted.
     */
    public RankPrizeModel(String rank, String cash,String coins ,String goods) {
        this.rank = rank;
        this.cash = cash;
        this.coins=coins;
        this.goods = goods;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }
}
