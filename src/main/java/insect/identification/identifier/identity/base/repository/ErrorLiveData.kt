/*
 * A LiveData of network errors that hands each posted value to observers once, not again on later
 * observation. The pending flag links setting and observing.
 */
package insect.identification.identifier.identity.base.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import insect.identification.identifier.identity.repository.MainThreadExecutor
import insect.identification.identifier.identity.repository.NetworkErrorCode

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

class ErrorLiveData @Inject constructor(val executor: MainThreadExecutor) : LiveData<NetworkErrorCode?>() {

    private val pending = AtomicBoolean(false)

    fun setNetworkError(value: NetworkErrorCode) {
        // LiveData.setValue must run on the main thread, so the update goes through the injected
        // executor.
        executor.execute {
            // The flag is raised before setValue because the wrapped observer runs during that
            // call and must find it true.
            pending.set(true)
            super.setValue(value)
        }
    }

    // Delivers each posted error only once, to the first observer that sees it
    override fun observe(owner: LifecycleOwner, observer: Observer<in NetworkErrorCode?>) {

        super.observe(owner, Observer<NetworkErrorCode?> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }


}
