package menu;

/** A menu item, and the submenu it opens, if any. */
public class MenuItemModel {
    public final MenuModel submenu;

    public MenuItemModel(MenuModel submenu) {
        this.submenu = submenu;
    }
}
