// Stand-in for androidx.viewbinding (part of the Android Gradle plugin's view binding, served by no
// registry here): only what the generated bindings call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class generated for one layout, giving typed access to its views. */
public interface ViewBinding {
  /** The root view of the bound layout. */
  @NonNull
  View getRoot();
}
