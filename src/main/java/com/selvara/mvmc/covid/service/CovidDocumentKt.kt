/*
 * Every read of `covid` wraps the Document in a new CovidDocument.
 */
@file:JvmName("CovidDocumentKt")

package com.selvara.mvmc.covid.service

import com.selvara.mvmc.service.Document

val Document.covid get() = CovidDocument(this)
