/*
 * A callback that takes a success flag, a message and CutoutInsets.
 */
package unnamed;

import com.obsatix.displaymode.CutoutInsets;

public interface CutoutDetectListener {
    void onDetected(boolean isSucceeded, String msg, CutoutInsets insets);
}
