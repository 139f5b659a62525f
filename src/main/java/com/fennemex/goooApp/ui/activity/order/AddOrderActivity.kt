package com.fennemex.goooApp.ui.activity.order

import android.os.Bundle
import android.widget.TextView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.ws.GetServiceProviderByIdResponse

class AddOrderActivity : BaseActivity() {

    companion object {
        /**
         * Id of the order whose offers the user is waiting for; 0 when there is none.
         */
        var firebaseOrderId: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_order)
        // The provider is passed only when ordering from a store that is not contracted.
        val serviceProvider = intent.getSerializableExtra("serviceProvider") as GetServiceProviderByIdResponse?
        findViewById<TextView>(R.id.details).text =
            if (accountData.lang == "ar-EG") serviceProvider?.nameAr else serviceProvider?.nameEn
    }
}
