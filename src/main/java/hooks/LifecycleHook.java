package hooks;

import menu.MenuModel;

/** A menu provider: prepares a menu before it shows. */
public interface LifecycleHook {
    void onPrepareMenu(MenuModel menu);
}
