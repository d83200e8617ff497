/*
 * Routes Kotlin reflection calls through one provider chosen once in the static initializer. It
 * uses Kotlin's full reflection implementation when that class loads and instantiates, and
 * otherwise a plain ReflectionProvider. Each public method forwards its argument to that provider
 * and returns its answer.
 */
package unnamed;

public abstract class ReflectionAccess {
    private static final ReflectionProvider reflectionFactory;
    private static final ClassMirror[] emptyKClasses;

    static {
        ReflectionProvider provider = null;
        // Only the four listed exceptions are swallowed; anything else thrown while loading or
        // constructing the class propagates out of the initializer.
        try {
            provider = (ReflectionProvider) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException ignored) {
        } catch (ClassNotFoundException ignored) {
        } catch (InstantiationException ignored) {
        } catch (IllegalAccessException ignored) {
        }
        // Any swallowed failure leaves provider null, which selects the fallback.
        if (provider == null) {
            provider = new ReflectionProvider();
        }

        reflectionFactory = provider;
        emptyKClasses = new ClassMirror[0];
    }

    public static TypeMirror typeOf(TypeSource typeSource) {
        return reflectionFactory.typeOf(typeSource);
    }

    public static ClassMirror getOrCreateKotlinClass(Class cls) {
        return reflectionFactory.getOrCreateKotlinClass(cls);
    }

    public static PackageMirror getOrCreateKotlinPackage(Class cls) {
        return reflectionFactory.getOrCreateKotlinPackage(cls, "");
    }

    public static MutablePropertyView0 mutableProperty0(MutablePropertyRef0 reference) {
        return reflectionFactory.mutableProperty0(reference);
    }

    public static MutablePropertyView1 mutableProperty1(MutablePropertyRef1 reference) {
        return reflectionFactory.mutableProperty1(reference);
    }

    public static MutablePropertyView2 mutableProperty2(MutablePropertyRef2 reference) {
        return reflectionFactory.mutableProperty2(reference);
    }

    public static String renderLambdaToString(LambdaObject lambda) {
        return reflectionFactory.renderLambdaToString(lambda);
    }

    public static String renderTypeToString(RenderableType type) {
        return reflectionFactory.renderTypeToString(type);
    }
}
