/*
 * Creates Handlers whose messages are marked asynchronous, so they are not held back by
 * synchronization barriers on their looper. It also exposes a coroutine dispatcher backed by such
 * a handler on the main looper.
 */
package app.async

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

// Creates a handler for the looper whose messages are asynchronous when async is set
@SuppressLint("PrivateApi", "SoonBlockedPrivateApi")
fun createAsync(looper: Looper, async: Boolean): Handler {
    // With async false, no reflection is attempted.
    if (!async) return Handler(looper)
    return when {
        // From API 28 the static factory is looked up by reflection and invoked with a null
        // receiver, because it is static.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler

        else -> try {
            // Earlier releases use the hidden (Looper, Callback, boolean) constructor with no
            // callback and async set to true. Only a missing constructor falls back; other
            // reflection errors propagate.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Fall back to a regular synchronous handler
            Handler(looper)
        }
    }
}

/**
 * This is null if building the handler or the dispatcher throws anything, so callers must cope
 * with a missing dispatcher.
 */
@JvmField
val mainDispatcher: HandlerDispatcher? = runCatching {
    createAsync(Looper.getMainLooper(), true).asCoroutineDispatcher()
}.getOrNull()
