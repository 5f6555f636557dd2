/*
 * Holds one category record as seven public string fields, each with a plain getter and setter.
 * The constructor sets every field to an empty string, so a new record reads as empty text rather
 * than null until something assigns null.
 */
package com.bratebex.get_set;

public class Get_Set_Category {

	/**
	 * The fields are public, so callers can read or write them directly without going through the
	 * setters, and the setters add no checks.
	 */
	public String id;
	public String name;
	public String parent;
	public String shortcode;
	public String display;
	public String flgupdate;
	public String update_date;

	/**
	 * Every field starts as an empty string, as in the other Get_Set_ classes.
	 */
	public Get_Set_Category() {
		id = "";
		name = "";
		parent = "";
		shortcode = "";
		display = "";
		flgupdate = "";
		update_date = "";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getShortcode() {
		return shortcode;
	}

	public void setShortcode(String shortcode) {
		this.shortcode = shortcode;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getFlgupdate() {
		return flgupdate;
	}

	public void setFlgupdate(String flgupdate) {
		this.flgupdate = flgupdate;
	}

	public String getUpdate_date() {
		return update_date;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}
}
