/*
 * Shows one product, lets the user change its quantity and priced additions, and saves it as a row
 * in the local cart database. onCreate reads the product id from the intent, binds the features
 * list, registers the add, min and addToCart listeners, and then requests the product from the
 * API; the status-code handlers receive this activity. The price state (basePrice, totalPrice,
 * quantity, recomputeUnitPrice and the local unitPrice that the listeners capture) is shared by
 * the quantity buttons and by addAddition and removeAddition, which move the shown total and flag
 * that the unit price must be derived again. On save, the shown total and counters are copied into
 * productDetails. The row is then merged with a matching cart row, inserted, or, when the cart
 * holds another service provider, routed through DeleteCartDialog. productDetails is lateinit, so
 * it must be assigned before addToCart or addCartFromOtherServiceProviderListener runs.
 */
package com.fennemex.goooApp.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.ItemFeaturesAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.GoooApplication
import com.fennemex.goooApp.helper.SliderDemo
import com.fennemex.goooApp.helper.customToast
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ui.activity.AddCartFromOtherServiceProviderListener
import com.fennemex.goooApp.ui.activity.OnAdditionClick
import com.fennemex.goooApp.ui.dialog.DeleteCartDialog
import com.fennemex.goooApp.ws.Feature
import com.fennemex.goooApp.ws.ProductDetails
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.NumberFormat
import kotlinx.android.synthetic.main.activity_item_details.*

class ItemDetailsActivity1 : BaseActivity(), OnAdditionClick,
    AddCartFromOtherServiceProviderListener {
    // Backing list for the features RecyclerView; this same instance is passed to the adapter in
    // onCreate.
    val features = ArrayList<Feature>()
    lateinit var itemFeaturesAdapter: ItemFeaturesAdapter
    val urlAllbumMenu = ArrayList<String>()
    lateinit var productDetails: ProductDetails
    // Id from the "productId" intent extra, or 0 when the extra is missing; used in the request
    // path and when matching cart rows in getCart.
    private var productId = 0
    // Running sum of per-unit addition prices from addAddition and removeAddition; saved as
    // priceWithAddition and reset to 0 after a successful save.
    var totalWithAddition = 0.0
    // Follows the same per-unit deltas as totalWithAddition and is saved as
    // sumTotalPriceWithAddition.
    var sumTotalPriceWithAddition = 0.0

    // Price of one unit without additions; the quantity buttons compare it with totalPrice to tell
    // whether additions are in the total.
    var basePrice = 0.0
    // Total for the current quantity, including additions; add, min, addAddition and
    // removeAddition keep it near the shown total.
    var totalPrice = 0.0
    // Starts at 1 and only goes below 1 when it is set to 0 after a save, just before finish.
    var quantity = 1

    // true while the unit price still has to be taken from totalPrice; reset when an addition changes
    var recomputeUnitPrice = true

    // When true, add is capped by discountLimit and addToCart checks quantityInCart against
    // quantity.
    var hasDiscountLimit: Boolean = false
    var discountLimit: Int = 0
    // Quantity of this product already in the cart (added by getCart) plus the taps counted by the
    // quantity buttons.
    var quantityInCart: Int = 0
    var usedProductInOrdersCount: Int = 0

    // Preferences file "serviceProvider"; its "serviceProviderId" key holds the provider of the
    // items now in the cart.
    var pref: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    // Cart rows loaded by getCart; when empty, addToCart inserts directly without a provider
    // check.
    private val allProducts = ArrayList<ProductDetails>()
    // Holds the Room subscriptions so that onDestroy can dispose any still running.
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_details)

        // The editor is kept and reused by every success callback to store the provider id.
        pref = applicationContext.getSharedPreferences("serviceProvider", MODE_PRIVATE)
        editor = pref?.edit()

        productId = intent.getIntExtra("productId", 0)

        itemFeaturesAdapter =
            ItemFeaturesAdapter(this, features)
        item_rv_features.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        item_rv_features.adapter = itemFeaturesAdapter

        back.setOnClickListener { finish() }
        // price of a single unit including additions
        var unitPrice = 0.0
        // Increments quantity and redraws count and total; with a discount limit, a tap is allowed
        // only while the cart count plus one stays under the limit. Example: discountLimit 5 and
        // quantityInCart 3 allow the tap (4 < 5); at quantityInCart 4 the take_discount toast is
        // shown.
        add?.setOnClickListener {
            if (hasDiscountLimit) {
                if (quantityInCart + 1 < discountLimit) {
                    // Total no longer equals the base price times quantity, so an addition has
                    // changed it. The count then scales a fixed per-unit price. Example: basePrice
                    // 10, quantity 2 and an addition of 3 give totalPrice 26 and unitPrice 13, so
                    // one more tap shows 39.00.
                    if (basePrice != totalPrice && basePrice != totalPrice / quantity) {
                        // unitPrice is taken from the total only once after each addition change,
                        // and later taps reuse it.
                        if (recomputeUnitPrice) {
                            unitPrice = totalPrice / quantity
                            recomputeUnitPrice = false
                        }
                        quantity += 1
                        quantityInCart += 1
                        // Keeps totalPrice equal to the shown total, so the next tap stays on this path.
                        totalPrice = unitPrice * quantity
                        count?.setText(quantity.toString())
                        // "%.2f" formats with the default locale, and addToCart and addAddition
                        // parse the same text back with NumberFormat.getInstance(), which also
                        // uses the default locale.
                        total.text = String.format("%.2f", unitPrice * quantity)
                    } else {
                        // Example: basePrice 10 and quantity 2 with totalPrice 20 take this path,
                        // and the tap gives quantity 3, totalPrice 30 and shows 30.00.
                        quantity += 1
                        quantityInCart += 1
                        // Keeps totalPrice equal to basePrice times quantity, which the branch test
                        // compares against on the next tap.
                        totalPrice = basePrice * quantity
                        count?.setText(quantity.toString())
                        total.text = String.format("%.2f", basePrice * quantity)
                    }
                } else
                    customToast(this, getString(R.string.take_discount))
            } else {
                // Same two paths as above without the limit check; here only the plain path also
                // raises quantityInCart.
                if (basePrice != totalPrice && basePrice != totalPrice / quantity) {
                    if (recomputeUnitPrice) {
                        unitPrice = totalPrice / quantity
                        recomputeUnitPrice = false
                    }
                    quantity += 1
                    totalPrice = unitPrice * quantity
                    count?.setText(quantity.toString())
                    total.text = String.format("%.2f", unitPrice * quantity)
                } else {
                    quantity += 1
                    quantityInCart += 1
                    totalPrice = basePrice * quantity

                    count?.setText(quantity.toString())
                    total.text = String.format("%.2f", basePrice * quantity)
                }
            }
        }

        // Decrements quantity down to a floor of 1; when a discount limit applies and quantity is
        // above 1, the cart count drops too.
        min?.setOnClickListener {
            if (hasDiscountLimit && quantity > 1) {
                quantityInCart -= 1
            }
            // Plain path when the total holds no additions. Example: basePrice 10, quantity 3 and
            // totalPrice 30 give 30 / 3 = 10, so quantity becomes 2 and 20.00 is shown.
            if ((basePrice == totalPrice || basePrice == (totalPrice / quantity)) && quantity > 1) {
                quantity -= 1
                totalPrice = basePrice * quantity

                count?.setText(quantity.toString())
                total.text = String.format("%.2f", basePrice * quantity)
            } else {
                // Addition path. Example: totalPrice 39 and quantity 3 give unitPrice 13, so
                // quantity becomes 2 and 26.00 is shown; totalPrice itself is left unchanged here.
                if (recomputeUnitPrice) {
                    unitPrice = totalPrice / quantity
                    recomputeUnitPrice = false
                }
                if (quantity > 1) {
                    quantity -= 1

                    count?.setText(quantity.toString())
                    total.text = String.format("%.2f", unitPrice * quantity)
                }
            }
        }

        // All three callbacks are empty, so typing into count does not change quantity or the
        // total.
        count?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // primary key of the matching cart row, 0 when the product is not in the cart yet
        var cartItemId = 0
        // Copies the shown total, counters, comment and discount fields into productDetails and
        // then saves it. With a discount limit, the save is refused with take_discount2 while
        // quantityInCart exceeds quantity.
        addToCart.setOnClickListener {
            if (hasDiscountLimit) {
                if (quantityInCart > quantity) {
                    customToast(this, getString(R.string.take_discount2))
                } else {
                    // The stored total is parsed from the text on screen, so it matches what the
                    // user saw, additions included.
                    productDetails.totalPrice =
                        NumberFormat.getInstance().parse(total.text.toString()).toDouble()
                    productDetails.priceWithAddition = totalWithAddition
                    productDetails.sumTotalPriceWithAddition = sumTotalPriceWithAddition
                    productDetails.quantity = quantity
                    productDetails.hasDiscountLimit = hasDiscountLimit
                    productDetails.usedProductInOrdersCount = usedProductInOrdersCount
                    productDetails.discountLimit = discountLimit
                    productDetails.comment = bg_path1.text.toString()
                    // A non-empty cart is first checked against the provider id stored in
                    // preferences.
                    if (allProducts.isNotEmpty()) {
                        val id = pref?.getInt(
                            "serviceProviderId",
                            0
                        )
                        // When pref is null, id is null and never equals the product's provider
                        // id, so the dialog is shown.
                        val isSameServiceProvider: Boolean = id == productDetails.serviceProviderId

                        if (isSameServiceProvider) {
                            // Loads every cart row and merges this product into a row that has the
                            // same id and the same features. Example: an existing row with
                            // quantity 2 and totalPrice 20, plus a new quantity 1 at 10, gives
                            // quantity 3 and totalPrice 30.
                            GoooApplication.instance?.database?.productDao?.getAllProducts()
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe { products ->

                                    for (product in products) {
                                        if (product.features == productDetails.features && product.id == productDetails.id) {
                                            productDetails.quantity += product.quantity
                                            // The merged priceWithAddition and totalPrice add the
                                            // existing row's; the update writes totalPrice.
                                            productDetails.priceWithAddition += product.priceWithAddition
                                            productDetails.totalPrice += product.totalPrice
                                            cartItemId = product.idPrimary
                                        }
                                    }

                                    // cartItemId stays 0 when no row matched, so the product is
                                    // inserted; otherwise the matched row is updated.
                                    if (cartItemId == 0) {
                                        GoooApplication.instance?.database?.productDao?.addProductToBag(
                                            productModel = *arrayOf(productDetails)
                                        )
                                            ?.subscribeOn(Schedulers.io())
                                            ?.observeOn(AndroidSchedulers.mainThread())
                                            ?.subscribe {
                                                // After a successful write, the counters are reset,
                                                // the provider id is stored so later saves can be
                                                // compared, the user is told, and the activity
                                                // closes.
                                                totalWithAddition = 0.0
                                                quantity = 0

                                                editor?.putInt(
                                                    "serviceProviderId",
                                                    productDetails.serviceProviderId
                                                )
                                                editor?.apply()

                                                customToast(
                                                    this@ItemDetailsActivity1,
                                                    getString(R.string.item_added)
                                                )

                                                finish()
                                            }?.also { disposable ->
                                                compositeDisposable.add(disposable)
                                            }
                                    } else {
                                        // Only the merged quantity and totalPrice are written to
                                        // the existing row, keyed by its primary key.
                                        GoooApplication.instance?.database?.productDao?.update(
                                            quantity = productDetails.quantity,
                                            totalWithAddition = productDetails.totalPrice,
                                            id = cartItemId
                                        )
                                            ?.subscribeOn(Schedulers.io())
                                            ?.observeOn(AndroidSchedulers.mainThread())
                                            ?.subscribe {
                                                totalWithAddition = 0.0
                                                quantity = 0

                                                editor?.putInt(
                                                    "serviceProviderId",
                                                    productDetails.serviceProviderId
                                                )
                                                editor?.apply()

                                                customToast(
                                                    this@ItemDetailsActivity1,
                                                    getString(R.string.update_done)
                                                )

                                                finish()
                                            }?.also { disposable ->
                                                compositeDisposable.add(disposable)
                                            }
                                    }
                                }
                        } else {
                            // The cart holds items from another provider; this activity implements
                            // AddCartFromOtherServiceProviderListener, whose method empties the
                            // bag and inserts this product.
                            DeleteCartDialog(
                                this@ItemDetailsActivity1,
                                accountData
                            ).show()
                        }
                    } else {
                        // Cart list is empty, so the product is inserted with no provider
                        // comparison or merge.
                        val disposable =
                            GoooApplication.instance?.database?.productDao?.addProductToBag(
                                productModel = *arrayOf(productDetails)
                            )
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe {
                                    totalWithAddition = 0.0
                                    quantity = 0
                                    customToast(
                                        this@ItemDetailsActivity1,
                                        getString(R.string.item_added)
                                    )
                                    editor?.putInt(
                                        "serviceProviderId", productDetails.serviceProviderId
                                    )
                                    editor?.apply()
                                    finish()
                                }
                        disposable?.let { compositeDisposable.add(it) }
                    }
                }
            } else {
                // Same save flow as the discount branch, without the take_discount2 check.
                productDetails.totalPrice =
                    NumberFormat.getInstance().parse(total.text.toString()).toDouble()
                productDetails.priceWithAddition = totalWithAddition
                productDetails.sumTotalPriceWithAddition = sumTotalPriceWithAddition
                productDetails.quantity = quantity
                productDetails.hasDiscountLimit = hasDiscountLimit
                productDetails.usedProductInOrdersCount = usedProductInOrdersCount
                productDetails.discountLimit = discountLimit
                productDetails.comment = bg_path1.text.toString()
                if (allProducts.isNotEmpty()) {
                    val id = pref?.getInt(
                        "serviceProviderId",
                        0
                    )
                    val isSameServiceProvider: Boolean = id == productDetails.serviceProviderId

                    // Same merge-or-insert flow as in the discount branch.
                    if (isSameServiceProvider) {
                        GoooApplication.instance?.database?.productDao?.getAllProducts()
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe { products ->
                                Log.e("nnn", productDetails.toString())

                                for (product in products) {
                                    if (product.features == productDetails.features && product.id == productDetails.id) {
                                        productDetails.quantity += product.quantity
                                        productDetails.priceWithAddition += product.priceWithAddition
                                        productDetails.totalPrice += product.totalPrice
                                        cartItemId = product.idPrimary
                                    }
                                }

                                if (cartItemId == 0) {
                                    GoooApplication.instance?.database?.productDao?.addProductToBag(
                                        productModel = *arrayOf(productDetails)
                                    )
                                        ?.subscribeOn(Schedulers.io())
                                        ?.observeOn(AndroidSchedulers.mainThread())
                                        ?.subscribe {
                                            totalWithAddition = 0.0
                                            quantity = 0

                                            editor?.putInt(
                                                "serviceProviderId",
                                                productDetails.serviceProviderId
                                            )
                                            editor?.apply()

                                            customToast(
                                                this,
                                                getString(R.string.item_added)
                                            )

                                            finish()
                                        }?.also { disposable ->
                                            compositeDisposable.add(disposable)
                                        }
                                } else {
                                    GoooApplication.instance?.database?.productDao?.update(
                                        quantity = productDetails.quantity,
                                        totalWithAddition = productDetails.totalPrice,
                                        id = cartItemId
                                    )
                                        ?.subscribeOn(Schedulers.io())
                                        ?.observeOn(AndroidSchedulers.mainThread())
                                        ?.subscribe {
                                            totalWithAddition = 0.0
                                            quantity = 0

                                            editor?.putInt(
                                                "serviceProviderId",
                                                productDetails.serviceProviderId
                                            )
                                            editor?.apply()

                                            customToast(
                                                this,
                                                getString(R.string.update_done)
                                            )

                                            finish()
                                        }?.also { disposable ->
                                            compositeDisposable.add(disposable)
                                        }
                                }
                            }
                    } else {
                        // Another provider's items are in the cart, so the user is offered the
                        // dialog instead of a mixed cart.
                        DeleteCartDialog(
                            this,
                            accountData
                        ).show()
                    }
                } else if (allProducts.isNotEmpty()) {
                    val id = pref?.getInt(
                        "serviceProviderId",
                        0
                    )
                    val isSameServiceProvider: Boolean = id == productDetails.serviceProviderId

                    if (isSameServiceProvider) {
                        GoooApplication.instance?.database?.productDao?.addProductToBag(
                            productModel = *arrayOf(productDetails)
                        )
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe {
                                totalWithAddition = 0.0
                                quantity = 0
                                customToast(
                                    this,
                                    getString(R.string.item_added)
                                )
                                editor?.putInt(
                                    "serviceProviderId", productDetails.serviceProviderId
                                )
                                editor?.apply()
                                finish()
                            }?.also { disposable ->
                                compositeDisposable.add(disposable)
                            }
                    } else {
                        DeleteCartDialog(
                            this,
                            accountData
                        ).show()
                    }
                } else {
                    // Empty cart list: insert directly and record this product's provider id.
                    val disposable =
                        GoooApplication.instance?.database?.productDao?.addProductToBag(
                            productModel = *arrayOf(productDetails)
                        )
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe {
                                totalWithAddition = 0.0
                                quantity = 0
                                customToast(
                                    this,
                                    getString(R.string.item_added)
                                )
                                editor?.putInt(
                                    "serviceProviderId", productDetails.serviceProviderId
                                )
                                editor?.apply()
                                finish()
                            }
                    disposable?.let { compositeDisposable.add(it) }
                }
            }

        }
        // The request starts after every listener is registered, so a tap can only act on values
        // that a handler has set.
        getProductById()
    }


    // Fetches the product at "Products/GetProductById/{productId}" with the account's language and
    // token. Status 200 goes to ProductByIdLoaded; 300, 201 and 400 go to ProductByIdFailure.
    private fun getProductById() {
        // Each listed status code is passed to its handler with this activity.
        go(
            api.getProductById(
                "Products/GetProductById/$productId", accountData.lang, accountData.apiToken
            ), this, true
        ) {
            200(ProductByIdLoaded(this@ItemDetailsActivity1))
            300(ProductByIdFailure(this@ItemDetailsActivity1))
            201(ProductByIdFailure(this@ItemDetailsActivity1))
            400(ProductByIdFailure(this@ItemDetailsActivity1))

        }

    }

    /**
     * methode calling specific images
     */
    fun slider(
        flipper: SliderLayout,
        indicator: PagerIndicator,
        imageUrls: ArrayList<String>,
    ) {
        // Adds one center-cropped DefaultSliderView per URL, in list order.
        for (name in imageUrls) {
            val textSliderView = DefaultSliderView(this)
            textSliderView
                .image(name)
                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
            textSliderView.bundle(Bundle())
            // The bundle stores the base URL joined to the image path under "extra", while the
            // slide itself loads the path as given.
            textSliderView.bundle.putString("extra", baseUrl() + name)
            flipper.addSlider(textSliderView)
            // Tapping any slide opens SliderDemo with the whole URL list under "imagePath", not
            // just the tapped image.
            textSliderView.setOnSliderClickListener {
                startActivity(
                    Intent(this, SliderDemo::class.java).putExtra("imagePath", imageUrls)
                )
            }
        }
        // Uses the accordion transition, a bottom-centered preset indicator replaced by the given
        // indicator, and a duration of 4000 ms.
        flipper.setPresetTransformer(SliderLayout.Transformer.Accordion)
        flipper.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
        flipper.setCustomIndicator(indicator)
        flipper.setDuration(4000)
    }

    // Adds an addition's per-unit price for every unit of the current quantity, starting from the
    // shown total. Example: 20.00 shown, quantity 2 and an addition of 3 give totalPrice 26 and
    // 26.00. Nothing happens while the total text is empty.
    override fun addAddition(priceAddition: Double) {
        if (total.text != null && total.text.isNotEmpty()) {
            val oldTotalPrice =
                NumberFormat.getInstance().parse(total.text.toString()).toDouble()

            totalWithAddition += priceAddition
            totalPrice = oldTotalPrice + (priceAddition * quantity)
            sumTotalPriceWithAddition += priceAddition
            total.text = String.format("%.2f", totalPrice)
            // Makes the next add or min tap derive unitPrice from the new total (26 / 2 = 13 in
            // the example).
            recomputeUnitPrice = true
        }
    }

    // Reverses addAddition. Example: 26.00 shown, quantity 2 and an addition of 3 give 20.00, and
    // the unit price is taken again on the next tap.
    override fun removeAddition(priceAddition: Double) {
        if (total.text != null && total.text.isNotEmpty()) {
            val oldTotalPrice =
                NumberFormat.getInstance().parse(total.text.toString()).toDouble()

            totalWithAddition -= priceAddition
            totalPrice = oldTotalPrice - (priceAddition * quantity)
            sumTotalPriceWithAddition -= priceAddition
            total!!.text = String.format("%.2f", totalPrice)
            recomputeUnitPrice = true
        }
    }

    // Disposing stops any pending database callbacks, which would otherwise call finish or show a
    // toast after destruction.
    override fun onDestroy() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onDestroy()
    }

    // Empties the cart and then, in the empty-cart callback, inserts this product and stores its
    // provider id, so the cart holds only this provider's items. Both subscriptions are kept for
    // disposal.
    override fun addCartFromOtherServiceProviderListener() {
        GoooApplication.instance?.database?.productDao?.emptyBag()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                GoooApplication.instance?.database?.productDao?.addProductToBag(
                    productModel = *arrayOf(productDetails)
                )
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe {
                        totalWithAddition = 0.0
                        quantity = 0
                        customToast(
                            this,
                            getString(R.string.item_added)
                        )
                        editor?.putInt(
                            "serviceProviderId", productDetails.serviceProviderId
                        )
                        editor?.apply()
                        finish()
                    }?.also { disposable ->
                        compositeDisposable.add(disposable)
                    }
            }?.also { disposable ->
                compositeDisposable.add(disposable)
            }
    }

    // Appends every cart row to allProducts and adds the quantity of the first row with this
    // product id to quantityInCart. Example: a cart row with this id and quantity 2 raises
    // quantityInCart by 2, and it adds 0 when there is no such row.
    fun getCart() {
        val disposable =
            GoooApplication.instance?.database?.productDao?.getAllProducts()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { cart ->
                    allProducts.addAll(cart)
                    quantityInCart += allProducts.firstOrNull {
                        it.id == productId
                    }?.quantity ?: 0
                    Log.e("quantityInCart", quantityInCart.toString())
                }
        // The !! throws a NullPointerException if the application instance, database or dao is
        // null.
        compositeDisposable.add(disposable!!)
    }
}
