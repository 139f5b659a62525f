/*
 * Mutable pair of a nullable place id and its text, with the text defaulting to empty.
 */
package com.fennemex.goooApp.ws

class PlaceDataModel(var placeId : String? , var fullText : String="")
