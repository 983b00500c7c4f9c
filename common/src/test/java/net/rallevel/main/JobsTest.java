/*
 * Each test builds a fresh TestServer, feeds it join, action and command lines, and checks what
 * the host printed: sounds a player hears, sounds and particles from the world, and messages a
 * player or the console sees. The update test runs a local HTTP server, points the updater.url
 * property at it, and puts the old value back afterward. The unreachable-server test expects the
 * check to fail with the property the run started with. count tells how often a line appears, for
 * sounds that must play a set number of times.
 */
package net.rallevel.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static net.rallevel.main.TestServer.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Monster;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.UpdateServer;

/** The jobs that both versions do alike, each through the plugin as the host example runs it, then the rules they rest on. */
public class JobsTest {
	/**
	 * Starts every plugin message; Version145Test and Version146Test import it too.
	 */
	static final String PREFIX = "\u00a76[\u00a79PlayMoreSounds\u00a76] ";

	@Test
	public void enableWritesTheConfigAndLetsThePlayersOnlineHear() throws Exception {
		TestServer server = new TestServer();
		// No config edits are passed, so the file exists only because the plugin's enable wrote it
		// while the host started.
		assertTrue(server.file("PlayMoreSounds/config.yml").isFile());
		server.run("join Alice", "/reload");
		assertTrue(server.run("Alice slot 1").contains("Alice hears UI_BUTTON_CLICK"));
	}

	@Test
	public void updateCheckDownloadsOnlyANewerVersion() throws Exception {
		File files = Files.createTempDirectory("updates").toFile();
		File project = new File(files, "262494");
		project.mkdir();
		// Port 0 lets the system pick a free port, which is read back from getAddress.
		HttpServer updates = UpdateServer.start(files, 0);
		// Kept so that finally can restore it, because the unreachable-server test expects the
		// update check to fail with the run's own value.
		String unreachable = System.getProperty("updater.url");
		System.setProperty("updater.url", "http://127.0.0.1:" + updates.getAddress().getPort());
		try {
			File same = new File(project, "PlayMoreSounds v" + TestServer.version() + ".jar");
			Files.write(same.toPath(), "same".getBytes(UTF_8));
			// Building the server enables the plugin, which runs the update check then; a listed
			// version equal to the module's compares as 0, so nothing is downloaded.
			assertFalse(new TestServer().file("update/PlayMoreSounds.jar").exists());
			same.delete();
			Files.write(new File(project, "PlayMoreSounds v" + TestServer.version() + ".1.jar").toPath(), "newer".getBytes(UTF_8));
			File update = new TestServer().file("update/PlayMoreSounds.jar");
			// The download lands in the update folder under the plugin jar's own name, not under
			// the listed file's name.
			assertEquals("newer", new String(Files.readAllBytes(update.toPath()), UTF_8));
		} finally {
			updates.stop(0);
			System.setProperty("updater.url", unreachable);
		}
	}

	@Test
	public void anUnreachableUpdateServerIsAWarningAndThePluginStillWorks() throws Exception {
		// No updater.url is set here, so the check fails and only logs a warning; the slot sound
		// afterward shows the plugin still enabled.
		String out = new TestServer().run("join Alice", "Alice slot 1");
		assertTrue(out.contains("[PlayMoreSounds] WARNING: The update check failed"));
		assertTrue(out.contains("Alice hears UI_BUTTON_CLICK"));
	}

	@Test
	public void ownActionSoundsAreHeardByThatPlayerAlone() throws Exception {
		TestServer server = new TestServer();
		server.run("join Alice", "join Bob");
		String out = server.run("Alice die", "Alice slot 2", "Alice click", "Alice /spawn", "Alice drop", "Alice mode creative",
				"Alice achievement", "Alice level 2");
		for (String sound : new String[] {"ENTITY_PLAYER_DEATH", "UI_BUTTON_CLICK", "BLOCK_NOTE_HAT", "BLOCK_NOTE_BASS",
				"ENTITY_ITEM_PICKUP", "BLOCK_NOTE_HARP", "UI_TOAST_CHALLENGE_COMPLETE", "ENTITY_EXPERIENCE_ORB_PICKUP"}) {
			// Alice never moved, so each sound is at her join spot 0 64 0, at volume and pitch
			// 1.0.
			assertTrue(sound, out.contains("Alice hears " + sound + " at 0.0 64.0 0.0 volume 1.0 pitch 1.0"));
		}
		assertFalse(out.contains("Bob hears"));
		assertFalse(out.contains("world plays"));
	}

	@Test
	public void joinLeaveAndChatAreHeardByEveryHearingPlayer() throws Exception {
		TestServer server = new TestServer();
		assertTrue(server.run("join Alice", "join Bob").contains("Alice hears ENTITY_PLAYER_LEVELUP"));
		String chat = server.run("Bob chat hi");
		// The player who chats hears their own chat too, and each listener hears it exactly once.
		assertEquals(1, count(chat, "Alice hears ENTITY_CHICKEN_EGG"));
		assertEquals(1, count(chat, "Bob hears ENTITY_CHICKEN_EGG"));
		assertTrue(server.run("quit Bob").contains("Alice hears ENTITY_BAT_TAKEOFF"));
	}

	@Test
	public void playersAfterOneWithSoundsOffStillHearJoinChatAndLeave() throws Exception {
		TestServer server = new TestServer();
		// Alice joined first and so comes first in the server's player list; the checks below show
		// that her sounds being off does not stop the players after her from hearing.
		server.run("join Alice", "join Bob", "join Carol", "Alice /playmoresounds sounds off");
		String join = server.run("join Dave");
		assertTrue(join.contains("Bob hears ENTITY_PLAYER_LEVELUP") && join.contains("Carol hears ENTITY_PLAYER_LEVELUP"));
		assertFalse(join.contains("Alice hears") || join.contains("Dave hears"));
		String chat = server.run("Bob chat hi");
		assertTrue(chat.contains("Bob hears ENTITY_CHICKEN_EGG") && chat.contains("Carol hears ENTITY_CHICKEN_EGG"));
		assertFalse(chat.contains("Alice hears"));
		assertTrue(server.run("quit Carol").contains("Bob hears ENTITY_BAT_TAKEOFF"));
	}

	@Test
	public void teleportByCommandSoundsAtTheDestinationAndShowsParticlesUnlessHidden() throws Exception {
		// Turns teleport sounds on for nearby entities, so the world plays them as well.
		TestServer server = new TestServer("TPForNearest: false", "TPForNearest: true");
		server.run("join Alice", "join Bob", "spawn monster 10 64 10");
		String out = server.run("Alice tp 10 64 10");
		assertTrue(out.contains("Alice hears ENTITY_ENDERMEN_TELEPORT at 10.0 64.0 10.0 volume 1.0 pitch 1.0"));
		assertEquals(1, count(out, "world plays ENTITY_ENDERMEN_TELEPORT at 10.0 64.0 10.0"));
		// Particles appear first at the start and then at the destination, each 1.4 above the
		// feet: 64 + 1.4 = 65.4.
		assertTrue(out.contains("world shows ENDER_SIGNAL at 0.0 65.4 0.0\nworld shows ENDER_SIGNAL at 10.0 65.4 10.0\n"));
		// An ender pearl teleport is not a command teleport and prints nothing.
		assertEquals("", server.run("Alice pearl 0 64 0"));
		server.run("Alice mode spectator", "Bob invisible");
		// A spectator Alice and an invisible Bob still hear their own teleport, but the world
		// neither plays nor shows anything for them.
		String hidden = server.run("Alice tp 10 64 10", "Bob tp 10 64 10");
		assertTrue(hidden.contains("Alice hears ENTITY_ENDERMEN_TELEPORT") && hidden.contains("Bob hears ENTITY_ENDERMEN_TELEPORT"));
		assertFalse(hidden.contains("world"));
	}

	@Test
	public void forNearestSoundsPlayOncePerEntityNearby() throws Exception {
		// This edit also turns TPForNearest on, since that key ends in the same text.
		TestServer server = new TestServer("ForNearest: false", "ForNearest: true");
		// Alone at 20 64 20, Alice has no entity near her, so the world plays nothing.
		assertFalse(server.run("join Alice", "Alice tp 20 64 20").contains("world plays"));
		// Each nearby entity gets its own play at Alice's position, two here.
		assertEquals(2, count(server.run("spawn animal 20 64 21", "Alice drop"), "world plays ENTITY_ITEM_PICKUP at 20.0 64.0 20.0"));
		String hit = server.run("Alice hold 276", "Alice hit monster");
		// The hit sounds play at the target, one block along x at 21 64 20, three times each.
		assertEquals(3, count(hit, "world plays ENTITY_PLAYER_ATTACK_STRONG at 21.0 64.0 20.0"));
		assertEquals(3, count(hit, "world plays ENTITY_PLAYER_ATTACK_WEAK at 21.0 64.0 20.0"));
	}

	@Test
	public void hitSoundsFollowTheWeaponTheTargetAndItsNoDamageTicks() throws Exception {
		TestServer server = new TestServer();
		server.run("join Alice");
		String sword = "Alice hears ENTITY_PLAYER_ATTACK_STRONG at 1.0 64.0 0.0";
		String hand = "Alice hears ENTITY_PLAYER_ATTACK_WEAK at 1.0 64.0 0.0";
		// Each of these held item ids counts as a sword: a hit on a monster gives both the strong
		// and the weak sound.
		for (String id : new String[] {"276", "267", "272", "283", "268"}) {
			String out = server.run("Alice hold " + id, "Alice hit monster");
			assertTrue(id, out.contains(sword) && out.contains(hand));
		}
		// Item 277 on an animal and an empty hand, id 0, on an NPC each give only the weak sound,
		// two in all.
		String out = server.run("Alice hold 277", "Alice hit animal", "Alice hold 0", "Alice hit npc");
		assertEquals(0, count(out, sword));
		assertEquals(2, count(out, hand));
		// Hitting a player prints nothing, and so does hitting a monster with 11 no-damage ticks.
		assertEquals("", server.run("Alice hold 276", "Alice hit player", "Alice hit monster 11"));
		// At 10 ticks the hit sounds again; 10 is half of the maximum of 20 that LivingEntity
		// reports.
		String ten = server.run("Alice hit monster 10");
		assertTrue(ten.contains(sword) && ten.contains(hand));
		// A shot's hit sound goes to the shooter alone, at the shooter's spot rather than the
		// target's.
		assertEquals("Alice hears ENTITY_ARROW_HIT_PLAYER at 0.0 64.0 0.0 volume 1.0 pitch 1.0\n", server.run("Alice shoot monster"));
		// An arrow from a dispenser, which is no entity, hits a monster: nothing is heard and nothing fails.
		Location at = new Location(null, 1, 64, 0);
		Bukkit.getServer().getPluginManager().callEvent(new EntityDamageByEntityEvent(new Arrow(at, new ProjectileSource() {}), new Monster("monster", at)));
		// Calling run with no lines only collects what the direct event call printed, and that
		// must be empty.
		assertEquals("", server.run());
	}

	@Test
	public void infoScreenShowsTheAuthorAndTheVersion() throws Exception {
		TestServer server = new TestServer();
		String out = server.run("join Alice", "Alice /playmoresounds");
		assertTrue(out.contains("Alice sees: \u00a76Created by: "));
		assertTrue(out.contains("Alice sees: \u00a76Plugin version: \u00a77" + TestServer.version()));
	}

	@Test
	public void helpListsWhatThePlayerMayUseAndHelpAndReloadForTheConsole() throws Exception {
		TestServer server = new TestServer();
		String reload = "\u00a77/\u00a77playmoresounds\u00a77 reload\u00a78 Reloads the plugin configuration";
		String toggle = "\u00a77/\u00a77playmoresounds\u00a77 sounds on\u00a78 Allows you to hear the events sounds";
		// Alice is not yet op, so reload, which needs a permission, is left out of her list.
		String player = server.run("join Alice", "Alice /playmoresounds help");
		assertTrue(player.contains("Alice sees: \u00a77/\u00a77playmoresounds\u00a77 help\u00a78 Shows the plugin help"));
		assertTrue(player.contains("Alice sees: " + toggle));
		assertFalse(player.contains(reload));
		assertFalse(player.contains("Usage: "));
		assertTrue(server.run("op Alice", "Alice /playmoresounds help").contains("Alice sees: " + reload));
		String console = server.run("/playmoresounds help");
		assertTrue(console.contains("console sees: " + reload));
		// The console cannot toggle sounds, so its help leaves the toggle out.
		assertFalse(console.contains(toggle));
	}

	@Test
	public void reloadRereadsTheConfigAndWritesItAgainWhenDeleted() throws Exception {
		TestServer server = new TestServer();
		server.run("join Alice", "op Alice", "Alice die");
		File config = server.file("PlayMoreSounds/config.yml");
		String text = new String(Files.readAllBytes(config.toPath()), UTF_8);
		// Swaps the death sound in the file itself; the running plugin does not see the change
		// until reload.
		Files.write(config.toPath(), text.replace("ENTITY_PLAYER_DEATH", "ENTITY_BAT_TAKEOFF").getBytes(UTF_8));
		String out = server.run("Alice /playmoresounds reload", "Alice die");
		assertTrue(out.contains("Alice sees: " + PREFIX + "\u00a7aThe configuration was reloaded."));
		// The reload output also holds a BLOCK_NOTE_PLING at volume 10.0 for Alice, the op who
		// reloaded.
		assertTrue(out.contains("Alice hears BLOCK_NOTE_PLING at 0.0 64.0 0.0 volume 10.0 pitch 1.0"));
		assertTrue(out.contains("Alice hears ENTITY_BAT_TAKEOFF"));
		// With the file gone, a console reload must write the default config again.
		config.delete();
		server.run("/playmoresounds reload");
		assertTrue(config.isFile());
	}

	@Test
	public void soundsShowsAndTurnsThePlayersSoundsOffAndOn() throws Exception {
		TestServer server = new TestServer();
		server.run("join Alice");
		assertTrue(server.run("Alice /playmoresounds sounds").contains(PREFIX + "\u00a77Your sounds are \u00a7aon"));
		assertTrue(server.run("Alice /playmoresounds sounds off").contains(PREFIX + "\u00a7cYou no longer hear the sounds."));
		assertEquals("", server.run("Alice slot 1"));
		String off = server.run("Alice /playmoresounds sounds off", "Alice /playmoresounds sounds");
		assertTrue(off.contains("Your sounds are already off.") && off.contains("Your sounds are \u00a7coff"));
		String on = server.run("Alice /playmoresounds sounds on", "Alice /playmoresounds sounds on", "Alice slot 1");
		assertTrue(on.contains("You hear the sounds now.") && on.contains("Your sounds are already on."));
		assertTrue(on.contains("Alice hears UI_BUTTON_CLICK"));
		String console = server.run("/playmoresounds sounds", "/playmoresounds sounds on");
		// The bare sounds and sounds on are each refused to the console, once each.
		assertEquals(2, count(console, "console sees: " + PREFIX + "\u00a7cOnly a player can do that."));
		assertTrue(server.run("Alice /playmoresounds sounds x").contains(PREFIX + "\u00a7cInvalid argument: use on/off."));
	}

	@Test
	public void unknownWordsAndMissingPermissionsAreRefused() throws Exception {
		TestServer server = new TestServer();
		server.run("join Alice");
		assertTrue(server.run("Alice /playmoresounds foo").contains("Alice sees: " + PREFIX + "\u00a7cUnknown command."));
		String reload = server.run("Alice /playmoresounds reload");
		// Alice was never made op here, which is why reload is refused.
		assertTrue(reload.contains("Alice sees: " + PREFIX + "\u00a7cYou do not have permission to do that."));
		assertFalse(reload.contains("reloaded"));
	}
}
