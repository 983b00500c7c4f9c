/*
 * Plays sounds from the config, plus ender-signal particles, when players join, leave, die,
 * teleport, chat, run commands, drop items, click inventories, change hotbar slot, game mode or
 * experience level, earn achievements, or hit mobs. It also answers a command that shows plugin
 * info, reloads the config, prints help and turns sounds on or off for the sender. Most sound
 * handlers pass the same chain of checks: the player's permission, a config boolean, sometimes a
 * teleport cause or game mode, and membership in hearingPlayers. Only after those checks does a
 * handler read the sound name, volume and pitch from the config. Sound names go through
 * Sound.valueOf, so each config string must match an enum constant name exactly, or valueOf
 * throws. Join, quit and the "sounds on/off" command keep hearingPlayers up to date, and every
 * handler reads it.
 */
package net.rallevel.main;

import java.util.ArrayList;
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
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

/**
 * Serves as both the plugin entry point and the listener that onEnable registers, so all handlers
 * below share one config and one hearing list.
 */
public class PlayMoreSounds extends JavaPlugin implements Listener{
	
	public static PlayMoreSounds playMoreSounds;
	
	/**
	 * Set by the particle handler to the TeleportParticles value it has just read.
	 */
	boolean teleportParticles;
	
	/**
	 * Each flag is assigned inside its handler's if test, so it holds the config value that
	 * handler read most recently; nothing shown reads these flags back.
	 */
	boolean onteleport, onjoin, ondeath, onquit, onchat, onsword, onhand, onarrow, ondropitem, makecommand, makeachievement, makehit, makeinventoryclick, changeexp, changegamemode, changehotbar;
	
	boolean ondeathmsg, ondeathaction, onjoinmsg, onjoinaction, onquitmsg, onquitaction, onteleportmsg, onteleportaction;
	
	/**
	 * Written by the four "ForNearest" handlers in the same read-and-test way as the flags above.
	 */
	boolean teleportnear, dropnear, swordnear, handnear;
	
	/**
	 * Players who currently hear the plugin's sounds, and almost every handler checks it before
	 * playing. Entries are added by the "sounds on" command, at join and at enable. They are
	 * removed by "sounds off" and at quit. The "on" branch checks membership first, so that command
	 * never adds the same player twice.
	 */
	public static List<Player> hearingPlayers = new ArrayList<>();
	@Override
	public void onEnable(){
		// Registers this object's @EventHandler methods, with this plugin as their owner; without
		// it no handler below would ever be called.
		this.getServer().getPluginManager().registerEvents(this, this);
		// Writes the bundled config.yml only when no file exists yet, so the getConfig lookups in
		// the handlers find their keys on a first start.
		saveDefaultConfig();
		new Updater(this, 262494, this.getFile(), Updater.UpdateType.DEFAULT, true);
		// Players already online, for example during a server reload, do not fire a join event
		// now. Adding them here stops them from being silent until they rejoin or run "sounds on".
		for(Player p : Bukkit.getOnlinePlayers()) {
			hearingPlayers.add(p);
		}
	}
	
	/**
	 * HIGHEST priority runs this after lower-priority listeners, and ignoreCancelled skips events
	 * they cancelled; every handler below uses the same settings.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeDeath(PlayerDeathEvent e){
		if(!e.getEntity().hasPermission("playmoresounds.sound.death")) return;
		if(!(e.getEntity() instanceof Player)) return;
		// The assignment stores the config value in the field and the test uses it in one step; a
		// false value ends the handler.
		if(!(ondeath = getConfig().getBoolean("OnDeath"))) return;
		Player p = e.getEntity();
		if(!hearingPlayers.contains(p)) return;
		e.getEntity().playSound(e.getEntity().getLocation(), Sound.valueOf(getConfig().getString("DeathSound")), getConfig().getInt("Death.Volume"), getConfig().getInt("Death.Pitch"));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeJoin(PlayerJoinEvent e){
		// The player is added before the permission and config checks, so every joining player
		// enters the hearing list even when no join sound plays.
		hearingPlayers.add(e.getPlayer());
		if(!e.getPlayer().hasPermission("playmoresounds.sound.join")) return;
		if(!(onjoin = getConfig().getBoolean("OnJoin"))) return;
		for(Player p : Bukkit.getOnlinePlayers()) {
			// Skips the joining player and anyone who has turned sounds off. Each remaining player
			// hears the sound at their own location, so distance does not matter.
			if(!hearingPlayers.contains(p) || p == e.getPlayer()) {
	            continue;
	        }
			Location loc = p.getLocation();
			p.playSound(loc, Sound.valueOf(getConfig().getString("JoinSound")), getConfig().getInt("Join.Volume"), getConfig().getInt("Join.Pitch"));
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeLeave(PlayerQuitEvent e){
		// Removing the player first keeps them out of the broadcast loop below, even if the server
		// still lists them as online during the quit event.
		hearingPlayers.remove(e.getPlayer());
		if(!e.getPlayer().hasPermission("playmoresounds.sound.leave")) return;
		if(!(onquit = getConfig().getBoolean("OnLeave"))) return;
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(!hearingPlayers.contains(p)) continue;
			Location loc = p.getLocation();
			p.playSound(loc, Sound.valueOf(getConfig().getString("LeaveSound")), getConfig().getInt("Leave.Volume"), getConfig().getInt("Leave.Pitch"));
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeTeleport(PlayerTeleportEvent event){
		if(!event.getPlayer().hasPermission("playmoresounds.sound.teleport")) return;
		if(!(onteleport = getConfig().getBoolean("OnTeleport"))) return;
		// Only teleports caused by a command play a sound; ender pearls, portals and plugin
		// teleports return here.
		if(event.getCause() != TeleportCause.COMMAND) return;
		Player player = event.getPlayer();
		if(!hearingPlayers.contains(player)) return;
		// The sound is placed at the destination, on a copy, so the event's own target location is
		// not changed.
		Location loc = event.getTo().clone();
		player.playSound(loc, Sound.valueOf(getConfig().getString("TeleportSound")), getConfig().getInt("Teleport.Volume"), getConfig().getInt("Teleport.Pitch"));
	}
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeTeleportNear(PlayerTeleportEvent event){
		if(!event.getPlayer().hasPermission("playmoresounds.sound.teleport")) return;
		if(!(teleportnear = getConfig().getBoolean("TPForNearest"))) return;
		// A spectator or invisible player's arrival makes no world sound; the self-only sound
		// handler above has no such check.
		if(event.getPlayer().getGameMode() == GameMode.SPECTATOR) return;
		if(event.getPlayer().hasPotionEffect(PotionEffectType.INVISIBILITY)) return;
		if(event.getCause() != TeleportCause.COMMAND) return;
		if(!hearingPlayers.contains(event.getPlayer())) return;
		Location loc = event.getTo().clone();
		for(Entity ent : event.getTo().getWorld().getNearbyEntities(loc, 1.0D, 1.0D, 1.0D)) {
			ent.getWorld().playSound(loc, Sound.valueOf(getConfig().getString("TeleportSound")), getConfig().getInt("Teleport.Volume"), getConfig().getInt("Teleport.Pitch"));
		}
	}
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeTeleportParticles(PlayerTeleportEvent e){
		if(!e.getPlayer().hasPermission("playmoresounds.particle.teleport")) return;
		if(e.getPlayer().getGameMode() == GameMode.SPECTATOR) return;
		if(e.getCause() != TeleportCause.COMMAND) return;
		if(!(teleportParticles = getConfig().getBoolean("TeleportParticles"))) return;
		if(e.getPlayer().hasPotionEffect(PotionEffectType.INVISIBILITY)) return;
		// With no delay the task runs on the next server tick on the main thread, after the
		// teleport has completed. The runnable keeps the event so it can read both locations then.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				// Both effects sit 1.4 blocks above their locations. Every player in range sees
				// them, whether or not they are in hearingPlayers.
				e.getFrom().getWorld().playEffect(e.getFrom().clone().add(0D, 1.4D, 0D), Effect.ENDER_SIGNAL, 1);
				// Uses the player's current world, which by the time the task runs is the
				// destination's world.
				e.getPlayer().getWorld().playEffect(e.getTo().clone().add(0D, 1.4D, 0D), Effect.ENDER_SIGNAL, 1);
			}
		});
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeChangeHotBar(PlayerItemHeldEvent e){
		if(!e.getPlayer().hasPermission("playmoresounds.sound.changehotbar")) return;
		if(!(changehotbar = getConfig().getBoolean("OnChangeHotBar"))) return;
		Player p = e.getPlayer();
		if(!hearingPlayers.contains(p)) return;
		Location loc = p.getLocation();
		p.playSound(loc, Sound.valueOf(getConfig().getString("ChangeHotBarSound")), getConfig().getInt("ChangeHotBar.Volume"), getConfig().getInt("ChangeHotBar.Pitch"));
	}
	
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeChat(PlayerChatEvent e){
		if(!e.getPlayer().hasPermission("playmoresounds.sound.chat")) return;
		if(!(onchat = getConfig().getBoolean("OnChat"))) return;
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(!hearingPlayers.contains(p)) continue;
			Location loc = p.getLocation();
			p.playSound(loc, Sound.valueOf(getConfig().getString("ChatSound")), getConfig().getInt("Chat.Volume"), getConfig().getInt("Chat.Pitch"));
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeInventoryClick(InventoryClickEvent e) {
		if(!e.getWhoClicked().hasPermission("playmoresounds.sound.inventoryclick")) return;
		if(!(makeinventoryclick = getConfig().getBoolean("OnInventoryClick"))) return;
		// The clicker is cast to Player without a type check, and only that player hears the
		// sound.
		Player p = (Player) e.getWhoClicked();
		if(!hearingPlayers.contains(p)) return;
		p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("InventoryClickSound")), getConfig().getInt("InventoryClick.Volume"), getConfig().getInt("InventoryClick.Pitch"));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeCommand(PlayerCommandPreprocessEvent e) {
		if(!e.getPlayer().hasPermission("playmoresounds.sound.command")) return;
		if(!(makecommand = getConfig().getBoolean("OnCommand"))) return;
		Player p = e.getPlayer();
		if(!hearingPlayers.contains(p)) return;
		Location loc = e.getPlayer().getLocation();
		p.playSound(loc, Sound.valueOf(getConfig().getString("CommandSound")), getConfig().getInt("Command.Volume"), getConfig().getInt("Command.Pitch"));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeDrop(PlayerDropItemEvent e){
		if(!e.getPlayer().hasPermission("playmoresounds.sound.drop")) return;
		if(!(ondropitem = getConfig().getBoolean("OnDrop"))) return;
		if(!hearingPlayers.contains(e.getPlayer())) return;
		// The sound plays at the dropped item entity, not at the player, and only the dropper
		// hears it.
		Location loc = e.getItemDrop().getLocation();
		e.getPlayer().playSound(loc, Sound.valueOf(getConfig().getString("DropSound")), getConfig().getInt("Drop.Volume"), getConfig().getInt("Drop.Pitch"));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeDropNear(PlayerDropItemEvent e){
		if(!e.getPlayer().hasPermission("playmoresounds.sound.drop")) return;
		if(!(dropnear = getConfig().getBoolean("DropForNearest"))) return;
		if(!hearingPlayers.contains(e.getPlayer())) return;
		// Looks in a box 1 block each way around the item entity and plays one world sound at the
		// item for each entity found.
		for(Entity ent : e.getItemDrop().getNearbyEntities(1.0D, 1.0D, 1.0D)) {
			ent.getWorld().playSound(e.getItemDrop().getLocation(), Sound.valueOf(getConfig().getString("DropSound")), getConfig().getInt("Drop.Volume"),getConfig().getInt("Drop.Pitch"));
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeChangeGamemode(PlayerGameModeChangeEvent e) {
		if(!e.getPlayer().hasPermission("playmoresounds.sound.changegamemode")) return;
		if(!(changegamemode = getConfig().getBoolean("OnChangeGamemode"))) return;
		if(!hearingPlayers.contains(e.getPlayer())) return;
		Location loc = e.getPlayer().getLocation();
		e.getPlayer().playSound(loc, Sound.valueOf(getConfig().getString("ChangeGamemodeSound")), getConfig().getInt("ChangeGamemode.Volume"), getConfig().getInt("ChangeGamemode.Pitch"));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeAchievement(PlayerAchievementAwardedEvent e) {
		if(!e.getPlayer().hasPermission("playmoresounds.sound.achievement")) return;
		if(!(makeachievement = getConfig().getBoolean("OnAchievement"))) return;
		if(!hearingPlayers.contains(e.getPlayer())) return;
		Location loc = e.getPlayer().getLocation();
		e.getPlayer().playSound(loc, Sound.valueOf(getConfig().getString("AchievementSound")), getConfig().getInt("Achievement.Volume"), getConfig().getInt("Achievement.Pitch"));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeChangeExpLevel(PlayerLevelChangeEvent e) {
		if(!e.getPlayer().hasPermission("playmoresounds.sound.changeexplevel")) return;
		if(!(changeexp = getConfig().getBoolean("OnChangeExpLevel"))) return;
		if(!hearingPlayers.contains(e.getPlayer())) return;
		Location loc = e.getPlayer().getLocation();
		e.getPlayer().playSound(loc, Sound.valueOf(getConfig().getString("ChangeExpLevelSound")), getConfig().getInt("ChangeExpLevel.Volume"), getConfig().getInt("ChangeExpLevel.Pitch"));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeSwordHit(EntityDamageByEntityEvent e) {
		if(!(onsword = getConfig().getBoolean("OnSwordHit"))) return;
		Entity damager = e.getDamager();
		if(damager instanceof Player){
			if(!e.getDamager().hasPermission("playmoresounds.sound.swordhit")) return;
			if(!(e.getEntity() instanceof Monster || e.getEntity() instanceof Animals || e.getEntity() instanceof NPC)) {
				return;
			}
			Player p = (Player) damager;
			if(!hearingPlayers.contains(p)) return;
			Entity entity = e.getEntity();
            if (!(entity instanceof LivingEntity)) return;
            LivingEntity victim = (LivingEntity)entity;
            // Skips hits that land while the victim is still mostly invulnerable. For example,
            // with a maximum of 20 no-damage ticks the limit is 10.0: a victim with 15 ticks left
            // returns here, and one with 10 plays the sound.
            if(victim.getNoDamageTicks() > victim.getMaximumNoDamageTicks() / 2.0F) return;
			int itemInHand = p.getItemInHand().getTypeId();
			// legacy item ids of the five sword types
			if(itemInHand == 276 || itemInHand == 267 || itemInHand == 272 || itemInHand == 283 || itemInHand == 268) {
				// The sound plays at the victim's location but only the attacker hears it.
				p.playSound(e.getEntity().getLocation(), Sound.valueOf(getConfig().getString("SwordHitSound")), getConfig().getInt("SwordHit.Volume"), getConfig().getInt("SwordHit.Pitch"));
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeSwordHitNear(EntityDamageByEntityEvent e) {
		if(!(swordnear = getConfig().getBoolean("SwordForNearest"))) return;
		Entity damager = e.getDamager();
		if(damager instanceof Player){
			if(!e.getDamager().hasPermission("playmoresounds.sound.swordhit")) return;
			if(!(e.getEntity() instanceof Monster || e.getEntity() instanceof Animals || e.getEntity() instanceof NPC)) {
				return;
			}
			Player p = (Player) damager;
			if(!hearingPlayers.contains(p)) return;
			Entity entity = e.getEntity();
            if (!(entity instanceof LivingEntity)) return;
            LivingEntity victim = (LivingEntity)entity;
            if(victim.getNoDamageTicks() > victim.getMaximumNoDamageTicks() / 2.0F) return;
			int itemInHand = p.getItemInHand().getTypeId();
			if(itemInHand == 276 || itemInHand == 267 || itemInHand == 272 || itemInHand == 283 || itemInHand == 268) {
				// Counts entities near the attacker, not the victim, and plays one world sound at
				// the victim for each one.
				for(Entity ent : p.getNearbyEntities(1.0D, 1.0D, 1.0D)) {
					ent.getWorld().playSound(e.getEntity().getLocation(), Sound.valueOf(getConfig().getString("SwordHitSound")), getConfig().getInt("SwordHit.Volume"), getConfig().getInt("SwordHit.Pitch"));
				}
			}
		}
	}
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeHandHit(EntityDamageByEntityEvent e) {
		if(!(onhand = getConfig().getBoolean("OnHandHit"))) return;
		Entity damager = e.getDamager();
		if(damager instanceof Player){
			if(!e.getDamager().hasPermission("playmoresounds.sound.handhit")) return;
			if(!(e.getEntity() instanceof Monster || e.getEntity() instanceof Animals || e.getEntity() instanceof NPC)) {
				return;
			}
			Player p = (Player) damager;
			if(!hearingPlayers.contains(p)) return;
			Entity entity = e.getEntity();
            if (!(entity instanceof LivingEntity)) return;
            LivingEntity victim = (LivingEntity)entity;
            if(victim.getNoDamageTicks() > victim.getMaximumNoDamageTicks() / 2.0F) return;
            p.playSound(e.getEntity().getLocation(), Sound.valueOf(getConfig().getString("HandHitSound")), getConfig().getInt("HandHit.Volume"), getConfig().getInt("HandHit.Pitch"));
		}
	}
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeHandHitNear(EntityDamageByEntityEvent e) {
		if(!(handnear = getConfig().getBoolean("HitForNearest"))) return;
		Entity damager = e.getDamager();
		if(damager instanceof Player){
			if(!e.getDamager().hasPermission("playmoresounds.sound.handhit")) return;
			if(!(e.getEntity() instanceof Monster || e.getEntity() instanceof Animals || e.getEntity() instanceof NPC)) {
				return;
			}
			Player p = (Player) damager;
			if(!hearingPlayers.contains(p)) return;
			Entity entity = e.getEntity();
            if (!(entity instanceof LivingEntity)) return;
            LivingEntity victim = (LivingEntity)entity;
            if(victim.getNoDamageTicks() > victim.getMaximumNoDamageTicks() / 2.0F) return;
			// Like the sword variant, one world sound at the victim plays for each entity within 1
			// block of the attacker.
			for(Entity ent : p.getNearbyEntities(1.0D, 1.0D, 1.0D)) {
				ent.getWorld().playSound(e.getEntity().getLocation(), Sound.valueOf(getConfig().getString("HandHitSound")), getConfig().getInt("HandHit.Volume"), getConfig().getInt("HandHit.Pitch"));
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
	public void MakeArrowHit(EntityDamageByEntityEvent e){
		if(!(onarrow = getConfig().getBoolean("OnArrowHit"))) return;
		Entity damager = e.getDamager();
		if(damager instanceof Arrow){
			if(!(e.getEntity() instanceof Monster || e.getEntity() instanceof Animals || e.getEntity() instanceof NPC)) {
				return;
			}
			Arrow arrow = (Arrow) damager;
			Object shooter = arrow.getShooter();
			// Arrows from skeletons, dispensers and other non-player shooters end here with no
			// sound.
			if(shooter instanceof Player) {
				Player s = (Player) shooter;
				if(!s.hasPermission("playmoresounds.sound.arrowhit")) return;
				if(!hearingPlayers.contains(s)) return;
				// The sound plays where the shooter stands, not where the arrow landed.
				Location loc = s.getLocation();
				s.playSound(loc, Sound.valueOf(getConfig().getString("ArrowHitSound")), getConfig().getInt("ArrowHit.Volume"), getConfig().getInt("ArrowHit.Pitch"));	
			}
		}
	}
	
	
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 0){
			// translateAlternateColorCodes turns &-prefixed codes into Minecraft color codes;
			// config messages are written with & for this reason.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6----------- &6[&9PlayMoreSounds&6] -----------"));
			sender.sendMessage(ChatColor.GOLD + "Created by: " + ChatColor.GRAY + "SoundSmith");
			sender.sendMessage(ChatColor.GOLD + "Plugin version: " + ChatColor.GRAY + "1.4.5");
			sender.sendMessage(ChatColor.GOLD + "Original Idea by: " + ChatColor.GRAY + "IdeaKeeper");
			sender.sendMessage(ChatColor.GOLD + "Use " + ChatColor.GRAY + "/" + ChatColor.GRAY +  label + ChatColor.GRAY + " help" + ChatColor.GOLD + " to see the list of commands.");
		}
		if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if(!sender.hasPermission("playmoresounds.cmd.reload")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NoPermission")));
				return true;
			}
            // Recreates the default file if it was deleted, then rereads the file from disk.
            // Handlers call getConfig on every event, so new values apply to the very next event.
            saveDefaultConfig();
        	reloadConfig();
        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Prefix") + " " + getConfig().getString("ReloadConfig")));
			if(sender instanceof Player) {
				final Player player = (Player) sender;
				// Only players hear this confirmation; the console just gets the message.
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10f, 1f);
			}
		}
		if(args.length == 1 && args[0].equalsIgnoreCase("help")) {
			if(!sender.hasPermission("playmoresounds.cmd.help")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NoPermission")));
				return true;
			}
			// Players see the reload and sounds lines only if they have those permissions. The
			// console always sees help and reload, but never the sounds lines, since those work
			// only for players.
			if(sender instanceof Player){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("HelpHeader")));
				sender.sendMessage(ChatColor.GRAY + "/" + ChatColor.GRAY + label + ChatColor.GRAY + " help" + ChatColor.DARK_GRAY + " Shows the plugin help");
				if(sender.hasPermission("playmoresounds.cmd.reload")){
					sender.sendMessage(ChatColor.GRAY + "/" + ChatColor.GRAY + label + ChatColor.GRAY +  " reload" + ChatColor.DARK_GRAY + " Reloads the plugin configuration");
				}
				if(sender.hasPermission("playmoresounds.cmd.toggle")){
					sender.sendMessage(ChatColor.GRAY + "/" + ChatColor.GRAY + label +  ChatColor.GRAY + " sounds" + ChatColor.DARK_GRAY + " Checks if the sounds are enabled or disabled");
					sender.sendMessage(ChatColor.GRAY + "/" + ChatColor.GRAY + label + ChatColor.GRAY + " sounds on" + ChatColor.DARK_GRAY + " Allows you to hear the events sounds");
					sender.sendMessage(ChatColor.GRAY + "/" + ChatColor.GRAY + label + ChatColor.GRAY + " sounds off" + ChatColor.DARK_GRAY + " Allows you to stop listening to the events sounds");
				}
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("HelpFooter")));
			}
			else {
			    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("HelpHeader")));
                sender.sendMessage(ChatColor.GRAY + "/" + ChatColor.GRAY + label + ChatColor.GRAY + " help" + ChatColor.DARK_GRAY + " Shows the plugin help");
                sender.sendMessage(ChatColor.GRAY + "/" + ChatColor.GRAY + label + ChatColor.GRAY +  " reload" + ChatColor.DARK_GRAY + " Reloads the plugin configuration");
			}
		}
	    if(args.length == 2 && args[0].equalsIgnoreCase("sounds") && args[1].equalsIgnoreCase("on")) {
			if(!sender.hasPermission("playmoresounds.cmd.toggle")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Prefix") + " " + getConfig().getString("NoPermission")));
				return true;
			}
			if(!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NotAPlayer")));
				return true;
			}
			// Checking first means a repeated "sounds on" prints SoundsAlreadyOn instead of adding
			// the same player twice.
			if(hearingPlayers.contains(sender)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsAlreadyOn")));
				return true;
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsToggleOn")));
			hearingPlayers.add((Player) sender);
		}
		if(args.length == 2 && args[0].equalsIgnoreCase("sounds") && args[1].equalsIgnoreCase("off")) {
			if(!sender.hasPermission("playmoresounds.cmd.toggle")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Prefix") + " " + getConfig().getString("NoPermission")));
				return true;
			}
			if(!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NotAPlayer")));
				return true;
			}
			// Turning sounds off is refused when the player is not in the list, so
			// SoundsAlreadyOff is shown instead.
			if(!(hearingPlayers.contains(sender))) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsAlreadyOff")));
				return true;
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsToggleOff")));
			hearingPlayers.remove(sender);
		}
		if(args.length == 1 && args[0].equalsIgnoreCase("sounds")) {
			if(!sender.hasPermission("playmoresounds.cmd.toggle")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Prefix") + " " + getConfig().getString("NoPermission")));
				return true;
			}
			if(!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("NotAPlayer")));
				return true;
			}
			// Exactly one of these two checks is true, so the sender gets exactly one status
			// message.
			if(hearingPlayers.contains(sender)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsIsEnabled")));
			}
			if(!(hearingPlayers.contains(sender))) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix") + " " + getConfig().getString("SoundsIsDisabled")));
			}
		}
		// Catches any first word other than sounds, help or reload; an empty argument list never
		// gets here and shows the info screen instead.
		if(args.length != 0 && !args[0].equalsIgnoreCase("sounds") && !args[0].equalsIgnoreCase("help") && !args[0].equalsIgnoreCase("reload")){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Prefix") + " " + getConfig().getString("UnknownCommand")));
		}
		// Catches a two-word "sounds" command whose second word is neither on nor off, and fills
		// %args% in the message with the allowed values.
		if(args.length == 2 && args[0].equalsIgnoreCase("sounds") && !args[1].equalsIgnoreCase("off") && !args[1].equalsIgnoreCase("on")){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Prefix") + " " + getConfig().getString("InvalidArguments").replaceAll("%args%", "on/off")));
		}
		// Every path reports the command handled, so the server adds no usage text.
		return true;
	}
	
}
