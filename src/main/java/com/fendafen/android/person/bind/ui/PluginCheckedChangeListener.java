/*
 * Passes each checked change of a CompoundButton on BindPluginEquActivity to its
 * flashlightManager. turnOn is given the activity as an argument, while turnOff takes none.
 */
package com.fendafen.android.person.bind.ui;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class PluginCheckedChangeListener implements OnCheckedChangeListener {
  final BindPluginEquActivity activity;

  PluginCheckedChangeListener(BindPluginEquActivity activity) {
    this.activity = activity;
  }

  /**
   * The flashlight checkbox: checking turns the light on, unchecking turns it off.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.flashlightManager.turnOn(activity);
    } else {
      activity.flashlightManager.turnOff();
    }
  }
}
