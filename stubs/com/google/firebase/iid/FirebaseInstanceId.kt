// Stand-in for Firebase Instance ID (FirebaseInstanceId): this app instance's push token,
// made once per process.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstanceId private constructor() {
    private val result = InstanceIdResult(UUID.randomUUID().toString())

    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(result)

    companion object {
        private val instance = FirebaseInstanceId()

        fun getInstance() = instance
    }
}
