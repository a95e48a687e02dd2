/*
 * Holds one challenge entry as plain data. It keeps the sender and opponent ids, the opponent's
 * display details, game and platform info, match terms, status and score results, two long time
 * values, and optional instruction and setting lists. Callers pick one of five constructors, and
 * each one takes the previous one's arguments plus more. Any field that a shorter constructor does
 * not take stays null, or 0 for color. Values are stored exactly as passed, with no parsing or
 * checks, and nothing is derived from other fields.
 */
package chat.rocket.android.ub.mybattle;

import java.util.ArrayList;

public class ChallengeListModel {


    /**
     * Fields have package access, so code in this package can read or write them directly,
     * bypassing the getters and setters below.
     */
    String id;
    String senderId;
    String opponentId;
    String opponentPic;
    String opponentName;
    String game;
    String platform;
    String networkId;
    String matchWorth;
    String status;
    String score;
    String winner;
    String scoreReported;
    String ipport;
    String gameLogo;
    String opponentUserName;
    String opponantRating;
    String opponantOnlineStatus;
    String prize;
    String gameId;
    String arbitration;
    /**
     * Both lists are held by reference. The constructor and setters store the caller's list
     * object, so later changes the caller makes to that list show up here.
     */
    ArrayList<String> instructionList;
    ArrayList<String> settingList;
    /**
     * No constructor assigns color, so it stays 0 until setColor is called.
     */
    int color;

    /**
     * These are the only long fields. Every constructor takes them between status and score, so
     * callers passing arguments by position must keep that order.
     */
    long currentTime;
    long endTime;

    /**
     * Shortest form, with 15 arguments. It leaves ipport, gameLogo, opponentUserName,
     * opponantRating, opponantOnlineStatus, prize, gameId, arbitration and both lists null.
     */
    public ChallengeListModel(String id, String senderId, String opponentId, String opponentPic, String opponentName, String game, String platform, String networkId, String matchWorth,
                              String status, long currentTime, long endTime, String score, String winner, String scoreReported) {

        this.id = id;
        this.senderId = senderId;
        this.opponentId = opponentId;
        this.opponentPic = opponentPic;
        this.opponentName = opponentName;
        this.game = game;
        this.platform = platform;
        this.networkId = networkId;
        this.matchWorth = matchWorth;
        this.status = status;
        this.currentTime = currentTime;
        this.endTime = endTime;
        this.score = score;
        this.winner = winner;
        this.scoreReported = scoreReported;

    }

    /**
     * Same as the 15-argument form, with ipport appended as the sixteenth argument. Every later
     * field stays null.
     */
    public ChallengeListModel(String id, String senderId, String opponentId, String opponentPic, String opponentName, String game, String platform, String networkId,
                              String matchWorth, String status, long currentTime, long endTime, String score, String winner, String scoreReported, String ipport) {

        this.id = id;
        this.senderId = senderId;
        this.opponentId = opponentId;
        this.opponentPic = opponentPic;
        this.opponentName = opponentName;
        this.game = game;
        this.platform = platform;
        this.networkId = networkId;
        this.matchWorth = matchWorth;
        this.status = status;
        this.currentTime = currentTime;
        this.endTime = endTime;
        this.score = score;
        this.winner = winner;
        this.scoreReported = scoreReported;
        this.ipport = ipport;
    }

    /**
     * Adds gameLogo, opponentUserName, opponantRating, opponantOnlineStatus and prize after
     * ipport, for 21 arguments. gameId, arbitration and the two lists stay null.
     */
    public ChallengeListModel(String id, String senderId, String opponentId, String opponentPic, String opponentName, String game, String platform, String networkId,
                              String matchWorth, String status, long currentTime, long endTime, String score, String winner, String scoreReported,
                              String ipport, String gameLogo, String opponentUserName, String opponantRating, String opponantOnlineStatus, String prize) {

        this.id = id;
        this.senderId = senderId;
        this.opponentId = opponentId;
        this.opponentPic = opponentPic;
        this.opponentName = opponentName;
        this.game = game;
        this.platform = platform;
        this.networkId = networkId;
        this.matchWorth = matchWorth;
        this.status = status;
        this.currentTime = currentTime;
        this.endTime = endTime;
        this.score = score;
        this.winner = winner;
        this.scoreReported = scoreReported;
        this.ipport = ipport;
        this.gameLogo = gameLogo;
        this.opponentUserName = opponentUserName;
        this.opponantRating = opponantRating;
        this.opponantOnlineStatus = opponantOnlineStatus;
        this.prize = prize;
    }

    /**
     * Same as the 21-argument form with gameId appended. Only arbitration and the two lists stay
     * null.
     */
    public ChallengeListModel(String id, String senderId, String opponentId, String opponentPic, String opponentName, String game, String platform, String networkId,
                              String matchWorth, String status, long currentTime, long endTime, String score, String winner, String scoreReported,
                              String ipport, String gameLogo, String opponentUserName, String opponantRating, String opponantOnlineStatus, String prize, String gameId) {

        this.id = id;
        this.senderId = senderId;
        this.opponentId = opponentId;
        this.opponentPic = opponentPic;
        this.opponentName = opponentName;
        this.game = game;
        this.platform = platform;
        this.networkId = networkId;
        this.matchWorth = matchWorth;
        this.status = status;
        this.currentTime = currentTime;
        this.endTime = endTime;
        this.score = score;
        this.winner = winner;
        this.scoreReported = scoreReported;
        this.ipport = ipport;
        this.gameLogo = gameLogo;
        this.opponentUserName = opponentUserName;
        this.opponantRating = opponantRating;
        this.opponantOnlineStatus = opponantOnlineStatus;
        this.prize = prize;
        this.gameId = gameId;
    }

    /**
     * The only constructor that fills every field except color. The last three arguments come as
     * settingList, arbitration, instructionList, which is not the field order. Both lists share a
     * type, so passing them swapped still compiles.
     */
    public ChallengeListModel(String id, String senderId, String opponentId, String opponentPic, String opponentName, String game, String platform, String networkId,
                              String matchWorth, String status, long currentTime, long endTime, String score, String winner, String scoreReported,
                              String ipport, String gameLogo, String opponentUserName, String opponantRating, String opponantOnlineStatus, String prize, String gameId,
                              ArrayList<String> settingList, String arbitration, ArrayList<String> instructionList) {

        this.id = id;
        this.senderId = senderId;
        this.opponentId = opponentId;
        this.opponentPic = opponentPic;
        this.opponentName = opponentName;
        this.game = game;
        this.platform = platform;
        this.networkId = networkId;
        this.matchWorth = matchWorth;
        this.status = status;
        this.currentTime = currentTime;
        this.endTime = endTime;
        this.score = score;
        this.winner = winner;
        this.scoreReported = scoreReported;
        this.ipport = ipport;
        this.gameLogo = gameLogo;
        this.opponentUserName = opponentUserName;
        this.opponantRating = opponantRating;
        this.opponantOnlineStatus = opponantOnlineStatus;
        this.prize = prize;
        this.gameId = gameId;
        this.settingList = settingList;
        this.arbitration = arbitration;
        this.instructionList = instructionList;

    }

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this model's
     * list. It is null unless the 25-argument constructor or the setter supplied one.
     */
    public ArrayList<String> getInstructionList() {
        return instructionList;
    }

    public void setInstructionList(ArrayList<String> instructionList) {
        this.instructionList = instructionList;
    }

    public ArrayList<String> getSettingList() {
        return settingList;
    }

    public void setSettingList(ArrayList<String> settingList) {
        this.settingList = settingList;
    }

    /**
     * Null when the object came from the 15-argument constructor, since that form does not take
     * this value.
     */
    public String getIpport() {
        return ipport;
    }

    public void setIpport(String ipport) {
        this.ipport = ipport;
    }

    public String getArbitration() {
        return arbitration;
    }

    public void setArbitration(String arbitration) {
        this.arbitration = arbitration;
    }

    /**
     * Null unless the 22- or 25-argument constructor or setGameId supplied it.
     */
    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public void setGameLogo(String gameLogo) {
        this.gameLogo = gameLogo;
    }

    public String getOpponentUserName() {
        return opponentUserName;
    }

    public void setOpponentUserName(String opponentUserName) {
        this.opponentUserName = opponentUserName;
    }

    public String getOpponantRating() {
        return opponantRating;
    }

    public void setOpponantRating(String opponantRating) {
        this.opponantRating = opponantRating;
    }

    public String getOpponantOnlineStatus() {
        return opponantOnlineStatus;
    }

    public void setOpponantOnlineStatus(String opponantOnlineStatus) {
        this.opponantOnlineStatus = opponantOnlineStatus;
    }

    public String getOpponentPic() {
        return opponentPic;
    }

    public void setOpponentPic(String opponentPic) {
        this.opponentPic = opponentPic;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMatchWorth() {
        return matchWorth;
    }

    public void setMatchWorth(String matchWorth) {
        this.matchWorth = matchWorth;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getOpponentId() {
        return opponentId;
    }

    public void setOpponentId(String opponentId) {
        this.opponentId = opponentId;
    }

    /**
     * Returns the value exactly as given at construction or by setCurrentTime. No clock is read
     * and no unit conversion happens here.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Like currentTime, this is stored as passed and is not compared with any other field by this
     * class.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Stored as free text; no set of allowed values is enforced here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getScoreReported() {
        return scoreReported;
    }

    public void setScoreReported(String scoreReported) {
        this.scoreReported = scoreReported;
    }

    /**
     * Returns 0 unless setColor was called, because no constructor assigns it.
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

}
