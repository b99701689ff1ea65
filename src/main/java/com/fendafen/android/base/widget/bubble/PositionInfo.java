package com.fendafen.android.base.widget.bubble;

import com.fendafen.android.base.widget.GuideOverlay;

/**
 * The bubble margins a bubble.LayoutCallback fills in (see GuideOverlay.PositionInfo).
 */
public class PositionInfo extends GuideOverlay.PositionInfo {
}
