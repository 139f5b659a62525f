// Stand-in for Firebase Authentication (FirebaseAuth): the app never signs in to Firebase (it
// has its own login), so there is never a Firebase user to sign out.
package com.google.firebase.auth

class FirebaseAuth private constructor() {

    fun signOut() {}

    companion object {
        private val instance = FirebaseAuth()

        fun getInstance() = instance
    }
}
