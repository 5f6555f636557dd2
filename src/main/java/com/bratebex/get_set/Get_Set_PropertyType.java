package com.bratebex.get_set;

public class Get_Set_PropertyType {

	public String id;
	public String name;
	public String description;

	/**
	 * Every field starts as an empty string, as in the other Get_Set_ classes.
	 */
	public Get_Set_PropertyType() {
		id = "";
		name = "";
		description = "";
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
