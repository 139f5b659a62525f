/*
 * Runs the app's main screen: a navigation drawer, a bottom tab bar, a header with map, location
 * line and search, and a single container (frameContainer) whose fragment is swapped by replace
 * transactions. Startup loads the first fragment through start() when location services are on;
 * otherwise it waits for the location-settings resolution, which returns under request code 300.
 * Click handlers wired from the layout either open other activities or swap the fragment. Many of
 * them send guests without an apiToken to login and close the task. The fragment-swapping handlers
 * repaint which tab icons and labels are pink and which are gray, and show or hide the header
 * views to match. Cart rows from the app database are mirrored into productCartList, total and
 * amount, which the cart popup reads, and the notification badge merges a pending count from
 * shared preferences into accountData. The EventBus registration made in onCreate and the cart
 * subscription are both released in onDestroy.
 */
package com.fennemex.goooApp.ui.activity.home

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.graphics.Typeface
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.FirebaseInstanceId
import com.fennemex.goooApp.R
import com.fennemex.goooApp.adapter.PopupCartAdapter
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.BindingAdapters
import com.fennemex.goooApp.helper.GoooApplication
import com.fennemex.goooApp.helper.checkLocationService
import com.fennemex.goooApp.helper.checkPermissionLocation
import com.fennemex.goooApp.helper.checkPermissionPhoneStatus
import com.fennemex.goooApp.helper.deviceId
import com.fennemex.goooApp.helper.getLocation
import com.fennemex.goooApp.helper.imgPathBase64
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.helper.setFont
import com.fennemex.goooApp.model.AddressObject
import com.fennemex.goooApp.ui.activity.auth.LoginActivity
import com.fennemex.goooApp.ui.activity.chat.ActivityChatList
import com.fennemex.goooApp.ui.activity.chat.ChatActivity
import com.fennemex.goooApp.ui.activity.fav.FavoriteActivity
import com.fennemex.goooApp.ui.activity.filter.FilterActivity
import com.fennemex.goooApp.ui.activity.order.AddOrderActivity
import com.fennemex.goooApp.ui.activity.setting.SettingFragment
import com.fennemex.goooApp.ui.activity.setting.ShareAppActivity
import com.fennemex.goooApp.ui.activity.store.OnItemCartClick
import com.fennemex.goooApp.ui.activity.store.StoreActivity
import com.fennemex.goooApp.ui.activity.updateProfile.AddOrderAddressBookActivity
import com.fennemex.goooApp.ui.activity.updateProfile.CouponsActivity
import com.fennemex.goooApp.ui.activity.updateProfile.ProfileActivity
import com.fennemex.goooApp.ui.activity.updateProfile.WalletTransactionActivity
import com.fennemex.goooApp.ui.dialog.UpdateLocationDialog
import com.fennemex.goooApp.ui.dialog.WarningDialog
import com.fennemex.goooApp.ui.fragment.home.ContactUs
import com.fennemex.goooApp.ui.fragment.home.HomeFragment
import com.fennemex.goooApp.ui.fragment.notifications.NotificationsFragment
import com.fennemex.goooApp.ui.fragment.order.AddOrderAddressListener
import com.fennemex.goooApp.ui.fragment.order.AddSendPackageFragment
import com.fennemex.goooApp.ui.fragment.order.OrderListFragment
import com.fennemex.goooApp.ui.fragment.storOfCategory.StoreOfCategoryFragment
import com.fennemex.goooApp.ws.FilterObject
import com.fennemex.goooApp.ws.GetCityAreasRequest
import com.fennemex.goooApp.ws.OrderDetailsData
import com.fennemex.goooApp.ws.ProductDetails
import com.fennemex.goooApp.ws.UpdateDeviceRequest
import de.hdodenhof.circleimageview.CircleImageView
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * The overrides getAddress, getTime, onItemCartClick and onItem further down are the callbacks
 * these interfaces bring in; through them the activity receives addresses, a delivery time, cart
 * clicks and a category type.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, AddOrderAddressListener,
    OnItemCartClick, TypeIdCategoryListener {

    /**
     * The drawer's header view, assigned in onCreate before setData and setfont read it; because
     * the property is lateinit, any earlier access throws.
     */
    private lateinit var headerView: View
    /**
     * Holds the cart subscription made by getCart. Each getCart call, from onCreate and from every
     * onResume, adds one more, and all of them are disposed together in onDestroy.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Built anew by showPopup each time the popup opens on a non-empty cart; until then it is
     * uninitialized, which is why the dismiss calls in checkout and openCart sit in try blocks.
     */
    lateinit var tooltip: SimpleTooltip
    /**
     * Category type last reported through onItem or returned by FilterActivity; onFilterClick
     * sends it to the filter screen, first resetting it to 0 when HomeFragment is showing.
     */
    internal var typeId = 0
    /**
     * Copy of the database cart rows from the latest emission; PopupCartAdapter is handed this
     * same list object.
     */
    private var productCartList = arrayListOf<ProductDetails>()
    /**
     * Sum of each cart row's totalPrice, recomputed from 0.0 on every cart emission.
     */
    var total: Double = 0.0
    /**
     * Total shown in the popup: each row's price plus its priceWithAddition minus
     * priceAfterDiscount, times its quantity; getCart has a worked case.
     */
    var amount: Double = 0.0
    /**
     * The "type" string returned by the filter screen. Every argument bundle built without a type
     * parameter carries it under "type", so it stays in use until the next filter result replaces
     * it.
     */
    var comefrom: String = ""
    /**
     * Order matters here: the layout is set before any synthetic view is touched, and headerView
     * is assigned before setData and setfont read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // With ADJUST_PAN the window slides up instead of resizing when the keyboard opens, so the
        // header layout keeps its size.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // With location services off, no fragment is loaded here; start() then runs from
        // onActivityResult once the settings resolution under code 300 comes back with RESULT_OK.
        if (checkLocationService(this))
            start()
        else
            enableLocationSettings()

        // Any back stack change makes the header views visible again, undoing what
        // onContactUsClick hides (no transaction here uses the back stack; back from ContactUs
        // shows them through onHomeClick).
        supportFragmentManager.addOnBackStackChangedListener {
            map_fragment?.visibility = View.VISIBLE
            map.visibility = View.VISIBLE
            appCompatImageView14?.visibility = View.VISIBLE
            location?.visibility = View.VISIBLE
            search?.visibility = View.VISIBLE
            username?.visibility = View.VISIBLE
        }

        // Tapping the profile block in the drawer header runs whatever click handling the
        // account_settings view has.
        headerView = nav_view.getHeaderView(0)
        headerView.findViewById<ConstraintLayout>(R.id.section_profile).setOnClickListener {
            account_settings.performClick()
        }
        // A signed-in user without a stored device id triggers the device update once the
        // phone-state permission callback fires; guests skip this step.
        if (accountData.deviceId == null && accountData.apiToken != null) {
            checkPermissionPhoneStatus(this) {
                updateDeviceId()
            }
        }
        // Signed-in users with either cityId or areaId null are shown the location dialog on each
        // creation of this activity.
        if ((accountData.cityId == null || accountData.areaId == null) && accountData.apiToken != null) UpdateLocationDialog(
            this,
            api,
            accountData,
            commonData
        ).show()
        // setData needs the headerView assigned above; getCart starts the cart subscription that
        // feeds the badge and the popup.
        setData()
        getCart()
        menu2.setOnClickListener {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawer(GravityCompat.START)
            } else {
                drawer_layout.openDrawer(GravityCompat.START)
            }
        }
        // A submitted query lists the shops whose names hold it; SearchView submits no empty query.
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The query goes in as searchKey with no type, so the bundle also carries the
                // current coordinates and comefrom.
                fragmentTransactionWithParameter(StoreOfCategoryFragment(), searchKey = query)
                return true
            }

            // Returning false leaves typing to SearchView's default handling; shops are listed
            // only on submit.
            override fun onQueryTextChange(newText: String) = false
        })
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener(this) { instanceIdResult -> instanceIdResult.token }

        setfont()
        // Guests have no saved addresses, so the fetch runs only with an apiToken; onRestart
        // repeats it when the location line is still empty.
        if (accountData.apiToken != null) {
            getCustomerAddresses()
        }
        nav_view.setNavigationItemSelectedListener(this)
        // Paired with the unregister in onDestroy; until then onPush receives String events posted
        // on the default bus.
        EventBus.getDefault().register(this)
    }

    /** The push service's "count" (a new notification) and "PromotionNotification" show the badge again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPush(event: String) {
        // Other event strings are ignored.
        if (event == "count" || event == "PromotionNotification") setNotificationCount()
    }

    /**
     * Fills the greeting and the drawer header from accountData. The last drawer button reads
     * login for guests and logout for signed-in users. The JosefinSans asset font is applied
     * unless the language is "ar-EG". The wallet balance is shown as a Float, so a balance of 12.5
     * appears as the balance label followed by 12.5. The method ends by refreshing the
     * notification badge.
     */
    private fun setData() {
        if (accountData.apiToken == null) {
            logout.setText(R.string.login)
        } else {
            logout.setText(R.string.logout)
        }
        // Loaded from the app's assets on every call to setData.
        val typeface: Typeface = Typeface.createFromAsset(assets, "fonts/JosefinSans-Regular.ttf")
        if (accountData.lang != "ar-EG") {
            headerView.findViewById<TextView>(R.id.name).typeface = typeface
            username.typeface = typeface
        }
        username.text = "${getString(R.string.hello)} ${accountData.name}"
        headerView.findViewById<TextView>(R.id.name).text = accountData.name
        headerView.findViewById<TextView>(R.id.rating_number).text = accountData.rating.toString()
        // The avatar is loaded from accountData.profilePath through the shared binding helper;
        // onRestart repeats this load.
        BindingAdapters.loadImage(headerView.findViewById<CircleImageView>(R.id.user_image), accountData.profilePath)
        headerView.findViewById<TextView>(R.id.order_num).text =
            "${getString(R.string.order_num)}${accountData.ordersCount}"
        headerView.findViewById<TextView>(R.id.balance).text =
            "${getString(R.string.balance)}${accountData.walletBalance.toFloat()}"
        setNotificationCount()
    }

    /**
     * Each call hands a view, the account language, a size and a weight to the shared setFont
     * helper: tab bar labels get 11 bold, drawer rows 14 normal and the balance 10. home_nav_bar
     * is passed twice, first with 11 bold and then with 14 normal, so the second call is the one
     * applied last.
     */
    private fun setfont() {
        setFont(this, home_nav_bar, accountData.lang, 11f, "bold")
        setFont(this, packing, accountData.lang, 11f, "bold")
        setFont(this, orders, accountData.lang, 11f, "bold")
        setFont(this, notification, accountData.lang, 11f, "bold")
        setFont(this, search, accountData.lang, 13f, "normal")
        setFont(this, location, accountData.lang, 14f, "normal")
        setFont(this, home_nav_bar, accountData.lang, 14f, "normal")
        setFont(this, setting, accountData.lang, 14f, "normal")
        setFont(this, contact_us, accountData.lang, 14f, "normal")
        setFont(this, account_settings, accountData.lang, 14f, "normal")
        setFont(this, notifications, accountData.lang, 14f, "normal")
        setFont(this, chat, accountData.lang, 14f, "normal")
        setFont(this, favorites, accountData.lang, 14f, "normal")
        setFont(this, transaction_history, accountData.lang, 14f, "normal")
        setFont(this, my_order, accountData.lang, 14f, "normal")
        setFont(this, this.category, accountData.lang, 14f, "normal")
        setFont(this, this.send_package, accountData.lang, 14f, "normal")
        setFont(this, this.coupons, accountData.lang, 14f, "normal")
        setFont(this, this.home, accountData.lang, 14f, "normal")
        setFont(this, this.cart, accountData.lang, 14f, "normal")
        setFont(this, this.headerView.findViewById<TextView>(R.id.rating_number), accountData.lang, 14f, "normal")
        setFont(this, this.headerView.findViewById<TextView>(R.id.order_num), accountData.lang, 14f, "normal")
        setFont(this, this.headerView.findViewById<TextView>(R.id.rated), accountData.lang, 14f, "normal")
        setFont(this, this.headerView.findViewById<TextView>(R.id.balance), accountData.lang, 10f, "normal")

    }

    /**
     * An open drawer is closed first. After that, the listed fragments go back to HomeFragment (with
     * the home header and tab colours) and HomeFragment asks before exiting. Any fragment not
     * listed makes back do nothing, because the when has no else branch.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            // The fragment currently in frameContainer picks the branch; when ContactUs has been
            // added over another fragment, this lookup finds ContactUs.
            when (supportFragmentManager.findFragmentById(R.id.frameContainer)) {
                is AddSendPackageFragment -> {
                    // Unlike the other branches, this one swaps straight to HomeFragment without
                    // going through onHomeClick, so the header visibility and tab colours stay as
                    // they were.
                    fragmentTransactionWithParameter(HomeFragment())
                    // Both send-package buttons are re-enabled, as most navigation handlers in
                    // this class do.
                    packing.isEnabled = true
                    send_package.isEnabled = true
                }
                is NotificationsFragment -> onHomeClick(home)
                is OrderListFragment -> onHomeClick(home)
                is ContactUs -> onHomeClick(home)
                is SettingFragment -> onHomeClick(home)
                is HomeFragment -> WarningDialog(this).show()
                is StoreOfCategoryFragment -> onHomeClick(home)

            }
        }
    }

    /** The address book; an address chosen there comes back under request code 400. */
    fun onSelectLocationClick(view: View) {
        startActivityForResult(Intent(this, AddOrderAddressBookActivity::class.java), 400)
    }

    /**
     * Drawer menu items only close the drawer, and returning true marks the item as selected; the
     * navigation itself runs from the per-view onClick handlers.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * On the home screen typeId is reset to 0, so the filter is not limited to the last category
     * opened. The result returns under FILTER_REQUEST_CODE.
     */
    fun onFilterClick(view: View) {
        // Logs the filter_button analytics event before launching the filter screen; the log is
        // skipped when the application instance or its analytics object is null.
        val bundle = Bundle()
        bundle.putString("filter", "filter Button")
        GoooApplication.instance?.firebaseAnalytics?.logEvent("filter_button", bundle)
        val intent = Intent(this, FilterActivity::class.java)
        if (supportFragmentManager.findFragmentById(R.id.frameContainer) is HomeFragment) {
            typeId = 0
        }
        intent.putExtra("typeId", typeId)
        startActivityForResult(intent, FILTER_REQUEST_CODE)
    }

    /**
     * Runs when the user comes back from another activity. The badge picks up any count stored in
     * the meantime, AddOrderActivity.firebaseOrderId goes back to 0, and the avatar, name and
     * rating are redrawn from accountData.
     */
    override fun onRestart() {
        super.onRestart()
        setNotificationCount()
        AddOrderActivity.firebaseOrderId = 0

        BindingAdapters.loadImage(headerView.findViewById<CircleImageView>(R.id.user_image), accountData.profilePath)
        // Inverts the shared StoreActivity.makeFav flag on every restart, so true becomes false
        // and false becomes true.
        StoreActivity.makeFav = !StoreActivity.makeFav
        if (accountData.apiToken != null) {
            // Addresses are fetched again only for signed-in users whose location line is still
            // null or empty.
            if (location.text.isNullOrEmpty()) {
                getCustomerAddresses()
            }
        }
        headerView.findViewById<TextView>(R.id.name).text = accountData.name
        headerView.findViewById<TextView>(R.id.rating_number).text = accountData.rating.toString()

    }

    /**
     * Guests are sent to login, and finishAffinity closes this activity and those below it in the
     * task. Signed-in users get the chat list, with ChatActivity.chatSystem set to false.
     */
    fun onChatListClick(view: View) {
        if (accountData.apiToken == null) {
            startActivity<LoginActivity>()
            finishAffinity()
        } else {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            startActivity<ActivityChatList>()
            ChatActivity.chatSystem = false
        }

    }

    /**
     * Same guest rule as the chat list: without an apiToken, login opens instead of the share
     * screen.
     */
    fun onShareAppClick(view: View) {
        if (accountData.apiToken == null) {
            startActivity<LoginActivity>()
            finishAffinity()
        } else {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            startActivity<ShareAppActivity>()
        }
    }

    /**
     * No token check is made, so guests can open the system chat too; ChatActivity.orderId is
     * cleared first and the intent carries type "system".
     */
    fun onChatWithSystemClick(view: View) {
        ChatActivity.orderId = null
        val intent = Intent(this, ChatActivity::class.java).putExtra("type", "system")
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        startActivity(intent)
    }

    /**
     * The analytics event is logged for everyone. The tab repainting after the if/else also runs
     * for guests, leaving home pink and coupons, wallet, favorites, notifications and orders gray.
     */
    fun onCouponsClick(view: View) {
        val bundle = Bundle()
        bundle.putString("coupon", "coupon Click")
        GoooApplication.instance?.firebaseAnalytics?.logEvent("coupon_button", bundle)
        if (accountData.apiToken == null) {
            startActivity<LoginActivity>()
            finishAffinity()
        } else {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            startActivity<CouponsActivity>()
        }
        (view as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_couponse, 0, 0, 0)
        view.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        home.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.home_tab_pink_ic, 0, 0, 0)
        home.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
        transaction_history.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_transaction, 0, 0, 0)
        transaction_history.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        favorites.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_favorite, 0, 0, 0)
        favorites.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        notifications.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.notifications_tab_gray_ic, 0, 0, 0)
        notifications.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        my_order.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.orders_tab_gray_ic, 0, 0, 0)
        my_order.setTextColor(ContextCompat.getColor(this, R.color.gray1))
    }

    /**
     * Only signed-in users get through: the wallet screen opens and the drawer rows are repainted
     * with home pink and the rest, this row included, gray.
     */
    fun onWalletTransactionClick(view: View) {
        if (accountData.apiToken == null) {
            startActivity<LoginActivity>()
            finishAffinity()
        } else {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            startActivity<WalletTransactionActivity>()
            (view as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_transaction, 0, 0, 0)
            view.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            home.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.home_tab_pink_ic, 0, 0, 0)
            home.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
            coupons.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_couponse, 0, 0, 0)
            coupons.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            favorites.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_favorite, 0, 0, 0)
            favorites.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            notifications.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.notifications_tab_gray_ic, 0, 0, 0)
            notifications.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            my_order.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.orders_tab_gray_ic, 0, 0, 0)
            my_order.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        }
    }

    /**
     * Same pattern as the wallet handler, but opening the favorites screen; it also re-enables the
     * two send-package buttons.
     */
    fun onFavoriteClick(view: View) {
        if (accountData.apiToken == null) {
            startActivity<LoginActivity>()
            finishAffinity()
        } else {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            startActivity<FavoriteActivity>()
            (view as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_favorite, 0, 0, 0)
            view.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            home.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.home_tab_pink_ic, 0, 0, 0)
            home.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
            coupons.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_couponse, 0, 0, 0)
            coupons.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            transaction_history.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_transaction, 0, 0, 0)
            transaction_history.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            notifications.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.notifications_tab_gray_ic, 0, 0, 0)
            notifications.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            my_order.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.orders_tab_gray_ic, 0, 0, 0)
            my_order.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            packing.isEnabled = true
            send_package.isEnabled = true
        }
    }

    /**
     * Restores the home header (map, location line, search and greeting) and the home tab colours,
     * then loads a fresh HomeFragment whose arguments carry the current latitude, longitude and
     * comefrom. A back press from notifications, orders, contact, settings or a shop list ends up
     * here.
     */
    fun onHomeClick(view: View) {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        map_fragment.visibility = View.VISIBLE
        map.visibility = View.VISIBLE
        appCompatImageView14?.visibility = View.VISIBLE
        location.visibility = View.VISIBLE
        // The greeting is rebuilt because the notifications and orders screens reuse username as a
        // title.
        username.text = getString(R.string.hello) + " " + accountData.name
        search.visibility = View.VISIBLE
        username.visibility = View.VISIBLE
        home_nav_bar.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.home_tab_pink_ic, 0, 0)
        home_nav_bar.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
        home.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.home_tab_pink_ic, 0, 0, 0)
        home.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
        orders.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.orders_tab_gray_ic, 0, 0)
        orders.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        notification.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.notifications_tab_gray_ic, 0, 0)
        notification.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        notifications.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.notifications_tab_gray_ic, 0, 0, 0)
        notifications.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        my_order.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.orders_tab_gray_ic, 0, 0, 0)
        packing.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.sendpackage_tab_gray_ic, 0, 0)
        packing.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        send_package.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sendpackage_tab_gray_ic, 0, 0, 0)
        send_package.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        my_order.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        fragmentTransactionWithParameter(HomeFragment())
        packing.isEnabled = true
        send_package.isEnabled = true

    }

    /**
     * Results are handled by request code: 300 is the location-settings resolution, 400 the
     * address book, and FILTER_REQUEST_CODE the filter screen. Whatever the code, an
     * AddSendPackageFragment in the container also receives the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (300 == requestCode && RESULT_OK == resultCode) {
            // The new coordinates are stored on the activity before start() runs, so the first
            // fragment's bundle carries them as lat and lng.
            getLastLocation { latitude, longitude, _ ->
                this@MainActivity.latitude = latitude
                this@MainActivity.longitude = longitude
                start()
                Log.e("ff", latitude.toString())
            }
        }

        // The fragment gets the result through a direct call with the same codes, including the
        // ones handled above and below.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.frameContainer)
        if (currentFragment is AddSendPackageFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
        // The address chosen in the address book goes on the location line, and the home reloads at it.
        if (requestCode == 400 && resultCode == RESULT_OK && data != null) {
            // Missing lat or lng extras default to 0.0.
            val address = AddressObject(null, data.getDoubleExtra("lat", 0.0), data.getDoubleExtra("lng", 0.0), null,
                data.getStringExtra("addressDetails"))
            // Type "home" falls into getAddress's else branch, which writes the address title onto
            // the location line.
            getAddress(address, "home")
            OnAddressSelectedHandler(this, 0, null)(address)
        }
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The filter list, sort order, type and typeId come back as extras, with orderBy and
            // typeId defaulting to 0 when absent. typeId is kept on the activity, so the next
            // filter screen opens with it.
            val filterListSelected = data?.getSerializableExtra("filterListSelected") as ArrayList<FilterObject>
            val orderBy = data.getIntExtra("orderBy", 0)
            comefrom=data.getStringExtra("type") as String
            typeId = data.getIntExtra("typeId", 0)
            // The shop list opens only from inside the location permission callback and the
            // location callback.
            checkPermissionLocation(this) {
                getLocation(this) {
                    fragmentTransactionWithParameter(
                        StoreOfCategoryFragment(), orderBy = orderBy,
                        filterListSelected = filterListSelected, typeId = typeId
                    )
                }
            }
        }
    }

    /**
     * A pending count is stored under "count" in the "co" preferences. It is added to
     * accountData.notificationCount and the stored value is reset to 0, so each stored count is
     * added once. For example, a stored 3 on top of a current 2 shows 5 and leaves 0 stored; a
     * total of 0 hides the badge.
     */
    private fun setNotificationCount() {
        val count = getSharedPreferences("co", Context.MODE_PRIVATE).getInt("count", 0)
        accountData.notificationCount += count
        val editor = getSharedPreferences("co", Context.MODE_PRIVATE).edit()
        editor.putInt("count", 0)
        editor.apply()
        countNumber.visibility = if (accountData.notificationCount != 0) View.VISIBLE else View.GONE
        countNumber.text = accountData.notificationCount.toString()
    }

    /**
     * Both send-package entry points clear orderData first, so the new package form starts empty;
     * this one also closes the drawer.
     */
    fun onSendPackageClick(view: View) {
        orderData.clear()
        openSendPackageFragment()
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
    }

    fun onSendPackageBarClick(view: View) {
        orderData.clear()
        openSendPackageFragment()
    }

    /**
     * Passes type "from package", so the arguments are {"from package": "from package", "order":
     * null} with no coordinates.
     */
    private fun openSendPackageFragment() {
        val fragment = AddSendPackageFragment()
        fragmentTransactionWithParameter(fragment, type = "from package")
    }

    fun onNotificationClick(view: View) {
        if (accountData.apiToken == null) {
            startActivity<LoginActivity>()
            finishAffinity()
        } else openNotificationList()
    }

    /**
     * Zeroing notificationCount before setNotificationCount clears the badge, but a pending stored
     * count is still added: with 2 stored, the badge shows 2. The header keeps only the title,
     * which reads notifications, and the notification tabs turn pink.
     */
    private fun openNotificationList() {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        accountData.notificationCount = 0
        setNotificationCount()
        username.text = getString(R.string.notifications)
        // fragmentTransaction sets no arguments, so NotificationsFragment receives none.
        fragmentTransaction(NotificationsFragment())
        map_fragment.visibility = View.GONE
        map.visibility = View.GONE
        location.visibility = View.GONE
        search.visibility = View.GONE
        username.visibility = View.VISIBLE
        home_nav_bar.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.home_tab_gray_ic, 0, 0)
        home_nav_bar.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        orders.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.orders_tab_gray_ic, 0, 0)
        orders.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        notification.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.notifications_tab_pink_ic, 0, 0)
        notification.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
        notifications.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.notifications_tab_pink_ic, 0, 0, 0)
        notifications.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
        my_order.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.orders_tab_gray_ic, 0, 0, 0)
        my_order.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        home.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.home_tab_gray_ic, 0, 0, 0)
        packing.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.sendpackage_tab_gray_ic, 0, 0)
        packing.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        send_package.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sendpackage_tab_gray_ic, 0, 0, 0)
        send_package.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        home.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        packing.isEnabled = true
        send_package.isEnabled = true


    }

    fun onOrdersClick(view: View) {
        val bundle = Bundle()
        bundle.putString("My_Orders", "My_Orders_Click")
        GoooApplication.instance?.firebaseAnalytics?.logEvent("my_orders_button", bundle)
        if (accountData.apiToken == null) {
            startActivity<LoginActivity>()
            finishAffinity()
        } else orderList()
    }

    /**
     * Unlike the notifications list, this screen keeps the search box visible while the map and
     * the location line are hidden.
     */
    private fun orderList() {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        username.text = getString(R.string.my_order)
        // A commit made after the activity's state is saved throws IllegalStateException. The try
        // drops such failures, so the old fragment stays while the header below still changes.
        try {
            fragmentTransaction(OrderListFragment())
        } catch (e: Exception) {

        }
        map_fragment.visibility = View.GONE
        map.visibility = View.GONE
        location.visibility = View.GONE
        search.visibility = View.VISIBLE
        username.visibility = View.VISIBLE
        home_nav_bar.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.home_tab_gray_ic, 0, 0)
        home_nav_bar.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        orders.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.orders_tab_pink_ic, 0, 0)
        orders.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
        notification.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.notifications_tab_gray_ic, 0, 0)
        notification.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        notifications.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.notifications_tab_gray_ic, 0, 0, 0)
        notifications.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        my_order.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.orders_tab_pink_ic, 0, 0, 0)
        my_order.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
        packing.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.sendpackage_tab_gray_ic, 0, 0)
        packing.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        send_package.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sendpackage_tab_gray_ic, 0, 0, 0)
        send_package.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        home.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.home_tab_gray_ic, 0, 0, 0)
        home.setTextColor(ContextCompat.getColor(this, R.color.gray1))
        packing.isEnabled = true
        send_package.isEnabled = true
    }

    /**
     * The logout request is built with the current token and user id before accountData is
     * cleared. The language is read first and written back after the clear, and isFirstTime is set
     * to true after the clear, so both values hold once the sign-out is done. Firebase sign-out
     * and finish then close the session on this device.
     */
    fun onLogoutClick(view: View) {
        logout()
        startActivity<LoginActivity>()

        val lang = accountData.lang
        accountData.clear()

        accountData.lang = lang
        accountData.isFirstTime = true
        packing.isEnabled = true
        send_package.isEnabled = true
        FirebaseAuth.getInstance().signOut()
        finish()
    }

    fun onDeleteAccount(view: View) {
        deleteAccount()
    }

    /**
     * Settings replaces the fragment without touching the header or the tab colours.
     */
    fun onSettingClick(view: View) {
        fragmentTransaction(SettingFragment())
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        packing.isEnabled = true
        send_package.isEnabled = true
    }

    /**
     * Opens the order screen with isContracted set to true; unlike openCart, it makes no login
     * check.
     */
    fun onCartClick(view: View) {
        val intent = Intent(this, AddOrderActivity::class.java)
        intent.putExtra("isContracted", true)
        startActivity(intent)
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
    }

    /**
     * ContactUs is added over the current fragment instead of replacing it, so the fragment
     * underneath stays in the container; onBackPressed finds ContactUs first and returns home
     * through onHomeClick.
     */
    fun onContactUsClick(view: View) {
        if (accountData.apiToken == null) {
            startActivity<LoginActivity>()
            finishAffinity()
        } else {
            supportFragmentManager.beginTransaction().add(R.id.frameContainer, ContactUs())
                .commit()
            map_fragment?.visibility = View.GONE
            map.visibility = View.GONE
            appCompatImageView14?.visibility = View.GONE
            location?.visibility = View.GONE
            search?.visibility = View.GONE
            username?.visibility = View.GONE
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Signed-in users get the profile screen, and the tabs are repainted with home pink and the
     * rest gray, without changing the fragment.
     */
    fun onAccountSettingClick(view: View) {
        if (accountData.apiToken == null) {
            startActivity<LoginActivity>()
            finishAffinity()
        } else {
            startActivity<ProfileActivity>()
            home.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.home_tab_pink_ic, 0, 0, 0)
            home.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
            home_nav_bar.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.home_tab_pink_ic, 0, 0)
            home_nav_bar.setTextColor(ContextCompat.getColor(this, R.color.bt_color))
            orders.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.orders_tab_gray_ic, 0, 0)
            orders.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            notification.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.notifications_tab_gray_ic, 0, 0)
            notification.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            notifications.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.notifications_tab_gray_ic, 0, 0, 0)
            notifications.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            my_order.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.orders_tab_gray_ic, 0, 0, 0)
            my_order.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            packing.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.sendpackage_tab_gray_ic, 0, 0)
            packing.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            send_package.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sendpackage_tab_gray_ic, 0, 0, 0)
            send_package.setTextColor(ContextCompat.getColor(this, R.color.gray1))
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            packing.isEnabled = true
            send_package.isEnabled = true
        }
    }

    /**
     * Replaces the container's fragment with no arguments and no back stack entry. Only
     * AddSendPackageFragment gets a tag, "AddSendPackageFragment", for lookup by tag.
     * openSendPackageFragment goes through fragmentTransactionWithParameter instead, which sets no
     * tag.
     */
    private fun fragmentTransaction(fragment: androidx.fragment.app.Fragment) {
        if(fragment is AddSendPackageFragment)
            supportFragmentManager.beginTransaction().replace(R.id.frameContainer, fragment,"AddSendPackageFragment").commit()
            else    supportFragmentManager.beginTransaction().replace(R.id.frameContainer, fragment).commit()
    }

    /**
     * Two argument layouts are built. With a type, the key and the value are both the type string,
     * plus "order", which may be null. For example, type "from package" gives {"from package":
     * "from package", "order": order}. Without a type, lat and lng go in as strings, along with
     * "type" from comefrom, the filter list, the search key and the offer's key words. orderBy and
     * typeId are added only when they are not null.
     */
    internal fun fragmentTransactionWithParameter(
        fragment: androidx.fragment.app.Fragment, type: String? = null, orderBy: Int? = null,
        filterListSelected: ArrayList<FilterObject>? = null, typeId: Int? = null, order: OrderDetailsData? = null,
        searchKey: String? = null, keyWords: String? = null
    ) {
        val bundle = Bundle()
        if (type != null) {
            bundle.putString(type, type)
            bundle.putSerializable("order", order)
        } else {
            // latitude and longitude come from the base activity and are passed in their string
            // forms.
            bundle.putString("lat", latitude.toString())
            bundle.putString("lng", longitude.toString())
            bundle.putString("type", comefrom)
            if (orderBy != null)
                bundle.putInt("orderBy", orderBy)
            if (typeId != null)
                bundle.putInt("typeId", typeId)
            // Null values are still put into the bundle, so these keys exist with null values when
            // a caller leaves them out.
            bundle.putSerializable("filterListSelected", filterListSelected)
            bundle.putString("searchKey", searchKey)
            bundle.putString("keyWords", keyWords)

        }
        fragment.arguments = bundle
        // A commit after the state is saved throws IllegalStateException; it is caught here, and
        // the fragment swap does not happen.
        try {
            supportFragmentManager.beginTransaction().replace(R.id.frameContainer, fragment).commit()
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the keyboard for the search view and expands it.
     */
    fun onSearchClick(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(search, 0)
        search.onActionViewExpanded()
    }

    /**
     * Sends the logout request for the current user id. A 200 reply goes to the success handler,
     * and 300, 201 and 400 each go to an error toast. onLogoutClick clears local data whatever the
     * reply.
     */
    private fun logout() = api.logout(GetCityAreasRequest(accountData.userId.toString()), accountData.lang,
        accountData.apiToken).go(this, true) {
        200(LogoutSuccessHandler)
        300(LogoutErrorToast(this@MainActivity))
        201(LogoutErrorToast(this@MainActivity))
        400(LogoutErrorToast(this@MainActivity))
    }

    /**
     * Session data is cleared (language kept) and login opened only on a 200 response. Other statuses leave the
     * user signed in and show a toast.
     */
    private fun deleteAccount() = api.deleteAccount(accountData.lang, accountData.apiToken).go(this, true) {
        200(DeleteAccountSuccessHandler(this@MainActivity))
        300(DeleteAccountErrorToast(this@MainActivity))
        201(DeleteAccountErrorToast(this@MainActivity))
        400(DeleteAccountErrorToast(this@MainActivity))
    }

    /**
     * The address marked as default is shown (the last one if several are). An empty or null list
     * shows not_available.
     */
    private fun getCustomerAddresses() =
        api.getCustomerAddresses("SavedAddress/GetCustomerAddresses", accountData.lang, accountData.apiToken).go(
            this, false
        ) {
            // Only a 200 reply is mapped; the activity and this receiver are both handed to the
            // handler.
            200(CustomerAddressesHandler(this@MainActivity, this))
        }

    /**
     * "from" and "to" fill the from and to addresses of orderData. Any other type, such as "home"
     * from the address book result, writes the address title onto the header location line.
     */
    override fun getAddress(addressObject: AddressObject, type: String) {
        when (type) {
            "from" -> orderData.fromAddressObject = addressObject
            "to" -> orderData.toAddressObject = addressObject
            else -> location.text = addressObject.LocationTitle
        }
    }

    /**
     * The !! holds because onCreate calls this only when apiToken is non-null; deviceId(this) is
     * read only after the phone-state permission callback has fired, and the replies go to
     * UpdateDeviceHandlers.
     */
    private fun updateDeviceId() =
        api.updateDevice(UpdateDeviceRequest(accountData.userId, deviceId(this)), accountData.apiToken!!,
            accountData.lang).go(this, false, UpdateDeviceHandlers)


    /**
     * Keeps the reported category type for the next onFilterClick.
     */
    override fun onItem(typeId: Int) {
        this.typeId = typeId
    }

    /**
     * getCart runs before super.onResume, and each resume adds another subscription to
     * compositeDisposable.
     */
    override fun onResume() {
        getCart()
        super.onResume()
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread, so the badge and fields are
     * written on the UI thread. Each emission resets total and amount to 0.0 and sums them again
     * from the new rows, so earlier values never carry over. An empty list hides the badge and
     * empties productCartList.
     */
    private fun getCart() {
        compositeDisposable.add(
            GoooApplication.instance!!.database!!.getProductDao().getAllProducts().subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
                .subscribe { products ->
                    total = 0.0
                    amount = 0.0
                    if (products.isNotEmpty()) {
                        cartCount.visibility = View.VISIBLE
                        cartCount.text = products.size.toString()
                        productCartList.clear()
                        productCartList.addAll(products)
                        for (item in productCartList) {
                            total += item.totalPrice
                        }
                        for (item in productCartList)
                            // For a row with price 10, priceWithAddition 12, priceAfterDiscount 9
                            // and quantity 2, amount gains (10 + (12 - 9)) * 2 = 26.
                            amount += (item.price + (item.priceWithAddition - item.priceAfterDiscount)) * item.quantity
                    } else {
                        productCartList.clear()
                        cartCount.visibility = View.GONE
                    }
                })
    }


    fun onCart(view: View) {
        showPopup(view)
    }

    /**
     * An empty cart opens nothing. The popup lists productCartList through PopupCartAdapter, wires
     * continueShopping to openCart and checkout to checkout, and shows amount as a Double, so a
     * total of 26 appears as 26.0.
     */
    private fun showPopup(view: View) {
        if (productCartList.isNotEmpty()) {
            tooltip = SimpleTooltip.Builder(this)
                .anchorView(view)
                .contentView(R.layout.popup_cart)
                .dismissOnInsideTouch(false)
                .gravity(Gravity.BOTTOM)
                .arrowColor(ActivityCompat.getColor(this, R.color.white))
                .animated(true)
                .transparentOverlay(true)
                .build()
            tooltip.findViewById<RecyclerView>(R.id.cartRecycler).layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            tooltip.findViewById<RecyclerView>(R.id.cartRecycler).adapter =
                PopupCartAdapter(this, productCartList, accountData)
            tooltip.findViewById<View>(R.id.continueShopping).setOnClickListener { openCart() }
            tooltip.findViewById<View>(R.id.checkout).setOnClickListener { checkout() }
            tooltip.findViewById<TextView>(R.id.totalPrice).text = amount.toString()
            if (tooltip.isShowing)
                tooltip.dismiss()
            else
                tooltip.show()
        }
    }

    /**
     * Signed-in users start a new order: orderData and imgPathBase64 are cleared, and
     * AddOrderActivity opens with the "addOrder" extra. Guests go to login, with the task closed.
     * In both cases the popup is dismissed.
     */
    private fun checkout() {
        if (accountData.apiToken != null) {
            orderData.clear()
            imgPathBase64 = null
            val intent = Intent(this, AddOrderActivity::class.java)
            intent.putExtra("addOrder", "addOrder")
            startActivity(intent)
            try {
                tooltip.dismiss()
            } catch (e: Exception) {
            }
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
            try {
                tooltip.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Works like checkout but opens the cart view with isContracted set to true instead of
     * starting a new order.
     */
    private fun openCart() {
        if (accountData.apiToken != null) {
            orderData.clear()
            imgPathBase64 = null
            val intent = Intent(this, AddOrderActivity::class.java)
            intent.putExtra("isContracted", true)
            startActivity(intent)
            // openCart is also reached from onItemCartClick, possibly before any popup has been
            // built; reading the uninitialized tooltip then throws
            // UninitializedPropertyAccessException, which the catch drops.
            try {
                tooltip.dismiss()
            } catch (e: Exception) {
            }
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
            try {
                tooltip.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Unregisters from EventBus to pair with onCreate, and disposes the cart subscriptions before
     * the activity goes; the clear after dispose removes the already disposed entries.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        compositeDisposable.apply {
            compositeDisposable.dispose()
            compositeDisposable.clear()
        }
        super.onDestroy()
    }

    override fun onItemCartClick() {
        openCart()
    }

    /**
     * Request code shared by onFilterClick and the filter branch of onActivityResult; it differs
     * from 300 and 400, the codes used for the other results here.
     */
    companion object {
        @JvmStatic
        val FILTER_REQUEST_CODE = 9000
    }

    /**
     * Stores the chosen delivery time in orderData.
     */
    override fun getTime(time: String) {
        orderData.deliveryTime = time
    }

    /**
     * The launching intent picks the first screen, checked in this order: an "order" extra opens
     * the send-package form with that order, a "visitorOrder" string opens an empty form, a
     * "notification" extra opens the notifications list, and anything else opens HomeFragment.
     */
    fun start() {
        if (intent.getSerializableExtra("order") != null) {
            fragmentTransactionWithParameter(
                AddSendPackageFragment(), type = "from package",
                order = intent.getSerializableExtra("order") as OrderDetailsData
            )
        } else if (intent.getStringExtra("visitorOrder") != null)
            openSendPackageFragment()
        else if (intent.getSerializableExtra("notification") != null)
            openNotificationList()
        else fragmentTransactionWithParameter(HomeFragment())
    }

    /**
     * Shows the enable-GPS dialog when the GPS provider is off; nothing happens when it is on.
     */
    fun statusCheck() {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps()
        }
    }

    /**
     * The dialog cannot be dismissed with back or by tapping outside. Yes opens the system
     * location settings and No cancels it. Its texts are fixed English strings, not resources.
     */
    fun buildAlertMessageNoGps() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
            .setCancelable(false)
            .setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, which ->
                startActivity(
                    Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    )
                )
            })
            .setNegativeButton("No", DialogInterface.OnClickListener { dialog, which ->
                dialog.cancel()
            })
        val alert = builder.create()
        alert.show()
    }


    /**
     * Asks Play services whether the settings allow high-accuracy updates every 10 s, fastest 5 s.
     * A success does nothing here. A resolvable failure opens the system dialog, whose result
     * returns under 300. Other failures and a SendIntentException lead to nothing further.
     */
    private fun enableLocationSettings() {
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(
                LocationRequest.create().setInterval(10000).setFastestInterval(5000).setPriority(
                    LocationRequest.PRIORITY_HIGH_ACCURACY
                )
            ).build()
        LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest).addOnSuccessListener(this) {}
            .addOnFailureListener(this) {
                if (it is ResolvableApiException)
                    try {
                        it.startResolutionForResult(this, 300)
                    } catch (sendEx: IntentSender.SendIntentException) {
                    }
            }
    }
}
