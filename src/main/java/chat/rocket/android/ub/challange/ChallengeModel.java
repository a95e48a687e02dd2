/*
 * Plain mutable holder for one list entry. Either constructor fills the string fields; the shorter
 * one leaves challenge_status and leaderboard null. The two platform lists and color are filled
 * only through their setters, so they stay null and 0 until a caller sets them.
 */
package chat.rocket.android.ub.challange;

import java.util.ArrayList;

public class ChallengeModel {

    String id, image, title, onlineUser, logo,challenge_status,leaderboard;
    /**
     * The setters store the caller's list itself and the getters return it, so changes made
     * through either reference affect the model.
     */
    ArrayList<String> listPlatform, listPlatformShow;
    /**
     * Defaults to 0 until setColor is called.
     */
    int color;

    /**
     * Leaves challenge_status and leaderboard null, so callers of their getters must handle null.
     */
    public ChallengeModel(String id, String image, String title, String onlineUser, String logo) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.onlineUser = onlineUser;
        this.logo = logo;
    }
    /**
     * Fills all seven string fields; the platform lists and color still need their setters.
     */
    public ChallengeModel(String id, String image, String title, String onlineUser, String logo,String challenge_status,String leaderboard) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.onlineUser = onlineUser;
        this.logo = logo;
        this.challenge_status=challenge_status;
        this.leaderboard=leaderboard;
    }

    public String getChallenge_status() {
        return challenge_status;
    }

    public void setChallenge_status(String challenge_status) {
        this.challenge_status = challenge_status;
    }

    public String getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(String leaderboard) {
        this.leaderboard = leaderboard;
    }

    /**
     * Returns the stored list itself, so a caller's edits show up in this model.
     */
    public ArrayList<String> getListPlatformShow() {
        return listPlatformShow;
    }

    public void setListPlatformShow(ArrayList<String> listPlatformShow) {
        this.listPlatformShow = listPlatformShow;
    }

    public ArrayList<String> getListPlatform() {
        return listPlatform;
    }

    public void setListPlatform(ArrayList<String> listPlatform) {
        this.listPlatform = listPlatform;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOnlineUser() {
        return onlineUser;
    }

    public void setOnlineUser(String onlineUser) {
        this.onlineUser = onlineUser;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
