-- Stand-in for the order office: schema of an order database and the sample order 21002.
-- stubs/order-server/start builds rqmlv_21002.db from it with sqlite3; the tests build the same
-- file from it. Columns follow connection/q_tool/DBDef.java. Numbers that the app parses are
-- numbers or NULL, never empty text; dates are text dd.MM.yyyy.
CREATE TABLE TB_ROUTE (ROUTE_ID INTEGER PRIMARY KEY, ROUTE_REF_ART INTEGER, ROUTE_NAME TEXT, ROUTE_NR TEXT, ROUTE_CHM TEXT, ROUTE_KAT1 TEXT, ROUTE_L REAL, ROUTE_ASPH_L REAL, ROUTE_ASPH_P REAL, ROUTE_WALD_L REAL, ROUTE_WALD_P REAL, ROUTE_TRAIL_L REAL, ROUTE_TRAIL_P REAL, ROUTE_H_ABS REAL, ROUTE_H_REL REAL, ROUTE_SPKT TEXT, ROUTE_EPKT TEXT, ROUTE_ZPKT TEXT, ROUTE_SERVICE TEXT, ROUTE_P_OL_X INTEGER, ROUTE_P_OL_Y INTEGER, ROUTE_K_OL_X INTEGER, ROUTE_K_OL_Y INTEGER, ROUTE_P_UR_X INTEGER, ROUTE_P_UR_Y INTEGER, ROUTE_K_UR_X INTEGER, ROUTE_K_UR_Y INTEGER);
CREATE TABLE TB_INFO (INFO_ID INTEGER PRIMARY KEY, INFO_AROUTE INTEGER, INFO_TERMIN TEXT, INFO_BEFAHRER TEXT, INFO_BEFAHR_DAT TEXT, INFO_PRUEFER TEXT, INFO_PRUEF_DAT TEXT, INFO_BEM TEXT, INFO_LAST_UPLOAD TEXT);
CREATE TABLE TB_STANDORT (STANDORT_ID INTEGER PRIMARY KEY, STANDORT_KNR REAL, STANDORT_NR REAL, STANDORT_INV_NR TEXT, STANDORT_INDEX TEXT, STANDORT_GEMEINDE TEXT, STANDORT_NAME1 TEXT, STANDORT_NAME2 TEXT, STANDORT_KOORD_X INTEGER, STANDORT_KOORD_Y INTEGER, STANDORT_H_ABS REAL, STANDORT_MTB INTEGER);
CREATE TABLE TB_STAROU (STAROU_ID INTEGER PRIMARY KEY, STAROU_STANDORT INTEGER, STAROU_ROUTE INTEGER, STAROU_MEAS REAL);
CREATE TABLE TB_AS (AS_ID INTEGER PRIMARY KEY, AS_AROUTE INTEGER, AS_STANDORT INTEGER, AS_REF_MANGEL INTEGER, AS_REF_KORR INTEGER, AS_KNR REAL, AS_NR REAL, AS_INV_NR TEXT, AS_GEMEINDE TEXT, AS_NAME1 TEXT, AS_NAME2 TEXT, AS_KOOR_X INTEGER, AS_KOOR_Y INTEGER, AS_MANGEL TEXT, AS_KORR TEXT, AS_STATUS INTEGER, AS_MATERIAL TEXT, AS_BEM TEXT, AS_ADAT TEXT, AS_AVIS TEXT);
CREATE TABLE TB_AT (AT_ID INTEGER PRIMARY KEY, AT_AS INTEGER, AT_REF_MANGEL INTEGER, AT_REF_KORR INTEGER, AT_REF_TYP INTEGER, AT_REF_MART INTEGER, AT_MANGEL TEXT, AT_KORR TEXT, AT_BEZ TEXT, AT_ZIEL1 TEXT, AT_ZIEL2 TEXT, AT_DST1 REAL, AT_DST2 REAL, AT_HMM REAL, AT_LMM REAL, AT_BEM TEXT, AT_ADAT TEXT, AT_AVIS TEXT);
CREATE TABLE TB_AO (AO_ID INTEGER PRIMARY KEY, AO_AROUTE INTEGER, AO_KNR REAL, AO_NR REAL, AO_INV_NR TEXT, AO_GEMEINDE TEXT, AO_REF_ART_VON INTEGER, AO_REF_ART_BIS INTEGER, AO_KOOR_X INTEGER, AO_KOOR_Y INTEGER, AO_BEM TEXT, AO_ADAT TEXT, AO_AVIS TEXT);
CREATE TABLE TB_AW (AW_ID INTEGER PRIMARY KEY, AW_AROUTE INTEGER, AW_KNR REAL, AW_NR REAL, AW_INV_NR TEXT, AW_GEMEINDE TEXT, AW_REF_MANGEL INTEGER, AW_REF_KORR INTEGER, AW_KOOR_X_A INTEGER, AW_KOOR_Y_A INTEGER, AW_KOOR_X_B INTEGER, AW_KOOR_Y_B INTEGER, AW_MANGEL TEXT, AW_KORR TEXT, AW_BEM TEXT, AW_ADAT TEXT, AW_AVIS TEXT);
CREATE TABLE TB_AFOTO (AFOTO_ID INTEGER PRIMARY KEY, AFOTO_AS INTEGER, AFOTO_AW INTEGER, AFOTO_AO INTEGER, AFOTO_NR TEXT, AFOTO_DATEI TEXT, AFOTO_STATUS INTEGER, AFOTO_DATE TEXT);
CREATE TABLE TB_REF (REF_ID INTEGER PRIMARY KEY, REF_TAG INTEGER, REF_TAGBEZ TEXT, REF_CODE TEXT, REF_SORT INTEGER, REF_KBEZ TEXT, REF_BEZ TEXT, REF_KBEZ2 TEXT, REF_BEZ2 TEXT);
CREATE TABLE TB_GEMEINDE (GEMEINDE_ID INTEGER PRIMARY KEY, GEMEINDE_BFS INTEGER, GEMEINDE_PLZ INTEGER, GEMEINDE_NAME TEXT, GEMEINDE_KREIS TEXT, GEMEINDE_BEZIRK TEXT);

-- Two routes; the map of each spans pixels 0/0 to 2000/1500 over 598 000/201 500 to 602 000/198 500.
INSERT INTO TB_ROUTE VALUES (1, 1, 'Aareweg Bern', '101', 'CH', 'Wanderweg', 12.5, 3.2, 25.6, 6.1, 48.8, 3.2, 25.6, 420, 180, 'Bern Bahnhof', 'Muri', 'Elfenau', 'Rikola', 0, 0, 598000, 201500, 2000, 1500, 602000, 198500);
INSERT INTO TB_ROUTE VALUES (2, 1, 'Gurten Rundweg', '102', 'CH', 'Bergweg', 8.4, 1.0, 11.9, 5.4, 64.3, 2.0, 23.8, 310, 270, 'Wabern', 'Wabern', 'Gurten Kulm', 'Rikola', 0, 0, 598000, 201500, 2000, 1500, 602000, 198500);

INSERT INTO TB_INFO VALUES (1, 1, '15.06.2026', 'Hans Muster', '01.06.2026', 'Anna Beispiel', '02.06.2026', 'Erste Befahrung', NULL);
INSERT INTO TB_INFO VALUES (2, 2, '20.06.2026', 'Hans Muster', '03.06.2026', 'Anna Beispiel', '04.06.2026', 'Gurten', NULL);

INSERT INTO TB_STANDORT VALUES (1, 1, 1.0, 'INV-001', 'A', 'Bern', 'Bahnhof', 'Perron', 600100, 199900, 540, 0);
INSERT INTO TB_STANDORT VALUES (2, 1, 2.0, 'INV-002', 'A', 'Bern', 'Dalmazibrücke', '', 600500, 199500, 510, 0);
INSERT INTO TB_STANDORT VALUES (3, 1, 3.0, 'INV-003', 'A', 'Muri bei Bern', 'Elfenau', '', 601200, 198900, 505, 0);
INSERT INTO TB_STANDORT VALUES (4, 2, 4.0, 'INV-004', 'A', 'Köniz', 'Wabern', '', 599800, 198700, 560, 0);
INSERT INTO TB_STAROU VALUES (1, 1, 1, 0.0);
INSERT INTO TB_STAROU VALUES (2, 2, 1, 1.2);
INSERT INTO TB_STAROU VALUES (3, 3, 1, 3.4);
INSERT INTO TB_STAROU VALUES (4, 4, 2, 0.0);

INSERT INTO TB_AS VALUES (1, 1, 1, 111, 131, 1, 1.0, 'INV-001', 'Bern', 'Bahnhof', 'Perron', 600100, 199900, 'Schild verblasst', 'Neu beschriften', 1, 'Alu', 'Am Kandelaber', '01.06.2026', '');
INSERT INTO TB_AS VALUES (2, 1, 2, 112, 132, 1, 2.0, 'INV-002', 'Bern', 'Dalmazibrücke', '', 600500, 199500, '', '', 1, 'Holz', '', '01.06.2026', '');
INSERT INTO TB_AS VALUES (3, 2, 4, 111, 131, 2, 4.0, 'INV-004', 'Köniz', 'Wabern', '', 599800, 198700, '', '', 1, 'Alu', '', '03.06.2026', '');

INSERT INTO TB_AT VALUES (1, 1, 121, 141, 161, 171, '', '', 'A', 'Gurten Kulm', 'Wabern', 2.5, 1.2, 150, 600, 'Richtung Süd', '01.06.2026', '');
INSERT INTO TB_AT VALUES (2, 1, 122, 142, 162, 172, '', '', 'B', 'Elfenau', 'Muri', 3.4, 5.1, 150, 600, '', '01.06.2026', '');
INSERT INTO TB_AT VALUES (3, 3, 121, 141, 161, 171, '', '', 'A', 'Bern', 'Köniz', 4.0, 3.0, 150, 600, '', '03.06.2026', '');

INSERT INTO TB_AO VALUES (1, 1, 1, 1.5, 'AO-001', 'Bern', 151, 152, 600300, 199700, 'Belag wechselt', '01.06.2026', '');
INSERT INTO TB_AO VALUES (2, 1, 1, 2.5, 'AO-002', 'Muri bei Bern', 152, 153, 600900, 199200, '', '01.06.2026', '');
INSERT INTO TB_AO VALUES (3, 2, 2, 4.5, 'AO-003', 'Köniz', 151, 153, 599700, 198600, '', '03.06.2026', '');

INSERT INTO TB_AW VALUES (1, 1, 1, 1.7, 'AW-001', 'Bern', 181, 191, 600350, 199650, 600400, 199600, 'Wurzeln', 'Abtragen', 'Stolperstelle', '01.06.2026', '');
INSERT INTO TB_AW VALUES (2, 1, 1, 2.7, 'AW-002', 'Muri bei Bern', 182, 192, 601000, 199100, 601050, 199050, '', '', '', '01.06.2026', '');
INSERT INTO TB_AW VALUES (3, 2, 2, 4.7, 'AW-003', 'Köniz', 181, 191, 599650, 198550, 599600, 198500, '', '', '', '03.06.2026', '');

-- Reference lists by tag: 11/13 defect/correction of a signal location, 12/14/16/17 defect,
-- correction, type and mounting of a signpost, 15 surface kind, 18/19 defect/correction of a
-- trail defect. Short texts (KBEZ) are unique across all lists.
INSERT INTO TB_REF VALUES (111, 11, 'Mangel Signalisation', 'M1', 1, 'Standort fehlt', 'Standort fehlt', '', '');
INSERT INTO TB_REF VALUES (112, 11, 'Mangel Signalisation', 'M2', 2, 'Standort schief', 'Standort schief', '', '');
INSERT INTO TB_REF VALUES (131, 13, 'Korrektur Signalisation', 'K1', 1, 'Standort ersetzen', 'Standort ersetzen', '', '');
INSERT INTO TB_REF VALUES (132, 13, 'Korrektur Signalisation', 'K2', 2, 'Standort richten', 'Standort richten', '', '');
INSERT INTO TB_REF VALUES (121, 12, 'Mangel Wegweiser', 'M1', 1, 'Wegweiser verblasst', 'Wegweiser verblasst', '', '');
INSERT INTO TB_REF VALUES (122, 12, 'Mangel Wegweiser', 'M2', 2, 'Wegweiser beschädigt', 'Wegweiser beschädigt', '', '');
INSERT INTO TB_REF VALUES (141, 14, 'Korrektur Wegweiser', 'K1', 1, 'Wegweiser ersetzen', 'Wegweiser ersetzen', '', '');
INSERT INTO TB_REF VALUES (142, 14, 'Korrektur Wegweiser', 'K2', 2, 'Wegweiser drehen', 'Wegweiser drehen', '', '');
INSERT INTO TB_REF VALUES (161, 16, 'Typ Wegweiser', 'T1', 1, 'Richtungszeiger', 'Richtungszeiger', '', '');
INSERT INTO TB_REF VALUES (162, 16, 'Typ Wegweiser', 'T2', 2, 'Standorttafel', 'Standorttafel', '', '');
INSERT INTO TB_REF VALUES (171, 17, 'Montageart', 'A1', 1, 'Pfosten', 'Pfosten', '', '');
INSERT INTO TB_REF VALUES (172, 17, 'Montageart', 'A2', 2, 'Wand', 'Wand', '', '');
INSERT INTO TB_REF VALUES (151, 15, 'Wegoberfläche', 'O1', 1, 'Asphalt', 'Asphalt', '', '');
INSERT INTO TB_REF VALUES (152, 15, 'Wegoberfläche', 'O2', 2, 'Naturbelag', 'Naturbelag', '', '');
INSERT INTO TB_REF VALUES (153, 15, 'Wegoberfläche', 'O3', 3, 'Kies', 'Kies', '', '');
INSERT INTO TB_REF VALUES (181, 18, 'Mangel Weg', 'W1', 1, 'Erosion', 'Erosion', '', '');
INSERT INTO TB_REF VALUES (182, 18, 'Mangel Weg', 'W2', 2, 'Verbuschung', 'Verbuschung', '', '');
INSERT INTO TB_REF VALUES (191, 19, 'Korrektur Weg', 'R1', 1, 'Weg ausbessern', 'Weg ausbessern', '', '');
INSERT INTO TB_REF VALUES (192, 19, 'Korrektur Weg', 'R2', 2, 'Weg freischneiden', 'Weg freischneiden', '', '');

INSERT INTO TB_GEMEINDE VALUES (1, 351, 3000, 'Bern', 'Bern', 'Bern-Mittelland');
INSERT INTO TB_GEMEINDE VALUES (2, 355, 3098, 'Köniz', 'Köniz', 'Bern-Mittelland');
INSERT INTO TB_GEMEINDE VALUES (3, 356, 3074, 'Muri bei Bern', 'Muri', 'Bern-Mittelland');
INSERT INTO TB_GEMEINDE VALUES (4, 363, 3072, 'Ostermundigen', 'Ostermundigen', 'Bern-Mittelland');
