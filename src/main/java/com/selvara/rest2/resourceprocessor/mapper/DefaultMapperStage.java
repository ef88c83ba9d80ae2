/*
 * A mapper stage that registers workers for the model names "atom.feed" and "atom.entry". Any
 * other model name falls back to BasicMapperStage's pass-through worker.
 */
package com.selvara.rest2.resourceprocessor.mapper;

import com.selvara.rest2.resourceprocessor.mapper.worker.AtomEntryMapper;
import com.selvara.rest2.resourceprocessor.mapper.worker.AtomFeedMapper;

public class DefaultMapperStage extends BasicMapperStage {
	public DefaultMapperStage() {
		super();
		
		registerDefaultWorkers();
	}
	
	public void registerDefaultWorkers() {
		register(new AtomFeedMapper(), "atom.feed");
		register(new AtomEntryMapper(), "atom.entry");
	}
}
