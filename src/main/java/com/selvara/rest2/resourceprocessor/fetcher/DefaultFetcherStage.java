/*
 * A fetcher stage that registers a worker for "file" Uris, and one for "asset" Uris only when it
 * is given a Context.
 */
package com.selvara.rest2.resourceprocessor.fetcher;

import android.content.Context;

import com.selvara.rest2.resourceprocessor.fetcher.worker.AssetFetcher;
import com.selvara.rest2.resourceprocessor.fetcher.worker.FileFetcher;

public class DefaultFetcherStage extends BasicFetcherStage {

	public DefaultFetcherStage() {
		// Without a Context there is no asset worker, so asset Uris fail the scheme lookup.
		this(null);
	}
	
	public DefaultFetcherStage(Context context) {
		registerDefaultWorkers(context);
	}
	
	
	public void registerDefaultWorkers(Context context) {
		register(new FileFetcher(), "file");
		
		if (context != null) {
			register(new AssetFetcher(context), "asset");
		}
	}
}
