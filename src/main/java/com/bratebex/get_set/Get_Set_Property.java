/*
 * Carries one listing's details: id, date, filename, photo path, featured flag, agent number,
 * price and title. The fields are public, so callers may bypass the getters and setters, and no
 * accessor validates or converts its input.
 */
package com.bratebex.get_set;

public class Get_Set_Property {
	
	public String property_id;
	public String property_date;
	public String property_filename;
	public String property_photo_fullpath;
	public String property_featured;
	/**
	 * Stays 0 until set, since the constructor leaves it at the int default.
	 */
	public int property_agent;
	
	/**
	 * Unlike the other strings, these two are not set by the constructor and read as null until
	 * their setters run.
	 */
	public String property_price,property_title;
	
	public Get_Set_Property() {
		
		property_id = "";
		property_date = "";
		property_filename = "";
		property_photo_fullpath = "";
		// The featured flag is kept as free text; nothing here limits which values it may hold.
		property_featured = "";
	}

	public String getProperty_id() {
		return property_id;
	}

	public void setProperty_id(String property_id) {
		this.property_id = property_id;
	}

	public String getProperty_date() {
		return property_date;
	}

	public void setProperty_date(String property_date) {
		this.property_date = property_date;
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

	public String getProperty_featured() {
		return property_featured;
	}

	public void setProperty_featured(String property_featured) {
		this.property_featured = property_featured;
	}

	public int getProperty_agent() {
		return property_agent;
	}

	public void setProperty_agent(int property_agent) {
		this.property_agent = property_agent;
	}

	public String getProperty_price() {
		return property_price;
	}

	public void setProperty_price(String property_price) {
		this.property_price = property_price;
	}

	public String getProperty_title() {
		return property_title;
	}

	public void setProperty_title(String property_title) {
		this.property_title = property_title;
	}
}
