/*
 * Plain holder for the name, username, network-id field and checkbox of one clan-member row.
 * ClanMemberListViewAdapter fills it when it inflates a row and stores it as that row's tag, so
 * recycled rows can skip findViewById.
 */
package chat.rocket.android.ub.tournaments;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class ClanMemberListModelHolder {
    TextView textViewname;

    TextView textViewusername;

    CheckBox checkBox;

    /**
     * The adapter shows the network ID here and makes the field neither focusable nor clickable.
     */
    EditText etNetworkId;

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public TextView getTextViewname() {
        return textViewname;
    }

    public void setTextViewname(TextView textViewname) {
        this.textViewname = textViewname;
    }

    public TextView getTextViewusername() {
        return textViewusername;
    }

    public void setTextViewusername(TextView textViewusername) {
        this.textViewusername = textViewusername;
    }


    public EditText getEtNetworkId() {
        return etNetworkId;
    }

    public void setEtNetworkId(EditText etNetworkId) {
        this.etNetworkId = etNetworkId;
    }
}
