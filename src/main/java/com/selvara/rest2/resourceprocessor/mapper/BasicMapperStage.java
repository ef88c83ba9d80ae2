package com.selvara.rest2.resourceprocessor.mapper;

import com.selvara.rest2.resourceprocessor.decoder.DecodedResource;
import com.selvara.rest2.resourceprocessor.mapper.worker.PassThroughMapper;
import com.selvara.rest2.resourceprocessor.pipeline.PipelineException;
import com.selvara.rest2.resourceprocessor.pipeline.stage.BasicStage;
import com.selvara.rest2.resourceprocessor.pipeline.stage.StageWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class BasicMapperStage extends BasicStage {

	@Override
	protected Class<?> getExpectedInputClass() {
		return DecodedResource.class;
	}
	
	
	@Override
	public Object process(Object input, Map<String, Object> params) throws PipelineException {
		// A collection is mapped element by element into a new list in iteration order; an empty
		// one yields an empty list.
		if (input instanceof Collection) {
			// Unchecked cast: an element that is not a DecodedResource fails with
			// ClassCastException inside the loop.
			Collection<DecodedResource> collection = (Collection<DecodedResource>)input;
			ArrayList<Object> res = new ArrayList<Object>();
			for(DecodedResource resource: collection) {
				res.add(processDecodedResource(resource, params));
			}
			return res;
		}
		else return processDecodedResource((DecodedResource)input, params);
	}
	
	/**
	 * Process a DecodedResource object by passing it to the appropriate Mapper 
	 * worker based on its model name
	 * @param data decoded resource
	 * @param params additional params passed to the worker
	 * @return the result of the worker or throws an exception (exception are send up the stack)
	 */
	public Object processDecodedResource(DecodedResource data, Map<String, Object> params) throws PipelineException {
		// Workers are chosen by the resource's model name, for example "atom.feed".
		StageWorker worker = keyToWorkers.get(data.getModelName());
	
		// no registered worker for this model: fall back to a pass-through worker
		if (worker == null)
			worker = new PassThroughMapper();

		// Worker exceptions propagate, so one failing element aborts the whole collection.
		return worker.process(data, params);
	}
}
