/*
 * Abstract mapper base; subclasses supply the entity name, and EXTRAS_PSC names an extras key.
 */
package com.selvara.rest2.orm.mapper.worker;

import com.selvara.rest2.resourceprocessor.mapper.worker.BasicMapper;

public abstract class BaseORMMapper extends BasicMapper {
  public final static String EXTRAS_PSC = "com.selvara.BaseORMMapper.EXTRAS_PSC";

  protected abstract String getEntityName();
}
