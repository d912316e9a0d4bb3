package menu;

/** A menu that can be shown as a popup. */
public class MenuModel {
}
