/*
 * Checks what enabling the plugin creates: default files, SQLite tables with seed rows, and
 * working commands. It also checks that disabling closes the database, that first joins and
 * rejoins behave, and that each reload command rereads its file. The query helper opens its own
 * JDBC connection to the plugin's database file and returns the first column of the first row.
 */
package mineza.gamer.tutienv2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import mineza.gamer.tutienv2.DatabaseConnect.DatabaseManager;

import org.junit.jupiter.api.Test;

/** Enable and disable, joining, and the reload commands. */
class PluginStartTest extends ServerTest {

    private static String query(String sql) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:plugins/TuTienV2/player_data.db");
             Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery(sql)) {
            // A query that returns no rows gives null instead of throwing.
            return resultSet.next() ? resultSet.getString(1) : null;
        }
    }

    @Test
    void enableCreatesFilesTablesAndCommandsAndDisableClosesTheDatabase() throws Exception {
        // run with no lines returns everything printed while starting.
        String log = run();
        assertTrue(log.contains("[TuTienV2] Tu tien open!"), log);
        assertTrue(log.contains("[TuTienV2] Connected to SQLite Database"), log);
        for (String file : new String[]{"config.yml", "data/lang.yml", "data/region.yml", "data/mythicmobs.yml"}) {
            assertTrue(new File(DATA, file).isFile(), file);
        }
        // level_data is seeded with 15 tiers, and tier 2 requires 600 linh khí.
        assertEquals("15", query("SELECT COUNT(*) FROM level_data"));
        assertEquals("600.0", query("SELECT expre_req FROM level_data WHERE level = '2'"));
        // each tier asks more linh khí than the one before
        assertEquals("0", query("SELECT COUNT(*) FROM level_data a JOIN level_data b ON CAST(b.level AS INTEGER) = CAST(a.level AS INTEGER) + 1 WHERE b.expre_req <= a.expre_req"));
        assertEquals("Kiếm Tu", query("SELECT path_name FROM path WHERE path_id = '2'"));
        // The aptitude table stores C as 1.5.
        assertEquals("1.5", query("SELECT level FROM person_level WHERE person = 'C'"));
        // Both clan tables start out empty.
        assertEquals("0", query("SELECT COUNT(*) FROM bang_hoi"));
        assertEquals("0", query("SELECT COUNT(*) FROM thanh_vien_bang_hoi"));

        String out = run("join Steve", "Steve /huongdan", "Steve /nhanvat", "Steve /nhiemvu");
        assertTrue(out.contains("[all] §6§lHỆ THỐNG TU TIÊN: §aĐạo hữu §eSteve"), out);
        assertTrue(out.contains("[Steve view] Hướng dẫn"), out);
        assertTrue(out.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §bThông tin hiện tại của bạn:"), out);
        assertTrue(out.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn không có đủ vật phẩm yêu cầu."), out);
        // Joining writes one nhan_vat row with the player's name.
        assertEquals("Steve", query("SELECT name FROM nhan_vat"));

        String id = query("SELECT id_player FROM nhan_vat");
        // isIDExists finds the player while the server runs. It no longer finds the player once
        // the server has stopped, which the test takes as the connection being closed.
        assertTrue(new DatabaseManager().isIDExists(id));
        stopServer();
        assertFalse(new DatabaseManager().isIDExists(id), "the connection is closed on disable");
    }

    @Test
    void firstJoinGivesACharacterGiftBoardAndTabListOnce() throws Exception {
        String join = run("join Steve");
        assertTrue(join.contains("[all] §6§lHỆ THỐNG TU TIÊN: §aĐạo hữu §eSteve §ađã bước vào thế giới tu tiên"), join);
        boolean money = join.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §aBạn đã nhận §e500 linh thạch §akhi vào thế giới §6Tu Tiên §alần đầu!");
        boolean pill = join.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §aBạn đã nhận §8Đan Dược Hạ Phẩm §akhi vào thế giới §6Tu Tiên §alần đầu!");
        // The first join gives exactly one gift, either 500 linh thạch or a pill. The money column
        // and the inventory must agree with the one given.
        assertTrue(money ^ pill, join);
        assertEquals(money ? "500" : "0", query("SELECT money FROM nhan_vat"));

        String show = run("show Steve");
        assertTrue(show.contains("Linh thạch: " + (money ? 500 : 0)), show);
        assertTrue(show.contains("Tu vi: §8§lNgười thường"), show);
        assertTrue(show.contains("Linh khí: 0.0/50.0"), show);
        assertTrue(show.contains("§6§lTHẾ GIỚI TU TIÊN"), show);
        assertEquals(pill, show.contains("Đan Dược Hạ Phẩm"), show);

        // On a rejoin there is no second gift and no second row.
        String again = run("quit Steve", "join Steve");
        assertTrue(again.contains("[all] §eMột đạo hữu đã thoát khỏi thế giới tu tiên"), again);
        assertFalse(again.contains("lần đầu"), again);
        assertEquals("1", query("SELECT COUNT(*) FROM nhan_vat"));
    }

    @Test
    void reloadCommandsReadTheirFilesAgain() throws Exception {
        run("join Steve");
        // The new lang.yml uses a {prefix} placeholder inside player_join.
        Files.writeString(new File(DATA, "data/lang.yml").toPath(), "prefix: 'P '\nplayer_join: '{prefix}chào {player}'\n");
        Files.writeString(new File(DATA, "config.yml").toPath(), "location-notif: true\nnotif-mess: vào\nnotif-mess-leave: ra\n");
        // This region is named Moi with value 1.5, in world, between corners 100 60 100 and 110 70
        // 110.
        Files.writeString(new File(DATA, "data/region.yml").toPath(), "region:\n  world:\n    'Moi;1.5':\n      - '100 60 100'\n      - '110 70 110'\n");
        // A mob named Boss is set to give 7 linh thạch and 2 linh khí.
        Files.writeString(new File(DATA, "data/mythicmobs.yml").toPath(), "Boss:\n  money: 7\n  spirit: 2\n");

        assertTrue(run("/tt2reloadlang").contains("[console] §6§lHỆ THỐNG TU TIÊN: §aĐã tải lại lang.yml"));
        assertTrue(run("join Alex").contains("[all] P chào Alex"));
        assertTrue(run("/tt2reloadconfig").contains("§aĐã tải lại config.yml"));
        assertTrue(run("/tt2reloadregion").contains("§aĐã tải lại region.yml"));
        // the plugin compares the location the player moves from, so the message comes with the next step
        assertTrue(run("move Steve 105 65 105", "move Steve 106 65 106").contains("[Steve] vào"));
        assertTrue(run("/tt2reloadmm").contains("§aĐã tải lại mythicmobs.yml"));
        // The pig is spawned under the name Boss. Killing it as Steve pays the rates reloaded from
        // mythicmobs.yml.
        String id = spawnedId(run("spawn PIG 1 64 1 Boss"));
        assertTrue(run("kill " + id + " Steve").contains("[Steve] Bạn đã nhận được 7 linh thạch và 2.0 linh khí"));

        Files.writeString(new File(DATA, "data/lang.yml").toPath(), "prefix: 'Q '\nplayer_join: '{prefix}hi {player}'\n");
        Files.writeString(new File(DATA, "config.yml").toPath(), "location-notif: true\nnotif-mess: in\nnotif-mess-leave: out\n");
        // /tt2reload rereads lang.yml and config.yml in one step. The new join text and leave text
        // both show up afterwards.
        assertTrue(run("/tt2reload").contains("[console] §6§lHỆ THỐNG TU TIÊN: §aĐã tải lại tất cả dữ liệu"));
        assertTrue(run("join Bob").contains("[all] Q hi Bob"));
        assertTrue(run("move Steve 0 64 0", "move Steve 1 64 1").contains("[Steve] out"));
    }
}
