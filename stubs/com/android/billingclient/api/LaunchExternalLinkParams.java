/*
 * Stand-in for Google Play Billing's LaunchExternalLinkParams; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

import android.net.Uri;

/** The service runs no billing program, so no setting changes its answer. */
public final class LaunchExternalLinkParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setBillingProgram(int billingProgram) {
            return this;
        }

        public Builder setLinkType(int linkType) {
            return this;
        }

        public Builder setLaunchMode(int launchMode) {
            return this;
        }

        public Builder setLinkUri(Uri linkUri) {
            return this;
        }

        public LaunchExternalLinkParams build() {
            return new LaunchExternalLinkParams();
        }
    }
}
