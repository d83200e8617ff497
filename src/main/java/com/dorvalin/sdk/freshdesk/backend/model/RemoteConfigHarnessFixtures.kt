package com.dorvalin.sdk.freshdesk.backend.model

/**
 * Minimal [RemoteConfig] for harness/debug mode:
 *   - Content:     section titles are empty, sections are disabled and all lists are empty.
 *   - Appearance:  fixed placeholder colours and blank texts.
 *   - Advanced:    every boolean feature flag is false; optional settings are null.
 */
object RemoteConfigHarnessFixtures {

    /**
     * Every boolean flag is false, trustedUrls is null and all three privacy policy fields are
     * null, so no optional advanced behaviour is switched on.
     */
    private fun buildHarnessAdvanced() = AdvancedOptionsConfig(
        enableTrustedUrls         = false,
        trustedUrls               = null,
        showTypingIndicator       = false,
        enableBrowserNotification = false,
        enableNotificationSound   = false,
        enableAttachFile          = false,
        hideResolvedConversation  = false,
        enablePrivacyPolicy       = false,
        privacyPolicySetting      = PrivacyPolicySetting(
            privacyPolicyMessage  = null,
            privacyPolicyLink     = null,
            privacyPolicyLinkText = null
        ),
        openKbOnLoad               = false,
        showProductSpecificTickets = false,
        stopTrackingUserEvents     = false,
        enableCaptcha              = false
    )

    /**
     * Colours are fixed hex strings, brandLogoUrl is null, while backgroundImage, titles and
     * labels are empty. widgetVisible is the one true flag, and both offsets are 0.
     */
    private fun buildHarnessAppearance() = AppearanceConfig(
        visualBranding = VisualBranding(
            brandLogoUrl       = null,
            brandColor         = BrandColor(
                brandColorBackground    = "#FFFFFF",
                brandColorForeground    = "#000000"
            ),
            brandColorStyle    = "SOLID",
            buttonColor        = ButtonColor(
                buttonColorBackground   = "#000000",
                buttonColorForeground   = "#FFFFFF"
            ),
            widgetLauncherColor = WidgetLauncherColor(
                widgetLauncherColorBackground   = "#000000",
                widgetLauncherColorForeground   = "#FFFFFF"
            ),
            backgroundImage    = ""
        ),
        titles = Titles(welcomeMessage = "", welcomeSubMessage = ""),
        profileInfo = ProfileInfo(
            businessName    = "",
            businessLogoUrl = null
        ),
        positionAndBehaviour = PositionAndBehaviour(
            widgetVisibility         = "",
            widgetVisible            = true,
            widgetLauncherStyle      = "",
            widgetLauncherImage      = null,
            widgetLauncherText       = null,
            widgetSize               = "",
            widgetPosition           = "",
            widgetBottomOffset       = 0,
            widgetSideOffset         = 0,
            removeFreshworksBranding = false
        ),
        customCssContent = null
    )

    /**
     * Topics and KnowledgeBase are built positionally as (title, enabled, list), so reordering
     * their parameters changes what these calls mean. Ticket form type and list are null here, not
     * empty.
     */
    private fun buildHarnessContent() = ContentConfig(
        sortOrder = emptyList(),
        topics = Topics("", false, emptyList()),
        knowledgeBase = KnowledgeBase("", false, emptyList()),
        ticketForms = TicketForms(
            ticketFormsSectionTitle             = "",
            ticketFormsSectionEnabled           = false,
            ticketFormsListTitle                = "",
            ticketFormsSubmitButtonText         = "",
            ticketFormsConfirmationMessage      = "",
            ticketFormsType                     = null,
            ticketFormsList                     = null,
            allowAttachments                    = false,
            allowScreenShots                    = false
        )
    )

    /**
     * The webchat id is fixed, account and product ids are 1, both timestamps are 0, and user
     * auth enforcement is the DISABLED value.
     */
    private fun buildHarnessWebChatConfig() = WebChatConfig(
        webchatId                       = "harness-wc",
        accountId                       = 1L,
        productId                       = 1L,
        contentConfig                   = buildHarnessContent(),
        appearanceConfig                = buildHarnessAppearance(),
        advancedOptionsConfig           = buildHarnessAdvanced(),
        createdTime                     = 0L,
        updatedTime                     = 0L,
        userAuthenticationEnforcedState = UserAuthEnforcement.DISABLED.value
    )

    /**
     * Every call builds a new object graph. Only sdkId comes from the caller, and AndroidSettings
     * is built with false.
     */
    fun minimal(sdkId: String): RemoteConfig = RemoteConfig(
        sdkId           = sdkId,
        webChatConfig   = buildHarnessWebChatConfig(),
        androidSettings = AndroidSettings(false)
    )
}
