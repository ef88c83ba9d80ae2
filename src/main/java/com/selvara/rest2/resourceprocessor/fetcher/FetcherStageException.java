/*
 * A checked PipelineException raised by fetch workers when a resource can't be opened. Its
 * constructors forward the message and cause to the superclass.
 */
package com.selvara.rest2.resourceprocessor.fetcher;

import com.selvara.rest2.resourceprocessor.pipeline.PipelineException;

public class FetcherStageException extends PipelineException {
	private static final long serialVersionUID = 1L;

	public FetcherStageException(Exception previous) {
		super(previous);
	}
	
	public FetcherStageException(String msg, Exception previous) {
		super(msg, previous);
	}
	
	public FetcherStageException(String msg) {
		super(msg);
	}
}
