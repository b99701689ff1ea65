/*
 * A plain holder for one pager page. photo is a String for both types, so a type 1 page carries
 * the resource id as text that must be parsed back to an int before use.
 */
package com.fendafen.android.insurance.model;

/**
 * One page of the photo pager. type 1: photo is a drawable resource id (sample image); type 2:
 * photo is the path of the file taken by the camera.
 */
public class PhotoDataModel {

	private int id;
	private String title;
	private int type;
	private String photo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
