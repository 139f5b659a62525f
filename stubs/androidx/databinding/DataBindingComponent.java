// Stand-in for the androidx data binding runtime: the component interface the data binding
// compiler generates per app. None of this app's layouts uses an instance binding adapter, so it
// declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
