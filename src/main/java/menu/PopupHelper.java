package menu;

/** A popup that is showing or not. */
public class PopupHelper {
    public boolean showing;

    public boolean isShowing() {
        return this.showing;
    }
}
