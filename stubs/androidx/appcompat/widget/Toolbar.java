// Stand-in for the outside toolbar: holds its menu view's presenter and its menu providers.
package androidx.appcompat.widget;

import hooks.LifecycleHook;

import java.util.concurrent.CopyOnWriteArrayList;

import widget.MenuBarPresenter;

public class Toolbar {
    public final MenuView menuView = new MenuView();
    public final MenuHost menuHost = new MenuHost();

    public static final class MenuView {
        public MenuBarPresenter presenter;
    }

    public static final class MenuHost {
        public final CopyOnWriteArrayList<LifecycleHook> providers = new CopyOnWriteArrayList<>();
    }
}
