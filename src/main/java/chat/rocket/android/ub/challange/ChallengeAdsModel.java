package chat.rocket.android.ub.challange;

import java.util.ArrayList;

/**
 * Plain holder for one open challenge ad. userid, image, name, username and onlineStatus describe
 * the user who posted it (userid equal to the own id marks the own ad; an empty username means
 * nobody to show). type and team_size give the format, settingList one line per match setting,
 * price the entry fee text ("0" is free) and prize the prize text. id is the ad's own id, for
 * accepting or cancelling it.
 */
public class ChallengeAdsModel {
    String id, userid, image, name, username, onlineStatus, type, team_size, price, prize;
    ArrayList<String> settingList;

    /**
     * Keeps the given settings list itself, not a copy.
     */
    public ChallengeAdsModel(String id, String userid, String image, String name, String username, String onlineStatus,
                             String type, String team_size, ArrayList<String> settingList, String price, String prize) {
        this.id = id;
        this.userid = userid;
        this.image = image;
        this.name = name;
        this.username = username;
        this.onlineStatus = onlineStatus;
        this.type = type;
        this.team_size = team_size;
        this.settingList = settingList;
        this.price = price;
        this.prize = prize;
    }

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getType() {
        return type;
    }

    public String getTeam_size() {
        return team_size;
    }

    public ArrayList<String> getSettingList() {
        return settingList;
    }

    public String getPrice() {
        return price;
    }

    public String getPrize() {
        return prize;
    }
}
