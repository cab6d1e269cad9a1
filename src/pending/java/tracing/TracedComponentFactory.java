package tracing;

import android.os.Trace;

import fa.b_2;
import fa.c_2;
import fa.e_2;

/** {@link e_2} that decorates instantiation with tracing. */
public final class TracedComponentFactory implements e_2 {
    public final String componentName;
    public final b_2 component;

    public TracedComponentFactory(String componentName, b_2 component) {
        this.componentName = componentName;
        this.component = component;
    }

    /**
     * Calls c.f inside a trace section named after the component; the section is ended in finally
     * even when that call throws.
     */
    @Override
    public Object a(c_2 container) {
        final String name = componentName;
        final b_2 c = component;
        try {
            Trace.beginSection(name);

            return c.f.a(container);
        } finally {
            // endSection must pair with the beginSection on this thread, so it runs on every exit
            // path.
            Trace.endSection();
        }
    }
}
