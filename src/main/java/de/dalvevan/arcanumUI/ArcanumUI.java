/*
 * Starts the plugin and wires its parts together. On enable it stores a static reference to
 * itself, creates the GUI manager and the placeholder, action and condition services, and loads
 * the GUI configs. It then registers the inventory listener and binds the two commands. On disable
 * it closes any GUIs still open. Other classes reach the services through the getters, so those
 * fields are set here before any listener or command can use them.
 */
package de.dalvevan.arcanumUI;

import de.dalvevan.arcanumUI.commands.ArcanumGuiCommand;
import de.dalvevan.arcanumUI.commands.TestGuiCommand;
import de.dalvevan.arcanumUI.config.GuiConfigManager;
import de.dalvevan.arcanumUI.listener.GuiListener;
import de.dalvevan.arcanumUI.manager.GuiManager;
import de.dalvevan.arcanumUI.service.ActionService;
import de.dalvevan.arcanumUI.service.ConditionService;
import de.dalvevan.arcanumUI.service.PlaceholderService;

import org.bukkit.plugin.java.JavaPlugin;

public final class ArcanumUI extends JavaPlugin {

    /**
     * Assigned at the start of onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static ArcanumUI instance;
    private GuiManager guiManager;
    private GuiConfigManager guiConfigManager;
    private PlaceholderService placeholderService;
    private ActionService actionService;
    private ConditionService conditionService;


    @Override
    public void onEnable() {
        instance = this;
        guiManager = new GuiManager();

        // The placeholder service must be created first, because the action and condition services
        // take it in their constructors and ArcanumGuiCommand reads it through the getter when it
        // is built.
        placeholderService = new PlaceholderService(); // Instanziere den PlaceholderService
        actionService = new ActionService(this, placeholderService); // Übergib PlaceholderService an ActionService
        conditionService = new ConditionService(this, placeholderService); // Übergib PlaceholderService an ConditionService
        guiConfigManager = new GuiConfigManager(this);

        // The data folder is created before saveDefaultConfig writes config.yml into it and before
        // the GUI configs are loaded.
        if (!getDataFolder().exists()) {
            getDataFolder().mkdirs();
        }

        saveDefaultConfig(); // Erstellt die config.yml im Plugin-Ordner, falls sie fehlt
        // The reload subcommand of /arcgui calls this same method again later.
        guiConfigManager.loadGuiConfigs(); // Lädt die GUI-Konfigurationen

        // The listener gets the same GuiManager instance that getGuiManager returns, so GUIs
        // opened through the manager are the ones it sees events for.
        getServer().getPluginManager().registerEvents(new GuiListener(guiManager), this);

        // Test-Befehl (TestGuiCommand)
        if (getCommand("mysticmenu") != null) {
            getCommand("mysticmenu").setExecutor(new TestGuiCommand(this));
        } else {
            getLogger().warning("Der Befehl 'mysticmenu' konnte nicht in plugin.yml gefunden werden!");
        }

        // Befehl für die dynamischen GUIs (ArcanumGuiCommand)
        // Stellt sicher, dass du den Befehl "arcgui" in deiner plugin.yml anmeldest!
        ArcanumGuiCommand arcguiCommand = new ArcanumGuiCommand(this); // Übergib 'this' (die ArcanumUI Instanz)
        // getCommand returns null when the command is not declared in plugin.yml, so the executor
        // is bound only if it is declared; otherwise the plugin keeps running and only logs a
        // warning.
        if (getCommand("arcgui") != null) { // Wichtig: '/arcgui' in plugin.yml eintragen!
            getCommand("arcgui").setExecutor(arcguiCommand);
            // One ArcanumGuiCommand object serves as both the executor and the tab completer.
            getCommand("arcgui").setTabCompleter(arcguiCommand); // ArcanumGuiCommand implementiert TabCompleter
        } else {
            getLogger().warning("Der Befehl 'arcgui' konnte nicht in plugin.yml gefunden werden!");
        }

        getLogger().info("ArcanumUI has been enabled!");
        // This only reports which placeholder mode the service detected during its construction.
        if (placeholderService.isPapiEnabled()) {
            getLogger().info("PlaceholderAPI Anbindung aktiv.");
        } else {
            getLogger().info("PlaceholderAPI nicht gefunden oder nicht aktiviert. Standard-Platzhalter und interne Ersetzungen werden verwendet.");
        }
    }

    @Override
    public void onDisable() {
        getLogger().info("ArcanumUI has been disabled!");
        // guiManager is null if onEnable never reached its creation, and the check keeps disable
        // from throwing in that case.
        if (guiManager != null) {
            guiManager.closeAllGuis();
        }
    }

    public static ArcanumUI getInstance() {
        return instance;
    }

    public GuiManager getGuiManager() {
        return guiManager;
    }

    public GuiConfigManager getGuiConfigManager() {
        return guiConfigManager;
    }

    public PlaceholderService getPlaceholderService() {
        return placeholderService;
    }

    public ActionService getActionService() {
        return actionService;
    }

    public ConditionService getConditionService() {
        return conditionService;
    }
}
