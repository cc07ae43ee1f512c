/*
 * Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served). The
 * data binding compiler generates it per app with getters for instance binding adapters; every
 * adapter of this project is static, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
