/*
 * Plain holder for one record: an id, a filename and a full photo path, all public strings
 * reachable directly or through matching getters and setters.
 */
package com.bratebex.get_set;

public class Get_Set_ManageProperty {

	public String id;
	public String property_filename;
	public String property_photo_fullpath;

	/**
	 * Starts every field as an empty string, so reads before any setter return "" rather than
	 * null.
	 */
	public Get_Set_ManageProperty() {
		id = "";
		property_filename = "";
		property_photo_fullpath = "";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProperty_filename() {
		return property_filename;
	}

	public void setProperty_filename(String property_filename) {
		this.property_filename = property_filename;
	}

	public String getProperty_photo_fullpath() {
		return property_photo_fullpath;
	}

	public void setProperty_photo_fullpath(String property_photo_fullpath) {
		this.property_photo_fullpath = property_photo_fullpath;
	}
}
