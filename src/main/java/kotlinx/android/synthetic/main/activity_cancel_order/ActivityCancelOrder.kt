// Stand-in for the kotlin-android-extensions synthetic view accessors of layout activity_cancel_order.
package kotlinx.android.synthetic.main.activity_cancel_order

import android.app.Activity
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.fennemex.goooApp.R

val Activity.rv: RecyclerView get() = findViewById(R.id.rv)
val Activity.send: Button get() = findViewById(R.id.send)
