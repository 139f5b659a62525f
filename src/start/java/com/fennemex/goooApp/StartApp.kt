/*
 * Walks the app one activity at a time. Each activity is built and set up on Robolectric, given
 * time to start a successor, shown and saved, then replaced by the activity its started intent
 * names. Screens that start nothing themselves get the scripted action for their simple class
 * name.
 */
package com.fennemex.goooApp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.fennemex.goooApp.ui.activity.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (mvn -Pstart test): starts the API stand-in, launches the launcher activity
 * on Robolectric, follows every activity it starts (tapping on the intro, signing the seeded
 * customer in), prints each screen's class and visible texts and saves a picture of it under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /** What a person does on a screen that waits for them. */
    private val actions = mapOf<String, (Activity) -> Unit>(
        "IntroClass" to { it.findViewById<View>(R.id.gooo).performClick() },
        "LoginActivity" to {
            // Fills both fields before the login tap below.
            it.findViewById<EditText>(R.id.mobile).setText("01012345678")
            it.findViewById<EditText>(R.id.password).setText("123456")
            // Picks the first touchable Button whose text is the login string; if none is found,
            // NoSuchElementException fails the run.
            it.window.decorView.touchables.first { v -> v is Button && v.text == it.getString(R.string.login) }.performClick()
        }
    )

    @Test
    fun start() {
        useBackend()
        deviceAt()
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val seen = mutableListOf<String>()
        // A screen class seen before ends the walk, so a loop between screens cannot run forever.
        while (activity.javaClass.simpleName !in seen) {
            val name = activity.javaClass.simpleName
            seen += name
            // peek leaves the intent queued for nextStartedActivity below.
            idleUntil(3000) { shadowOf(activity).peekNextStartedActivity() != null }
            show(activity, seen.size)
            if (shadowOf(activity).peekNextStartedActivity() == null) {
                // A screen that starts nothing and has no action ends the walk.
                val action = actions[name] ?: break
                println("-- acting on $name")
                action(activity)
                idleUntil(3000) { shadowOf(activity).peekNextStartedActivity() != null }
            }
            val next = shadowOf(activity).nextStartedActivity ?: break
            // The next activity is rebuilt from the started intent, so an intent without an
            // explicit component throws here.
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }
    }

    private fun show(activity: Activity, index: Int) {
        val root = activity.window.decorView
        // Measured and laid out at a fixed 480 by 800 so that the drawing matches the bitmap
        // below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        println("== screen $index: ${activity.javaClass.name}")
        visibleTexts(root).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        // For example, the second screen, LoginActivity, goes to
        // target/screens/2-LoginActivity.png, relative to the working directory.
        val file = File("target/screens/$index-${activity.javaClass.simpleName}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: $file")
    }
}
