/*
 * Callbacks for SmUtils background requests, keyed by request ID: a result or an error text.
 */
package com.telnorix.sm.vendor;

public interface IHttp {
	public void onHttpResponse(int reqID, Object obj);

	public void onHttpError(int reqID, String err);
};
