/*
 * Runs the AutoBan plug-in jar on the console Server from org.bukkit and checks both what it
 * prints and the YAML files it writes under plugins/AutoBan. Each test gets a fresh server from
 * start, then drives players and the console with text lines through run, which returns only the
 * output of those lines. Most tests first send the bare console line "autoban", which creates the
 * plug-in's config; before that, a player's report is refused and writes no file. Ticks pass only
 * on "wait N" lines, so tick windows and repeating notices are measured by splitting waits around
 * the expected tick and counting lines with count.
 */
package me.maurice.AutoBan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the plug-in through the stand-in server, which loads plugins/AutoBan.jar from an empty
 * plugins/ folder in target/work, as it does at start.
 */
class AutoBanTest {
	/**
	 * Receives every line the server prints; run empties it before each batch, so one buffer
	 * serves the whole test.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		Path plugins = Path.of("plugins");
		if (Files.exists(plugins)) {
			try (Stream<Path> paths = Files.walk(plugins)) {
				// Reverse order visits files before the folders holding them, because File.delete
				// fails on a non-empty folder; this removes the last test's plugins/AutoBan yml
				// files so no config or player file carries over.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		Files.createDirectories(plugins);
		// Files.copy without REPLACE_EXISTING throws if the jar is already there, so the wipe
		// above must come first.
		Files.copy(Path.of("../AutoBan.jar"), plugins.resolve("AutoBan.jar"));
		// The Server constructor also makes itself the one Bukkit hands out, so plug-in calls
		// reach this test's server; autoflush keeps output complete when run reads it.
		server = new Server(new PrintStream(output, true, "UTF-8"));
		server.start();
	}

	/** Runs the console lines and returns what the server printed for them. */
	private String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString();
	}

	/** Creates the config, then lets five players report the player. */
	private void reportFiveTimes(String name) {
		// The console "autoban" creates the config before anyone reports, and the suspect joins so
		// the notices can reach them.
		run("autoban", "@" + name + " join");
		for (int i = 1; i <= 5; i++) {
			// Five different senders R1 to R5, because a report counts once per sender; five
			// reports reach the config's MaxReports of 5.
			run("@R" + i + " join", "@R" + i + " /autoban report " + name);
		}
	}

	/**
	 * Loads the file again on each call, so a check sees what the plug-in last saved to disk.
	 */
	private YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File("plugins/AutoBan/" + name + ".yml"));
	}

	private static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so pieces minus one is the number of matches even
		// at the end of the text: "ab ab\n" split on "ab" gives "", " ", "\n", so 3 - 1 = 2.
		// Pattern.quote lets parts with "[" or "." match literally.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	void startBindsTheCommandAndRegistersTheListeners() {
		assertTrue(run("@P join").contains("P joined the game"));
		assertTrue(run("autoban").contains("AUTO-BAN> Config Created!"));
		assertTrue(run("@P /autoban help").contains("/autoban report <player>"));
		// Both chat lines arrive in the same tick, so the second falls inside the chat window and
		// is refused.
		String chat = run("@P hello", "@P again");
		assertTrue(chat.contains("<P> hello"));
		assertTrue(chat.contains("[P] AUTO-BAN> You cannot send Chat messages this fast!"));
	}

	@Test
	void playerCommandsWaitForTheConsoleToCreateTheConfig() throws Exception {
		run("@P join");
		assertEquals("[P] AUTO-BAN> This plugin hasn't been enabled yet!\n", run("@P /autoban report S"));
		assertFalse(new File("plugins/AutoBan/S.yml").exists());
		assertEquals("AUTO-BAN> Config Created!\n", run("autoban"));
		String config = Files.readString(Path.of("plugins/AutoBan/config.yml"));
		assertTrue(config.contains("MaxReports: 5"));
		assertTrue(config.contains("MaxWarningNumber: 10"));
		assertEquals("[P] AUTO-BAN> You reported: S\n", run("@P /autoban report S"));
	}

	@Test
	void helpListsTheCommandsAndOtherWordsPointToIt() {
		run("autoban", "@P join");
		String help = run("@P /autoban help");
		assertTrue(help.startsWith("[P] ====== AUTO-BAN COMMANDS======"));
		assertTrue(help.contains("[P] /autoban ban <player>"));
		assertTrue(run("autoban help").contains("/autoban reportnote <player> <note>"));
		String pointer = "AUTO-BAN> You can use /autoban help to see the help information!\n";
		// The first bare "autoban" created the config; once it exists, the same line only points
		// to help.
		assertEquals(pointer, run("autoban"));
		assertEquals(pointer, run("autoban nonsense"));
		assertEquals("[P] " + pointer, run("@P /autoban"));
	}

	@Test
	void reportCountsEachSenderOnce() {
		run("autoban", "@A join", "@B join");
		assertEquals("[A] AUTO-BAN> You reported: Suspect\n", run("@A /autoban report Suspect"));
		assertEquals(1, file("Suspect").getInt("Reports"));
		assertEquals("Suspect", file("Suspect").getString("Name"));
		run("@B /autoban report Suspect");
		assertEquals(2, file("Suspect").getInt("Reports"));
		assertTrue(file("Suspect").getBoolean("ReportedBy.A"));
		assertTrue(file("Suspect").getBoolean("ReportedBy.B"));
	}

	@Test
	void reportRefusals() {
		run("autoban", "@A join");
		// "a" counts as the sender A, so the self check ignores case.
		assertEquals("[A] AUTO-BAN> You cannot report yourself!\n", run("@A /autoban report a"));
		assertEquals("[A] AUTO-BAN> Command Use: /autoban report <player>\n", run("@A /autoban report S T"));
		// Had this name been used as a file name, plugins/AutoBan/../x.yml would resolve to
		// plugins/x.yml, which is why that file must not exist.
		assertEquals("[A] AUTO-BAN> Invalid player name: ../x\n", run("@A /autoban report ../x"));
		assertFalse(new File("plugins/x.yml").exists());
		run("@A /autoban report S");
		assertEquals("[A] AUTO-BAN> You already reported: S\n", run("@A /autoban report S"));
		assertEquals(1, file("S").getInt("Reports"));
	}

	@Test
	void unreportTakesTheReportBackOnce() {
		run("autoban", "@A join", "@A /autoban report S");
		assertEquals("[A] AUTO-BAN> You unreported: S\n", run("@A /autoban unreport S"));
		assertEquals(0, file("S").getInt("Reports"));
		// Unreporting stores false under the sender instead of removing the key, so getString
		// gives "false" rather than null.
		assertEquals("false", file("S").getString("ReportedBy.A"));
		assertEquals("[A] AUTO-BAN> You already unreported: S\n", run("@A /autoban unreport S"));
		assertEquals(0, file("S").getInt("Reports"));
	}

	@Test
	void reportNoteKeepsOneToEightWords() {
		run("autoban", "@A join");
		// A note is allowed only from a player who has reported S.
		assertEquals("[A] AUTO-BAN> You cannot add a Report note to this Player\n", run("@A /autoban reportnote S flies"));
		run("@A /autoban report S");
		assertEquals("[A] AUTO-BAN> Report note added to: S\n", run("@A /autoban reportnote S one two three four five six seven eight"));
		assertEquals("one two three four five six seven eight", file("S").getString("ReportNotes.A"));
		// Eight words are kept but nine are refused, and the next note replaces the old one
		// instead of adding to it.
		assertTrue(run("@A /autoban reportnote S 1 2 3 4 5 6 7 8 9").contains("Too much Arguments!"));
		run("@A /autoban reportnote S flies");
		assertEquals("flies", file("S").getString("ReportNotes.A"));
		assertEquals("[A] AUTO-BAN> Command Use: /autoban reportnote <player> <note>\n", run("@A /autoban reportnote S"));
	}

	@Test
	void permissionTogglesAccessToTheGuardedCommands() {
		run("autoban", "@Mod join");
		String refused = "[Mod] AUTO-BAN> You don't have permission!\n";
		// Each guarded command is refused until Mod is in Permission.yml, and no refused warn or
		// ban writes S.yml.
		for (String command : new String[] { "permission X", "warn S", "unwarn S", "ban S" }) {
			assertEquals(refused, run("@Mod /autoban " + command));
		}
		assertFalse(new File("plugins/AutoBan/S.yml").exists());
		assertEquals("AUTO-BAN> You gave Mod permission to use /autoban\n", run("autoban permission Mod"));
		assertEquals("[Mod] AUTO-BAN> You gave X permission to use /autoban\n", run("@Mod /autoban permission X"));
		YamlConfiguration permission = YamlConfiguration.loadConfiguration(new File("plugins/AutoBan/Permission.yml"));
		assertTrue(permission.getBoolean("Mod"));
		assertTrue(permission.getBoolean("X"));
		// The same console line toggles, so a second call takes Mod's permission away again.
		assertEquals("AUTO-BAN> You removed the permission from Mod\n", run("autoban permission Mod"));
		assertEquals(refused, run("@Mod /autoban warn S"));
	}

	@Test
	void warnAndUnwarnRecordTheSender() {
		run("autoban", "autoban permission Mod", "@Mod join");
		// "mod" counts as the sender Mod, so this self check also ignores case.
		assertEquals("[Mod] AUTO-BAN> You cannot warn yourself!\n", run("@Mod /autoban warn mod"));
		assertEquals("[Mod] AUTO-BAN> You warned: S\n", run("@Mod /autoban warn S"));
		assertTrue(file("S").getBoolean("Warned"));
		assertTrue(file("S").getBoolean("WarnedBy.Mod"));
		assertEquals("[Mod] AUTO-BAN> You already warned: S\n", run("@Mod /autoban warn S"));
		assertEquals("[Mod] AUTO-BAN> You unwarned: S\n", run("@Mod /autoban unwarn S"));
		assertFalse(file("S").getBoolean("Warned"));
		assertEquals("false", file("S").getString("WarnedBy.Mod"));
		assertEquals("[Mod] AUTO-BAN> You already unwarned: S\n", run("@Mod /autoban unwarn S"));
		assertEquals("[Mod] AUTO-BAN> You warned: S\n", run("@Mod /autoban warn S"));
	}

	@Test
	void bannedPlayerIsKickedQuietlyOnJoinUntilUnbanned() {
		run("autoban");
		assertEquals("AUTO-BAN> You (CONSOLE) auto-banned S\n", run("autoban ban S"));
		assertTrue(file("S").getBoolean("Banned"));
		// The empty output shows that the banned player's join message is hidden and no kick
		// happens in the first three ticks; the kick comes on the fourth.
		assertEquals("", run("@S join", "wait 3"));
		assertEquals("S was kicked: AUTO-BAN> You were banned by AUTO-BAN because of Being in the Banned File!\n", run("wait 1"));
		// Before the kick lands, the second chat line in the same tick is refused and adds one
		// warning, so WarningNumber reads 1.
		run("@S join", "@S spam", "@S spam", "wait 4");
		assertEquals(1, file("S").getInt("WarningNumber"));
		assertEquals("AUTO-BAN> You (CONSOLE) auto-unbanned S\n", run("autoban ban S"));
		assertFalse(file("S").getBoolean("Banned"));
		// Unbanning also resets WarningNumber to 0.
		assertEquals(0, file("S").getInt("WarningNumber"));
		assertEquals("S joined the game\n", run("@S join", "wait 20"));
	}

	@Test
	void reportNoticeRepeatsUntilAnsweredThenWarningInfoAfterRejoin() {
		reportFiveTimes("S");
		// No waits run in reportFiveTimes, so the reports all fall in one tick; the notice then
		// first appears 101 ticks later and once more within the next 100.
		assertEquals("", run("wait 100"));
		String notice = "[S] You have been reported for 5 Times!";
		assertEquals(1, count(run("wait 1"), notice));
		assertEquals(1, count(run("wait 100"), notice));
		assertTrue(file("S").getBoolean("KnowsReported"));
		// Answering with /autoban warning sets KnowsWarned, after which the notice is expected to
		// stop.
		String answer = run("@S /autoban warning");
		assertTrue(answer.contains("[S] You're reported for 5 Times > Max Reports: 5 Times"));
		assertTrue(file("S").getBoolean("KnowsWarned"));
		assertEquals(0, count(run("wait 400"), notice));
		// Quitting prints nothing, which means the quit message was set to null.
		assertEquals("", run("@S quit"));
		run("@S join");
		String info = "[S] =========== AUTO-BAN WARNING INFO ===========";
		// After rejoining, the warning info first shows on tick 220 and again within the next 200,
		// until it is accepted.
		assertEquals(0, count(run("wait 219"), info));
		assertEquals(1, count(run("wait 1"), info));
		assertEquals(1, count(run("wait 200"), info));
		run("@S /autoban warning accept");
		assertEquals(0, count(run("wait 400"), info));
	}

	@Test
	void warningAnswerRecordsTheChoiceOnlyPastTheLimits() {
		run("autoban", "@S join", "@A join", "@A /autoban report S");
		// One report is below the limit, so the answer is refused and no status is stored.
		assertEquals("[S] AUTO-BAN> You have not been warned!\n", run("@S /autoban warning accept"));
		assertFalse(file("S").contains("WarnPlayerInfo.Status"));
		reportFiveTimes("S");
		assertTrue(run("@S /autoban warning accept").contains("[S] You did send the command: /autoban warning accept"));
		assertEquals("Accepted", file("S").getString("WarnPlayerInfo.Status"));
		assertEquals("OP's may ban this Player", file("S").getString("WarnPlayerInfo.[3]"));
		assertTrue(run("@S /autoban warning deny").contains("[S] You did send the command: /autoban warning deny"));
		assertEquals("Denied", file("S").getString("WarnPlayerInfo.Status"));
		assertEquals("Can be banned by AUTO-BAN", file("S").getString("WarnPlayerInfo.[2]"));
		// Denying replaces the accept's [3] line with a [2] line, so [3] must be gone.
		assertFalse(file("S").contains("WarnPlayerInfo.[3]"));
	}

	/** Eleven chat lines at once: the ten blocked ones reach MaxWarningNumber 10. */
	private void chatTenWarnings() {
		run("autoban", "@S join");
		// No waits: the first line passes and each of the other ten is refused, one warning each,
		// so 10 = MaxWarningNumber.
		for (int i = 0; i < 11; i++) {
			run("@S spam");
		}
		assertEquals(10, file("S").getInt("WarningNumber"));
	}

	@Test
	void deniedWarningLeadsToAutoBan() {
		chatTenWarnings();
		String info = "[S] You're warned for Hacking or OP skill? ( probably not :/ )";
		assertEquals(0, count(run("wait 219"), info));
		assertEquals(1, count(run("wait 1"), info));
		assertEquals(1, count(run("wait 200"), info));
		assertTrue(run("@S /autoban warning deny").contains("/autoban warning deny"));
		// The deny leads to a kick within 21 ticks and Banned set in S.yml.
		assertTrue(run("wait 21").contains("S was kicked: AUTO-BAN> You were banned by AUTO-BAN because of Being in the Banned File!"));
		assertTrue(file("S").getBoolean("Banned"));
	}

	@Test
	void acceptedWarningIsNeverAutoBanned() {
		chatTenWarnings();
		// The accept comes at tick 220, when the warning info has just shown.
		run("wait 220", "@S /autoban warning accept");
		String later = run("wait 1000");
		assertFalse(later.contains("kicked"));
		assertFalse(later.contains("WARNING INFO"));
		assertFalse(file("S").getBoolean("Banned"));
	}

	@Test
	void secondChatLineWithinTwentyTicksIsCancelledAndCounted() throws Exception {
		run("@P join");
		// First line passes at tick 0; lines at ticks 0, 0 and 19 are refused, giving
		// WarningNumber 3. At tick 20, 20 ticks after the passed line, "back" passes, so refused
		// lines don't restart the window.
		assertEquals("<P> hi\n", run("@P hi"));
		assertEquals("[P] AUTO-BAN> You cannot send Chat messages this fast!\n", run("@P hi"));
		assertEquals(1, file("P").getInt("WarningNumber"));
		run("@P hi", "wait 19", "@P hi");
		assertEquals(3, file("P").getInt("WarningNumber"));
		assertEquals("<P> back\n", run("wait 1", "@P back"));
		// The server hands chat lines to other threads than its main one: the limit holds all the same.
		int players = 8000;
		String[] again = new String[players];
		for (int i = 0; i < players; i++) {
			run("@Q" + i + " join");
			again[i] = "@Q" + i + " again";
		}
		Thread[] threads = new Thread[8];
		for (int t = 0; t < threads.length; t++) {
			int first = t;
			// Thread t sends "hi" for players t, t+8, t+16 and so on, so eight threads share the
			// 8000 players without overlap and update the plug-in's per-player state at once.
			threads[t] = new Thread(() -> {
				for (int i = first; i < players; i += threads.length) {
					server.handle("@Q" + i + " hi");
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		// Still the same tick and on the main thread: if any thread's first line had been lost,
		// that player's "again" would print.
		assertEquals(0, count(run(again), "> again"));
	}

	/** Does the action the number of times and returns how many of them were cancelled. */
	private int cancelled(String player, String action, int times) {
		String[] lines = new String[times];
		Arrays.fill(lines, "@" + player + " " + action);
		// Counts the server's "<player>'s <action> was cancelled" lines for this player.
		return count(run(lines), player + "'s " + action + " was cancelled");
	}

	/**
	 * Within the window of ticks that the first action opens, the limit-th action and each one after
	 * it are cancelled and counted in WarningNumber; creative mode is exempt.
	 */
	private void assertRateLimited(String action, int limit, int window) {
		// A's report of P and P's join come before any action, so every check below starts from
		// P's first action.
		run("autoban", "@A join", "@A /autoban report P", "@P join");
		// For break, 21 actions pass, then the 22nd and 23rd are both refused, each adding a
		// warning, which gives 2.
		assertEquals(0, cancelled("P", action, limit - 1));
		assertEquals(2, cancelled("P", action, 2));
		assertEquals(2, file("P").getInt("WarningNumber"));
		run("wait " + window);
		assertEquals(0, cancelled("P", action, limit - 1));
		// The second wait closes the window again before creative mode, so the limit + 5 actions
		// test only the exemption.
		run("wait " + window, "gamemode creative P");
		assertEquals(0, cancelled("P", action, limit + 5));
		// Exempt actions add no warnings, so the count stays at 2.
		assertEquals(2, file("P").getInt("WarningNumber"));
	}

	@Test
	void breaksFromTheTwentySecondInTwentyTicksAreCancelledAndCounted() {
		assertRateLimited("break", 22, 20);
	}

	@Test
	void placementsFromTheThirdInFourTicksAreCancelledAndCounted() {
		assertRateLimited("place", 3, 4);
	}

	@Test
	void punchesFromTheSixthInTenTicksAreCancelledAndCounted() {
		assertRateLimited("punch", 6, 10);
	}
}
