/*
 * Drives the add-on through ModStarter as Forge would, in a temporary game directory made fresh
 * for each test. A test loads the mod with a chosen set of mod ids and side, may rewrite lines of
 * the TOML config that loading wrote, then posts config loading and checks the JSON files written
 * under torsarel_api_datapack. World tests make a ServerLevel through ModStarter.loadWorld, which
 * posts the level load, then run the atmosphere block's mixins and read day time, weather and
 * DayReset back. The config is read from disk, so edits must come after loadMod and before
 * loadConfig or a reload.
 */
package org.torsarel.torsarel_api_for_horror_elements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import en.predator.horrorelementmod.network.HorrorElementModModVariables;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.ModStarter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.torsarel.torsarel_api.LoaderCompat;

/** Each job as Forge drives it, through the starter, in a fresh game directory. */
class JobsTest {
    /**
     * Both ids are needed, since loading refuses without torsarel_api, as the refusal test checks.
     */
    private static final Set<String> MODS = Set.of("torsarel_api", "horror_element_mod");
    /**
     * Compact Gson JSON as biomes() gives it, with no spaces, unlike the TOML line edited in the
     * spacing test.
     */
    private static final String DEFAULT_BIOMES = "[\"plains\",\"sunflower_plains\",\"savanna\",\"windswept_savanna\",\"savanna_plateau\"]";

    /**
     * A new directory per test, so each one starts with no config file and no data pack.
     */
    @TempDir
    Path gameDir;

    private Path config() {
        return gameDir.resolve("config/HorrorElementMod.toml");
    }

    private void edit(String line, String replacement) throws IOException {
        String text = Files.readString(config());
        // Asserting the exact line first makes a changed default fail here, instead of the replace
        // silently matching nothing; String.replace changes every occurrence.
        assertTrue(text.contains(line + "\n"), line);
        Files.writeString(config(), text.replace(line + "\n", replacement + "\n"));
    }

    /**
     * Parsing fails the test if the file is missing or is not a JSON object.
     */
    private JsonObject dataPackFile(String path) throws IOException {
        return JsonParser.parseString(Files.readString(gameDir.resolve("torsarel_api_datapack/data/horror_element_mod/" + path))).getAsJsonObject();
    }

    /**
     * The biomes array as compact JSON text, so it can be compared as a string.
     */
    private String biomes(String structure) throws IOException {
        return dataPackFile("worldgen/structure/" + structure + ".json").get("biomes").toString();
    }

    /** Loads the mod, lets the test edit the config it wrote, then posts the config loading. */
    private void start(String... edits) throws Exception {
        // Writes the config with its defaults; on the client side it also reads the language from
        // options.txt.
        ModStarter.loadMod(gameDir, MODS, Dist.CLIENT);
        // Arguments come in pairs: even index is the old line, odd index its replacement, so an
        // odd count throws.
        for (int i = 0; i < edits.length; i += 2) edit(edits[i], edits[i + 1]);
        // Posts ModConfigEvent.Loading only after the edits, so the mod reads the edited file.
        ModStarter.loadConfig(Torsarel_api_for_horror_elements.MODID);
    }

    /**
     * Posts Reloading for this mod id on the bus LoaderCompat gives, as Forge does when the file
     * changes.
     */
    private void reload() {
        LoaderCompat.getModEventBus().post(new ModConfigEvent.Reloading(new ModConfig(Torsarel_api_for_horror_elements.MODID)));
    }

    private List<String> configEntries() throws IOException {
        // Keeps section headers and key = value lines and drops the description comments, so the
        // count does not depend on the language.
        return Files.readAllLines(config()).stream().filter(line -> line.startsWith("#---") || line.contains(" = ")).toList();
    }

    @Test
    void loadingCreatesTheConfigInTheClientsLanguage() throws Exception {
        // Only the lang: line matters; the client-side load reads it through the Minecraft stub's
        // options.
        Files.writeString(gameDir.resolve("options.txt"), "version:3465\nlang:ru_ru\n");
        ModStarter.loadMod(gameDir, MODS, Dist.CLIENT);

        List<String> entries = configEntries();
        // Indices 0-2 are the three global switches, 3-6 the first structure's header and its
        // three settings, and 77 the last structure's biomes line.
        assertEquals(78, entries.size());
        assertEquals(List.of("DisableStructures = false", "DisableAtmosphereBlock = false", "DisableFeatures = false"), entries.subList(0, 3));
        assertEquals(List.of("#--------------------------------------------crucifiedsect Settings--------------------------------------------",
                "crucifiedsectSpawning = true", "crucifiedsectSpacing = 100", "crucifiedsectSeparation = 60"), entries.subList(3, 7));
        assertTrue(entries.get(77).startsWith("voodoo_sanctumBiomes = "));
        String text = Files.readString(config());
        assertTrue(text.contains("#Выключить все структуры?\nDisableStructures"));
        assertTrue(text.contains("#Будет ли появляться структура.\ncrucifiedsectSpawning"));
    }

    @Test
    void anUnknownLanguageGetsEnglishAndLostCitiesTurnsStructuresAndFeaturesOff() throws Exception {
        Files.writeString(gameDir.resolve("options.txt"), "lang:de_de\n");
        // With lostcities loaded, the written defaults for structures and features flip to true.
        ModStarter.loadMod(gameDir, Set.of("torsarel_api", "horror_element_mod", "lostcities"), Dist.CLIENT);

        String text = Files.readString(config());
        assertTrue(text.contains("#Turn off all structures?\nDisableStructures = true"));
        assertTrue(text.contains("#Turn off all features?\nDisableFeatures = true"));
    }

    @Test
    void loadingRefusesWithoutTorsarelApi() {
        // loadMod wraps the mod constructor's failure in IllegalStateException with that failure
        // as its cause, so the mod's own message is read from getCause.
        Exception e = assertThrows(IllegalStateException.class, () -> ModStarter.loadMod(gameDir, Set.of("horror_element_mod"), Dist.CLIENT));
        assertEquals("[Torsarel API HE] mod torsarel_api is not loaded.", e.getCause().getMessage());
        // The refusal happens before anything is written to the config folder.
        assertFalse(Files.exists(config()));
    }

    @Test
    void configLoadingWritesPoolsStructuresAndStructureSets() throws Exception {
        start();

        // Each written file must parse as a JSON object; 45 is the count of pools, structures and
        // structure sets with features left on.
        try (Stream<Path> files = Files.walk(gameDir.resolve("torsarel_api_datapack"))) {
            List<Path> written = files.filter(Files::isRegularFile).toList();
            assertEquals(45, written.size());
            for (Path file : written) JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        }
        assertEquals("horror_element_mod:graveyard", dataPackFile("worldgen/template_pool/graveyard.json").get("name").getAsString());
        JsonObject structure = dataPackFile("worldgen/structure/graveyard.json");
        assertEquals("horror_element_mod:graveyard", structure.get("start_pool").getAsString());
        assertEquals(DEFAULT_BIOMES, structure.get("biomes").toString());
        JsonObject placement = dataPackFile("worldgen/structure_set/graveyard.json").getAsJsonObject("placement");
        assertEquals(100, placement.get("spacing").getAsInt());
        assertEquals(60, placement.get("separation").getAsInt());
        assertEquals(2096145733, placement.get("salt").getAsInt());
        // With features on, no biome modifier folder is written at all.
        assertFalse(Files.exists(gameDir.resolve("torsarel_api_datapack/data/horror_element_mod/forge")));
    }

    @Test
    void configuredValuesAndOneStructuresSpawningReachTheDataPack() throws Exception {
        // Three pairs: turn off the laboratory, move the graveyard to desert, and widen its
        // spacing.
        start("laboratorySpawning = true", "laboratorySpawning = false",
                "graveyardBiomes = [\"plains\", \"sunflower_plains\", \"savanna\", \"windswept_savanna\", \"savanna_plateau\"]", "graveyardBiomes = [\"desert\"]",
                "graveyardSpacing = 100", "graveyardSpacing = 300");

        // Turning off one structure's spawning empties only its biomes; deathcamp keeps the
        // defaults.
        assertEquals("[]", biomes("laboratory"));
        assertEquals("[\"desert\"]", biomes("graveyard"));
        assertEquals(DEFAULT_BIOMES, biomes("deathcamp"));
        JsonObject placement = dataPackFile("worldgen/structure_set/graveyard.json").getAsJsonObject("placement");
        assertEquals(300, placement.get("spacing").getAsInt());
    }

    @Test
    void disableStructuresEmptiesEveryStructuresBiomes() throws Exception {
        start("DisableStructures = false", "DisableStructures = true");

        for (String structure : List.of("crucifiedsect", "graveyard", "voodoo_sanctum")) assertEquals("[]", biomes(structure));
    }

    @Test
    void disableFeaturesWritesFiveEmptyBiomeModifiers() throws Exception {
        start("DisableFeatures = false", "DisableFeatures = true");

        for (String name : List.of("desert_marine_head", "impaled_knight", "impaled_soldier", "scarecrow_farmer", "self_terminated_body")) {
            assertEquals("forge:none", dataPackFile("forge/biome_modifier/" + name + "_biome_modifier.json").get("type").getAsString());
        }
    }

    @Test
    void reloadingReadsTheEditedConfigAgain() throws Exception {
        start();
        // The file changes after loading, so only the reload can carry 30 into the data pack.
        edit("graveyardSeparation = 60", "graveyardSeparation = 30");

        reload();

        assertEquals(30, dataPackFile("worldgen/structure_set/graveyard.json").getAsJsonObject("placement").get("separation").getAsInt());
    }

    @Test
    void worldLoadTurnsDayResetOffOnlyWithDisableAtmosphereBlock() throws Exception {
        start("DisableAtmosphereBlock = false", "DisableAtmosphereBlock = true");
        // loadWorld sets DayReset to true before posting the load, so false here shows the mod's
        // load listener turned it off.
        assertFalse(HorrorElementModModVariables.MapVariables.get(ModStarter.loadWorld(1000, true)).DayReset);

        edit("DisableAtmosphereBlock = true", "DisableAtmosphereBlock = false");
        reload();
        // With the switch back off and reloaded, DayReset stays as loadWorld set it.
        assertTrue(HorrorElementModModVariables.MapVariables.get(ModStarter.loadWorld(1000, true)).DayReset);
    }

    @Test
    void poweredBlockWithDayResetMovesToNightStartWithAStorm() throws Exception {
        start();
        // Before the first full day; past 13000 of a later day; before 13000 of a later day.
        long[][] cases = {{5000, 13000}, {40000, 37000}, {30000, 13000}};
        for (long[] timeAndNight : cases) {
            ServerLevel level = ModStarter.loadWorld(timeAndNight[0], true);
            // False means an injected method cancelled, so the procedure's own body would not run.
            assertFalse(ModStarter.runAtmosphereBlock(level, true));
            // Worked cases: 40000 is 16000 into its day (40000 − 24000), past 13000, so the
            // expected time is that day's 13000, 37000.
            assertEquals(timeAndNight[1], level.m_8044_());
            assertTrue(level.raining && level.thundering);
            // The stub stores the four weather arguments as given, so these read back exactly what
            // the mixin passed.
            assertEquals(3600, level.weatherTime);
            assertEquals(0, level.clearTime);
        }
    }

    @Test
    void poweredBlockWithoutDayResetAndUnpoweredBlockOnlyCancel() throws Exception {
        start();
        // DayReset is false here, so powering the block cancels without moving time or weather.
        ServerLevel level = ModStarter.loadWorld(40000, false);
        assertFalse(ModStarter.runAtmosphereBlock(level, true));
        // A separate world, unpowered block: only the cancellation is checked, not its state.
        assertFalse(ModStarter.runAtmosphereBlock(ModStarter.loadWorld(40000, true), false));
        assertEquals(40000, level.m_8044_());
        assertFalse(level.raining || level.thundering);
    }
}
