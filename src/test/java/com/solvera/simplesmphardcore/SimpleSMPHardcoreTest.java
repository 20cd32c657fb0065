/*
 * Each test runs typed lines on a fresh server built from target/classes in a temporary folder,
 * captures all it prints to standard output and checks those lines or the config.yml the plug-in
 * writes. start and stop wrap every test and swap System.out for a buffer, so run only sees output
 * between them. run clears the buffer first, so each call returns only the output of its own
 * lines. restart and the stop/start pairs inside a test check what survives through config.yml and
 * usercache.properties, which stay in the same temporary folder.
 */
package com.solvera.simplesmphardcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the built plug-in on the stand-in server: typed lines, as a user types them. Each test
 * starts its own server, whose class loader gives the plug-in fresh static state.
 */
class SimpleSMPHardcoreTest {

	/**
	 * JUnit gives each test a new folder, and a restart within one test reuses it, so saved bans
	 * and player names carry over.
	 */
	@TempDir
	File dir;
	private Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so stop can restore the real output; otherwise later output would keep going into this
	 * test's buffer.
	 */
	private final PrintStream stdout = System.out;

	@BeforeEach
	void start() {
		// Auto-flush makes each printed line reach the buffer before run reads it.
		System.setOut(new PrintStream(out, true));
		// target/classes must hold the compiled plug-in and its plugin.yml, and it is the server's
		// only plug-in source.
		server = new Server(dir, new File("target/classes"));
		server.start();
	}

	@AfterEach
	void stop() {
		server.stop();
		System.setOut(stdout);
	}

	/** Runs the lines on the server and returns what it printed. */
	private String run(String... lines) {
		// Without the reset, the returned text would also hold the output of earlier calls.
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	/**
	 * start sets System.out to the buffer again after stop restored it, and the server built there
	 * has no players online.
	 */
	private void restart() {
		server.stop();
		start();
	}

	private FileConfiguration saved() throws IOException {
		// The data folder is plugins/ plus the name in plugin.yml, so this path holds only while
		// that name is SimpleSMPHardcore.
		try (InputStream in = new FileInputStream(new File(dir, "plugins/SimpleSMPHardcore/config.yml"))) {
			return new FileConfiguration(in);
		}
	}

	@Test
	void enableWritesConfigAndLoadsWorldsAndBans() throws IOException {
		// The file must already exist and name world as the default before any command is run.
		assertEquals("world", saved().getString("hc.default-world"));
		run("join Steve", "hcban enable world_nether", "hcban ban Steve world", "reload");
		String printed = run("hcban info Steve", "tp Steve world_nether");
		assertTrue(printed.contains("[*] world\n"), printed);
		assertTrue(printed.contains("You are entering a hardcore world."), printed);
		server.stop();
		// Replaces the file with a world list naming a world the server lacks; a ban and stop must
		// still save one player.
		Files.writeString(new File(dir, "plugins/SimpleSMPHardcore/config.yml").toPath(), "hc:\n  worlds: [gone]\n");
		start();
		run("join Steve", "hcban ban Steve world", "stop");
		assertEquals(1, saved().getInt("hc.players.total"));
	}

	@Test
	void disableSavesTrueWorldsBansAndDefault() throws IOException {
		// The end is enabled then disabled, so only the nether stays saved; Steve stands at z -3
		// when setting the default, which gives default-z -3.
		run("join Steve", "op Steve", "hcban enable world_nether", "hcban enable world_the_end", "hcban disable world_the_end",
				"hcban ban Steve world", "tp Steve world_the_end 5 70 -3", "as Steve hcban default", "stop");
		FileConfiguration config = saved();
		assertEquals(List.of("world_nether"), config.getStringList("hc.worlds"));
		assertEquals(1, config.getInt("hc.players.total"));
		assertEquals("Steve", config.getString("hc.players.0.name"));
		assertEquals(List.of("world"), config.getStringList("hc.players.0.banned-from"));
		assertEquals("world_the_end", config.getString("hc.default-world"));
		assertEquals(-3, config.getInt("hc.default-z"));
	}

	@Test
	void helpListsSubcommandsInOrder() {
		List<String> lines = run("/hcban").lines().toList();
		assertEquals("[HARDCORE] Available Commands:", lines.get(0));
		assertEquals("/hcban ban <player> <world> - Manually ban from a world", lines.get(1));
		// The order is the one fixed here, not alphabetical: disable comes before default.
		String[] names = {"ban", "disable", "default", "enable", "info", "list", "reset", "unban"};
		// Eight subcommands plus the header line make nine lines.
		assertEquals(names.length + 1, lines.size());
		for (int i = 0; i < names.length; i++) {
			assertTrue(lines.get(i + 1).startsWith("/hcban " + names[i] + " "), lines.get(i + 1));
		}
	}

	@Test
	void unknownSubcommand() {
		assertEquals("[HARDCORE] Couldn't find specified command.\n", run("hcban foo"));
	}

	@Test
	void banAddsWorldOnceOnly() {
		run("join Steve");
		assertTrue(run("hcban ban Steve world_nether").contains("Banned player \"Steve\" from world \"world_nether\"."));
		// Lower-case steve still finds Steve, since the server matches player names ignoring case,
		// so the world must not be added twice.
		assertTrue(run("hcban ban steve world_nether").contains("Player \"Steve\" is already banned from world \"world_nether\"."));
		assertEquals("[HARDCORE] Steve\nCurrently banned from:\n[*] world_nether\n", run("hcban info Steve"));
	}

	@Test
	void unbanRemovesWorld() {
		run("join Steve", "hcban ban Steve world", "hcban ban Steve world_nether");
		assertTrue(run("hcban unban Steve world").contains("You have unbanned \"Steve\" from world \"world\"."));
		assertEquals("[HARDCORE] Steve\nCurrently banned from:\n[*] world_nether\n", run("hcban info Steve"));
		run("hcban unban Steve world_nether");
		assertTrue(run("hcban info Steve").endsWith("Currently banned from:\nnull\n"));
	}

	@Test
	void enableWorldMakesDeathsBan() {
		assertTrue(run("hcban enable world_nether").contains("You have enabled hardcore mode for world \"world_nether\""));
		run("join Steve", "tp Steve world_nether", "kill Steve");
		assertTrue(run("hcban info Steve").contains("[*] world_nether"));
	}

	@Test
	void disableWorldStopsDeathBansRespawnsAndWarnings() {
		run("join Steve", "op Steve", "tp Steve world_the_end 1 80 2", "as Steve hcban default", "hcban enable world_nether");
		assertTrue(run("hcban disable world_nether").contains("You have disabled hardcore mode for world \"world_nether\""));
		run("join Alex");
		// Steve's default of world_the_end 1, 80, 2 is not used, because the nether is no longer
		// hardcore; the server's own respawn at world 0, 64, 0 stands.
		assertEquals("Alex is in world_nether 0, 64, 0.\nAlex died and respawned in world 0, 64, 0.\n", run("tp Alex world_nether", "kill Alex"));
		assertTrue(run("hcban info Alex").contains("Player has not been banned."));
	}

	@Test
	void defaultLocationTakesBlockPositionForRespawnsAtOnce() {
		run("join Steve", "op Steve", "tp Steve world_the_end 10.7 70 -5.2");
		// Block coordinates are floored, so 10.7 gives 10 and -5.2 gives -6, not -5.
		assertEquals("[Steve] [HARDCORE] Default location set to world_the_end, 10, 70, -6.\n", run("as Steve /hcban default"));
		run("hcban enable world_nether", "join Alex", "tp Alex world_nether");
		assertTrue(run("kill Alex").endsWith("Alex died and respawned in world_the_end 10, 70, -6.\n"));
	}

	@Test
	void infoListsBannedWorlds() {
		run("join Steve", "hcban ban Steve world", "hcban ban Steve world_the_end");
		assertEquals("[HARDCORE] Steve\nCurrently banned from:\n[*] world\n[*] world_the_end\n", run("hcban info steve"));
		assertEquals("[HARDCORE] Player has not been banned.\n", run("hcban info Nobody"));
	}

	@Test
	void listShowsTenAPageFromPageZero() {
		assertEquals("[HARDCORE] Banned players:\nnull\n", run("hcban list"));
		for (int i = 0; i < 12; i++) {
			run("join P" + i, "hcban ban P" + i + " world");
		}
		// Twelve bans; ten "[*]" markers split the text into eleven parts, hence the minus one.
		// Pages start at zero, so page 1 holds the last two and page 2 only the header.
		assertEquals(10, run("hcban list").split("\\[\\*]").length - 1);
		assertEquals(2, run("hcban list 1").split("\\[\\*]").length - 1);
		assertEquals("[HARDCORE] Banned players:\n", run("hcban list 2"));
		// A page that is not a number gives the general error, not a usage message.
		assertEquals("[HARDCORE] An error has occurred.\n", run("hcban list one"));
	}

	@Test
	void resetClearsAllBans() {
		run("join Steve", "join Alex", "hcban ban Steve world", "hcban ban Alex world");
		assertTrue(run("hcban reset").contains("Bans have been reset."));
		assertEquals("[HARDCORE] Banned players:\nnull\n", run("hcban list"));
	}

	@Test
	void deathInHardcoreWorldBansUnlessBypassed() {
		run("hcban enable world_nether", "join Steve", "tp Steve world_nether");
		assertTrue(run("kill Steve").contains("[Steve] [HARDCORE] You have died in a hardcore world."));
		assertTrue(run("hcban info Steve").contains("[*] world_nether"));
		run("join Alex", "op Alex", "tp Alex world_nether");
		// Alex is op, so the death is forgiven and no ban is recorded.
		assertTrue(run("kill Alex").contains("[Alex] [HARDCORE] Your death has been forgiven."));
		assertTrue(run("hcban info Alex").contains("Player has not been banned."));
	}

	@Test
	void respawnAfterHardcoreDeathGoesToSavedDefault() {
		// The reload comes between setting the default and the death, so the respawn point must be
		// read back from config.
		run("join Alex", "op Alex", "tp Alex world_the_end 1 80 2", "as Alex hcban default", "hcban enable world_nether", "reload");
		run("join Steve", "tp Steve world_nether");
		assertTrue(run("kill Steve").endsWith("Steve died and respawned in world_the_end 1, 80, 2.\n"));
	}

	@Test
	void teleportGuardKeepsBannedPlayerOutAndWarnsOthers() {
		run("hcban enable world_nether", "join Steve", "join Alex", "hcban ban Steve world_nether");
		// The banned teleport is turned back, so Steve stays where he was, at world 0, 64, 0.
		assertEquals("[Steve] [HARDCORE] You are banned from this world.\nSteve is in world 0, 64, 0.\n", run("tp Steve world_nether"));
		assertEquals("[Alex] [HARDCORE] You are entering a hardcore world. Death will result in banishment until next reset.\n"
				+ "Alex is in world_nether 0, 64, 0.\n", run("tp Alex world_nether"));
	}

	@Test
	void subcommandsRefusePlayersWithoutPermission() {
		run("join Steve");
		String printed = run("as Steve hcban ban Steve world", "as Steve hcban unban Steve world", "as Steve hcban enable world",
				"as Steve hcban disable world", "as Steve hcban default", "as Steve hcban info Steve", "as Steve hcban reset");
		// Steve is not op, so each of the seven subcommands must refuse him once.
		assertEquals(7, printed.split("Insufficient permissions.").length - 1, printed);
	}

	@Test
	void subcommandsRefuseMissingArguments() {
		assertEquals(List.of("[HARDCORE] Not enough arguments.", "[HARDCORE] Not enough arguments specified.",
				"[HARDCORE] No world was specified.", "[HARDCORE] No world was specified.",
				"[HARDCORE] Not enough arguments were specified"),
				run("hcban ban Steve", "hcban unban Steve", "hcban enable", "hcban disable", "hcban info").lines().toList());
	}

	@Test
	void subcommandsRefuseUnknownWorldsAndPlayers() {
		run("join Steve");
		assertEquals(List.of("[HARDCORE] World \"nowhere\" does not exist!", "[HARDCORE] World \"nowhere\" does not exist!",
				"[HARDCORE] Player \"Nobody\" does not exist.", "[HARDCORE] World \"nowhere\" does not exist.",
				"[HARDCORE] Player \"Nobody\" does not exist."),
				run("hcban enable nowhere", "hcban disable nowhere", "hcban ban Nobody world", "hcban unban Steve nowhere",
						"hcban unban Nobody world").lines().toList());
	}

	@Test
	void subcommandsRefuseStateThatIsAlreadySo() {
		run("join Steve", "hcban enable world_nether");
		assertEquals(List.of("[HARDCORE] That world is already in hardcore mode!", "[HARDCORE] That world isn't in hardcore mode!",
				"[HARDCORE] Player \"Steve\" is not banned in hardcore.", "[HARDCORE] Player \"Steve\" is not banned in world \"world_nether\".",
				"[HARDCORE] You must be a player to send this command."),
				run("hcban enable world_nether", "hcban disable world", "hcban unban Steve world", "hcban ban Steve world",
						"hcban unban Steve world_nether", "hcban default").lines().filter(l -> !l.contains("Banned player")).toList());
	}

	@Test
	void savedBansOfPlayersOfflineAtStartAreRestoredAndSaved() throws IOException {
		run("join Steve", "hcban ban Steve world_the_end", "hcban enable world_nether");
		// After this restart Steve is offline, so the list must get his name from the saved bans
		// and the user cache.
		restart();
		assertEquals("[HARDCORE] Banned players:\n[*] Steve\n", run("hcban list"));
		run("hcban enable world_the_end", "stop");
		// Compared as sets, since the order the two worlds are saved in is not checked.
		assertEquals(Set.of("world_nether", "world_the_end"), Set.copyOf(saved().getStringList("hc.worlds")));
		assertEquals(1, saved().getInt("hc.players.total"));
		start();
		// The new server has no players, so Steve joins again before the ban is checked.
		assertTrue(run("join Steve", "tp Steve world_the_end").contains("You are banned from this world."));
	}

	@Test
	void deathAfterManualBanInSameWorldLeavesOneEntryToUnban() {
		// The manual ban and the death both name the nether, so a single unban must clear it.
		run("hcban enable world_nether", "join Steve", "tp Steve world_nether", "hcban ban Steve world_nether", "kill Steve",
				"hcban unban Steve world_nether");
		// Checked with endsWith, since a hardcore warning may be printed before the position.
		assertTrue(run("tp Steve world_nether").endsWith("Steve is in world_nether 0, 64, 0.\n"));
	}
}
