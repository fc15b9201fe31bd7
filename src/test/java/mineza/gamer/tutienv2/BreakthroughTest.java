/*
 * Covers /dotpha, the breakthrough, and /thuoctinh, where the point it gives is spent. The
 * breakthrough helper resets tier and sub-rank, fills linh khí with a pill, and retries until the
 * lightning leaves the player alive. The tests then read the broadcast, the show output and the
 * attribute window.
 */
package mineza.gamer.tutienv2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** /dotpha and /thuoctinh, which spends the point a breakthrough gives. */
class BreakthroughTest extends ServerTest {

    @Test
    void breakthroughFromHauKyReachesTheNextTierAndGivesAPoint() {
        verified("Steve");
        // Sub-rank 3 is the last of tier 1, so a success moves Steve to Luyện khí Tiền Kỳ with
        // linh khí back at 0 and a requirement of 600.
        String out = breakthrough("Steve", 3);
        assertTrue(out.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §aBạn đang bắt đầu đột phá."), out);
        assertTrue(out.contains("[all] §6§lHỆ THỐNG TU TIÊN: §aSteve đã đột phá thành công và thăng cấp đến: §a§lLuyện khí §a§lTiền Kỳ "), out);
        String show = run("show Steve");
        assertTrue(show.contains("Linh khí: 0.0/600.0"), show);
        // No area-effect cloud is left behind after the breakthrough.
        assertFalse(show.contains("AREA_EFFECT_CLOUD"), show);
        // Choosing a path is needed before /thuoctinh opens. The [1] in the title is the single
        // point from this breakthrough.
        assertTrue(run("Steve /chon TuLuyen", "Steve /thuoctinh").contains("[Steve view] Thuộc Tính [1]"));
    }

    @Test
    void breakthroughWithinATierRaisesTheSubRank() {
        verified("Steve");
        // From sub-rank 1 the breakthrough stays in Người thường and only moves up to Trung Kỳ.
        String out = breakthrough("Steve", 1);
        assertTrue(out.contains("thăng cấp đến: §8§lNgười thường §d§lTrung Kỳ "), out);
    }

    @Test
    void breakthroughIsRefusedShortOfLinhKhiAndFailsOnDeath() {
        verified("Steve");
        // A verified player has 0 of the 600 linh khí that tier 2 needs, so the breakthrough is
        // refused.
        String short_ = run("Steve /dotpha");
        assertTrue(short_.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn chưa đủ linh khí để đột phá."), short_);
        // Tier 1 needs 50 linh khí, which one Hạ Phẩm pill fills exactly.
        run("/tutienv2 level_data Steve 1");
        feedPill("Steve");
        // The second /dotpha is refused while the first is running. Killing Steve inside the 300
        // ticks fails it, and the linh khí from the pill is lost, which leaves 0/50.
        String dead = run("Steve /dotpha", "Steve /dotpha", "kill Steve", "tick 300", "show Steve");
        assertTrue(dead.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn không thể đột phá ở trạng thái hiện tại."), dead);
        assertTrue(dead.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cBạn đã thất bại khi đột phá!"), dead);
        assertFalse(dead.contains("đột phá thành công"), dead);
        assertTrue(dead.contains("Linh khí: 0.0/50.0"), dead);
    }

    @Test
    void attributePointsRaiseThePathsStats() {
        run("join Alex");
        assertTrue(run("Alex /thuoctinh").contains("[Alex] §6§lHỆ THỐNG TU TIÊN: §cBạn chưa chọn con đường tu luyện."));
        run("Alex /chon TuLuyen", "Alex /thuoctinh");
        // Alex has chosen a path but never broke through, so clicking slot 13 is refused for lack
        // of points.
        assertTrue(run("click Alex 13").contains("[Alex] §6§lHỆ THỐNG TU TIÊN: §cBạn không đủ điểm để nâng cấp."));

        verified("Steve");
        breakthrough("Steve", 1);
        run("Steve /chon TuLuyen");
        String open = run("Steve /thuoctinh");
        assertTrue(open.contains("[Steve view] Thuộc Tính [1]"), open);
        String click = run("click Steve 13");
        assertTrue(click.contains("[Steve view] Thuộc Tính [0]"), click);
        // Spending the one point on slot 13 raises the Tu Luyện max health from 20 to 21. A second
        // click has no point left and leaves the health at 21.
        assertTrue(maxHealth("Steve") == 21.0);
        assertTrue(run("click Steve 13").contains("§cBạn không đủ điểm để nâng cấp."));
        assertTrue(maxHealth("Steve") == 21.0);
    }
}
