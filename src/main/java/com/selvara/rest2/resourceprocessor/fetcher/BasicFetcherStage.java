/*
 * Routes a Uri to the worker registered under its scheme and returns what that worker produces.
 * Non-Uri input and schemes with no worker fail with an unchecked RuntimeException, not a
 * PipelineException.
 */
package com.selvara.rest2.resourceprocessor.fetcher;

import android.net.Uri;

import com.selvara.rest2.resourceprocessor.pipeline.PipelineException;
import com.selvara.rest2.resourceprocessor.pipeline.stage.BasicStage;
import com.selvara.rest2.resourceprocessor.pipeline.stage.StageWorker;

import java.util.Map;

public class BasicFetcherStage extends BasicStage {

	@Override
	public Object process(Object input, Map<String, Object> params)
			throws PipelineException {
		if (input instanceof Uri == false)
			throw new RuntimeException("Invalid input type - expected Uri");
		
		Uri targetUri = (Uri) input;
		StageWorker worker = keyToWorkers.get(targetUri.getScheme());
		if (worker == null)
			throw new RuntimeException("cannot find a worker to fetch data with scheme: "+targetUri.getScheme());
		
		return worker.process(targetUri, params);
	}
}
