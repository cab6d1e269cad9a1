/*
 * The constructor builds a CompositeInfoFactory from two InfoFactory entries.
 * DefaultInfoFactory.INSTANCE comes first, then the descriptor-based factory from the protobuf
 * runtime's static getInstance. Any exception in that lookup swaps in the shared FALLBACK_FACTORY,
 * so the class still builds without that runtime class.
 */
package app.support;

import com.google.android.gms.internal.cast.zzqc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

public final class MessageFactoryHolder {
    public static final FallbackInfoFactory FALLBACK_FACTORY = new FallbackInfoFactory();
    public final CompositeInfoFactory factory;

    public MessageFactoryHolder() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // The array order is the order the composite receives.
        InfoFactory[] factories = new InfoFactory[2];
        factories[0] = DefaultInfoFactory.INSTANCE;
        InfoFactory schema;
        try {
            Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
            // getInstance is static, so no receiver is passed
            schema = (InfoFactory) getInstanceMethod.invoke(null);
        } catch (Exception e) {
            schema = FALLBACK_FACTORY;
        }
        factories[1] = schema;
        CompositeInfoFactory composite = new CompositeInfoFactory(factories);
        Charset charset = zzqc.a;
        this.factory = composite;
    }
}
