/*
 * One page of the version guide: newInstance stores its position and the page count in the
 * arguments, and onCreateView inflates the page, picks its image by position and shows the finish
 * button only on the last page. Tapping finish records that the first run is done, opens the main
 * screen or the login screen depending on login state, then closes the guide. The argument keys
 * written in newInstance and read in bindViews must stay identical.
 */
package com.fendafen.android.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.util.AppUtils;

public class VersionGuideFragment extends Fragment implements View.OnClickListener {

    private Button finishButton;
    private View rootView;
    private ImageView imageView;
    private int position;
    private int count;
    
    /**
     * Arguments survive fragment recreation, unlike constructor fields; the keys must match the
     * reads in bindViews, including "postion".
     */
    public static VersionGuideFragment newInstance(int position, int count) {
        VersionGuideFragment f = new VersionGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        bundle.putInt("postion", position);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_versionguide, container, false);
        // bindViews must run before setupListeners, which needs finishButton already assigned.
        bindViews();
        loadData();
        setupListeners();
        return rootView;
    }

    private void bindViews() {
        finishButton = (Button) rootView.findViewById(R.id.btn_finish);
        imageView = (ImageView) rootView.findViewById(R.id.  iv_main);
        
        // 判断活动过来的参数
        Bundle bundle = getArguments();
        position = bundle.getInt("postion");
        count = bundle.getInt("count");
        // Last page only: with count 3, position 2 satisfies 3 == 2 + 1.
        if (count == position + 1) {
            rootView.findViewById(R.id.btn_finish).setVisibility(View.VISIBLE);
        }
        
        // Positions outside 0 to 2 keep whatever image the layout sets.
        switch (position) {
            case 0:
                imageView.setImageResource(R.drawable.versionguide_page1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.versionguide_page2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.versionguide_page3);
                break;
        }
    }

    private void loadData() {
        
    }

    private void setupListeners() {
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 完成，转到主界面
            case R.id.btn_finish:
                // Marks the first run done before leaving, whichever screen comes next.
                AppUtils.markFirstRunDone(getActivity());
                if (Application.getInstance().checkLoggedIn()) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                
                getActivity().finish();
                // Called right after finish so the slide animation replaces the default exit
                // transition.
                getActivity().overridePendingTransition(
                        R.anim.slide_in_right2left, R.anim.slide_out_right2left);
                break;
        }
    }
}
