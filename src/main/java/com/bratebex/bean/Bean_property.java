/*
 * Serializable summary of one property listing. The constructor sets only some fields:
 * property_title and property_price start as null and property_agent as 0, so readers must handle
 * those defaults.
 */
package com.bratebex.bean;

import java.io.Serializable;

public class Bean_property implements Serializable {
	private static final long serialVersionUID = 1L;
	public String property_id;
	public String property_date; 
	public String property_title;
	public String property_price ;
	public String property_filename;  
	public String property_photo_fullpath ;
	public int property_agent;
	public String property_featured;
	
	  public Bean_property()
	  {
		  property_id="";
		  property_date = "";  
		  property_featured = "";
		  property_filename = "";  
		  property_photo_fullpath = "";		   
	  } 
}
