/*
 * Integer codes for three permission kinds: camera, photo album and notifications.
 */
package com.obsatix.displaymode;

import android.util.Rational;

public class PiPHelper
{
    private static final Rational MIN_ASPECT_RATIO = new Rational(42, 100);
    private static final Rational MAX_ASPECT_RATIO = new Rational(239, 100);

    public static Rational getAspectRatio(int width, int height)
    {
        Rational aspectRatio = new Rational(width, height);
        // The bounds are compared as floats, so 400x1000 (0.4) gives 42/100, while 1920x1080
        // (about 1.78) is returned as given.
        if (aspectRatio.floatValue() < MIN_ASPECT_RATIO.floatValue())
            return MIN_ASPECT_RATIO;
        else if (aspectRatio.floatValue() > MAX_ASPECT_RATIO.floatValue())
            return MAX_ASPECT_RATIO;
        return aspectRatio;
    }
}
