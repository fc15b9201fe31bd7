// Stand-in for a Bukkit/Spigot server: loads one plugin, then runs console lines against in-memory players, entities and blocks.
package standin;

import com.comphenix.protocol.*;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.*;
import io.lumine.mythic.bukkit.MythicBukkit;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Consumer;
import java.util.logging.*;
import net.md_5.bungee.api.chat.*;
import org.bukkit.*;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.*;
import org.bukkit.util.Vector;

public class StandInServer implements Server {
    /** A console line the server cannot carry out: printed as "[server] message". */
    private static final class Refused extends RuntimeException {
        Refused(String message) { super(message); }
    }

    private static final class Dependency extends JavaPlugin {}

    private final File root;
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler;
    private final ScoreboardManager scoreboards = new ScoreboardManager();
    private final ProtocolManager protocol;
    private final MythicBukkit mythic = new MythicBukkit();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final Map<String, Player> known = new HashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override public void sendMessage(String message) { print("[console] " + message); }
        @Override public String getName() { return "CONSOLE"; }
    };
    private JavaPlugin plugin;
    private int nextEntityId = 1;
    private boolean stopped;

    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Consumer<String> errors = m -> print("[error] " + m);
        pluginManager = new PluginManager(errors);
        scheduler = new BukkitScheduler(errors);
        protocol = new ProtocolManager(errors);
        worlds.put("world", new World(this, "world"));
        Bukkit.setServer(this);
        ProtocolLibrary.setProtocolManager(protocol);
        MythicBukkit.setInstance(mythic);
        // Each name gets an enabled plugin with no code of its own, so lookups by name succeed;
        // the ProtocolLib and MythicMobs APIs are served by the protocol and mythic objects
        // installed just above.
        for (String name : List.of("ProtocolLib", "MythicMobs")) {
            Dependency d = new Dependency();
            d.standInInit(this, new PluginDescriptionFile(name, "stand-in", Dependency.class.getName()), new File(root, "plugins/" + name),
                    StandInServer.class.getClassLoader(), logger(name), Map.of());
            d.setEnabled(true);
            pluginManager.addPlugin(d);
        }
    }

    public void load(ClassLoader pluginLoader) {
        URL yml = pluginLoader.getResource("plugin.yml");
        if (yml == null) throw new IllegalStateException("No plugin.yml on the plugin's class path");
        PluginDescriptionFile desc;
        JavaPlugin p;
        try (InputStream in = yml.openStream()) {
            desc = new PluginDescriptionFile(in);
            p = (JavaPlugin) Class.forName(desc.getMain(), true, pluginLoader).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the plugin: " + e, e);
        }
        Map<String, PluginCommand> cmds = new LinkedHashMap<>();
        desc.getCommands().forEach((name, m) -> {
            List<String> aliases = new ArrayList<>();
            if (m.get("aliases") instanceof List<?> l) l.forEach(x -> aliases.add(String.valueOf(x)));
            else if (m.get("aliases") != null) aliases.add(String.valueOf(m.get("aliases")));
            cmds.put(name.toLowerCase(Locale.ROOT), new PluginCommand(name, aliases, String.valueOf(m.getOrDefault("usage", "/<command>")),
                    String.valueOf(m.getOrDefault("description", "")), p));
        });
        p.standInInit(this, desc, new File(root, "plugins/" + desc.getName()), pluginLoader, logger(desc.getName()), cmds);
        commands.putAll(cmds);
        pluginManager.addPlugin(p);
        plugin = p;
        // onLoad and onEnable run back to back with nothing between them, and plugin.yml's depend,
        // softdepend and load entries are never read.
        try {
            p.onLoad();
            p.getLogger().info("Enabling " + desc.getName() + " v" + desc.getVersion());
            p.setEnabled(true);
            p.onEnable();
        } catch (Throwable t) {
            print("[error] Error occurred while enabling " + desc.getName() + ": " + t);
            t.printStackTrace();
            disable();
        }
    }

    public void stop() {
        if (!stopped) disable();
        stopped = true;
    }

    private void disable() {
        if (plugin == null || !plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.onDisable();
        } catch (Throwable t) {
            print("[error] Error occurred while disabling " + plugin.getName() + ": " + t);
            t.printStackTrace();
        }
        plugin.setEnabled(false);
        scheduler.cancelTasks(plugin);
        pluginManager.unregisterAll(plugin);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -jar stand-in-server.jar PLUGIN.jar");
            System.exit(2);
        }
        URLClassLoader loader = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        System.setOut(stdout);
        StandInServer server = new StandInServer(new File("."), stdout);
        server.load(loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) server.run(line);
        server.stop();
    }

    private Logger logger(String name) {
        Logger l = Logger.getAnonymousLogger();
        l.setUseParentHandlers(false);
        SimpleFormatter f = new SimpleFormatter();
        l.addHandler(new Handler() {
            @Override public void publish(LogRecord r) {
                if (!isLoggable(r)) return;
                print("[" + name + "] " + f.formatMessage(r));
                if (r.getThrown() != null) r.getThrown().printStackTrace();
            }
            @Override public void flush() { out.flush(); }
            @Override public void close() {}
        });
        return l;
    }

    // Services for the API stand-ins.

    public void print(String line) { out.println(line); out.flush(); }
    public void callEvent(Event event) { pluginManager.callEvent(event); }
    public int nextEntityId() { return nextEntityId++; }
    public World world() { return worlds.get("world"); }

    public void quit(Player p) {
        if (!online.contains(p)) return;
        PlayerQuitEvent e = new PlayerQuitEvent(p, "\u00a7e" + p.getName() + " left the game");
        callEvent(e);
        if (e.getQuitMessage() != null) print("[all] " + e.getQuitMessage());
        p.leaveVehicleSilently();
        p.closeInventory();
        online.remove(p);
    }

    public void playerDied(Player p) {
        PlayerDeathEvent e = new PlayerDeathEvent(p, new ArrayList<>(), p.getName() + " died");
        callEvent(e);
        if (e.getDeathMessage() != null) print("[all] " + e.getDeathMessage());
        // The player is respawned at once at 0 64 0; in the game a dead player stays dead until
        // the client asks to respawn.
        p.respawn(new Location(world(), 0, 64, 0));
    }

    public void printView(String prefix, InventoryView view) {
        print(prefix + " " + view.getTitle());
        printSlots(prefix + " ", view.getTopInventory(), true);
    }

    private boolean printSlots(String prefix, Inventory inv, boolean lore) {
        boolean any = false;
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s == null) continue;
            any = true;
            ItemMeta m = s.getItemMeta();
            print(prefix + i + " " + s.getType() + " " + s.getAmount() + (m.hasDisplayName() ? " name=" + m.getDisplayName() : "")
                    + (lore && m.hasLore() ? " lore=" + m.getLore() : ""));
        }
        return any;
    }

    public static String num(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) return String.valueOf(d);
        return new BigDecimal(d).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String pos(Location l) { return num(l.getX()) + " " + num(l.getY()) + " " + num(l.getZ()); }

    public static String flatten(BaseComponent... components) {
        StringBuilder sb = new StringBuilder();
        for (BaseComponent c : components) flatten(c, sb);
        return sb.toString();
    }

    private static void flatten(BaseComponent c, StringBuilder sb) {
        if (c == null) return;
        if (!(c instanceof TextComponent t)) { sb.append(c.toPlainText()); return; }
        sb.append(t.getText());
        if (c.getClickEvent() != null) sb.append('{').append(c.getClickEvent().getValue()).append('}');
        if (c.getExtra() != null) for (BaseComponent x : c.getExtra()) flatten(x, sb);
    }

    // org.bukkit.Server

    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public BukkitScheduler getScheduler() { return scheduler; }
    @Override public ScoreboardManager getScoreboardManager() { return scoreboards; }
    @Override public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online); }
    @Override public World getWorld(String name) { return worlds.get(name); }
    @Override public int broadcastMessage(String message) { print("[all] " + message); return online.size(); }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        return new Inventory(owner, size, title == null ? "Chest" : title, null);
    }

    /** Exact name first (any case), else the online player whose name starts with it most closely, as Bukkit does. */
    @Override
    public Player getPlayer(String name) {
        Player best = findOnline(name);
        if (best != null) return best;
        for (Player p : online) {
            if (p.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))
                    && (best == null || p.getName().length() < best.getName().length())) best = p;
        }
        return best;
    }

    // Console lines.

    public void run(String line) {
        String t = line.stripLeading();
        if (t.isBlank()) return;
        try {
            dispatch(t);
        } catch (Refused e) {
            print("[server] " + e.getMessage());
        } catch (RuntimeException e) {
            print("[error] " + line.strip() + ": " + e);
            e.printStackTrace();
        }
    }

    private void dispatch(String t) {
        if (t.startsWith("/")) { command(console, t.substring(1)); return; }
        String[] w = t.strip().split("\\s+");
        switch (w[0]) {
            case "join" -> join(arg(w, 1), w.length > 2 ? w[2] : null);
            case "quit" -> quit(player(arg(w, 1)));
            case "tab" -> {
                Player p = player(arg(w, 1));
                if (t.indexOf('/') < 0) throw new Refused("usage: tab NAME /LINE");
                tab(p, t.substring(t.indexOf('/') + 1));
            }
            case "give" -> player(arg(w, 1)).getInventory().addItem(new ItemStack(material(arg(w, 2)), w.length > 3 ? integer(w[3]) : 1));
            case "hold" -> {
                int slot = integer(arg(w, 2));
                if (slot < 0 || slot > 8) throw new Refused("hotbar slots are 0-8");
                player(arg(w, 1)).getInventory().setHeldItemSlot(slot);
            }
            case "use" -> use(player(arg(w, 1)), w.length > 2 && w[2].equals("block"));
            case "click" -> click(player(arg(w, 1)), integer(arg(w, 2)));
            case "close" -> player(arg(w, 1)).closeInventory();
            case "move" -> move(player(arg(w, 1)), number(arg(w, 2)), number(arg(w, 3)), number(arg(w, 4)), w.length > 5 ? w[5] : null);
            case "damage" -> living(arg(w, 1)).damage(number(arg(w, 2)));
            case "attack" -> {
                Player a = player(arg(w, 1));
                // Damage is the base attack-damage value only; held weapons, attribute modifiers,
                // enchantments and critical hits play no part, unlike a real melee hit.
                living(arg(w, 2)).damage(a.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getBaseValue(), a);
            }
            case "kill" -> {
                LivingEntity target = living(arg(w, 1));
                target.setKiller(w.length > 2 ? player(w[2]) : null);
                target.die();
            }
            case "spawn" -> spawn(arg(w, 1), number(arg(w, 2)), number(arg(w, 3)), number(arg(w, 4)), w.length > 5 ? w[5] : null);
            case "shoot" -> shoot(entity(arg(w, 1)));
            case "explode" -> explode(entity(arg(w, 1)));
            case "place" -> place(player(arg(w, 1)), material(arg(w, 2)), integer(arg(w, 3)), integer(arg(w, 4)), integer(arg(w, 5)));
            case "open" -> open(player(arg(w, 1)), integer(arg(w, 2)), integer(arg(w, 3)), integer(arg(w, 4)));
            case "dismount" -> dismount(player(arg(w, 1)));
            case "hunger" -> {
                Player p = player(arg(w, 1));
                FoodLevelChangeEvent e = new FoodLevelChangeEvent(p, integer(arg(w, 2)));
                callEvent(e);
                if (!e.isCancelled()) p.setFoodLevel(e.getFoodLevel());
            }
            case "tick" -> {
                for (int i = w.length > 1 ? integer(w[1]) : 1; i > 0; i--) scheduler.tick();
            }
            case "show" -> show(player(arg(w, 1)));
            case "stop" -> stop();
            default -> {
                Player p = findOnline(w[0]);
                if (p == null) throw new Refused("unknown player or line: " + t.strip());
                String rest = t.substring(w[0].length()).stripLeading();
                if (rest.startsWith("/")) playerCommand(p, rest);
                else chat(p, rest.strip());
            }
        }
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw new Refused("missing argument " + i + " in: " + String.join(" ", w));
        return w[i];
    }

    private static int integer(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new Refused("not a whole number: " + s); }
    }

    private static double number(String s) {
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { throw new Refused("not a number: " + s); }
    }

    private static Material material(String s) {
        try { return Material.valueOf(s.toUpperCase(Locale.ROOT)); } catch (IllegalArgumentException e) { throw new Refused("unknown material: " + s); }
    }

    private Player findOnline(String name) {
        for (Player p : online) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    private Player player(String name) {
        Player p = findOnline(name);
        if (p == null) throw new Refused("no player online named " + name);
        return p;
    }

    private Entity entity(String id) {
        if (!id.matches("\\d+")) return player(id);
        for (World w : worlds.values()) for (Entity e : w.getEntities()) if (String.valueOf(e.getEntityId()).equals(id)) return e;
        throw new Refused("no entity with id " + id);
    }

    private LivingEntity living(String target) {
        if (entity(target) instanceof LivingEntity l) return l;
        throw new Refused(target + " is not a living entity");
    }

    private void join(String name, String address) {
        if (findOnline(name) != null) throw new Refused(name + " is already online");
        if (address == null) {
            // Without a given address, one under 127 is derived from the name's hash, so the same
            // name gets the same address on every run.
            int h = name.hashCode() * 0x9E3779B1;
            address = "127." + (h >>> 24) + "." + ((h >>> 16) & 0xff) + "." + ((h & 0xffff) % 254 + 1);
        }
        InetSocketAddress addr = InetSocketAddress.createUnresolved(address, 25565);
        if (address.matches("(25[0-5]|2[0-4]\\d|1?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|1?\\d?\\d)){3}")) {
            byte[] b = new byte[4];
            String[] q = address.split("\\.");
            for (int i = 0; i < 4; i++) b[i] = (byte) Integer.parseInt(q[i]);
            try { addr = new InetSocketAddress(InetAddress.getByAddress(b), 25565); } catch (UnknownHostException ignored) { }
        }
        // The same Player object comes back when a name rejoins, whereas a real server creates a
        // new one at each login.
        Player p = known.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new Player(new Location(world(), 0, 64, 0), name, null));
        p.setAddress(addr);
        p.setScoreboard(scoreboards.getMainScoreboard());
        online.add(p);
        // Only PlayerJoinEvent fires; a real login first fires AsyncPlayerPreLoginEvent and
        // PlayerLoginEvent.
        PlayerJoinEvent e = new PlayerJoinEvent(p, "\u00a7e" + name + " joined the game");
        callEvent(e);
        if (e.getJoinMessage() != null) print("[all] " + e.getJoinMessage());
        // Each online player, the joiner included, gets one PLAYER_INFO packet listing only the
        // joiner; a real server also sends the joiner the entries of everyone already online.
        for (Player to : List.copyOf(online)) {
            PacketContainer info = protocol.createPacket(PacketType.Play.Server.PLAYER_INFO);
            info.getPlayerInfoDataLists().write(0, new ArrayList<>(List.of(new PlayerInfoData(new WrappedGameProfile(p.getUniqueId(), p.getName()), 0))));
            protocol.sendServerPacket(to, info);
        }
    }

    private PluginCommand findCommand(String label) {
        String l = label.toLowerCase(Locale.ROOT);
        if (plugin != null && l.startsWith(plugin.getName().toLowerCase(Locale.ROOT) + ":")) l = l.substring(l.indexOf(':') + 1);
        if (commands.containsKey(l)) return commands.get(l);
        for (PluginCommand x : commands.values()) for (String a : x.getAliases()) if (a.equalsIgnoreCase(l)) return x;
        return null;
    }

    private void playerCommand(Player p, String line) {
        PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, line);
        callEvent(e);
        if (!e.isCancelled()) command(p, e.getMessage().startsWith("/") ? e.getMessage().substring(1) : e.getMessage());
    }

    private void command(CommandSender sender, String line) {
        String[] parts = line.split(" ");
        PluginCommand cmd = parts.length == 0 ? null : findCommand(parts[0]);
        // Only the loaded plugin's plugin.yml commands are known, so built-in commands such as
        // help or version answer Unknown command.
        if (cmd == null) { sender.sendMessage("Unknown command"); return; }
        String label = parts[0];
        try {
            // The executor is called directly, with no permission check and no check that the
            // plugin is enabled, both of which Bukkit's PluginCommand makes first.
            CommandExecutor ex = cmd.getExecutor();
            if (ex == null || !ex.onCommand(sender, cmd, label, Arrays.copyOfRange(parts, 1, parts.length))) {
                String usage = cmd.getUsage().replace("<command>", label);
                if (!usage.isEmpty()) for (String u : usage.split("\n")) sender.sendMessage(u);
            }
        } catch (Throwable th) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            print("[error] Unhandled exception executing command '" + label + "' in plugin " + cmd.getPlugin().getName() + ": " + th);
            th.printStackTrace();
        }
    }

    private void tab(Player p, String line) {
        String[] parts = line.split(" ", -1);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        PluginCommand cmd = findCommand(parts[0]);
        List<String> result = null;
        if (cmd != null) {
            try {
                if (cmd.getTabCompleter() != null) result = cmd.getTabCompleter().onTabComplete(p, cmd, parts[0], args);
                if (result == null && cmd.getExecutor() instanceof TabCompleter te) result = te.onTabComplete(p, cmd, parts[0], args);
            } catch (Throwable th) {
                print("[error] Unhandled exception during tab completion for '/" + line + "' in plugin " + cmd.getPlugin().getName() + ": " + th);
                th.printStackTrace();
                result = List.of();
            }
            if (result == null) {
                result = new ArrayList<>();
                String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ROOT);
                for (Player o : online) if (o.getName().toLowerCase(Locale.ROOT).startsWith(last)) result.add(o.getName());
            }
        }
        print("[" + p.getName() + " tab] " + (result == null ? "" : String.join(", ", result)));
    }

    private void chat(Player p, String text) {
        // Fired with async false on the calling thread; a real server fires player chat
        // asynchronously, off the main thread.
        AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(false, p, text, new LinkedHashSet<>(online));
        callEvent(e);
        if (!e.isCancelled()) print("[all] " + String.format(e.getFormat(), p.getName(), e.getMessage()));
    }

    /** As the game does: one event a hand, main hand first; in the air only for a hand that holds something. */
    private void use(Player p, boolean onBlock) {
        Location l = p.getLocation();
        // The clicked block is always the one under the player's feet, and the event gets no block
        // face.
        Block block = onBlock ? l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY() - 1, l.getBlockZ()) : null;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack hand = slot == EquipmentSlot.HAND ? p.getInventory().getItemInMainHand() : p.getInventory().getItemInOffHand();
            boolean empty = hand == null || hand.getType() == Material.AIR;
            if (onBlock || !empty) callEvent(new PlayerInteractEvent(p, onBlock ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR, empty ? null : hand, block, slot));
        }
    }

    private void click(Player p, int raw) {
        InventoryView view = p.getOpenInventory();
        if (view == null) throw new Refused(p.getName() + " has no open view");
        Inventory top = view.getTopInventory(), bottom = view.getBottomInventory();
        int size = top.getSize();
        if (raw < 0 || raw >= size + 36) throw new Refused("raw slot " + raw + " is outside the view (0-" + (size + 35) + ")");
        Inventory clicked = raw < size ? top : bottom;
        int slot = raw < size ? raw : raw < size + 27 ? raw - size + 9 : raw - size - 27;
        InventoryClickEvent e = new InventoryClickEvent(view, clicked, slot, raw);
        callEvent(e);
        ItemStack item = clicked.getItem(slot);
        if (e.isCancelled() || item == null) return;
        // Every accepted click moves the whole stack to the other inventory, like a shift-click;
        // there is no cursor, and what does not fit goes back to the slot it came from.
        clicked.setItem(slot, null);
        Map<Integer, ItemStack> left = (clicked == top ? bottom : top).addItem(item);
        if (!left.isEmpty()) clicked.setItem(slot, left.get(0));
    }

    private void move(Player p, double x, double y, double z, String worldName) {
        // A world named here that does not exist yet is created empty on the spot, which a real
        // server never does on a move.
        World w = worldName == null ? p.getWorld() : worlds.computeIfAbsent(worldName, n -> new World(this, n));
        PlayerMoveEvent e = new PlayerMoveEvent(p, p.getLocation(), new Location(w, x, y, z));
        callEvent(e);
        if (!e.isCancelled()) p.teleport(e.getTo());
    }

    private void spawn(String typeName, double x, double y, double z, String mythicId) {
        EntityType type;
        try { type = EntityType.valueOf(typeName.toUpperCase(Locale.ROOT)); } catch (IllegalArgumentException ex) { throw new Refused("unknown entity type: " + typeName); }
        if (type == EntityType.PLAYER) throw new Refused("players join, they do not spawn");
        Entity e = world().createEntity(new Location(world(), x, y, z), type);
        if (mythicId != null) mythic.getMobManager().register(e, mythicId);
        EntitySpawnEvent ev = e instanceof LivingEntity l ? new CreatureSpawnEvent(l) : new EntitySpawnEvent(e);
        callEvent(ev);
        if (ev.isCancelled()) {
            mythic.getMobManager().unregister(e);
            print("[world] spawn of " + type + " cancelled");
            return;
        }
        world().addEntity(e);
        print("[world] spawned " + e.getEntityId() + " " + type + " name=" + (e.getCustomName() == null ? "none" : e.getCustomName()) + " tags=" + new TreeSet<>(e.getScoreboardTags()));
    }

    private void shoot(Entity shooter) {
        if (!(shooter instanceof LivingEntity l) || shooter instanceof Player) throw new Refused(shooter.label() + " cannot shoot");
        ItemStack bow = l.getEquipment().getItemInMainHand();
        if (bow == null || bow.getType() != Material.BOW) bow = new ItemStack(Material.BOW);
        Entity arrow = l.getWorld().createEntity(l.getLocation(), EntityType.ARROW);
        arrow.setVelocity(new Vector(0, 0, 1.6));
        EntityShootBowEvent e = new EntityShootBowEvent(l, bow, arrow, 1.0f);
        callEvent(e);
        if (!e.isCancelled()) print("[world] " + l.getEntityId() + " shoots an arrow, speed " + num(e.getProjectile().getVelocity().length()));
    }

    private void explode(Entity source) {
        if (source instanceof Player) throw new Refused("players do not explode");
        Location at = source.getLocation();
        // No ExplosionPrimeEvent fires first, and the block list passed in is empty, where a real
        // explosion lists the blocks it would break.
        EntityExplodeEvent e = new EntityExplodeEvent(source, at, new ArrayList<>(), 0.3f);
        callEvent(e);
        if (!e.isCancelled()) at.getWorld().createExplosion(at, 3f, false, true, source);
        source.remove();
    }

    private void place(Player p, Material type, int x, int y, int z) {
        Block b = p.getWorld().getBlockAt(x, y, z);
        String where = type + " at " + x + " " + y + " " + z;
        if (b.getType() != Material.AIR) throw new Refused("a block (" + b.getType() + ") already stands where " + where + " would go");
        b.setType(type);
        BlockPlaceEvent e = new BlockPlaceEvent(b, p);
        callEvent(e);
        if (e.isCancelled()) b.setType(Material.AIR);
        print("[world] " + p.getName() + (e.isCancelled() ? " could not place " : " placed ") + where);
    }

    private void open(Player p, int x, int y, int z) {
        Block b = p.getWorld().getBlockAt(x, y, z);
        // An empty spot becomes a chest, and opening skips the PlayerInteractEvent that a real
        // right-click on a chest fires first.
        if (b.getType() == Material.AIR) b.setType(Material.CHEST);
        if (b.inventory() == null) throw new Refused("no chest at " + x + " " + y + " " + z + " (" + b.getType() + ")");
        p.openInventory(b.inventory());
    }

    private void dismount(Player p) {
        Entity vehicle = p.getVehicle();
        if (vehicle == null) throw new Refused(p.getName() + " is not riding anything");
        EntityDismountEvent e = new EntityDismountEvent(p, vehicle);
        callEvent(e);
        if (!e.isCancelled() && p.getVehicle() == vehicle) p.leaveVehicleSilently();
    }

    private void show(Player p) {
        String pre = "[" + p.getName() + " show] ";
        print(pre + "location " + p.getWorld().getName() + " " + pos(p.getLocation()));
        print(pre + "health " + num(p.getHealth()));
        StringBuilder attrs = new StringBuilder(pre + "attributes");
        for (Attribute a : List.of(Attribute.GENERIC_MAX_HEALTH, Attribute.GENERIC_ATTACK_DAMAGE, Attribute.GENERIC_ATTACK_SPEED, Attribute.GENERIC_ARMOR, Attribute.GENERIC_MOVEMENT_SPEED))
            attrs.append(' ').append(a.name().substring(8).toLowerCase(Locale.ROOT)).append('=').append(num(p.getAttribute(a).getBaseValue()));
        print(attrs.toString());
        print(pre + "food " + p.getFoodLevel());
        print(pre + "vehicle " + (p.getVehicle() == null ? "none" : p.getVehicle().getEntityId() + " " + p.getVehicle().getType()));
        print(pre + "metadata " + new TreeSet<>(p.metadataKeys()));
        Objective side = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        print(pre + "sidebar " + (side == null ? "none" : side.getDisplayName()));
        if (side != null) {
            List<Map.Entry<String, Integer>> rows = new ArrayList<>(side.scores().entrySet());
            rows.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
            for (Map.Entry<String, Integer> r : rows) print(pre + "sidebar " + r.getKey() + " = " + r.getValue());
        }
        print(pre + "tab header " + Objects.requireNonNullElse(p.getPlayerListHeader(), "none"));
        print(pre + "tab footer " + Objects.requireNonNullElse(p.getPlayerListFooter(), "none"));
        print(pre + "held " + p.getInventory().getHeldItemSlot());
        if (!printSlots(pre + "inventory ", p.getInventory(), false)) print(pre + "inventory empty");
        InventoryView view = p.getOpenInventory();
        print(pre + "view " + (view == null ? "none" : view.getTitle()));
        if (view != null) printSlots(pre + "view ", view.getTopInventory(), false);
    }
}
