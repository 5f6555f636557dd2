/*
 * Holds one news item's id, title and description as public strings with matching getters and
 * setters; nothing checks the values.
 */
package com.bratebex.get_set;

public class Get_Set_Newspaper {

	public String news_id;
	public String news_paper_title;
	public String news_description;

	/**
	 * A fresh instance reports empty strings, not null, for all three fields.
	 */
	public Get_Set_Newspaper() {

		news_id = "";
		news_paper_title = "";
		news_description = "";

	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_paper_title() {
		return news_paper_title;
	}

	public void setNews_paper_title(String news_paper_title) {
		this.news_paper_title = news_paper_title;
	}

	public String getNews_description() {
		return news_description;
	}

	public void setNews_description(String news_description) {
		this.news_description = news_description;
	}

}
