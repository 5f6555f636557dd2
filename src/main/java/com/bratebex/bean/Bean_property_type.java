/*
 * Serializable property type with id, name and description, each starting as an empty string.
 */
package com.bratebex.bean;

import java.io.Serializable;

public class Bean_property_type implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;  
	public String description ;
	
	
	  public Bean_property_type(){
		  id="";
		  name = "";  
		  description = "";		   
	  } 
}
