/*
 * Applies one delayed hover step to the dispatcher's CascadingPopup. It drops the open popups from
 * next to the end of the list, then appends a popup for the item's submenu when the item has one.
 * The menu and kind arguments are not stored.
 */
package menu;

import app.misc.adapters.MultiDispatcher;

import java.util.List;

/** A hover step: closes the popups from next on, then opens the item's submenu, if any. */
public final class HoverRunnable implements Runnable {
    public final MultiDispatcher dispatcher;
    public final PopupEntry next;
    public final MenuItemModel item;

    public HoverRunnable(MultiDispatcher dispatcher, PopupEntry next, MenuItemModel item, MenuModel menu, int kind) {
        this.dispatcher = dispatcher;
        this.next = next;
        this.item = item;
    }

    @Override
    public void run() {
        List<PopupEntry> entries = ((CascadingPopup) this.dispatcher.target).entries;
        int index = entries.indexOf(this.next);
        // If next is no longer open, nothing is closed.
        if (index >= 0) {
            entries.subList(index, entries.size()).clear();
        }
        if (this.item.submenu != null) {
            entries.add(new PopupEntry(this.item.submenu));
        }
    }
}
