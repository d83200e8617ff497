/*
 * State event that Gson reads from the "frameState" key.
 */
package com.dorvalin.sdk.freshdesk.events

import com.google.gson.annotations.SerializedName

class FrameState(
    @SerializedName("frameState") override val state: String,
) : UserState(state)
