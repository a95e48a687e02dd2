/*
 * Opens the tournaments screen inside the drawer layout and wires its free and paid options to the
 * activity's own click handler. onCreate must call setContentView first, then look up the two text
 * views, then register the listeners, because each step needs the one before. onClick picks the
 * branch by the id of the tapped view and logs which option was chosen.
 */
package chat.rocket.android.ub.tournaments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import chat.rocket.android.R;
import chat.rocket.android.ub.drawer.DrawerActivity;

public class Tournaments extends DrawerActivity {

    /**
     * Both stay null until myFindViewByID runs.
     */
    TextView txtFreeTournaments,txtPaidTournaments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tournaments_layout);
        myFindViewByID();
        myClickListener();

    }


    private void myFindViewByID() {
        txtPaidTournaments = (TextView)findViewById(R.id.txt_paid_tournaments);
        txtFreeTournaments = (TextView)findViewById(R.id.txt_free_tournaments);
    }

    private void myClickListener() {
        // Passing this works because DrawerActivity already acts as a View.OnClickListener, which
        // is also why onClick below is an override.
        txtPaidTournaments.setOnClickListener(this);
        txtFreeTournaments.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Log.e("check", "click tournaments");
        // Taps on any other view that reaches this handler match no case and only produce the
        // first log line.
        switch (view.getId()){
            case R.id.txt_free_tournaments:
                Log.e("check", "click free tournaments");

                break;

            case R.id.txt_paid_tournaments:
                Log.e("check", "click paid tournaments");

                break;
        }
    }
}
