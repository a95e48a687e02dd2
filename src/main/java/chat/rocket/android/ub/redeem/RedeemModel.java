/*
 * Carries one product of the redeem catalogue as eight text fields, set once by the constructor
 * and read through getters; the class has no setters.
 */
package chat.rocket.android.ub.redeem;

/**
 * Plain holder for one redeemable product. Prices stay text; an empty sale_price means the
 * product is not on sale.
 */
public class RedeemModel {
    String product_id, product_name, price, regular_price, sale_price, stock_status, image, game;

    /**
     * All eight parameters are Strings, so two swapped arguments still compile but show wrong
     * prices or names; keep the argument order equal to the field order.
     */
    public RedeemModel(String product_id, String product_name, String price, String regular_price, String sale_price,
                       String stock_status, String image, String game) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.price = price;
        this.regular_price = regular_price;
        this.sale_price = sale_price;
        this.stock_status = stock_status;
        this.image = image;
        this.game = game;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getRegular_price() {
        return regular_price;
    }

    /**
     * Returned exactly as given, with no trimming or number parsing.
     */
    public String getSale_price() {
        return sale_price;
    }

    public String getImage() {
        return image;
    }

    public String getGame() {
        return game;
    }
}
