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
 * Challenge half of the archive screen, shown by ArchiveActivity. Like its tournament sibling it
 * has no list source yet.
 */
public class ChallengeArchieveFragment extends Fragment {
    MyProgressDialog progressDialog;
    int userId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.archieve_challenge_list_fragment_layout,container,false);
        progressDialog = new MyProgressDialog();
        userIdFromPreference();
        findByIds(view);
        recyclerWork(view);
        return view;
    }

    private void userIdFromPreference(){
        userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY,getActivity());
        Log.d("check","userId "+userId);
    }
    private void findByIds(View view){

    }

    private void recyclerWork(View view){

    }
}
