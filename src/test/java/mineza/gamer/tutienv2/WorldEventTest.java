/*
 * Checks the plugin's world-event handling end to end by passing text commands to run(...) from
 * ServerTest and searching the printed output, where each line is tagged [name], [all] or [world]
 * by who it reached. Every test sets up its own players with join or verified and then walks one
 * feature through several steps. Later assertions therefore rely on state that earlier commands
 * left behind, such as the tier, the /chon choice or the rewritten config. Outcomes that vary
 * between runs, such as chest loot, elite promotion and the overflow burst, are handled by
 * retrying up to a fixed bound or by branching on whichever message appeared.
 */
package mineza.gamer.tutienv2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Skeleton;
import org.junit.jupiter.api.Test;

/** Regions, chat, hits, deaths, chests and mobs. */
class WorldEventTest extends ServerTest {

    @Test
    void movingIntoAndOutOfARegionSendsTheConfigMessagesAndMeditatorsStay() {
        run("join Steve");
        // the plugin compares the location the player moves from, so each message comes with the next step
        assertTrue(run("move Steve 20 64 20", "move Steve 21 64 21").contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §aBạn đã bước vào khu vực linh khí"));
        // both corners of the box are inside it
        assertFalse(run("move Steve 30 80 30", "move Steve 10 60 10", "move Steve 11 61 11").contains("khu vực linh khí"));
        assertTrue(run("move Steve 40 64 40", "move Steve 41 64 41").contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn đã rời khỏi khu vực linh khí"));
        verified("Alex");
        // Alex starts meditating before the move, and show still reports 0 64 0 rather than 5 64
        // 5, so the move did not take effect.
        String show = run("Alex /tuluyen", "move Alex 5 64 5", "show Alex");
        assertTrue(show.contains("[Alex show] location world 0 64 0"), show);
    }

    @Test
    void chatCarriesTheTierAndReachesOnlyPlayersInRange() throws Exception {
        verified("Steve");
        // Bob is moved 100 blocks out on both x and z so that he falls outside the chat range,
        // while Alex stays where he joined.
        run("join Alex", "join Bob", "move Bob 100 64 100");
        String out = run("Steve xin chào");
        String line = "§a§lLuyện khí §a§lTiền Kỳ §fSteve§f: xin chào";
        assertTrue(out.contains("[Steve] " + line) && out.contains("[Alex] " + line), out);
        // <Steve> is the default chat format, so its absence shows that the plugin's own line
        // replaced the normal broadcast.
        assertFalse(out.contains("[Bob]") || out.contains("[all] <Steve>"), out);
        // without range chat the line goes to everyone, tier and all
        Files.writeString(new File(DATA, "config.yml").toPath(), "message-by-range: false\n");
        // The rewritten file only counts after /tt2reloadconfig, so the reload has to run before
        // the chat line.
        assertTrue(run("/tt2reloadconfig", "Steve xin chào").contains("[all] " + line));
        // Once Steve is meditating, his chat is refused with a note to him alone, and nothing
        // reaches Alex.
        run("Steve /tuluyen");
        String sitting = run("Steve hi");
        assertTrue(sitting.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn không thể chat khi đang tu luyện"), sitting);
        assertFalse(sitting.contains("[Alex]"), sitting);
    }

    @Test
    void maTuHealsByItsHutMauAndKiemTuSwordsHitHarder() {
        verified("Steve");
        breakthrough("Steve", 1);
        // a death at the first tier costs nothing and respawns at full health
        run("kill Steve", "join Alex", "Steve /chon MaTu", "damage Steve 6", "Steve /thuoctinh", "click Steve 15", "close Steve");
        run("attack Steve Alex");
        // 1 damage with lifeSteal 0.5 heals 0.5
        assertEquals(10.5, health("Steve"));

        verified("Bob");
        breakthrough("Bob", 1);
        run("join Eve", "Bob /chon KiemTu", "Bob /thuoctinh", "click Bob 13", "close Bob", "give Bob IRON_SWORD");
        // (slot + 1) % 9 picks a different hotbar slot, so the first hit is bare-handed; for
        // example, a sword in slot 8 gives slot 0.
        run("hold Bob " + (slotOf("Bob", "IRON_SWORD") + 1) % 9, "attack Bob Eve");
        assertEquals(19.0, health("Eve"));
        run("hold Bob " + slotOf("Bob", "IRON_SWORD"), "attack Bob Eve");
        // sword damage 1 adds half a point to the hit of 1
        assertEquals(17.5, health("Eve"));
    }

    @Test
    void deathDemotesAndResetsLinhKhi() {
        verified("Steve");
        // After the pill, the kill resets linh khí to 0.0 while the cap stays at 600.0, and it
        // drops Steve one bậc.
        feedPill("Steve");
        String out = run("kill Steve", "show Steve");
        assertTrue(out.contains("[all] §eTu luyện quá độ, một tu sĩ đã ra đi!"), out);
        assertTrue(out.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn đã chết, hạ một bậc Tu Vi"), out);
        assertTrue(out.contains("Linh khí: 0.0/600.0"), out);
        // With these values set, the next death drops a whole cảnh giới rather than one bậc, and
        // Steve lands on Luyện khí Hậu Kỳ.
        run("/tutienv2 level_data Steve 3", "/tutienv2 level Steve 1");
        out = run("kill Steve", "show Steve");
        assertTrue(out.contains("§cBạn đã chết, hạ một cảnh giới"), out);
        assertTrue(out.contains("Tu vi: §a§lLuyện khí") && out.contains("Bậc: §e§lHậu Kỳ"), out);
    }

    @Test
    void maTuKillersAbsorbLinhKhiAndMaTuVictimsPay() {
        verified("Steve");
        verified("Alex");
        run("Alex /chon MaTu");
        feedPill("Steve");
        // Alex has chosen MaTu, so he absorbs 50.0 linh khí from Steve, and /nhanvat then shows it
        // as 50.0/600.0.
        assertTrue(run("kill Steve Alex").contains("[Alex] §6§lHỆ THỐNG TU TIÊN: §aBạn đã hấp thụ §c50.0"));
        assertTrue(run("Alex /nhanvat").contains("§aLinh khí yêu cầu: 50.0/600.0"));

        money("Steve", 20000);
        buy("Steve", 4);
        useItem("Steve", "Đan Dược Tuyệt Phẩm");
        // tick 40 runs in the same call so that an explosion, if one follows, is part of the
        // captured output.
        String burst = run("kill Steve Alex", "tick 40");
        // Either outcome passes, but each needs its own evidence: the burst message needs a world
        // explosion line, and otherwise the other message must appear.
        assertTrue(burst.contains("§aBạn đã hấp thụ quá nhiều linh khí nên bạo thể!")
                ? burst.contains("[world] explosion") : burst.contains("§aHấp thụ quá nhiều linh khí, hãy mau đột phá"), burst);

        run("join Bob");
        String paid = run("kill Alex Bob");
        assertTrue(paid.contains("[Bob] §6§lHỆ THỐNG TU TIÊN: §aBạn đã giết một §4Ma Tu§a, nhận §61000 §alinh thạch"), paid);
    }

    @Test
    void chestsRollOnlyOnTheirFirstOpenAndPlacedChestsNever() {
        verified("Steve");
        run("Steve /chon KiemTu");
        String found = null;
        int x = 0;
        // Tries up to 60 unopened spots from x 200 to 259. The loop still runs x++ after a hit, so
        // the found chest is at 199 + x; for example, a hit at 203 leaves x = 4, and 199 + 4 =
        // 203.
        for (; x < 60 && found == null; x++) {
            String open = run("open Steve " + (200 + x) + " 64 0");
            if (open.contains("Công Pháp")) {
                found = open;
            }
        }
        assertTrue(found != null && found.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §e§l"), String.valueOf(found));
        // Five more opens of that same chest must bring no further system message.
        for (int i = 0; i < 5; i++) {
            assertFalse(run("open Steve " + (199 + x) + " 64 0").contains("[Steve] §6§lHỆ THỐNG TU TIÊN"));
        }
        // Chests that Steve places himself, alternating CHEST and TRAPPED_CHEST at x 400 to 419,
        // must never hold Công Pháp.
        for (int i = 0; i < 20; i++) {
            String chest = i % 2 == 0 ? "CHEST " : "TRAPPED_CHEST ";
            String placed = run("place Steve " + chest + (400 + i) + " 64 0", "open Steve " + (400 + i) + " 64 0");
            assertFalse(placed.contains("Công Pháp"), placed);
        }
    }

    @Test
    void eliteMobsFightHarderAndPayWhenKilled() {
        run("join Steve");
        String skeleton = promoted("SKELETON");
        assertTrue(skeleton.contains("tinhanh") && skeleton.contains("TinhAnh"), skeleton);
        String id = spawnedId(skeleton);
        // The id from the spawn line is matched against getEntityId() to reach the live Skeleton,
        // so its gear and attributes can be checked.
        Skeleton elite = (Skeleton) Bukkit.getWorld("world").getEntities().stream()
                .filter(e -> String.valueOf(e.getEntityId()).equals(id)).findFirst().orElseThrow();
        assertEquals(Material.DIAMOND_HELMET, elite.getEquipment().getHelmet().getType());
        assertEquals(Material.BOW, elite.getEquipment().getItemInMainHand().getType());
        assertEquals(10.0, elite.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getBaseValue());
        assertEquals(50.0, elite.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        assertEquals(50.0, elite.getHealth());
        assertTrue(run("shoot " + id).contains("speed 3.2"));
        String normal = run("spawn SKELETON 0 64 -1");
        // This skeleton may itself be promoted at random, so the 1.6 check runs only for a plain
        // one; the elite's 3.2 is twice that.
        if (!normal.contains("TinhAnh")) {
            assertTrue(run("shoot " + spawnedId(normal)).contains("speed 1.6"));
        }
        String kill = run("kill " + id + " Steve");
        assertTrue(kill.contains("[Steve] §aBạn đã tiêu diệt quái tinh anh và nhận được 500 linh thạch!"), kill);
        assertTrue(kill.contains("drops: []"), kill);

        String creeper = spawnedId(promoted("CREEPER"));
        String blast = run("explode " + creeper);
        // The trailing space stops "power 20" from matching a longer number, and "power 3 " rules
        // out a plain creeper's blast.
        assertTrue(blast.contains("power 20 "), blast);
        assertFalse(blast.contains("power 3 "), blast);
    }

    @Test
    void mythicMobsListedInTheFilePayMoneyAndLinhKhi() {
        verified("Steve");
        // Both spawns are pigs, so only the Mythic id after the position, SkeletonKing or Unknown,
        // differs between the paid kill and the unpaid one.
        String id = spawnedId(run("spawn PIG 3 64 3 SkeletonKing"));
        String out = run("kill " + id + " Steve", "show Steve");
        assertTrue(out.contains("[Steve] Bạn đã nhận được 200 linh thạch và 50.5 linh khí"), out);
        assertTrue(out.contains("Linh khí: 50.5/600.0"), out);
        String other = spawnedId(run("spawn PIG 3 64 3 Unknown"));
        assertFalse(run("kill " + other + " Steve").contains("Bạn đã nhận được"));
    }

    /** Spawns creatures of the type until one is promoted, and returns its spawn line. */
    private String promoted(String type) {
        // Each try spawns at a new z = i and gives up after 600 tries with an AssertionError, so a
        // promotion that never comes fails the test instead of looping on.
        for (int i = 0; i < 600; i++) {
            String out = run("spawn " + type + " 0 64 " + i);
            if (out.contains("TinhAnh")) {
                return out;
            }
        }
        throw new AssertionError("no " + type + " was promoted");
    }
}
