/*
 * The same onDismiss as GuideOverlay.DismissCallback, so setDismissCallback accepts it directly.
 */
package com.fendafen.android.base.widget.guide;

import com.fendafen.android.base.widget.GuideOverlay;

public interface DismissCallback extends GuideOverlay.DismissCallback {
}
