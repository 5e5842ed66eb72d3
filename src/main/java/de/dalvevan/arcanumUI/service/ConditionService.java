/*
 * Decides whether a player meets every condition in a list; all of them must hold. Each string has
 * the form TYPE:value, with the type matched case-insensitively. PERMISSION checks a permission
 * node, PAPI_STRING_* compares placeholder-resolved text, and PAPI_NUMBER_* parses both sides as
 * doubles and compares them. Blank entries count as passed, while malformed entries and unknown
 * types fail with a logged warning.
 */
package de.dalvevan.arcanumUI.service;

import de.dalvevan.arcanumUI.ArcanumUI;

import java.util.List;

import org.bukkit.entity.Player;

public class ConditionService {
    private final ArcanumUI plugin;
    private final PlaceholderService placeholderService;

    public ConditionService(ArcanumUI plugin, PlaceholderService placeholderService) {
        this.plugin = plugin;
        this.placeholderService = placeholderService;
    }

    /**
     * A null or empty list passes. The loop returns at the first failing condition, so the
     * conditions after it are not evaluated and log nothing.
     */
    public boolean checkConditions(Player player, List<String> conditionStrings) {
        if (conditionStrings == null || conditionStrings.isEmpty()) {
            return true; // Keine Bedingungen, also ist es wahr
        }
        for (String conditionString : conditionStrings) {
            if (!checkSingleCondition(player, conditionString)) {
                return false; // Wenn eine Bedingung fehlschlägt, ist das Ergebnis false
            }
        }
        return true; // Alle Bedingungen wurden erfüllt
    }

    private boolean checkSingleCondition(Player player, String conditionString) {
        if (conditionString == null || conditionString.isEmpty()) {
            plugin.getLogger().warning("Leere Bedingungszeichenfolge gefunden.");
            return true;
        }

        // Only the first colon splits the type from the value. "PAPI_NUMBER_GREATER:%x%:10" gives
        // the type PAPI_NUMBER_GREATER and the value "%x%:10".
        String[] parts = conditionString.split(":", 2);
        if (parts.length < 1) {
            plugin.getLogger().warning("Ungültiges Bedingungsformat: " + conditionString);
            return false;
        }

        String type = parts[0].toUpperCase();
        // A string without a colon gets an empty value, so a bare "PERMISSION" checks the
        // permission "".
        String value = parts.length > 1 ? parts[1] : "";

        switch (type) {
            case "PERMISSION":
                return player.hasPermission(value);
            case "PAPI_STRING_EQUALS":
            case "PAPI_STRING_EQUALS_IGNORECASE":
                // Format: PLACEHOLDER_TO_CHECK:EXPECTED_VALUE_STRING
                String[] papiParts = value.split(":", 2);
                if (papiParts.length < 2) {
                    plugin.getLogger().warning("Ungültiges PAPI_STRING_EQUALS Format: " + conditionString + ". Erwartet: PLACEHOLDER:ERWARTETER_WERT");
                    return false;
                }
                String placeholder = papiParts[0];
                String expectedValueRaw = papiParts[1];

                // Both sides go through placeholder replacement, so the expected value may itself
                // be a placeholder. The checked placeholder cannot contain a colon, because the
                // first colon in the value separates it from the expected value.
                String expectedValue = placeholderService.replacePlaceholders(player, expectedValueRaw);

                String actualValue = placeholderService.replacePlaceholders(player, placeholder);

                if (type.equals("PAPI_STRING_EQUALS_IGNORECASE")) {
                    return actualValue.equalsIgnoreCase(expectedValue);
                } else {
                    return actualValue.equals(expectedValue);
                }

            case "PAPI_NUMBER_EQUALS":
            case "PAPI_NUMBER_GREATER":
            case "PAPI_NUMBER_LESS":
            case "PAPI_NUMBER_GREATER_OR_EQUALS":
            case "PAPI_NUMBER_LESS_OR_EQUALS":
                // Format: PLACEHOLDER_TO_CHECK:NUMBER_VALUE
                String[] papiNumParts = value.split(":", 2);
                if (papiNumParts.length < 2) {
                    plugin.getLogger().warning("Ungültiges PAPI_NUMBER_* Format: " + conditionString + ". Erwartet: PLACEHOLDER:ZAHL");
                    return false;
                }
                String placeholderNum = papiNumParts[0];
                String comparisonValueStr = papiNumParts[1];

                comparisonValueStr = placeholderService.replacePlaceholders(player, comparisonValueStr);

                String numberValueStr = placeholderService.replacePlaceholders(player, placeholderNum);

                // An unchanged result that starts and ends with % is treated as an unresolved
                // placeholder, and the condition fails. A plain number such as "5" also comes back
                // unchanged, but it lacks the % marks and is parsed normally.
                if (numberValueStr.equals(placeholderNum) && placeholderNum.startsWith("%") && placeholderNum.endsWith("%")) {
                    plugin.getLogger().warning("PAPI-Platzhalter '" + placeholderNum + "' für Spieler '" + player.getName() + "' wurde nicht aufgelöst. Wert ist immer noch '" + numberValueStr + "'. Stelle sicher, dass die benötigte PAPI-Expansion (z.B. 'Player') installiert und aktiv ist. Bedingung: " + conditionString);
                    return false;
                }

                try {
                    // Both sides are compared as doubles, so "10" equals "10.0". For example, a
                    // resolved "12" against "10" passes PAPI_NUMBER_GREATER and fails
                    // PAPI_NUMBER_LESS.
                    double actualNumber = Double.parseDouble(numberValueStr);
                    double comparisonNumber = Double.parseDouble(comparisonValueStr);

                    switch (type) {
                        case "PAPI_NUMBER_EQUALS":
                            return actualNumber == comparisonNumber;
                        case "PAPI_NUMBER_GREATER":
                            return actualNumber > comparisonNumber;
                        case "PAPI_NUMBER_LESS":
                            return actualNumber < comparisonNumber;
                        case "PAPI_NUMBER_GREATER_OR_EQUALS":
                            return actualNumber >= comparisonNumber;
                        case "PAPI_NUMBER_LESS_OR_EQUALS":
                            return actualNumber <= comparisonNumber;
                    }
                } catch (NumberFormatException e) {
                    plugin.getLogger().warning("Fehler beim Parsen der Zahlen für PAPI_NUMBER_* Bedingung. Aufgelöster Wert: '" + numberValueStr + "', Vergleichswert: '" + comparisonValueStr + "' in Bedingung: '" + conditionString + "'. Stelle sicher, dass der Platzhalter eine Zahl zurückgibt.");
                    return false;
                }
                return false;

            default:
                plugin.getLogger().warning("Unbekannter Bedingungstyp: " + type + " in Bedingung: " + conditionString);
                return false;
        }
    }
}
