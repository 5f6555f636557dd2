/*
 * Shared service addresses and a currency symbol. URL_PROPERTY_DETAILS ends in pid=, so callers
 * append a property id; CurrencySymbol is not final and can be reassigned.
 */
package com.bratebex.config;

public class Const {
	public static final String URL_PROPERTY_LIST ="http://listings.example/webservice/srvc_ManageProperty.php?dbname=classifiedsdb_1";
	public static final String URL_PROPERTY_DETAILS =" http://listings.example/webservice/srvc_Propartydetail.php?dbname=classifiedsdb_1&pid=";
	public static String CurrencySymbol = "\u20b9 ";
	
}
