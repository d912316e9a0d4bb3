package widget;

import menu.PopupHelper;

/** Presents a menu bar, with its overflow popup. */
public class MenuBarPresenter {
    public PopupHelper overflowPopup;
}
