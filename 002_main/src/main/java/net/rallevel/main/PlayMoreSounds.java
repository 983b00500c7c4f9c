/*
 * Plays configurable sounds and teleport particles in response to player events, and answers one
 * command that shows help, reloads the config and switches sounds on or off per player. Each
 * handler reads its sound name, volume and pitch from the plugin config on every call, so a reload
 * takes effect at once. A config value of NONE turns a sound off, and any other value must name a
 * Sound constant. The shared hearingPlayers list decides who hears most sounds, and startup,
 * joins, quits and the toggle subcommands keep it current. Several events have a second handler
 * that, behind a config flag, plays the sound into the world once for each entity nearby.
 */
package net.rallevel.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

/**
 * Registers itself as the event listener in onEnable, so one instance receives every event method
 * below, and its onCommand handles the plugin's command.
 */
public class PlayMoreSounds extends JavaPlugin implements Listener {
	
	public static PlayMoreSounds playMoreSounds;
		
	/**
	 * Each of these flags holds the value its matching handler last read from its config key, and
	 * is set only as a side effect of that handler's first check.
	 */
	boolean teleportParticles;
	boolean teleportnear;
	boolean dropnear;
	boolean swordnear;
	boolean handnear;
	
	/**
	 * Only players in this shared list hear the plugin's sounds. Players are added when they join
	 * and removed when they quit, the sounds on/off subcommands add and remove them, and onEnable
	 * fills it with everyone online. It is synchronized because the chat handler reads it off the
	 * main thread.
	 */
	public static List<Player> hearingPlayers = Collections.synchronizedList(new ArrayList<Player>());
	
	public void onEnable() {
		
		// Without this call, none of the @EventHandler methods below would receive events.
		getServer().getPluginManager().registerEvents(this, this);
		
		// Writes the bundled config.yml to the data folder only when no file exists there, so on a
		// first start the handlers have the bundled keys to read.
		saveDefaultConfig();
		
		new Updater(this, 262494, this.getFile(), Updater.UpdateType.DEFAULT, true);
		
		// Players who are already online when the plugin is enabled, as after a server reload,
		// fire no join event for it, so they are added here; otherwise they would hear nothing
		// until they rejoined.
		for (Player p : Bukkit.getOnlinePlayers()) {
			hearingPlayers.add(p);
		}

	}

	/**
	 * Like every handler here, it runs after lower-priority listeners and is skipped for events
	 * that are already cancelled; the sound goes to the dying player alone, at their own location.
	 */
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeDeath(PlayerDeathEvent e) {
		if (!e.getEntity().hasPermission("playmoresounds.sound.death")) return;
		if (!(e.getEntity() instanceof Player)) return;
		// NONE in any letter case turns the sound off; any other text must match a Sound constant
		// name exactly, or Sound.valueOf throws.
		if (getConfig().getString("DeathSound").equalsIgnoreCase("NONE")) return;
		Player p = e.getEntity();
		if (!hearingPlayers.contains(p)) return;
		e.getEntity().playSound(e.getEntity().getLocation(), Sound.valueOf(getConfig().getString("DeathSound")), getConfig().getInt("Death.Volume"), getConfig().getInt("Death.Pitch"));
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeJoin(PlayerJoinEvent e) {
		// The player is added before the permission check, so every joining player hears later
		// sounds even when they may not trigger the join sound themselves.
		hearingPlayers.add(e.getPlayer());
		if (!e.getPlayer().hasPermission("playmoresounds.sound.join")) return;
		if (getConfig().getString("JoinSound").equalsIgnoreCase("NONE")) return;
		for (Player p : Bukkit.getOnlinePlayers()) {
		 // The joining player is left out; with three hearing players online, the other two each
		 // get the sound at their own location.
		 if(hearingPlayers.contains(p) && p != e.getPlayer()) {	
			Location loc = p.getLocation();
			p.playSound(loc, Sound.valueOf(getConfig().getString("JoinSound")), getConfig().getInt("Join.Volume"), getConfig().getInt("Join.Pitch"));
			}
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeLeave(PlayerQuitEvent e) {
		// The player is removed first, so they fail the contains test below and hear nothing, even
		// if they are still listed as online.
		hearingPlayers.remove(e.getPlayer());
		if (!e.getPlayer().hasPermission("playmoresounds.sound.leave")) return;
		if (getConfig().getString("LeaveSound").equalsIgnoreCase("NONE")) return;
		for (Player p : Bukkit.getOnlinePlayers()) {
			if(hearingPlayers.contains(p)) {	
			Location loc = p.getLocation();
			p.playSound(loc, Sound.valueOf(getConfig().getString("LeaveSound")), getConfig().getInt("Leave.Volume"), getConfig().getInt("Leave.Pitch"));
			}
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeTeleport(PlayerTeleportEvent event) {
		if (!event.getPlayer().hasPermission("playmoresounds.sound.teleport")) return;
		// Only teleports caused by a command make a sound; ender pearls, portals and plugin
		// teleports are ignored.
		if (event.getCause() != PlayerTeleportEvent.TeleportCause.COMMAND) return;
		if (getConfig().getString("TeleportSound").equalsIgnoreCase("NONE")) return;
		Player player = event.getPlayer();
		if (!hearingPlayers.contains(player)) return;
		// The sound is placed at the destination, not where the player stands when the event
		// fires.
		Location loc = event.getTo().clone();
		player.playSound(loc, Sound.valueOf(getConfig().getString("TeleportSound")), getConfig().getInt("Teleport.Volume"), getConfig().getInt("Teleport.Pitch"));	
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeTeleportNear(PlayerTeleportEvent event) {
		if (!event.getPlayer().hasPermission("playmoresounds.sound.teleport")) return;
		// With TPForNearest false this handler stops here, while MakeTeleport still plays the
		// sound for the player alone.
		if (!(teleportnear = getConfig().getBoolean("TPForNearest"))) return;
		if (event.getPlayer().getGameMode() == GameMode.SPECTATOR) return;
		if (event.getPlayer().hasPotionEffect(PotionEffectType.INVISIBILITY)) return;
		if (event.getCause() != PlayerTeleportEvent.TeleportCause.COMMAND) return;
		if (!hearingPlayers.contains(event.getPlayer())) return;
		if (getConfig().getString("TeleportSound").equalsIgnoreCase("NONE")) return;
		Location loc = event.getTo().clone();
		// The box reaches one block from the destination on each axis, and World.playSound is sent
		// once per entity found, all at the same spot; two entities give the sound twice, and none
		// gives no sound.
		for (Entity ent : event.getTo().getWorld().getNearbyEntities(loc, 1.0d, 1.0d, 1.0d)) {
			ent.getWorld().playSound(loc, Sound.valueOf(getConfig().getString("TeleportSound")), getConfig().getInt("Teleport.Volume"), getConfig().getInt("Teleport.Pitch"));	
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeTeleportParticles(PlayerTeleportEvent e) {
		if (!e.getPlayer().hasPermission("playmoresounds.particle.teleport")) return;
		if (e.getPlayer().getGameMode() == GameMode.SPECTATOR) return;
		if (e.getCause() != PlayerTeleportEvent.TeleportCause.COMMAND) return;
		// The particles need their own config flag, and unlike the sounds they do not check
		// hearingPlayers.
		if (!(teleportParticles = getConfig().getBoolean("TeleportParticles"))) return;
		if (e.getPlayer().hasPotionEffect(PotionEffectType.INVISIBILITY)) return;
		// The task has no delay, so it runs on the main thread at a later tick, after this handler
		// has returned; it keeps the event to read both ends of the teleport.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			 @Override
		      public void run() {
		        // Each burst is drawn 1.4 blocks above its point; the departure burst uses the
		        // world of the from location, and the arrival burst uses the player's world as it
		        // is when the task runs.
		        e.getFrom().getWorld().playEffect(e.getFrom().clone().add(0.0, 1.4, 0.0), Effect.ENDER_SIGNAL, 1);
		        e.getPlayer().getWorld().playEffect(e.getTo().clone().add(0.0, 1.4, 0.0), Effect.ENDER_SIGNAL, 1);
		      }
		    });
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeChangeHotBar(PlayerItemHeldEvent e) {
		if (!e.getPlayer().hasPermission("playmoresounds.sound.changehotbar")) return;
		if (getConfig().getString("ChangeHotBarSound").equalsIgnoreCase("NONE")) return;
		Player p = e.getPlayer();
		if (!hearingPlayers.contains(p)) return;
		Location loc = p.getLocation();
		p.playSound(loc, Sound.valueOf(getConfig().getString("ChangeHotBarSound")), getConfig().getInt("ChangeHotBar.Volume"), getConfig().getInt("ChangeHotBar.Pitch"));
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeChat(AsyncPlayerChatEvent e) {
		if (!e.getPlayer().hasPermission("playmoresounds.sound.chat")) return;
		if (getConfig().getString("ChatSound").equalsIgnoreCase("NONE")) return;
		// Every hearing player gets the sound, the sender included, whenever a player who has the
		// permission chats.
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (!hearingPlayers.contains(p)) {
				continue;
			}
			Location loc = p.getLocation();
			p.playSound(loc, Sound.valueOf(getConfig().getString("ChatSound")), getConfig().getInt("Chat.Volume"), getConfig().getInt("Chat.Pitch"));
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeInventoryClick(InventoryClickEvent e) {
		if (!e.getWhoClicked().hasPermission("playmoresounds.sound.inventoryclick")) return;
		if (getConfig().getString("InventoryClickSound").equalsIgnoreCase("NONE")) return;
		Player p = (Player) e.getWhoClicked();
		if (!hearingPlayers.contains(p)) return;
		p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("InventoryClickSound")), getConfig().getInt("InventoryClick.Volume"), getConfig().getInt("InventoryClick.Pitch"));
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeCommand(PlayerCommandPreprocessEvent e) {
		if (!e.getPlayer().hasPermission("playmoresounds.sound.command")) return;
		if (getConfig().getString("CommandSound").equalsIgnoreCase("NONE")) return;
		Player p = e.getPlayer();
		if (!hearingPlayers.contains(p)) return;
		Location loc = e.getPlayer().getLocation();
		p.playSound(loc, Sound.valueOf(getConfig().getString("CommandSound")), getConfig().getInt("Command.Volume"), getConfig().getInt("Command.Pitch"));
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeDrop(PlayerDropItemEvent e) {
		if (!e.getPlayer().hasPermission("playmoresounds.sound.drop")) return;
		if (!hearingPlayers.contains(e.getPlayer())) return;
		if (getConfig().getString("DropSound").equalsIgnoreCase("NONE")) return;
		// The sound is placed at the dropped item entity rather than at the player.
		Location loc = e.getItemDrop().getLocation();
		e.getPlayer().playSound(loc, Sound.valueOf(getConfig().getString("DropSound")), getConfig().getInt("Drop.Volume"), getConfig().getInt("Drop.Pitch"));
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeDropNear(PlayerDropItemEvent e) {
		if (!e.getPlayer().hasPermission("playmoresounds.sound.drop")) return;
		if (!(dropnear = getConfig().getBoolean("DropForNearest"))) return;
		if (!hearingPlayers.contains(e.getPlayer())) return;
		if (getConfig().getString("DropSound").equalsIgnoreCase("NONE")) return;
		// Each entity within one block of the dropped item triggers one world sound at the item,
		// so with nothing in that box this handler plays nothing.
		for (Entity ent : e.getItemDrop().getNearbyEntities(1.0d, 1.0d, 1.0d)) {
			ent.getWorld().playSound(e.getItemDrop().getLocation(), Sound.valueOf(getConfig().getString("DropSound")), getConfig().getInt("Drop.Volume"), getConfig().getInt("Drop.Pitch"));	
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeChangeGamemode(PlayerGameModeChangeEvent e) {
		if (!e.getPlayer().hasPermission("playmoresounds.sound.changegamemode")) return;
		if (!hearingPlayers.contains(e.getPlayer())) return;
		if (getConfig().getString("ChangeGamemodeSound").equalsIgnoreCase("NONE")) return;
		Location loc = e.getPlayer().getLocation();
		e.getPlayer().playSound(loc, Sound.valueOf(getConfig().getString("ChangeGamemodeSound")), getConfig().getInt("ChangeGamemode.Volume"), getConfig().getInt("ChangeGamemode.Pitch"));
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeAchievement(PlayerAchievementAwardedEvent e) {
		if (!e.getPlayer().hasPermission("playmoresounds.sound.achievement")) return;
		if (!hearingPlayers.contains(e.getPlayer())) return;
		if (getConfig().getString("AchievementSound").equalsIgnoreCase("NONE")) return;
		Location loc = e.getPlayer().getLocation();
		e.getPlayer().playSound(loc, Sound.valueOf(getConfig().getString("AchievementSound")), getConfig().getInt("Achievement.Volume"), getConfig().getInt("Achievement.Pitch"));
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeChangeExpLevel(PlayerLevelChangeEvent e) {
		if (!e.getPlayer().hasPermission("playmoresounds.sound.changeexplevel")) return;
		if (!hearingPlayers.contains(e.getPlayer())) return;
		if (getConfig().getString("ChangeExpLevelSound").equalsIgnoreCase("NONE")) return;
		Location loc = e.getPlayer().getLocation();
		e.getPlayer().playSound(loc, Sound.valueOf(getConfig().getString("ChangeExpLevelSound")), getConfig().getInt("ChangeExpLevel.Volume"), getConfig().getInt("ChangeExpLevel.Pitch"));
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeSwordHit(EntityDamageByEntityEvent e) {		
		
		if (getConfig().getString("SwordHitSound").equalsIgnoreCase("NONE")) return;
		
		Entity damager = e.getDamager();
		if (!(damager instanceof Player)) return;
		
		if (!e.getDamager().hasPermission("playmoresounds.sound.swordhit")) return;
		// Only monsters, animals and NPCs count as targets, so a hit on another player, or on any
		// entity outside those three kinds, makes no sound.
		if (!(e.getEntity() instanceof Monster || e.getEntity() instanceof Animals || e.getEntity() instanceof NPC)) return;
		
		Player p = (Player) damager;
		if (!hearingPlayers.contains(p)) return;
		
		Entity entity = e.getEntity();
        if (!(entity instanceof LivingEntity)) return;
        LivingEntity victim = (LivingEntity) entity;
        // Skips hits that land while the victim still has more than half its no-damage time left;
        // with a maximum of 20 the threshold is 10.0, so 15 remaining ticks return here and 10 go
        // on.
        if (victim.getNoDamageTicks() > victim.getMaximumNoDamageTicks() / 2.0f) return;
	    
	    // The sound plays only when the numeric type id of the held item is one of the five values
	    // listed.
	    int itemInHand = p.getItemInHand().getTypeId();					
			if (itemInHand == 276 || itemInHand == 267 || itemInHand == 272 || itemInHand == 283 || itemInHand == 268) {
				p.playSound(e.getEntity().getLocation(), Sound.valueOf(getConfig().getString("SwordHitSound")), getConfig().getInt("SwordHit.Volume"), getConfig().getInt("SwordHit.Pitch"));	
			}
	
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeSwordHitNear(EntityDamageByEntityEvent e) {
		
		// With SwordForNearest false only MakeSwordHit sounds; with it true, both handlers run for
		// the same hit.
		if (!(swordnear = getConfig().getBoolean("SwordForNearest"))) return;
		if (getConfig().getString("SwordHitSound").equalsIgnoreCase("NONE")) return;
		
		Entity damager = e.getDamager();
		if (!(damager instanceof Player)) return;
		
		if (!e.getDamager().hasPermission("playmoresounds.sound.swordhit")) return;
		if (!(e.getEntity() instanceof Monster || e.getEntity() instanceof Animals || e.getEntity() instanceof NPC)) return;
		
		Player p = (Player) damager;
		if (!hearingPlayers.contains(p)) return;
		
		Entity entity = e.getEntity();
        if (!(entity instanceof LivingEntity)) return;
        LivingEntity victim = (LivingEntity) entity;
        if (victim.getNoDamageTicks() > victim.getMaximumNoDamageTicks() / 2.0f) return;
	    
	    int itemInHand = p.getItemInHand().getTypeId();					
			if (itemInHand == 276 || itemInHand == 267 || itemInHand == 272 || itemInHand == 283 || itemInHand == 268) {
				// The entities are found within one block of the attacker, but each plays the
				// sound at the victim's location; with none in range, nothing plays.
				for (Entity ent : p.getNearbyEntities(1.0d, 1.0d, 1.0d)) {
					ent.getWorld().playSound(e.getEntity().getLocation(), Sound.valueOf(getConfig().getString("SwordHitSound")), getConfig().getInt("SwordHit.Volume"), getConfig().getInt("SwordHit.Pitch"));	
				}
			}
	
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeHandHit(EntityDamageByEntityEvent e) {		
		
		if (getConfig().getString("HandHitSound").equalsIgnoreCase("NONE")) return;
		
		Entity damager = e.getDamager();
		if (!(damager instanceof Player)) return;
		
		if (!e.getDamager().hasPermission("playmoresounds.sound.handhit")) return;
		if (!(e.getEntity() instanceof Monster || e.getEntity() instanceof Animals || e.getEntity() instanceof NPC)) return;
		
		Player p = (Player) damager;
		if (!hearingPlayers.contains(p)) return;
		
		Entity entity = e.getEntity();
        if (!(entity instanceof LivingEntity)) return;
        LivingEntity victim = (LivingEntity) entity;
        if (victim.getNoDamageTicks() > victim.getMaximumNoDamageTicks() / 2.0f) return;
	    
	    // There is no held-item check here, so a hit with one of the five item ids from
	    // MakeSwordHit plays both the hand sound and the sword sound when both are configured.
	    p.playSound(e.getEntity().getLocation(), Sound.valueOf(getConfig().getString("HandHitSound")), getConfig().getInt("HandHit.Volume"), getConfig().getInt("HandHit.Pitch"));	

	
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeHandHitNear(EntityDamageByEntityEvent e) {
		
		// HitForNearest gates only this handler; the personal hand-hit sound in MakeHandHit does
		// not depend on it.
		if (!(handnear = getConfig().getBoolean("HitForNearest"))) return;
		if (getConfig().getString("HandHitSound").equalsIgnoreCase("NONE")) return;
		
		Entity damager = e.getDamager();
		if (!(damager instanceof Player)) return;
		
		if (!e.getDamager().hasPermission("playmoresounds.sound.handhit")) return;
		if (!(e.getEntity() instanceof Monster || e.getEntity() instanceof Animals || e.getEntity() instanceof NPC)) return;
		
		Player p = (Player) damager;
		if (!hearingPlayers.contains(p)) return;
		
		Entity entity = e.getEntity();
        if (!(entity instanceof LivingEntity)) return;
        LivingEntity victim = (LivingEntity) entity;
        if (victim.getNoDamageTicks() > victim.getMaximumNoDamageTicks() / 2.0f) return; 
				for (Entity ent : p.getNearbyEntities(1.0d, 1.0d, 1.0d)) {
					ent.getWorld().playSound(e.getEntity().getLocation(), Sound.valueOf(getConfig().getString("HandHitSound")), getConfig().getInt("HandHit.Volume"), getConfig().getInt("HandHit.Pitch"));	
				}
	
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void MakeArrowHit(EntityDamageByEntityEvent e) {
		if (getConfig().getString("ArrowHitSound").equalsIgnoreCase("NONE")) return;
		Entity damager = e.getDamager();
		if (!(damager instanceof Arrow)) return;
		
		if (!(e.getEntity() instanceof Monster || e.getEntity() instanceof Animals || e.getEntity() instanceof NPC)) return;
		
		Arrow arrow = (Arrow) damager;
		// the shooter may also be a block such as a dispenser
		Object shooter = arrow.getShooter();
		if (!(shooter instanceof Player)) return;
		Player s = (Player) shooter;
		// The permission and hearing checks apply to the shooter, who hears the sound at their own
		// position rather than where the arrow struck.
		if (!s.hasPermission("playmoresounds.sound.arrowhit")) return;
		if (!hearingPlayers.contains(s)) return;
		Location loc = s.getLocation();
		s.playSound(loc, Sound.valueOf(getConfig().getString("ArrowHitSound")), getConfig().getInt("ArrowHit.Volume"), getConfig().getInt("ArrowHit.Pitch"));
	}
	
	/**
	 * Handles the subcommands help, reload, sounds, sounds on and sounds off through a chain of
	 * independent ifs, so the order of the blocks decides which messages are sent together.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		String version = "1.4.6";
		
		// With no arguments, every sender gets the header line, and only holders of the matching
		// permissions get the info lines and the help hint.
		if (args.length == 0) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6------------ &6[&9PlayMoreSounds&6] ------------"));	
		    if (sender.hasPermission("playmoresounds.cmd")) {
			 sender.sendMessage(ChatColor.GOLD + "Created by: " + ChatColor.GRAY + "SampleDev");
			 sender.sendMessage(ChatColor.GOLD + "Plugin version: " + ChatColor.GRAY + version);
			 sender.sendMessage(ChatColor.GOLD + "Original Idea by: " + ChatColor.GRAY + "SampleIdeaMaker");
		    }
		    if (sender.hasPermission("playmoresounds.cmd.help")) {
		     sender.sendMessage(ChatColor.GOLD + "Use " + ChatColor.GRAY + "/" + ChatColor.GRAY + label + ChatColor.GRAY + " help" + ChatColor.GOLD + " to see the list of commands.");
		    }
		}
		
		if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
			if (!sender.hasPermission("playmoresounds.cmd.reload")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NoPermission")));
				return true;
			}
	     // saveDefaultConfig first restores config.yml if it was deleted, then reloadConfig reads
	     // it from disk, so the confirmation message below already uses the reloaded text.
	     saveDefaultConfig();
		 reloadConfig();
		 sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("ReloadConfig")));
		 if(sender instanceof Player) {
		 Player player = (Player) sender;
		  // A player who reloads hears a confirmation sound at volume 10 and pitch 1, while the
		  // console gets only the message.
		  player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10.0f, 1.0f);
		 }
		}
		
	    if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
	    	
	      if (!sender.hasPermission("playmoresounds.cmd.help")) {
	    	  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NoPermission")));
	    	  return true;
	      }
	    	
	      // Players get a list padded with blank lines, showing the reload and toggle lines only
	      // when they hold those permissions.
	      if(sender instanceof Player) {	
	      sender.sendMessage(" ");
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("HelpHeader")));
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("HelpCMD").replace("%cmd%", label)));
	        if (sender.hasPermission("playmoresounds.cmd.reload")) {
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReloadCMD").replace("%cmd%", label)));
	        }
	        if (sender.hasPermission("playmoresounds.cmd.toggle")) {
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("SoundsCMD").replace("%cmd%", label)));
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("SoundsONCMD").replace("%cmd%", label)));
	          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("SoundsOFFCMD").replace("%cmd%", label)));
	        }  
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("HelpFooter")));
	      sender.sendMessage(" ");
	      }else{
	    	// The console gets a shorter list, with the reload line always and the toggle lines
	    	// never, since the toggle subcommands need a player.
	    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("HelpHeader")));
	        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("HelpCMD").replace("%cmd%", label)));
	        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ReloadCMD").replace("%cmd%", label)));
	        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("HelpFooter")));
	      }
	    }
		
		if (args.length == 2 && args[0].equalsIgnoreCase("sounds") && args[1].equalsIgnoreCase("on")) {
			if (!sender.hasPermission("playmoresounds.cmd.toggle")) {
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NoPermission")));
			return true;
		    }
			if (!(sender instanceof Player)) {
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NotAPlayer")));
			return true;
			}
			// A player who already hears sounds gets a notice and is not added a second time,
			// which keeps one entry per player so that a single off command removes them.
			if(hearingPlayers.contains(sender)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsAlreadyOn")));
			return true;
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsToggleOn")));
			hearingPlayers.add((Player) sender);
		}
		
		if (args.length == 2 && args[0].equalsIgnoreCase("sounds") && args[1].equalsIgnoreCase("off")) {
			if (!sender.hasPermission("playmoresounds.cmd.toggle")) {
		      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NoPermission")));
			  return true;
		    }
			if (!(sender instanceof Player)) {
		     sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NotAPlayer")));
			 return true;
			}
			if(!hearingPlayers.contains(sender)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsAlreadyOff")));
			return true;
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsToggleOff")));
			// Removes the player's one entry, after which every handler that checks hearingPlayers
			// skips this player until they turn sounds on again or rejoin.
			hearingPlayers.remove(sender);
		}
		
		// Reports the sender's current state without changing it; the two checks are separate ifs
		// that test the opposite results of the same contains call.
		if (args.length == 1 && args[0].equalsIgnoreCase("sounds")) {
			if (!sender.hasPermission("playmoresounds.cmd.toggle")) {
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NoPermission")));
			return true;
		    }
			if (!(sender instanceof Player)) {
		      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NotAPlayer")));
			    return true;
			}
			if(hearingPlayers.contains(sender)) {
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsIsEnabled")));
			}
			if(!hearingPlayers.contains(sender)) {
			  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsIsDisabled")));	
			}
		}
		
		// Catches an unknown first word at any argument count; for example "foo bar" sends
		// UnknownCommand, while "help extra" matches no block and sends nothing.
		if (args.length != 0 && !(args[0].equalsIgnoreCase("sounds")) && !(args[0].equalsIgnoreCase("help")) && !(args[0].equalsIgnoreCase("reload"))) {
			 sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("UnknownCommand")));
		 }
		
		// A second word other than on or off, such as "sounds maybe", gets the on/off hint for
		// players and NotAPlayer for the console.
		if (args.length == 2 && args[0].equalsIgnoreCase("sounds") && !(args[1].equalsIgnoreCase("off")) && !(args[1].equalsIgnoreCase("on"))) {	
		    if (sender instanceof Player) {
			 sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("InvalidArguments").replaceAll("%args%", "on/off")));
		    }else{
		     sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NotAPlayer")));	
		    }
		}
		
		// Every path that doesn't return early ends here. None of the branches above is exclusive,
		// and each reports the command handled, so the server adds no usage text.
		return true;
	}

}
