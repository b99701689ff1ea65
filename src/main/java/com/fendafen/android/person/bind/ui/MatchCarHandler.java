/*
 * Maps the codes CarInfoCallback posts to BindMatchCarActivity's display methods: 1 is the unbound
 * list, 2 no cars, 3 the confirm list and 4 the already-bound message. Other codes do nothing.
 */
package com.fendafen.android.person.bind.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;

/**
 * 匹配车辆Handler
 */
final class MatchCarHandler extends ActivityHandler<BindMatchCarActivity> {

	public MatchCarHandler(BindMatchCarActivity activity) {
		super(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.showUnboundCarList();
			break;
		case 2:
			activity.showNoCarState();
			break;
		case 3:
			activity.showConfirmCarList();
			break;
		case 4:
			activity.showBoundCarMessage();
			break;
		default:
			break;
		}
	}
}
