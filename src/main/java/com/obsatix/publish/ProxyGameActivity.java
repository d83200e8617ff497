/*
 * An empty subclass of the Unity player activity that inherits all of its behaviour unchanged.
 */
package com.obsatix.publish;

import com.unity3d.player.UnityPlayerActivity;

public class ProxyGameActivity extends UnityPlayerActivity {
}
