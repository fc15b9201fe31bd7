/*
 * Wraps all JDBC access for the plugin's player, cultivation and guild data in one class.
 * getConnection tries the MySQL server first and falls back to a local SQLite file. It stores the
 * result in a static field that every query method reuses, so it must run before any of them.
 * createSQLiteTables builds the schema and seed rows over its own separate SQLite connection. Most
 * methods bind a player ID into one prepared SELECT or UPDATE on that player's nhan_vat row, and
 * several update methods read the current value through the matching getter before writing. Every
 * SQLException is printed and swallowed, and the getters then return a fixed fallback value.
 */
package mineza.gamer.tutienv2.DatabaseConnect;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Holds no per-instance state: all instances share the static connection, so a connection opened
 * through one instance is the one the query methods of every other instance use.
 */
public class DatabaseManager {

    /**
     * Primary target tried by getConnection; on any SQLException from this URL the code moves on
     * to SQLITE_URL.
     */
    private static final String URL = "jdbc:mysql://localhost:3306/player_data";
    private static final String USERNAME = "root";
    private static final String PASSWORD = "";
    /**
     * Relative path, so the database file is resolved against the server process's working
     * directory. Both the fallback connection and createSQLiteTables open this same file.
     */
    private static final String SQLITE_URL = "jdbc:sqlite:./plugins/TuTienV2/player_data.db";

    /**
     * Shared by every query method, which call connection.prepareStatement directly without a null
     * check. Until getConnection has run, those methods throw a NullPointerException that their
     * SQLException handlers do not catch.
     */
    private static Connection connection;

    /**
     * Each call opens a new connection and replaces the shared field, so every later query runs on
     * whichever database this call reached.
     */
    public Connection getConnection() {
        try {
            // When this succeeds the SQLite branch is skipped entirely, so isMySQLConnection will
            // report true afterwards.
            connection = DriverManager.getConnection(URL, USERNAME, PASSWORD);

        } catch (SQLException e) {
            System.out.println("không kết nối được đến MySQL, thử SQLite");
            try {
                // Reached only after the MySQL attempt threw. If this also throws, the field keeps
                // whatever it held before, which is null on the first call.
                connection = DriverManager.getConnection(SQLITE_URL);
                System.out.println("Kết nối được đến SQLite");
            } catch (SQLException ex) {
                System.out.println("không kết nối được đến SQLite");
            }
        }
        // Returns the shared field itself, so callers and the query methods below hold the same
        // Connection object.
        return connection;
    }

    /**
     * Reports false for a null or closed connection, and otherwise tells MySQL from SQLite by the
     * JDBC URL text, since SQLITE_URL contains no "mysql". A metadata failure is printed and also
     * yields false.
     */
    public boolean isMySQLConnection() {
        try {
            if (connection == null || connection.isClosed()) {
                return false;
            }
            // Kiểm tra URL kết nối
            return connection.getMetaData().getURL().contains("mysql");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Closes the shared connection but leaves the field set. Afterwards isMySQLConnection sees
     * isClosed and returns false, and queries fail until getConnection runs again.
     */
    public void closeConnection() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates every table and seed row in the SQLite file, whichever database getConnection
     * picked. IF NOT EXISTS lets repeated calls leave existing tables and their data alone.
     */
    public void createSQLiteTables() {

        String createLevelTable = "CREATE TABLE IF NOT EXISTS level (" +
                "level_id CHAR(2) PRIMARY KEY," +
                "level_name VARCHAR(255)" +
                ");";

        String createLevelDataTable = "CREATE TABLE IF NOT EXISTS level_data (" +
                "level CHAR(2) PRIMARY KEY," +
                "level_name VARCHAR(255)," +
                "expre_req DOUBLE" +
                ");";

        // id_player is the primary key, while name and ip_player are both UNIQUE. An insert whose
        // name or IP matches an existing row therefore fails inside addNhanVat, where the
        // exception is only printed. The foreign keys tie level, level_data, person_level and path
        // to the lookup tables seeded below.
        String createNhanVatTable = "CREATE TABLE IF NOT EXISTS nhan_vat (" +
                "id_player VARCHAR(255) PRIMARY KEY," +
                "name VARCHAR(20) NOT NULL UNIQUE," +
                "ip_player VARCHAR(20) NOT NULL UNIQUE," +

                "clan CHAR(2)," +
                "path CHAR(2) DEFAULT '0'," +
                "level CHAR(2)," +
                "level_data CHAR(2)," +
                "person_level CHAR(1)," +
                "spirit DOUBLE," +
                "money INT," +
                "point INT DEFAULT 0," +
                "vampire INT DEFAULT 0," +
                "sword_damage INT DEFAULT 0," +
                "seat_status TINYINT(1) DEFAULT 0," +
                "verify TINYINT(1)," +

                "FOREIGN KEY (level_data) REFERENCES level_data (level)," +
                "FOREIGN KEY (level) REFERENCES level (level_id)," +
                "FOREIGN KEY (person_level) REFERENCES person_level (person)," +
                "FOREIGN KEY (path) REFERENCES path (path_id)" +
                ");";

        // Tạo các bảng mới
        String createPathTable = "CREATE TABLE IF NOT EXISTS path (" +
                "path_id CHAR(2) PRIMARY KEY," +
                "path_name VARCHAR(255)" +
                ");";

        String createPersonLevelTable = "CREATE TABLE IF NOT EXISTS person_level (" +
                "person CHAR(1) PRIMARY KEY," +
                "level DOUBLE" +
                ");";

        // AUTOINCREMENT trả khóa mới qua getGeneratedKeys, như taoBangHoi đọc.
        String createBangHoiTable = "CREATE TABLE IF NOT EXISTS bang_hoi (" +
                "id_bang_hoi INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ten_bang_hoi VARCHAR(255)," +
                "tag VARCHAR(255)" +
                ");";

        String createThanhVienBangHoiTable = "CREATE TABLE IF NOT EXISTS thanh_vien_bang_hoi (" +
                "id_bang_hoi INTEGER," +
                "id_player VARCHAR(255)," +
                "id_vai_tro INT" +
                ");";

        // Uses its own try-with-resources connection rather than the shared field, so this method
        // works before getConnection and closes its connection when done.
        try (Connection conn = DriverManager.getConnection(SQLITE_URL);
             Statement stmt = conn.createStatement()) {
            // Thực thi các câu lệnh tạo bảng
            stmt.execute(createLevelTable);
            stmt.execute(createLevelDataTable);
            stmt.execute(createNhanVatTable);
            stmt.execute(createPathTable);
            stmt.execute(createPersonLevelTable);
            stmt.execute(createBangHoiTable);
            stmt.execute(createThanhVienBangHoiTable);
            // Runs after all CREATE statements on the same Statement, so the seed inserts find
            // their tables already present.
            insertInitialData(stmt);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // THÊM DATA CƠ BẢN
    private void insertInitialData(Statement stmt) throws SQLException {

        // INSERT OR IGNORE skips rows whose primary key already exists, so calling
        // createSQLiteTables again adds no duplicate seed rows and keeps edited names or values.
        String insertLevels = "INSERT OR IGNORE INTO level (level_id, level_name) VALUES " +
                "('1', 'Tiền Kỳ'),('2', 'Trung Kỳ'),('3', 'Hậu Kỳ');";

        // Keys are CHAR(2) text. The listed order does not matter because lookups go by key. For
        // example, getLinhKhiYeuCau returns 50 for code '1' and 600 for code '2'.
        String insertLevelData = "INSERT OR IGNORE INTO level_data (level, level_name, expre_req) VALUES " +
                "('1', 'Người Thường', 50),('10', 'Độ Kiếp', 15000),('11', 'Ngụy Tiên', 45000)," +
                "('12', 'Tán Tiên', 70000),('13', 'Huyền Tiên', 100000),('14', 'Địa Tiên', 150000)," +
                "('15', 'Chân Tiên', 260000),('2', 'Luyện Khí', 600),('3', 'Trúc Cơ', 1275)," +
                "('4', 'Kim Đan', 3520),('5', 'Nguyên Anh', 4700),('6', 'Hóa Thần', 6000)," +
                "('7', 'Luyện Hư', 8500),('8', 'Hợp Thể', 10000),('9', 'Đại Thừa', 12500);";

        String insertPaths = "INSERT OR IGNORE INTO path (path_id, path_name) VALUES " +
                "('0', 'Người Thường'),('1', 'Ma Tu'),('2', 'Kiếm Tu'),('3', 'Tu Luyện');";

        // Maps the letter stored in nhan_vat.person_level to the number getGiaTriTuChat returns.
        // For example, 'D', the letter addNhanVat assigns, gives 1, and 'C' gives 1.5.
        String insertPersonLevels = "INSERT OR IGNORE INTO person_level (person, level) VALUES " +
                "('A', 3),('B', 2),('C', 1.5),('D', 1);";

        stmt.execute(insertLevels);
        stmt.execute(insertLevelData);
        stmt.execute(insertPaths);
        stmt.execute(insertPersonLevels);
    }

    //check id tồn tại
    public boolean isIDExists(String id_player) {
        // COUNT(*) always yields one row, so the count decides the answer. The final false is
        // reached only when the query throws.
        String sql = "SELECT COUNT(*) FROM nhan_vat WHERE id_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, id_player);

                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        int count = resultSet.getInt(1);
                        return count > 0;
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Kiem tra IP ton tai
    public boolean isIPExists(String ip_player) {
        // Same pattern as isIDExists but keyed on ip_player, the column addNhanVat fills from the
        // player's address. Calling it before addNhanVat tells whether the UNIQUE ip_player
        // constraint would reject the insert.
        String sql = "SELECT COUNT(*) FROM nhan_vat WHERE ip_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, ip_player);

                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        int count = resultSet.getInt(1);
                        return count > 0;
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the ID of the first row with this IP, or null when no row matches or the query
     * fails. Because ip_player is UNIQUE, at most one row can match.
     */
    public String getPlayerID(String ip_player) {
        String sql = "SELECT id_player FROM nhan_vat WHERE ip_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, ip_player);

                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getString("id_player");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the flag to true only; no method here sets it back to false.
     */
    public void updateVerify(String playerId) {
        String sql = "UPDATE nhan_vat SET verify = ? WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setBoolean(1, true);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * addNhanVat leaves verify unset. JDBC getBoolean maps SQL NULL to false, so a new player
     * reads as unverified, the same answer given for a missing row or an error.
     */
    public boolean getVerify(String playerId) {
        String sql = "SELECT verify FROM nhan_vat WHERE id_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, playerId);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getBoolean("verify"); // Trả về giá trị boolean của verify
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false; // Trả về false nếu không tìm thấy hoặc xảy ra lỗi
    }

    /**
     * seat_status defaults to 0, so a newly added player reads as not sitting. A missing row and a
     * failed query also give false.
     */
    public boolean isPlayerSitting(String playerId) {
        String sql = "SELECT seat_status FROM nhan_vat WHERE id_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, playerId);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getBoolean("seat_status");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false; // Trả về false nếu không tìm thấy hoặc có lỗi xảy ra
    }

    // Phương thức thay đổi trạng thái ngồi của người chơi
    public void setPlayerSittingStatus(String playerId, boolean isSitting) {
        String sql = "UPDATE nhan_vat SET seat_status = ? WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            // Parameters are bound by index, so setting index 2 before index 1 changes nothing in
            // the statement that runs.
            statement.setString(2, playerId);
            statement.setBoolean(1, isSitting);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    //TẠO NV MỚI
    public void addNhanVat(Player player) {
        // Only these seven columns are written. path, point, vampire, sword_damage and seat_status
        // take their defaults, while level, clan and verify stay NULL until other methods set
        // them.
        String sql = "INSERT INTO nhan_vat (id_player, name, ip_player, level_data, person_level, spirit, money) VALUES (?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, player.getUniqueId().toString());
            statement.setString(2, player.getName());
            // getAddress() gives the player's socket address; getHostString() returns its host
            // text without a reverse lookup, and that text is what the IP-based lookups match.
            statement.setString(3, player.getAddress().getHostString());
            statement.setString(4, "1"); // khoi tao do kiep ID
            statement.setString(5, "D"); // khoi tao tu chat
            statement.setDouble(6, 0); // khoi tao linh khi
            statement.setInt(7, 0); // khoi tao linh thach
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    // TU LUYEN PATH

    public void updateTuLuyen(String playerId) {
        // Writes path_id 3 directly in the SQL. updateMaTu and updateKiemTu below do the same with
        // 1 and 2, and each matches a row seeded in the path table.
        String sql = "UPDATE nhan_vat SET path = 3 WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateMaTu(String playerId) {
        String sql = "UPDATE nhan_vat SET path = 1 WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateKiemTu(String playerId) {
        String sql = "UPDATE nhan_vat SET path = 2 WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * path is CHAR(2), and getInt converts its text to a number. A missing row or an error returns
     * 0, the same value as the column default '0', so callers cannot tell these cases apart.
     */
    public int getPath(String id_player) {
        String sql = "SELECT path FROM nhan_vat WHERE id_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, id_player);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getInt("path");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // MA KIEM
    // HUT MAU
    public int getHutMau(String id_player) {
        // Returns 0 both for the column default and when no row exists; updateHutMau relies on
        // this value as its starting point.
        String sql = "SELECT vampire FROM nhan_vat WHERE id_player =?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, id_player);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getInt("vampire");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void updateHutMau(String id_player) {
        int hienTai = getHutMau(id_player);
        // The value read first is bound to the placeholder, and the database adds 1 to it. For
        // example, vampire 4 is written back as 5. When the player row is missing, the read gives
        // 0 and the UPDATE matches no rows.
        String sql = "UPDATE nhan_vat SET vampire = ? + 1 WHERE id_player =?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, hienTai);
            statement.setString(2, id_player);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // DIEM NANG
    public int getDiemNang(String id_player) {
        String sql = "SELECT point FROM nhan_vat WHERE id_player =?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, id_player);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getInt("point");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void updateDiemNangTru(String id_player) {
        int hienTai = getDiemNang(id_player);
        // Subtracts one from the value read first, with no lower limit: a point value of 0 is
        // written back as -1. Any change to point between the read and this write is overwritten.
        String sql = "UPDATE nhan_vat SET point = ? - 1 WHERE id_player =?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, hienTai);
            statement.setString(2, id_player);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of updateDiemNangTru: it reads point through getDiemNang, binds it, and writes it
     * back plus one, so 2 becomes 3.
     */
    public void updateDiemNangCong(String id_player) {
        int hienTai = getDiemNang(id_player);
        String sql = "UPDATE nhan_vat SET point = ? + 1 WHERE id_player =?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, hienTai);
            statement.setString(2, id_player);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // ST KIEM
    public int getSTKiem(String id_player) {
        // Returns 0 for the column default, for a missing row and for an error; updateSTKiem
        // builds on this value.
        String sql = "SELECT sword_damage FROM nhan_vat WHERE id_player =?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, id_player);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getInt("sword_damage");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Read-then-write increment like updateHutMau: sword_damage 7 is read, bound, and written back
     * as 8 for the same player.
     */
    public void updateSTKiem(String id_player) {
        int hienTai = getSTKiem(id_player);
        String sql = "UPDATE nhan_vat SET sword_damage = ? + 1 WHERE id_player =?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, hienTai);
            statement.setString(2, id_player);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // TU CHAT của người chơi
    public String getTuChat(String playerId) {
        // Returns the stored letter, 'D' for a player created by addNhanVat. A player found with
        // NULL in the column yields null rather than the fallback text.
        String sql = "SELECT person_level FROM nhan_vat WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            ResultSet rs = statement.executeQuery();

            if (rs.next()) {
                return rs.getString("person_level");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returned when no row matches or the query fails, so callers must tell this text apart
        // from a real letter before passing it to updateTuChat.
        return "Không tìm thấy tư chất";
    }

    // Update tu chat của người chơi
    public void updateTuChat(String playerId, String tuChat) {
        // Writes the letter as given. In SQLite, foreign keys are only enforced when enabled on
        // the connection, so a letter missing from person_level may still be stored there, after
        // which getGiaTriTuChat finds no join row and returns 0.
        String sql = "UPDATE nhan_vat SET person_level = ? WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, tuChat);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // lấy tên tu vi của người chơi
    public String getTuVi(String playerId) {
        // Inner join on the level_data code, so a player whose code has no seeded row (NULL, or a
        // code above 15) yields no row and the fallback name below.
        String sql = "SELECT ld.level_name FROM nhan_vat nv JOIN level_data ld ON nv.level_data = ld.level WHERE nv.id_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, playerId);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getString("level_name");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return "Phàm nhân"; // Trả về Phàm nhân nếu không tìm thấy
    }

    /// XEM BAC TU VI
    public String getBacTuVi(String playerId) {
        // Returns the level column as text. addNhanVat never sets it, so a new player gets null
        // here until updateBacTuViLanDau or updateBacTuViMoi writes 1.
        String sql = "SELECT level FROM nhan_vat WHERE id_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, playerId);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getString("level");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    // UPDATE BAC TU VI
    public void updateBacTuVi(String playerId) {
        String bacHienTai = getBacTuVi(playerId);
        // Binds the text read by getBacTuVi and lets the database add 1, so '2' is stored as 3. If
        // that read returned null, NULL + 1 is NULL and the column becomes NULL.
        String sql = "UPDATE nhan_vat SET level = ? + 1 WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, bacHienTai);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the given value as is; unlike updateBacTuVi it does no read and no arithmetic.
     */
    public void updateBacTuVi2(String playerId, String bacTuVi) {
        String sql = "UPDATE nhan_vat SET level = ? WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, bacTuVi);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // ha BAC
    public void updateHaBacTuVi(String playerId) {
        // Same read-and-bind pattern as updateBacTuVi with subtraction: level '3' becomes 2.
        // Nothing stops it going to 0 or below, and no seeded level row exists for those values.
        String bacHienTai = getBacTuVi(playerId);
        String sql = "UPDATE nhan_vat SET level = ? - 1 WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, bacHienTai);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // đặt lại bậc tu vi về 1
    public void updateBacTuViMoi(String playerId) {
        // Writes level 1 with no read first, so it overwrites any current value.
        String sql = "UPDATE nhan_vat SET level = 1 WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Lấy Bậc Tu Vi
    public String getTenBacTuVi(String playerId) {
        // Joins on the level table, which has only rows '1' to '3'. A level raised to 4 by
        // updateBacTuVi has no match, so the method returns the fallback text.
        String sql = "SELECT l.level_name FROM nhan_vat nv JOIN level l ON nv.level = l.level_id WHERE nv.id_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, playerId);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getString("level_name");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return "Không có";
    }

    /// LẤY LINH KHI HIỆN TAI
    public double getLinhKhi(String playerId) {
        // Returns 0.0 when the row is missing, when the query fails, and when spirit is NULL,
        // since JDBC getDouble maps NULL to 0.
        String sql = "SELECT spirit FROM nhan_vat WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            ResultSet rs = statement.executeQuery();

            if (rs.next()) {
                return rs.getDouble("spirit");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    // UPDATE LINH KHI
    public void updateLinhKhi(String playerId, double linhKhi) {
        // Adds the given amount to the stored value in Java and writes back the total. For
        // example, 120.5 stored plus 30 writes 150.5, and a negative amount lowers the value.
        double linhKhiHienTai = getLinhKhi(playerId);
        double tongLinhKhi = linhKhiHienTai + linhKhi;
        String sql = "UPDATE nhan_vat SET spirit = ? WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setDouble(1, tongLinhKhi);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites spirit with the given value instead of adding to it as updateLinhKhi does.
     */
    public void updateLinhKhiMoi(String playerId, double linhKhi) {
        String sql = "UPDATE nhan_vat SET spirit = ? WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setDouble(1, linhKhi);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Lay linh khi yeu cau
    public double getLinhKhiYeuCau(String playerId) {
        // Looks up the requirement through the same join as getTuVi, so code '2' gives 600. A code
        // with no seeded row, or a missing player, returns 0.
        String sql = "SELECT ld.expre_req FROM nhan_vat nv JOIN level_data ld ON nv.level_data = ld.level WHERE nv.id_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, playerId);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getDouble("expre_req");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /// XEM LINH THACH
    public int getLinhThach(String playerId) {
        // money is created as 0 by addNhanVat; a missing row and an error also return 0.
        String sql = "SELECT money FROM nhan_vat WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            ResultSet rs = statement.executeQuery();

            if (rs.next()) {
                return rs.getInt("money");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // cong linh thach
    public void updateLinhThach(String playerId, int linhThach) {
        // Adds the amount in Java: 500 stored plus -200 writes 300. The sum is plain int
        // arithmetic, and nothing checks for a negative result.
        int linhThachHienTai = getLinhThach(playerId);
        int linhThachMoi = linhThachHienTai + linhThach;
        String sql = "UPDATE nhan_vat SET money = ? WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, linhThachMoi);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    // Phương thức lấy giá trị tư chất của người chơi
    public double getGiaTriTuChat(String playerId) {
        // Resolves the player's letter through person_level to its number, so 'A' gives 3.0 and
        // 'D' gives 1.0. A letter with no seeded row, or no player, returns 0.
        String sql = "SELECT pl.level FROM nhan_vat nv JOIN person_level pl ON nv.person_level = pl.person WHERE nv.id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            ResultSet rs = statement.executeQuery();

            if (rs.next()) {
                return rs.getDouble("level");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // thêm linh thach lan dau
    public void updateLinhThachLanDau(String playerId) {
        // Sets money to exactly 500 whatever it held before, unlike updateLinhThach, which adds.
        int linhThach = 500; // khoi tao linh thach
        String sql = "UPDATE nhan_vat SET money = ? WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, linhThach);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // lấy mã tu vi (level_data) hiện tại của người chơi
    public String getNextTuVi(String playerId) {
        // Returns the stored level_data code, "1" for a newly added player. The fallback "0"
        // matches no seeded level_data row.
        String sql = "SELECT level_data FROM nhan_vat WHERE id_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, playerId);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getString("level_data");
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return "0"; // Trả về "0" nếu không tìm thấy
    }

    // cap nhat tu vi hien tai
    public void updateTuVi(String playerId, String nextTuVi) {
        // The caller supplies the current code, typically from getNextTuVi, and the database adds
        // 1, so "3" is stored as 4. Passing "15" stores 16, which has no row in level_data.
        String sql = "UPDATE nhan_vat SET level_data = ? + 1 WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, nextTuVi);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as updateTuVi but subtracts, so "4" is stored as 3. Passing "1" stores 0, which has no
     * seeded level_data row.
     */
    public void updateHaTuVi(String playerId, String nextTuVi) {
        String sql = "UPDATE nhan_vat SET level_data = ? - 1 WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, nextTuVi);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the code exactly as passed, without arithmetic.
     */
    public void updateTuVi2(String playerId, String nextTuVi) {
        String sql = "UPDATE nhan_vat SET level_data = ? WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, nextTuVi);
            statement.setString(2, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //update tu vi lan dau
    public void updateTuViLanDau(String playerId) {
        // Writes code 2 regardless of the current value, skipping over code 1, the value
        // addNhanVat stores.
        String sql = "UPDATE nhan_vat SET level_data = 2 WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //update bạc tu vi lan dau
    public void updateBacTuViLanDau(String playerId) {
        // Writes level 1, the same statement updateBacTuViMoi runs.
        String sql = "UPDATE nhan_vat SET level = 1 WHERE id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Tạo bang hội mới
    public boolean taoBangHoi(String tenBangHoi, String tenTag, String bangChuId) {
        // Nothing in the bang_hoi schema enforces unique names or tags; isTenBangHoi and
        // isTagBangHoi count existing rows for that check.
        String sql = "INSERT INTO bang_hoi ( ten_bang_hoi, tag) VALUES ( ?, ?)";
        try (PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            statement.setString(1, tenBangHoi);
            statement.setString(2, tenTag);
            statement.executeUpdate();

            // Lấy ID của bang hội vừa tạo
            try (ResultSet key = statement.getGeneratedKeys()){
                // Returns true only when the driver hands back a generated key. themBangChu
                // catches its own exceptions, so a failed leader insert still yields true here.
                if (key.next()) {
                    int idBangHoi = key.getInt(1);
                    // The new guild's key links the creator's membership row; themBangChu records
                    // that creator with role 4.
                    themBangChu(idBangHoi, bangChuId);
                    return true;
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    // them bang chu
    public void themBangChu(int idBangHoi, String bangChuId) {
        // Public, so it can also add a role-4 row for a guild that already exists. The membership
        // table has no key, so repeated calls insert duplicate rows.
        String sql = "INSERT INTO thanh_vien_bang_hoi (id_bang_hoi, id_player, id_vai_tro) VALUES (?, ?, ?)";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, idBangHoi);
            statement.setString(2, bangChuId);
            statement.setInt(3, 4); // ID vai trò của bang chủ
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // Phương thức kiểm tra ten bang hoi
    public boolean isTenBangHoi(String tenBangHoi) {
        // COUNT(*) always yields one row, so the count decides the answer.
        String sql = "SELECT COUNT(*) FROM bang_hoi WHERE ten_bang_hoi = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, tenBangHoi);

                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        int count = resultSet.getInt(1);
                        return count > 0; // Trả về true nếu tên đã tồn tại
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false; // Trả về false nếu tên không tồn tại hoặc có lỗi
    }


    // Phương thức kiểm tra xem tag đã tồn tại chưa
    public boolean isTagBangHoi(String tagBangHoi) {
        // Same count-based check as isTenBangHoi, applied to the tag column that thamGiaBangHoi
        // uses to find a guild.
        String sql = "SELECT COUNT(*) FROM bang_hoi WHERE tag = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, tagBangHoi);

                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        int count = resultSet.getInt(1);
                        return count > 0; // Trả về true nếu tag đã tồn tại
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false; // Trả về false nếu tag không tồn tại hoặc có lỗi
    }

    // Lấy tên bang hội của người chơi
    public String getTenBangHoi(String playerId) {
        // Finds the player's membership through the join. If the player has several membership
        // rows, the first row the database returns wins.
        String sql = "SELECT bh.ten_bang_hoi FROM thanh_vien_bang_hoi tvbh " +
                "JOIN bang_hoi bh ON tvbh.id_bang_hoi = bh.id_bang_hoi " +
                "WHERE tvbh.id_player = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, playerId);
            ResultSet rs = statement.executeQuery();

            if (rs.next()) {
                return rs.getString("ten_bang_hoi");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return "Chưa có";
    }

    // thêm thành viên vào bang hội
    public boolean thamGiaBangHoi(String tagBangHoi, String playerId) {
        // Looks up the guild by tag. If several guilds share a tag, the first returned row is
        // used, and an unknown tag returns false without inserting anything.
        String sql = "SELECT id_bang_hoi FROM bang_hoi WHERE tag = ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, tagBangHoi);
            try (ResultSet rs = statement.executeQuery()) {
                if (rs.next()) {
                    int idBangHoi = rs.getInt("id_bang_hoi");
                    // Nothing here checks kiemTraBangHoi first, so a player who already has a
                    // membership row gets a second one.
                    return themThanhVien(idBangHoi, playerId);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Kiem tra bang hội
    public boolean kiemTraBangHoi(String playerId) {
        // Counts the player's rows in thanh_vien_bang_hoi, so any membership, as a member or as
        // the role-4 leader, returns true.
        String sql = "SELECT COUNT(*) FROM thanh_vien_bang_hoi WHERE id_player = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, playerId);

                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        int count = resultSet.getInt(1);
                        return count > 0; // Trả về true nếu người chơi đã có bang hội
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false; // Trả về false nếu không có bang hội hoặc có lỗi
    }

    // Phương thức thêm thành viên vào bang hội
    private boolean themThanhVien(int idBangHoi, String playerId) {
        // Private and reached only through thamGiaBangHoi, which supplies a guild ID it has just
        // read.
        String sql = "INSERT INTO thanh_vien_bang_hoi (id_bang_hoi, id_player, id_vai_tro) VALUES (?, ?, ?)";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, idBangHoi);
            statement.setString(2, playerId);
            statement.setInt(3, 1); // ID vai trò mặc định là thành viên
            statement.executeUpdate();
            // Reaching this line means executeUpdate did not throw, and an INSERT with VALUES adds
            // exactly one row.
            return true; // Trả về true nếu thêm thành công
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Phương thức lấy tất cả tên bang hội
    public List<String> getAllBangHoi() {
        // Names are collected in the order the query returns them, with no sorting. The list is
        // empty when no guild exists or the query fails, and it is never null.
        List<String> tenBangHoiList = new ArrayList<>();
        String sql = "SELECT ten_bang_hoi FROM bang_hoi";
        try (PreparedStatement statement = connection.prepareStatement(sql);
             ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                tenBangHoiList.add(resultSet.getString("ten_bang_hoi"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tenBangHoiList; // Trả về danh sách tên bang hội
    }

}
