/*
 * Covers the shop, the guide, clans and the personal vault as seen through inventory views. Clicks
 * use raw view slots: top-window slots come first, then the player's 27 main-inventory slots, then
 * the hotbar. The vault test restarts the server on the same data folder to check that stored
 * items persist.
 */
package mineza.gamer.tutienv2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The shop, the guide, the clans and the personal vault. */
class MenuTest extends ServerTest {

    @Test
    void shopSellsForItsPriceAndRefusesThePoor() {
        // The join helper takes back a 500 linh thạch gift. After money 1000 the balance is
        // exactly the 1000 price of the slot-0 pill.
        join("Steve");
        money("Steve", 1000);
        String open = run("Steve /cuahang");
        assertTrue(open.contains("[Steve view] Cửa Hàng"), open);
        String buy = run("click Steve 0", "show Steve");
        assertTrue(buy.contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §aBạn đã mua §8Đan Dược Hạ Phẩm§a với giá §61000§a Linh Thạch."), buy);
        // The purchase spends all 1000, so the next click is refused.
        assertTrue(buy.contains("Linh thạch: 0"), buy);
        assertTrue(run("click Steve 0").contains("§cBạn không đủ Linh Thạch để mua vật phẩm này."));
        assertTrue(run("/cuahang").contains("[console] Lệnh này chỉ dành cho người chơi!"));
    }

    @Test
    void aClickInTheOwnInventoryUnderTheShopBuysNothing() {
        run("join Steve");
        money("Steve", 100000);
        // With a 54-slot shop on top, raw slots 81 and 85 fall in the player's own hotbar.
        String out = run("Steve /cuahang", "click Steve 81", "click Steve 85", "show Steve");
        assertFalse(out.contains("Bạn đã mua"), out);
        assertTrue(out.contains("Linh thạch: 10"), out);
    }

    @Test
    void guideOpensFourBooksThatCannotBeTaken() {
        run("join Steve");
        String out = run("Steve /huongdan");
        assertTrue(out.contains("[Steve view] Hướng dẫn"), out);
        // Each of the four books must appear somewhere in the view output.
        for (String book : new String[]{"§6Thông tin Server", "Các lệnh trong Server", "§6Thông tin Tu Vi", "Cách kiếm linh thạch"}) {
            assertTrue(out.contains(book), book);
        }
        // Clicking a book and closing leaves no enchanted book in the player's inventory.
        run("click Steve 0", "close Steve");
        assertFalse(run("show Steve").contains("ENCHANTED_BOOK"));
    }

    @Test
    void clansAreCreatedListedAndShown() {
        run("join Steve", "join Alex");
        // Creating a clan needs both a name and a tag.
        assertTrue(run("Steve /banghoi tao ThanhVan").contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §cSử dụng: /banghoi tao <tên> <tag>"));
        assertTrue(run("Steve /banghoi tao ThanhVan TV").contains("[Steve] §6§lHỆ THỐNG TU TIÊN: §aBạn đã tạo bang hội §eThanhVan §a[TV]"));
        // A member of a clan sees that clan's window. A player without a clan sees the list of
        // clans instead.
        String own = run("Steve /banghoi");
        assertTrue(own.contains("[Steve view] Bang Hội"), own);
        assertTrue(own.contains("§7Tên Bang: §aThanhVan"), own);
        String list = run("Alex /banghoi");
        assertTrue(list.contains("[Alex view] Danh sách Bang Hội"), list);
        assertTrue(list.contains("§aThanhVan"), list);
        String names = run("Alex /banghoi danhsach");
        assertTrue(names.contains("[Alex] Danh sách bang hội:") && names.contains("[Alex] §a- ThanhVan"), names);

        // Names and tags must each be unique, and a player may belong to only one clan.
        assertTrue(run("Alex /banghoi tao ThanhVan XX").contains("§cTên bang hội đã tồn tại."));
        assertTrue(run("Alex /banghoi tao KhacTen TV").contains("§cTag bang hội đã tồn tại."));
        assertTrue(run("Steve /banghoi tao KhacTen KT").contains("§cBạn đã có bang hội rồi."));
        // roi is not a known subcommand and gets the plain reply.
        assertTrue(run("Steve /banghoi roi").contains("[Steve] khong ton tai lenh"));
        assertTrue(run("tab Steve /banghoi ").contains("tao, danhsach, donggop"));
    }

    @Test
    void vaultKeepsItsItemsAcrossOpensAndRestarts() {
        // The click index adds the 54-slot vault and the 27 main slots to the diamond's inventory
        // index.
        run("join Steve", "give Steve DIAMOND 5");
        assertTrue(run("Steve /nhantruvat").contains("[Steve view] Personal Vault"));
        run("click Steve " + (54 + 27 + slotOf("Steve", "DIAMOND")), "close Steve");
        assertFalse(run("show Steve").contains("DIAMOND"));
        assertTrue(run("Steve /nhantruvat").contains("DIAMOND"));
        // After a restart on the same data folder, the vault still holds the diamonds.
        restart();
        run("join Steve");
        assertTrue(run("Steve /nhantruvat").contains("DIAMOND"));
        assertTrue(run("/nhantruvat").contains("[console] Lệnh này chỉ có thể được sử dụng bởi người chơi."));
    }
}
