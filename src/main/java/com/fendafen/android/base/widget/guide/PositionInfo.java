package com.fendafen.android.base.widget.guide;

import com.fendafen.android.base.widget.GuideOverlay;

/**
 * The tip margins a guide.LayoutCallback fills in (see GuideOverlay.PositionInfo).
 */
public class PositionInfo extends GuideOverlay.PositionInfo {
}
