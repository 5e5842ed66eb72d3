package de.dalvevan.arcanumUI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import standin.StandInServer;

/**
 * Der Stand-in-Server mit ArcanumUI in einem Testordner; gibt zurück, was die Konsolenzeilen ausgeben.
 */
public class TestServer {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final StandInServer server;
    private int read;

    /** guiFiles: Dateiname und Inhalt, paarweise, vor dem Start nach guis/ geschrieben. */
    public TestServer(Path folder, boolean papi, String... guiFiles) throws IOException {
        for (int i = 0; i < guiFiles.length; i += 2) {
            Path file = folder.resolve("plugins/ArcanumUI/guis/" + guiFiles[i]);
            Files.createDirectories(file.getParent());
            Files.writeString(file, guiFiles[i + 1]);
        }
        server = new StandInServer(folder.toFile(), new PrintStream(bytes, true, StandardCharsets.UTF_8), papi);
        server.start();
    }

    /** Führt die Zeilen aus; gibt alles seit dem letzten Aufruf Ausgegebene zurück. */
    public String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        String all = bytes.toString(StandardCharsets.UTF_8);
        String output = all.substring(read);
        read = all.length();
        return output;
    }

    public String stop() {
        server.stop();
        return run();
    }

    public Player player(String name) {
        return Bukkit.getPlayer(name);
    }
}
