/*
 * Builds a contact form from a spinner of message type names and a message box. Send checks both
 * fields locally, then posts one request that combines the form with the signed-in account, and
 * shows the server's message for each handled status.
 */
package com.fennemex.goooApp.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.fennemex.goooApp.R
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.helper.libraries.spinnerAdapter
import com.fennemex.goooApp.ws.ContactUsObjectRequest

/** A message of one of commonData.messageTypes, sent with api.sendContactUsMessage. */
class ContactUs : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_contact_us, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as BaseActivity
        val account = activity.accountData
        // Type names in the user's language, each to its id.
        val types = activity.commonData.messageTypes.orEmpty()
            .associate { (if (account.lang == "ar-EG") it.nameAr else it.nameEn).orEmpty() to (it.id ?: 0) }
        val type = spinnerAdapter(types, view.findViewById(R.id.message_type), activity)
        val message = view.findViewById<EditText>(R.id.message)
        view.findViewById<View>(R.id.send).setOnClickListener {
            // Text that matches no type name, such as an empty spinner, gives null; where two
            // types share a name, associate kept the id of the last one.
            val typeId = types[type.text.toString()]
            // Only the first failing field is flagged, type before message, and nothing is sent.
            if (typeId == null) type.error = getString(R.string.invalid_input)
            else if (message.text.isBlank()) message.error = getString(R.string.invalid_input)
            else activity.api.sendContactUsMessage(account.apiToken, account.lang,
                ContactUsObjectRequest(message.text.toString(), account.email, typeId.toString(), account.name, type.text.toString(), account.flgUserType.toString())
            ).go(activity, true) {
                200 {
                    activity.flashbar(it.message)
                    // Only the message is cleared after success; the chosen type stays for the
                    // next message.
                    message.text.clear()
                }
                300 { activity.flashbar(it.message) }
                201 { activity.flashbar(it.message) }
                400 { activity.flashbar(it.message) }
            }
        }
    }
}
