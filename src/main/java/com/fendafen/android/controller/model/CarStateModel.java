/*
 * Holds a car's online state, driving status and collision level as plain int codes, with
 * constants naming the allowed online and driving values.
 */
package com.fendafen.android.controller.model;

public class CarStateModel {
	
	/**
	 * Codes for onlineState.
	 */
	public static final int ONLINESTATE_OFFLINE = 0;
	public static final int ONLINESTATE_ONLINE = 1;
	public static final int ONLINESTATE_SLEEPING = 2;
	
	/**
	 * Codes for drivingStatus; collisionLevel has no named codes.
	 */
	public static final int DRIVINGSTATUS_STOP = 0;
	public static final int DRIVINGSTATUS_ING = 1;

	private int onlineState;
	private int drivingStatus;
	private int collisionLevel;
	
	public int getOnlineState() {
		return onlineState;
	}
	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}
	public int getDrivingStatus() {
		return drivingStatus;
	}
	public void setDrivingStatus(int drivingStatus) {
		this.drivingStatus = drivingStatus;
	}
	public int getCollisionLevel() {
		return collisionLevel;
	}
	public void setCollisionLevel(int collisionLevel) {
		this.collisionLevel = collisionLevel;
	}
}
