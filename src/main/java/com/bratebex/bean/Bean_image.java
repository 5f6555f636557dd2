/*
 * One gallery photo; only its path key is read from JSON, other keys are ignored.
 */
package com.bratebex.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Bean_image{
	public String path;

}
