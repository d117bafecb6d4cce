package com.rxjava.rxlife

import java.util.Objects

/**
 * Utility class for null checks.
 */
internal object ObjectHelper {
    /**
     * Verifies that the given reference is not `null` else throws a `NullPointerException`.
     * @param any the reference to check
     * @param message the message to use for the `NullPointerException`
     * @param <T> the object type
     * @return the non-`null` reference that was validated
     * @throws NullPointerException if `any` is `null`
     */
    @JvmStatic
    fun <T> requireNonNull(any: T?, message: String): T {
        // Returns the same reference when it is non-null, so the check can be used inline; a null
        // throws with message.
        return Objects.requireNonNull<T>(any, message)
    }
}
