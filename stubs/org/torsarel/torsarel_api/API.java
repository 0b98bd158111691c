// Stand-in for torsarel_api's API (a mod no registry serves), written from the calls in Config.java and the main class:
// a TOML config file in the game's config folder, and files in a data-pack folder in the game directory.
package org.torsarel.torsarel_api;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.events.Comment;

import net.minecraftforge.fml.loading.FMLPaths;

import org.torsarel.torsarel_api.data.ConfigParam;

public class API {
    public static final String DATA_PACK = "torsarel_api_datapack";
    private static final Gson GSON = new Gson();
    private static final Map<String, ConfigFile> CONFIGS = new HashMap<>();

    private static class ConfigFile {
        private final Path path;
        private final Map<String, ConfigParam> params;
        private Config values;
        private FileTime readTime;
        private long readSize;

        private ConfigFile(Path path, Map<String, ConfigParam> params) {
            this.path = path;
            this.params = params;
        }

        /** Reads the file again when it has changed since it was last read. */
        private Config read() throws IOException {
            FileTime time = Files.getLastModifiedTime(path);
            long size = Files.size(path);
            if (values == null || !time.equals(readTime) || size != readSize) {
                values = TomlFormat.instance().createParser().parse(path, FileNotFoundAction.THROW_ERROR);
                readTime = time;
                readSize = size;
            }
            return values;
        }
    }

    /** Writes config/<fileName>.toml when it is missing; an existing file is kept as the user left it. */
    public static void createConfig(String namespace, String fileName, Map<String, ConfigParam> params) {
        Path path = FMLPaths.GAMEDIR.get().resolve("config").resolve(fileName + ".toml");
        try {
            if (!Files.exists(path)) {
                CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
                String header = "";
                for (Map.Entry<String, ConfigParam> entry : params.entrySet()) {
                    ConfigParam param = entry.getValue();
                    if (param.type() == Comment.class) {
                        header += param.description() + "\n";
                        continue;
                    }
                    config.set(entry.getKey(), param.defaultValue());
                    config.setComment(entry.getKey(), header + param.description());
                    header = "";
                }
                Files.createDirectories(path.getParent());
                TomlFormat.instance().createWriter().write(config, path, WritingMode.REPLACE);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CONFIGS.put(namespace, new ConfigFile(path, params));
    }

    /** Gives the value of "namespace:key" typed as its ConfigParam says, or its default when the file holds no such value. */
    public static Object getValue(String id) {
        int colon = id.indexOf(':');
        ConfigFile file = CONFIGS.get(id.substring(0, colon));
        String key = id.substring(colon + 1);
        ConfigParam param = file.params.get(key);
        if (param == null) return null;
        Object value;
        try {
            value = file.read().get(key);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (param.type() == Integer.class && value instanceof Number number) {
            long n = number.longValue();
            boolean inRange = (param.min() == null || n >= param.min()) && (param.max() == null || n <= param.max());
            return inRange ? Integer.valueOf((int) n) : param.defaultValue();
        }
        if (param.type() == List.class && value instanceof List<?> list && list.stream().allMatch(String.class::isInstance)) {
            return list;
        }
        return param.type() == Boolean.class && value instanceof Boolean ? value : param.defaultValue();
    }

    public static boolean isDebugMode() {
        return Boolean.getBoolean("torsarel_api.debug");
    }

    public static String getBiomesAsLine(List<String> biomes) {
        return GSON.toJson(biomes);
    }

    /** Writes data to data/<namespace>/<path>/<fileName> of the data-pack folder, replacing an earlier file. */
    public static void registerResourcePackData(String namespace, String path, String fileName, String data) {
        Path file = FMLPaths.GAMEDIR.get().resolve(DATA_PACK).resolve("data").resolve(namespace).resolve(path).resolve(fileName);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
