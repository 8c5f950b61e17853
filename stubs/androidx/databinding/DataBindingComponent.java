// Stand-in for the data binding runtime (androidx.databinding, not served): no component is used.
package androidx.databinding;

public interface DataBindingComponent {
}
