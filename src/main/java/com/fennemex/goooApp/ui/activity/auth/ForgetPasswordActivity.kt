/*
 * Forgotten-password screen. It binds the layout to a ForgetPasswordViewModel built with this
 * activity's api and accountData, and the model reports bad input back through
 * ForgetPasswordListener.
 */
package com.fennemex.goooApp.ui.activity.auth

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.fennemex.goooApp.R
import com.fennemex.goooApp.databinding.ActivityForgetPasswordBinding
import com.fennemex.goooApp.helper.BaseActivity
import com.fennemex.goooApp.viewmodel.ForgetPasswordListener
import com.fennemex.goooApp.viewmodel.ForgetPasswordViewModel

class ForgetPasswordActivity : BaseActivity(), ForgetPasswordListener {
    lateinit var binding: ActivityForgetPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityForgetPasswordBinding>(this, R.layout.activity_forget_password)
        val vm = ForgetPasswordViewModel(this, api, accountData)
        vm.forgetPasswordListener = this
        // The mobile passed by the caller fills the field.
        vm.mobile = intent.getStringExtra("mobile")
        binding.vm = vm
    }

    /**
     * Shows invalid_input as the error on the mobile field.
     */
    override fun setError() {
        binding.mobileEt.error = getString(R.string.invalid_input)
    }
}
