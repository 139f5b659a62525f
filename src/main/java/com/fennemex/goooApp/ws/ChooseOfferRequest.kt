/*
 * Carries id, CancelationReasonId and Notes, each of which may be null.
 */
package com.fennemex.goooApp.ws

data class ChooseOfferRequest(  val id: Int?  , val CancelationReasonId: Int? , val Notes: String?)
