package chat.rocket.android.ub.tournaments;

/**
 * Plain holder for one round of a bracket: its number and its start and end times as text.
 */
public class RoundModel {
    String roundNo, startTime, endTime;

    public RoundModel(String roundNo, String startTime, String endTime) {
        this.roundNo = roundNo;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getRoundNo() {
        return roundNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
