/*
 * Executor that posts each command to a Handler on the main Looper, so commands run later and in
 * order on the Android main thread.
 */
package insect.identification.identifier.identity.repository

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor

import javax.inject.Inject

class MainThreadExecutor @Inject constructor() : Executor {
    val mainThreadHandler = Handler(Looper.getMainLooper())
    override fun execute(command: Runnable) {
        mainThreadHandler.post(command)
    }

}
