package tracing;

import com.google.firebase.components.ComponentRegistrar;

import fa.b_2;
import fa.f_2;

import java.util.ArrayList;
import java.util.List;

/** Traces creation of components. */
public final class TracingRegistrar implements f_2 {
    /**
     * Output has the same size and order as the registrar's components.
     */
    @Override
    public List<b_2<?>> a(ComponentRegistrar componentRegistrar) {
        final List<b_2<?>> result = new ArrayList<>();

        for (b_2<?> component : componentRegistrar.getComponents()) {
            final String tag = component.a;
            // A component with a null tag passes through unchanged. A tagged one is rebuilt with
            // the same fields, except that factory takes the sixth position.
            if (tag != null) {
                TracedComponentFactory factory = new TracedComponentFactory(tag, component);
                b_2<?> decorated =
                        new b_2<>(tag, component.b, component.c, component.d, component.e, factory, component.g);
                component = decorated;
            }

            result.add(component);
        }
        return result;
    }
}
