/*
 * Runs two host scenarios through TestServer and checks the lines it printed: every switch in
 * config.yml turned to false, and the console typing the sounds command with a word other than on
 * or off.
 */
package net.rallevel.main;

import static net.rallevel.main.JobsTest.PREFIX;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What 1.4.5 alone does: its OnX switches, and its answer to the console's "sounds x". */
public class Version145Test {

	@Test
	public void onSwitchesSetToFalseSilenceEverySoundAndTeleportParticlesTheParticles() throws Exception {
		// Each "true" in config.yml becomes "false"; TestServer throws if the config holds no
		// "true" at all.
		TestServer server = new TestServer("true", "false");
		String out = server.run("join Alice", "join Bob", "Alice /playmoresounds sounds on", "Bob /playmoresounds sounds on",
				"Bob chat hi", "Alice tp 5 64 5", "Alice slot 1", "Alice click", "Alice /spawn", "Alice drop", "Alice mode creative",
				"Alice achievement", "Alice level 2", "Alice hold 276", "Alice hit monster", "Alice shoot animal", "Alice die", "quit Bob");
		assertTrue(out.contains("Your sounds are already on."));
		// The whole output is the assertion message, so a failure shows every printed line.
		assertFalse(out, out.contains(" hears ") || out.contains(" shows "));
	}

	@Test
	public void theConsolesSoundsWithAnotherArgumentGetsInvalidArguments() throws Exception {
		String out = new TestServer().run("/playmoresounds sounds x");
		assertTrue(out.contains("console sees: " + PREFIX + "\u00a7cInvalid argument: use on/off."));
	}
}
