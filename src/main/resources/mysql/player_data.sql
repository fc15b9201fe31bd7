-- MySQL schema for TuTienV2: the tables DatabaseManager.createSQLiteTables builds in the SQLite
-- file, plus the two clan tables, with the same seed rows. No foreign keys: the code stores keys
-- that have no row (tier '0', for one).
-- Load it into the database DatabaseManager connects to: mysql player_data < player_data.sql
SET NAMES utf8mb4;

CREATE TABLE IF NOT EXISTS level (
    level_id CHAR(2) PRIMARY KEY,
    level_name VARCHAR(255)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS level_data (
    level CHAR(2) PRIMARY KEY,
    level_name VARCHAR(255),
    expre_req DOUBLE
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS nhan_vat (
    id_player VARCHAR(255) PRIMARY KEY,
    name VARCHAR(20) NOT NULL UNIQUE,
    ip_player VARCHAR(20) NOT NULL UNIQUE,
    clan CHAR(2),
    path CHAR(2) DEFAULT '0',
    level CHAR(2),
    level_data CHAR(2),
    person_level CHAR(1),
    spirit DOUBLE,
    money INT,
    point INT DEFAULT 0,
    vampire INT DEFAULT 0,
    sword_damage INT DEFAULT 0,
    seat_status TINYINT(1) DEFAULT 0,
    verify TINYINT(1)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS path (
    path_id CHAR(2) PRIMARY KEY,
    path_name VARCHAR(255)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS person_level (
    person CHAR(1) PRIMARY KEY,
    level DOUBLE
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS bang_hoi (
    id_bang_hoi INT AUTO_INCREMENT PRIMARY KEY,
    ten_bang_hoi VARCHAR(255),
    tag VARCHAR(255)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS thanh_vien_bang_hoi (
    id_bang_hoi INT,
    id_player VARCHAR(255),
    id_vai_tro INT
) DEFAULT CHARSET = utf8mb4;

INSERT IGNORE INTO level (level_id, level_name) VALUES
    ('1', 'Tiền Kỳ'), ('2', 'Trung Kỳ'), ('3', 'Hậu Kỳ');

INSERT IGNORE INTO level_data (level, level_name, expre_req) VALUES
    ('1', 'Người Thường', 50), ('10', 'Độ Kiếp', 15000), ('11', 'Ngụy Tiên', 45000),
    ('12', 'Tán Tiên', 70000), ('13', 'Huyền Tiên', 100000), ('14', 'Địa Tiên', 150000),
    ('15', 'Chân Tiên', 260000), ('2', 'Luyện Khí', 600), ('3', 'Trúc Cơ', 1275),
    ('4', 'Kim Đan', 3520), ('5', 'Nguyên Anh', 4700), ('6', 'Hóa Thần', 6000),
    ('7', 'Luyện Hư', 8500), ('8', 'Hợp Thể', 10000), ('9', 'Đại Thừa', 12500);

INSERT IGNORE INTO path (path_id, path_name) VALUES
    ('0', 'Người Thường'), ('1', 'Ma Tu'), ('2', 'Kiếm Tu'), ('3', 'Tu Luyện');

INSERT IGNORE INTO person_level (person, level) VALUES
    ('A', 3), ('B', 2), ('C', 1.5), ('D', 1);
