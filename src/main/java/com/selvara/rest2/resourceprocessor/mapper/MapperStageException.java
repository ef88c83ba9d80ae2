/*
 * A checked PipelineException for failures in the mapping stage. Its constructors forward the
 * message and cause to the superclass unchanged.
 */
package com.selvara.rest2.resourceprocessor.mapper;

import com.selvara.rest2.resourceprocessor.pipeline.PipelineException;

public class MapperStageException extends PipelineException {
	private static final long serialVersionUID = 1L;

	public MapperStageException(Exception previous) {
		super(previous);
	}
	
	public MapperStageException(String msg, Exception previous) {
		super(msg, previous);
	}
	
	public MapperStageException(String msg) {
		super(msg);
	}
}
