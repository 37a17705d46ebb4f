package android.databinding;

/**
 * The component handed to every binding. It has a getter for each class that declares
 * non-static {@code @BindingAdapter} methods; every adapter in this app is static, so it has none.
 */
public interface DataBindingComponent {
}
