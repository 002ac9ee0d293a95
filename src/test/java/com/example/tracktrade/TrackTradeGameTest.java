/*
 * Each test starts the game as its own JVM in a fresh temporary directory. The directory can first
 * receive config/tracktrade.json. The test then pipes in a script of console actions ending in
 * quit and asserts on everything the game printed. Printed lines carry bracketed tags such as
 * [chat], [draw], [payload], [particle] and [server], so tests find or count them as substrings.
 * Splitting on the echoed "> tick" gives what each tick printed, with piece 0 holding everything
 * before the first tick. config() reads the file of the last run, so it works only after play has
 * set gameDir.
 */
package com.example.tracktrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Plays the stand-in game (started as the README starts it, under the display the tests run with). */
class TrackTradeGameTest {
	private static final String V1 = "e38a2e5a-6c02-39ff-8f61-7a8f60a2ada0";
	/**
	 * slotIndex is zero-based while the menu and messages count from one, so this record of
	 * slotIndex 1 shows as slot 2.
	 */
	private static final String V1_SLOT_2 = "[{\"villagerUuid\": \"" + V1 + "\", \"slotIndex\": 1}]";
	private static final String RED_BOX = "[draw] fill 132 54 228 73 #44FF0000";
	private Path gameDir;

	/** Runs the game in a new game dir with this config (or none), gives it the actions and quit, returns what it printed. */
	private String play(String config, String... actions) throws Exception {
		gameDir = Files.createTempDirectory(Path.of("").toAbsolutePath(), "game");
		if (config != null) Files.writeString(Files.createDirectories(gameDir.resolve("config")).resolve("tracktrade.json"), config);
		String standin = Path.of("../stubs/target/standin.jar").toAbsolutePath().toString();
		// The same jar is the java agent and also sits on the class path beside the compiled
		// classes; both paths resolve against the working directory, and merging stderr puts stack
		// traces into the returned text.
		Process game = new ProcessBuilder("java", "-javaagent:" + standin, "-cp",
				standin + File.pathSeparator + Path.of("classes").toAbsolutePath(), "net.minecraft.client.main.Main")
				.directory(gameDir.toFile()).redirectErrorStream(true).start();
		try (OutputStream in = game.getOutputStream()) {
			in.write((String.join("\n", actions) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
		}
		// Reading all output before waitFor keeps a full pipe from blocking the game while the
		// test waits for it to exit.
		String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, game.waitFor(), out);
		return out;
	}

	private String config() throws Exception {
		return Files.readString(gameDir.resolve("config/tracktrade.json")).replaceAll("\\s", "");
	}

	private static int count(String text, String part) {
		// Pattern.quote makes brackets in part literal, and limit -1 keeps trailing empty pieces,
		// so pieces minus one equals the matches: count("a>b>", ">") splits into "a", "b", "" and
		// gives 2.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	void joinShowsMessageAndReadsConfig() throws Exception {
		String out = play(V1_SLOT_2, "villager 3 5", "use 1");
		assertTrue(out.contains("[chat] [TrackTrade] Mod loaded! Press K on a villager to configure"), out);
		assertTrue(out.contains("UUID=" + V1 + ", trackedSlot=1"), out);
	}

	@Test
	void kOpensTrackMenuOnlyOnTradeScreen() throws Exception {
		// The first K comes before any trade screen and is refused, so only the second opens the
		// menu. The title keeps the UUID's first eight characters, 1-2 follows the villager's two
		// offers, and slotIndex 1 shows as 2.
		String out = play(V1_SLOT_2, "villager 3 5", "key k", "use 1", "key k", "render");
		assertTrue(out.contains("Not on HandledScreen"), out);
		assertEquals(1, count(out, "[screen] opened TrackTradeScreen"), out);
		assertTrue(out.contains("'Track Trade - e38a2e5a...'") && out.contains("'Slot (1-2):'") && out.contains("[draw] text '2'"), out);
	}

	@Test
	void menuTracksUntracksAndClosesTradeScreen() throws Exception {
		String out = play(null, "villager 3 5", "use 1", "key k", "click 200 110", "type 2", "click 180 140", "render");
		assertTrue(out.contains("'Tracked slot 2'") && out.contains("slotIndex=1, track=true]"), out);
		assertEquals("[{\"villagerUuid\":\"" + V1 + "\",\"slotIndex\":1}]", config());

		out = play(V1_SLOT_2, "villager 3 5", "use 1", "key k", "click 250 140", "render", "esc");
		assertTrue(out.contains("'Untracked'") && out.contains("track=false]") && out.contains("class_2815[syncId=1]"), out);
		assertEquals("[]", config());
	}

	@Test
	void menuRejectsSlotOutOfRangeAndNonNumbers() throws Exception {
		String out = play(null, "villager 3 5", "use 1", "key k", "click 200 110", "type 0", "click 180 140", "render",
				"click 200 110", "type abc", "click 180 140", "render");
		assertTrue(out.contains("'Invalid slot (1-2)'") && out.contains("'Enter a number'"), out);
		assertFalse(out.contains("track_offer"), out);
	}

	@Test
	void clickTracksClickedOfferAndShiftClickUntracksIt() throws Exception {
		// 140 79 is the second offer and 140 60 the first; shift-clicking the untracked first
		// offer sends nothing, hence exactly one track=false, for slotIndex 1.
		String out = play(null, "villager 3 5", "use 1", "click 140 79", "click 140 60 shift", "click 140 79 shift");
		assertTrue(out.contains("slotIndex=1, track=true]"), out);
		assertEquals(1, count(out, "track=false]"), out);
		assertTrue(out.contains("slotIndex=1, track=false]"), out);
		assertEquals("[]", config());
	}

	@Test
	void soldOutTrackedOfferIsHighlighted() throws Exception {
		// The first offer allows two uses, so two trades sell it out; the box shows once, in the
		// render after that.
		String out = play(null, "villager 2 5", "use 1", "click 140 60", "render", "trade", "trade", "render");
		assertEquals(1, count(out, RED_BOX), out);
		assertTrue(out.indexOf(RED_BOX) > out.lastIndexOf("> render"), out);
	}

	@Test
	void sneakUseTradesEightATickUntilSoldOut() throws Exception {
		// The tracked second offer allows 12 uses: tick one trades 8, tick two the remaining 4 and
		// then closes the screen, and tick three trades nothing.
		String out = play(V1_SLOT_2, "villager 3 12", "use 1 sneak", "tick", "tick", "tick");
		String[] ticks = out.split("> tick");
		assertEquals(8, count(ticks[1], "[server] villager 1 trades offer 2"), out);
		assertEquals(4, count(ticks[2], "[server] villager 1 trades offer 2"), out);
		assertTrue(ticks[2].contains("[action bar] [TrackTrade] Done trading slot 2") && ticks[2].contains("class_2815[syncId=1]")
				&& ticks[2].contains("[screen] closed"), out);
		assertFalse(ticks[3].contains("trades"), out);
	}

	@Test
	void trackedSlotPastOffersTradesNothingAndStaysQueued() throws Exception {
		String out = play("[{\"villagerUuid\": \"" + V1 + "\", \"slotIndex\": 4}]", "villager 3 5", "use 1 sneak", "tick");
		assertTrue(out.contains("Auto-trade queued"), out);
		assertFalse(out.contains("trades offer") || out.contains("Done trading") || out.contains("[screen] closed"), out);
	}

	@Test
	void soldOutWatchMarksVillagerWithRing() throws Exception {
		// Tick one reports DISABLED and rings the villager, and tick two rings it again with the
		// screen closed. After restock 1 and reopening, tick three reports the offer available and
		// tick four draws no ring.
		String out = play(null, "villager 2 5", "use 1", "click 140 60", "trade", "trade", "tick", "esc", "tick",
				"restock 1", "use 1", "tick", "tick");
		String[] ticks = out.split("> tick");
		assertTrue(ticks[1].contains("[action bar] [TrackTrade] Tracked slot 1 DISABLED!"), out);
		for (int tick = 1; tick <= 2; tick++) {
			// class_1646 places villager n at 2n, 64, 3, so each ring is exactly eight end_rod
			// particles 1 from x 2, z 3 within 0.16, all at one height.
			Matcher particle = Pattern.compile("\\[particle] end_rod (\\S+) (\\S+) (\\S+)").matcher(ticks[tick]);
			for (int i = 0; i < 8; i++) {
				assertTrue(particle.find(), ticks[tick]);
				double dx = Double.parseDouble(particle.group(1)) - 2, dz = Double.parseDouble(particle.group(3)) - 3;
				assertEquals(1.0, Math.hypot(dx, dz), 0.16);
				assertEquals("64.78", particle.group(2));
			}
			assertFalse(particle.find(), ticks[tick]);
		}
		assertTrue(ticks[3].contains("[action bar] [TrackTrade] Tracked slot 1 available!"), out);
		assertFalse(ticks[4].contains("[particle]"), out);
	}

	@Test
	void untrackedVillagerLosesItsMark() throws Exception {
		// Only the third tick is checked for no particles, leaving the second free to still show
		// the mark.
		String out = play(null, "villager 2", "use 1", "click 140 60", "trade", "trade", "tick", "click 140 60 shift", "tick", "tick");
		String[] ticks = out.split("> tick");
		assertTrue(ticks[1].contains("[particle]"), out);
		assertFalse(ticks[3].contains("[particle]"), out);
	}

	@Test
	void serverNoticesSoldOutTrackedOffer() throws Exception {
		String out = play(null, "villager 2", "use 1", "click 140 60", "trade", "trade");
		assertEquals(1, count(out, "[payload] tracktrade:offer_status to client"), out);
		assertTrue(out.contains("DEBUG tracktrade - ") && out.contains(" " + V1 + "/0 "), out);
	}
}
