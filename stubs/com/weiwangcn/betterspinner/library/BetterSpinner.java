// Stand-in for BetterSpinner (com.weiwangcn.betterspinner.library): a non-editable
// AutoCompleteTextView that opens its full list on a click, like a dropdown.
package com.weiwangcn.betterspinner.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;

public class BetterSpinner extends AutoCompleteTextView {

    public BetterSpinner(Context context) {
        this(context, null);
    }

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
        setOnClickListener(v -> {
            performFiltering("", 0);
            showDropDown();
        });
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    /** The adapter must also be Filterable, as AutoCompleteTextView needs. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter((ListAdapter & Filterable) adapter);
    }
}
