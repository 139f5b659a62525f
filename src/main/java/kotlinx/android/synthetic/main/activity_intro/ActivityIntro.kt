// Stand-in for the kotlin-android-extensions synthetic view accessors of layout activity_intro.xml.
package kotlinx.android.synthetic.main.activity_intro

val android.app.Activity.recyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.fennemex.goooApp.R.id.recyclerView)
/**
 * The lookup casts to the declared type, so a view of another class under this id throws
 * ClassCastException on access.
 */
val android.app.Activity.circleIndicator: com.kingfisher.easyviewindicator.RecyclerViewIndicator get() = findViewById(com.fennemex.goooApp.R.id.circleIndicator)
val android.app.Activity.titlee: android.widget.TextView get() = findViewById(com.fennemex.goooApp.R.id.titlee)
val android.app.Activity.describe: android.widget.TextView get() = findViewById(com.fennemex.goooApp.R.id.describe)
/**
 * As with the others, a missing id throws on access instead of giving null.
 */
val android.app.Activity.gooo: android.widget.Button get() = findViewById(com.fennemex.goooApp.R.id.gooo)
