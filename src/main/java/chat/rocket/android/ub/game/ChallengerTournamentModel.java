/*
 * Holds one challenger tournament row as strings plus a list of setting lines, filled through a
 * constructor and read by ChallengerTourRecyclerViewAdapterNew. Each of the two players has an id,
 * login, display name, image URL and network id, and the adapter treats the string "false" in
 * these fields as an absent value. The two constructors set the same fields and differ only in
 * onOff, which the shorter one leaves null. Every field has a getter and setter that store or
 * return the value with no checks and no copying.
 */
package chat.rocket.android.ub.game;

import java.util.ArrayList;

public class ChallengerTournamentModel {

    String id;
    String platform;
    /**
     * "false" when no player holds this slot; otherwise the adapter compares it with the logged-in
     * user's numeric id written as a decimal string, such as "42".
     */
    String playerone_id;
    /**
     * Each login, display name and network id of "false" makes the adapter hide the matching text
     * view.
     */
    String playerone_login;
    String playerone_display_name;
    /**
     * An empty image URL makes the adapter show its default avatar instead of loading anything.
     */
    String playerone_image;
    String playerone_NetworkId;
    String playertwo_id;
    String playertwo_login;
    String playertwo_display_name;
    String playertwo_image;
    String playertwo_NetworkId;
    String team_size;
    String platform_image;
    /**
     * Prize and fee are shown exactly as stored, with the adapter adding the currency sign in
     * front.
     */
    String prize;
    String fee;
    /**
     * The adapter compares match_status with "Live" and ""; it compares onOff with "on" and "off",
     * and calls equals on both, so binding needs them non-null.
     */
    String match_status;
    String onOff;

    /**
     * One entry per setting line; the adapter joins them with newlines into a single text.
     */
    ArrayList<String> settingList;

    public String getOnOff() {
        return onOff;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }

    /**
     * Sets every field, including onOff.
     */
    public ChallengerTournamentModel(String id, String platform,
                                     String playerone_id, String playerone_login, String playerone_display_name, String playerone_image, String playerone_NetworkId,
                                     String playertwo_id, String playertwo_login, String playertwo_display_name, String playertwo_image, String playertwo_NetworkId,

                                     String team_size, String platform_image, String prize, String fee, ArrayList<String> settingList, String match_status, String onOff) {
        this.id = id;
        this.platform = platform;
        this.playerone_id = playerone_id;
        this.playerone_login = playerone_login;
        this.playerone_display_name = playerone_display_name;
        this.playerone_image = playerone_image;
        this.playerone_NetworkId = playerone_NetworkId;
        this.playertwo_id = playertwo_id;
        this.playertwo_login = playertwo_login;
        this.playertwo_display_name = playertwo_display_name;
        this.playertwo_image = playertwo_image;
        this.playertwo_NetworkId = playertwo_NetworkId;
        this.team_size = team_size;
        this.platform_image = platform_image;
        this.prize = prize;
        this.fee = fee;
        this.settingList = settingList;
        this.match_status = match_status;
        this.onOff = onOff;
    }

    /**
     * Sets every field but onOff, which stays null, so a model built this way needs setOnOff
     * before the adapter can bind it.
     */
    public ChallengerTournamentModel(String id, String platform,
                                     String playerone_id, String playerone_login, String playerone_display_name, String playerone_image, String playerone_NetworkId,
                                     String playertwo_id, String playertwo_login, String playertwo_display_name, String playertwo_image, String playertwo_NetworkId,

                                     String team_size, String platform_image, String prize, String fee, ArrayList<String> settingList, String match_status) {
        this.id = id;
        this.platform = platform;
        this.playerone_id = playerone_id;
        this.playerone_login = playerone_login;
        this.playerone_display_name = playerone_display_name;
        this.playerone_image = playerone_image;
        this.playerone_NetworkId = playerone_NetworkId;
        this.playertwo_id = playertwo_id;
        this.playertwo_login = playertwo_login;
        this.playertwo_display_name = playertwo_display_name;
        this.playertwo_image = playertwo_image;
        this.playertwo_NetworkId = playertwo_NetworkId;
        this.team_size = team_size;
        this.platform_image = platform_image;
        this.prize = prize;
        this.fee = fee;
        this.settingList = settingList;
        this.match_status = match_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMatch_status() {
        return match_status;
    }

    public void setMatch_status(String match_status) {
        this.match_status = match_status;
    }

    public String getPlayerone_id() {
        return playerone_id;
    }

    public void setPlayerone_id(String playerone_id) {
        this.playerone_id = playerone_id;
    }

    public String getPlayerone_login() {
        return playerone_login;
    }

    public void setPlayerone_login(String playerone_login) {
        this.playerone_login = playerone_login;
    }

    public String getPlayerone_display_name() {
        return playerone_display_name;
    }

    public void setPlayerone_display_name(String playerone_display_name) {
        this.playerone_display_name = playerone_display_name;
    }

    public String getPlayerone_image() {
        return playerone_image;
    }

    public void setPlayerone_image(String playerone_image) {
        this.playerone_image = playerone_image;
    }

    public String getPlayerone_NetworkId() {
        return playerone_NetworkId;
    }

    public void setPlayerone_NetworkId(String playerone_NetworkId) {
        this.playerone_NetworkId = playerone_NetworkId;
    }

    public String getPlayertwo_id() {
        return playertwo_id;
    }

    public void setPlayertwo_id(String playertwo_id) {
        this.playertwo_id = playertwo_id;
    }

    public String getPlayertwo_login() {
        return playertwo_login;
    }

    public void setPlayertwo_login(String playertwo_login) {
        this.playertwo_login = playertwo_login;
    }

    public String getPlayertwo_display_name() {
        return playertwo_display_name;
    }

    public void setPlayertwo_display_name(String playertwo_display_name) {
        this.playertwo_display_name = playertwo_display_name;
    }

    public String getPlayertwo_image() {
        return playertwo_image;
    }

    public void setPlayertwo_image(String playertwo_image) {
        this.playertwo_image = playertwo_image;
    }

    public String getPlayertwo_NetworkId() {
        return playertwo_NetworkId;
    }

    public void setPlayertwo_NetworkId(String playertwo_NetworkId) {
        this.playertwo_NetworkId = playertwo_NetworkId;
    }

    public String getTeam_size() {
        return team_size;
    }

    public void setTeam_size(String team_size) {
        this.team_size = team_size;
    }

    public String getPlatform_image() {
        return platform_image;
    }

    public void setPlatform_image(String platform_image) {
        this.platform_image = platform_image;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Returns the stored list object itself, so changes to it change what this model shows on its
     * next bind.
     */
    public ArrayList<String> getSettingList() {
        return settingList;
    }

    /**
     * Stores the given list without copying it.
     */
    public void setSettingList(ArrayList<String> settingList) {
        this.settingList = settingList;
    }
}
