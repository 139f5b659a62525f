/*
 * Shows one store's page: its menu, a category strip, its working hours, a map of its locations,
 * image sliders and a popup cart. onCreate reads the intent extras, wires the lists and hides the
 * map, then calls one of two store endpoints once a location is known, choosing by the "type"
 * extra. onInfoClick switches the screen between the menu layout and the info layout. The cart is
 * read from the local product database on every onResume, and that subscription lives in
 * compositeDisposable until onDestroy. Cart, checkout and favourite actions need
 * accountData.apiToken; without it the user is sent to LoginActivity and every activity in the
 * task is finished.
 */
package com.fennemex.goooApp.ui.activity.store

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.like.LikeButton
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.PopupCartAdapter
import com.fennemex.goooApp.adapter.ServiceProviderCategoryAdapter
import com.fennemex.goooApp.adapter.StoreItemCategoryMenuAdapter
import com.fennemex.goooApp.adapter.WorkTimeAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.GoooApplication
import com.fennemex.goooApp.helper.SliderDemo
import com.fennemex.goooApp.helper.extensions.baseUrl
import com.fennemex.goooApp.helper.getLocation
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.helper.imgPathBase64
import com.fennemex.goooApp.ui.activity.AddCartFromOtherServiceProviderListener
import com.fennemex.goooApp.ui.activity.auth.LoginActivity
import com.fennemex.goooApp.ui.activity.order.AddOrderActivity
import com.fennemex.goooApp.ws.GetServiceProviderByIdResponse
import com.fennemex.goooApp.ws.GetServiceProviderProductsItem
import com.fennemex.goooApp.ws.Product
import com.fennemex.goooApp.ws.ProductDetails
import com.fennemex.goooApp.ws.SaveFavouriteRequest
import com.fennemex.goooApp.ws.ServiceProviderCategory
import com.fennemex.goooApp.ws.ServiceProviderIdRequest
import com.fennemex.goooApp.ws.TimeWorkData

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList

class StoreActivity : BaseActivity(), OnMapReadyCallback,
    ScrollToCategoryWhenItemClick, OnItemCartClick,
    AddCartFromOtherServiceProviderListener {
    /**
     * Parsed from a String extra in onCreate, so only the text "true", in any case, makes it true.
     * It decides in onInfoClick whether the menu lists come back, and in openCart whether
     * serviceProvider is sent on.
     */
    var isContracted = false
    var isClose = false
    /**
     * Built from the location callback with a string template, so a null location gives the
     * literal text "null" here, and that text is what the request sends.
     */
    var lat: String? = null
    var lng: String? = null
    lateinit var skeleton: RecyclerViewSkeletonScreen
    /**
     * lateinit, so any read before it is assigned throws. onReviewClick, openCart and
     * getServiceProviderProducts all read it.
     */
    lateinit var serviceProvider: GetServiceProviderByIdResponse
    lateinit var tooltip: SimpleTooltip
    var id: Int? = null
    var distanceValue: String? = null
    var deliveryDuration: String? = null
    var deliveryAmount: String? = null
    lateinit var storeItemCategoryMenuAdapter: StoreItemCategoryMenuAdapter
    lateinit var categoryAdapter: ServiceProviderCategoryAdapter
    lateinit var workTimeAdapter: WorkTimeAdapter
    private var mMap: GoogleMap? = null
    private lateinit var mapFragment: SupportMapFragment
    val listOfDays = ArrayList<TimeWorkData>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * The same list object is passed to categoryAdapter, so a change here shows in the strip after
     * notifyDataSetChanged. Menu row p matches category p + 1 here.
     */
    val listOfCategories = ArrayList<ServiceProviderCategory>()
    val urlAllbum = ArrayList<String>()
    val urlAllbumMenu = ArrayList<String>()
    val itemsMenu = ArrayList<Product>()
    val itemsServiceProviderMenu = ArrayList<GetServiceProviderProductsItem>()
    /**
     * Each pair is read as (latitude, longitude). onMapReady uses whatever pairs it holds when the
     * map finishes loading.
     */
    val locations: MutableList<Pair<Double, Double>> = arrayListOf()
    var type: String? = ""
    /**
     * Mirrors the rows last emitted by the product database. showPopup shows its contents only
     * when it is non-empty.
     */
    private var productCartList = ArrayList<ProductDetails>()
    /**
     * The sum of price times quantity over the cart rows; this is the figure shown in the popup.
     * total instead sums each row's totalPrice.
     */
    var amount = 0.0
    var total = 0.0

    companion object {
        /**
         * Lives in the companion, so a single value is shared by every instance of this activity.
         */
        var makeFav = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_menu)
        distanceValue = intent.getStringExtra("distance")
        deliveryDuration = intent.getStringExtra("deliveryDuration")
        deliveryAmount = intent.getStringExtra("deliveryAmount")
        type = intent.getStringExtra("type")
        // The store request runs only inside this callback, so lat, lng and id are set before the
        // request is built. id falls back to 0 when the extra is absent.
        getLocation(this) {
            lat = "${it?.lat}"
            lng = "${it?.lng}"
            id = intent.getIntExtra("id", 0)
            when (type) {
                "account" -> accountServiceProvider(id)
                else -> getServiceProviderType(id)
            }

        }
        isContracted = intent.getStringExtra("isContracted").toBoolean()
        isClose = intent.getBooleanExtra("isClose", false)
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }
        // The listener maps a category to a menu row one position lower. For example, category 3
        // scrolls the menu to row 2, while category 0 and category 1 both scroll to row 0. The
        // 20-pixel offset leaves a small gap above the target row.
        categoryAdapter = ServiceProviderCategoryAdapter(this, listOfCategories, accountData,
            1,
            object : OnCategoryClickListener {
                override fun onItemClick(category: ServiceProviderCategory, position: Int) {
                    if (position == 0) {
                        findViewById<RecyclerView>(R.id.item_rv_menu).scrollToPosition(position)
                        (findViewById<RecyclerView>(R.id.item_rv_menu).layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(0, 20)
                    } else {
                        findViewById<RecyclerView>(R.id.item_rv_menu).scrollToPosition(position)
                        (findViewById<RecyclerView>(R.id.item_rv_menu).layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset((position - 1), 20)
                    }
                }
            })
        //scrollListener
        findViewById<RecyclerView>(R.id.item_rv_menu).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The strip is updated only when scrolling stops, not on each frame. This avoids
                // reselecting and redrawing the categories during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    val firstVisibleItemPosition =
                        (findViewById<RecyclerView>(R.id.item_rv_menu).layoutManager as LinearLayoutManager)
                            .findFirstVisibleItemPosition()

                    for (value in listOfCategories) {
                        value.selected = false
                    }
                    // Inverse of the click mapping above. If menu row 4 is first visible, category
                    // 5 is selected and scrolled into view. Every other category is cleared first,
                    // so at most one stays selected.
                    categoryAdapter.listOfCategories[firstVisibleItemPosition + 1].selected = true
                    findViewById<RecyclerView>(R.id.category_rv_home).scrollToPosition(
                        (firstVisibleItemPosition + 1)
                    )
                    categoryAdapter.notifyDataSetChanged()

                }
            }
        })

        findViewById<RecyclerView>(R.id.category_rv_home).adapter = categoryAdapter

        // work time
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        workTimeAdapter = WorkTimeAdapter(this, listOfDays)
        findViewById<RecyclerView>(R.id.rv).adapter = workTimeAdapter
        // items
        storeItemCategoryMenuAdapter = StoreItemCategoryMenuAdapter(this, itemsServiceProviderMenu)
        findViewById<RecyclerView>(R.id.item_rv_menu).adapter = storeItemCategoryMenuAdapter
        // Shows 10 shimmering placeholder rows from item_menu_shammer over the item list, in place
        // of the adapter's own rows.
        skeleton = Skeleton.bind(findViewById<RecyclerView>(R.id.item_rv_menu))
            .adapter(storeItemCategoryMenuAdapter)
            .shimmer(true)
            .angle(20)
            .frozen(false)
            .duration(1200)
            .count(10)
            .color(R.color.shimmer)
            .load(R.layout.item_menu_shammer)
            .show()
        // map initialize
        if (googleServicesAvailable()) {
            this.mapFragment = supportFragmentManager
                .findFragmentById(R.id.mapp) as SupportMapFragment
           this.mapFragment.getMapAsync(this)
            // The map starts hidden, and only the info branch of onInfoClick makes it visible.
            this.mapFragment.view?.let {
                it.visibility = View.GONE
            }

        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.uiSettings?.isMyLocationButtonEnabled = false
        val builder = LatLngBounds.Builder()
        // Markers and the camera move wait until the map has loaded. The camera always centres on
        // the first stored location at zoom 9, animated over 3000 ms. The bounds builder is only
        // fed points.
        mMap!!.setOnMapLoadedCallback {
            if (locations.isNotEmpty()) {
                for (location in locations) {
                    builder.include(
                        LatLng(
                           location.first,
                            location.second
                        )
                    )
                    mMap?.addMarker(
                        MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(
                                LatLng(
                                    location.first,
                                    location.second
                                )
                            )
                    )
                }
                this.mMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            locations[0].first, locations[0].second
                        ), 9f
                    ), 3000, null
                )
            }

            // The my-location layer and its button are turned on only when both fine and coarse
            // location are granted. Otherwise the button stays disabled, as set above.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                mMap?.isMyLocationEnabled = true
                mMap?.uiSettings?.apply {
                    this?.isMyLocationButtonEnabled = true
                }
            }
        }
    }

    /**
     * Adds one slide per image path. Each slide's bundle carries baseUrl() plus the path under
     * "extra", and tapping any slide opens SliderDemo with the whole path list. A page value of 2
     * keeps auto-cycling every 4000 ms; any other value stops it.
     */
    fun slider(
        sliderShow: SliderLayout,
        indicator: PagerIndicator,
        page: Int,
        imageUrls: ArrayList<String>
    ) {
        for (name in imageUrls) {
            val textSliderView = DefaultSliderView(this)
            textSliderView.image(name).setScaleType(BaseSliderView.ScaleType.CenterCrop)
            textSliderView.bundle(Bundle())
            textSliderView.bundle.putString("extra", baseUrl() + name)
            sliderShow.addSlider(textSliderView)
            textSliderView.setOnSliderClickListener { baseSliderView: BaseSliderView? ->
                startActivity(
                    Intent(
                        this@StoreActivity,
                        SliderDemo::class.java
                    ).putExtra("imagePath", imageUrls)
                )
            }
        }
        sliderShow.setPresetTransformer(SliderLayout.Transformer.Accordion)
        sliderShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
        sliderShow.setCustomIndicator(indicator)
        if (page == 2) {
            sliderShow.setDuration(4000L)
        } else {
            sliderShow.stopAutoCycle()
        }
    }

    fun onReviewClick(view: View) {
        // If serviceProvider has not been assigned yet, the lateinit read throws, the catch
        // swallows it, and the tap does nothing.
        try {
            val i = Intent(this, ReviewActivity::class.java)
            i.putExtra("serviceProvider", serviceProvider)
            startActivity(i)
        } catch (
            e: Exception
        ) {
        }
    }

    /**
     * Returns true only for SUCCESS. For an error the user can fix, it also shows Google's error
     * dialog with request code 0, but it still returns false, so the map is skipped for this
     * onCreate.
     */
    private fun googleServicesAvailable(): Boolean {
        val googleApi = GoogleApiAvailability.getInstance()
        val result = googleApi.isGooglePlayServicesAvailable(this)
        if (result == ConnectionResult.SUCCESS) {
            return true
        } else if (googleApi.isUserResolvableError(result)) {
            googleApi.getErrorDialog(this, result, 0)?.show()
        }
        return false
    }

    fun onInfoClick(view: View) {
        // A visible hours list means the info layout is showing, so this branch switches back. The
        // other branch switches to info.
        if (findViewById<RecyclerView>(R.id.rv).isVisible) {

            // Only contracted stores get the category and item lists, the cart icon and the count
            // back. For other stores the scroll area and order button stay as they were.
            if (isContracted) {
                findViewById<RecyclerView>(R.id.category_rv_home).isVisible = true
                findViewById<RecyclerView>(R.id.item_rv_menu).isVisible = true
                findViewById<NestedScrollView>(R.id.scroll).isVisible = false
                findViewById<View>(R.id.view4).isVisible = false
                findViewById<Button>(R.id.addOrder).isVisible = false
                findViewById<ImageView>(R.id.cart_icon).isVisible = true
                findViewById<TextView>(R.id.cartCount).isVisible = true
            }


            // With no menu images, every info view is hidden and nothing replaces them. With
            // images, the menu slider and its indicator take their place.
            if (urlAllbumMenu.isNullOrEmpty()) {
                findViewById<SliderLayout>(R.id.menu_slider).isVisible = false
                findViewById<PagerIndicator>(R.id.menu_indicator).isVisible = false
                findViewById<TextView>(R.id.textView5).isVisible = false
                findViewById<ConstraintLayout>(R.id.constrain_two).isVisible = false
                findViewById<TextView>(R.id.textView7).isVisible = false
                findViewById<RecyclerView>(R.id.rv).isVisible = false
                findViewById<TextView>(R.id.location).isVisible = false
                if (::mapFragment.isInitialized) mapFragment.view?.let { it.visibility = View.GONE }

            } else {
                findViewById<SliderLayout>(R.id.menu_slider).isVisible = true
                findViewById<PagerIndicator>(R.id.menu_indicator).isVisible = true
                findViewById<TextView>(R.id.textView5).isVisible = false
                findViewById<ConstraintLayout>(R.id.constrain_two).isVisible = false
                findViewById<TextView>(R.id.textView7).isVisible = false
                findViewById<RecyclerView>(R.id.rv).isVisible = false
                findViewById<TextView>(R.id.location).isVisible = false
                if (::mapFragment.isInitialized) mapFragment.view?.let { it.visibility = View.GONE }

            }
        } else {
            findViewById<RecyclerView>(R.id.category_rv_home).isVisible = false
            findViewById<RecyclerView>(R.id.item_rv_menu).isVisible = false
            findViewById<NestedScrollView>(R.id.scroll).isVisible = true
            findViewById<View>(R.id.view4).isVisible = true
            findViewById<Button>(R.id.addOrder).isVisible = true
            findViewById<ImageView>(R.id.cart_icon).isVisible = false
            findViewById<TextView>(R.id.cartCount).isVisible = false
            findViewById<SliderLayout>(R.id.menu_slider).isVisible = false
            findViewById<PagerIndicator>(R.id.menu_indicator).isVisible = false
            findViewById<TextView>(R.id.textView5).isVisible = true
            findViewById<ConstraintLayout>(R.id.constrain_two).isVisible = true
            // The heading above the hours appears only when working days were loaded.
            findViewById<TextView>(R.id.textView7).isVisible = listOfDays.isNotEmpty()
            findViewById<RecyclerView>(R.id.rv).isVisible = true
            findViewById<RecyclerView>(R.id.rv).isFocusable = false
            findViewById<TextView>(R.id.location).isVisible = true
            if (::mapFragment.isInitialized) mapFragment.view?.let { it.visibility = View.VISIBLE }

        }

    }


    /**
     * Status 200 goes to the loaded handler. Statuses 300, 201 and 400 all go to the same failure
     * handler.
     */
    private fun getServiceProviderType(id: Int?) {
        api.getServiceProviderById(
            accountData.lang, accountData.apiToken,
            ServiceProviderIdRequest(id, lat.toString(), lng.toString())
        ).go(this, true) {
            200(ServiceProviderLoaded(this@StoreActivity))
            300(ServiceProviderFailure(this@StoreActivity))
            201(ServiceProviderFailure(this@StoreActivity))
            400(ServiceProviderFailure(this@StoreActivity))
        }

    }

    /**
     * Same request body as getServiceProviderType but a different endpoint. Chosen when the "type"
     * extra is "account".
     */
    private fun accountServiceProvider(id: Int?) {
        api.accountServiceProvider(
            accountData.lang, accountData.apiToken,
            ServiceProviderIdRequest(id, lat.toString(), lng.toString())
        ).go(this, true) {
            200(AccountServiceProviderHandler(this@StoreActivity))
            300(ServiceProviderErrorFlashbar(this@StoreActivity))
            201(ServiceProviderErrorFlashbar(this@StoreActivity))
            400(ServiceProviderErrorFlashbar(this@StoreActivity))
        }

    }

    fun openCart() {
        // orderData and imgPathBase64 are reset before AddOrderActivity starts, so it begins with
        // no earlier order state. Contracted stores are opened without the serviceProvider extra.
        if (accountData.apiToken != null) {
            orderData.clear()
            imgPathBase64 = null
            val i = Intent(this, AddOrderActivity::class.java)

            if (!isContracted)
                i.putExtra("serviceProvider", serviceProvider)
            i.putExtra("isContracted", isContracted)

            startActivity(i)
            // tooltip is lateinit and is only built when showPopup runs with a non-empty cart. The
            // catch covers the case where no popup was ever created.
            try {
                tooltip.dismiss()
            } catch (_: Exception) {
            }
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
            // finishAffinity closes this activity and every activity below it in the task, so
            // after login the user does not return here.
            finishAffinity()
            try {
                tooltip.dismiss()
            } catch (_: Exception) {
            }
        }
    }


    /**
     * The request carries entityId and entityTypeId, and the handlers receive the button so they
     * can update it with the result.
     */
    fun makeFav(
        entityId: Int,
        entityTypeId: Int,
        button: LikeButton
    ) {
        // SaveFavouriteRequest takes the type id first and the entity id second, which is the
        // reverse of this method's parameter order. The get(300, 201) form sends both codes to one
        // failure handler.
        api.saveFavourite(
            SaveFavouriteRequest(entityTypeId, entityId),
            accountData.lang, accountData.apiToken,

            ).go(
            this, true
        ) {
            200(MakeFavSuccess(button))
            get(300, 201)(MakeFavFailure(this@StoreActivity, button))
            400(MakeFavFailure(this@StoreActivity, button))
        }

    }


    fun getServiceProviderProducts() {
        // The request path is built from serviceProvider.id, so this must run only after
        // serviceProvider is assigned.
        api.getServiceProviderProducts(
            "Products/GetServiceProviderProducts/${serviceProvider.id}",
            accountData.lang, accountData.apiToken,

            ).go(this, true) {
            200(ServiceProviderProductsHandler(this@StoreActivity))
            300(ProductsFailure(this@StoreActivity))
            201(ProductsFailure(this@StoreActivity))
            400(ProductsFailure(this@StoreActivity))
        }

    }

    /**
     * Uses the same row-to-category offset of one as the scroll listener. For example, an item
     * click at row 2 selects category 3.
     */
    override fun scrollToCategoryWhenItemClick(position: Int) {
        for (value in listOfCategories) {
            value.selected = false
        }
        listOfCategories[position + 1].selected = true
        findViewById<RecyclerView>(R.id.category_rv_home).scrollToPosition((position + 1))
        categoryAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        // Re-reads the cart on every return to the screen, so changes made in the order screens
        // show in the count and popup.
        getCart()
        super.onResume()

    }

    fun onCart(view: View) {
        showPopup(view)
    }

    /**
     * Builds a new tooltip on every tap with a non-empty cart and shows it anchored below the
     * tapped view. An empty cart does nothing.
     */
    private fun showPopup(view: View) {
        if (productCartList.isNotEmpty()) {
            tooltip =
                SimpleTooltip.Builder(this)
                    .anchorView(view)
                    .contentView(R.layout.popup_cart)
                    .dismissOnInsideTouch(false)
                    .gravity(Gravity.BOTTOM)
                    .arrowColor(ActivityCompat.getColor(this, R.color.white))
                    .animated(true).transparentOverlay(true)
                    .build()


            tooltip.findViewById<RecyclerView>(R.id.cartRecycler)
                .layoutManager = LinearLayoutManager(
                this, RecyclerView.VERTICAL, false
            )

            tooltip.findViewById<RecyclerView>(R.id.cartRecycler)
                .adapter = PopupCartAdapter(
                this,
                productCartList,
                accountData
            )
            // Both buttons open AddOrderActivity, but through different methods: continueShopping
            // uses openCart, and checkout adds the "addOrder" extra instead of store data.
            tooltip.findViewById<View>(R.id.continueShopping).setOnClickListener {
                openCart()
            }
            tooltip.findViewById<Button>(R.id.checkout).setOnClickListener {
                checkout()
            }

            // Shows amount, not total. For example, rows with price 5 × 2 and price 3 × 1 display
            // 13.0.
            tooltip.findViewById<TextView>(R.id.totalPrice).text =
                (amount).toString()
            if (tooltip.isShowing)
                tooltip.dismiss()
            else
                tooltip.show()
        }
    }


    /**
     * The query runs on the IO scheduler and the results are handled on the main thread. Both sums
     * are reset to 0 on each emission, so they never build up across emissions.
     */
    private fun getCart() {
        val disposable: Disposable? = GoooApplication.instance?.database?.getProductDao()?.getAllProducts()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { data ->
                total = 0.0
                amount = 0.0
                if (data.isNotEmpty()) {
                    findViewById<TextView?>(R.id.cartCount)?.isVisible = true
                    // Shows the number of cart rows, not the sum of their quantities.
                    findViewById<TextView?>(R.id.cartCount)?.text = data.size.toString()

                    productCartList.clear()
                    productCartList.addAll(data)
                    productCartList.let {
                        for (value in it) {
                            total += value.totalPrice

                        }

                        for (value in it) {
                            amount += (value.price * value.quantity)

                        }
                    }

                } else {
                    productCartList.clear()
                    findViewById<TextView?>(R.id.cartCount)?.isVisible = false

                }
            }
        // The subscription is kept in compositeDisposable so onDestroy can stop it. The !! makes a
        // null DAO chain throw here.
        compositeDisposable.add(disposable!!)
    }


    override fun onDestroy() {
        // dispose stops every subscription the container holds, and it refuses any added
        // afterwards. That is why this must be the last use of the container.
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onDestroy()

    }

    override fun onItemCartClick() {
        openCart()
    }

    /**
     * Same login check and order-state reset as openCart. It passes only the "addOrder" marker, so
     * this store's details are not sent.
     */
    private fun checkout() {
        if (accountData.apiToken != null) {
            orderData.clear()
            imgPathBase64 = null

            val i = Intent(this, AddOrderActivity::class.java)
            i.putExtra("addOrder", "addOrder")
            startActivity(i)
            try {
                tooltip.dismiss()
            } catch (_: Exception) {
            }
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
            try {
                tooltip.dismiss()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * emptyBag runs on the IO scheduler; the log line runs on the main thread when it completes.
     * The subscription is tracked so onDestroy can stop it.
     */
    private fun deleteCart() {
        val disposable: Disposable? = GoooApplication.instance?.database?.getProductDao()?.emptyBag()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                Log.e("", "database rows cleared")

            }
        compositeDisposable.add(disposable!!)
    }

    /**
     * Adding from another store's cart clears every stored cart row, not only this store's rows.
     */
    override fun addCartFromOtherServiceProviderListener() {
        deleteCart()
    }
}
