package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler generates per app. None of
 * the app's binding adapters is an instance method, so it has no getters.
 */
public interface DataBindingComponent {
}
