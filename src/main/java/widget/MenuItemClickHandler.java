package widget;

import android.view.MenuItem;

/** Told of a menu item click; true consumes it. */
public interface MenuItemClickHandler {
    boolean onMenuItemClick(MenuItem menuItem);
}
