/*
 * Gives each raw resource a single fixed int, so other code can pass, store or compare that number
 * in place of the resource's name. Every member is a static final int set from a literal, so the
 * class holds no mutable state and needs no set-up or call order. Each field is a compile-time
 * constant: the Java compiler copies its value into every class that reads it, so a changed value
 * reaches those classes only once they are recompiled. The values rise by exactly one per field,
 * from 0x7f0b0000 to 0x7f0b01c3, so all 452 are distinct.
 */
package app.core;

/**
 * Identifiers of the raw resources.
 */
public final class RawConfigIds {
    /**
     * Starts the block at 0x7f0b0000; each later field equals this base plus its zero-based
     * position in the list, so the low digits give the position, for example config at 0x7f0b0001
     * is position 1 and prod at 0x7f0b0006 is position 6.
     */
    public static final int clienttensconfig = 0x7f0b0000;
    public static final int config = 0x7f0b0001;
    /**
     * Java does not let an identifier begin with a digit, and every numeric name below carries a
     * leading letter; names made of words use underscores between the words, as here.
     */
    public static final int firebase_common_keep = 0x7f0b0002;
    public static final int librarytensconfig = 0x7f0b0003;
    public static final int meta_inf = 0x7f0b0004;
    /**
     * Placed after meta_inf with 0x7f0b0005, although by spelling it would come first; the numbers
     * follow position in the list, not the name, so code must not assume the names are
     * alphabetical across the whole class.
     */
    public static final int alnemex_client_config = 0x7f0b0005;
    /**
     * Four prod-named fields take 0x7f0b0006 to 0x7f0b0009 in text order: prod is a prefix of the
     * others so it comes first, prod_backup is a prefix of prod_backup2022 so it precedes it, and
     * prod_old follows because 'o' sorts after 'b'.
     */
    public static final int prod = 0x7f0b0006;
    public static final int prod_backup = 0x7f0b0007;
    public static final int prod_backup2022 = 0x7f0b0008;
    public static final int prod_old = 0x7f0b0009;
    /**
     * The s-prefixed run starts here at 0x7f0b000a, position 10, and is ordered as text, not as
     * numbers: s100 precedes s1000 because it is a prefix of it, and s1000 precedes s1002 because
     * '0' sorts before '2' in the last character.
     */
    public static final int s100 = 0x7f0b000a;
    public static final int s1000 = 0x7f0b000b;
    public static final int s1002 = 0x7f0b000c;
    public static final int s1003 = 0x7f0b000d;
    public static final int s1005 = 0x7f0b000e;
    /**
     * s10051 at 0x7f0b000f (position 15) comes before s1006 at 0x7f0b0010 (position 16): the two
     * names first differ at the fifth character, '5' against '6', so the larger number still gets
     * the smaller value.
     */
    public static final int s10051 = 0x7f0b000f;
    public static final int s1006 = 0x7f0b0010;
    public static final int s1007 = 0x7f0b0011;
    public static final int s1008 = 0x7f0b0012;
    public static final int s10092 = 0x7f0b0013;
    public static final int s10093 = 0x7f0b0014;
    public static final int s10094 = 0x7f0b0015;
    public static final int s1010 = 0x7f0b0016;
    public static final int s1011 = 0x7f0b0017;
    public static final int s10111 = 0x7f0b0018;
    public static final int s1012 = 0x7f0b0019;
    public static final int s1013 = 0x7f0b001a;
    public static final int s1014 = 0x7f0b001b;
    public static final int s1015 = 0x7f0b001c;
    public static final int s1016 = 0x7f0b001d;
    public static final int s1017 = 0x7f0b001e;
    public static final int s1019 = 0x7f0b001f;
    public static final int s1021 = 0x7f0b0020;
    public static final int s1022 = 0x7f0b0021;
    public static final int s1023 = 0x7f0b0022;
    public static final int s1024 = 0x7f0b0023;
    public static final int s1026 = 0x7f0b0024;
    public static final int s1027 = 0x7f0b0025;
    public static final int s1028 = 0x7f0b0026;
    public static final int s1029 = 0x7f0b0027;
    public static final int s1030 = 0x7f0b0028;
    public static final int s1031 = 0x7f0b0029;
    public static final int s10311 = 0x7f0b002a;
    public static final int s1032 = 0x7f0b002b;
    public static final int s1033 = 0x7f0b002c;
    public static final int s1034 = 0x7f0b002d;
    public static final int s1035 = 0x7f0b002e;
    public static final int s1036 = 0x7f0b002f;
    public static final int s1040 = 0x7f0b0030;
    public static final int s1041 = 0x7f0b0031;
    public static final int s1042 = 0x7f0b0032;
    public static final int s1043 = 0x7f0b0033;
    public static final int s1044 = 0x7f0b0034;
    public static final int s1045 = 0x7f0b0035;
    public static final int s1048 = 0x7f0b0036;
    /**
     * s10500 and s105000 sit side by side at 0x7f0b0037 and 0x7f0b0038 (positions 55 and 56),
     * since a name that is a prefix of another always sorts right before its longer forms unless
     * some other name falls between them.
     */
    public static final int s10500 = 0x7f0b0037;
    public static final int s105000 = 0x7f0b0038;
    public static final int s1051 = 0x7f0b0039;
    public static final int s1053 = 0x7f0b003a;
    public static final int s1080 = 0x7f0b003b;
    public static final int s10800 = 0x7f0b003c;
    public static final int s10801 = 0x7f0b003d;
    public static final int s1081 = 0x7f0b003e;
    public static final int s1082 = 0x7f0b003f;
    public static final int s1083 = 0x7f0b0040;
    public static final int s1084 = 0x7f0b0041;
    public static final int s1086 = 0x7f0b0042;
    public static final int s1087 = 0x7f0b0043;
    public static final int s10870 = 0x7f0b0044;
    public static final int s1088 = 0x7f0b0045;
    public static final int s10891 = 0x7f0b0046;
    public static final int s10894 = 0x7f0b0047;
    public static final int s10899 = 0x7f0b0048;
    public static final int s1090 = 0x7f0b0049;
    public static final int s10900 = 0x7f0b004a;
    public static final int s10901 = 0x7f0b004b;
    public static final int s10902 = 0x7f0b004c;
    public static final int s1091 = 0x7f0b004d;
    public static final int s1092 = 0x7f0b004e;
    public static final int s1093 = 0x7f0b004f;
    public static final int s1094 = 0x7f0b0050;
    public static final int s1095 = 0x7f0b0051;
    public static final int s1096 = 0x7f0b0052;
    public static final int s1097 = 0x7f0b0053;
    public static final int s1098 = 0x7f0b0054;
    public static final int s1100 = 0x7f0b0055;
    public static final int s11002 = 0x7f0b0056;
    public static final int s11019 = 0x7f0b0057;
    public static final int s11021 = 0x7f0b0058;
    public static final int s11031 = 0x7f0b0059;
    public static final int s11034 = 0x7f0b005a;
    public static final int s11035 = 0x7f0b005b;
    public static final int s1105 = 0x7f0b005c;
    public static final int s11101 = 0x7f0b005d;
    public static final int s11102 = 0x7f0b005e;
    public static final int s11103 = 0x7f0b005f;
    public static final int s11201 = 0x7f0b0060;
    public static final int s11202 = 0x7f0b0061;
    public static final int s11203 = 0x7f0b0062;
    public static final int s11204 = 0x7f0b0063;
    public static final int s11211 = 0x7f0b0064;
    public static final int s11301 = 0x7f0b0065;
    public static final int s11302 = 0x7f0b0066;
    public static final int s11303 = 0x7f0b0067;
    public static final int s11305 = 0x7f0b0068;
    /**
     * s12 gets 0x7f0b0069, position 105: it follows s11305 because its third character '2' beats
     * '1', and it precedes s1200 because it is a prefix of that name, so short numbers land in the
     * middle of long ones.
     */
    public static final int s12 = 0x7f0b0069;
    public static final int s1200 = 0x7f0b006a;
    public static final int s12000 = 0x7f0b006b;
    public static final int s12001 = 0x7f0b006c;
    public static final int s12002 = 0x7f0b006d;
    public static final int s12003 = 0x7f0b006e;
    public static final int s1201 = 0x7f0b006f;
    public static final int s1202 = 0x7f0b0070;
    public static final int s1203 = 0x7f0b0071;
    public static final int s1204 = 0x7f0b0072;
    public static final int s1205 = 0x7f0b0073;
    public static final int s1210 = 0x7f0b0074;
    public static final int s1211 = 0x7f0b0075;
    public static final int s1220 = 0x7f0b0076;
    public static final int s1230 = 0x7f0b0077;
    public static final int s1231 = 0x7f0b0078;
    public static final int s1232 = 0x7f0b0079;
    public static final int s1233 = 0x7f0b007a;
    public static final int s1234 = 0x7f0b007b;
    public static final int s1240 = 0x7f0b007c;
    public static final int s1241 = 0x7f0b007d;
    public static final int s1242 = 0x7f0b007e;
    public static final int s1243 = 0x7f0b007f;
    public static final int s1300 = 0x7f0b0080;
    public static final int s1301 = 0x7f0b0081;
    public static final int s1302 = 0x7f0b0082;
    public static final int s1303 = 0x7f0b0083;
    public static final int s1304 = 0x7f0b0084;
    public static final int s1305 = 0x7f0b0085;
    public static final int s1306 = 0x7f0b0086;
    public static final int s1307 = 0x7f0b0087;
    public static final int s1400 = 0x7f0b0088;
    public static final int s14000 = 0x7f0b0089;
    public static final int s14001 = 0x7f0b008a;
    public static final int s1401 = 0x7f0b008b;
    public static final int s1403 = 0x7f0b008c;
    /**
     * s150 at 0x7f0b008d (position 141) follows s1403 at 0x7f0b008c because '5' sorts after '4' at
     * the third character, and it opens a stretch in which every name starts with s15.
     */
    public static final int s150 = 0x7f0b008d;
    public static final int s15000 = 0x7f0b008e;
    public static final int s15001 = 0x7f0b008f;
    public static final int s15002 = 0x7f0b0090;
    public static final int s15003 = 0x7f0b0091;
    public static final int s15004 = 0x7f0b0092;
    public static final int s15005 = 0x7f0b0093;
    public static final int s15006 = 0x7f0b0094;
    public static final int s15007 = 0x7f0b0095;
    public static final int s15008 = 0x7f0b0096;
    public static final int s15009 = 0x7f0b0097;
    public static final int s1501 = 0x7f0b0098;
    public static final int s15010 = 0x7f0b0099;
    public static final int s15011 = 0x7f0b009a;
    public static final int s15012 = 0x7f0b009b;
    public static final int s15013 = 0x7f0b009c;
    public static final int s15014 = 0x7f0b009d;
    public static final int s15015 = 0x7f0b009e;
    public static final int s15016 = 0x7f0b009f;
    public static final int s15017 = 0x7f0b00a0;
    public static final int s15019 = 0x7f0b00a1;
    public static final int s15020 = 0x7f0b00a2;
    public static final int s15021 = 0x7f0b00a3;
    public static final int s15022 = 0x7f0b00a4;
    public static final int s15023 = 0x7f0b00a5;
    public static final int s15030 = 0x7f0b00a6;
    public static final int s15031 = 0x7f0b00a7;
    public static final int s15032 = 0x7f0b00a8;
    public static final int s15040 = 0x7f0b00a9;
    public static final int s15041 = 0x7f0b00aa;
    public static final int s15042 = 0x7f0b00ab;
    public static final int s15043 = 0x7f0b00ac;
    public static final int s15048 = 0x7f0b00ad;
    public static final int s15049 = 0x7f0b00ae;
    public static final int s15050 = 0x7f0b00af;
    public static final int s15051 = 0x7f0b00b0;
    public static final int s15052 = 0x7f0b00b1;
    public static final int s15053 = 0x7f0b00b2;
    public static final int s15054 = 0x7f0b00b3;
    public static final int s15055 = 0x7f0b00b4;
    public static final int s15056 = 0x7f0b00b5;
    public static final int s15057 = 0x7f0b00b6;
    public static final int s15059 = 0x7f0b00b7;
    /**
     * s151 at 0x7f0b00b8 (position 184) is a prefix of s15100, so it sits directly before it at
     * 0x7f0b00b9; the short names s152 to s155 then take 0x7f0b00ba to 0x7f0b00bd.
     */
    public static final int s151 = 0x7f0b00b8;
    public static final int s15100 = 0x7f0b00b9;
    public static final int s152 = 0x7f0b00ba;
    public static final int s153 = 0x7f0b00bb;
    public static final int s154 = 0x7f0b00bc;
    public static final int s155 = 0x7f0b00bd;
    public static final int s1600 = 0x7f0b00be;
    public static final int s16000 = 0x7f0b00bf;
    public static final int s16001 = 0x7f0b00c0;
    public static final int s16002 = 0x7f0b00c1;
    public static final int s16003 = 0x7f0b00c2;
    public static final int s16004 = 0x7f0b00c3;
    public static final int s16005 = 0x7f0b00c4;
    public static final int s16006 = 0x7f0b00c5;
    public static final int s16007 = 0x7f0b00c6;
    public static final int s16008 = 0x7f0b00c7;
    public static final int s16009 = 0x7f0b00c8;
    public static final int s1601 = 0x7f0b00c9;
    public static final int s16010 = 0x7f0b00ca;
    public static final int s16011 = 0x7f0b00cb;
    public static final int s16012 = 0x7f0b00cc;
    public static final int s16013 = 0x7f0b00cd;
    public static final int s16014 = 0x7f0b00ce;
    public static final int s16015 = 0x7f0b00cf;
    public static final int s16016 = 0x7f0b00d0;
    public static final int s16017 = 0x7f0b00d1;
    public static final int s1602 = 0x7f0b00d2;
    public static final int s16021 = 0x7f0b00d3;
    public static final int s16022 = 0x7f0b00d4;
    public static final int s1603 = 0x7f0b00d5;
    public static final int s1604 = 0x7f0b00d6;
    public static final int s1605 = 0x7f0b00d7;
    public static final int s16100 = 0x7f0b00d8;
    public static final int s16101 = 0x7f0b00d9;
    public static final int s16102 = 0x7f0b00da;
    public static final int s16103 = 0x7f0b00db;
    public static final int s16104 = 0x7f0b00dc;
    public static final int s16105 = 0x7f0b00dd;
    public static final int s16201 = 0x7f0b00de;
    public static final int s16202 = 0x7f0b00df;
    public static final int s16203 = 0x7f0b00e0;
    public static final int s16301 = 0x7f0b00e1;
    public static final int s16302 = 0x7f0b00e2;
    public static final int s16303 = 0x7f0b00e3;
    public static final int s16400 = 0x7f0b00e4;
    public static final int s16401 = 0x7f0b00e5;
    public static final int s16402 = 0x7f0b00e6;
    public static final int s16500 = 0x7f0b00e7;
    public static final int s16501 = 0x7f0b00e8;
    public static final int s16600 = 0x7f0b00e9;
    public static final int s16601 = 0x7f0b00ea;
    public static final int s16602 = 0x7f0b00eb;
    public static final int s16700 = 0x7f0b00ec;
    public static final int s16900 = 0x7f0b00ed;
    public static final int s16901 = 0x7f0b00ee;
    public static final int s16902 = 0x7f0b00ef;
    public static final int s17000 = 0x7f0b00f0;
    public static final int s17001 = 0x7f0b00f1;
    public static final int s17002 = 0x7f0b00f2;
    public static final int s17003 = 0x7f0b00f3;
    public static final int s18001 = 0x7f0b00f4;
    public static final int s18002 = 0x7f0b00f5;
    public static final int s1801 = 0x7f0b00f6;
    public static final int s1802 = 0x7f0b00f7;
    public static final int s1804 = 0x7f0b00f8;
    public static final int s1810 = 0x7f0b00f9;
    public static final int s1811 = 0x7f0b00fa;
    public static final int s1812 = 0x7f0b00fb;
    public static final int s1813 = 0x7f0b00fc;
    public static final int s1814 = 0x7f0b00fd;
    public static final int s19000 = 0x7f0b00fe;
    public static final int s19001 = 0x7f0b00ff;
    /**
     * The step from s19001 at 0x7f0b00ff (position 255) to s19002 at 0x7f0b0100 (position 256) is
     * still plus one; only the hex spelling gains a digit, and nothing in the values skips or
     * repeats across that boundary.
     */
    public static final int s19002 = 0x7f0b0100;
    public static final int s19004 = 0x7f0b0101;
    /**
     * s2000 takes 0x7f0b0102, position 258, after the last s19 name; as before, the first
     * differing character decides, '2' after '1', regardless of how many digits either number has.
     */
    public static final int s2000 = 0x7f0b0102;
    public static final int s2001 = 0x7f0b0103;
    public static final int s2005 = 0x7f0b0104;
    public static final int s2006 = 0x7f0b0105;
    public static final int s2007 = 0x7f0b0106;
    public static final int s20100 = 0x7f0b0107;
    public static final int s20200 = 0x7f0b0108;
    public static final int s20300 = 0x7f0b0109;
    public static final int s20500 = 0x7f0b010a;
    public static final int s20600 = 0x7f0b010b;
    public static final int s20891 = 0x7f0b010c;
    public static final int s20892 = 0x7f0b010d;
    public static final int s20900 = 0x7f0b010e;
    public static final int s20901 = 0x7f0b010f;
    public static final int s20902 = 0x7f0b0110;
    public static final int s21000 = 0x7f0b0111;
    public static final int s21001 = 0x7f0b0112;
    public static final int s21002 = 0x7f0b0113;
    public static final int s21003 = 0x7f0b0114;
    public static final int s21004 = 0x7f0b0115;
    public static final int s21005 = 0x7f0b0116;
    public static final int s21006 = 0x7f0b0117;
    public static final int s21100 = 0x7f0b0118;
    public static final int s21200 = 0x7f0b0119;
    public static final int s21202 = 0x7f0b011a;
    public static final int s21500 = 0x7f0b011b;
    public static final int s22000 = 0x7f0b011c;
    public static final int s22001 = 0x7f0b011d;
    public static final int s22002 = 0x7f0b011e;
    public static final int s23000 = 0x7f0b011f;
    public static final int s23001 = 0x7f0b0120;
    public static final int s23020 = 0x7f0b0121;
    public static final int s25000 = 0x7f0b0122;
    public static final int s25001 = 0x7f0b0123;
    public static final int s25002 = 0x7f0b0124;
    public static final int s25003 = 0x7f0b0125;
    public static final int s25004 = 0x7f0b0126;
    public static final int s25005 = 0x7f0b0127;
    /**
     * s254 at 0x7f0b0128 (position 296) comes after s25005: after the shared s25 the next
     * characters are '4' and '0', and '0' sorts first, so the five-digit name takes the lower
     * value.
     */
    public static final int s254 = 0x7f0b0128;
    public static final int s3000 = 0x7f0b0129;
    public static final int s3001 = 0x7f0b012a;
    public static final int s3002 = 0x7f0b012b;
    public static final int s3003 = 0x7f0b012c;
    public static final int s3004 = 0x7f0b012d;
    public static final int s3005 = 0x7f0b012e;
    public static final int s3006 = 0x7f0b012f;
    public static final int s3008 = 0x7f0b0130;
    public static final int s3009 = 0x7f0b0131;
    public static final int s3010 = 0x7f0b0132;
    public static final int s3011 = 0x7f0b0133;
    public static final int s3012 = 0x7f0b0134;
    public static final int s40000 = 0x7f0b0135;
    public static final int s40001 = 0x7f0b0136;
    public static final int s40002 = 0x7f0b0137;
    public static final int s40003 = 0x7f0b0138;
    public static final int s40007 = 0x7f0b0139;
    public static final int s40008 = 0x7f0b013a;
    public static final int s40009 = 0x7f0b013b;
    /**
     * s5 at 0x7f0b013c (position 316) lies between s40009 and s50000: its '5' beats '4', and being
     * a prefix of s50000 it sorts just before it.
     */
    public static final int s5 = 0x7f0b013c;
    public static final int s50000 = 0x7f0b013d;
    public static final int s50001 = 0x7f0b013e;
    public static final int s50002 = 0x7f0b013f;
    public static final int s50003 = 0x7f0b0140;
    public static final int s50004 = 0x7f0b0141;
    public static final int s50005 = 0x7f0b0142;
    public static final int s50006 = 0x7f0b0143;
    public static final int s50007 = 0x7f0b0144;
    public static final int s50008 = 0x7f0b0145;
    public static final int s50009 = 0x7f0b0146;
    public static final int s50010 = 0x7f0b0147;
    public static final int s50011 = 0x7f0b0148;
    public static final int s50012 = 0x7f0b0149;
    public static final int s50013 = 0x7f0b014a;
    public static final int s50014 = 0x7f0b014b;
    public static final int s50025 = 0x7f0b014c;
    public static final int s51000 = 0x7f0b014d;
    public static final int s51001 = 0x7f0b014e;
    public static final int s51002 = 0x7f0b014f;
    public static final int s51003 = 0x7f0b0150;
    public static final int s51004 = 0x7f0b0151;
    public static final int s51005 = 0x7f0b0152;
    public static final int s51006 = 0x7f0b0153;
    public static final int s51007 = 0x7f0b0154;
    public static final int s51008 = 0x7f0b0155;
    public static final int s51009 = 0x7f0b0156;
    public static final int s51010 = 0x7f0b0157;
    public static final int s51011 = 0x7f0b0158;
    public static final int s51012 = 0x7f0b0159;
    public static final int s51013 = 0x7f0b015a;
    public static final int s51014 = 0x7f0b015b;
    public static final int s51101 = 0x7f0b015c;
    public static final int s51102 = 0x7f0b015d;
    public static final int s52000 = 0x7f0b015e;
    public static final int s52001 = 0x7f0b015f;
    public static final int s52002 = 0x7f0b0160;
    public static final int s52003 = 0x7f0b0161;
    public static final int s52004 = 0x7f0b0162;
    public static final int s52005 = 0x7f0b0163;
    /**
     * s6, s60 and s6000 take 0x7f0b0164 to 0x7f0b0166 (positions 356 to 358), each name a prefix
     * of the next, and s61 only follows after s6002 because '1' beats '0' at the third character.
     */
    public static final int s6 = 0x7f0b0164;
    public static final int s60 = 0x7f0b0165;
    public static final int s6000 = 0x7f0b0166;
    public static final int s6001 = 0x7f0b0167;
    public static final int s6002 = 0x7f0b0168;
    public static final int s61 = 0x7f0b0169;
    public static final int s6100 = 0x7f0b016a;
    public static final int s61000 = 0x7f0b016b;
    public static final int s61001 = 0x7f0b016c;
    public static final int s62 = 0x7f0b016d;
    public static final int s63 = 0x7f0b016e;
    public static final int s64 = 0x7f0b016f;
    public static final int s65 = 0x7f0b0170;
    public static final int s7000 = 0x7f0b0171;
    public static final int s70000 = 0x7f0b0172;
    public static final int s70001 = 0x7f0b0173;
    public static final int s70002 = 0x7f0b0174;
    public static final int s70003 = 0x7f0b0175;
    public static final int s70004 = 0x7f0b0176;
    public static final int s7001 = 0x7f0b0177;
    public static final int s70011 = 0x7f0b0178;
    public static final int s7002 = 0x7f0b0179;
    public static final int s71003 = 0x7f0b017a;
    public static final int s71004 = 0x7f0b017b;
    public static final int s71005 = 0x7f0b017c;
    public static final int s71008 = 0x7f0b017d;
    public static final int s71009 = 0x7f0b017e;
    public static final int s71010 = 0x7f0b017f;
    public static final int s71011 = 0x7f0b0180;
    public static final int s71012 = 0x7f0b0181;
    public static final int s71013 = 0x7f0b0182;
    public static final int s71015 = 0x7f0b0183;
    /**
     * s800 at 0x7f0b0184 (position 388) opens the s8 names; within them s816 precedes s8160 as its
     * prefix, and s8160 in turn precedes s817.
     */
    public static final int s800 = 0x7f0b0184;
    public static final int s80000 = 0x7f0b0185;
    public static final int s80001 = 0x7f0b0186;
    public static final int s801 = 0x7f0b0187;
    public static final int s803 = 0x7f0b0188;
    public static final int s804 = 0x7f0b0189;
    public static final int s805 = 0x7f0b018a;
    public static final int s806 = 0x7f0b018b;
    public static final int s807 = 0x7f0b018c;
    public static final int s808 = 0x7f0b018d;
    public static final int s809 = 0x7f0b018e;
    public static final int s810 = 0x7f0b018f;
    public static final int s811 = 0x7f0b0190;
    public static final int s812 = 0x7f0b0191;
    public static final int s813 = 0x7f0b0192;
    public static final int s814 = 0x7f0b0193;
    public static final int s815 = 0x7f0b0194;
    public static final int s816 = 0x7f0b0195;
    public static final int s8160 = 0x7f0b0196;
    public static final int s817 = 0x7f0b0197;
    public static final int s819 = 0x7f0b0198;
    /**
     * s84 at 0x7f0b0199 (position 409) follows s819 even though 84 is the smaller number, because
     * '4' sorts after '1' at the third character; the same text rule puts s899 after it.
     */
    public static final int s84 = 0x7f0b0199;
    public static final int s899 = 0x7f0b019a;
    public static final int s900 = 0x7f0b019b;
    public static final int s9000 = 0x7f0b019c;
    public static final int s90001 = 0x7f0b019d;
    public static final int s90010 = 0x7f0b019e;
    public static final int s90020 = 0x7f0b019f;
    public static final int s90021 = 0x7f0b01a0;
    public static final int s90022 = 0x7f0b01a1;
    public static final int s90024 = 0x7f0b01a2;
    public static final int s90025 = 0x7f0b01a3;
    public static final int s90026 = 0x7f0b01a4;
    public static final int s90027 = 0x7f0b01a5;
    public static final int s90028 = 0x7f0b01a6;
    public static final int s901 = 0x7f0b01a7;
    public static final int s902 = 0x7f0b01a8;
    public static final int s90201 = 0x7f0b01a9;
    public static final int s90202 = 0x7f0b01aa;
    public static final int s90203 = 0x7f0b01ab;
    public static final int s90204 = 0x7f0b01ac;
    public static final int s90205 = 0x7f0b01ad;
    public static final int s90206 = 0x7f0b01ae;
    public static final int s90210 = 0x7f0b01af;
    public static final int s90211 = 0x7f0b01b0;
    public static final int s90212 = 0x7f0b01b1;
    public static final int s90213 = 0x7f0b01b2;
    public static final int s90214 = 0x7f0b01b3;
    public static final int s90220 = 0x7f0b01b4;
    public static final int s90221 = 0x7f0b01b5;
    public static final int s90222 = 0x7f0b01b6;
    public static final int s90223 = 0x7f0b01b7;
    public static final int s90230 = 0x7f0b01b8;
    public static final int s90231 = 0x7f0b01b9;
    public static final int s90232 = 0x7f0b01ba;
    public static final int s903 = 0x7f0b01bb;
    /**
     * s9977, s999 and s9992 take 0x7f0b01bc to 0x7f0b01be: at the fourth character '7' sorts
     * before '9', and s999 is a prefix of s9992.
     */
    public static final int s9977 = 0x7f0b01bc;
    public static final int s999 = 0x7f0b01bd;
    public static final int s9992 = 0x7f0b01be;
    /**
     * The letter-prefixed names that close the list stay in text order: sit follows every s-digit
     * name because a letter sorts after any digit, and t111 comes before t21 because '1' is less
     * than '2' even though 111 is larger than 21.
     */
    public static final int sit = 0x7f0b01bf;
    public static final int t111 = 0x7f0b01c0;
    public static final int t21 = 0x7f0b01c1;
    public static final int uat = 0x7f0b01c2;
    /**
     * Last field, at 0x7f0b01c3, position 451, so the class has 452 entries; a value below
     * 0x7f0b0000 or above 0x7f0b01c3 matches no field here.
     */
    public static final int vit = 0x7f0b01c3;
}
