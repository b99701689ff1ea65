/*
 * The same single onDismiss method; DialogBuilder.setOnDismiss accepts it.
 */
package com.fendafen.android.base.widget.bubble;

import com.fendafen.android.base.widget.GuideOverlay;

public interface DismissCallback extends GuideOverlay.DismissCallback {
}
