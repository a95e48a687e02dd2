/*
 * Hosts a three-section profile editor: tapping a section row highlights it and swaps the matching
 * fragment into one shared container. Each click handler gives the tapped row the highlight color
 * and the other two white, then replaces whatever is in rl_profile_update_container through the
 * activity's fragment manager. onResume loads the personal-details fragment only when that
 * container is empty, so a section already chosen stays in place across a pause and resume.
 */
package chat.rocket.android.ub.profile;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import chat.rocket.android.R;

public class EditProfileFragment extends Fragment{

    /**
     * The first three are the tappable section rows whose backgrounds mark which one is selected.
     */
    RelativeLayout mRlPersonalDetail,mRlPlatformId,mRlBankDetail,mRlProfileUpdateContainer;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_profile_fragment, container, false);
        // Views must be found before listenerWork, which calls methods on the three rows.
        findByID(view);
        listenerWork();
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // The lookup goes through the activity's manager because that is where the section
            // fragments are added; null means nothing is showing yet. The empty catch also
            // swallows failures such as getActivity() returning null while the fragment is
            // detached.
            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.rl_profile_update_container) == null) {
                initialLoadfragment();
            }
        }catch (Exception e){}
    }

    private void findByID(View view) {
        mRlPersonalDetail = (RelativeLayout)view.findViewById(R.id.rl_personal_details);
        mRlPlatformId = (RelativeLayout)view.findViewById(R.id.rl_platform_id);
        mRlBankDetail = (RelativeLayout)view.findViewById(R.id.rl_bank_details);
        mRlProfileUpdateContainer = (RelativeLayout)view.findViewById(R.id.rl_profile_update_container);
    }
    private void listenerWork() {
        /*Set onclick listener  on personal detail section*/
        mRlPersonalDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two-argument getColor with a null theme exists only from API 23; older
                // versions use the one-argument form, and both give the same colors here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mRlPersonalDetail.setBackgroundColor(getResources().getColor(R.color.list_view_item_old_color,null));
                    mRlPlatformId.setBackgroundColor(getResources().getColor(R.color.white,null));
                    mRlBankDetail.setBackgroundColor(getResources().getColor(R.color.white,null));
                }else{
                    mRlPersonalDetail.setBackgroundColor(getResources().getColor(R.color.list_view_item_old_color));
                    mRlPlatformId.setBackgroundColor(getResources().getColor(R.color.white));
                    mRlBankDetail.setBackgroundColor(getResources().getColor(R.color.white));
                }

                // replace removes the section fragment already in the container, so tapping the
                // same row twice builds a fresh instance and drops the old one's state.
                try {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    PersonalDetailFragment mPersonalDetailFragment = new PersonalDetailFragment();
                    fragmentTransaction.replace(R.id.rl_profile_update_container,mPersonalDetailFragment);
                    fragmentTransaction.commit();
                } catch (Exception e) {}
            }
        });

        /*Set onclick listener  on platform id section*/
        mRlPlatformId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same color swap as the personal row, with the platform row highlighted instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mRlPersonalDetail.setBackgroundColor(getResources().getColor(R.color.white,null));
                    mRlPlatformId.setBackgroundColor(getResources().getColor(R.color.list_view_item_old_color,null));
                    mRlBankDetail.setBackgroundColor(getResources().getColor(R.color.white,null));
                }else{
                    mRlPersonalDetail.setBackgroundColor(getResources().getColor(R.color.white));
                    mRlPlatformId.setBackgroundColor(getResources().getColor(R.color.list_view_item_old_color));
                    mRlBankDetail.setBackgroundColor(getResources().getColor(R.color.white));
                }
                try {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    PlatformIdFragment mPlatformIdFragment = new PlatformIdFragment();
                    fragmentTransaction.replace(R.id.rl_profile_update_container,mPlatformIdFragment);
                    fragmentTransaction.commit();
                } catch (Exception e) {}
            }
        });

        /*Set onclick listener  on bank detail section*/
        mRlBankDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same color swap again, this time highlighting the bank row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mRlPersonalDetail.setBackgroundColor(getResources().getColor(R.color.white,null));
                    mRlPlatformId.setBackgroundColor(getResources().getColor(R.color.white,null));
                    mRlBankDetail.setBackgroundColor(getResources().getColor(R.color.list_view_item_old_color,null));
                }else{
                    mRlPersonalDetail.setBackgroundColor(getResources().getColor(R.color.white));
                    mRlPlatformId.setBackgroundColor(getResources().getColor(R.color.white));
                    mRlBankDetail.setBackgroundColor(getResources().getColor(R.color.list_view_item_old_color));
                }
                try {
                    FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
                    BankDetailFragment mBankDetailFragment = new BankDetailFragment();
                    fragmentTransaction.replace(R.id.rl_profile_update_container,mBankDetailFragment);
                    fragmentTransaction.commit();
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Called only from onResume when the container is empty; unlike the click handlers it leaves
     * the row backgrounds as the layout sets them, and it has no try of its own, so its exceptions
     * land in the catch in onResume.
     */
    private void initialLoadfragment() {
        FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
        PersonalDetailFragment mPersonalDetailFragment = new PersonalDetailFragment();
        fragmentTransaction.replace(R.id.rl_profile_update_container,mPersonalDetailFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
