/*
 * Serializable news item holding an id, paper title and description, all set to empty strings by
 * the constructor.
 */
package com.bratebex.bean;

import java.io.Serializable;

public class Bean_newspaper implements Serializable {
	private static final long serialVersionUID = 1L;
	public String news_id;
	public String news_paper_title;  
	public String news_description ;
	
	  public Bean_newspaper()
	  {
		  news_id="";
		  news_paper_title = "";  
		  news_description = "";		   
	  } 
}
