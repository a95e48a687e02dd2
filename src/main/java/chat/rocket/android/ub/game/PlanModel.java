package chat.rocket.android.ub.game;

import java.util.ArrayList;

/**
 * Plain holder for one subscription plan. price and validity stay text: price "0" is the free
 * plan and validity is a day count ("30", "90", "365").
 */
public class PlanModel {
    String id, name, price, validity;
    ArrayList<BenefitModel> benefitsList;

    /**
     * Keeps the given benefit list itself, not a copy.
     */
    public PlanModel(String id, String name, String price, String validity, ArrayList<BenefitModel> benefitsList) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.validity = validity;
        this.benefitsList = benefitsList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getValidity() {
        return validity;
    }

    public ArrayList<BenefitModel> getBenefitsList() {
        return benefitsList;
    }
}
