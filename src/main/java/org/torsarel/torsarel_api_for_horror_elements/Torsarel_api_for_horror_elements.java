/*
 * Builds the world-generation data for fifteen structures and five decoration modifiers as JSON,
 * from config values, and hands it to torsarel_api through API.registerResourcePackData. The
 * constructor stops loading if torsarel_api is absent, then subscribes this instance to the Forge
 * bus and the config listeners to the mod bus. It also fills the translation tables, reads the
 * client language and creates the config. When the config loads, debugMode is refreshed, the
 * tables are emptied and Config.updateConfig runs. registerFiles then reads the static flags and
 * per-structure config values to emit a template pool, a structure and a structure set for each
 * structure.
 */
package org.torsarel.torsarel_api_for_horror_elements;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import en.predator.horrorelementmod.procedures.DayresetfalseProcedure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.torsarel.torsarel_api.API;
import org.torsarel.torsarel_api.LoaderCompat;
import org.slf4j.Logger;

// The value here should match an entry in the META-INF/mods.toml file
@Mod(Torsarel_api_for_horror_elements.MODID)
public class Torsarel_api_for_horror_elements {
	public static final String MODID = "torsarel_api_for_horror_elements";
	/**
	 * Namespace used for every generated data file, for the start_pool and structure ids inside
	 * them, and as the default prefix for config keys read through getValueMethod.
	 */
	public static final String originalMODID = "horror_element_mod";
	public static final String configName = "HorrorElementMod";
	/**
	 * Used only by createTemplatePoolJson; the structure and structure-set JSON are built as text
	 * blocks instead.
	 */
	private static final Gson GSON = new Gson();
	public static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Starts true, so every debug log in this class is on until onConfigLoaded replaces it with
	 * API.isDebugMode().
	 */
	public static boolean debugMode = true;
	public static final long DAY = 24000L;      // Полный 24-часовой день
	public static final long NIGHT_START = 13000L; // Примерное время начала ночи

	/**
	 * Key into translations used by getText; it stays "en_us" on a dedicated server because only
	 * the client branch in the constructor overwrites it.
	 */
	public static String language = "en_us";
	/**
	 * Maps a language code to its key-to-text table; the three tables below are put in at
	 * construction and cleared again by onConfigLoaded.
	 */
	public static final Map<String, Map<String, String>> translations = new HashMap<>();
	public static final Map<String, String> enTranslations = new HashMap<>();
	public static final Map<String, String> ruTranslations = new HashMap<>();
	public static final Map<String, String> itTranslations = new HashMap<>();

	/**
	 * When true, onWorldLoad runs DayresetfalseProcedure on every level load.
	 */
	public static boolean disableAtmosphereBlock = false;

	// spawn structures
	public static boolean spawnStructures = true;
	/**
	 * When true, registerFiles replaces five biome modifier files with a "forge:none" modifier.
	 */
	public static boolean disableFeatures = false;
	public static boolean useNewStructureType = true; // mod always using only torsarel structures.


	/**
	 * Each of these fields is the template location written into the matching structure's single
	 * pool element by createTemplatePoolJson. They are not final, so the value seen when
	 * registerFiles runs is the one written out.
	 */
	public static String crucifiedsectStructureName = "horror_element_mod:crucified_sect";
	public static String deathcampStructureName = "horror_element_mod:camp_of_death";
	public static String devastatedfarmStructureName = "horror_element_mod:farm_gone_wrong";
	public static String entitytowerStructureName = "horror_element_mod:entity_tower";
	public static String forestbodyStructureName = "horror_element_mod:log_and_axe_body";
	public static String fortified_churchStructureName = "horror_element_mod:haunted_church";
	public static String graveyardStructureName = "horror_element_mod:graveyard";
	public static String herobrine_sanctumStructureName = "horror_element_mod:herobrine_autel";
	public static String laboratoryStructureName = "horror_element_mod:laboratory";
	public static String labyrinthStructureName = "horror_element_mod:small_labyrinth";
	public static String laststandhouseStructureName = "horror_element_mod:last_stand_house";
	public static String militaryritualStructureName = "horror_element_mod:military_ritual";
	public static String psycho_houseStructureName = "horror_element_mod:horror_fabric";
	public static String villagertreeStructureName = "horror_element_mod:villager_tree";
	public static String voodoo_sanctumStructureName = "horror_element_mod:indigenous_autel";

	/**
	 * Registration order matters: the Forge bus must hold this instance before onWorldLoad can
	 * fire. The config listeners must be on the mod bus before Config.createConfig so the Loading
	 * event for this mod reaches onConfigLoaded.
	 */
	public Torsarel_api_for_horror_elements() {
		// This check runs before LoaderCompat and Config.createConfig, which depend on torsarel_api.
		// Throwing from the mod constructor stops loading with this message.
		if (!ModList.get().isLoaded("torsarel_api")) {
			throw new RuntimeException("[Torsarel API HE] mod torsarel_api is not loaded.");
		}

		// Registers the @SubscribeEvent method onWorldLoad on the game-wide bus.
		MinecraftForge.EVENT_BUS.register(this);
		// The mod bus comes from torsarel_api's LoaderCompat rather than from the loading context,
		// which is why the torsarel_api check above must come first.
		IEventBus bus = LoaderCompat.getModEventBus();
		bus.addListener(this::onConfigLoaded);
		bus.addListener(this::onConfigReLoaded);



		// COMMENTS
		enTranslations.put("description0","Config selected language: en_us.");
		// Keys description0 to description8 are the same in all three tables, so getText finds
		// each key whichever language is chosen.
		enTranslations.put("description1","Average distance between two neighboring generation attempts.");
		enTranslations.put("description2","Minimum distance between two neighboring attempts.");
		enTranslations.put("description3","Defines the list of biomes where this structure can spawn.");
		enTranslations.put("description4","Turn off all structures?");

		enTranslations.put("description5","Whether the structure will appear.");

		enTranslations.put("description6","Include undefined structures. (structures that originally had only a template or the author did not add their appearance)");
		enTranslations.put("description7","Disables the spawn of the named custom zombie for this structure.");
		enTranslations.put("description8","Turn off all features?");


		ruTranslations.put("description0","Config selected language: ru_ru.");
		ruTranslations.put("description1","Среднее расстояние между двумя соседними попытками генерации.");
		ruTranslations.put("description2","Минимальное расстояние между двумя соседними попытками.");
		ruTranslations.put("description3","Биомы в которых будут появляться эта структура.");
		ruTranslations.put("description4","Выключить все структуры?");
		ruTranslations.put("description5","Будет ли появляться структура.");
		ruTranslations.put("description6","Включить недобавленные структуры. (структуры у которых изначально была только заготовка или автор не добавил их появление)");
		ruTranslations.put("description7","Отключает спавн кастомного зомби с именем для этой структуры.");
		ruTranslations.put("description8","Выключить все декорации?");

		itTranslations.put("description0","Config selected language: it_it.");
		itTranslations.put("description1","Distanza media tra due tentativi di generazione ravvicinati.");
		itTranslations.put("description2","Distanza minima tra due tentativi di generazione ravvicinati.");
		itTranslations.put("description3","Definisce la lista di biomi dove puo generarsi questa struttura.");
		itTranslations.put("description4","Rimuovere ogni struttura?");
		itTranslations.put("description5","Definisce se la struttura apparirà.");
		itTranslations.put("description6","Includere strutture indefinite (Strutture che originalmente erano solo template o che lo sviluppatore non ne ha aggiunto l'apparizione)");
		itTranslations.put("description7","Disattiva lo spawn dello zombie personalizzato con nome per questa struttura.");
		itTranslations.put("description8","Turn off all features?");



		// Language codes here must match the form of the client language setting, e.g. "ru_ru", or
		// getText falls back to the English table.
		translations.put("en_us", enTranslations);
		translations.put("ru_ru", ruTranslations);
		translations.put("it_it", itTranslations);

		// Only a client has a Minecraft instance to read the language from; calling this on a
		// dedicated server would fail, so the server keeps the default.
		if(FMLEnvironment.dist == Dist.CLIENT){
			language = Minecraft.m_91087_().f_91066_.f_92075_;
		}
		// Comes last, after the translation tables and language are set.
		Config.createConfig();

		LOGGER.info("[Torsarel API HE] Mod is loaded");
	}






	/**
	 * Runs for every config loading event on the mod bus, so the MODID check limits the work to
	 * this mod's own config.
	 */
	public void onConfigLoaded(final ModConfigEvent.Loading evt) {
		if (evt.getConfig().getModId().equals(MODID)) {
			// Empties every table, so from here on getText finds no entries and returns each key
			// unchanged. For example, getText("description1") then yields "description1".
			translations.clear();
			enTranslations.clear();
			ruTranslations.clear();
			itTranslations.clear();
			// Read before updateConfig so any debug output during the update already follows the
			// configured mode.
			debugMode = API.isDebugMode();
			Config.updateConfig();

			if(debugMode){
				LOGGER.info("[Torsarel API HE] debug mode enabled.");
				LOGGER.info("[Torsarel API HE] Data: spawnStructures: {}, language:{}, new structure type: {}, disableAtmosphereBlock: {}", spawnStructures, language, useNewStructureType, disableAtmosphereBlock);
			}
		}

	}

	/**
	 * Unlike onConfigLoaded, there is no mod id check here, so any mod's config reload triggers
	 * Config.updateConfig.
	 */
	public void onConfigReLoaded(final ModConfigEvent.Reloading evt) {
		Config.updateConfig();
	}

	/**
	 * Each block follows the same three steps, and all three files share one name. First comes the
	 * template pool pointing at the structure-name field. Next comes the structure, whose biome
	 * list is empty unless spawning is allowed both globally and for that structure. Last comes
	 * the structure set, with spacing and separation from config plus a fixed salt. An empty biome
	 * list keeps the structure registered but leaves it nowhere to generate.
	 */
	public static void registerFiles(){
		// register template pools, structures and structure sets.
		{
			// The pool id "horror_element_mod:crucifiedsect" built here is the same one
			// createStructureJson writes as start_pool, so the two names must stay equal.
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"crucifiedsect.json", createTemplatePoolJson("crucifiedsect", crucifiedsectStructureName));
			List<String> biomes = List.of();
			// The && short-circuits, so when spawnStructures is false the per-structure Spawning
			// key is never read. The value read must unbox to a boolean.
			if(spawnStructures && (boolean) getValueMethod("crucifiedsectSpawning")){
				// The config value is cast unchecked to a list of biome strings and passed
				// straight to createStructureJson.
				biomes = (List<String>) getValueMethod("crucifiedsectBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "crucifiedsect.json", createStructureJson("crucifiedsect", biomes));
			// The salt is fixed per structure; different salts keep the structures from picking
			// the same grid positions when their spacing is equal.
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "crucifiedsect.json", createStructureSetJson("crucifiedsect", "crucifiedsect", 1309861860));
		}
		{
			// Same pattern as above; only the name, the structure-name field and the salt differ
			// from block to block.
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"deathcamp.json", createTemplatePoolJson("deathcamp", deathcampStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("deathcampSpawning")){
				biomes = (List<String>) getValueMethod("deathcampBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "deathcamp.json", createStructureJson("deathcamp", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "deathcamp.json", createStructureSetJson("deathcamp", "deathcamp", 1792653852));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"devastatedfarm.json", createTemplatePoolJson("devastatedfarm", devastatedfarmStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("devastatedfarmSpawning")){
				biomes = (List<String>) getValueMethod("devastatedfarmBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "devastatedfarm.json", createStructureJson("devastatedfarm", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "devastatedfarm.json", createStructureSetJson("devastatedfarm", "devastatedfarm", 189864551));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"entitytower.json", createTemplatePoolJson("entitytower", entitytowerStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("entitytowerSpawning")){
				biomes = (List<String>) getValueMethod("entitytowerBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "entitytower.json", createStructureJson("entitytower", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "entitytower.json", createStructureSetJson("entitytower", "entitytower", 1149116844));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"forestbody.json", createTemplatePoolJson("forestbody", forestbodyStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("forestbodySpawning")){
				biomes = (List<String>) getValueMethod("forestbodyBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "forestbody.json", createStructureJson("forestbody", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "forestbody.json", createStructureSetJson("forestbody", "forestbody", 2132945680));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"fortified_church.json", createTemplatePoolJson("fortified_church", fortified_churchStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("fortified_churchSpawning")){
				biomes = (List<String>) getValueMethod("fortified_churchBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "fortified_church.json", createStructureJson("fortified_church", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "fortified_church.json", createStructureSetJson("fortified_church", "fortified_church", 674604989));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"graveyard.json", createTemplatePoolJson("graveyard", graveyardStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("graveyardSpawning")){
				biomes = (List<String>) getValueMethod("graveyardBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "graveyard.json", createStructureJson("graveyard", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "graveyard.json", createStructureSetJson("graveyard", "graveyard", 2096145733));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"herobrine_sanctum.json", createTemplatePoolJson("herobrine_sanctum", herobrine_sanctumStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("herobrine_sanctumSpawning")){
				biomes = (List<String>) getValueMethod("herobrine_sanctumBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "herobrine_sanctum.json", createStructureJson("herobrine_sanctum", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "herobrine_sanctum.json", createStructureSetJson("herobrine_sanctum", "herobrine_sanctum", 594372582));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"laboratory.json", createTemplatePoolJson("laboratory", laboratoryStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("laboratorySpawning")){
				biomes = (List<String>) getValueMethod("laboratoryBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "laboratory.json", createStructureJson("laboratory", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "laboratory.json", createStructureSetJson("laboratory", "laboratory", 1943062961));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"labyrinth.json", createTemplatePoolJson("labyrinth", labyrinthStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("labyrinthSpawning")){
				biomes = (List<String>) getValueMethod("labyrinthBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "labyrinth.json", createStructureJson("labyrinth", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "labyrinth.json", createStructureSetJson("labyrinth", "labyrinth", 1077119346));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"laststandhouse.json", createTemplatePoolJson("laststandhouse", laststandhouseStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("laststandhouseSpawning")){
				biomes = (List<String>) getValueMethod("laststandhouseBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "laststandhouse.json", createStructureJson("laststandhouse", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "laststandhouse.json", createStructureSetJson("laststandhouse", "laststandhouse", 406111133));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"militaryritual.json", createTemplatePoolJson("militaryritual", militaryritualStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("militaryritualSpawning")){
				biomes = (List<String>) getValueMethod("militaryritualBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "militaryritual.json", createStructureJson("militaryritual", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "militaryritual.json", createStructureSetJson("militaryritual", "militaryritual", 1544959742));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"psycho_house.json", createTemplatePoolJson("psycho_house", psycho_houseStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("psycho_houseSpawning")){
				biomes = (List<String>) getValueMethod("psycho_houseBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "psycho_house.json", createStructureJson("psycho_house", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "psycho_house.json", createStructureSetJson("psycho_house", "psycho_house", 1196528117));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"villagertree.json", createTemplatePoolJson("villagertree", villagertreeStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("villagertreeSpawning")){
				biomes = (List<String>) getValueMethod("villagertreeBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "villagertree.json", createStructureJson("villagertree", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "villagertree.json", createStructureSetJson("villagertree", "villagertree", 864383851));
		}
		{
			API.registerResourcePackData(originalMODID,LoaderCompat.templatePoolsPaths,"voodoo_sanctum.json", createTemplatePoolJson("voodoo_sanctum", voodoo_sanctumStructureName));
			List<String> biomes = List.of();
			if(spawnStructures && (boolean) getValueMethod("voodoo_sanctumSpawning")){
				biomes = (List<String>) getValueMethod("voodoo_sanctumBiomes");
			}
			API.registerResourcePackData(originalMODID, LoaderCompat.structuresPaths, "voodoo_sanctum.json", createStructureJson("voodoo_sanctum", biomes));
			API.registerResourcePackData(originalMODID, LoaderCompat.structureSetsPaths, "voodoo_sanctum.json", createStructureSetJson("voodoo_sanctum", "voodoo_sanctum", 826853847));
		}

		// The five modifiers are registered only when disableFeatures is true; otherwise nothing
		// is written and the existing files stay in effect.
		if (disableFeatures){
			// A biome modifier of type "forge:none" applies no change, so registering it under an
			// existing file name leaves that decoration unplaced.
			String featureData = """
					{
					    "type": "forge:none"
					}
					""";
			API.registerResourcePackData(originalMODID,"forge/biome_modifier","desert_marine_head_biome_modifier.json",featureData);
			API.registerResourcePackData(originalMODID,"forge/biome_modifier","impaled_knight_biome_modifier.json",featureData);
			API.registerResourcePackData(originalMODID,"forge/biome_modifier","impaled_soldier_biome_modifier.json",featureData);
			API.registerResourcePackData(originalMODID,"forge/biome_modifier","scarecrow_farmer_biome_modifier.json",featureData);
			API.registerResourcePackData(originalMODID,"forge/biome_modifier","self_terminated_body_biome_modifier.json",featureData);

		}
	}


	/**
	 * Builds the structure JSON as text, so the pieces must join into valid JSON. The first block
	 * ends at "biomes":, then the biome text follows, and the second block begins with the comma
	 * that closes that entry. For example, nameLocation "graveyard" gives start_pool
	 * "horror_element_mod:graveyard".
	 */
	public static String createStructureJson(String nameLocation, List<String> biomes){
		// Must return a complete JSON value, such as an array, because it is pasted in without
		// quotes or brackets.
		String biomesJson = API.getBiomesAsLine(biomes);
		String data = """
				{
				  "type": "torsarel_api:torsarel_structures_extra",
				  "start_pool": "%s:%s",
				  "size": 1,
				  "max_distance_from_center": 116,
				  "step": "surface_structures",
				  "terrain_adaptation": "beard_thin",
				  "start_height": {
				    "absolute": 0
				  },
				  "project_start_to_heightmap": "WORLD_SURFACE_WG",
				  "biomes":
				""".formatted(originalMODID, nameLocation) + biomesJson +
		"""
				  ,
				  "use_expansion_hack": false,
				  "spawn_overrides": {
				              "monster": {
				                "bounding_box": "full",
				                "spawns": [
				                  {
				                    "type": "minecraft:zombie",
				                    "weight": 1,
				                    "minCount": 1,
				                    "maxCount": 4
				                  }
				                ]
				              }
				            }
				}
				""";

		// Logs the mod id rather than nameLocation, so the entries can be told apart only by the
		// JSON they print.
		if (debugMode) {
			LOGGER.info("[Torsarel API HE] createStructure for {} returns: {}", MODID, data);
		}
		return data;
	}

	/**
	 * configName picks the config keys, and nameLocation picks the structure id. For "laboratory",
	 * spacing is read from "horror_element_mod:laboratorySpacing" and separation from
	 * "horror_element_mod:laboratorySeparation". %s writes their text form straight into the JSON,
	 * so each value must print as a plain number.
	 */
	public static String createStructureSetJson(String nameLocation, String configName, int salt){
		String data = """
		{
		  "structures": [
		    {
		      "structure": "%s:%s",
		      "weight": 1
		    }
		  ],
		  "placement": {
		    "type": "torsarel_api:berezkas_structure_placement",
		    "spacing": %s,
		    "separation": %s,
		    "salt": %s
		  }
		}
		""".formatted(originalMODID, nameLocation,  getValueMethod(String.format("%sSpacing",configName)), getValueMethod(String.format("%sSeparation",configName)) , salt) ;
		if (debugMode) LOGGER.info("[Torsarel API HE] createStructureSet for {} returns: {} [config: {} ]", MODID,data, String.format("%sSeparation",configName));
		return data;
	}

	/**
	 * Produces a pool named "horror_element_mod:<name>" holding one element. The fallback
	 * "minecraft:empty" means nothing is placed when the pool cannot supply a piece.
	 */
	public static String createTemplatePoolJson(String name, String structureName) {
		JsonObject root = new JsonObject();
		root.addProperty("name", String.format("%s:%s", originalMODID, name));
		root.addProperty("fallback", "minecraft:empty");

		JsonArray elements = new JsonArray();
		JsonObject element = createElement(structureName);
		elements.add(element);

		root.add("elements", elements);
		return GSON.toJson(root);
	}



	/**
	 * Two fallbacks apply: an unknown language uses the English table, and a key missing from the
	 * chosen table is returned as is. With language "de_de" and key "description4", the result is
	 * "Turn off all structures?". After onConfigLoaded has emptied the tables, the result is
	 * "description4".
	 */
	public static String getText(String key) {
		// getting selected language translations
		Map<String, String> selectedTranslations = translations.getOrDefault(language, enTranslations);

		// trying getting translates
		return selectedTranslations.getOrDefault(key, key);
	}

	/**
	 * Prefixes with originalMODID, so getValueMethod("graveyardSpacing") asks API.getValue for
	 * "horror_element_mod:graveyardSpacing".
	 */
	public static Object getValueMethod(String varName){
		return getValueMethod(varName,originalMODID);
	}

	/**
	 * Returns whatever API.getValue gives back as an Object; callers cast it to the type they
	 * expect.
	 */
	public static Object getValueMethod(String varName, String modID){
		return API.getValue(modID + ":" + varName);
	}

	/**
	 * Builds a pool element that places the template at location whole, with rigid projection, so
	 * it is not bent to the terrain.
	 */
	public static JsonObject createElement(String location) {
		JsonObject element = new JsonObject();
		// With only one element in the pool, this weight has no effect on which piece is chosen;
		// it matters only relative to other elements.
		element.addProperty("weight", 100);

		JsonObject elementDetails = new JsonObject();
		elementDetails.addProperty("element_type", "minecraft:single_pool_element");
		elementDetails.addProperty("location", location);
		elementDetails.addProperty("projection", "rigid");

		JsonArray blocks = new JsonArray();
		JsonObject structureBlock = new JsonObject();
		structureBlock.addProperty("Name", "minecraft:structure_block");
		blocks.add(structureBlock);

		JsonArray processorArray = new JsonArray();
		JsonObject processor = new JsonObject();
		// The block_ignore processor drops structure blocks from the template, so none appear in
		// the placed structure.
		processor.addProperty("processor_type", "minecraft:block_ignore");
		processor.add("blocks", blocks);
		processorArray.add(processor);

		JsonObject processors = new JsonObject();
		processors.add("processors", processorArray);

		elementDetails.add("processors", processors);
		element.add("element", elementDetails);

		return element;
	}

	/**
	 * Fires on every level load, on both sides and for each dimension, so the procedure runs once
	 * for each level that loads.
	 */
	@SubscribeEvent
	public void onWorldLoad(LevelEvent.Load event) {
		// The logged value is the negation of disableAtmosphereBlock, so "true" means the
		// atmosphere block is still enabled.
		if(debugMode) LOGGER.info("[Torsarel API HE] OnWorldLoad event called. (atmosphere block: {})", !disableAtmosphereBlock);
		if (disableAtmosphereBlock){
			// event.getLevel() hands over the level that just loaded.
			DayresetfalseProcedure.execute(event.getLevel());
		}
	}
}
