/*
 * getCoupons chains two requests that share one request object. The promotions response is turned
 * into rows first, and only its 200 branch starts the wallet-coupon request. That request's 200
 * branch shows the promotion rows followed by the transaction rows, so the list is set only when
 * both calls succeed. A successful add calls getCoupons again.
 */
package com.fennemex.goooApp.ui.activity.updateProfile

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.deviceId
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ws.AddCustomerCouponRequest
import com.fennemex.goooApp.ws.CustomerWalletRequest

/**
 * The user's discount coupons (api.customerPromotionsCoupon) above what coupons brought into the
 * wallet (api.customerCoupon); a code is added with api.addCustomerCoupon.
 */
class CouponsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupons)
        val code = findViewById<EditText>(R.id.coupon_code)
        findViewById<View>(R.id.add_coupon).setOnClickListener {
            // isBlank also catches whitespace-only input such as "  ", which shows the error
            // without sending anything.
            if (code.text.isBlank()) code.error = getString(R.string.invalid_input)
            else api.addCustomerCoupon(AddCustomerCouponRequest(code.text.toString().trim(), deviceId(this)), accountData.lang, accountData.apiToken)
                .go(this, true) {
                    200 {
                        flashbar(it.message)
                        // The input is cleared only on success, so a rejected code stays in the
                        // field for editing.
                        code.text.clear()
                        getCoupons()
                    }
                    300 { flashbar(it.message) }
                    201 { flashbar(it.message) }
                    400 { flashbar(it.message) }
                }
        }
        getCoupons()
    }

    private fun getCoupons() {
        // Built once and reused for both calls in the chain.
        val request = CustomerWalletRequest(null, accountData.userId.toString(), null, "100", "0")
        api.customerPromotionsCoupon(accountData.lang, accountData.apiToken, request).go(this, true) {
            200 { promotions ->
                val rows = promotions.data.map { getString(R.string.coupon_row, it.title.orEmpty(), it.description, it.daysRemain) }
                api.customerCoupon(accountData.lang, accountData.apiToken, request).go(this@CouponsActivity, false) {
                    // For example, 2 promotions and 3 transactions give 5 rows with the promotions
                    // first; a null data adds none.
                    200 { showList(findViewById(R.id.list), rows + it.data.orEmpty().map { tran -> tran.row() }) }
                }
            }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }
}
