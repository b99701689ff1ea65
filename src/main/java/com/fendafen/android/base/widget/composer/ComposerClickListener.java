/*
 * Wraps a click listener so that each click first collapses the composer layout and then forwards
 * the same view to the wrapped listener.
 */
package com.fendafen.android.base.widget.composer;

import android.view.View;

class ComposerClickListener implements View.OnClickListener {
  final ComposerLayout layout;
  final View.OnClickListener listener;

  ComposerClickListener(ComposerLayout layout, View.OnClickListener listener) {
    this.layout = layout;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    layout.collapse();
    listener.onClick(view);
  }
}
