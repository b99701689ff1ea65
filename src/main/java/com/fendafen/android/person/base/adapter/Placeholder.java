/*
 * Holds no state; its only member is a constructor that calls Object's.
 */
package com.fendafen.android.person.base.adapter;

class Placeholder {

	/**
	 * 构造函数
	 */
	public Placeholder() {
		super();
	}
}
