/*
 * Stand-in for Google Play Billing's BillingProgramReportingDetailsParams; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

/** The service runs no billing program, so no setting changes its answer. */
public final class BillingProgramReportingDetailsParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setBillingProgram(int billingProgram) {
            return this;
        }

        public BillingProgramReportingDetailsParams build() {
            return new BillingProgramReportingDetailsParams();
        }
    }
}
