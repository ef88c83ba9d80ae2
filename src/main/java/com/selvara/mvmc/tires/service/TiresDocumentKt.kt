/*
 * Adds a tires property to Document. Each read builds a new TiresDocument along with its service.
 */
@file:JvmName ("TiresDocumentKt")

package com.selvara.mvmc.tires.service

import com.selvara.mvmc.service.Document

val Document.tires : TiresDocument
    get () = TiresDocument (this)
