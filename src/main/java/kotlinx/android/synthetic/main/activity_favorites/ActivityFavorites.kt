// Stand-in for the kotlin-android-extensions synthetic view accessors of layout activity_favorites.
package kotlinx.android.synthetic.main.activity_favorites

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fennemex.goooApp.R
import com.github.ybq.android.spinkit.SpinKitView

/**
 * Each getter searches the current content view on every read, so keep the result in a local when
 * it is used often.
 */
val Activity.back: ImageView get() = findViewById(R.id.back)
val Activity.delete_all: ImageView get() = findViewById(R.id.delete_all)
val Activity.srl: SwipeRefreshLayout get() = findViewById(R.id.srl)
/**
 * An accessor of this name also exists for activity_cancel_order; importing both in one file makes
 * the name ambiguous.
 */
val Activity.rv: RecyclerView get() = findViewById(R.id.rv)
val Activity.spin_kit: SpinKitView get() = findViewById(R.id.spin_kit)
