/*
 * Drives the /tutienv2 admin command from the console. It checks that the four subcommands set
 * balance, tier, sub-rank and aptitude, rejects bad input with the matching message, and
 * tab-completes subcommands, online player names and suggested values.
 */
package mineza.gamer.tutienv2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** /tutienv2 from the console. */
class AdminCommandTest extends ServerTest {

    @Test
    void changesMoneyTierSubRankAndAptitude() {
        run("join Steve");
        assertTrue(run("/tutienv2 money Steve 1500").contains("[console] §aSố linh thạch của Steve được 1500"));
        assertTrue(run("/tutienv2 level_data Steve 4").contains("[console] §aĐã thay đổi tu vi của Steve thành 4"));
        assertTrue(run("/tutienv2 level Steve 2").contains("[console] §aĐã thay đổi bậc tu vi của Steve thành 2"));
        assertTrue(run("/tutienv2 pl Steve A").contains("[console] §aĐã thay đổi tư chất của Steve thành A"));
        String show = run("show Steve");
        assertTrue(show.contains("Linh thạch: 1500") || show.contains("Linh thạch: 2000"), show);
        // level_data 4 is shown as Kim đan, and sub-rank 2 is shown as Trung Kỳ.
        assertTrue(show.contains("Tu vi: §b§lKim đan"), show);
        assertTrue(show.contains("Bậc: §d§lTrung Kỳ"), show);
        assertTrue(show.contains("Tư chất: A"), show);
    }

    @Test
    void refusesBadInput() {
        run("join Steve");
        // A missing amount gives the usage line rather than an error about the player or the
        // number.
        assertTrue(run("/tutienv2 money Steve").contains("[console] §cUsage: /tutienv2 [subcommand] [player_name] [amount]"));
        assertTrue(run("/tutienv2 money Nobody 5").contains("[console] §cKhông tìm thấy người chơi!"));
        // The amount must be a whole number, so 1.5 is refused. A lowercase aptitude letter is
        // refused as well.
        assertTrue(run("/tutienv2 money Steve 1.5").contains("[console] §cAmount phải là số nguyên cụ thể"));
        assertTrue(run("/tutienv2 pl Steve a").contains("[console] §cTư chất phải là chữ"));
        assertTrue(run("/tutienv2 exp Steve 5").contains("[console] §cKhông tìm thấy subcommand"));
    }

    @Test
    void tabCompletesSubcommandsPlayersAndValues() {
        run("join Steve", "join Alex");
        assertTrue(run("tab Steve /tutienv2 ").contains("money, level_data, level, pl"));
        assertTrue(run("tab Steve /tutienv2 money ").contains("Steve, Alex"));
        // After a player name, the completion offers the amounts 1, 10, 100 and 1000. For pl it
        // offers the letters A to D instead.
        assertTrue(run("tab Steve /tutienv2 money Steve ").contains("1, 10, 100, 1000"));
        assertTrue(run("tab Steve /tutienv2 pl Steve ").contains("A, B, C, D"));
    }
}
