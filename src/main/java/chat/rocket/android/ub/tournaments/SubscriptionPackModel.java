/*
 * Holds one subscription pack: an id, its length in days and its tournament count, all as strings,
 * plus an integer price.
 */
package chat.rocket.android.ub.tournaments;

public class SubscriptionPackModel {
    /**
     * Named with a capital letter; getId and setId read and write it.
     */
    String Id;
    String days;
    String tournaments;
    /**
     * Stored as an int, unlike the other fields, so it can be used in arithmetic without parsing.
     */
    int price;

    public SubscriptionPackModel(String id, String days, String tournaments, int price) {
        Id = id;
        this.days = days;
        this.tournaments = tournaments;
        this.price = price;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getTournaments() {
        return tournaments;
    }

    public void setTournaments(String tournaments) {
        this.tournaments = tournaments;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
