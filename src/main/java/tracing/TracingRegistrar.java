package tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/** Traces creation of components. */
public final class TracingRegistrar implements ComponentRegistrarProcessor {
    /**
     * Output has the same size and order as the registrar's components.
     */
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        final List<Component<?>> result = new ArrayList<>();

        for (Component<?> component : componentRegistrar.getComponents()) {
            final String tag = component.getName();
            // A component with a null tag passes through unchanged. A tagged one is rebuilt with
            // the same fields, except its factory.
            if (tag != null) {
                TracedComponentFactory factory = new TracedComponentFactory(tag, component);
                Component<?> decorated = component.withFactory(factory);
                component = decorated;
            }

            result.add(component);
        }
        return result;
    }
}
