/*
 * Acts as the app's entry screen: it waits for location services, reads the installed version
 * name, wipes cached session data until a stored marker says the intro has run, then fetches
 * shared reference data and routes the user onward. The fields version and bundle are filled in
 * moveToHome and read later inside the asynchronous response handlers of getCommon and getOrder,
 * so moveToHome must run before any request is sent. A successful common-data response decides
 * between the intro, an update dialog, a screen chosen from the tapped notification's extras, the
 * customer's current order, or login. Network failures leave a retry button that re-enters the
 * same fetch.
 */
package com.fennemex.goooApp.ui.activity.splash

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennemex.goooApp.R
import com.fennemex.goooApp.general.GeneralNotificationActivity
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.setFont
import com.fennemex.goooApp.helper.checkLocationService
import com.fennemex.goooApp.helper.enableLocationSettings
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.extensions.hasInternet
import com.fennemex.goooApp.helper.extensions.setSafeOnClickListener
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.ui.activity.auth.LoginActivity
import com.fennemex.goooApp.ui.activity.chat.ChatActivity
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.intro.IntroClass
import com.fennemex.goooApp.ui.activity.order.OrderSuccessfullyActivity
import com.fennemex.goooApp.ui.activity.order.OrderTrackingActivity
import com.fennemex.goooApp.ui.activity.order.WaitingOfferActivity
import com.fennemex.goooApp.ui.dialog.UpdateVersionDialog
import com.fennemex.goooApp.ws.Customer

import kotlinx.android.synthetic.main.activity_splash.*
import org.jetbrains.anko.startActivity
import org.json.JSONObject

/**
 * Routes only by starting other activities; it calls finish() itself only on the
 * customerCurrentOrder routes that open an order screen and on the chat route in getOrder.
 */
class SplashActivity : BaseActivity() {
    /**
     * Installed version name, compared against the server's lastAndroidVersion; it keeps its
     * initial value if the package lookup fails.
     */
    var version: String = ""
    /**
     * Launch extras kept so the response handlers can read notification fields after the screen
     * has moved on from onCreate.
     */
    var bundle: Bundle? = null
    var customer: Customer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        this.let { FirebaseAnalytics.getInstance(it) }
        FirebaseCrashlytics.getInstance()


        // Applies a 20-point bold font to the splash text, picked by the saved language.
        setFont(this, textView, accountData.lang, 20F, "bold")

        // With location off, the settings prompt is shown instead, and onActivityResult calls
        // moveToHome once the user returns with RESULT_OK.
        if (checkLocationService(this)) {
            moveToHome()
        } else {
            enableLocationSettings(this)
        }
    }

    /**
     * Prepares version and bundle, resets stale cached data, then starts the common-data fetch, or
     * shows a retry button when there is no connection.
     */
    private fun moveToHome() {
        try {
            // Flag 0 asks for no extra package details; only versionName is needed here.
            val pInfo: PackageInfo =
                this.packageManager.getPackageInfo(this.packageName, 0)
            version = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Stored in a field because getCommon and getOrder read it from callbacks that fire later.
        bundle = intent?.extras
        if (intent.extras?.getString(
                "title"
            ) != null
        ) {
            Log.e("dfdf", intent.extras?.getString("title")!!)
        }
        // The "name" key of the "Clear" preferences acts as a marker that getCommon writes only
        // after showing the intro. Until it reads "Clear", each launch wipes account, common and
        // order data while keeping the chosen language. On a fresh install, getString returns "No
        // name defined", which differs from "Clear", so everything is cleared.
        val sharePrefs = getSharedPreferences("Clear", MODE_PRIVATE)
        val defValue = "No name defined"

        if (sharePrefs.getString("name", defValue) != "Clear") {
            val lang = accountData.lang
            accountData.clear()
            accountData.lang = lang
            commonData.clear()
            orderData.clear()
        }
        // When offline, the animated logo is cleared and the retry button is shown; a tap checks
        // the connection again and, if it is back, reloads the GIF before fetching.
        if (hasInternet(this)) {
            getCommon()
        } else {
            flashbar(this, getString(R.string.check_internet))
            Glide.with(this).clear(logo)
            try_again.visibility = View.VISIBLE
            try_again.setSafeOnClickListener {
                try_again.visibility = View.GONE

                if (hasInternet(this)) {
                    getCommon()
                    Glide.with(this).asGif().load(R.raw.logo_intro_splash).into(logo)
                } else {
                    Glide.with(this).clear(logo)
                    flashbar(this, "Check Internet")
                    try_again.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Requests shared reference data for the current language and registers one handler per
     * outcome in the trailing block; the handler for 200 is where all navigation after a
     * successful fetch is decided.
     */
    fun getCommon() {
        progressBar.visibility = View.VISIBLE
        go(
            api.getCommon("Common/GetCommon/5", accountData.lang),
            this@SplashActivity,
            false
        ) {

            // A request that reaches no server (timeout, dropped connection) offers the same retry
            // as an expected failure.
            onUnexpectedFailure {
                flashbar(this@SplashActivity, getString(R.string.error_network))
                progressBar.visibility = View.GONE
                try_again.visibility = View.VISIBLE
                // setOnClickListener replaces any earlier listener, so repeated failures leave one
                // retry action rather than several stacked fetches.
                try_again.setOnClickListener {
                    try_again.visibility = View.GONE
                    getCommon()
                }
            }

            // Unlike the unexpected-failure retry, this one checks connectivity first and keeps
            // the button visible if the device is still offline.
            onExpectedFailure { ctx, message ->
                flashbar(this@SplashActivity, getString(R.string.error_network))
                progressBar.visibility = View.GONE
                try_again.visibility = View.VISIBLE
                try_again.setOnClickListener {
                    try_again.visibility = View.GONE

                    if (hasInternet(this@SplashActivity)) {
                        getCommon()
                    } else {
                        flashbar(this@SplashActivity, getString(R.string.error_network))
                        try_again.visibility = View.VISIBLE
                    }
                }
            }
            invoke(200) {
                // Copies each field into commonData only when a payload arrived, so earlier values
                // survive an empty response.
                if (it.data != null) {
                    commonData.aboutApp = it.data?.aboutApp
                    commonData.buildingTypes = it.data?.buildingTypes
                    commonData.countries = it.data?.countries
                    commonData.faq = it.data?.faq
                    commonData.howWorkInGooo = it.data?.howWorkInGooo
                    commonData.introMessages = it.data?.introMessages
                    commonData.messageTypes = it.data?.messageTypes
                    commonData.serviceProviderTypes = it.data?.serviceProviderTypes
                    commonData.spFilterBy = it.data?.spFilterBy
                    commonData.spOrderBy = it.data?.spOrderBy
                    commonData.termsOfUse = it.data?.termsOfUse
                    commonData.disclaimer = it.data?.disclaimer
                    commonData.termsOfUse = it.data?.termsOfUse
                    // Compared with true so a missing flag is stored as false.
                    commonData.lastAndroidVersionMandatory = it.data?.lastAndroidVersionMandatory == true
                    commonData.lastAndroidVersion = it.data?.lastAndroidVersion
                }

                // A null payload also counts as a mismatch, because null never equals version.
                // Example: installed "1.2" and server "1.3" enter this branch; equal strings take
                // the else branch.
                if (it.data?.lastAndroidVersion != version) {
                    // Checked before the version prompt: while isFirstTime is false, the intro is
                    // shown and the "Clear" marker is written so the next moveToHome stops wiping
                    // cached data, then isFirstTime is set true.
                    if (!accountData.isFirstTime) {
                        startActivity<IntroClass>()
                        val sharePrefs = getSharedPreferences("Clear", MODE_PRIVATE)
                        val editor = sharePrefs.edit()
                        editor?.putString("name", "Clear")
                        editor?.apply()
                        accountData.isFirstTime = true

                    } else {
                        // Receives whether the update is mandatory; the splash stays open under
                        // the dialog, so the spinner is hidden here.
                        UpdateVersionDialog(
                            this@SplashActivity,
                            it.data?.lastAndroidVersionMandatory == true,
                            accountData,
                            api,
                            "Google"
                        ).show()
                        progressBar.visibility = View.GONE

                    }

                } else {
                    // The versions match, so the run continues to intro, notification routing,
                    // current order or login.
                    progressBar.visibility = View.VISIBLE
                    if (!accountData.isFirstTime) {
                        startActivity<IntroClass>()
                        val sharePrefs = getSharedPreferences("Clear", MODE_PRIVATE)
                        val editor = sharePrefs.edit()
                        editor?.putString("name", "Clear")
                        editor?.apply()
                        accountData.isFirstTime = true
                    } else {
                        // Notification routing needs both an EntityTypeId extra and a remembered
                        // login; otherwise the remembered user is checked for a current order, or
                        // sent to login.
                        if ((bundle != null && bundle!!.getString("EntityTypeId") != null) && accountData.isRemember)
                        {
                            /// maybe come from notification
                            if (bundle!!.getString("EntityTypeId") != "6" && bundle!!.getString("EntityTypeId") != "7" && bundle!!.getString(
                                    "EntityTypeId"
                                ) != "12"
                            ) {

                                // Type 10 carries a JSON string in "Object", and its "Code" field
                                // is passed on together with the text and image extras.
                                if (bundle!!.getString("EntityTypeId") == "10") {
                                    val jsonObject = JSONObject(bundle!!.getString("Object").toString())
                                    startActivity(
                                        Intent(this@SplashActivity, GeneralNotificationActivity::class.java)
                                            .putExtra(
                                                "imagePath",
                                                bundle!!.getString("ImagePath")
                                            ).putExtra("code", jsonObject.getString("Code"))
                                            .putExtra("title", bundle!!.getString("title"))
                                            .putExtra("body", bundle!!.getString("body"))
                                            .putExtra(
                                                "serviceProviderId",
                                                bundle!!.getString("serviceProviderId")
                                            )
                                            .putExtra("accountId", bundle!!.getString("accountId"))
                                            .addFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            )
                                    )

                                } else if (bundle!!.getString("EntityTypeId") == "17") {
                                    // Type 17 opens the main screen with no extras.
                                    startActivity(
                                        Intent(this@SplashActivity, MainActivity::class.java).addFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        )
                                    )
                                } else if (bundle!!.getString("EntityTypeId") == "100" || bundle!!.getString(
                                        "EntityTypeId"
                                    ) == "9" || bundle!!.getString("EntityTypeId") == "101"
                                ) {
                                    startActivity(
                                        Intent(this@SplashActivity, GeneralNotificationActivity::class.java)
                                            .putExtra(
                                                "imagePath",
                                                bundle!!.getString("ImagePath")
                                            )
                                            .putExtra("link", bundle!!.getString("Link"))
                                            .putExtra(
                                                "serviceProviderId",
                                                bundle!!.getString("serviceProviderId")
                                            )
                                            .putExtra("accountId", bundle!!.getString("accountId"))
                                            .putExtra("phone", bundle!!.getString("Phone"))
                                            .putExtra("title", bundle!!.getString("title"))
                                            .putExtra("body", bundle!!.getString("body"))
                                            .addFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            )
                                    )

                                } else if (bundle!!.getString("EntityTypeId") == "99") {
                                    // Type 99 carries the order in OrderId, while other types use
                                    // EntityId; without one it is the support chat.
                                    if (bundle!!.getString("OrderId") == null) {
                                        startActivity(
                                            Intent(this@SplashActivity, ChatActivity::class.java)
                                                .putExtra("type", "publicSystem")
                                                .putExtra("f", "splash")
                                        )
                                    } else {
                                        getOrder(bundle!!.getString("OrderId").toString())
                                    }
                                } else {
                                    // For any other type, an EntityId is needed to load the order;
                                    // without one no screen is started and the splash stays
                                    // visible.
                                    if (bundle!!.getString("EntityId") != null) {
                                        getOrder(bundle!!.getString("EntityId").toString())
                                    }

                                }
                            } else {
                                /// move to home as default
                                startActivity(
                                    Intent(
                                        this@SplashActivity,
                                        MainActivity::class.java
                                    ).putExtra("notification", "notification").addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    )
                                )
                            }

                        } else if (accountData.isRemember) {
                            // A remembered user with a null or empty token gets no navigation
                            // here, so the splash stays on screen.
                            if (accountData.apiToken != null && accountData.apiToken?.length != 0) {
                                customerCurrentOrder()
                            }
                        } else {
                            // Reached when no remembered login exists.
                            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                        }
                    }
                }

            }

            // Statuses 300, 201 and 400 stop the spinner and show the server's message, but offer
            // no retry.
            invoke(300) {
                progressBar.visibility = View.GONE
                flashbar(this@SplashActivity, it.message)
            }
            invoke(201) {
                progressBar.visibility = View.GONE
                flashbar(this@SplashActivity, it.message)
            }
            invoke(400) {
                progressBar.visibility = View.GONE
                flashbar(this@SplashActivity, it.message)
            }
            // A 500 response only hides the spinner, with no message.
            invoke(500) {
                progressBar.visibility = View.GONE
            }

        }
    }

    /**
     * Looks up the customer's active order with the saved token. Status 1 opens the
     * waiting-for-offers screen and any other status opens tracking, both closing the splash; a
     * null payload opens the main screen and leaves the splash in the back stack.
     */
    fun customerCurrentOrder() {
        go(
            api.customerCurrentOrder(
                "Orders/CustomerCurrentOrder",
                accountData.lang,
                accountData.apiToken
            ),
            this@SplashActivity, false
        ) {

            invoke(200) {
                if (it.data != null) {
                    if (it.data?.orderStatus == 1) {
                        val intent = Intent(this@SplashActivity, WaitingOfferActivity::class.java)
                        intent.putExtra("orderId", it.data?.id.toString())
                        intent.putExtra("comeFrom", "splash")
                        startActivity(intent)
                        finish()

                    } else {
                        val intent = Intent(this@SplashActivity, OrderTrackingActivity::class.java)
                        intent.putExtra("orderId", it.data?.id.toString())
                        startActivity(intent)
                        finish()

                    }

                } else {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))

                }


            }

            invoke(300) {
                flashbar(this@SplashActivity, it.message)

            }


            invoke(201) {

                flashbar(this@SplashActivity, it.message)
            }
            invoke(400) {

                flashbar(this@SplashActivity, it.message)
            }
            // Both failure kinds show a fixed toast and leave the splash open.
            onUnexpectedFailure {
                Toast.makeText(this@SplashActivity, "onUnexpectedFailure", Toast.LENGTH_LONG).show()
            }
            onExpectedFailure { ctx, message ->
                Toast.makeText(this@SplashActivity, "onExpectedFailure", Toast.LENGTH_LONG).show()

            }
        }
    }


    /**
     * Loads one order and routes by its status. Status 1 opens the waiting-for-offers screen;
     * statuses 2 to 4 open either chat or tracking; statuses 5 to 9 open the success screen. Any
     * other status, or a missing payload, starts nothing.
     */
    private fun getOrder(orderId: String) {
        go(
            api.getOrder(
                "Orders/GetOrder/" + orderId,
                accountData.lang,
                accountData.apiToken
            ),
            this@SplashActivity, true
        ) {



            invoke(200) {
                if (it.data?.orderStatus == 1) {
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            WaitingOfferActivity::class.java
                        ).putExtra("comeFrom", "splash")
                            .putExtra("orderId", it.data!!.id.toString())
                            .addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                    )

                } else if (it.data?.orderStatus in 2..4) {


                    // A chat notification (type 99) for an order in progress opens the chat
                    // instead of tracking.
                    if (bundle?.getString("EntityTypeId") == "99") {
                        val i = Intent(baseContext, ChatActivity::class.java)
                        i.putExtra("orderId", bundle?.getString("OrderId").toString())
                        // FlgSystem arrives as a string, so it is compared with the text "true"; a
                        // missing value becomes "null" and selects the "customer" type.
                        if (bundle?.getString("FlgSystem").toString() == "true") {
                            if (bundle?.getString("OrderId") == null) {
                                i.putExtra("type", "publicSystem")
                            } else {
                                i.putExtra("type", "system")
                            }

                        } else {
                            i.putExtra("type",  "customer")
                        }

                        i.putExtra("f", "splash")
                        startActivity(i)
                        finish()

                    } else {

                        // Tracking is opened with comeFrom "forDriver" here, unlike the route in
                        // customerCurrentOrder, which sends no comeFrom.
                        startActivity(
                            Intent(
                                this@SplashActivity,
                                OrderTrackingActivity::class.java
                            ).putExtra("orderId", it.data!!.id.toString())
                                .putExtra("comeFrom", "forDriver")
                        )
                    }
                } else if (it.data?.orderStatus in 5..9) {
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            OrderSuccessfullyActivity::class.java
                        ).putExtra("orderId", it.data!!.id.toString())
                            .addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                    )

                }
            }

        }
    }

    /**
     * Builds a readable device label and avoids repeating the maker when the model string already
     * begins with it. Example: maker "abc" with model "abc Z5" gives "Abc Z5"; maker "abc" with
     * model "Z5" gives "Abc Z5" as well.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            capitalize(model)
        } else capitalize(manufacturer) + " " + model
    }

    /**
     * Uppercases only the first character and leaves the rest unchanged, so "x1" becomes "X1";
     * null or empty input gives an empty string.
     */
    private fun capitalize(str: String?): String {
        if (str == null || str.isEmpty()) {
            return ""
        }
        val first = str[0]
        // A first character that is not an uppercase letter, such as a digit, takes the other
        // branch, where uppercasing leaves it unchanged.
        return if (Character.isUpperCase(first)) {
            str
        } else {
            first.uppercaseChar().toString() + str.substring(1)
        }
    }


    /**
     * The request code is not checked, so any result returned with RESULT_OK, not only the
     * location prompt, runs moveToHome again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            moveToHome()
        }
    }
}
