package com.dorvalin.logging.sampling

import java.security.MessageDigest

/**
 * Utility for deriving a stable 32-bit fraction in [0,1) from an identity string using SHA-256.
 */
internal object SamplingHasher {
    /**
     * Compute a stable fraction in [0,1) for [input] using SHA-256 deterministic hashing.
     *
     * This uses the first 4 bytes of SHA-256 as a 32-bit unsigned integer and normalizes
     * it into [0,1).
     */
    fun hashFraction(input: String): Double {
        try {
            // A fresh MessageDigest per call, because instances hold state and are not
            // thread-safe.
            val md = MessageDigest.getInstance("SHA-256")
            val bytes = md.digest(input.toByteArray(Charsets.UTF_8))
            // take first 4 bytes as unsigned 32-bit int
            val v = ((bytes[0].toInt() and 0xff) shl 24) or
                    ((bytes[1].toInt() and 0xff) shl 16) or
                    ((bytes[2].toInt() and 0xff) shl 8) or
                    (bytes[3].toInt() and 0xff)
            // map to [0,1)
            val u = v.toLong() and 0xffffffffL
            // Leading bytes 80 00 00 00 give 2147483648 / 4294967296 = 0.5. FF FF FF FF gives just
            // under 1, so 1 is never reached.
            return u.toDouble() / (0x100000000L.toDouble())
        } catch (e: Exception) {
            // The fallback is also masked to unsigned 32 bits, so it stays in [0,1) and is stable
            // for a given string.
            e.printStackTrace()
            // fallback to the string's hash code if hashing fails
            return (input.hashCode().toLong() and 0xffffffffL).toDouble() / 0x100000000L.toDouble()
        }
    }
}
