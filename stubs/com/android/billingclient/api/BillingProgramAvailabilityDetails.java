/*
 * Stand-in for Google Play Billing's BillingProgramAvailabilityDetails; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

/** The details of an availability answer; the app reads none of them. */
public final class BillingProgramAvailabilityDetails {
}
