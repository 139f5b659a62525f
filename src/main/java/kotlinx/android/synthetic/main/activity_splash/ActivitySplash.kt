// Stand-in for the kotlin-android-extensions synthetic view accessors of layout activity_splash.xml.
package kotlinx.android.synthetic.main.activity_splash

/**
 * Each getter repeats the lookup on every read, and throws if the id is absent from the current
 * layout or belongs to another view type.
 */
val android.app.Activity.logo: android.widget.ImageView get() = findViewById(com.fennemex.goooApp.R.id.logo)
val android.app.Activity.textView: android.widget.TextView get() = findViewById(com.fennemex.goooApp.R.id.textView)
val android.app.Activity.progressBar: android.widget.ProgressBar get() = findViewById(com.fennemex.goooApp.R.id.progressBar)
val android.app.Activity.try_again: android.widget.Button get() = findViewById(com.fennemex.goooApp.R.id.try_again)
