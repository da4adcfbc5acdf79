/*
 * Callback contract with two no-argument hooks, one for success and one for error.
 */
package com.fedorvlasov.lazylist;

public interface ImageLoaderListener {
	public void onSuccess();
	public void onError();
}
