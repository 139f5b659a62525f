/*
 * Pairs a nullable notification on/off flag with a required, non-null language string.
 */
package com.fennemex.goooApp.ws

data class EnableNotificationRequest(val EnableNotification: Boolean?,val Language: String)
