package unnamed;

import androidx.core.app.CoreComponentFactory;

/**
 * The app's AppComponentFactory base: androidx.core's factory, which AppComponentFactoryEx extends.
 */
public class ComponentFactoryBase extends CoreComponentFactory {
}
