package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The open popups of a cascading menu, outermost first, and the handler of their hover steps. */
public final class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<PopupEntry> entries = new ArrayList<>();
}
