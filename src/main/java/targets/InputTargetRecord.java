package targets;

import io.flutter.plugin.editing.i_2;

/** Which client input goes to, and how it is displayed. */
public final class InputTargetRecord {
    public final int id;
    public final i_2 type;

    public InputTargetRecord(int id, i_2 type) {
        this.id = id;
        this.type = type;
    }
}
