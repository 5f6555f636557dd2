package com.bratebex.config;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue every web request goes through.
 */
public class AppController extends Application {

	private static AppController mInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	// The queue is made on first use, so an app that sends no request starts none of its threads.
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		req.setTag(tag);
		mRequestQueue.add(req);
	}
}
