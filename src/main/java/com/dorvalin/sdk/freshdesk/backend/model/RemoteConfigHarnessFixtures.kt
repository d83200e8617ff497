package com.dorvalin.sdk.freshdesk.backend.model

/**
 * Minimal [RemoteConfig] for harness/debug mode:
 *   - Content:     section titles are empty, sections are disabled and all lists are empty.
 *   - Appearance:  fixed placeholder colours and blank texts.
 *   - Advanced:    every boolean feature flag is false; optional settings are null.
 */
object RemoteConfigHarnessFixtures {

    /**
     * Every boolean flag is false, authTokenMechanism is null and all three privacy policy fields
     * are null, so no optional advanced behaviour is switched on.
     */
    private fun buildHarnessAdvanced() = AdvancedOptionsConfig(
        enabledHistory          = false,
        authTokenMechanism      = null,
        enableMultiFragFlow     = false,
        prechatForm             = false,
        launchFullscreen        = false,
        debugLogger             = false,
        forceMessagePanel       = false,
        sendScreenshotToGenesys = false,
        privacyPolicySetting    = PrivacyPolicySetting(
            showPrivacyPolicyOnMessagePanel = null,
            privacyNoticeText               = null,
            privacyApprovalOptions          = null
        ),
        enabledShowEmailInTicketsReview     = false,
        sendAppVersionToApi                 = false,
        enableConfigurableSensitiveLogs     = false,
        enabledOnPremisesCertificatePinning = false
    )

    /**
     * Colours are fixed hex strings, while logoUrl, titles and labels are empty. fullscreenEnabled
     * is the one true flag, and both numeric fields are 0.
     */
    private fun buildHarnessAppearance() = AppearanceConfig(
        visualBranding = VisualBranding(
            buttonText         = null,
            brandColor         = BrandColor(
                brandColorPrimary       = "#FFFFFF",
                brandColorSecondary     = "#000000"
            ),
            launcherPosition   = "SOLID",
            buttonColor        = ButtonColor(
                buttonColorPrimary      = "#000000",
                buttonColorForeground   = "#FFFFFF"
            ),
            widgetLauncherColor = WidgetLauncherColor(
                widgetLauncherColorPrimary      = "#000000",
                widgetLauncherColorForeground   = "#FFFFFF"
            ),
            logoUrl            = ""
        ),
        titles = Titles(welcomeMessage = "", welcomeSubMessage = ""),
        profileInfo = ProfileInfo(
            nameLabel  = "",
            emailLabel = null
        ),
        positionAndBehaviour = PositionAndBehaviour(
            humanReadableName       = "",
            fullscreenEnabled       = true,
            buttonAlignment         = "",
            editorReferenceLink     = null,
            editorReferenceText     = null,
            nameNudge1              = "",
            emailNudge              = "",
            nameNudge2              = 0,
            mobileTakeOver          = 0,
            displayInterfaceInFrame = false
        ),
        widgetTranslation = null
    )

    /**
     * Topics and KnowledgeBase are built positionally as (title, enabled, list), so reordering
     * their parameters changes what these calls mean. Ticket form type and list are null here, not
     * empty.
     */
    private fun buildHarnessContent() = ContentConfig(
        articles = emptyList(),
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
     * The widget id is fixed, updatedAt and version are 1, both business-hours timestamps are 0,
     * and user auth enforcement is the DISABLED value.
     */
    private fun buildHarnessWebChatConfig() = WebChatConfig(
        widgetId                = "harness-wc",
        updatedAt               = 1L,
        version                 = 1L,
        content                 = buildHarnessContent(),
        appearance              = buildHarnessAppearance(),
        advancedOptions         = buildHarnessAdvanced(),
        businessHoursEnabledAt  = 0L,
        businessHoursDisabledAt = 0L,
        browserUserAuthMessage  = UserAuthEnforcement.DISABLED.value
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
