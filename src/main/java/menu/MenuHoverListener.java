package menu;

import android.view.MenuItem;

/** Told when the pointer enters or leaves a menu item. */
public interface MenuHoverListener {
    void scheduleNextStep(MenuModel menu, MenuItemModel item);

    void cancelPending(MenuModel menu, MenuItem menuItem);
}
