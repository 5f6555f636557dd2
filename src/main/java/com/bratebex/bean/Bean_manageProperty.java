/*
 * Serializable record of a property photo's id, file name and full path, each starting as an empty
 * string.
 */
package com.bratebex.bean;

import java.io.Serializable;

public class Bean_manageProperty implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String property_filename;  
	public String property_photo_fullpath ;
	
	  public Bean_manageProperty(){
		  id="";
		  property_filename = "";  
		  property_photo_fullpath = "";		   
	  } 
}
