/*
 * Callback pair: one call before work starts, one after with its status.
 */
package com.bratebex.interfaces;

public interface BackPressListener 
{
	void onPreExecute();
	void onComplete(Boolean status);
		
}
