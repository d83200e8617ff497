/*
 * Builds and holds one process-wide ads component. getInstance goes through a synchronized builder
 * that returns the cached instance when one exists. The first build initializes configuration
 * keys, creates a config snapshot and registers the listener. It then assembles the concrete
 * component through ComponentBuilder and initializes a series of shared services with the same
 * context. When the enabled flag is on and the disabled flag is off, it also starts a SignalRunner
 * fed by context and stored-value collectors, and createSignal routes every signal request to the
 * subclass's createSignalResult.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzcf;
import com.google.android.gms.ads.internal.util.zzd;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.ads.nonagon.signalgeneration.zzc;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public abstract class AdsComponent implements SignalProvider {
    /**
     * Holds the result of the first completed build; it is written only inside the synchronized
     * builder, after all setup has finished.
     */
    private static AdsComponent instance = null;

    public abstract AdLoaderBuilder getAdLoaderBuilder();

    public abstract QueryInfoBuilder getQueryInfoBuilder();

    public abstract EventSink getEventSink();

    public abstract OfflineTaskBuilder getOfflineTaskBuilder();

    public abstract Value getSignalStorage();

    public abstract Executor getExecutor();

    public abstract ScheduledExecutorService getScheduledExecutor();

    public abstract zzcf getErrorReporter();

    public abstract AppOpenAdBuilder getAppOpenAdBuilder();

    public abstract BannerAdBuilder getBannerAdBuilder();

    public abstract InterstitialAdBuilder getInterstitialAdBuilder();

    public abstract NativeAdBuilder getNativeAdBuilder();

    public abstract RewardedAdBuilder getRewardedAdBuilder();

    public abstract RewardedInterstitialAdBuilder getRewardedInterstitialAdBuilder();

    public abstract MediationBuilder getMediationBuilder();

    public abstract AdapterBuilder getAdapterBuilder();

    public abstract CustomRenderBuilder getCustomRenderBuilder();

    public abstract NativeRenderBuilder getNativeRenderBuilder();

    public abstract PreloadBuilder getPreloadBuilder();

    public abstract zzc getSignalGeneratorConfig();

    public abstract zzg getSignalGenerator();

    public abstract zzaa getSignalAggregator();

    protected abstract SignalResult createSignalResult(SignalRequest request);

    public abstract ConsentBuilder getConsentBuilder();

    public abstract InspectorBuilder getInspectorBuilder();

    public abstract PrefetchBuilder getPrefetchBuilder();

    public abstract WebViewBuilder getWebViewBuilder();

    private static synchronized AdsComponent buildComponent(Context context, EventListener listener,
                                                            int flag, boolean remote, int code, SignalSource signalSource) {
        AdsComponent existing = instance;
        if (existing != null) {
            return existing;
        }

        // Config keys are initialized before SignalBuilder and before the flag lookups below,
        // which read ConfigKeys fields.
        ConfigKeys.initialize(context);
        SignalBuilder signalBuilder = SignalBuilder.getInstance(context);
        ConfigSnapshot config = signalBuilder.createConfig(234310000, false, code);
        signalBuilder.addListener(listener);

        // The built component receives the config snapshot and context through ComponentModule,
        // and the signal source through ProviderModule.
        ComponentBuilder builder = new ComponentBuilder(null);
        ConfigBuilder tBuilder = new ConfigBuilder();

        tBuilder.setConfig(config);
        tBuilder.setContext(context);
        builder.setModule(new ComponentModule(tBuilder, null));
        builder.setProvider(new ProviderModule(signalSource));
        AdsComponent result = builder.build();

        // These service setups run after the component is built and before any signal runner
        // starts, and each receives the same context.
        zzt.zzo().initialize(context, config);
        zzt.zzc().attach(context);
        zzt.zzp().zzl(context);
        zzt.zzp().zzk(context);
        zzd.zza(context);
        zzt.zzb().prepare(context);
        zzt.zzv().zzb(context);
        result.getErrorReporter().zzc();

        SignalCache.prime(context);

        final ConfigKey CONTROL_KEY = ConfigKeys.signalsEnabled;

        // The runner starts only when signalsEnabled reads true and signalsDisabled reads false,
        // both looked up in the zzba.zzc() store.
        if ((Boolean) zzba.zzc().get(CONTROL_KEY)) {
            final ConfigKey REVERSE_CONTROL_KEY = ConfigKeys.signalsDisabled;
            if (!(Boolean) zzba.zzc().get(REVERSE_CONTROL_KEY)) {
                ContextSource contextSource = new ContextSource(context);
                ContextCollector contextCollector = new ContextCollector(contextSource);
                ValueSource valueSource = new ValueSource(context);
                Value values = result.getSignalStorage();
                ValueCollector valueCollector = new ValueCollector(valueSource, values);
                zzt.zzp();
                // Each build tags its runner with a fresh random UUID.
                String requestId = UUID.randomUUID().toString();

                SignalRunner signalRunner = new SignalRunner(context, config,
                        contextCollector, valueCollector, requestId,
                        result.getEventSink());
                signalRunner.start(zzt.zzo().getSettings().zzQ());
            }
        }
        // The instance is assigned last, so an exception anywhere above leaves it null and the
        // next call repeats the full build.
        instance = result;
        return result;
    }

    public static AdsComponent getInstance(Context context, EventListener listener, int code) {
        // Passes fixed values for the flag and remote arguments, plus a new SignalSource.
        return buildComponent(context, listener, 234310000,
                false, code, new SignalSource());
    }

    @Override
    public final SignalResult createSignal(RequestInfo requestInfo, int signalHintFlag) {
        // Because this method is final, subclasses change signal creation only through
        // createSignalResult, which receives both arguments bundled into one request.
        return createSignalResult(new SignalRequest(requestInfo, signalHintFlag));
    }
}
