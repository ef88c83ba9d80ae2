/*
 * The private constructor limits the analytics property names to the four instances shown, exposed
 * to Java as static fields through @JvmField.
 */
package com.selvara.petrol.ui

import com.selvara.crm.analytics.Analytics

class Property private constructor(override val name: String) : Analytics.Property {
	companion object {
		@JvmField
		val removeAdsPurchased = Property("remove_ads_purchased")
		@JvmField
		val notificationsAllowed = Property("user_notifications_allowed")
		@JvmField
		val homeLocation = Property("home_location")
		@JvmField
		val workLocation = Property("work_location")
	}
}
