/*
 * Receives Firebase Cloud Messaging pushes and routes each one by its EntityTypeId data key and by
 * which activity is on top of the front task. onMessageReceived may post a model to EventBus so
 * the open screen refreshes itself, start an activity directly, or pass the data to
 * makeNotification. makeNotification picks the tap target intent and posts a system notification
 * on a high-importance channel. Both methods read the shared companion state
 * AddOrderActivity.firebaseOrderId and ChatActivity's orderId and chatSystem, and some branches
 * write it, to decide whether a message is about the order the user is looking at. Koin supplies
 * WebService and AccountData lazily through inject().
 */
package com.fennemex.goooApp.firebase

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage
import com.fennemex.goooApp.R
import com.fennemex.goooApp.general.ChangeStatusActivity
import com.fennemex.goooApp.general.GeneralNotificationActivity
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.model.ChatFirebaseModel
import com.fennemex.goooApp.model.NotificationFirebaseModel
import com.fennemex.goooApp.ui.activity.chat.ChatActivity
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.order.AddOrderActivity
import com.fennemex.goooApp.ui.activity.order.OrderSuccessfullyActivity
import com.fennemex.goooApp.ui.activity.order.OrderTrackingActivity
import com.fennemex.goooApp.ui.activity.order.RateOrderActivity
import com.fennemex.goooApp.ui.activity.order.WaitingOfferActivity
import com.fennemex.goooApp.ws.WebService

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Extends the Firebase messaging service so the Firebase SDK hands token refreshes and incoming
 * messages to the two overrides below.
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    val api: WebService by inject()
    /**
     * Resolved from Koin on first access. makeNotification increments its notificationCount for
     * the general notification types.
     */
    val accountData: AccountData by inject()

    /**
     * Lets the superclass handle the refreshed registration token, then logs it under the
     * NEW_TOKEN tag.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.e("NEW_TOKEN", token)

    }


    /**
     * Checks run top to bottom. The chat block (99) and the blocks for 2, 20 and 18 can return
     * early. The other type blocks do their in-app action and fall through, so the final
     * notification-payload check still runs after them. For example, a type 15 message opens or
     * refreshes tracking and, if it carries a notification payload, also shows a system
     * notification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val activityManager: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        Log.e("data", remoteMessage.data.toString())
        Log.e("data", remoteMessage.notification?.title.toString())
        // Anything thrown in this block (empty task list, a missing key hit by !!, a non-numeric
        // id in toInt(), malformed Object JSON) is logged. Routing stops, but the check after the
        // catch still runs, so the system notification is shown if a notification payload is present.
        try {

            // Asks for at most one task, the front one. Its topActivity is compared by
            // shortClassName, the class name relative to the package, such as
            // ".ui.activity.chat.ChatActivity".
            val taskInfo = activityManager.getRunningTasks(1)
            val componentInfo = taskInfo[0].topActivity

            // Chat routing applies only when ChatActivity is in front and the message is a chat
            // message. Any other type skips to the type checks below.
            if (componentInfo?.shortClassName == ".ui.activity.chat.ChatActivity" && remoteMessage.data["EntityTypeId"] == "99") {
                // Both null means the open chat is not tied to an order and neither is the
                // message. The model then gets OrderId as the text "null", because toString() on a
                // null String? gives "null".
                if (ChatActivity.orderId == null && remoteMessage.data["OrderId"] == null) {
                    EventBus.getDefault().post(
                        remoteMessage.data["FlgSystem"]?.toBoolean()?.let {
                            ChatFirebaseModel(
                                remoteMessage.data["EntityId"].toString(),
                                remoteMessage.data["EntityTypeId"].toString(),
                                remoteMessage.data["OrderId"].toString(),
                                remoteMessage.data["Message"],
                                it,
                                remoteMessage.data["MediaUrl"].toString()
                            )
                        }
                    )
                    // Returning skips the system notification at the end, because the open chat
                    // shows the message itself.
                    return
                } else if (ChatActivity.orderId.toString() == remoteMessage.data["OrderId"].toString()) {
                    // Same order: deliver only to the matching chat (system or user)
                    if (remoteMessage.data["FlgSystem"]?.toBoolean() == true && ChatActivity.chatSystem ||
                        remoteMessage.data["FlgSystem"]?.toBoolean() == false && !ChatActivity.chatSystem
                    ) {
                        EventBus.getDefault().post(
                            remoteMessage.data["FlgSystem"]?.toBoolean()?.let {
                                ChatFirebaseModel(
                                    remoteMessage.data["EntityId"].toString(),
                                    remoteMessage.data["EntityTypeId"].toString(),
                                    remoteMessage.data["OrderId"].toString(),
                                    remoteMessage.data["Message"],
                                    it,
                                    remoteMessage.data["MediaUrl"].toString()
                                )
                            }
                        )
                        // A same-order message meant for the other chat kind (system versus user)
                        // misses this return. It falls through to the final notification check
                        // instead.
                        return
                    }
                } else {
                    // Different order than the open chat. For a data-only message, notification is
                    // null and the !! throws into the catch. The final check then also finds no
                    // notification, so nothing is shown.
                    val map = remoteMessage.data.toMap()
                    makeNotification(map, remoteMessage.notification!!.title, remoteMessage.notification!!.body)
                    return
                }
            }

            // 2: open or refresh the offers screen
            if (remoteMessage.data["EntityTypeId"] == "2") {
                // Posts a refresh event when an order-flow screen belongs to this order. With no
                // return, the final check still calls makeNotification. That method returns
                // quietly for AddOrderActivity and WaitingOfferActivity, but on MainActivity it
                // opens WaitingOfferActivity.
                if ((componentInfo?.shortClassName == ".ui.activity.order.WaitingOfferActivity" || componentInfo?.shortClassName == ".ui.activity.order.AddOrderActivity"
                            || componentInfo?.shortClassName == ".ui.activity.home.MainActivity") && AddOrderActivity.firebaseOrderId.toString() == remoteMessage.data["EntityId"].toString()
                ) {
                    EventBus.getDefault()
                        .post(
                            NotificationFirebaseModel(
                                remoteMessage.data["EntityId"].toString(),
                                remoteMessage.data["EntityTypeId"].toString(),
                                null, null, false, null, null
                            )
                        )
                } else if (componentInfo?.shortClassName == ".ui.activity.order.OrderTrackingActivity"
                    || componentInfo?.shortClassName == ".ui.activity.chat.ChatActivity"
                    || componentInfo?.shortClassName == ".ui.activity.order.MapsActivity"
                    || componentInfo?.shortClassName == ".ui.activity.homeLocation.AddNewAddressActivity"
                    || componentInfo?.shortClassName == ".ui.activity.homeLocation.AddNewAddressMapActivity"
                ) {
                    // These screens cannot show offers, so the user gets a notification instead of
                    // being pulled away.
                    makeNotification(
                        remoteMessage.data,
                        remoteMessage.notification?.title,
                        remoteMessage.notification?.body
                    )
                    // Returning stops the final check from building a second notification for the
                    // same message.
                    return
                } else if ((componentInfo?.shortClassName == ".ui.activity.order.WaitingOfferActivity"
                            || componentInfo?.shortClassName == ".ui.activity.order.AddOrderActivity"
                            || componentInfo?.shortClassName == ".ui.activity.home.MainActivity")
                    && AddOrderActivity.firebaseOrderId.toString() != remoteMessage.data["EntityId"].toString()
                ) {
                    // An order-flow screen is open for a different order, so only a notification
                    // is shown for this one.
                    makeNotification(
                        remoteMessage.data,
                        remoteMessage.notification?.title,
                        remoteMessage.notification?.body
                    )
                    // Same reason as above: only one notification per message.
                    return
                } else {
                    // No screen is handling offers for this order, for example when another
                    // activity is in front, so the offers screen is opened directly.
                    val intent = Intent(baseContext, WaitingOfferActivity::class.java)
                    intent.putExtra("orderId", remoteMessage.data["EntityId"].toString())
                    intent.putExtra("comeFrom", "firebase").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Set before startActivity so later messages treat this order as current. The
                    // comparisons are string-based: EntityId "1234" becomes 1234 and matches
                    // later, but "01234" would never match its own stored value.
                    AddOrderActivity.firebaseOrderId = remoteMessage.data["EntityId"]!!.toInt()
                    startActivity(intent)
                }
            }
            //    order
            if (remoteMessage.data["EntityTypeId"] == "20") {
                // The order is handed over to tracking only when the user is on an order-flow
                // screen showing it. Both paths return, so type 20 never produces a system
                // notification here.
                if ((componentInfo?.shortClassName == ".ui.activity.order.WaitingOfferActivity" || componentInfo?.shortClassName == ".ui.activity.order.AddOrderActivity"
                            || componentInfo?.shortClassName == ".ui.activity.home.MainActivity") && AddOrderActivity.firebaseOrderId.toString() == remoteMessage.data["EntityId"].toString()
                ) {
                    val intent = Intent(baseContext, OrderTrackingActivity::class.java)
                    intent.putExtra("orderId", remoteMessage.data["EntityId"].toString()).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    return
                } else {
                    return
                }
            }


            //Order Status
            if (remoteMessage.data["EntityTypeId"] == "5") {
                // The order status arrives inside the Object value as a nested JSON string.
                val objNotif = JSONObject(remoteMessage.data["Object"].toString())

                // getString coerces a numeric orderStatus to text, so both 6 and "6" match.
                if (objNotif.getString("orderStatus") == "6" || objNotif.getString("orderStatus") == "7" || objNotif.getString(
                        "orderStatus"
                    ) == "9"
                ) {
                    // The success screen opens only for the current order and only from the
                    // tracking, chat, add-order or waiting screens. Otherwise only the final
                    // notification check applies.
                    if (remoteMessage.data["EntityId"] == AddOrderActivity.firebaseOrderId.toString()
                        && (componentInfo?.shortClassName == ".ui.activity.order.OrderTrackingActivity" ||
                                componentInfo?.shortClassName == ".ui.activity.chat.ChatActivity" ||
                                componentInfo?.shortClassName == ".ui.activity.order.AddOrderActivity" ||
                                componentInfo?.shortClassName == ".ui.activity.order.WaitingOfferActivity")
                    ) {
                        startActivity(
                            Intent(baseContext, OrderSuccessfullyActivity::class.java)
                                .putExtra("orderId", remoteMessage.data["EntityId"].toString())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }

                } else if (objNotif.getString("orderStatus") == "3" || objNotif.getString("orderStatus") == "4") {
                    // Only the current order moves the UI; statuses for other orders fall through
                    // to the notification check.
                    if (AddOrderActivity.firebaseOrderId.toString() == remoteMessage.data["EntityId"]) {
                        if (componentInfo?.shortClassName == ".ui.activity.order.OrderTrackingActivity") {
                            // The tracking screen already in front updates itself from the event
                            // instead of being restarted.
                            EventBus.getDefault().post(
                                NotificationFirebaseModel(
                                    remoteMessage.data["EntityId"].toString(),
                                    remoteMessage.data["EntityTypeId"].toString(),
                                    null, null, false, null, null
                                )
                            )

                        } else {
                            // Any other front screen is replaced by tracking, tagged with comeFrom
                            // "forDriver".
                            startActivity(
                                Intent(baseContext, OrderTrackingActivity::class.java)
                                    .putExtra("orderId", remoteMessage.data["EntityId"])
                                    .putExtra("comeFrom", "forDriver")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )

                        }
                    }
                }

            }


            // 12: back to waiting for offers
            if (remoteMessage.data["EntityTypeId"] == "12") {
                // Returns the user to the offers screen only when the current order is shown on
                // tracking, chat or add-order. The id is updated just as in the type 2 case.
                if ((componentInfo?.shortClassName == ".ui.activity.order.OrderTrackingActivity" ||
                            componentInfo?.shortClassName == ".ui.activity.chat.ChatActivity" ||
                            componentInfo?.shortClassName == ".ui.activity.order.AddOrderActivity") && AddOrderActivity.firebaseOrderId.toString() == remoteMessage.data["EntityId"].toString()
                ) {
                    val intent = Intent(baseContext, WaitingOfferActivity::class.java)
                    intent.putExtra("orderId", remoteMessage.data["EntityId"].toString())
                    intent.putExtra("comeFrom", "firebase").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AddOrderActivity.firebaseOrderId = remoteMessage.data["EntityId"]!!.toInt()
                    startActivity(intent)
                }
            }


            // For types 15 and 19, tracking is refreshed or opened whatever order the front screen
            // shows. The id passed comes from EntityId.
            if (remoteMessage.data["EntityTypeId"] == "15" || remoteMessage.data["EntityTypeId"] == "19") {
                if (componentInfo?.shortClassName == ".ui.activity.order.OrderTrackingActivity") {
                    EventBus.getDefault().post(
                        NotificationFirebaseModel(
                            remoteMessage.data["EntityId"].toString(),
                            remoteMessage.data["EntityTypeId"].toString(),
                            null, null, false, null, null
                        )
                    )
                } else {
                    val intent = Intent(baseContext, OrderTrackingActivity::class.java)
                    intent.putExtra("orderId", remoteMessage.data["EntityId"].toString()).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)

                }

            }

            //UpdateDriverLocation
            if (remoteMessage.data["EntityTypeId"] == "18") {
                // Parsed before the screen check, so a bad Object payload is thrown and caught
                // even when tracking is not in front.
                val objNotif = JSONObject(remoteMessage.data["Object"].toString())
                // Coordinates and ExpectedDeliveryTime are passed as strings taken straight from
                // the JSON. The tracking screen receives them through the event.
                if (componentInfo?.shortClassName == ".ui.activity.order.OrderTrackingActivity") {
                    EventBus.getDefault().post(
                        NotificationFirebaseModel(
                            remoteMessage.data["EntityId"].toString(),
                            remoteMessage.data["EntityTypeId"].toString(),
                            null, objNotif.getString("currentLatitude"),
                            false, objNotif.getString("currentLongitude"),
                            objNotif.getString("ExpectedDeliveryTime")
                        )
                    )
                }
                // Always returns, so location updates never reach the final notification check.
                return
            }

            // For types 6, 7 and 9, MainActivity opens with the "notification" extra, but only
            // when the message concerns the current order.
            if (remoteMessage.data["EntityTypeId"] == "6" || remoteMessage.data["EntityTypeId"] == "7" ||
                remoteMessage.data["EntityTypeId"] == "9"
            ) {
                if (remoteMessage.data["EntityId"] == AddOrderActivity.firebaseOrderId.toString()) {
                    startActivity(
                        Intent(this, MainActivity::class.java)
                            .putExtra("notification", "notification")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }

            } else {
                //Promotions
                if (remoteMessage.data["EntityTypeId"] == "17") {
                    if (componentInfo?.shortClassName == ".ui.activity.home.MainActivity") {
                        // Posts a plain String event, so subscribers registered for String receive
                        // "PromotionNotification".
                        EventBus.getDefault().post("PromotionNotification")

                    } else startActivity(
                        Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )

                    //RateNotification
                } else if (remoteMessage.data["EntityTypeId"] == "13") {
                    // Rating opens only while the current order's tracking or chat screen is in
                    // front.
                    if (AddOrderActivity.firebaseOrderId.toString() == remoteMessage.data["EntityId"] &&
                        (componentInfo?.shortClassName == ".ui.activity.order.OrderTrackingActivity" ||
                                componentInfo?.shortClassName == ".ui.activity.chat.ChatActivity")
                    ) {
                        startActivity(
                            Intent(this, RateOrderActivity::class.java)
                                .putExtra("orderId", remoteMessage.data["EntityId"].toString())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                }

            }

        } catch (e: Exception) {
            // Failures are only printed. Control continues to the notification check below.
            e.printStackTrace()

        }

        // Any message whose handling did not return early and that carries a notification payload
        // also gets a system notification.
        if (remoteMessage.notification != null) {
            makeNotification(
                remoteMessage.data,
                remoteMessage.notification?.title,
                remoteMessage.notification?.body
            )
        }
    }

    /**
     * Picks what tapping the notification opens, suppresses it when the front screen already shows
     * the event, then posts it. Some branches also start an activity or change shared state right
     * away, before any tap. It looks up the front activity again instead of receiving it from the
     * caller.
     */
    private fun makeNotification(
        data: Map<String, String>,
        title: String?,
        body: String?
    ) {
        val activityManager: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskInfo = activityManager.getRunningTasks(1)
        val componentInfo = taskInfo[0].topActivity
        // Types that no branch below matches, such as 15 or 20, keep this empty Intent as the tap
        // target.
        var intent = Intent()


        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent. FLAG_IMMUTABLE is
        // only defined from API 23, hence the version check.
        val flags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {

            PendingIntent.FLAG_UPDATE_CURRENT
        }


        // Offers screen for this order is already open: no notification
        if (data["EntityTypeId"] == "2" && (componentInfo?.shortClassName == ".ui.activity.order.AddOrderActivity" || componentInfo?.shortClassName == ".ui.activity.order.WaitingOfferActivity")
            && AddOrderActivity.firebaseOrderId.toString() == data["EntityId"].toString()
        ) {
            // The offers screen for this order is in front, so no notification is posted.
            return
        } else if (data["EntityTypeId"] == "2" && componentInfo?.shortClassName == ".ui.activity.home.MainActivity" &&
            AddOrderActivity.firebaseOrderId.toString() == data["EntityId"].toString()
        ) {
            // On MainActivity with the same order, the offers screen starts immediately. A
            // notification whose tap reopens it is still posted.
            intent = Intent(baseContext, WaitingOfferActivity::class.java)
            intent.putExtra("orderId", data["EntityId"].toString())
            intent.putExtra("comeFrom", "firebase").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // getValue throws NoSuchElementException when EntityId is absent, unlike the []
            // lookups, which give null.
            AddOrderActivity.firebaseOrderId = data.getValue("EntityId").toInt()
            startActivity(intent)
        } else if (data["EntityTypeId"] == "6" || data["EntityTypeId"] == "7" || data["EntityTypeId"] == "9") {
                // For these types the tap opens MainActivity with the "notification" extra, and no
                // screen check is made.
                intent = Intent(this, MainActivity::class.java)
                    .putExtra("notification", "notification")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            } else if (data["EntityTypeId"] == "12") {
                if ((componentInfo?.shortClassName == ".ui.activity.order.OrderTrackingActivity" || componentInfo?.shortClassName == ".ui.activity.chat.ChatActivity") &&
                        AddOrderActivity.firebaseOrderId.toString()
                        == data["EntityId"].toString()
                ) {
                    // Tracking or chat for this order is in front, so the back-to-offers
                    // notification is dropped.
                    return
                } else {

                    intent = Intent(baseContext, WaitingOfferActivity::class.java)
                    intent.putExtra("orderId", data["EntityId"].toString())
                    intent.putExtra("comeFrom", "firebase")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The id changes when the notification is built, not when it is tapped. Later
                    // messages compare against this order from now on.
                    AddOrderActivity.firebaseOrderId = data.getValue("EntityId").toInt()
                }
            } else {
                when (data["EntityTypeId"]) {

                    "100", "9", "101" -> {
                        // The stored count is incremented before the "count" event is posted, so
                        // subscribers reading accountData see the new value.
                        accountData.notificationCount = accountData.notificationCount + 1
                        EventBus.getDefault().post("count")
                        intent = Intent(this, GeneralNotificationActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // For these types the details come from top-level data keys; the type 10
                        // branch below reads them from the Object JSON instead.
                        intent.putExtra("imagePath", data["ImagePath"])
                        intent.putExtra("link", data["Link"])
                        intent.putExtra("accountId", data["accountId"])
                        intent.putExtra("serviceProviderId", data["serviceProviderId"])
                        intent.putExtra("phone", data["Phone"])
                        intent.putExtra("title", title)
                        intent.putExtra("body", body)
                    }
                    "17" -> {
                        intent = Intent(this, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    "10" -> {
                        // Code, serviceProviderId and accountId are read from the nested Object
                        // JSON, and getString throws if any of them is missing.
                        val objNotif = JSONObject(data["Object"].toString())
                        intent = Intent(this, GeneralNotificationActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("imagePath", data["ImagePath"])
                        intent.putExtra("code", objNotif.getString("Code"))
                        intent.putExtra("serviceProviderId", objNotif.getString("serviceProviderId"))
                        intent.putExtra("accountId", objNotif.getString("accountId"))
                        intent.putExtra("title", title)
                        intent.putExtra("body", body)

                    }
                    //General Chat
                    else -> {
                        // No rating notification while the current order's tracking or chat screen
                        // is in front.
                        if (data["EntityTypeId"] == "13" &&
                            (componentInfo?.shortClassName == ".ui.activity.order.OrderTrackingActivity" ||
                                    componentInfo?.shortClassName == ".ui.activity.chat.ChatActivity")
                        ) {
                            if (AddOrderActivity.firebaseOrderId.toString() == data["EntityId"].toString()) {
                                return
                            }
                        }

                        // Matches both an absent OrderId, since null.toString() gives "null", and
                        // a literal "null" value. Such a chat message opens the public system
                        // chat.
                        if (data["EntityTypeId"].toString() == "99" && data["OrderId"].toString() == "null"
                        ) {
                            intent = Intent(
                                this, ChatActivity::class.java
                            ).putExtra(
                                "type",
                                "publicSystem"
                            ).putExtra(
                                "f",
                                "splash"
                            )
                            // Set as the notification is built, so chat routing in
                            // onMessageReceived already treats the open chat as the user chat.
                            ChatActivity.chatSystem = false
                        } else {
                            // These types open the order's screen through ChangeStatusActivity: a
                            // chat message (99) names its order in OrderId, the others in EntityId.
                            if (data["EntityTypeId"].toString() == "5" || data["EntityTypeId"].toString() == "99"
                                || data["EntityTypeId"].toString() == "2"
                                || data["EntityTypeId"].toString() == "13"
                                || data["EntityTypeId"].toString() == "20"
                                || data["EntityTypeId"].toString() == "19"
                            ) {
                                // ChangeStatusActivity gets the raw type, title, body, image and
                                // FlgSystem. orderId falls back to EntityId when OrderId is
                                // absent.
                                intent = Intent(this, ChangeStatusActivity::class.java)
                                    .putExtra("orderUpdateStatusId", data["EntityId"])
                                    .putExtra("EntityTypeId", data["EntityTypeId"])
                                    .putExtra("title", title)
                                    .putExtra("body", body)
                                    .putExtra("imagePath", data["ImagePath"])
                                    .putExtra("orderId", data["OrderId"] ?: data["EntityId"])
                                    .putExtra("flgSystem", data["FlgSystem"])
                            }
                        }

                    }
                }
            }

        // The android.resource URI built from the package name and raw resource id points the
        // notification and channel at the bundled sound.
        val soundUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.notification_sound)
        // The app name doubles as the channel id, so every call targets the same channel.
        val channelId = getString(R.string.app_name)
        // The builder is created without a channel and gets one through setChannelId. From API 26
        // the channel's sound and importance apply; below that, setPriority and setSound do.
        val notificationBuilder = NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.ic_app_icon_2)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setChannelId(channelId)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(soundUri)
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    View.generateViewId(),
                    intent,
                    flags
                )
            )

        // The system service that creates the channel and posts the notification.
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26. On older systems the builder's own
        // settings are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            // Creating a channel with an existing id does not change its importance or sound
            // afterwards, so only the first settings take effect.
            @SuppressLint("WrongConstant") val notificationChannel =
                NotificationChannel(
                    channelId,
                    "miscellaneous",
                    NotificationManager.IMPORTANCE_HIGH
                )


            // The channel sound is tagged with alarm usage and sonification content, and the
            // system uses these attributes when playing it.
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationChannel.setSound(soundUri, audioAttributes)
            notificationChannel.setShowBadge(true)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // Called on every notification; the system ignores repeat creation apart from name and
            // description updates.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The time in milliseconds as the id, so a new notification does not replace one still
        // showing.
        notificationManager.notify(
            System.currentTimeMillis().toInt(),
            notificationBuilder.build()
        )
    }

    /**
     * Plays the bundled notification sound through RingtoneManager, outside any notification, and
     * prints any failure instead of throwing it.
     */
    @SuppressLint("Recycle")
    private fun makeRingtone() {
        try {
            val soundUri: Uri =
                Uri.parse("android.resource://" + packageName + "/" + R.raw.notification_sound)
            val ringtone = RingtoneManager.getRingtone(
                applicationContext,
                soundUri
            )
            ringtone.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
