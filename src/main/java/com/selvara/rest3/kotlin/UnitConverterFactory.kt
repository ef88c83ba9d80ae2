/*
 * Lets Retrofit endpoints declare a Unit response type by supplying a converter that ignores the
 * body and returns Unit. One factory and one converter are shared by every caller of create().
 */
package com.selvara.rest3.kotlin

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

internal class UnitConverterFactory private constructor() : Converter.Factory() {

  private class UnitConverter: Converter<ResponseBody, Unit> {
    override fun convert(value: ResponseBody) = Unit
  }

  /**
   * Returning null makes Retrofit try the next factory for every type except Unit, including
   * parameterised types, which are not a Class.
   */
  override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, Unit>? =
          if (type !is Class<*> || !Unit::class.java.isAssignableFrom(type)) null else converter

  companion object {

    private val converter = UnitConverter()
    private val instance = UnitConverterFactory()

    fun create() = instance
  }
}
