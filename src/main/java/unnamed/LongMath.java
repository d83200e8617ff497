/*
 * Provides static long arithmetic: division with a chosen rounding mode, binary GCD without
 * division, and multiplication that clamps to the long range instead of wrapping.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class LongMath {
    private static final long[][] millerRabinBases = {{291830, 126401071349994536L},
            {885594168, 725270293939359937L, 3569819667048198375L},
            {273919523040L, 15, 7363882082L, 992620450144556L},
            {47636622961200L, 2, 2570940, 211991001, 3749873356L},
            {7999252175582850L, 2, 4130806001517L, 149795463772692060L, 186635894390467037L, 3967304179347715805L},
            {585226005592931976L, 2, 123635709730000L, 9233062284813009L, 43835965440333360L, 761179012939631437L,
            1263739024124850375L}, {Long.MAX_VALUE, 2, 325, 9375, 28178, 450775, 9780504, 1795265022}};

    public static long divide(long p, long q, RoundingMode mode) {
        // A null mode throws NullPointerException here, before any work; a zero q then throws
        // ArithmeticException at the division.
        mode.getClass();
        long div = p / q;
        long rem = p - (q * div);

        if (rem == 0) {
            return div;
        }
        // Sign of the true quotient: (p ^ q) >> 63 is 0 when the signs match and -1 otherwise, so
        // OR-ing in 1 yields 1 or -1.
        int signum = 1 | (int) ((p ^ q) >> (Long.SIZE - 1));
        boolean increment;
        boolean fuzzyContent = false;

        switch (mode) {
            case UNNECESSARY:
                Preconditions2.checkRoundingUnnecessary(fuzzyContent);
                return div;
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            // Division truncates toward zero, so CEILING bumps positive quotients and FLOOR bumps
            // negative ones; for divide(-7, 2, FLOOR), div is -3, rem is -1 and signum is -1,
            // giving -4.
            case CEILING:
                increment = signum > 0;
                break;
            case FLOOR:
                increment = signum < 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                long absRem = Math.abs(rem);
                // Compares absRem with what is left of q: the result is negative below half, zero
                // at exactly half and positive above; for 7 / 2 it is 1 - 1 = 0, and HALF_EVEN
                // rounds the odd div 3 up to 4.
                long remainder = absRem - (Math.abs(q) - absRem);

                if (remainder == 0) {
                    increment = mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN && (div & 1) != 0);
                } else {
                    increment = remainder > 0;
                }
                break;
            default:
                throw new AssertionError();
        }
        return increment ? div + signum : div;
    }

    public static long gcd(long a, long b) {
        Preconditions2.checkNonNegative("a", a);
        Preconditions2.checkNonNegative("b", b);
        if (a == 0) {
            return b;
        } else if (b == 0) {
            return a;
        }

        int aTwos = Long.numberOfTrailingZeros(a);
        a >>= aTwos;
        int bTwos = Long.numberOfTrailingZeros(b);
        b >>= bTwos;
        while (a != b) {
            long delta = a - b;
            // minDeltaOrZero is delta when negative and 0 otherwise, so without branching a
            // becomes |a - b| and b becomes min(a, b); the difference of two odd numbers is even,
            // so the shift below strips at least one two.
            long minDeltaOrZero = delta & (delta >> (Long.SIZE - 1));
            a = delta - minDeltaOrZero - minDeltaOrZero;
            b += minDeltaOrZero;
            a >>= Long.numberOfTrailingZeros(a);
        }

        // Restores the shared factors of two; for gcd(12, 18) the odd parts 3 and 9 reduce to 3,
        // and 3 << min(2, 1) gives 6.
        return a << Math.min(aTwos, bTwos);
    }

    public static long saturatedMultiply(long a, long b) {
        // The total counts the bits a and b do not need; above 65 the product surely fits, and
        // below 64 it surely overflows.
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a) + Long.numberOfLeadingZeros(b)
                + Long.numberOfLeadingZeros(~b);

        if (leadingZeros > Long.SIZE + 1) {
            return a * b;
        }
        // When the signs differ, Long.MAX_VALUE plus 1 wraps to Long.MIN_VALUE, the clamp for a
        // negative product.
        long limit = Long.MAX_VALUE + ((a ^ b) >>> (Long.SIZE - 1));
        // Negative a times Long.MIN_VALUE overflows even though its count of 65 passes the first
        // test.
        if ((leadingZeros < Long.SIZE) | (b == Long.MIN_VALUE & a < 0)) {
            return limit;
        }
        long result = a * b;
        // In the borderline range the product is checked by dividing back, and a mismatch means
        // the multiplication wrapped.
        if (a != 0 && result / a != b) {
            return limit;
        }
        return result;
    }
}
