/*
 * Holds a nullable balance plus two separate nullable lists of WalletTran entries.
 */
package com.fennemex.goooApp.ws

import java.util.ArrayList

data class CustomerWalletData(
	val walletBalance: Double?,
	val customerWalletTran: ArrayList<WalletTran>?,
	val driverWalletTran:ArrayList<WalletTran>?
)
