/*
 * An Executor that posts each command to a Handler instead of running it directly.
 */
package insect.identification.identifier.identity.base.repository

import android.os.Handler

import java.util.concurrent.Executor

import javax.inject.Inject

class IOThreadExecutor @Inject constructor() : Executor {

    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so commands run on
     * that thread's message loop.
     */
    val threadHandler = Handler()

    override fun execute(command: Runnable) {
        threadHandler.post(command)
    }

}
