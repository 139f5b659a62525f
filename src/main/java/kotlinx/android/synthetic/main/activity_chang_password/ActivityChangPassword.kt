// Stand-in for the kotlin-android-extensions synthetic view accessors of layout activity_chang_password.xml.
package kotlinx.android.synthetic.main.activity_chang_password

/**
 * Each access looks the view up again in the activity's current layout, and throws when the id is
 * missing there or belongs to another view type.
 */
val android.app.Activity.textView2: android.widget.TextView get() = findViewById(com.fennemex.goooApp.R.id.textView2)
val android.app.Activity.editText: android.widget.EditText get() = findViewById(com.fennemex.goooApp.R.id.editText)
val android.app.Activity.editText1: android.widget.EditText get() = findViewById(com.fennemex.goooApp.R.id.editText1)
/**
 * Usable on any Activity, not only one showing this layout.
 */
val android.app.Activity.password_et: android.widget.EditText get() = findViewById(com.fennemex.goooApp.R.id.password_et)
