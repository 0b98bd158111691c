/*
 * Registers this mod's configuration with the shared API and then reads three global switches back
 * into static state. createConfig fills an ordered map from key to ConfigParam: three global
 * Boolean switches, then one block of entries per structure. It passes that map, with the mod id
 * and config name from the main class, to API.createConfig. updateConfig reads DisableStructures,
 * DisableFeatures and DisableAtmosphereBlock through getValueMethod, stores them in static fields
 * of Torsarel_api_for_horror_elements and then calls registerFiles. The two methods are tied
 * together only by those key strings.
 */
package org.torsarel.torsarel_api_for_horror_elements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.events.Comment;

import net.minecraftforge.fml.ModList;

import org.torsarel.torsarel_api.API;
import org.torsarel.torsarel_api.data.ConfigParam;

/**
 * Declares every option this mod exposes and copies the top-level switches back into static fields
 * of Torsarel_api_for_horror_elements. Key strings here are the lookup names used later, so a key
 * renamed in createConfig must be renamed in updateConfig too.
 */
public class Config {

    /**
     * Builds all entries and hands them to API.createConfig in one call. Each of the fifteen
     * structures gets the same block of five keys: a header, Spawning, Spacing, Separation and
     * Biomes.
     */
    public static void createConfig() {
        // LinkedHashMap keeps insertion order, so anything that iterates the map sees the global
        // switches first and then each header directly before its Spawning, Spacing, Separation
        // and Biomes keys. A plain HashMap would lose that grouping.
        Map<String, ConfigParam> configParams = new LinkedHashMap<>();
        // The default is the result of ModList.get().isLoaded for the checked mod id, evaluated
        // each time this method runs. It is true when that mod is present, so structures start
        // disabled alongside it, and false otherwise. updateConfig later inverts this value into
        // spawnStructures.
        configParams.put("DisableStructures", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description4"), ModList.get().isLoaded("lostcities"), null, null));
        // This is the only global switch whose description is a literal string instead of a
        // getText key. Its default is a fixed false, so the block stays enabled unless a user sets
        // the option to true.
        configParams.put("DisableAtmosphereBlock", new ConfigParam(Boolean.class, "option for those who'd want to deactivate the atmosphere block.", false, null, null));
        // It uses the same default rule as DisableStructures, so with the checked mod loaded,
        // structures and features both start disabled. updateConfig copies it into disableFeatures
        // without negation.
        configParams.put("DisableFeatures", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description8"), ModList.get().isLoaded("lostcities"), null, null));

        // This header entry uses Comment.class as its type tag and a dashed banner as its text,
        // and passes null for the default and both trailing arguments, so it carries no value of
        // its own. Each of the fifteen blocks opens with such a header, keyed by structure name
        // plus Comment.
        configParams.put("crucifiedsectComment", new ConfigParam(Comment.class, "--------------------------------------------crucifiedsect Settings--------------------------------------------", null, null, null));
        // This is the per-structure on/off entry, with a default of true. All fifteen Spawning
        // entries reuse the description5 text, so they differ only by key prefix.
        configParams.put("crucifiedsectSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        // Integer entries are the only ones that pass non-null trailing arguments, 0 and 4096
        // here. The default of 100 lies inside that pair.
        configParams.put("crucifiedsectSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        // The default of 60 stays below this block's Spacing default of 100, and both use the same
        // 0 and 4096 pair. Those bounds are given per entry and do not relate the two keys: a
        // Separation of 200 with a Spacing of 100 still falls inside 0 to 4096 for each.
        configParams.put("crucifiedsectSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        // List.of builds an immutable default of five biome names with no namespace prefix. Every
        // block calls List.of separately with the same five names, so editing one block's default
        // list leaves the others unchanged.
        configParams.put("crucifiedsectBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("deathcampComment", new ConfigParam(Comment.class, "--------------------------------------------deathcamp Settings--------------------------------------------", null, null, null));
        configParams.put("deathcampSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("deathcampSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("deathcampSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("deathcampBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("devastatedfarmComment", new ConfigParam(Comment.class, "--------------------------------------------devastatedfarm Settings--------------------------------------------", null, null, null));
        configParams.put("devastatedfarmSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("devastatedfarmSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("devastatedfarmSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("devastatedfarmBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("entitytowerComment", new ConfigParam(Comment.class, "--------------------------------------------entitytower Settings--------------------------------------------", null, null, null));
        configParams.put("entitytowerSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("entitytowerSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("entitytowerSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("entitytowerBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("forestbodyComment", new ConfigParam(Comment.class, "--------------------------------------------forestbody Settings--------------------------------------------", null, null, null));
        configParams.put("forestbodySpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("forestbodySpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("forestbodySeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("forestbodyBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        // The underscore stays in every key of this block, giving fortified_churchSpawning,
        // fortified_churchSpacing and so on. Any lookup must use exactly that spelling, since the
        // key is the structure name followed directly by the suffix.
        configParams.put("fortified_churchComment", new ConfigParam(Comment.class, "--------------------------------------------fortified_church Settings--------------------------------------------", null, null, null));
        configParams.put("fortified_churchSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("fortified_churchSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("fortified_churchSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("fortified_churchBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("graveyardComment", new ConfigParam(Comment.class, "--------------------------------------------graveyard Settings--------------------------------------------", null, null, null));
        configParams.put("graveyardSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("graveyardSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("graveyardSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("graveyardBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("herobrine_sanctumComment", new ConfigParam(Comment.class, "--------------------------------------------herobrine_sanctum Settings--------------------------------------------", null, null, null));
        configParams.put("herobrine_sanctumSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("herobrine_sanctumSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("herobrine_sanctumSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("herobrine_sanctumBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("laboratoryComment", new ConfigParam(Comment.class, "--------------------------------------------laboratory Settings--------------------------------------------", null, null, null));
        configParams.put("laboratorySpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("laboratorySpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("laboratorySeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("laboratoryBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        // Blocks are inserted in alphabetical order of structure name, from crucifiedsect to
        // voodoo_sanctum. Because of that, laboratory comes before labyrinth and laststandhouse
        // follows both.
        configParams.put("labyrinthComment", new ConfigParam(Comment.class, "--------------------------------------------labyrinth Settings--------------------------------------------", null, null, null));
        configParams.put("labyrinthSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("labyrinthSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("labyrinthSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("labyrinthBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("laststandhouseComment", new ConfigParam(Comment.class, "--------------------------------------------laststandhouse Settings--------------------------------------------", null, null, null));
        configParams.put("laststandhouseSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("laststandhouseSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("laststandhouseSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("laststandhouseBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("militaryritualComment", new ConfigParam(Comment.class, "--------------------------------------------militaryritual Settings--------------------------------------------", null, null, null));
        configParams.put("militaryritualSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("militaryritualSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("militaryritualSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("militaryritualBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("psycho_houseComment", new ConfigParam(Comment.class, "--------------------------------------------psycho_house Settings--------------------------------------------", null, null, null));
        configParams.put("psycho_houseSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("psycho_houseSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("psycho_houseSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("psycho_houseBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("villagertreeComment", new ConfigParam(Comment.class, "--------------------------------------------villagertree Settings--------------------------------------------", null, null, null));
        configParams.put("villagertreeSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("villagertreeSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("villagertreeSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        configParams.put("villagertreeBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));
        configParams.put("voodoo_sanctumComment", new ConfigParam(Comment.class, "--------------------------------------------voodoo_sanctum Settings--------------------------------------------", null, null, null));
        configParams.put("voodoo_sanctumSpawning", new ConfigParam(Boolean.class, Torsarel_api_for_horror_elements.getText("description5"), true, null, null));
        configParams.put("voodoo_sanctumSpacing", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description1"), 100, 0, 4096));
        configParams.put("voodoo_sanctumSeparation", new ConfigParam(Integer.class, Torsarel_api_for_horror_elements.getText("description2"), 60, 0, 4096));
        // This is the last of 75 structure entries, fifteen blocks of five. Together with the
        // three global switches, the map holds 78 distinct keys when it is handed to the API.
        configParams.put("voodoo_sanctumBiomes", new ConfigParam(List.class, Torsarel_api_for_horror_elements.getText("description3"), List.of("plains", "sunflower_plains", "savanna", "windswept_savanna", "savanna_plateau"), null, null));

        // A single call hands over the whole map along with originalMODID and configName from the
        // main class. Nothing is added to configParams after this point in the method.
        API.createConfig(
                Torsarel_api_for_horror_elements.originalMODID,
                Torsarel_api_for_horror_elements.configName,
                configParams
        );
    }

    /**
     * Reads only the three global switches and none of the per-structure keys, then triggers
     * registerFiles. The key strings here must match the ones put into the map by createConfig, or
     * the lookups refer to entries that were never declared.
     */
    public static void updateConfig() {
        // The value is inverted because the field holds the positive sense. For example,
        // DisableStructures set to true gives spawnStructures false, and the default of false
        // gives true.
        Torsarel_api_for_horror_elements.spawnStructures = !((boolean) Torsarel_api_for_horror_elements.getValueMethod
                ("DisableStructures"));
        // The value is stored as read, unlike spawnStructures above, so the field keeps the
        // disable sense. True here means features are switched off.
        Torsarel_api_for_horror_elements.disableFeatures = (boolean) Torsarel_api_for_horror_elements.getValueMethod
                ("DisableFeatures");
        // The value is copied unchanged into disableAtmosphereBlock. With the fixed default of
        // false declared in createConfig, the field stays false unless the user edits the option.
        Torsarel_api_for_horror_elements.disableAtmosphereBlock = (boolean) Torsarel_api_for_horror_elements.getValueMethod
                ("DisableAtmosphereBlock");
        // This runs last, after all three fields hold the values just read. Anything registerFiles
        // takes from those fields therefore sees this update rather than the previous one.
        Torsarel_api_for_horror_elements.registerFiles();
    }
}
