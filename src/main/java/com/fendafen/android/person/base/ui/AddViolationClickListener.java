package com.fendafen.android.person.base.ui;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.R;

class AddViolationClickListener implements View.OnClickListener {

    final ViolationInquiryListActivity activity;

    AddViolationClickListener(ViolationInquiryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity.getApplication(),
                ViolationInputActivity.class);
        // The current city is passed as a City (ViolationInputActivity reads it as Serializable). Request code 1 is shared with the edit path in
        // InquiryItemActionListener.
        it.putExtra("current_city", activity.app.getDataSource().getCity());
        activity.startActivityForResult(it, 1);
        activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_right2left);
    }
}
