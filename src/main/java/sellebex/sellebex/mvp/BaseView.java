/*
 * Minimal view contract: a view exposes a Context for presenters to use.
 */
package sellebex.sellebex.mvp;

import android.content.Context;

public interface BaseView {
    Context getContext();
}
