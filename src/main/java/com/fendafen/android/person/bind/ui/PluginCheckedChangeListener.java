package com.fendafen.android.person.bind.ui;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class PluginCheckedChangeListener implements OnCheckedChangeListener {
  final BindPluginEquActivity activity;

  PluginCheckedChangeListener(BindPluginEquActivity activity) {
    this.activity = activity;
  }

  /**
   * Checking shows the plug-in guide. Unchecking clears the helper's bind data, so anything
   * entered so far is dropped.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.bindHelper.showPluginGuide(activity);
    } else {
      activity.bindHelper.clearBindData();
    }
  }
}
