/*
 * Fills a RecyclerView from one of two sources: server notifications when notificationList is
 * given, or static help, terms or FAQ entries from CommonData when it is null, with type choosing
 * which. The init block copies the static entries once. getItemCount and onBindViewHolder then
 * read whichever source the null check and type select, and every row shares one item layout whose
 * message text can be expanded or collapsed. Tapping a notification row opens a screen picked by
 * its entityTypeId, and order-related types first fetch the order through WebService and route by
 * its status.
 */
package com.fennemex.goooApp.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R
import com.fennemex.goooApp.general.GeneralNotificationActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.extensions.setSafeOnClickListener
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.model.CommonData
import com.fennemex.goooApp.ui.activity.home.MainActivity
import com.fennemex.goooApp.ui.activity.order.OrderSuccessfullyActivity
import com.fennemex.goooApp.ui.activity.order.OrderTrackingActivity
import com.fennemex.goooApp.ui.activity.order.WaitingOfferActivity
import com.fennemex.goooApp.ws.Faq
import com.fennemex.goooApp.ws.HowWorkInGooo
import com.fennemex.goooApp.ws.NotificationObject
import com.fennemex.goooApp.ws.TermsOfUse
import com.fennemex.goooApp.ws.WebService

/**
 * mActivity is used both to inflate rows and to start screens; type is compared only against
 * "help" and "term", and any other value, including null, falls through to the FAQ list.
 */
class NotificationsAdapter(
    private val mActivity: Activity,
    var notificationList: ArrayList<NotificationObject>?,
    val type: String?,
    val api: WebService,
    val commonData: CommonData,
    val accountData: AccountData
) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    /**
     * These static content lists are read only when notificationList is null, and each starts
     * empty.
     */
    private var faqList = arrayListOf<Faq>()
    private var helpList = arrayListOf<HowWorkInGooo>()
    private var termsList = arrayListOf<TermsOfUse>()

    /**
     * Runs once at construction, so later changes to commonData do not reach the adapter; with a
     * null notificationList, type "help" copies howWorkInGooo, any other type copies faq, and a
     * null source leaves the list empty.
     */
    init {
        if (notificationList == null)
            if (type == "help") {
                commonData.howWorkInGooo?.let {
                    helpList.addAll(it)
                }
            } else {
                commonData.faq?.let {
                    faqList.addAll(it)
                }
            }
    }

    /**
     * Create Adapter View
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_notifications, parent, false))
    }

    /**
     * The count follows the same source rules as binding: a non-null notificationList wins,
     * otherwise "help" and "term" pick their lists and anything else picks the FAQ list, so both
     * methods must stay in step or indexing goes out of bounds.
     */
    override fun getItemCount(): Int {
        return if (notificationList == null)
            when {
                type == "help" -> helpList.size
                type == "term" -> termsList.size
                else -> faqList.size
            }
        else
            notificationList!!.size
    }

    /**
     * Bind View Holder
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The expanded state lives in the TextView itself: maxLines of Int.MAX_VALUE means
        // expanded, so one tap collapses the text to a single line with the arrow icon, and the
        // next tap restores all lines with the pink drop icon.
        holder.seeAll.setSafeOnClickListener {
            if (holder.userComments.maxLines == Int.MAX_VALUE) {
                holder.userComments.maxLines = 1
                holder.seeAll.setImageResource(R.drawable.ic_arrow)
            } else {
                holder.userComments.maxLines = Int.MAX_VALUE
                holder.seeAll.setImageResource(R.drawable.drop_pink_ic)
            }
        }
        if (notificationList == null) {
            if (type == "help") {
                holder.time.visibility = View.GONE

                // Only the exact tag "ar-EG" selects the Arabic fields; any other language value,
                // including null, shows the English ones.
                if (accountData.lang == "ar-EG") {
                    holder.title.text = helpList[position].titleAr
                    holder.userComments.text = helpList[position].bodyAr
                } else {
                    holder.title.text = helpList[position].titleEn
                    holder.userComments.text = helpList[position].bodyEn
                }
            } else if (type == "term") {
                holder.time.visibility = View.GONE
                if (accountData.lang == "ar-EG") {
                    holder.title.text = termsList[position].titleAr
                    holder.userComments.text = termsList[position].bodyAr
                } else {
                    holder.title.text = termsList[position].titleEn
                    holder.userComments.text = termsList[position].bodyEn
                }
                // Terms rows remove every start, top, end and bottom drawable from the title.
                holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                holder.time.visibility = View.GONE
                if (accountData.lang == "ar-EG") {
                    holder.title.text = faqList[position].titleAr
                    holder.userComments.text = faqList[position].bodyAr
                } else {
                    holder.title.text = faqList[position].titleEn
                    holder.userComments.text = faqList[position].bodyEn
                }
            }
        } else {
            // Notification rows show title, message and date exactly as received, with no language
            // switch, and are the only rows that show the time view.
            holder.time.visibility = View.VISIBLE
            holder.title.text = notificationList!![position].title
            holder.userComments.text = notificationList!![position].message
            holder.time.text = notificationList!![position].date
            // The lambda captures position at bind time and indexes notificationList when tapped;
            // entity types not listed in the when below do nothing on tap.
            holder.cardView2.setSafeOnClickListener {
                // Open the screen that matches the notification's entity type
                when (notificationList!![position].entityTypeId) {
                    "6" -> {
                        // Type 6 returns to MainActivity with a notification extra;
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task
                        // forward and finishes the activities above it.
                        mActivity.startActivity(
                            Intent(
                                mActivity,
                                MainActivity::class.java
                            ).putExtra("notification", "notification")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                    }
                    "9", "10", "17", "100" -> {
                        // Types 9, 10, 17 and 100 pass the notification's display and contact
                        // fields to GeneralNotificationActivity as extras, so that screen needs no
                        // further request to show them.
                        val notifications = notificationList!!
                        mActivity.startActivity(
                            Intent(
                                mActivity,
                                GeneralNotificationActivity::class.java
                            )
                                .putExtra("comeFrom", "notification")
                                .putExtra(
                                    "imagePath",
                                    notifications[position].imagePath
                                )
                                .putExtra(
                                    "title",
                                    notifications[position].title
                                )
                                .putExtra(
                                    "body",
                                    notifications[position].message
                                )
                                .putExtra(
                                    "link",
                                    notifications[position].link
                                )
                                .putExtra(
                                    "phone",
                                    notifications[position].phone
                                )
                                .putExtra(
                                    "code",
                                    notifications[position].code
                                )
                                .putExtra(
                                    "serviceProviderId",
                                    notifications[position].serviceProviderId
                                )
                                .putExtra("accountId", notifications[position].accountId)
                        )
                    }
                    "2", "5", "7", "12", "13", "15" -> {
                        // Order-related types need the live order status, so the target screen is
                        // chosen only after the order is fetched by entityId.
                        getOrder(notificationList!![position].entityId.toString())
                    }
                }
            }
        }
    }

    /**
     * Requests the order at the path Orders/GetOrder/<orderId>, sending the user's language and
     * token, and handles the reply in blocks keyed by the codes 200, 300, 201 and 400.
     */
    private fun getOrder(orderId: String) {
        api.getOrder("Orders/GetOrder/$orderId", accountData.lang, accountData.apiToken).go(
            mActivity,
            true
        ) {
            200 {

                // Routes by orderStatus: for example, 3 falls in 2..4 and opens
                // OrderTrackingActivity, 7 falls in 5..9 and opens OrderSuccessfullyActivity, 1
                // opens WaitingOfferActivity, and a null or any other status opens nothing.
                when (it.data?.orderStatus) {
                    1 -> {
                        mActivity.startActivity(
                            Intent(
                                mActivity,
                                WaitingOfferActivity::class.java
                            ).putExtra("orderId", it.data?.id.toString())
                                .putExtra("comeFrom", "notification")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                    }
                    in 5..9 -> {
                        mActivity.startActivity(
                            Intent(
                                mActivity, OrderSuccessfullyActivity::class.java
                            ).putExtra("orderId", it.data?.id.toString())
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                    }
                    in 2..4 -> {
                        mActivity.startActivity(
                            Intent(
                                mActivity,
                                OrderTrackingActivity::class.java
                            ).putExtra("orderId", it.data?.id.toString())
                                .putExtra("comeFrom", "notification")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                    }
                }
            }
            // The remaining handled codes only show the server message in a flashbar and open no
            // screen.
            300 {
                mActivity.flashbar(it.message)
            }
            201 {
                mActivity.flashbar(it.message)
            }
            400 {
                mActivity.flashbar(it.message)
            }
        }
    }

    /**
     * Main view holder
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder looks up its views once; every id must exist in item_notifications, because
         * these non-null properties fail at construction if a lookup returns null.
         */
        val seeAll: ImageView = itemView.findViewById(R.id.see_all)
        val userComments: TextView = itemView.findViewById(R.id.user_comments)
        val title: TextView = itemView.findViewById(R.id.title)
        val time: TextView = itemView.findViewById(R.id.time)
        val cardView2: CardView = itemView.findViewById(R.id.cardView2)
    }
}
