// Stand-in for Forge's mod loading and Mixin's weaving (hosts, not rebuilt): starts the mod in a game directory as they
// would, loads one world, powers or unpowers the atmosphere block once, and prints what came of it.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import en.predator.horrorelementmod.network.HorrorElementModModVariables;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.torsarel.torsarel_api.API;
import org.torsarel.torsarel_api.LoaderCompat;

public class ModStarter {
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new LinkedHashMap<>();
        options.put("gameDir", "run");
        options.put("mods", "torsarel_api,horror_element_mod");
        options.put("dist", "client");
        options.put("dayTime", "0");
        options.put("dayReset", "true");
        options.put("block", "powered");
        for (String arg : args) {
            String[] option = arg.split("=", 2);
            if (option.length < 2 || !options.containsKey(option[0])) {
                throw new IllegalArgumentException("unknown argument " + arg + "; the arguments are " + options.keySet());
            }
            options.put(option[0], option[1]);
        }
        Path gameDir = Path.of(options.get("gameDir"));
        Dist dist = options.get("dist").equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        Path dataPack = gameDir.resolve(API.DATA_PACK);
        // The data pack is made anew at each start, so a file an earlier start wrote and this one doesn't is gone.
        if (Files.exists(dataPack)) {
            try (Stream<Path> files = Files.walk(dataPack)) {
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(file);
            }
        }
        String modId = loadMod(gameDir, Set.of(options.get("mods").split(",")), dist);
        loadConfig(modId);
        ServerLevel level = loadWorld(Long.parseLong(options.get("dayTime")), Boolean.parseBoolean(options.get("dayReset")));
        boolean bodyRuns = runAtmosphereBlock(level, options.get("block").equals("powered"));

        try (Stream<Path> files = Files.walk(dataPack)) {
            files.filter(Files::isRegularFile).sorted().forEach(file -> System.out.println("data pack file: " + file));
        }
        System.out.printf("world: day time %d, raining %b, thundering %b, weather time %d, DayReset %b%n", level.m_8044_(),
                level.raining, level.thundering, level.weatherTime, HorrorElementModModVariables.MapVariables.get(level).DayReset);
        System.out.println("atmosphere block " + options.get("block") + ": the procedure's own body " + (bodyRuns ? "runs" : "is cancelled"));
    }

    /** The classes folder that holds META-INF/mods.toml, the mixin config and the compiled classes. */
    private static Path modRoot() throws Exception {
        return Path.of(ModStarter.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
    }

    /** Sets the game directory, loaded mods and side, then constructs the class whose @Mod value is the id in mods.toml. */
    @SuppressWarnings("unchecked")
    public static String loadMod(Path gameDir, Set<String> mods, Dist dist) throws Exception {
        FMLPaths.GAMEDIR.set(gameDir);
        ModList.get().setLoaded(mods);
        FMLEnvironment.dist = dist;
        if (dist == Dist.CLIENT) new Minecraft(gameDir);
        Path root = modRoot();
        Config modsToml = TomlFormat.instance().createParser().parse(root.resolve("META-INF/mods.toml"), FileNotFoundAction.THROW_ERROR);
        String modId = ((List<Config>) modsToml.get("mods")).get(0).get("modId");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, ModStarter.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null || !mod.value().equals(modId)) continue;
                try {
                    Class.forName(name, true, modLoader(root, type.getPackageName() + ".")).getConstructor().newInstance();
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("mod " + modId + " failed to load: " + e.getCause().getMessage(), e.getCause());
                }
                return modId;
            }
        }
        throw new IllegalStateException("no class has @Mod(\"" + modId + "\") for the mod id in mods.toml");
    }

    /** torsarel_api's classes are there only when it is loaded; else the classes in modPackage are defined by a loader that hides them. */
    private static ClassLoader modLoader(Path root, String modPackage) throws Exception {
        if (ModList.get().isLoaded("torsarel_api")) return ModStarter.class.getClassLoader();
        return new URLClassLoader(new URL[] {root.toUri().toURL()}, ModStarter.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("org.torsarel.torsarel_api.")) throw new ClassNotFoundException(name);
                if (!name.startsWith(modPackage)) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> type = findLoadedClass(name);
                    return type != null ? type : findClass(name);
                }
            }
        };
    }

    public static void loadConfig(String modId) {
        LoaderCompat.getModEventBus().post(new ModConfigEvent.Loading(new ModConfig(modId)));
    }

    /** Makes a world at the given day time, sets the horror element mod's DayReset, and posts its load on the Forge bus. */
    public static ServerLevel loadWorld(long dayTime, boolean dayReset) {
        ServerLevel level = new ServerLevel(dayTime);
        HorrorElementModModVariables.MapVariables.get(level).DayReset = dayReset;
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        return level;
    }

    /**
     * Runs the procedure the block runs as Mixin would with an @Inject at HEAD: calls the injected method of each mixin in
     * the configs that the manifest names under MixinConfigs and whose @Mixin targets name that procedure. Gives whether
     * the procedure's own body would still run, which it does only when no injected method cancelled.
     */
    public static boolean runAtmosphereBlock(LevelAccessor world, boolean powered) throws Exception {
        String procedure = "en.predator.horrorelementmod.procedures.AtmosphereBlockRedstone" + (powered ? "On" : "Off") + "Procedure";
        Path root = modRoot();
        Manifest manifest;
        try (InputStream in = Files.newInputStream(root.resolve("META-INF/MANIFEST.MF"))) {
            manifest = new Manifest(in);
        }
        for (String configName : manifest.getMainAttributes().getValue("MixinConfigs").split(",")) {
            JsonObject config = JsonParser.parseString(Files.readString(root.resolve(configName.trim()))).getAsJsonObject();
            for (JsonElement mixin : config.getAsJsonArray("mixins")) {
                String className = config.get("package").getAsString() + "." + mixin.getAsString();
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(root.resolve(className.replace('.', '/') + ".class"))).accept(node, ClassReader.SKIP_CODE);
                if (!mixinTargets(node).contains(procedure)) continue;
                for (Method method : Class.forName(className).getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject == null || !List.of(inject.method()).contains("execute") || !inject.at()[0].value().equals("HEAD")) continue;
                    CallbackInfo ci = new CallbackInfo("execute", inject.cancellable());
                    method.setAccessible(true);
                    method.invoke(null, world, 0.0, 64.0, 0.0, ci);
                    if (ci.isCancelled()) return false;
                }
            }
        }
        return true;
    }

    /** @Mixin is kept only in the class file, so its targets are read from there as Mixin reads them. */
    private static List<?> mixinTargets(ClassNode node) {
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals(Type.getDescriptor(Mixin.class))) continue;
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (annotation.values.get(i).equals("targets")) return (List<?>) annotation.values.get(i + 1);
            }
        }
        return List.of();
    }
}
