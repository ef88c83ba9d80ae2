/*
 * Each function builds a named event, and the test drive events carry the test drive id as a
 * parameter.
 */
package com.selvara.mvmc.covid.utils

import com.selvara.crm.analytics.Analytics

// Analytics events of the covid service, declared as extension functions on Analytics.Event.Companion.

fun Analytics.Event.Companion.covidServiceOpened() = Analytics.Event("covid_service_opened")

fun Analytics.Event.Companion.covidTestDriveOpened(testDriveId: Long) = Analytics.Event("covid_test_drive_opened", mapOf(
    "test_drive" to Analytics.ParamValue.value(testDriveId)
))

/**
 * The phone number and the test drive id are sent together, in that insertion order.
 */
fun Analytics.Event.Companion.covidTestDriveClicToCall(phoneNumber: String, testDriveId: Long) = Analytics.Event("covid_test_drive_clic_to_call", linkedMapOf(
    "test_drive" to Analytics.ParamValue.Long(testDriveId),
    "phone_number" to Analytics.ParamValue.String(phoneNumber)
))
