/*
 * Wraps a Kotlin function as a LiveData Observer, passing each value to it, and takes equality and
 * hash from the wrapped function.
 */
package app.dornetia.apps2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>( private val function: ( (T) -> Unit) ) : Observer<T> , FunctionAdapter{

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Get function delegate
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Wrappers holding equal functions count as the same observer.
     */
    override fun equals(other: Any?) = other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

}
