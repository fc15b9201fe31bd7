package mineza.gamer.tutienv2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

/**
 * Starts TuTienV2 on the stand-in server as the start command does, from a fresh server root (the
 * working directory Surefire gives the tests), and runs console lines against it.
 */
abstract class ServerTest {
    static final File ROOT = new File(".");
    static final File DATA = new File(ROOT, "plugins/TuTienV2");

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private int read;
    StandInServer server;

    @BeforeEach
    void startFresh() throws IOException {
        if (DATA.exists()) {
            try (Stream<Path> files = Files.walk(DATA.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        start();
    }

    @AfterEach
    void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    void start() {
        server = new StandInServer(ROOT, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader());
    }

    /** Stops the server and starts a new one on the same root. */
    String restart() {
        stopServer();
        start();
        return run();
    }

    /** Runs the lines and returns what was printed since the last call. */
    String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        String all = output.toString(StandardCharsets.UTF_8);
        String fresh = all.substring(read);
        read = all.length();
        return fresh;
    }

    /** The value after "[NAME show] KEY" in the show lines, up to the next space. */
    String shown(String name, String key) {
        Matcher m = Pattern.compile("\\[" + name + " show\\] " + key + "[ =]?(\\S+)").matcher(run("show " + name));
        if (!m.find()) {
            throw new AssertionError("show " + name + " has no " + key);
        }
        return m.group(1);
    }

    double health(String name) {
        return Double.parseDouble(shown(name, "health"));
    }

    double maxHealth(String name) {
        return Double.parseDouble(shown(name, "attributes max_health"));
    }

    int food(String name) {
        return Integer.parseInt(shown(name, "food"));
    }

    /** The inventory slot of the first stack whose line holds the text. */
    int slotOf(String name, String text) {
        for (String line : run("show " + name).split("\n")) {
            if (line.startsWith("[" + name + " show] inventory ") && line.contains(text)) {
                return Integer.parseInt(line.split(" ")[3]);
            }
        }
        throw new AssertionError(name + " holds no " + text);
    }

    String spawnedId(String output) {
        Matcher m = Pattern.compile("\\[world\\] spawned (\\d+) ").matcher(output);
        if (!m.find()) {
            throw new AssertionError("nothing spawned: " + output);
        }
        return m.group(1);
    }

    void money(String name, int amount) {
        run("/tutienv2 money " + name + " " + amount);
    }

    void buy(String name, int shopSlot) {
        run(name + " /cuahang", "click " + name + " " + shopSlot, "close " + name);
    }

    String useItem(String name, String itemName) {
        return run("hold " + name + " " + slotOf(name, itemName), "use " + name);
    }

    /** Buys and takes a Đan Dược Hạ Phẩm: 50 linh khí. */
    void feedPill(String name) {
        money(name, 1000);
        buy(name, 0);
        useItem(name, "Đan Dược Hạ Phẩm");
    }

    /**
     * Breaks through from the first tier at the sub-rank given, again until the lightning leaves the
     * player alive, and returns the output of the successful run.
     */
    String breakthrough(String name, int subRank) {
        for (int attempt = 0; attempt < 20; attempt++) {
            run("/tutienv2 level_data " + name + " 1", "/tutienv2 level " + name + " " + subRank);
            feedPill(name);
            String out = run(name + " /dotpha", "tick 300");
            if (out.contains("đột phá thành công")) {
                return out;
            }
        }
        throw new AssertionError(name + " never broke through");
    }

    /** The player joins; a first-join gift of linh thạch is taken back, so the balance starts at 0. */
    String join(String name) {
        String out = run("join " + name);
        if (out.contains("§e500 linh thạch")) {
            money(name, -500);
        }
        return out;
    }

    /** The player joins and finishes the starting quest. */
    String verified(String name) {
        return join(name) + run("give " + name + " ROTTEN_FLESH 64", "give " + name + " OAK_LOG 64",
                "give " + name + " COBBLESTONE 64", name + " /nhiemvu");
    }
}
