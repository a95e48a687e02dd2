package chat.rocket.android.ub.archive;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import chat.rocket.android.R;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

/**
 * Tournament half of the archive screen, shown by ArchiveActivity.
 */
public class TournamentArchieveFragment extends Fragment {
    MyProgressDialog progressDialog;
    int userId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot stays false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.archieve_tournament_list_fragment_layout,container,false);
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        findByIds(view);
        recyclerWork(view);
        return view;
    }

    private void userIdFromPreference(){
        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
        Log.d("check","userId "+userId);
    }
    private void findByIds(View view){

    }

    private void recyclerWork(View view){

    }
}
