// Stand-in for the androidx data binding runtime: the TextView adapters the generated code calls
// for android:text, including the text watcher that drives two-way binding (@={...}).
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.fennemex.goooApp.R;

public class TextViewBindingAdapter {
    /**
     * Sets the text only when it differs, so a value that came from the view itself does not
     * reset the cursor or fire the watchers again.
     */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == null ? oldText.length() == 0 : text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /**
     * Replaces the watcher set by an earlier call; textAttrChanged hears every text change.
     */
    public static void setTextWatcher(TextView view, final BeforeTextChanged before,
            final OnTextChanged on, final AfterTextChanged after,
            final InverseBindingListener textAttrChanged) {
        TextWatcher newValue = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after2) {
                if (before != null) {
                    before.beforeTextChanged(s, start, count, after2);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before2, int count) {
                if (on != null) {
                    on.onTextChanged(s, start, before2, count);
                }
                if (textAttrChanged != null) {
                    textAttrChanged.onChange();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (after != null) {
                    after.afterTextChanged(s);
                }
            }
        };
        TextWatcher oldValue = (TextWatcher) view.getTag(R.id.textWatcher);
        view.setTag(R.id.textWatcher, newValue);
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue);
        }
        view.addTextChangedListener(newValue);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
