/*
 * Runs two host scenarios through TestServer and checks the lines it printed: every sound name set
 * to a mixed-case NONE with nearby playing turned on, and the console giving the sounds command an
 * unknown word.
 */
package net.rallevel.main;

import static net.rallevel.main.JobsTest.PREFIX;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What 1.4.6 alone does: a sound set to NONE in any letter case is off, and the console's "sounds x" is refused. */
public class Version146Test {

	@Test
	public void aSoundSetToNoneInAnyCaseIsSilentForNearestToo() throws Exception {
		// "ForNearest: false" also matches inside "TPForNearest: false", so both switches turn
		// true; the monster spawned at the teleport target gives those sounds an entity to play
		// for.
		TestServer server = new TestServer("Sound: \\w+", "Sound: nOnE", "ForNearest: false", "ForNearest: true",
				"TeleportParticles: true", "TeleportParticles: false");
		String out = server.run("join Alice", "join Bob", "Alice /playmoresounds sounds on", "Bob /playmoresounds sounds on",
				"spawn monster 5 64 5", "Bob chat hi", "Alice tp 5 64 5", "Alice slot 1", "Alice click", "Alice /spawn", "Alice drop",
				"Alice mode creative", "Alice achievement", "Alice level 2", "Alice hold 276", "Alice hit monster", "Alice shoot animal",
				"Alice die", "quit Bob");
		assertTrue(out.contains("Your sounds are already on."));
		// Checking " plays " as well as " hears " and " shows " proves that the nearby plays stay
		// silent too.
		assertFalse(out, out.contains(" hears ") || out.contains(" plays ") || out.contains(" shows "));
	}

	@Test
	public void theConsolesSoundsWithAnotherArgumentGetsNotAPlayer() throws Exception {
		String out = new TestServer().run("/playmoresounds sounds x");
		assertTrue(out.contains("console sees: " + PREFIX + "\u00a7cOnly a player can do that."));
	}
}
