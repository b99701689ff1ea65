/*
 * Forwards a tap on its view to the activity's checkBox via performClick, so the box toggles and
 * its listeners fire just as on a direct tap.
 */
package com.fendafen.android.person.bind.ui;

import android.view.View;
import android.view.View.OnClickListener;

/** 点击文字时切换CheckBox */
class ForwardClickListener implements OnClickListener {
  final BindPluginEquActivity activity;

  ForwardClickListener(BindPluginEquActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.checkBox.performClick();
  }
}
