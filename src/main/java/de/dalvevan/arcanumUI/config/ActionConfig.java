package de.dalvevan.arcanumUI.config;

/**
 * Eine Aktion der Form "TYP:wert", am ersten ':' geteilt. "COMMAND:player: spawn" gibt den Typ
 * COMMAND und den Wert "player: spawn". Ohne ':' (z.B. CLOSE_GUI) ist der Wert leer, eine leere
 * oder fehlende Aktion hat keinen Typ.
 */
public class ActionConfig {

    private final String type;
    private final String value;

    public ActionConfig(String rawAction) {
        String[] parts = rawAction == null ? new String[] {""} : rawAction.split(":", 2);
        this.type = parts[0].trim();
        this.value = parts.length > 1 ? parts[1].trim() : "";
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
