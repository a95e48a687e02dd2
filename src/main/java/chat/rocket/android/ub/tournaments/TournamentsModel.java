package chat.rocket.android.ub.tournaments;

/**
 * Plain holder for one tournament card. image is the banner and networkIcon the platform logo;
 * date is the server's start_time text ("date,time"), while startTimeStr and currentTimeStr are
 * Unix seconds as text. prize is the cash prize and prizeCoin the coin prize.
 *
 * The three constructors share the same 24 leading arguments. Argument 22 is passed as "" by
 * every caller and nothing reads it, so it is not kept. What a shorter constructor leaves out
 * stays null: other_prize in the 25- and 27-argument forms, type and max_winners in the 25- and
 * 26-argument forms. Each form's models only go to the adapter that reads its extra fields.
 */
public class TournamentsModel {
    int id;
    String title, game, image, platform;
    int fee, participants, maxParticipants;
    String date;
    int prize;
    String child, matchType;
    int coinRegistration, coinNeeded, prizeCoin;
    String thumbnail, series, networkIcon, startTimeStr, currentTimeStr, qualifier;
    String is_registered, team_size, other_prize, bonusPer, type, max_winners;
    /**
     * No constructor sets color, so it stays 0 until setColor is called.
     */
    int color;

    /**
     * Used for child tournaments. bonusPer is the bonus_cash_percentage text.
     */
    public TournamentsModel(int id, String title, String game, String image, String platform, int fee, int participants,
                            int maxParticipants, String date, int prize, String child, String matchType,
                            int coinRegistration, int coinNeeded, int prizeCoin, String thumbnail, String series,
                            String networkIcon, String startTimeStr, String currentTimeStr, String qualifier,
                            String notUsed, String is_registered, String team_size, String bonusPer) {
        this.id = id;
        this.title = title;
        this.game = game;
        this.image = image;
        this.platform = platform;
        this.fee = fee;
        this.participants = participants;
        this.maxParticipants = maxParticipants;
        this.date = date;
        this.prize = prize;
        this.child = child;
        this.matchType = matchType;
        this.coinRegistration = coinRegistration;
        this.coinNeeded = coinNeeded;
        this.prizeCoin = prizeCoin;
        this.thumbnail = thumbnail;
        this.series = series;
        this.networkIcon = networkIcon;
        this.startTimeStr = startTimeStr;
        this.currentTimeStr = currentTimeStr;
        this.qualifier = qualifier;
        this.is_registered = is_registered;
        this.team_size = team_size;
        this.bonusPer = bonusPer;
    }

    /**
     * Used for the plain free and paid lists, whose rows carry only these ten fields.
     */
    public TournamentsModel(int id, String title, String game, String image, String platform, int fee, int participants,
                            int maxParticipants, String date, int prize) {
        this(id, title, game, image, platform, fee, participants, maxParticipants, date, prize, "false", "",
                0, 0, 0, "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * Used for the main tournament list. other_prize (the server's other_prize text) comes before
     * bonusPer.
     */
    public TournamentsModel(int id, String title, String game, String image, String platform, int fee, int participants,
                            int maxParticipants, String date, int prize, String child, String matchType,
                            int coinRegistration, int coinNeeded, int prizeCoin, String thumbnail, String series,
                            String networkIcon, String startTimeStr, String currentTimeStr, String qualifier,
                            String notUsed, String is_registered, String team_size, String other_prize, String bonusPer) {
        this(id, title, game, image, platform, fee, participants, maxParticipants, date, prize, child, matchType,
                coinRegistration, coinNeeded, prizeCoin, thumbnail, series, networkIcon, startTimeStr, currentTimeStr,
                qualifier, notUsed, is_registered, team_size, bonusPer);
        this.other_prize = other_prize;
    }

    /**
     * Used for league child tournaments: the 25-argument form plus type ("solo" or "clan") and
     * max_winners, which the qualifier text reads.
     */
    public TournamentsModel(int id, String title, String game, String image, String platform, int fee, int participants,
                            int maxParticipants, String date, int prize, String child, String matchType,
                            int coinRegistration, int coinNeeded, int prizeCoin, String thumbnail, String series,
                            String networkIcon, String startTimeStr, String currentTimeStr, String qualifier,
                            String notUsed, String is_registered, String team_size, String bonusPer,
                            String type, String max_winners) {
        this(id, title, game, image, platform, fee, participants, maxParticipants, date, prize, child, matchType,
                coinRegistration, coinNeeded, prizeCoin, thumbnail, series, networkIcon, startTimeStr, currentTimeStr,
                qualifier, notUsed, is_registered, team_size, bonusPer);
        this.type = type;
        this.max_winners = max_winners;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPlatform() {
        return platform;
    }

    public int getFee() {
        return fee;
    }

    public int getParticipants() {
        return participants;
    }

    public int getMaxParticipants() {
        return maxParticipants;
    }

    public String getDate() {
        return date;
    }

    public int getPrize() {
        return prize;
    }

    public String getChild() {
        return child;
    }

    public String getMatchType() {
        return matchType;
    }

    public int getCoinRegistration() {
        return coinRegistration;
    }

    public int getCoinNeeded() {
        return coinNeeded;
    }

    public int getPrizeCoin() {
        return prizeCoin;
    }

    public String getSeries() {
        return series;
    }

    public String getNetworkIcon() {
        return networkIcon;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getCurrentTimeStr() {
        return currentTimeStr;
    }

    public String getQualifier() {
        return qualifier;
    }

    public String getIs_registered() {
        return is_registered;
    }

    public String getTeam_size() {
        return team_size;
    }

    public String getOther_prize() {
        return other_prize;
    }

    public String getBonusPer() {
        return bonusPer;
    }

    public String getType() {
        return type;
    }

    public String getMax_winners() {
        return max_winners;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
