package targets;

import io.flutter.plugin.editing.InputTargetType;

/** Which client input goes to, and how it is displayed. */
public final class InputTargetRecord {
    public final int id;
    public final InputTargetType type;

    public InputTargetRecord(int id, InputTargetType type) {
        this.id = id;
        this.type = type;
    }
}
