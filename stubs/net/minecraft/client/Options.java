// Stand-in for the game's client options (a host, not rebuilt): only the language, from options.txt.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class Options {
    public String f_92075_ = "en_us";

    public Options(Path gameDirectory) {
        Path file = gameDirectory.resolve("options.txt");
        if (!Files.exists(file)) return;
        try {
            for (String line : Files.readAllLines(file)) {
                if (line.startsWith("lang:")) f_92075_ = line.substring("lang:".length()).trim();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
