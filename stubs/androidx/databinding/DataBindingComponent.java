// Stand-in for the androidx.databinding runtime (not served): the component type a data-binding
// build generates; this project has no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
