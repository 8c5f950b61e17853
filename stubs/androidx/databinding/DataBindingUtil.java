// Stand-in for the data binding runtime (androidx.databinding, not served): only the default component.
package androidx.databinding;

public class DataBindingUtil {

    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        // This stub has no setDefaultComponent, so the result here is always null; in the library
        // it is whatever setDefaultComponent last set.
        return sDefaultComponent;
    }
}
