package com.fendafen.android.person.base.service2;

import com.fendafen.android.base.banner.BaseView;

/**
 * Interface between presenter and view.
 */
public interface ApplicationHost extends BaseView {
}
