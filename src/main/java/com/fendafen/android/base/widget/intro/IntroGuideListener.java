package com.fendafen.android.base.widget.intro;

import com.fendafen.android.base.widget.GuideOverlay;

/**
 * Told when the intro is closed.
 */
public interface IntroGuideListener extends GuideOverlay.DismissCallback {
}
