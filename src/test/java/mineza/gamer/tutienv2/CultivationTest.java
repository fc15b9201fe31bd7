/*
 * Covers the starting quest, the path choice, /nhanvat, meditation with /tuluyen, item use and
 * hunger. Each test builds players with the shared helpers: verified runs the quest, money and buy
 * fill balances and inventories, and tick advances server time. Results are read from chat, title,
 * action-bar and show output.
 */
package mineza.gamer.tutienv2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The starting quest, the path choice, /nhanvat, meditation, items and hunger. */
class CultivationTest extends ServerTest {

    @Test
    void questTakesTheItemsGrantsTheFirstRankAndOffersThePathsOnce() {
        // verified gives exactly 64 of each required item and then runs /nhiemvu. The reply offers
        // the paths as clickable /chon commands.
        String out = verified("Steve");
        assertTrue(out.contains("[Steve title] §6§lHOÀN THÀNH NHIỆM VỤ | §f/tuluyen §eđể thu thập linh khí"), out);
        assertTrue(out.contains("§8[§aTu Luyện§8]{/chon TuLuyen}"), out);
        assertTrue(out.contains("§8[§4Ma Tu§8]{/chon MaTu}"), out);
        String show = run("show Steve");
        assertTrue(show.contains("Tu vi: §a§lLuyện khí"), show);
        assertTrue(show.contains("Bậc: §a§lTiền Kỳ"), show);
        // The quest takes all three stacks and gives Luyện khí Tiền Kỳ. A second /nhiemvu is
        // refused.
        assertFalse(show.contains("ROTTEN_FLESH") || show.contains("OAK_LOG") || show.contains("COBBLESTONE"), show);
        assertTrue(run("Steve /nhiemvu").contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn đã làm nhiệm vụ rồi."));
    }

    @Test
    void questShortOfAnItemTakesNothing() {
        // One oak log short of 64 is enough to fail the quest.
        String out = run("join Steve", "give Steve ROTTEN_FLESH 64", "give Steve OAK_LOG 63", "give Steve COBBLESTONE 64", "Steve /nhiemvu");
        assertTrue(out.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn không có đủ vật phẩm yêu cầu."), out);
        assertTrue(out.contains("§cYêu cầu: 64 thịt thối, 64 gỗ sồi, 64 đá cuội."), out);
        String show = run("show Steve");
        // A failed quest takes none of the items, and meditation stays locked.
        assertTrue(show.contains("ROTTEN_FLESH") && show.contains("OAK_LOG") && show.contains("COBBLESTONE"), show);
        assertTrue(run("Steve /tuluyen").contains("§cBạn chưa làm nhiệm vụ khởi đầu."));
    }

    @Test
    void eachPathIsChosenOnce() {
        run("join Steve", "join Alex", "join Bob", "join Eve");
        // Choosing Ma Tu drops max health to 16. Any later /chon is refused and leaves max health
        // at 16.
        assertTrue(run("Steve /chon MaTu").contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §4Bạn đã chọn con đường tà đạo!"));
        assertTrue(maxHealth("Steve") == 16.0);
        assertTrue(run("Steve /chon KiemTu").contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §aBạn đã chọn §4Ma Tu §arồi"));
        assertTrue(maxHealth("Steve") == 16.0);

        // Luyện Đan Sư is refused as under maintenance and is not recorded, so Alex can still pick
        // Kiếm Tu right after.
        assertTrue(run("Alex /chon LuyenDanSu").contains("§cĐang bảo trì, vui lòng chọn con đường tu luyện khác!"));
        assertTrue(run("Alex /chon KiemTu").contains("[Alex] §6§lHỆ THỐNG TU TIÊN: §eBạn đã chọn con đường kiếm tu!"));
        assertTrue(run("Alex /chon TuLuyen").contains("§aBạn đã chọn §eKiếm Tu §arồi"));

        assertTrue(run("Bob /chon TuLuyen").contains("§aBạn đã chọn con đường tu luyện chính thống!"));
        assertTrue(run("Bob /chon MaTu").contains("§aBạn đã chọn Tu Luyện rồi"));
        // Tu Luyện leaves max health at the usual 20.
        assertTrue(maxHealth("Bob") == 20.0);
    }

    @Test
    void nhanVatShowsTheCharacter() {
        verified("Steve");
        String out = run("Steve /nhanvat");
        // A verified player has the default aptitude D and 0 of the 600 linh khí tier 2 needs.
        assertTrue(out.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §aTư chất: D"), out);
        assertTrue(out.contains("§aTu vi: Luyện Khí"), out);
        assertTrue(out.contains("§aLinh khí yêu cầu: 0.0/600.0"), out);
        assertTrue(out.contains("§aLinh thạch: "), out);
        // From the console /nhanvat only answers that it needs a player.
        assertTrue(run("/nhanvat").contains("[console] Lệnh này chỉ có thể được sử dụng bởi người chơi."));
    }

    @Test
    void meditationGathersLinhKhiEverySixtyTicksAndStops() {
        verified("Steve");
        String out = run("Steve /tuluyen", "tick");
        assertTrue(out.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §aBạn đang bắt đầu tu luyện."), out);
        // 600 * 1% / 10 = 0.6, less 10% at tier 2, rounded: 0.5 a run
        assertTrue(out.contains("[Steve actionbar] §6§lLinh khí: §a0.5"), out);
        // Nothing arrives during the next 59 ticks, so gains come every 60 ticks. The following
        // tick brings the second 0.5, for 1.0.
        assertFalse(run("tick 59").contains("actionbar"));
        String show = run("tick", "show Steve");
        assertTrue(show.contains("Linh khí: 1.0/600.0"), show);
        // While meditating the player has an area-effect cloud nearby. Food stands at 18 after the
        // two gains.
        assertTrue(show.contains("AREA_EFFECT_CLOUD"), show);
        assertTrue(food("Steve") == 18, show);

        // A second /tuluyen stops meditation. The 120 ticks after that add nothing, and the player
        // is no longer riding anything.
        String stop = run("Steve /tuluyen", "tick 120", "show Steve");
        assertTrue(stop.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn đã dừng tu luyện"), stop);
        assertTrue(stop.contains("Linh khí: 1.0/600.0") && stop.contains("vehicle none"), stop);
        // the 30 s cooldown from the start holds a new start
        assertTrue(run("Steve /tuluyen").contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cVui lòng chờ §a30 giây §ctrước khi tiếp tục tu luyện."));
    }

    @Test
    void meditationGainFollowsBoostersNeighboursAndRegions() {
        verified("Steve");
        // Slot 18 of the shop is the Linh Khí X2 booster. 200 linh thạch is enough to buy it.
        money("Steve", 200);
        buy("Steve", 18);
        useItem("Steve", "Linh Khí X2");
        // in region LinhSon (value 10): 0.54 * 2 = 1.08, rounded 1.1, plus 10%
        assertTrue(run("move Steve 20 64 20", "Steve /tuluyen", "tick").contains("§6§lLinh khí: §a1.21"));

        // Alex meditates alone at the spawn point, while Steve keeps meditating where he was
        // moved.
        verified("Alex");
        run("join Bob");
        // Steve (meditating at 20 64 20) and Bob are within 35 blocks and halve it: 0.27, rounded 0.3
        assertTrue(run("Alex /tuluyen", "tick").contains("[Alex actionbar] §6§lLinh khí: §a0.3"));
    }

    @Test
    void meditationIsRefusedUnverifiedAsKiemTuWhenFull() {
        run("join Alex");
        // An unverified player cannot meditate at all. A Kiếm Tu is refused in the line that
        // follows.
        assertTrue(run("Alex /tuluyen").contains("[Alex] §6§lHỆ THỐNG TU TIÊN: §cBạn chưa làm nhiệm vụ khởi đầu."));
        verified("Bob");
        run("Bob /chon KiemTu");
        assertTrue(run("Bob /tuluyen").contains("§cBạn không thể tu luyện khi là §eKiếm Tu."));
        verified("Steve");
        // At tier 1 the 50 linh khí pill fills the requirement. /tuluyen then shows the
        // breakthrough title instead of starting.
        run("/tutienv2 level_data Steve 1");
        feedPill("Steve");
        assertTrue(run("Steve /tuluyen").contains("[Steve title] §6§lLINH KHÍ ĐÃ TỐI ĐA | §6/dotpha §eđể thăng cấp tu vi"));
    }

    @Test
    void damageDismountAndQuitEndMeditation() {
        verified("Steve");
        // Taking 2 damage while meditating ends it with a backlash message. Health drops to 16,
        // lower than the hit alone takes from full health.
        String hit = run("Steve /tuluyen", "damage Steve 2", "show Steve");
        assertTrue(hit.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §c§lBạn đã bị phản phệ do nhận sát thương."), hit);
        assertTrue(health("Steve") == 16.0, hit);

        verified("Alex");
        // Getting off the seat stops meditation, and chat is allowed again afterwards.
        assertTrue(run("Alex /tuluyen", "dismount Alex").contains("[Alex] §6§lHỆ THỐNG TU TIÊN: §cBạn đã dừng tu luyện"));
        assertFalse(run("Alex hi").contains("§cBạn không thể chat khi đang tu luyện"));

        verified("Bob");
        // Quitting ends meditation. After rejoining, Bob can chat and has no cloud near him.
        String quit = run("Bob /tuluyen", "quit Bob", "join Bob", "Bob hello");
        assertFalse(quit.contains("§cBạn không thể chat khi đang tu luyện"), quit);
        assertFalse(run("show Bob").contains("AREA_EFFECT_CLOUD"));
    }

    @Test
    void itemsWorkOnlyForVerifiedPlayersAndCongPhapOnlyForKiemTu() {
        run("join Alex");
        money("Alex", 1000);
        buy("Alex", 0);
        // An unverified Người Thường cannot use the pill, and it stays in the inventory.
        String refused = useItem("Alex", "Đan Dược Hạ Phẩm");
        assertTrue(refused.contains("[Alex] §6§lHỆ THỐNG TU TIÊN: §cBạn không thể sử dụng vật phẩm khi là §8§lNgười Thường"), refused);
        assertTrue(run("show Alex").contains("Đan Dược Hạ Phẩm"));

        verified("Steve");
        // 200400 linh thạch covers two purchases from shop slot 1, the Đan Dược Trung Phẩm.
        money("Steve", 200400);
        buy("Steve", 1);
        buy("Steve", 1);
        // the event comes once for each hand, and one click takes one pill
        assertTrue(run("hold Steve " + slotOf("Steve", "Đan Dược Trung Phẩm"), "use Steve block").contains("§cBạn vừa nhận được 300 linh khí"));
        String show = run("show Steve");
        // One of the two pills is left, and its 300 linh khí shows as 300.0/600.0.
        assertTrue(show.contains("Linh khí: 300.0/600.0") && show.contains("MAGMA_CREAM 1 name=§aĐan Dược Trung Phẩm"), show);

        // Slot 19 is the Linh Khí X3 booster, and two are bought for the renewal check.
        buy("Steve", 19);
        buy("Steve", 19);
        assertTrue(useItem("Steve", "Linh Khí X3").contains("§cBạn sẽ được x3 linh khí trong 10 phút"));
        // After 6000 ticks, half of the ten minutes, the booster is still active.
        assertTrue(run("show Steve", "tick 6000").contains("LinhKhiX3"));
        // a second use halfway lasts its own ten minutes
        useItem("Steve", "Linh Khí X3");
        // Six thousand ticks after the second use is ten minutes from the first, and the booster
        // has not ended. It ends only after a further 6000 ticks.
        assertFalse(run("tick 6000").contains("hết thời gian"));
        assertTrue(run("show Steve").contains("LinhKhiX3"));
        assertTrue(run("tick 6000").contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn đã sử dụng hết thời gian vật phẩm"));
        assertFalse(run("show Steve").contains("LinhKhiX3"));

        // Slot 36 is the Công Pháp Tuyệt Phẩm, which only a Kiếm Tu may use.
        buy("Steve", 36);
        assertTrue(useItem("Steve", "Công Pháp Tuyệt Phẩm").contains("§cBạn không thể sử dụng vật phẩm khi không phải §e§lKiếm Tu"));
        run("Steve /chon KiemTu");
        assertTrue(useItem("Steve", "Công Pháp Tuyệt Phẩm").contains("§cĐã học công pháp, bạn nhận được 5000 linh khí"));
        // The 5000 linh khí from the công pháp is added past the 600 requirement, giving 5300.
        assertTrue(run("show Steve").contains("Linh khí: 5300.0/600.0"));
    }

    @Test
    void hungerStopsFromTierThree() {
        verified("Steve");
        // At tier 2 the hunger command lowers food to 10. From tier 3, food stays at 20 after the
        // same command.
        run("hunger Steve 10");
        assertTrue(food("Steve") == 10);
        run("/tutienv2 level_data Steve 3", "hunger Steve 5");
        assertTrue(food("Steve") == 20);
    }
}
