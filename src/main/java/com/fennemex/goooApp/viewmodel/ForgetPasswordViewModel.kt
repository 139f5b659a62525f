/*
 * Validates the mobile number typed on the forgot-password screen and, if it is valid, sends it
 * through WebService.forgetPassword with the account language. onSendClick is the entry point.
 * Invalid input goes to forgetPasswordListener.setError, while valid input disables the pressed
 * view and passes it to forgetPassword. forgetPassword reads the shared mobile field, so mobile
 * must be set before the click.
 */
package com.fennemex.goooApp.viewmodel

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModel
import com.github.ybq.android.spinkit.SpinKitView
import com.fennemex.goooApp.helper.customToast
import com.fennemex.goooApp.helper.extensions.flashbar
import com.fennemex.goooApp.helper.libraries.retrofit.go
import com.fennemex.goooApp.model.AccountData
import com.fennemex.goooApp.ui.activity.auth.LoginActivity
import com.fennemex.goooApp.ws.ForgetPasswordRequest
import com.fennemex.goooApp.ws.WebService
import org.jetbrains.anko.startActivity

class ForgetPasswordViewModel(val mActivity: Activity,val api: WebService,val accountData: AccountData): ViewModel()  {
    var forgetPasswordListener: ForgetPasswordListener? = null
    var mobile: String?=null
    /**
     * Rejects a null or empty number and any length other than 11. setError is only reached when a
     * listener has been assigned; otherwise the rejection is silent.
     */
    fun onSendClick(view:View,spinKitView:SpinKitView){
        if (mobile.isNullOrEmpty()) {
            forgetPasswordListener?.setError()
        } else {
            if (mobile!!.length !=11){
                forgetPasswordListener?.setError()
            }else{
                // Only numbers starting with one of the accepted operator prefixes are sent
                if (mobile!!.substring(0, 3) != "011" && mobile!!.substring(0, 3) != "010"
                    &&mobile!!.substring(0, 3) != "012"&&mobile!!.substring(0, 3) != "015"){
                    forgetPasswordListener?.setError()
                }else{

                    // The view is cast to Button in forgetPassword, so this handler must be bound
                    // to a Button. The always block re-enables it.
                    view.isClickable=false
                    forgetPassword(view as Button, spinKitView)
                }

            }
        }
    }

    fun onBackClick(view:View) {
        mActivity.finish()
    }

    /**
     * For example, "01012345678" passes validation and is sent as "201012345678".
     */
    private fun forgetPassword(sentBT: Button, spinKitView:SpinKitView) {
        // The leading zero is replaced by the country code before sending
        go(api.forgetPassword(ForgetPasswordRequest("20"+mobile.toString().substring(1)),accountData.lang),mActivity ,true){
            // Each number passed to invoke picks a handler. 200 opens LoginActivity and shows a
            // flashbar, and 300, 201 and 400 show a toast.
            always { sentBT.isClickable=true }
            invoke(200) {
                mActivity.startActivity<LoginActivity>()
                mActivity.flashbar(it.message)
            }
            invoke(300) {
                mActivity.customToast(it.message)
            }
            invoke(201) {
                mActivity.customToast(it.message)
            }

            invoke(400) {
                mActivity.customToast(it.message)
            }
        }
    }
}
