/*
 * Mutable data holder for one drawer entry, made of an id, a title, a text size and a
 * background-change flag, each read and written through its own accessor pair.
 */
package chat.rocket.android.ub;

public class DrawerModelClass {

    /**
     * Leaves id and textSize at 0, title null and the background flag false until setters fill
     * them.
     */
    public DrawerModelClass() {
    }

    private boolean changeBackgroung;

    public boolean isChangeBackgroung() {
        return changeBackgroung;
    }

    public void setChangeBackgroung(boolean changeBackgroung) {
        this.changeBackgroung = changeBackgroung;
    }

    /**
     * The background flag is not set here and stays false.
     */
    public DrawerModelClass(int id, String title, int textSize) {
        this.id = id;
        this.title = title;
        this.textSize = textSize;
    }

    int id;
    String title;
    int textSize;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

}
