/*
 * Holds one parsed bracket: its id, page URL, round list and two flags kept as the raw strings
 * from the JSON. The fragment and adapter treat a flag as set only when it equals "true", so any
 * other text counts as unset.
 */
package chat.rocket.android.ub.tournaments;

import java.util.ArrayList;

public class BracketModel {
    String bracketId;
    String  myBracket;
    String bracketUrl;
    String is_final;

    public String getIs_final() {
        return is_final;
    }

    public void setIs_final(String is_final) {
        this.is_final = is_final;
    }

    public String getMyBracket() {
        return myBracket;
    }

    public void setMyBracket(String myBracket) {
        this.myBracket = myBracket;
    }

    /**
     * Stored and returned as the same object, never copied, so edits through getRoundList change
     * this bracket.
     */
    ArrayList<RoundModel> roundList;

    public BracketModel(String bracketId, ArrayList<RoundModel> roundList,String myBracket,String bracketUrl,String is_final) {
        this.bracketId = bracketId;
        this.roundList = roundList;
        this.myBracket=myBracket;
        this.bracketUrl=bracketUrl;
        this.is_final=is_final;
    }

    public String getBracketId() {
        return bracketId;
    }

    public void setBracketId(String bracketId) {
        this.bracketId = bracketId;
    }

    public String getBracketUrl() {
        return bracketUrl;
    }

    public void setBracketUrl(String bracketUrl) {
        this.bracketUrl = bracketUrl;
    }

    public ArrayList<RoundModel> getRoundList() {
        return roundList;
    }

    public void setRoundList(ArrayList<RoundModel> roundList) {
        this.roundList = roundList;
    }
}
