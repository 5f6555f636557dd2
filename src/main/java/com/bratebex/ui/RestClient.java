package com.bratebex.ui;

import android.util.Log;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RestClient {

	/**
	 * get json data from url
	 * 
	 * @param url
	 * @return the response body, or null on failure
	 */
	public static String parseJSON(final String url) {

		HttpGet request = null;

		try {
			System.out.println("URL:" + url);
			request = new HttpGet(url);
			
			Log.i("RestClient", "Url: " + url);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			System.out.println("Error is:" + e.toString());
			return null;
		}

		ResponseHandler<String> responseHandler = new BasicResponseHandler();

		HttpParams httpParameters = new BasicHttpParams();

		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 20000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {

			// BasicResponseHandler throws for a status of 300 or higher. Such responses end in the
			// catch blocks, and the method returns null.
			String result = httpClient.execute(request, responseHandler);

			// This exact server message, in any letter case, is turned into an empty JSON array so
			// callers can parse it. A reply without a body stays null.
			if("No Data for Perfromances Url found".equalsIgnoreCase(result))
				result = "[]";
			return result;
		} catch (UnknownHostException e) {

			System.out.println("Host not found!!!");

		} catch (ClientProtocolException e) {
			System.out.println("Before Stack Trace");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return null;
	}
}
