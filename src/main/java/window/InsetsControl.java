package window;

/** Shows the input method. */
public interface InsetsControl {
    void showInputMethod();
}
