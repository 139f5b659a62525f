/*
 * Collects a send-package order whose draft lives in the shared orderData. The form shows the
 * draft's values first and the "order" argument's after them, and saveOrder writes the content and
 * phone back before sending. Addresses arrive from MapsActivity as EventBus events while the
 * fragment exists, time changes go to the host through AddOrderAddressListener, and picked photos
 * collect in images through picImageResult. A successful send clears the draft and opens
 * WaitingOfferActivity for the new order.
 */
package com.fennemex.goooApp.ui.fragment.order

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.datePicker
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.helper.picImage
import com.fennemex.goooApp.helper.picImageResult
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.model.AddressObject
import com.fennemex.goooApp.model.OrderData
import com.fennemex.goooApp.ui.activity.order.MapsActivity
import com.fennemex.goooApp.ui.activity.order.WaitingOfferActivity
import com.fennemex.goooApp.ws.AddOrderRequest
import com.fennemex.goooApp.ws.OrderAllbum
import com.fennemex.goooApp.ws.OrderDetailsData
import com.fennemex.goooApp.ws.WebService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

/**
 * Send a package: pick-up and delivery addresses picked on MapsActivity (reported to the host as
 * AddOrderAddressListener), the content, date, phone and photos (the host forwards the picker's
 * result), sent as an order without a store. The "order" argument prefills the form.
 */
class AddSendPackageFragment : Fragment(), ImageOrderListener {

    /**
     * Resolved lazily by Koin on first use.
     */
    private val api: WebService by inject()
    private val accountData: AccountData by inject()
    private val orderData: OrderData by inject()
    /**
     * Photos picked on this screen; picImageResult adds to this list, and the same list goes into
     * the request.
     */
    private val images = ArrayList<OrderAllbum>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole life of the fragment, not of its view, so onAddress can run
        // while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_add_send_package, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val order = arguments?.getSerializable("order") as OrderDetailsData?
        val time = view.findViewById<TextView>(R.id.time)
        view.findViewById<TextView>(R.id.from).text = orderData.fromAddressObject?.LocationAddress ?: order?.fromAddress
        view.findViewById<TextView>(R.id.to).text = orderData.toAddressObject?.LocationAddress ?: order?.toAddress
        view.findViewById<EditText>(R.id.content).setText(orderData.sendPackageContent ?: order?.requestDetails)
        // The phone falls back from the draft, to the argument, to the account's own mobile.
        view.findViewById<EditText>(R.id.phone).setText(orderData.contactPhone ?: order?.contactNumber ?: accountData.mobile)
        // Set before the watcher is added, so the prefilled time is not sent to the host again.
        time.text = orderData.deliveryTime
        view.findViewById<View>(R.id.from).setOnClickListener { pickAddress("from") }
        view.findViewById<View>(R.id.to).setOnClickListener { pickAddress("to") }
        time.setOnClickListener { datePicker(time, requireActivity()) }
        time.addTextChangedListener(object : TextWatcher {
            // Each change, including one made by datePicker, goes to the host.
            override fun afterTextChanged(s: Editable?) = (activity as AddOrderAddressListener).getTime(s.toString())
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        view.findViewById<View>(R.id.images).setOnClickListener { picImage(requireActivity()) }
        view.findViewById<View>(R.id.send).setOnClickListener { saveOrder(view) }
    }

    private fun pickAddress(type: String) = startActivity(Intent(activity, MapsActivity::class.java).putExtra("type", type))

    /** An address chosen on MapsActivity for this form. */
    @Subscribe
    fun onAddress(addressObject: AddressObject) {
        val type = addressObject.type
        // Addresses of any other kind are ignored by this form.
        if (type != "from" && type != "to") return
        (activity as AddOrderAddressListener).getAddress(addressObject, type)
        // The view may be gone by now, in which case the label update is skipped; saveOrder reads
        // orderData, not this label.
        view?.findViewById<TextView>(if (type == "from") R.id.from else R.id.to)?.text = addressObject.LocationAddress
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is handed on to picImageResult without a super call.
        picImageResult(requireActivity(), requestCode, resultCode, data, null, images, this)
    }

    /** The picks are already in images, this screen's own list. */
    override fun getImageOrderBase64(img: ArrayList<OrderAllbum>) {}

    override fun getImageOrder(imgList: ArrayList<String>) {
        // Shows the number of images, for example the label followed by (3) after three picks.
        view?.findViewById<TextView>(R.id.images)?.text = "${getString(R.string.package_image)} (${images.size})"
    }

    private fun saveOrder(view: View) {
        val from = orderData.fromAddressObject
        val to = orderData.toAddressObject
        // Without both addresses in orderData, nothing is saved or sent.
        if (from == null || to == null) return view.context.flashbar(getString(R.string.enter_valid_address))
        // Content and phone go into the draft first, so they are kept even when the request fails.
        orderData.sendPackageContent = view.findViewById<EditText>(R.id.content).text.toString()
        orderData.contactPhone = view.findViewById<EditText>(R.id.phone).text.toString()
        // Area and city ids come from the destination; text that is not a number becomes null.
        api.saveOrder(
            AddOrderRequest(null, null, to.areaId?.toIntOrNull(), null, to.cityId?.toIntOrNull(), orderData.contactPhone,
                null, from.LocationAddress, from.lat, from.lng, null, null, images, null,
                orderData.sendPackageContent, null, null, to.LocationAddress, to.lat, to.lng, orderData.deliveryTime,
                null, null, null, null, null, null, null, 1, null, null, null, false),
            accountData.lang, accountData.apiToken
        ).go(activity, true) {
            200 {
                // The draft is cleared only on success; a reply without data sends the orderId as
                // the text "null".
                orderData.clear()
                startActivity(Intent(activity, WaitingOfferActivity::class.java)
                    .putExtra("orderId", it.data?.orderId.toString()).putExtra("comeFrom", "sendPackage"))
            }
            300 { view.context.flashbar(it.message) }
            201 { view.context.flashbar(it.message) }
            400 { view.context.flashbar(it.message) }
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; without it, the destroyed fragment would keep
        // receiving events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
