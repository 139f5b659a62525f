// Stand-in for Firebase Crashlytics (FirebaseCrashlytics): the app only fetches the instance;
// crashes go to Android's own handling.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    companion object {
        private val instance = FirebaseCrashlytics()

        fun getInstance() = instance
    }
}
