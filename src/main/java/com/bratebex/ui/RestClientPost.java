package com.bratebex.ui;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestClientPost {

	/**
	 * A new client replaces this field on every call; the last request's client is what remains
	 * here, shut down once its request is done.
	 */
	public static DefaultHttpClient hc = null;

	/**
	 * post form data to url and return the response
	 * 
	 * @param url
	 * @param nameValuePairs
	 * @return the response body, or null on failure
	 * 
	 */

	public static String parseJSON(String url, List<NameValuePair> nameValuePairs) {

		ResponseHandler<String> res = new BasicResponseHandler();
		HttpPost request = null;

		try {
			hc = new DefaultHttpClient();
			System.out.println("URL:" + url);
			request = new HttpPost(url);

		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
			System.out.println("Error is:" + e1.toString());
			return null;
		}

		try {
			// The form body is URL-encoded with HttpClient's default charset, ISO-8859-1.
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();

		}

		System.out.println("URL:" + request.getURI().toString());

		try {

			// A status of 300 or higher throws inside the handler and yields null, like a network
			// failure.
			String response = hc.execute(request, res);

			return response;
		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			hc.getConnectionManager().shutdown();
		}
		return null;
	}

}
