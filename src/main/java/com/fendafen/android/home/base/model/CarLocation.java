/*
 * Plain bean for a car's position, kept as two coordinate strings (posX1, posY1) and a float
 * direction; it implements Protection.
 */
package com.fendafen.android.home.base.model;

import com.fendafen.android.base.model.Protection;

public class CarLocation implements Protection {

	private String posX1;
	private String posY1;
	private float direct;

	public String getPosX1() {
		return posX1;
	}

	public void setPosX1(String posX1) {
		this.posX1 = posX1;
	}

	public String getPosY1() {
		return posY1;
	}

	public void setPosY1(String posY1) {
		this.posY1 = posY1;
	}

	public float getDirect() {
		return direct;
	}

	public void setDirect(float direct) {
		this.direct = direct;
	}

}
