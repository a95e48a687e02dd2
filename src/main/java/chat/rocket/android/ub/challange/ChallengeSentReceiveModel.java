/*
 * Holds one challenge between a sender and a receiver, each described by user id, image, name,
 * username, online status and rating strings, together with a list of SettingModel entries, a
 * price, two long timestamps and optional game details. The shorter constructor fills only the
 * sender, receiver, settings, price and time fields, so game image, platform, game name, prize and
 * game id stay null until their setters run. The longer constructor fills all of them. Every field
 * is package-private with a public getter and setter, and no method validates, copies or converts
 * any value.
 */
package chat.rocket.android.ub.challange;

import java.util.ArrayList;

public class ChallengeSentReceiveModel {
    String challengeId;
    String sender_userid;
    String sender_image;
    String sender_name;
    String sender_username;
    String sender_onlineStatus;
    String sender_rating;
    /**
     * Kept by reference exactly as passed, with no null check, so the caller and this model share
     * one list.
     */
    ArrayList<SettingModel> listSetting;
    String price;
    /**
     * The two timestamps are stored as given; nothing in this class compares them, converts their
     * unit or enforces an order between them.
     */
    long time;
    long currentTime;
    String receiver_userid;
    String receiver_image;
    String receiver_name;
    String receiver_username;
    String receiver_onlineStatus;
    String receiver_rating;
    /**
     * The game fields below start as null when the shorter constructor is used, so readers of
     * these getters must handle null.
     */
    String gameimage;
    String platform;
    String gamename;
    /**
     * Separate from price: only the longer constructor or setPrize fills this field.
     */
    String prize;

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Declared after its accessors but still an instance field like the rest; it is null unless
     * the longer constructor or setGameId sets it.
     */
    String gameId;

    /**
     * Assigns the sender, settings, price, time and receiver fields in parameter order and leaves
     * the five game-related fields at null. Because almost every parameter is a String, swapping
     * two arguments still compiles and quietly stores values in the wrong fields.
     */
    public ChallengeSentReceiveModel(String challengeId, String sender_userid, String sender_image, String sender_name, String sender_username, String sender_onlineStatus, String sender_rating, ArrayList<SettingModel> listSetting, String price, long time, long currentTime, String receiver_userid, String receiver_image, String receiver_name, String receiver_username, String receiver_onlineStatus, String receiver_rating) {
        this.challengeId = challengeId;
        this.sender_userid = sender_userid;
        this.sender_image = sender_image;
        this.sender_name = sender_name;
        this.sender_username = sender_username;
        this.sender_onlineStatus = sender_onlineStatus;
        this.sender_rating = sender_rating;
        this.listSetting = listSetting;
        this.price = price;
        this.time = time;
        this.currentTime = currentTime;
        this.receiver_userid = receiver_userid;
        this.receiver_image = receiver_image;
        this.receiver_name = receiver_name;
        this.receiver_username = receiver_username;
        this.receiver_onlineStatus = receiver_onlineStatus;
        this.receiver_rating = receiver_rating;
    }

    /**
     * Takes the same leading arguments as the shorter constructor, then gameimage, platform,
     * gamename, prize and gameId in that order. All five extra parameters are Strings, so the
     * compiler cannot catch a misordered call.
     */
    public ChallengeSentReceiveModel(String challengeId, String sender_userid, String sender_image, String sender_name, String sender_username, String sender_onlineStatus, String sender_rating, ArrayList<SettingModel> listSetting, String price, long time, long currentTime, String receiver_userid, String receiver_image, String receiver_name, String receiver_username, String receiver_onlineStatus, String receiver_rating, String gameimage, String platform, String gamename, String prize, String gameId) {
        this.challengeId = challengeId;
        this.sender_userid = sender_userid;
        this.sender_image = sender_image;
        this.sender_name = sender_name;
        this.sender_username = sender_username;
        this.sender_onlineStatus = sender_onlineStatus;
        this.sender_rating = sender_rating;
        this.listSetting = listSetting;
        this.price = price;
        this.time = time;
        this.currentTime = currentTime;
        this.receiver_userid = receiver_userid;
        this.receiver_image = receiver_image;
        this.receiver_name = receiver_name;
        this.receiver_username = receiver_username;
        this.receiver_onlineStatus = receiver_onlineStatus;
        this.receiver_rating = receiver_rating;
        this.gameimage = gameimage;
        this.platform = platform;
        this.gamename = gamename;
        this.prize = prize;
        this.gameId = gameId;
    }

    public String getGameimage() {
        return gameimage;
    }

    public void setGameimage(String gameimage) {
        this.gameimage = gameimage;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getSender_userid() {
        return sender_userid;
    }

    public void setSender_userid(String sender_userid) {
        this.sender_userid = sender_userid;
    }

    public String getSender_image() {
        return sender_image;
    }

    public void setSender_image(String sender_image) {
        this.sender_image = sender_image;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_username() {
        return sender_username;
    }

    public void setSender_username(String sender_username) {
        this.sender_username = sender_username;
    }

    public String getSender_onlineStatus() {
        return sender_onlineStatus;
    }

    public void setSender_onlineStatus(String sender_onlineStatus) {
        this.sender_onlineStatus = sender_onlineStatus;
    }

    public String getSender_rating() {
        return sender_rating;
    }

    public void setSender_rating(String sender_rating) {
        this.sender_rating = sender_rating;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the result also
     * change this model.
     */
    public ArrayList<SettingModel> getListSetting() {
        return listSetting;
    }

    /**
     * Replaces the reference without copying; a null argument is stored as is.
     */
    public void setListSetting(ArrayList<SettingModel> listSetting) {
        this.listSetting = listSetting;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns whatever value was last passed in; no clock is read here.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getReceiver_userid() {
        return receiver_userid;
    }

    public void setReceiver_userid(String receiver_userid) {
        this.receiver_userid = receiver_userid;
    }

    public String getReceiver_image() {
        return receiver_image;
    }

    public void setReceiver_image(String receiver_image) {
        this.receiver_image = receiver_image;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_username() {
        return receiver_username;
    }

    public void setReceiver_username(String receiver_username) {
        this.receiver_username = receiver_username;
    }

    public String getReceiver_onlineStatus() {
        return receiver_onlineStatus;
    }

    public void setReceiver_onlineStatus(String receiver_onlineStatus) {
        this.receiver_onlineStatus = receiver_onlineStatus;
    }

    public String getReceiver_rating() {
        return receiver_rating;
    }

    public void setReceiver_rating(String receiver_rating) {
        this.receiver_rating = receiver_rating;
    }
}
