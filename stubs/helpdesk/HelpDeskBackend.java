// Stand-in for the help-desk backend (a server this project can't have): a small HTTPS server for
// the endpoints the help-desk SDK calls - the account's remote config, the visitor's push token
// register and deregister, and log upload. It serves the accounts it is given, keeps the devices
// and logs it receives, and makes its own TLS certificate for 127.0.0.1 when it starts.
package helpdesk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class HelpDeskBackend {
    private static final Pattern SDK_PATH = Pattern.compile("/webchat/v1/sdk/([^/]+)/(.*)");
    private static final Pattern VISITOR_PATH = Pattern.compile("visitors/([^/]+)/(register-token|deregister-token)");

    /** A registered push token: the account, the visitor and the token. */
    public static final class Device {
        public final String sdkId;
        public final String visitorAlias;
        public final String deviceToken;

        Device(String sdkId, String visitorAlias, String deviceToken) {
            this.sdkId = sdkId;
            this.visitorAlias = visitorAlias;
            this.deviceToken = deviceToken;
        }
    }

    private final Gson gson = new Gson();
    private final HeldCertificate certificate = new HeldCertificate.Builder()
            .addSubjectAlternativeName("127.0.0.1")
            .build();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> configs = new ConcurrentHashMap<>();
    /** Registered devices by device id. */
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** Uploaded log payloads, in arrival order. */
    public final List<JsonElement> logs = Collections.synchronizedList(new ArrayList<>());
    /** "METHOD path" of every request, in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpsServer server;

    /** Serves sdkId's remote config to callers that present token. */
    public HelpDeskBackend addAccount(String sdkId, String token, String remoteConfigJson) {
        tokens.put(sdkId, token);
        configs.put(sdkId, JsonParser.parseString(remoteConfigJson));
        return this;
    }

    public HelpDeskBackend start() throws IOException {
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate)
                .build();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverCertificates.sslContext()));
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The host to give the SDK: 127.0.0.1 and the port it listens on. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Makes this process trust the server's certificate: it becomes the default trust store that
     * TLS clients built from now on use.
     */
    public void trustInThisProcess() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("helpdesk", certificate.certificate());
        File file = File.createTempFile("helpdesk-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "helpdesk".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "helpdesk");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        requests.add(method + " " + path);
        try {
            Matcher sdk = SDK_PATH.matcher(path);
            if (!sdk.matches() || !tokens.containsKey(sdk.group(1))) {
                reply(exchange, 404, null, "Unknown SDK");
                return;
            }
            String sdkId = sdk.group(1);
            String rest = sdk.group(2);
            String token = tokens.get(sdkId);
            if (rest.equals("logs") && method.equals("POST")) {
                if (!token.equals(exchange.getRequestHeaders().getFirst("X-Auth-Token"))) {
                    reply(exchange, 401, null, "Bad auth token");
                    return;
                }
                logs.add(body(exchange));
                reply(exchange, 200, null, "");
                return;
            }
            if (!token.equals(exchange.getRequestHeaders().getFirst("x-webchat-token"))) {
                reply(exchange, 401, null, "Bad webchat token");
                return;
            }
            Matcher visitor = VISITOR_PATH.matcher(rest);
            if (rest.equals("config") && method.equals("GET")) {
                reply(exchange, 200, configs.get(sdkId), "");
            } else if (visitor.matches() && method.equals("POST")) {
                JsonObject request = body(exchange).getAsJsonObject();
                if (visitor.group(2).equals("register-token")) {
                    String deviceId = UUID.randomUUID().toString();
                    devices.put(deviceId, new Device(sdkId, visitor.group(1), request.get("deviceToken").getAsString()));
                    JsonObject data = new JsonObject();
                    data.addProperty("deviceId", deviceId);
                    reply(exchange, 200, data, "");
                } else if (devices.remove(request.get("deviceId").getAsString()) != null) {
                    reply(exchange, 200, gson.toJsonTree("Device deregistered"), "");
                } else {
                    reply(exchange, 404, null, "Unknown device");
                }
            } else {
                reply(exchange, 404, null, "Not found");
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, null, "Bad request: " + e.getMessage());
        }
    }

    private JsonElement body(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
    }

    /** The envelope every answer comes in: data, status, timestamp, message, error. */
    private void reply(HttpExchange exchange, int code, JsonElement data, String message) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        envelope.addProperty("status", code == 200 ? "success" : "error");
        envelope.addProperty("timestamp", System.currentTimeMillis());
        envelope.addProperty("message", message);
        if (code != 200) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("details", message);
            envelope.add("error", error);
        }
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A remote config in its plainest working form: the web chat's ids, its brand colour, its
     * content sections and whether user authentication is enforced.
     */
    public static String remoteConfig(String sdkId, boolean userAuthEnforced) {
        return String.format("""
            {"sdkId": "%s",
             "webChatConfig": {
               "webchatId": "wc-%s", "accountId": 1, "productId": 1,
               "contentConfig": {"sortOrder": ["topics", "knowledgeBase", "ticketForms"],
                 "topics": {"topicsSectionTitle": "Topics", "topicsSectionEnabled": true, "topicsList": []},
                 "knowledgeBase": {"knowledgeBaseSectionTitle": "Knowledge base", "knowledgeBaseSectionEnabled": true, "knowledgeBaseList": []},
                 "ticketForms": {"ticketFormsSectionTitle": "Tickets", "ticketFormsSectionEnabled": true,
                   "ticketFormsListTitle": "Tickets", "ticketFormsSubmitButtonText": "Submit",
                   "ticketFormsConfirmationMessage": "Thanks", "ticketFormsType": null, "ticketFormsList": [],
                   "allowAttachments": true, "allowScreenShots": true}},
               "appearanceConfig": {
                 "visualBranding": {"brandLogoUrl": null,
                   "brandColor": {"brandColorBackground": "#2C5CC5", "brandColorForeground": "#FFFFFF"},
                   "brandColorStyle": "SOLID",
                   "buttonColor": {"buttonColorBackground": "#2C5CC5", "buttonColorForeground": "#FFFFFF"},
                   "widgetLauncherColor": {"widgetLauncherColorBackground": "#2C5CC5", "widgetLauncherColorForeground": "#FFFFFF"},
                   "backgroundImage": ""},
                 "titles": {"welcomeMessage": "Hello", "welcomeSubMessage": "How can we help?"},
                 "profileInfo": {"businessName": "Support", "businessLogoUrl": null},
                 "positionAndBehaviour": {"widgetVisibility": "ALL", "widgetVisible": true, "widgetLauncherStyle": "DEFAULT",
                   "widgetLauncherImage": null, "widgetLauncherText": null, "widgetSize": "DEFAULT",
                   "widgetPosition": "RIGHT", "widgetBottomOffset": 0, "widgetSideOffset": 0, "removeFreshworksBranding": false},
                 "customCssContent": null},
               "advancedOptionsConfig": {"enableTrustedUrls": false, "trustedUrls": [], "showTypingIndicator": true,
                 "enableBrowserNotification": false, "enableNotificationSound": false, "enableAttachFile": true,
                 "hideResolvedConversation": false, "enablePrivacyPolicy": false,
                 "privacyPolicySetting": {"privacyPolicyMessage": null, "privacyPolicyLink": null, "privacyPolicyLinkText": null},
                 "openKbOnLoad": false, "showProductSpecificTickets": false, "stopTrackingUserEvents": false, "enableCaptcha": false},
               "createdTime": 0, "updatedTime": 0,
               "userAuthenticationEnforcedState": "%s"},
             "androidPushNotificationSettings": {"androidPushNotificationEnabled": true}}
            """, sdkId, sdkId, userAuthEnforced ? "Enabled" : "Disabled");
    }
}
