/*
 * Holds one property's detail record as filled by Jackson from a JSON object, with public fields
 * matched to JSON keys by name. Keys with no matching field are skipped because of ignoreUnknown,
 * and absent keys leave fields null.
 */
package com.bratebex.bean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Bean_Property_desc 
{
	public String property_id;
	public String property_date;
	public String property_title;
	public String property_address;
	public String property_bed;
	public String property_age;
	public String property_furnished;
	public String property_bathroom;
	public String property_price;	
	public String property_userid;	
	public String property_photo;
	public String property_d_hospital;
	public String property_d_market;
	public String property_d_rstation;
	public String property_d_school;
	public String property_area_unit;
	/**
	 * Filled from a JSON array of objects, each mapped to a Bean_image.
	 */
	public ArrayList<Bean_image> property_photo_gallery;
	public String property_desc;	
	public String property_area;

}
