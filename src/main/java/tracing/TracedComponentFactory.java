package tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** {@link ComponentFactory} that decorates instantiation with tracing. */
public final class TracedComponentFactory implements ComponentFactory {
    public final String componentName;
    public final Component component;

    public TracedComponentFactory(String componentName, Component component) {
        this.componentName = componentName;
        this.component = component;
    }

    /**
     * Calls the component's factory inside a trace section named after the component; the section
     * is ended in finally even when that call throws.
     */
    @Override
    public Object create(ComponentContainer container) {
        final String name = componentName;
        final Component c = component;
        try {
            Trace.beginSection(name);

            return c.getFactory().create(container);
        } finally {
            // endSection must pair with the beginSection on this thread, so it runs on every exit
            // path.
            Trace.endSection();
        }
    }
}
