/*
 * One dirty-flag word drives all updates: setVm sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings clears the word under the lock and reapplies only what those bits name. The text
 * watcher and the two click listeners are attached only in the 0x2 pass. Every callback reads mVm
 * at the moment it fires, so replacing vm needs no new listeners. Both clicks go through one inner
 * listener class whose source id picks the lambda.
 */
package com.fennemex.goooApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennemex.goooApp.BR;
import com.fennemex.goooApp.R;

/**
 * Binds vm: mobileEt shows vm.mobile and writes every edit back to it; back and sendBt get click
 * listeners calling vm.onBackClick(v) and vm.onSendClick(v, spinKit).
 */
public class ActivityForgetPasswordBindingImpl extends ActivityForgetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 are the bound views, tagged binding_1 to binding_3. spinKit has no
        // expression and is found by its id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 must stay below the count 5 given to mapBindings, which sizes the bindings array.
        sViewsWithIds.put(R.id.spinKit, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mobileEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the text watcher on each edit. The current text is read back as a String and
        // passed to vm.setMobile; while vm is null, the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of vm.mobile
            //         is vm.setMobile((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mobileEt);
            com.fennemex.goooApp.viewmodel.ForgetPasswordViewModel vm = mVm;
            if (vm != null) {
                vm.setMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityForgetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array: slot 0 is the root LinearLayout, slots 1 to 3 are the
        // tagged views and slot 4 is spinKit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityForgetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, of which there are none here;
        // onFieldChange therefore just returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[3]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[4]
            );
        // The binding tags are cleared once the views are found, and setRootTag then stores this
        // binding on the root.
        this.back.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileEt.setTag(null);
        this.sendBt.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(1);
        mCallback2 = new OnClickListener(2);
        // This sets the first-pass bit, so the first executeBindings attaches the listeners and
        // sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is vm, 0x2 marks the first pass, which also sets the listeners.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted. Any other id returns false, which tells the caller this layout
        // has no such variable.
        if (BR.vm == variableId) {
            setVm((com.fennemex.goooApp.viewmodel.ForgetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fennemex.goooApp.viewmodel.ForgetPasswordViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Only the vm bit is set here, so the next pass refreshes the text without attaching
            // the listeners again.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a change made during the pass sets
            // new bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String vmMobile = null;
        com.fennemex.goooApp.viewmodel.ForgetPasswordViewModel vm = mVm;

        // Mask 0x3 means vm changed or this is the first pass. Either way mobile is read, and a
        // null vm leaves the text null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (vm != null) {
                    // read vm.mobile
                    vmMobile = vm.getMobile();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // First pass only: the listeners are attached once and reach vm through mVm at click
            // time.
            this.back.setOnClickListener(mCallback1);
            // Only the inverse listener is given; the three plain text callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileEtandroidTextAttrChanged);
            this.sendBt.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setText leaves the view alone when its contents already match, so a value that came
            // from the watcher is not written back over the user's typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileEt, vmMobile);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 is back and 2 is sendBt, matching the ids given to mCallback1 and mCallback2;
        // any other id does nothing.
        switch(sourceId) {
            case 1: {
                // @{(v) -> vm.onBackClick(v)}
                com.fennemex.goooApp.viewmodel.ForgetPasswordViewModel vm = mVm;
                // A click before vm is set is ignored.
                if (vm != null) {
                    vm.onBackClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // @{(v) -> vm.onSendClick(v, spinKit)}
                com.fennemex.goooApp.viewmodel.ForgetPasswordViewModel vm = mVm;
                if (vm != null) {
                    // spinKit is handed over along with the clicked view.
                    vm.onSendClick(callbackArg_0, spinKit);
                }
                break;
            }
        }
    }

    /**
     * The click listener of one lambda binding: it hands the clicked view to
     * _internalCallbackOnClick with its source id.
     */
    private final class OnClickListener implements android.view.View.OnClickListener {
        private final int mSourceId;

        OnClickListener(int sourceId) {
            mSourceId = sourceId;
        }

        @Override
        public void onClick(android.view.View callbackArg_0) {
            _internalCallbackOnClick(mSourceId, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
