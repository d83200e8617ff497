/* Stand-in for the Zendesk messaging SDK (a help-desk and sign-in service, not part of this app): the signed-in user. */
package zendesk.android;

public final class ZendeskUser {
    /**
     * Derived here from the external id, not assigned by the service.
     */
    private final String id;
    private final String externalId;
    private final String authenticationType;

    ZendeskUser(String id, String externalId, String authenticationType) {
        this.id = id;
        this.externalId = externalId;
        this.authenticationType = authenticationType;
    }

    public String getId() { return id; }

    public String getExternalId() { return externalId; }

    public String getAuthenticationType() { return authenticationType; }
}
