package insect.identification.identifier.identity.utils

// Logging is disabled: every method discards its input.
object LogUtils {

    fun printLogs(toPrint: Any) {
    }

    /**
     * Callers still build their message strings before they are dropped.
     */
    fun d(tag: String, toPrint: String) {
    }

    fun e(tag: String, toPrint: String) {
    }
}
