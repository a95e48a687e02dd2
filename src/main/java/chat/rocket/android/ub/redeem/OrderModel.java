/*
 * Carries one redeem order as text for a list row: the order's own fields, those of its first
 * product, and a row-expansion flag. The constructor sets all eleven values in field order, and
 * openClose is the only one that setOpenClose can change afterwards.
 */
package chat.rocket.android.ub.redeem;

/**
 * Plain holder for one redeem order with its first product. openClose is "open" or "close" and
 * records whether the order's row is expanded; the list flips it through setOpenClose.
 */
public class OrderModel {
    String id, time, status, amount, game, networkid;
    String productId, productImage, productName, productQuantity;
    String openClose;

    /**
     * All eleven parameters are Strings, so passing two in the wrong order still compiles but
     * shows wrong data; keep the argument order equal to the field order.
     */
    public OrderModel(String id, String time, String status, String amount, String game, String networkid,
                      String productId, String productImage, String productName, String productQuantity, String openClose) {
        this.id = id;
        this.time = time;
        this.status = status;
        this.amount = amount;
        this.game = game;
        this.networkid = networkid;
        this.productId = productId;
        this.productImage = productImage;
        this.productName = productName;
        this.productQuantity = productQuantity;
        this.openClose = openClose;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getGame() {
        return game;
    }

    public String getNetworkid() {
        return networkid;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getOpenClose() {
        return openClose;
    }

    /**
     * The only setter; a row tap writes the new state here and the list then redraws that row.
     */
    public void setOpenClose(String openClose) {
        this.openClose = openClose;
    }
}
