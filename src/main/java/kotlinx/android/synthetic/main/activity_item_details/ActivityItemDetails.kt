// Stand-in for the kotlin-android-extensions synthetic view accessors of layout activity_item_details.
package kotlinx.android.synthetic.main.activity_item_details

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.fennemex.goooApp.R

/**
 * This has the same name as the activity_favorites accessor; the import decides which one is used,
 * though both look up R.id.back.
 */
val Activity.back: ImageView get() = findViewById(R.id.back)
val Activity.flipper_layout: SliderLayout get() = findViewById(R.id.flipper_layout)
val Activity.custom_indicator: PagerIndicator get() = findViewById(R.id.custom_indicator)
val Activity.item_name: TextView get() = findViewById(R.id.item_name)
val Activity.description: TextView get() = findViewById(R.id.description)
val Activity.item_rv_features: RecyclerView get() = findViewById(R.id.item_rv_features)
/**
 * Each of these getters looks the view up on every read, and throws if the current layout lacks
 * the id or holds another view type there.
 */
val Activity.bg_path1: EditText get() = findViewById(R.id.bg_path1)
val Activity.min: Button get() = findViewById(R.id.min)
val Activity.count: EditText get() = findViewById(R.id.count)
val Activity.add: Button get() = findViewById(R.id.add)
val Activity.total: TextView get() = findViewById(R.id.total)
/**
 * Works on any Activity receiver, so calling it where item details is not the content view fails
 * at run time.
 */
val Activity.addToCart: Button get() = findViewById(R.id.addToCart)
