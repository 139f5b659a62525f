/*
 * Builds and sends one order from the shared orderData, the cart or a passed store, and the user's
 * discount. onCreate fills the form from orderData and loads either the Room cart, when no
 * provider is passed, or only the discounts. The map screen answers through EventBus and photos
 * arrive through onActivityResult. saveOrder copies the form back into orderData before posting. A
 * 200 empties the cart, clears orderData, records the order id and moves to WaitingOfferActivity.
 */
package com.fennemex.goooApp.ui.activity.order

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.ItemOrderDetailsAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.GoooApplication
import com.fennemex.goooApp.helper.datePicker
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.helper.picImage
import com.fennemex.goooApp.helper.picImageResult
import com.fennemex.goooApp.model.AddressObject
import com.fennemex.goooApp.model.FeatureRespose
import com.fennemex.goooApp.ui.fragment.order.ImageOrderListener
import com.fennemex.goooApp.ws.AddOrderRequest
import com.fennemex.goooApp.ws.GetServiceProviderByIdResponse
import com.fennemex.goooApp.ws.GetUserDiscounts
import com.fennemex.goooApp.ws.OrderAllbum
import com.fennemex.goooApp.ws.OrderDetails
import com.fennemex.goooApp.ws.PromotionData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Checkout: the cart lines (or, for a store that is not contracted, the written request), the
 * delivery address picked on the map, the date, phone, comments, photos, the user's discount and
 * the payment; sending places the order and opens the wait for offers.
 */
class AddOrderActivity : BaseActivity(), ImageOrderListener {

    companion object {
        /**
         * Id of the order whose offers the user is waiting for; 0 when there is none.
         */
        var firebaseOrderId: Int = 0
    }

    /**
     * Set only from the intent. Non-null means a store order, which skips the cart.
     */
    private var serviceProvider: GetServiceProviderByIdResponse? = null
    /**
     * Order lines built from the cart. They stay empty for a store order and are sent as they are.
     */
    private val lines = ArrayList<OrderDetails>()
    /**
     * Starts as the passed store's id. On the cart path getCart replaces it with the first
     * product's store.
     */
    private var serviceProviderId: Int? = null
    /**
     * Null until getUserDiscounts succeeds, and sent null if it never does.
     */
    private var discount: PromotionData? = null
    /**
     * Photos added by picImageResult. They are sent with the order and counted on the images
     * label.
     */
    private val images = ArrayList<OrderAllbum>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_order)
        // The provider is passed only when ordering from a store that is not contracted.
        serviceProvider = intent.getSerializableExtra("serviceProvider") as GetServiceProviderByIdResponse?
        serviceProviderId = serviceProvider?.id
        findViewById<TextView>(R.id.details).text =
            if (accountData.lang == "ar-EG") serviceProvider?.nameAr else serviceProvider?.nameEn
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = ItemOrderDetailsAdapter(this, lines, accountData)
        // The form is filled from orderData, the same object that saveOrder writes back and clears
        // after a placed order.
        findViewById<TextView>(R.id.address).text = orderData.toAddressObject?.LocationAddress
        findViewById<TextView>(R.id.time).text = orderData.deliveryTime
        // The account's mobile is the default when no contact phone was saved.
        findViewById<EditText>(R.id.phone).setText(orderData.contactPhone ?: accountData.mobile)
        findViewById<EditText>(R.id.comments).setText(orderData.comments)
        findViewById<CheckBox>(R.id.cash).isChecked = orderData.cash
        findViewById<TextView>(R.id.address).setOnClickListener {
            // The type "order" tags the chosen address for this screen, and onAddress ignores any
            // other type.
            startActivity(Intent(this, MapsActivity::class.java).putExtra("type", "order"))
        }
        findViewById<TextView>(R.id.time).setOnClickListener { datePicker(it as TextView, this) }
        findViewById<TextView>(R.id.images).setOnClickListener { picImage(this) }
        findViewById<TextView>(R.id.send).setOnClickListener { saveOrder() }
        EventBus.getDefault().register(this)
        // Store orders go straight to the discounts. Cart orders reach getUserDiscounts only from
        // getCart, once serviceProviderId is known.
        if (serviceProvider == null) getCart() else getUserDiscounts()
    }

    /** The delivery address chosen on MapsActivity. */
    @Subscribe
    fun onAddress(addressObject: AddressObject) {
        if (addressObject.type != "order") return
        // The address is stored in orderData as well as shown, so saveOrder and a reopened form
        // both see it.
        orderData.toAddressObject = addressObject
        findViewById<TextView>(R.id.address).text = addressObject.LocationAddress
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // images is the same list that saveOrder sends with the order.
        picImageResult(this, requestCode, resultCode, data, null, images, this)
    }

    /** The picks are already in images, this screen's own list. */
    override fun getImageOrderBase64(img: ArrayList<OrderAllbum>) {}

    override fun getImageOrder(imgList: ArrayList<String>) {
        // The label shows images.size, not imgList's size; e.g. two photos give the package_image
        // text followed by (2).
        findViewById<TextView>(R.id.images).text = "${getString(R.string.package_image)} (${images.size})"
    }

    /** The Room cart as order lines; the order goes to the store of its products. */
    private fun getCart() {
        // The Room read runs on the io scheduler, and the result comes back on the main thread,
        // where the views are touched.
        GoooApplication.instance!!.database!!.getProductDao().getAllProducts().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { products ->
                lines.clear()
                for (p in products) {
                    // Only selected feature details go into a line. All groups are flattened, then
                    // filtered; e.g. one picked item in each of two groups gives two
                    // FeatureRespose entries and the names joined as "A, B".
                    val picked = p.features.flatMap { it.featureDetails }.filter { it.selected }
                    lines.add(OrderDetails(p.quantity.toString(), p.price, p.totalPrice, p.name, null, p.id, null,
                        ArrayList(picked.map { FeatureRespose(it.id, it.additionalAmount, it.name, null, p.id) }),
                        p.imagePath, picked.joinToString(", ") { it.name }, p.priceAfterDiscount, p.comment,
                        p.offerPrec, p.totalPrice, null, p.categoryName))
                }
                // The store id comes from the first product alone. An empty cart gives null.
                serviceProviderId = products.firstOrNull()?.serviceProviderId
                findViewById<RecyclerView>(R.id.rv).adapter?.notifyDataSetChanged()
                // The total is the sum of the line totals with two decimals, e.g. lines of 30.5
                // and 12.25 show 42.75.
                findViewById<TextView>(R.id.total).text = getString(R.string.order_total, "%.2f".format(products.sumOf { it.totalPrice }))
                getUserDiscounts()
            }
    }

    /** The user's discount usable at this store, sent with the order. */
    private fun getUserDiscounts() =
        api.getUserDiscounts(GetUserDiscounts(serviceProviderId?.toString(), accountData.cityId, accountData.areaId, null, null, null),
            accountData.lang, accountData.apiToken).go(this, false) {
            // Only 200 has a handler here. On any other status discount stays null and the coupon
            // label is not changed.
            200 {
                discount = it.data
                findViewById<TextView>(R.id.coupon).text = it.data?.title
            }
        }

    private fun saveOrder() {
        // Without a chosen address nothing is sent, and the function returns after the flashbar.
        val to = orderData.toAddressObject ?: return flashbar(getString(R.string.enter_valid_address))
        // An empty date becomes null, so no blank time is sent.
        orderData.deliveryTime = findViewById<TextView>(R.id.time).text.toString().ifEmpty { null }
        orderData.contactPhone = findViewById<EditText>(R.id.phone).text.toString()
        orderData.comments = findViewById<EditText>(R.id.comments).text.toString()
        orderData.cash = findViewById<CheckBox>(R.id.cash).isChecked
        // An empty request text is sent as null, and cash sends 1, otherwise 2. isContracted
        // defaults to whether the intent has an addOrder extra; e.g. no isContracted but an
        // addOrder extra sends true.
        api.saveOrder(
            AddOrderRequest(null, null, to.areaId?.toIntOrNull(), null, to.cityId?.toIntOrNull(), orderData.contactPhone,
                null, null, null, null, null, orderData.comments, images, lines,
                findViewById<EditText>(R.id.request).text.toString().ifEmpty { null }, serviceProviderId, null,
                to.LocationAddress, to.lat, to.lng, orderData.deliveryTime, discount, null, null, null, null, null, null,
                if (orderData.cash) 1 else 2, null, null, null, intent.getBooleanExtra("isContracted", intent.hasExtra("addOrder"))),
            accountData.lang, accountData.apiToken
        ).go(this, true) {
            200 {
                // A missing order id becomes 0, the same value firebaseOrderId uses for no order.
                val orderId = it.data?.orderId ?: 0
                // The cart delete is started on io without waiting, so the next screen opens at
                // once.
                GoooApplication.instance!!.database!!.getProductDao().emptyBag().subscribeOn(Schedulers.io()).subscribe()
                orderData.clear()
                // Set before the wait screen opens, and WaitingOfferActivity sets it again from
                // the extra.
                firebaseOrderId = orderId
                startActivity(Intent(this@AddOrderActivity, WaitingOfferActivity::class.java)
                    .putExtra("orderId", orderId.toString()).putExtra("comeFrom", "addOrder"))
                finish()
            }
            300 { flashbar(it.message) }
            201 { flashbar(it.message) }
            400 { flashbar(it.message) }
        }
    }

    override fun onDestroy() {
        // Matches the register in onCreate, so no address event reaches a destroyed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
