// Stand-in for Firebase Instance ID (InstanceIdResult): this app instance's push token.
package com.google.firebase.iid

class InstanceIdResult(val token: String)
