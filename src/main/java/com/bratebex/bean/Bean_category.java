/*
 * Serializable category record whose constructor sets every field to an empty string, so a freshly
 * built instance has no null fields.
 */
package com.bratebex.bean;

import java.io.Serializable;

public class Bean_category implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name; 
	public String parent ;
	public String shortcode ;
	public String display ;
	public String flgupdate ;
	public String update_date ;

	  public Bean_category(){
		  id="";
		  name=""; 
		  parent = "";
		  shortcode = "";
		  display = "";
		  flgupdate = "";
		  update_date = "";
	  } 
}
