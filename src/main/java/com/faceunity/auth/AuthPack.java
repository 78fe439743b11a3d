/*
 * Rebuilds a fixed 1147-byte array through a chain of small searches, checking each step with a
 * shortened SHA-1. sha1_32 hashes a whole buffer with the platform MessageDigest and folds the
 * first four digest bytes into a big-endian int, or returns 0 if hashing fails. A fills its buffer
 * from index 0 upward: for each index it writes candidate values from a fixed ascending range and
 * calls sha1_32 on the entire array after every write, stopping at the first result equal to that
 * index's constant. Each check hashes all earlier bytes and the still-zero tail, so the bytes must
 * be settled strictly in index order and the array length must stay 1147.
 */
package com.faceunity.auth;

import java.security.MessageDigest;

public class AuthPack {

    /**
     * Hashes the whole array, not a slice, so a caller must pass exactly the bytes to be checked.
     * Every call builds its own MessageDigest, so calls share no state and one call cannot disturb
     * another. The result is a pure function of the array contents, which is what lets A compare
     * it with fixed constants.
     */
    public static int sha1_32(byte[] bytes) {
        try {
            // The name "SHA1" is looked up through the installed security providers; if none
            // offers it, getInstance throws and the catch below returns 0 instead of passing the
            // failure up.
            final MessageDigest crypt = MessageDigest.getInstance("SHA1");
            // The full array goes in as one block; a null argument would throw here and also end
            // in the 0 return rather than reaching the caller.
            crypt.update(bytes);
            // digest finishes the computation and returns the 20-byte SHA-1 value; only its first
            // four bytes are used below.
            byte[] d = crypt.digest();
            // Each byte is masked with 0xff before shifting so that a negative byte adds no
            // sign-extended ones, and the four shifted parts never overlap, so the additions act
            // as bitwise ORs. Worked case: digest bytes 0x80, 0x01, 0x02, 0x03 give 0x80010203,
            // which as a Java int is 2147549699 minus 4294967296, that is -2147417597. A first
            // digest byte of 0x80 or more always gives a negative result.
            int r = ((d[0] & 0xff) << 24) + ((d[1] & 0xff) << 16) +
                    ((d[2] & 0xff) << 8) + ((d[3] & 0xff) << 0);
            // Only 32 of the 160 digest bits survive, so two different buffers can share a result;
            // A's loops accept the first candidate whose value matches and never look further.
            return r;
        } catch (Exception e) {
            // Any failure collapses to 0, so a loop in A whose constant is nonzero then never
            // breaks and leaves its byte at the last value of its range.
            return 0;
        }
    }

    // Rebuilds the auth data one byte at a time: each byte is searched in its range
    // until the leading 32 bits of the SHA-1 of the whole buffer match the expected value.
    public static byte[] A() {
        // The array starts as all zeros and its full length takes part in every hash: each check
        // digests all 1147 bytes, so the untouched tail counts in early comparisons, and any other
        // length would change every hash compared below.
        byte[] arr = new byte[1147];
        // Index 0 tries the 11 values -125 through -115. The loop writes before it tests, so if no
        // candidate matches, the byte keeps -115, the last value written, and every later search
        // then hashes with that value in place.
        for (int i = -125; i < -114; i++) {
            // The int-to-byte cast does not wrap: each range in this method stays within -128 to
            // 127, so the stored byte equals the loop value.
            arr[0] = (byte) i;
            // Every try rehashes all 1147 bytes; with ranges of a few to about thirty values per
            // index, the whole method costs thousands of full-buffer digests, and an early match
            // on any index saves the rest of that range.
            if (sha1_32(arr) == -848319407) {
                // break leaves only the inner loop, so control moves on to the next index either
                // way; nothing records whether an index matched, and there is no early return.
                break;
            }
        }
        // Index 1 tries 37 through 56, twenty values. The hash it is compared against already
        // includes byte 0, so a byte 0 other than the one that matched above gives different
        // hashes here, and this search would then likely end on 56.
        for (int i = 37; i < 57; i++) {
            arr[1] = (byte) i;
            if (sha1_32(arr) == -1778067256) {
                break;
            }
        }
        // Index 2 covers 26 to 37, twelve values. Candidates rise from the lower bound, so if two
        // of them give the same 32-bit result the smaller one is kept.
        for (int i = 26; i < 38; i++) {
            arr[2] = (byte) i;
            if (sha1_32(arr) == -1328232150) {
                break;
            }
        }
        // Index 3 tries ten values, 11 through 20; an unmatched search leaves 20 in place, and the
        // searches for all later indices are then compared against a buffer holding that 20.
        for (int i = 11; i < 21; i++) {
            arr[3] = (byte) i;
            if (sha1_32(arr) == 526832785) {
                break;
            }
        }
        // Index 4 tries 59 through 72, fourteen values. The constant here is negative, so a
        // matching digest must start with a byte of 0x80 or above.
        for (int i = 59; i < 73; i++) {
            arr[4] = (byte) i;
            if (sha1_32(arr) == -1936942901) {
                break;
            }
        }
        // Index 5 covers -68 to -58, eleven values; its constant is positive, so a match needs a
        // first digest byte below 0x80.
        for (int i = -68; i < -57; i++) {
            arr[5] = (byte) i;
            if (sha1_32(arr) == 1861793415) {
                break;
            }
        }
        // Index 6 tries -5 through 9, fifteen values, including 0. Writing 0 leaves the array
        // exactly as it stood after index 5 matched, whose hash is index 5's constant; since this
        // constant differs, 0 can be accepted here only if index 5's search failed.
        for (int i = -5; i < 10; i++) {
            arr[6] = (byte) i;
            if (sha1_32(arr) == -2116752907) {
                break;
            }
        }
        // Index 7 has one of the wider ranges, 27 values from -89 to -63, so an unmatched search
        // here costs 27 full-buffer digests before falling back to -63.
        for (int i = -89; i < -62; i++) {
            arr[7] = (byte) i;
            if (sha1_32(arr) == 1432604396) {
                break;
            }
        }
        // Index 8 tries 30 through 41. Every value written at this index is compared with the
        // bytes at 0 to 7 already fixed, and with bytes 9 to 1146 still zero.
        for (int i = 30; i < 42; i++) {
            arr[8] = (byte) i;
            if (sha1_32(arr) == 1247154135) {
                break;
            }
        }
        // Index 9 covers 101 to 121, twenty-one values; falling back leaves 121.
        for (int i = 101; i < 122; i++) {
            arr[9] = (byte) i;
            if (sha1_32(arr) == -550953053) {
                break;
            }
        }
        // Index 10 tries the thirteen values 12 through 24; the constant is negative, so the
        // matching digest starts at 0x80 or above.
        for (int i = 12; i < 25; i++) {
            arr[10] = (byte) i;
            if (sha1_32(arr) == -325380429) {
                break;
            }
        }
        for (int i = 89; i < 107; i++) {
            arr[11] = (byte) i;
            if (sha1_32(arr) == -292760442) {
                break;
            }
        }
        // Index 12 tries 57 through 75, nineteen values, and keeps 75 if none of them gives the
        // expected value.
        for (int i = 57; i < 76; i++) {
            arr[12] = (byte) i;
            if (sha1_32(arr) == -1240984456) {
                break;
            }
        }
        // Index 13 runs from -8 to 6, fifteen values that include 0; as at index 6, the value 0
        // reproduces the buffer that matched the step before, so it cannot satisfy this different
        // constant unless that step failed.
        for (int i = -8; i < 7; i++) {
            arr[13] = (byte) i;
            if (sha1_32(arr) == -1703975492) {
                break;
            }
        }
        // Index 14 tries -2 through 19, twenty-two values. Its constant 23738301 lies between
        // 16777216 and 33554431, so by the way sha1_32 assembles its result a match needs a digest
        // whose first byte is exactly 1.
        for (int i = -2; i < 20; i++) {
            arr[14] = (byte) i;
            if (sha1_32(arr) == 23738301) {
                break;
            }
        }
        for (int i = 62; i < 82; i++) {
            arr[15] = (byte) i;
            if (sha1_32(arr) == -1779216671) {
                break;
            }
        }
        for (int i = 30; i < 43; i++) {
            arr[16] = (byte) i;
            if (sha1_32(arr) == 1206421311) {
                break;
            }
        }
        // Index 17 tries 42 through 53, twelve values; the last one, 53, stays if nothing matches.
        for (int i = 42; i < 54; i++) {
            arr[17] = (byte) i;
            if (sha1_32(arr) == 1684669604) {
                break;
            }
        }
        for (int i = 95; i < 107; i++) {
            arr[18] = (byte) i;
            if (sha1_32(arr) == 611224525) {
                break;
            }
        }
        // Index 19 covers -38 to -26, thirteen negative values.
        for (int i = -38; i < -25; i++) {
            arr[19] = (byte) i;
            if (sha1_32(arr) == 490576863) {
                break;
            }
        }
        for (int i = -91; i < -74; i++) {
            arr[20] = (byte) i;
            if (sha1_32(arr) == -1686942701) {
                break;
            }
        }
        // Index 21 tries -19 through -5, fifteen values; the range stops short of 0, so this index
        // never takes the zero it started with.
        for (int i = -19; i < -4; i++) {
            arr[21] = (byte) i;
            if (sha1_32(arr) == 1714640377) {
                break;
            }
        }
        for (int i = 99; i < 118; i++) {
            arr[22] = (byte) i;
            if (sha1_32(arr) == -1631623216) {
                break;
            }
        }
        for (int i = -88; i < -78; i++) {
            arr[23] = (byte) i;
            if (sha1_32(arr) == 1517065412) {
                break;
            }
        }
        for (int i = -46; i < -27; i++) {
            arr[24] = (byte) i;
            if (sha1_32(arr) == -833285615) {
                break;
            }
        }
        // Index 25 covers -24 up to 1, twenty-six values, crossing 0; the try at 0 rebuilds the
        // state that matched index 24, so with this different constant it is not accepted unless
        // index 24 failed.
        for (int i = -24; i < 2; i++) {
            arr[25] = (byte) i;
            if (sha1_32(arr) == -1953240353) {
                break;
            }
        }
        for (int i = 95; i < 111; i++) {
            arr[26] = (byte) i;
            if (sha1_32(arr) == -1444677169) {
                break;
            }
        }
        for (int i = -23; i < -14; i++) {
            arr[27] = (byte) i;
            if (sha1_32(arr) == -265070136) {
                break;
            }
        }
        // Index 28 starts at -1, the all-ones byte 0xff, and runs to 17, nineteen values in all,
        // with 0 as the second try.
        for (int i = -1; i < 18; i++) {
            arr[28] = (byte) i;
            if (sha1_32(arr) == 940956619) {
                break;
            }
        }
        for (int i = 98; i < 113; i++) {
            arr[29] = (byte) i;
            if (sha1_32(arr) == 1676084439) {
                break;
            }
        }
        for (int i = 18; i < 30; i++) {
            arr[30] = (byte) i;
            if (sha1_32(arr) == 1148248712) {
                break;
            }
        }
        for (int i = 19; i < 38; i++) {
            arr[31] = (byte) i;
            if (sha1_32(arr) == 173316205) {
                break;
            }
        }
        for (int i = 14; i < 32; i++) {
            arr[32] = (byte) i;
            if (sha1_32(arr) == -2076154741) {
                break;
            }
        }
        for (int i = -41; i < -21; i++) {
            arr[33] = (byte) i;
            if (sha1_32(arr) == 1625086066) {
                break;
            }
        }
        // Index 34 tries 23 values from -81 to -59.
        for (int i = -81; i < -58; i++) {
            arr[34] = (byte) i;
            if (sha1_32(arr) == 708299957) {
                break;
            }
        }
        // Index 35 has only two candidates, -74 and -73; the second is written whenever the first
        // fails, so at most two digests are spent here.
        for (int i = -74; i < -72; i++) {
            arr[35] = (byte) i;
            if (sha1_32(arr) == 198586212) {
                break;
            }
        }
        // Index 36 tries four values, -79 to -76, and keeps -76 if none of them matches.
        for (int i = -79; i < -75; i++) {
            arr[36] = (byte) i;
            if (sha1_32(arr) == 89987641) {
                break;
            }
        }
        // Index 37 covers -127 to -113, fifteen values near the bottom of the byte range.
        for (int i = -127; i < -112; i++) {
            arr[37] = (byte) i;
            if (sha1_32(arr) == 540665437) {
                break;
            }
        }
        for (int i = 85; i < 106; i++) {
            arr[38] = (byte) i;
            if (sha1_32(arr) == 135932236) {
                break;
            }
        }
        for (int i = -123; i < -113; i++) {
            arr[39] = (byte) i;
            if (sha1_32(arr) == -1376235777) {
                break;
            }
        }
        // Index 40 has twenty-six candidates, 47 through 72, among the longer searches in the
        // first part of the array.
        for (int i = 47; i < 73; i++) {
            arr[40] = (byte) i;
            if (sha1_32(arr) == 1437414645) {
                break;
            }
        }
        for (int i = -112; i < -98; i++) {
            arr[41] = (byte) i;
            if (sha1_32(arr) == 274798487) {
                break;
            }
        }
        for (int i = -74; i < -52; i++) {
            arr[42] = (byte) i;
            if (sha1_32(arr) == -460044836) {
                break;
            }
        }
        for (int i = -7; i < 13; i++) {
            arr[43] = (byte) i;
            if (sha1_32(arr) == -1772145101) {
                break;
            }
        }
        for (int i = -78; i < -63; i++) {
            arr[44] = (byte) i;
            if (sha1_32(arr) == 1878503970) {
                break;
            }
        }
        for (int i = -107; i < -96; i++) {
            arr[45] = (byte) i;
            if (sha1_32(arr) == -1853214811) {
                break;
            }
        }
        for (int i = -25; i < -6; i++) {
            arr[46] = (byte) i;
            if (sha1_32(arr) == -995686447) {
                break;
            }
        }
        // Index 47 runs from 110 up to 127, the largest value a byte can hold, so the loop bound
        // of 128 is the first value that would not fit.
        for (int i = 110; i < 128; i++) {
            arr[47] = (byte) i;
            if (sha1_32(arr) == -1367489873) {
                break;
            }
        }
        // Index 48 has a single candidate, -125: the byte is set to it whatever the hash says, and
        // the comparison can only end a loop that stops after this one pass anyway.
        for (int i = -125; i < -124; i++) {
            arr[48] = (byte) i;
            if (sha1_32(arr) == 907255447) {
                break;
            }
        }
        for (int i = 74; i < 87; i++) {
            arr[49] = (byte) i;
            if (sha1_32(arr) == 1776523242) {
                break;
            }
        }
        // Index 50 tries twenty-eight values, 2 through 29; a failure here leaves 29 and costs
        // twenty-eight digests.
        for (int i = 2; i < 30; i++) {
            arr[50] = (byte) i;
            if (sha1_32(arr) == -1686911171) {
                break;
            }
        }
        for (int i = 88; i < 103; i++) {
            arr[51] = (byte) i;
            if (sha1_32(arr) == 135903115) {
                break;
            }
        }
        for (int i = -117; i < -111; i++) {
            arr[52] = (byte) i;
            if (sha1_32(arr) == -145138071) {
                break;
            }
        }
        // Index 53 tries nine values, 71 through 79.
        for (int i = 71; i < 80; i++) {
            arr[53] = (byte) i;
            if (sha1_32(arr) == 194099969) {
                break;
            }
        }
        for (int i = -102; i < -92; i++) {
            arr[54] = (byte) i;
            if (sha1_32(arr) == 1635756770) {
                break;
            }
        }
        for (int i = 35; i < 52; i++) {
            arr[55] = (byte) i;
            if (sha1_32(arr) == 335154960) {
                break;
            }
        }
        // Index 56 covers 120 to 127, eight values ending at the byte maximum.
        for (int i = 120; i < 128; i++) {
            arr[56] = (byte) i;
            if (sha1_32(arr) == 1894755255) {
                break;
            }
        }
        for (int i = 9; i < 29; i++) {
            arr[57] = (byte) i;
            if (sha1_32(arr) == -835452616) {
                break;
            }
        }
        // Index 58 tries 49 through 56, eight values; the fallback is 56.
        for (int i = 49; i < 57; i++) {
            arr[58] = (byte) i;
            if (sha1_32(arr) == -1488626028) {
                break;
            }
        }
        for (int i = -98; i < -91; i++) {
            arr[59] = (byte) i;
            if (sha1_32(arr) == -210923858) {
                break;
            }
        }
        for (int i = 82; i < 99; i++) {
            arr[60] = (byte) i;
            if (sha1_32(arr) == -281588057) {
                break;
            }
        }
        for (int i = 67; i < 89; i++) {
            arr[61] = (byte) i;
            if (sha1_32(arr) == -527227760) {
                break;
            }
        }
        // Index 62 starts at -128, the smallest byte value, and goes to -120, nine values.
        for (int i = -128; i < -119; i++) {
            arr[62] = (byte) i;
            if (sha1_32(arr) == 383181621) {
                break;
            }
        }
        for (int i = 108; i < 118; i++) {
            arr[63] = (byte) i;
            if (sha1_32(arr) == -1779470572) {
                break;
            }
        }
        for (int i = 90; i < 103; i++) {
            arr[64] = (byte) i;
            if (sha1_32(arr) == 564541625) {
                break;
            }
        }
        // Index 65 covers -3 to 21, twenty-five values including 0, whose try recreates the buffer
        // that matched index 64 and so cannot meet this different constant unless index 64 failed.
        for (int i = -3; i < 22; i++) {
            arr[65] = (byte) i;
            if (sha1_32(arr) == 623757064) {
                break;
            }
        }
        for (int i = -83; i < -76; i++) {
            arr[66] = (byte) i;
            if (sha1_32(arr) == 2137307112) {
                break;
            }
        }
        for (int i = 92; i < 109; i++) {
            arr[67] = (byte) i;
            if (sha1_32(arr) == 889608198) {
                break;
            }
        }
        // Index 68 tries -128 through -109, twenty values. Its constant 87044724 is 5 times
        // 16777216 plus a remainder below 16777216, so a match needs a digest whose first byte is
        // 5.
        for (int i = -128; i < -108; i++) {
            arr[68] = (byte) i;
            if (sha1_32(arr) == 87044724) {
                break;
            }
        }
        for (int i = 32; i < 53; i++) {
            arr[69] = (byte) i;
            if (sha1_32(arr) == -1600776734) {
                break;
            }
        }
        for (int i = -96; i < -88; i++) {
            arr[70] = (byte) i;
            if (sha1_32(arr) == 1207536210) {
                break;
            }
        }
        for (int i = 71; i < 85; i++) {
            arr[71] = (byte) i;
            if (sha1_32(arr) == 1041812639) {
                break;
            }
        }
        // Index 72 tries twenty-five values from -58 to -34.
        for (int i = -58; i < -33; i++) {
            arr[72] = (byte) i;
            if (sha1_32(arr) == 732239691) {
                break;
            }
        }
        for (int i = -52; i < -29; i++) {
            arr[73] = (byte) i;
            if (sha1_32(arr) == -1770457159) {
                break;
            }
        }
        for (int i = -124; i < -113; i++) {
            arr[74] = (byte) i;
            if (sha1_32(arr) == 2132087594) {
                break;
            }
        }
        for (int i = 45; i < 52; i++) {
            arr[75] = (byte) i;
            if (sha1_32(arr) == -524174692) {
                break;
            }
        }
        // Index 76 has five candidates, -77 to -73.
        for (int i = -77; i < -72; i++) {
            arr[76] = (byte) i;
            if (sha1_32(arr) == 538515771) {
                break;
            }
        }
        for (int i = 16; i < 29; i++) {
            arr[77] = (byte) i;
            if (sha1_32(arr) == -2131938581) {
                break;
            }
        }
        for (int i = -79; i < -68; i++) {
            arr[78] = (byte) i;
            if (sha1_32(arr) == 1681020910) {
                break;
            }
        }
        for (int i = 37; i < 55; i++) {
            arr[79] = (byte) i;
            if (sha1_32(arr) == 2028038417) {
                break;
            }
        }
        // Index 80 tries 105 through 110, six values.
        for (int i = 105; i < 111; i++) {
            arr[80] = (byte) i;
            if (sha1_32(arr) == 1080637606) {
                break;
            }
        }
        for (int i = -20; i < -7; i++) {
            arr[81] = (byte) i;
            if (sha1_32(arr) == 841762755) {
                break;
            }
        }
        for (int i = -43; i < -22; i++) {
            arr[82] = (byte) i;
            if (sha1_32(arr) == 1150083200) {
                break;
            }
        }
        // Index 83 tries five values, 58 to 62, and keeps 62 on failure.
        for (int i = 58; i < 63; i++) {
            arr[83] = (byte) i;
            if (sha1_32(arr) == 1979246709) {
                break;
            }
        }
        for (int i = 72; i < 92; i++) {
            arr[84] = (byte) i;
            if (sha1_32(arr) == -1539511642) {
                break;
            }
        }
        for (int i = 83; i < 105; i++) {
            arr[85] = (byte) i;
            if (sha1_32(arr) == 1455295099) {
                break;
            }
        }
        for (int i = 44; i < 63; i++) {
            arr[86] = (byte) i;
            if (sha1_32(arr) == -1622799395) {
                break;
            }
        }
        for (int i = -3; i < 17; i++) {
            arr[87] = (byte) i;
            if (sha1_32(arr) == 1254322632) {
                break;
            }
        }
        // Index 88 covers 47 through 53, seven values.
        for (int i = 47; i < 54; i++) {
            arr[88] = (byte) i;
            if (sha1_32(arr) == -1399259494) {
                break;
            }
        }
        for (int i = 3; i < 13; i++) {
            arr[89] = (byte) i;
            if (sha1_32(arr) == -1628702362) {
                break;
            }
        }
        for (int i = 106; i < 114; i++) {
            arr[90] = (byte) i;
            if (sha1_32(arr) == -436561005) {
                break;
            }
        }
        for (int i = -25; i < -10; i++) {
            arr[91] = (byte) i;
            if (sha1_32(arr) == -1595566349) {
                break;
            }
        }
        for (int i = 20; i < 32; i++) {
            arr[92] = (byte) i;
            if (sha1_32(arr) == -1168539030) {
                break;
            }
        }
        for (int i = -79; i < -65; i++) {
            arr[93] = (byte) i;
            if (sha1_32(arr) == -2128796166) {
                break;
            }
        }
        for (int i = -35; i < -11; i++) {
            arr[94] = (byte) i;
            if (sha1_32(arr) == -642856228) {
                break;
            }
        }
        // Index 95 tries fifteen values, -124 to -110.
        for (int i = -124; i < -109; i++) {
            arr[95] = (byte) i;
            if (sha1_32(arr) == -1985716334) {
                break;
            }
        }
        for (int i = 2; i < 15; i++) {
            arr[96] = (byte) i;
            if (sha1_32(arr) == 2012386715) {
                break;
            }
        }
        for (int i = -128; i < -108; i++) {
            arr[97] = (byte) i;
            if (sha1_32(arr) == 947179346) {
                break;
            }
        }
        for (int i = -112; i < -90; i++) {
            arr[98] = (byte) i;
            if (sha1_32(arr) == -1525453073) {
                break;
            }
        }
        // Index 99 has five candidates, 86 to 90.
        for (int i = 86; i < 91; i++) {
            arr[99] = (byte) i;
            if (sha1_32(arr) == 2102402596) {
                break;
            }
        }
        // Index 100 tries twenty-nine values, 91 through 119; every index from 0 to 99 is already
        // fixed when these hashes are taken.
        for (int i = 91; i < 120; i++) {
            arr[100] = (byte) i;
            if (sha1_32(arr) == -2003785448) {
                break;
            }
        }
        for (int i = 71; i < 92; i++) {
            arr[101] = (byte) i;
            if (sha1_32(arr) == -1384461293) {
                break;
            }
        }
        for (int i = -3; i < 16; i++) {
            arr[102] = (byte) i;
            if (sha1_32(arr) == -636811773) {
                break;
            }
        }
        for (int i = -24; i < -14; i++) {
            arr[103] = (byte) i;
            if (sha1_32(arr) == 944198842) {
                break;
            }
        }
        for (int i = -96; i < -75; i++) {
            arr[104] = (byte) i;
            if (sha1_32(arr) == 2145026122) {
                break;
            }
        }
        for (int i = 86; i < 109; i++) {
            arr[105] = (byte) i;
            if (sha1_32(arr) == -2012856938) {
                break;
            }
        }
        for (int i = 15; i < 33; i++) {
            arr[106] = (byte) i;
            if (sha1_32(arr) == 63970182) {
                break;
            }
        }
        for (int i = -127; i < -112; i++) {
            arr[107] = (byte) i;
            if (sha1_32(arr) == -121369156) {
                break;
            }
        }
        for (int i = 40; i < 57; i++) {
            arr[108] = (byte) i;
            if (sha1_32(arr) == 1258438030) {
                break;
            }
        }
        for (int i = -114; i < -95; i++) {
            arr[109] = (byte) i;
            if (sha1_32(arr) == 105451128) {
                break;
            }
        }
        // Index 110 covers -25 to -11, fifteen values.
        for (int i = -25; i < -10; i++) {
            arr[110] = (byte) i;
            if (sha1_32(arr) == -117984876) {
                break;
            }
        }
        for (int i = -115; i < -97; i++) {
            arr[111] = (byte) i;
            if (sha1_32(arr) == 347684149) {
                break;
            }
        }
        for (int i = 5; i < 23; i++) {
            arr[112] = (byte) i;
            if (sha1_32(arr) == -1687133272) {
                break;
            }
        }
        for (int i = -95; i < -82; i++) {
            arr[113] = (byte) i;
            if (sha1_32(arr) == -2103302650) {
                break;
            }
        }
        for (int i = 18; i < 42; i++) {
            arr[114] = (byte) i;
            if (sha1_32(arr) == 816800226) {
                break;
            }
        }
        for (int i = -112; i < -99; i++) {
            arr[115] = (byte) i;
            if (sha1_32(arr) == -1400663189) {
                break;
            }
        }
        // Index 116 tries twenty-nine values from -12 to 16; as with other ranges that hold 0, the
        // zero try restores the buffer that matched index 115.
        for (int i = -12; i < 17; i++) {
            arr[116] = (byte) i;
            if (sha1_32(arr) == 1402551201) {
                break;
            }
        }
        for (int i = -100; i < -81; i++) {
            arr[117] = (byte) i;
            if (sha1_32(arr) == -2105159348) {
                break;
            }
        }
        // Index 118 covers 64 to 89, twenty-six values.
        for (int i = 64; i < 90; i++) {
            arr[118] = (byte) i;
            if (sha1_32(arr) == -803639645) {
                break;
            }
        }
        for (int i = -113; i < -103; i++) {
            arr[119] = (byte) i;
            if (sha1_32(arr) == -486008337) {
                break;
            }
        }
        for (int i = -61; i < -47; i++) {
            arr[120] = (byte) i;
            if (sha1_32(arr) == -868623506) {
                break;
            }
        }
        for (int i = -79; i < -70; i++) {
            arr[121] = (byte) i;
            if (sha1_32(arr) == -1083299306) {
                break;
            }
        }
        for (int i = -128; i < -111; i++) {
            arr[122] = (byte) i;
            if (sha1_32(arr) == -1926518906) {
                break;
            }
        }
        for (int i = 44; i < 60; i++) {
            arr[123] = (byte) i;
            if (sha1_32(arr) == 2107602625) {
                break;
            }
        }
        for (int i = 120; i < 128; i++) {
            arr[124] = (byte) i;
            if (sha1_32(arr) == 718969843) {
                break;
            }
        }
        // Index 125 has one candidate, -85, so the byte is set to it unconditionally and a single
        // digest is spent.
        for (int i = -85; i < -84; i++) {
            arr[125] = (byte) i;
            if (sha1_32(arr) == -1355266761) {
                break;
            }
        }
        for (int i = 6; i < 23; i++) {
            arr[126] = (byte) i;
            if (sha1_32(arr) == 307476096) {
                break;
            }
        }
        for (int i = -122; i < -108; i++) {
            arr[127] = (byte) i;
            if (sha1_32(arr) == -1284199803) {
                break;
            }
        }
        // Index 128 tries twenty-nine values, -38 through -10.
        for (int i = -38; i < -9; i++) {
            arr[128] = (byte) i;
            if (sha1_32(arr) == -73596483) {
                break;
            }
        }
        for (int i = -122; i < -114; i++) {
            arr[129] = (byte) i;
            if (sha1_32(arr) == 1159290406) {
                break;
            }
        }
        for (int i = 63; i < 72; i++) {
            arr[130] = (byte) i;
            if (sha1_32(arr) == -2052975501) {
                break;
            }
        }
        for (int i = -68; i < -57; i++) {
            arr[131] = (byte) i;
            if (sha1_32(arr) == 1825220241) {
                break;
            }
        }
        // Index 132 has thirty candidates, -118 to -89, one of the longest searches in the method.
        for (int i = -118; i < -88; i++) {
            arr[132] = (byte) i;
            if (sha1_32(arr) == -1471521782) {
                break;
            }
        }
        for (int i = 94; i < 107; i++) {
            arr[133] = (byte) i;
            if (sha1_32(arr) == 2003526852) {
                break;
            }
        }
        for (int i = -42; i < -14; i++) {
            arr[134] = (byte) i;
            if (sha1_32(arr) == -1473544358) {
                break;
            }
        }
        // Index 135 tries only 70 through 73.
        for (int i = 70; i < 74; i++) {
            arr[135] = (byte) i;
            if (sha1_32(arr) == -1082197228) {
                break;
            }
        }
        for (int i = -93; i < -76; i++) {
            arr[136] = (byte) i;
            if (sha1_32(arr) == 1335222932) {
                break;
            }
        }
        for (int i = 110; i < 128; i++) {
            arr[137] = (byte) i;
            if (sha1_32(arr) == 363721541) {
                break;
            }
        }
        for (int i = -11; i < 2; i++) {
            arr[138] = (byte) i;
            if (sha1_32(arr) == 1957078022) {
                break;
            }
        }
        for (int i = -115; i < -93; i++) {
            arr[139] = (byte) i;
            if (sha1_32(arr) == -1708309407) {
                break;
            }
        }
        for (int i = -39; i < -20; i++) {
            arr[140] = (byte) i;
            if (sha1_32(arr) == 1200209408) {
                break;
            }
        }
        for (int i = 81; i < 93; i++) {
            arr[141] = (byte) i;
            if (sha1_32(arr) == 488365422) {
                break;
            }
        }
        for (int i = -86; i < -63; i++) {
            arr[142] = (byte) i;
            if (sha1_32(arr) == -1036412307) {
                break;
            }
        }
        for (int i = -93; i < -65; i++) {
            arr[143] = (byte) i;
            if (sha1_32(arr) == 2075052652) {
                break;
            }
        }
        // Index 144 covers four values, -113 to -110.
        for (int i = -113; i < -109; i++) {
            arr[144] = (byte) i;
            if (sha1_32(arr) == 2129490528) {
                break;
            }
        }
        // Index 145 has three candidates, -60 to -58. Its constant 12334801 is below 16777216, so
        // the matching digest must begin with a zero byte.
        for (int i = -60; i < -57; i++) {
            arr[145] = (byte) i;
            if (sha1_32(arr) == 12334801) {
                break;
            }
        }
        for (int i = -37; i < -14; i++) {
            arr[146] = (byte) i;
            if (sha1_32(arr) == -654722476) {
                break;
            }
        }
        for (int i = -55; i < -38; i++) {
            arr[147] = (byte) i;
            if (sha1_32(arr) == 911649510) {
                break;
            }
        }
        for (int i = 67; i < 76; i++) {
            arr[148] = (byte) i;
            if (sha1_32(arr) == 1955219878) {
                break;
            }
        }
        for (int i = 81; i < 89; i++) {
            arr[149] = (byte) i;
            if (sha1_32(arr) == 1334012990) {
                break;
            }
        }
        for (int i = -36; i < -17; i++) {
            arr[150] = (byte) i;
            if (sha1_32(arr) == -865309485) {
                break;
            }
        }
        for (int i = -73; i < -59; i++) {
            arr[151] = (byte) i;
            if (sha1_32(arr) == 1575681724) {
                break;
            }
        }
        for (int i = 16; i < 37; i++) {
            arr[152] = (byte) i;
            if (sha1_32(arr) == 1987358687) {
                break;
            }
        }
        for (int i = -89; i < -75; i++) {
            arr[153] = (byte) i;
            if (sha1_32(arr) == -750829539) {
                break;
            }
        }
        for (int i = -73; i < -51; i++) {
            arr[154] = (byte) i;
            if (sha1_32(arr) == 874221032) {
                break;
            }
        }
        for (int i = 4; i < 11; i++) {
            arr[155] = (byte) i;
            if (sha1_32(arr) == -1180654314) {
                break;
            }
        }
        // Index 156 tries the four smallest byte values, -128 to -125.
        for (int i = -128; i < -124; i++) {
            arr[156] = (byte) i;
            if (sha1_32(arr) == 1200204509) {
                break;
            }
        }
        for (int i = 28; i < 41; i++) {
            arr[157] = (byte) i;
            if (sha1_32(arr) == -355379332) {
                break;
            }
        }
        for (int i = -4; i < 14; i++) {
            arr[158] = (byte) i;
            if (sha1_32(arr) == -2087723620) {
                break;
            }
        }
        for (int i = 20; i < 29; i++) {
            arr[159] = (byte) i;
            if (sha1_32(arr) == 1094050801) {
                break;
            }
        }
        for (int i = 52; i < 69; i++) {
            arr[160] = (byte) i;
            if (sha1_32(arr) == 1640736111) {
                break;
            }
        }
        for (int i = 13; i < 25; i++) {
            arr[161] = (byte) i;
            if (sha1_32(arr) == -1394550126) {
                break;
            }
        }
        for (int i = -31; i < -15; i++) {
            arr[162] = (byte) i;
            if (sha1_32(arr) == 109682086) {
                break;
            }
        }
        // Index 163 has two candidates, -40 and -39.
        for (int i = -40; i < -38; i++) {
            arr[163] = (byte) i;
            if (sha1_32(arr) == 542755695) {
                break;
            }
        }
        for (int i = -50; i < -34; i++) {
            arr[164] = (byte) i;
            if (sha1_32(arr) == 1787189811) {
                break;
            }
        }
        for (int i = -85; i < -68; i++) {
            arr[165] = (byte) i;
            if (sha1_32(arr) == -1322488322) {
                break;
            }
        }
        for (int i = -41; i < -31; i++) {
            arr[166] = (byte) i;
            if (sha1_32(arr) == 238120226) {
                break;
            }
        }
        for (int i = 66; i < 89; i++) {
            arr[167] = (byte) i;
            if (sha1_32(arr) == 1726131458) {
                break;
            }
        }
        for (int i = 5; i < 21; i++) {
            arr[168] = (byte) i;
            if (sha1_32(arr) == -1913610087) {
                break;
            }
        }
        // Index 169 tries four values, -48 to -45.
        for (int i = -48; i < -44; i++) {
            arr[169] = (byte) i;
            if (sha1_32(arr) == -931468089) {
                break;
            }
        }
        for (int i = 24; i < 52; i++) {
            arr[170] = (byte) i;
            if (sha1_32(arr) == 2049039884) {
                break;
            }
        }
        for (int i = -54; i < -29; i++) {
            arr[171] = (byte) i;
            if (sha1_32(arr) == 93549229) {
                break;
            }
        }
        for (int i = 68; i < 79; i++) {
            arr[172] = (byte) i;
            if (sha1_32(arr) == 2034439805) {
                break;
            }
        }
        for (int i = -2; i < 18; i++) {
            arr[173] = (byte) i;
            if (sha1_32(arr) == 281282867) {
                break;
            }
        }
        for (int i = -50; i < -27; i++) {
            arr[174] = (byte) i;
            if (sha1_32(arr) == -545293471) {
                break;
            }
        }
        for (int i = -4; i < 13; i++) {
            arr[175] = (byte) i;
            if (sha1_32(arr) == 1959844535) {
                break;
            }
        }
        // Index 176 covers 122 to 127, six values at the top of the byte range.
        for (int i = 122; i < 128; i++) {
            arr[176] = (byte) i;
            if (sha1_32(arr) == 1843697227) {
                break;
            }
        }
        // Index 177 covers -128 to -125, directly after an index that searched the top of the
        // range.
        for (int i = -128; i < -124; i++) {
            arr[177] = (byte) i;
            if (sha1_32(arr) == -1985679031) {
                break;
            }
        }
        for (int i = 36; i < 46; i++) {
            arr[178] = (byte) i;
            if (sha1_32(arr) == 1655541801) {
                break;
            }
        }
        for (int i = 47; i < 67; i++) {
            arr[179] = (byte) i;
            if (sha1_32(arr) == -1317959687) {
                break;
            }
        }
        for (int i = 18; i < 37; i++) {
            arr[180] = (byte) i;
            if (sha1_32(arr) == -510056990) {
                break;
            }
        }
        for (int i = -12; i < 5; i++) {
            arr[181] = (byte) i;
            if (sha1_32(arr) == 1312110970) {
                break;
            }
        }
        for (int i = 10; i < 37; i++) {
            arr[182] = (byte) i;
            if (sha1_32(arr) == -1480595041) {
                break;
            }
        }
        for (int i = 100; i < 107; i++) {
            arr[183] = (byte) i;
            if (sha1_32(arr) == 794161136) {
                break;
            }
        }
        // Index 184 tries sixteen values from -16 up to -1, stopping just below 0, so the fallback
        // is -1, the byte 0xff.
        for (int i = -16; i < 0; i++) {
            arr[184] = (byte) i;
            if (sha1_32(arr) == -2120706287) {
                break;
            }
        }
        for (int i = -22; i < -2; i++) {
            arr[185] = (byte) i;
            if (sha1_32(arr) == 852996389) {
                break;
            }
        }
        for (int i = 119; i < 128; i++) {
            arr[186] = (byte) i;
            if (sha1_32(arr) == -129719407) {
                break;
            }
        }
        // Index 187 tries 92 through 95.
        for (int i = 92; i < 96; i++) {
            arr[187] = (byte) i;
            if (sha1_32(arr) == -582656365) {
                break;
            }
        }
        for (int i = -52; i < -33; i++) {
            arr[188] = (byte) i;
            if (sha1_32(arr) == 918849175) {
                break;
            }
        }
        for (int i = -95; i < -69; i++) {
            arr[189] = (byte) i;
            if (sha1_32(arr) == -2080682558) {
                break;
            }
        }
        for (int i = -85; i < -80; i++) {
            arr[190] = (byte) i;
            if (sha1_32(arr) == -958863496) {
                break;
            }
        }
        for (int i = 119; i < 128; i++) {
            arr[191] = (byte) i;
            if (sha1_32(arr) == -2077223038) {
                break;
            }
        }
        for (int i = 7; i < 27; i++) {
            arr[192] = (byte) i;
            if (sha1_32(arr) == 216962228) {
                break;
            }
        }
        for (int i = -120; i < -108; i++) {
            arr[193] = (byte) i;
            if (sha1_32(arr) == -1557005298) {
                break;
            }
        }
        for (int i = -7; i < 14; i++) {
            arr[194] = (byte) i;
            if (sha1_32(arr) == 553987196) {
                break;
            }
        }
        for (int i = -116; i < -88; i++) {
            arr[195] = (byte) i;
            if (sha1_32(arr) == -916406957) {
                break;
            }
        }
        for (int i = 21; i < 49; i++) {
            arr[196] = (byte) i;
            if (sha1_32(arr) == 1586951441) {
                break;
            }
        }
        for (int i = -126; i < -103; i++) {
            arr[197] = (byte) i;
            if (sha1_32(arr) == 1126188936) {
                break;
            }
        }
        for (int i = 68; i < 96; i++) {
            arr[198] = (byte) i;
            if (sha1_32(arr) == 1201511602) {
                break;
            }
        }
        // Index 199 covers six values, 29 to 34.
        for (int i = 29; i < 35; i++) {
            arr[199] = (byte) i;
            if (sha1_32(arr) == 1735331788) {
                break;
            }
        }
        for (int i = -61; i < -43; i++) {
            arr[200] = (byte) i;
            if (sha1_32(arr) == 806077539) {
                break;
            }
        }
        for (int i = -18; i < -11; i++) {
            arr[201] = (byte) i;
            if (sha1_32(arr) == 715683223) {
                break;
            }
        }
        // Index 202 tries four values, -35 to -32.
        for (int i = -35; i < -31; i++) {
            arr[202] = (byte) i;
            if (sha1_32(arr) == -1540966337) {
                break;
            }
        }
        // Index 203 tries -36 through -20, seventeen values; the constant here is repeated for
        // index 204 below.
        for (int i = -36; i < -19; i++) {
            arr[203] = (byte) i;
            if (sha1_32(arr) == -1762471668) {
                break;
            }
        }
        // Index 204 shares index 203's constant. If index 203 matched, writing 0 here restores
        // exactly the buffer that matched, so this search, over -13 to 12, stops at 0 at the
        // latest and the byte is left at 0 unless an earlier negative candidate matched.
        for (int i = -13; i < 13; i++) {
            // With a match expected at 0, this loop can write thirteen negative values and the
            // zero before it breaks, so up to fourteen digests may be spent to leave the byte
            // where it started.
            arr[204] = (byte) i;
            if (sha1_32(arr) == -1762471668) {
                break;
            }
        }
        // Index 205 tries 99 to 104; its constant lies between 7 times and 8 times 16777216, so
        // the matching digest begins with the byte 7.
        for (int i = 99; i < 105; i++) {
            arr[205] = (byte) i;
            if (sha1_32(arr) == 123134690) {
                break;
            }
        }
        for (int i = -109; i < -91; i++) {
            arr[206] = (byte) i;
            if (sha1_32(arr) == 1086675629) {
                break;
            }
        }
        for (int i = -68; i < -52; i++) {
            arr[207] = (byte) i;
            if (sha1_32(arr) == -167855814) {
                break;
            }
        }
        for (int i = -60; i < -55; i++) {
            arr[208] = (byte) i;
            if (sha1_32(arr) == 574033876) {
                break;
            }
        }
        for (int i = 87; i < 99; i++) {
            arr[209] = (byte) i;
            if (sha1_32(arr) == -1845784491) {
                break;
            }
        }
        for (int i = -17; i < 2; i++) {
            arr[210] = (byte) i;
            if (sha1_32(arr) == -858716815) {
                break;
            }
        }
        for (int i = -116; i < -106; i++) {
            arr[211] = (byte) i;
            if (sha1_32(arr) == 722036089) {
                break;
            }
        }
        for (int i = -53; i < -34; i++) {
            arr[212] = (byte) i;
            if (sha1_32(arr) == -2063087870) {
                break;
            }
        }
        // Index 213 covers sixteen values, 112 to 127.
        for (int i = 112; i < 128; i++) {
            arr[213] = (byte) i;
            if (sha1_32(arr) == 753308871) {
                break;
            }
        }
        for (int i = -19; i < 2; i++) {
            arr[214] = (byte) i;
            if (sha1_32(arr) == -478258678) {
                break;
            }
        }
        for (int i = -123; i < -113; i++) {
            arr[215] = (byte) i;
            if (sha1_32(arr) == 966532024) {
                break;
            }
        }
        for (int i = 57; i < 77; i++) {
            arr[216] = (byte) i;
            if (sha1_32(arr) == 1590076019) {
                break;
            }
        }
        for (int i = 61; i < 70; i++) {
            arr[217] = (byte) i;
            if (sha1_32(arr) == 159151006) {
                break;
            }
        }
        for (int i = -22; i < -8; i++) {
            arr[218] = (byte) i;
            if (sha1_32(arr) == 1448046292) {
                break;
            }
        }
        for (int i = -12; i < 7; i++) {
            arr[219] = (byte) i;
            if (sha1_32(arr) == -130976831) {
                break;
            }
        }
        for (int i = -39; i < -22; i++) {
            arr[220] = (byte) i;
            if (sha1_32(arr) == 1896502292) {
                break;
            }
        }
        for (int i = 44; i < 64; i++) {
            arr[221] = (byte) i;
            if (sha1_32(arr) == -355868637) {
                break;
            }
        }
        for (int i = -118; i < -106; i++) {
            arr[222] = (byte) i;
            if (sha1_32(arr) == 2059064142) {
                break;
            }
        }
        for (int i = -23; i < -14; i++) {
            arr[223] = (byte) i;
            if (sha1_32(arr) == 784194001) {
                break;
            }
        }
        for (int i = 113; i < 128; i++) {
            arr[224] = (byte) i;
            if (sha1_32(arr) == -435344050) {
                break;
            }
        }
        for (int i = -101; i < -89; i++) {
            arr[225] = (byte) i;
            if (sha1_32(arr) == 1046177628) {
                break;
            }
        }
        for (int i = -20; i < 4; i++) {
            arr[226] = (byte) i;
            if (sha1_32(arr) == -514082211) {
                break;
            }
        }
        for (int i = 88; i < 98; i++) {
            arr[227] = (byte) i;
            if (sha1_32(arr) == -1021856082) {
                break;
            }
        }
        for (int i = 3; i < 28; i++) {
            arr[228] = (byte) i;
            if (sha1_32(arr) == 1134338340) {
                break;
            }
        }
        for (int i = 14; i < 27; i++) {
            arr[229] = (byte) i;
            if (sha1_32(arr) == 1399588025) {
                break;
            }
        }
        for (int i = 110; i < 126; i++) {
            arr[230] = (byte) i;
            if (sha1_32(arr) == 973597984) {
                break;
            }
        }
        for (int i = 109; i < 128; i++) {
            arr[231] = (byte) i;
            if (sha1_32(arr) == -1619579632) {
                break;
            }
        }
        for (int i = -92; i < -80; i++) {
            arr[232] = (byte) i;
            if (sha1_32(arr) == 2098705157) {
                break;
            }
        }
        for (int i = 80; i < 100; i++) {
            arr[233] = (byte) i;
            if (sha1_32(arr) == 1056128857) {
                break;
            }
        }
        for (int i = 52; i < 67; i++) {
            arr[234] = (byte) i;
            if (sha1_32(arr) == -466883324) {
                break;
            }
        }
        // Index 235 tries thirty values, 91 through 120.
        for (int i = 91; i < 121; i++) {
            arr[235] = (byte) i;
            if (sha1_32(arr) == 945594431) {
                break;
            }
        }
        for (int i = -4; i < 16; i++) {
            arr[236] = (byte) i;
            if (sha1_32(arr) == 151335341) {
                break;
            }
        }
        for (int i = 52; i < 66; i++) {
            arr[237] = (byte) i;
            if (sha1_32(arr) == -1548268112) {
                break;
            }
        }
        for (int i = -98; i < -79; i++) {
            arr[238] = (byte) i;
            if (sha1_32(arr) == 1535473471) {
                break;
            }
        }
        for (int i = 105; i < 128; i++) {
            arr[239] = (byte) i;
            if (sha1_32(arr) == -705552580) {
                break;
            }
        }
        for (int i = 115; i < 128; i++) {
            arr[240] = (byte) i;
            if (sha1_32(arr) == -443633041) {
                break;
            }
        }
        for (int i = 30; i < 42; i++) {
            arr[241] = (byte) i;
            if (sha1_32(arr) == 1419826750) {
                break;
            }
        }
        // Index 242 tries five values, 76 to 80.
        for (int i = 76; i < 81; i++) {
            arr[242] = (byte) i;
            if (sha1_32(arr) == 1193043739) {
                break;
            }
        }
        for (int i = -35; i < -19; i++) {
            arr[243] = (byte) i;
            if (sha1_32(arr) == -212894392) {
                break;
            }
        }
        for (int i = -37; i < -30; i++) {
            arr[244] = (byte) i;
            if (sha1_32(arr) == 629955663) {
                break;
            }
        }
        for (int i = 52; i < 71; i++) {
            arr[245] = (byte) i;
            if (sha1_32(arr) == -329137869) {
                break;
            }
        }
        for (int i = 9; i < 30; i++) {
            arr[246] = (byte) i;
            if (sha1_32(arr) == -340839591) {
                break;
            }
        }
        for (int i = 6; i < 27; i++) {
            arr[247] = (byte) i;
            if (sha1_32(arr) == -840618068) {
                break;
            }
        }
        for (int i = 1; i < 24; i++) {
            arr[248] = (byte) i;
            if (sha1_32(arr) == 1590770284) {
                break;
            }
        }
        for (int i = -128; i < -122; i++) {
            arr[249] = (byte) i;
            if (sha1_32(arr) == -1383525581) {
                break;
            }
        }
        for (int i = -70; i < -55; i++) {
            arr[250] = (byte) i;
            if (sha1_32(arr) == -789035621) {
                break;
            }
        }
        for (int i = 15; i < 39; i++) {
            arr[251] = (byte) i;
            if (sha1_32(arr) == -614381687) {
                break;
            }
        }
        for (int i = -70; i < -49; i++) {
            arr[252] = (byte) i;
            if (sha1_32(arr) == -529956183) {
                break;
            }
        }
        // Index 253 covers -109 to -106, four values.
        for (int i = -109; i < -105; i++) {
            arr[253] = (byte) i;
            if (sha1_32(arr) == -107536981) {
                break;
            }
        }
        for (int i = 96; i < 108; i++) {
            arr[254] = (byte) i;
            if (sha1_32(arr) == -1533035938) {
                break;
            }
        }
        for (int i = -40; i < -31; i++) {
            arr[255] = (byte) i;
            if (sha1_32(arr) == -1414659185) {
                break;
            }
        }
        for (int i = 78; i < 102; i++) {
            arr[256] = (byte) i;
            if (sha1_32(arr) == -1325404519) {
                break;
            }
        }
        // Index 257 tries five values, 101 through 105.
        for (int i = 101; i < 106; i++) {
            arr[257] = (byte) i;
            if (sha1_32(arr) == -328233657) {
                break;
            }
        }
        for (int i = -91; i < -70; i++) {
            arr[258] = (byte) i;
            if (sha1_32(arr) == 1488568959) {
                break;
            }
        }
        for (int i = 85; i < 101; i++) {
            arr[259] = (byte) i;
            if (sha1_32(arr) == 1757186198) {
                break;
            }
        }
        for (int i = 103; i < 121; i++) {
            arr[260] = (byte) i;
            if (sha1_32(arr) == -821651939) {
                break;
            }
        }
        for (int i = -108; i < -92; i++) {
            arr[261] = (byte) i;
            if (sha1_32(arr) == -1697543481) {
                break;
            }
        }
        for (int i = -59; i < -35; i++) {
            arr[262] = (byte) i;
            if (sha1_32(arr) == -266929594) {
                break;
            }
        }
        for (int i = -73; i < -47; i++) {
            arr[263] = (byte) i;
            if (sha1_32(arr) == 919044137) {
                break;
            }
        }
        for (int i = 93; i < 108; i++) {
            arr[264] = (byte) i;
            if (sha1_32(arr) == -1224102101) {
                break;
            }
        }
        for (int i = -111; i < -102; i++) {
            arr[265] = (byte) i;
            if (sha1_32(arr) == -1199322435) {
                break;
            }
        }
        for (int i = 78; i < 99; i++) {
            arr[266] = (byte) i;
            if (sha1_32(arr) == 1441182630) {
                break;
            }
        }
        for (int i = 69; i < 81; i++) {
            arr[267] = (byte) i;
            if (sha1_32(arr) == 1852072470) {
                break;
            }
        }
        // Index 268 has thirty-one candidates, -50 to -20, the widest range in the method
        // alongside index 1021; a failed search here costs thirty-one digests.
        for (int i = -50; i < -19; i++) {
            arr[268] = (byte) i;
            if (sha1_32(arr) == -1852224221) {
                break;
            }
        }
        for (int i = 48; i < 62; i++) {
            arr[269] = (byte) i;
            if (sha1_32(arr) == 524759224) {
                break;
            }
        }
        for (int i = -37; i < -14; i++) {
            arr[270] = (byte) i;
            if (sha1_32(arr) == -761100886) {
                break;
            }
        }
        for (int i = -101; i < -88; i++) {
            arr[271] = (byte) i;
            if (sha1_32(arr) == -1028087624) {
                break;
            }
        }
        for (int i = 101; i < 119; i++) {
            arr[272] = (byte) i;
            if (sha1_32(arr) == 889002658) {
                break;
            }
        }
        for (int i = -75; i < -60; i++) {
            arr[273] = (byte) i;
            if (sha1_32(arr) == 1944976098) {
                break;
            }
        }
        for (int i = 45; i < 66; i++) {
            arr[274] = (byte) i;
            if (sha1_32(arr) == 770642832) {
                break;
            }
        }
        for (int i = 101; i < 113; i++) {
            arr[275] = (byte) i;
            if (sha1_32(arr) == 1127853449) {
                break;
            }
        }
        for (int i = -47; i < -35; i++) {
            arr[276] = (byte) i;
            if (sha1_32(arr) == -602816651) {
                break;
            }
        }
        for (int i = 22; i < 44; i++) {
            arr[277] = (byte) i;
            if (sha1_32(arr) == -1850476569) {
                break;
            }
        }
        for (int i = 83; i < 100; i++) {
            arr[278] = (byte) i;
            if (sha1_32(arr) == 2119946395) {
                break;
            }
        }
        for (int i = -65; i < -50; i++) {
            arr[279] = (byte) i;
            if (sha1_32(arr) == 460674311) {
                break;
            }
        }
        for (int i = -63; i < -50; i++) {
            arr[280] = (byte) i;
            if (sha1_32(arr) == -771010399) {
                break;
            }
        }
        for (int i = -87; i < -71; i++) {
            arr[281] = (byte) i;
            if (sha1_32(arr) == 1768396577) {
                break;
            }
        }
        for (int i = -78; i < -55; i++) {
            arr[282] = (byte) i;
            if (sha1_32(arr) == 436468190) {
                break;
            }
        }
        for (int i = -102; i < -92; i++) {
            arr[283] = (byte) i;
            if (sha1_32(arr) == -854416650) {
                break;
            }
        }
        for (int i = -92; i < -85; i++) {
            arr[284] = (byte) i;
            if (sha1_32(arr) == 1493278907) {
                break;
            }
        }
        for (int i = 45; i < 60; i++) {
            arr[285] = (byte) i;
            if (sha1_32(arr) == 1818172380) {
                break;
            }
        }
        for (int i = 114; i < 127; i++) {
            arr[286] = (byte) i;
            if (sha1_32(arr) == -1500319515) {
                break;
            }
        }
        // Index 287 covers five values, 45 to 49.
        for (int i = 45; i < 50; i++) {
            arr[287] = (byte) i;
            if (sha1_32(arr) == 2005930950) {
                break;
            }
        }
        for (int i = -128; i < -111; i++) {
            arr[288] = (byte) i;
            if (sha1_32(arr) == -1502389576) {
                break;
            }
        }
        for (int i = 78; i < 91; i++) {
            arr[289] = (byte) i;
            if (sha1_32(arr) == 779753826) {
                break;
            }
        }
        for (int i = 31; i < 50; i++) {
            arr[290] = (byte) i;
            if (sha1_32(arr) == 784104723) {
                break;
            }
        }
        for (int i = 27; i < 34; i++) {
            arr[291] = (byte) i;
            if (sha1_32(arr) == 777981769) {
                break;
            }
        }
        for (int i = -122; i < -109; i++) {
            arr[292] = (byte) i;
            if (sha1_32(arr) == -937582442) {
                break;
            }
        }
        for (int i = -74; i < -49; i++) {
            arr[293] = (byte) i;
            if (sha1_32(arr) == -854619868) {
                break;
            }
        }
        for (int i = -13; i < 5; i++) {
            arr[294] = (byte) i;
            if (sha1_32(arr) == -1371347666) {
                break;
            }
        }
        for (int i = -41; i < -31; i++) {
            arr[295] = (byte) i;
            if (sha1_32(arr) == 1200503739) {
                break;
            }
        }
        for (int i = -121; i < -111; i++) {
            arr[296] = (byte) i;
            if (sha1_32(arr) == -156972914) {
                break;
            }
        }
        for (int i = 88; i < 106; i++) {
            arr[297] = (byte) i;
            if (sha1_32(arr) == 1151447649) {
                break;
            }
        }
        // Index 298 tries only 66 through 69.
        for (int i = 66; i < 70; i++) {
            arr[298] = (byte) i;
            if (sha1_32(arr) == 1711646111) {
                break;
            }
        }
        for (int i = 9; i < 23; i++) {
            arr[299] = (byte) i;
            if (sha1_32(arr) == -236642392) {
                break;
            }
        }
        for (int i = -20; i < 7; i++) {
            arr[300] = (byte) i;
            if (sha1_32(arr) == -1152374748) {
                break;
            }
        }
        for (int i = 113; i < 128; i++) {
            arr[301] = (byte) i;
            if (sha1_32(arr) == -1143271567) {
                break;
            }
        }
        for (int i = -117; i < -90; i++) {
            arr[302] = (byte) i;
            if (sha1_32(arr) == 892417442) {
                break;
            }
        }
        for (int i = -57; i < -33; i++) {
            arr[303] = (byte) i;
            if (sha1_32(arr) == -1255620859) {
                break;
            }
        }
        for (int i = -128; i < -116; i++) {
            arr[304] = (byte) i;
            if (sha1_32(arr) == -1461349758) {
                break;
            }
        }
        for (int i = 11; i < 30; i++) {
            arr[305] = (byte) i;
            if (sha1_32(arr) == 388701297) {
                break;
            }
        }
        for (int i = -84; i < -61; i++) {
            arr[306] = (byte) i;
            if (sha1_32(arr) == 977662553) {
                break;
            }
        }
        for (int i = 70; i < 97; i++) {
            arr[307] = (byte) i;
            if (sha1_32(arr) == 102701944) {
                break;
            }
        }
        // Index 308 has three candidates, 99 to 101.
        for (int i = 99; i < 102; i++) {
            arr[308] = (byte) i;
            if (sha1_32(arr) == -182495841) {
                break;
            }
        }
        for (int i = 22; i < 35; i++) {
            arr[309] = (byte) i;
            if (sha1_32(arr) == 1922535501) {
                break;
            }
        }
        for (int i = -15; i < 10; i++) {
            arr[310] = (byte) i;
            if (sha1_32(arr) == -1673298921) {
                break;
            }
        }
        for (int i = -123; i < -97; i++) {
            arr[311] = (byte) i;
            if (sha1_32(arr) == 860536100) {
                break;
            }
        }
        for (int i = -47; i < -37; i++) {
            arr[312] = (byte) i;
            if (sha1_32(arr) == -399934659) {
                break;
            }
        }
        for (int i = -35; i < -20; i++) {
            arr[313] = (byte) i;
            if (sha1_32(arr) == -1349368527) {
                break;
            }
        }
        for (int i = 20; i < 46; i++) {
            arr[314] = (byte) i;
            if (sha1_32(arr) == 1665717618) {
                break;
            }
        }
        for (int i = -48; i < -27; i++) {
            arr[315] = (byte) i;
            if (sha1_32(arr) == -1678796024) {
                break;
            }
        }
        for (int i = -54; i < -47; i++) {
            arr[316] = (byte) i;
            if (sha1_32(arr) == 627162625) {
                break;
            }
        }
        for (int i = -89; i < -73; i++) {
            arr[317] = (byte) i;
            if (sha1_32(arr) == 1058657751) {
                break;
            }
        }
        for (int i = -113; i < -100; i++) {
            arr[318] = (byte) i;
            if (sha1_32(arr) == 158078798) {
                break;
            }
        }
        for (int i = -55; i < -31; i++) {
            arr[319] = (byte) i;
            if (sha1_32(arr) == 1195594965) {
                break;
            }
        }
        for (int i = -120; i < -103; i++) {
            arr[320] = (byte) i;
            if (sha1_32(arr) == -2001018196) {
                break;
            }
        }
        for (int i = 62; i < 75; i++) {
            arr[321] = (byte) i;
            if (sha1_32(arr) == 599391632) {
                break;
            }
        }
        for (int i = 25; i < 41; i++) {
            arr[322] = (byte) i;
            if (sha1_32(arr) == -133576516) {
                break;
            }
        }
        for (int i = -100; i < -89; i++) {
            arr[323] = (byte) i;
            if (sha1_32(arr) == -458504479) {
                break;
            }
        }
        for (int i = -70; i < -49; i++) {
            arr[324] = (byte) i;
            if (sha1_32(arr) == 624791644) {
                break;
            }
        }
        for (int i = 70; i < 92; i++) {
            arr[325] = (byte) i;
            if (sha1_32(arr) == -118683539) {
                break;
            }
        }
        for (int i = -122; i < -100; i++) {
            arr[326] = (byte) i;
            if (sha1_32(arr) == -500503649) {
                break;
            }
        }
        for (int i = -39; i < -23; i++) {
            arr[327] = (byte) i;
            if (sha1_32(arr) == 748761243) {
                break;
            }
        }
        for (int i = -96; i < -77; i++) {
            arr[328] = (byte) i;
            if (sha1_32(arr) == 540690758) {
                break;
            }
        }
        for (int i = 64; i < 79; i++) {
            arr[329] = (byte) i;
            if (sha1_32(arr) == -200246393) {
                break;
            }
        }
        // Index 330 tries six values, -41 to -36; its constant 7797531 is below 16777216, so a
        // match needs a digest whose first byte is 0.
        for (int i = -41; i < -35; i++) {
            arr[330] = (byte) i;
            if (sha1_32(arr) == 7797531) {
                break;
            }
        }
        for (int i = 100; i < 124; i++) {
            arr[331] = (byte) i;
            if (sha1_32(arr) == 1316586834) {
                break;
            }
        }
        for (int i = 20; i < 47; i++) {
            arr[332] = (byte) i;
            if (sha1_32(arr) == 766622228) {
                break;
            }
        }
        for (int i = -56; i < -47; i++) {
            arr[333] = (byte) i;
            if (sha1_32(arr) == -1186290600) {
                break;
            }
        }
        for (int i = -48; i < -29; i++) {
            arr[334] = (byte) i;
            if (sha1_32(arr) == -765937110) {
                break;
            }
        }
        for (int i = -125; i < -109; i++) {
            arr[335] = (byte) i;
            if (sha1_32(arr) == 500820465) {
                break;
            }
        }
        for (int i = -100; i < -85; i++) {
            arr[336] = (byte) i;
            if (sha1_32(arr) == -1068246453) {
                break;
            }
        }
        for (int i = 66; i < 82; i++) {
            arr[337] = (byte) i;
            if (sha1_32(arr) == 1761724163) {
                break;
            }
        }
        for (int i = 81; i < 97; i++) {
            arr[338] = (byte) i;
            if (sha1_32(arr) == -1307660748) {
                break;
            }
        }
        for (int i = 3; i < 31; i++) {
            arr[339] = (byte) i;
            if (sha1_32(arr) == 117145044) {
                break;
            }
        }
        for (int i = -111; i < -97; i++) {
            arr[340] = (byte) i;
            if (sha1_32(arr) == -1878187292) {
                break;
            }
        }
        for (int i = 111; i < 122; i++) {
            arr[341] = (byte) i;
            if (sha1_32(arr) == -994705333) {
                break;
            }
        }
        for (int i = -41; i < -29; i++) {
            arr[342] = (byte) i;
            if (sha1_32(arr) == -1128555449) {
                break;
            }
        }
        for (int i = 86; i < 112; i++) {
            arr[343] = (byte) i;
            if (sha1_32(arr) == 2069439590) {
                break;
            }
        }
        for (int i = 91; i < 115; i++) {
            arr[344] = (byte) i;
            if (sha1_32(arr) == 1729503525) {
                break;
            }
        }
        for (int i = -82; i < -68; i++) {
            arr[345] = (byte) i;
            if (sha1_32(arr) == 1949597639) {
                break;
            }
        }
        for (int i = -90; i < -85; i++) {
            arr[346] = (byte) i;
            if (sha1_32(arr) == -447876488) {
                break;
            }
        }
        for (int i = 56; i < 73; i++) {
            arr[347] = (byte) i;
            if (sha1_32(arr) == -78727085) {
                break;
            }
        }
        for (int i = -28; i < -16; i++) {
            arr[348] = (byte) i;
            if (sha1_32(arr) == -1205990333) {
                break;
            }
        }
        for (int i = 64; i < 81; i++) {
            arr[349] = (byte) i;
            if (sha1_32(arr) == 336972356) {
                break;
            }
        }
        for (int i = 51; i < 64; i++) {
            arr[350] = (byte) i;
            if (sha1_32(arr) == 599638517) {
                break;
            }
        }
        for (int i = 95; i < 121; i++) {
            arr[351] = (byte) i;
            if (sha1_32(arr) == 90119522) {
                break;
            }
        }
        // Index 352 covers four values, -11 down to -8 in ascending order from -11.
        for (int i = -11; i < -7; i++) {
            arr[352] = (byte) i;
            if (sha1_32(arr) == 923219342) {
                break;
            }
        }
        for (int i = -53; i < -31; i++) {
            arr[353] = (byte) i;
            if (sha1_32(arr) == -25199472) {
                break;
            }
        }
        for (int i = -123; i < -118; i++) {
            arr[354] = (byte) i;
            if (sha1_32(arr) == 553260692) {
                break;
            }
        }
        for (int i = -27; i < -10; i++) {
            arr[355] = (byte) i;
            if (sha1_32(arr) == -2061588822) {
                break;
            }
        }
        for (int i = -51; i < -30; i++) {
            arr[356] = (byte) i;
            if (sha1_32(arr) == 253288371) {
                break;
            }
        }
        for (int i = 21; i < 42; i++) {
            arr[357] = (byte) i;
            if (sha1_32(arr) == -1298092653) {
                break;
            }
        }
        for (int i = 99; i < 126; i++) {
            arr[358] = (byte) i;
            if (sha1_32(arr) == 771226992) {
                break;
            }
        }
        for (int i = -98; i < -88; i++) {
            arr[359] = (byte) i;
            if (sha1_32(arr) == 1158029613) {
                break;
            }
        }
        for (int i = -109; i < -97; i++) {
            arr[360] = (byte) i;
            if (sha1_32(arr) == 632013568) {
                break;
            }
        }
        // Index 361 tries 121 through 126, stopping one short of the byte maximum.
        for (int i = 121; i < 127; i++) {
            arr[361] = (byte) i;
            if (sha1_32(arr) == -573619648) {
                break;
            }
        }
        for (int i = 56; i < 66; i++) {
            arr[362] = (byte) i;
            if (sha1_32(arr) == 669593760) {
                break;
            }
        }
        for (int i = -82; i < -70; i++) {
            arr[363] = (byte) i;
            if (sha1_32(arr) == -2023147221) {
                break;
            }
        }
        for (int i = -117; i < -96; i++) {
            arr[364] = (byte) i;
            if (sha1_32(arr) == -186041985) {
                break;
            }
        }
        for (int i = 64; i < 69; i++) {
            arr[365] = (byte) i;
            if (sha1_32(arr) == -1657695453) {
                break;
            }
        }
        for (int i = 68; i < 79; i++) {
            arr[366] = (byte) i;
            if (sha1_32(arr) == -602029744) {
                break;
            }
        }
        for (int i = 16; i < 24; i++) {
            arr[367] = (byte) i;
            if (sha1_32(arr) == 1316308424) {
                break;
            }
        }
        for (int i = -128; i < -113; i++) {
            arr[368] = (byte) i;
            if (sha1_32(arr) == -161540833) {
                break;
            }
        }
        for (int i = 31; i < 40; i++) {
            arr[369] = (byte) i;
            if (sha1_32(arr) == 1808453149) {
                break;
            }
        }
        for (int i = 81; i < 96; i++) {
            arr[370] = (byte) i;
            if (sha1_32(arr) == 570325455) {
                break;
            }
        }
        for (int i = -32; i < -16; i++) {
            arr[371] = (byte) i;
            if (sha1_32(arr) == 294060390) {
                break;
            }
        }
        // Index 372 has two candidates, -124 and -123.
        for (int i = -124; i < -122; i++) {
            arr[372] = (byte) i;
            if (sha1_32(arr) == -2077439654) {
                break;
            }
        }
        for (int i = -33; i < -17; i++) {
            arr[373] = (byte) i;
            if (sha1_32(arr) == -1346394466) {
                break;
            }
        }
        // Index 374 tries four values, 38 to 41.
        for (int i = 38; i < 42; i++) {
            arr[374] = (byte) i;
            if (sha1_32(arr) == 1783176902) {
                break;
            }
        }
        for (int i = -68; i < -51; i++) {
            arr[375] = (byte) i;
            if (sha1_32(arr) == 80875156) {
                break;
            }
        }
        for (int i = -125; i < -96; i++) {
            arr[376] = (byte) i;
            if (sha1_32(arr) == -1156941031) {
                break;
            }
        }
        for (int i = 81; i < 98; i++) {
            arr[377] = (byte) i;
            if (sha1_32(arr) == 1787640214) {
                break;
            }
        }
        for (int i = -35; i < -18; i++) {
            arr[378] = (byte) i;
            if (sha1_32(arr) == -745536562) {
                break;
            }
        }
        for (int i = 56; i < 66; i++) {
            arr[379] = (byte) i;
            if (sha1_32(arr) == 1265828614) {
                break;
            }
        }
        for (int i = 93; i < 112; i++) {
            arr[380] = (byte) i;
            if (sha1_32(arr) == 642112529) {
                break;
            }
        }
        for (int i = -90; i < -84; i++) {
            arr[381] = (byte) i;
            if (sha1_32(arr) == 287439437) {
                break;
            }
        }
        for (int i = 100; i < 106; i++) {
            arr[382] = (byte) i;
            if (sha1_32(arr) == 1373776585) {
                break;
            }
        }
        for (int i = -75; i < -60; i++) {
            arr[383] = (byte) i;
            if (sha1_32(arr) == 517810977) {
                break;
            }
        }
        for (int i = -115; i < -88; i++) {
            arr[384] = (byte) i;
            if (sha1_32(arr) == 688104225) {
                break;
            }
        }
        for (int i = 101; i < 115; i++) {
            arr[385] = (byte) i;
            if (sha1_32(arr) == 1888063185) {
                break;
            }
        }
        for (int i = -46; i < -30; i++) {
            arr[386] = (byte) i;
            if (sha1_32(arr) == -1982310888) {
                break;
            }
        }
        for (int i = 115; i < 128; i++) {
            arr[387] = (byte) i;
            if (sha1_32(arr) == 246164986) {
                break;
            }
        }
        for (int i = 49; i < 70; i++) {
            arr[388] = (byte) i;
            if (sha1_32(arr) == -1158409443) {
                break;
            }
        }
        for (int i = 96; i < 113; i++) {
            arr[389] = (byte) i;
            if (sha1_32(arr) == -122657715) {
                break;
            }
        }
        for (int i = -73; i < -58; i++) {
            arr[390] = (byte) i;
            if (sha1_32(arr) == -1900590462) {
                break;
            }
        }
        for (int i = 23; i < 43; i++) {
            arr[391] = (byte) i;
            if (sha1_32(arr) == -1702657577) {
                break;
            }
        }
        for (int i = -108; i < -97; i++) {
            arr[392] = (byte) i;
            if (sha1_32(arr) == 1866549810) {
                break;
            }
        }
        for (int i = 46; i < 55; i++) {
            arr[393] = (byte) i;
            if (sha1_32(arr) == 1114546486) {
                break;
            }
        }
        for (int i = -128; i < -120; i++) {
            arr[394] = (byte) i;
            if (sha1_32(arr) == 1196538970) {
                break;
            }
        }
        for (int i = 22; i < 38; i++) {
            arr[395] = (byte) i;
            if (sha1_32(arr) == -1372575291) {
                break;
            }
        }
        // Index 396 covers ten values, -10 to -1, and stops before 0.
        for (int i = -10; i < 0; i++) {
            arr[396] = (byte) i;
            if (sha1_32(arr) == -1499735351) {
                break;
            }
        }
        for (int i = -74; i < -63; i++) {
            arr[397] = (byte) i;
            if (sha1_32(arr) == 1636113999) {
                break;
            }
        }
        for (int i = 13; i < 42; i++) {
            arr[398] = (byte) i;
            if (sha1_32(arr) == 304919021) {
                break;
            }
        }
        for (int i = -41; i < -16; i++) {
            arr[399] = (byte) i;
            if (sha1_32(arr) == -241651851) {
                break;
            }
        }
        // Indices 400 and 401 both start at -128, ending at -115 and -112; each is hashed with its
        // predecessor already fixed, so the shared start does not make their searches alike.
        for (int i = -128; i < -114; i++) {
            arr[400] = (byte) i;
            if (sha1_32(arr) == 756800114) {
                break;
            }
        }
        for (int i = -128; i < -111; i++) {
            arr[401] = (byte) i;
            if (sha1_32(arr) == -381058976) {
                break;
            }
        }
        // Index 402 has two candidates, -116 and -115.
        for (int i = -116; i < -114; i++) {
            arr[402] = (byte) i;
            if (sha1_32(arr) == 572556681) {
                break;
            }
        }
        for (int i = -114; i < -103; i++) {
            arr[403] = (byte) i;
            if (sha1_32(arr) == -959606354) {
                break;
            }
        }
        for (int i = 101; i < 113; i++) {
            arr[404] = (byte) i;
            if (sha1_32(arr) == 1988077307) {
                break;
            }
        }
        for (int i = -67; i < -53; i++) {
            arr[405] = (byte) i;
            if (sha1_32(arr) == -720501690) {
                break;
            }
        }
        for (int i = -124; i < -110; i++) {
            arr[406] = (byte) i;
            if (sha1_32(arr) == -1974084749) {
                break;
            }
        }
        // Index 407 tries -128, -127 and -126. Its constant 24597988 is 16777216 plus 7820772, so
        // the matching digest begins with the byte 1.
        for (int i = -128; i < -125; i++) {
            arr[407] = (byte) i;
            if (sha1_32(arr) == 24597988) {
                break;
            }
        }
        for (int i = -115; i < -103; i++) {
            arr[408] = (byte) i;
            if (sha1_32(arr) == 1152519071) {
                break;
            }
        }
        for (int i = 18; i < 43; i++) {
            arr[409] = (byte) i;
            if (sha1_32(arr) == 2038867424) {
                break;
            }
        }
        for (int i = 111; i < 128; i++) {
            arr[410] = (byte) i;
            if (sha1_32(arr) == 235588113) {
                break;
            }
        }
        for (int i = 52; i < 74; i++) {
            arr[411] = (byte) i;
            if (sha1_32(arr) == -738347998) {
                break;
            }
        }
        for (int i = -128; i < -108; i++) {
            arr[412] = (byte) i;
            if (sha1_32(arr) == 1331150150) {
                break;
            }
        }
        for (int i = -79; i < -54; i++) {
            arr[413] = (byte) i;
            if (sha1_32(arr) == 298552229) {
                break;
            }
        }
        for (int i = 35; i < 49; i++) {
            arr[414] = (byte) i;
            if (sha1_32(arr) == 1216462439) {
                break;
            }
        }
        for (int i = 35; i < 48; i++) {
            arr[415] = (byte) i;
            if (sha1_32(arr) == -1845654880) {
                break;
            }
        }
        for (int i = 44; i < 74; i++) {
            arr[416] = (byte) i;
            if (sha1_32(arr) == 197604781) {
                break;
            }
        }
        for (int i = -29; i < -9; i++) {
            arr[417] = (byte) i;
            if (sha1_32(arr) == -824037556) {
                break;
            }
        }
        for (int i = 6; i < 23; i++) {
            arr[418] = (byte) i;
            if (sha1_32(arr) == -1119117026) {
                break;
            }
        }
        for (int i = -93; i < -64; i++) {
            arr[419] = (byte) i;
            if (sha1_32(arr) == -1083165803) {
                break;
            }
        }
        for (int i = -18; i < -1; i++) {
            arr[420] = (byte) i;
            if (sha1_32(arr) == 695975345) {
                break;
            }
        }
        // Index 421 covers three values, -60 to -58.
        for (int i = -60; i < -57; i++) {
            arr[421] = (byte) i;
            if (sha1_32(arr) == -1299268827) {
                break;
            }
        }
        // Index 422 has two candidates, -97 and -96.
        for (int i = -97; i < -95; i++) {
            arr[422] = (byte) i;
            if (sha1_32(arr) == 155565560) {
                break;
            }
        }
        for (int i = 36; i < 48; i++) {
            arr[423] = (byte) i;
            if (sha1_32(arr) == 2119893284) {
                break;
            }
        }
        for (int i = 103; i < 117; i++) {
            arr[424] = (byte) i;
            if (sha1_32(arr) == -1305538267) {
                break;
            }
        }
        for (int i = -57; i < -40; i++) {
            arr[425] = (byte) i;
            if (sha1_32(arr) == 513860590) {
                break;
            }
        }
        for (int i = -67; i < -53; i++) {
            arr[426] = (byte) i;
            if (sha1_32(arr) == 1253660287) {
                break;
            }
        }
        for (int i = 37; i < 43; i++) {
            arr[427] = (byte) i;
            if (sha1_32(arr) == -752964352) {
                break;
            }
        }
        for (int i = -30; i < -22; i++) {
            arr[428] = (byte) i;
            if (sha1_32(arr) == -430546484) {
                break;
            }
        }
        for (int i = 104; i < 117; i++) {
            arr[429] = (byte) i;
            if (sha1_32(arr) == 1455063353) {
                break;
            }
        }
        for (int i = -128; i < -116; i++) {
            arr[430] = (byte) i;
            if (sha1_32(arr) == -1481946699) {
                break;
            }
        }
        for (int i = -19; i < 8; i++) {
            arr[431] = (byte) i;
            if (sha1_32(arr) == 1170899898) {
                break;
            }
        }
        for (int i = 113; i < 128; i++) {
            arr[432] = (byte) i;
            if (sha1_32(arr) == 1124671355) {
                break;
            }
        }
        for (int i = 27; i < 52; i++) {
            arr[433] = (byte) i;
            if (sha1_32(arr) == -1480959817) {
                break;
            }
        }
        for (int i = -2; i < 7; i++) {
            arr[434] = (byte) i;
            if (sha1_32(arr) == 1751294331) {
                break;
            }
        }
        for (int i = -5; i < 14; i++) {
            arr[435] = (byte) i;
            if (sha1_32(arr) == -1919518906) {
                break;
            }
        }
        for (int i = -54; i < -29; i++) {
            arr[436] = (byte) i;
            if (sha1_32(arr) == 1564058480) {
                break;
            }
        }
        for (int i = -83; i < -55; i++) {
            arr[437] = (byte) i;
            if (sha1_32(arr) == -343682158) {
                break;
            }
        }
        for (int i = -23; i < -13; i++) {
            arr[438] = (byte) i;
            if (sha1_32(arr) == -1986275229) {
                break;
            }
        }
        for (int i = 30; i < 44; i++) {
            arr[439] = (byte) i;
            if (sha1_32(arr) == -1847030019) {
                break;
            }
        }
        for (int i = -79; i < -58; i++) {
            arr[440] = (byte) i;
            if (sha1_32(arr) == 1036246637) {
                break;
            }
        }
        for (int i = 58; i < 67; i++) {
            arr[441] = (byte) i;
            if (sha1_32(arr) == 1697264377) {
                break;
            }
        }
        for (int i = 31; i < 55; i++) {
            arr[442] = (byte) i;
            if (sha1_32(arr) == -1728155727) {
                break;
            }
        }
        for (int i = 38; i < 59; i++) {
            arr[443] = (byte) i;
            if (sha1_32(arr) == 564634669) {
                break;
            }
        }
        for (int i = 24; i < 49; i++) {
            arr[444] = (byte) i;
            if (sha1_32(arr) == -478798775) {
                break;
            }
        }
        for (int i = -49; i < -42; i++) {
            arr[445] = (byte) i;
            if (sha1_32(arr) == 404068212) {
                break;
            }
        }
        for (int i = -93; i < -77; i++) {
            arr[446] = (byte) i;
            if (sha1_32(arr) == -1300278684) {
                break;
            }
        }
        for (int i = 18; i < 23; i++) {
            arr[447] = (byte) i;
            if (sha1_32(arr) == 176974681) {
                break;
            }
        }
        for (int i = 112; i < 122; i++) {
            arr[448] = (byte) i;
            if (sha1_32(arr) == -2004345340) {
                break;
            }
        }
        for (int i = 116; i < 128; i++) {
            arr[449] = (byte) i;
            if (sha1_32(arr) == 78151796) {
                break;
            }
        }
        for (int i = -95; i < -77; i++) {
            arr[450] = (byte) i;
            if (sha1_32(arr) == -2072806321) {
                break;
            }
        }
        for (int i = -17; i < -3; i++) {
            arr[451] = (byte) i;
            if (sha1_32(arr) == -1803201066) {
                break;
            }
        }
        for (int i = -8; i < 9; i++) {
            arr[452] = (byte) i;
            if (sha1_32(arr) == 1562825120) {
                break;
            }
        }
        for (int i = 115; i < 128; i++) {
            arr[453] = (byte) i;
            if (sha1_32(arr) == -998016678) {
                break;
            }
        }
        for (int i = 21; i < 44; i++) {
            arr[454] = (byte) i;
            if (sha1_32(arr) == -227402276) {
                break;
            }
        }
        for (int i = -34; i < -19; i++) {
            arr[455] = (byte) i;
            if (sha1_32(arr) == -2040945968) {
                break;
            }
        }
        for (int i = 15; i < 38; i++) {
            arr[456] = (byte) i;
            if (sha1_32(arr) == 1182542728) {
                break;
            }
        }
        for (int i = -48; i < -30; i++) {
            arr[457] = (byte) i;
            if (sha1_32(arr) == 319464773) {
                break;
            }
        }
        for (int i = -23; i < 6; i++) {
            arr[458] = (byte) i;
            if (sha1_32(arr) == -210249078) {
                break;
            }
        }
        for (int i = 80; i < 91; i++) {
            arr[459] = (byte) i;
            if (sha1_32(arr) == 1922151883) {
                break;
            }
        }
        for (int i = 52; i < 66; i++) {
            arr[460] = (byte) i;
            if (sha1_32(arr) == -2112084570) {
                break;
            }
        }
        // Index 461 tries seventeen values, 86 to 102. Its constant 4270153 is below 16777216, so
        // a match requires the digest's first byte to be 0.
        for (int i = 86; i < 103; i++) {
            arr[461] = (byte) i;
            if (sha1_32(arr) == 4270153) {
                break;
            }
        }
        for (int i = 106; i < 122; i++) {
            arr[462] = (byte) i;
            if (sha1_32(arr) == -399635756) {
                break;
            }
        }
        for (int i = 91; i < 103; i++) {
            arr[463] = (byte) i;
            if (sha1_32(arr) == 1511521701) {
                break;
            }
        }
        for (int i = -47; i < -33; i++) {
            arr[464] = (byte) i;
            if (sha1_32(arr) == -1995877211) {
                break;
            }
        }
        for (int i = -105; i < -95; i++) {
            arr[465] = (byte) i;
            if (sha1_32(arr) == 1408099961) {
                break;
            }
        }
        for (int i = -125; i < -102; i++) {
            arr[466] = (byte) i;
            if (sha1_32(arr) == -13774993) {
                break;
            }
        }
        for (int i = -11; i < 10; i++) {
            arr[467] = (byte) i;
            if (sha1_32(arr) == -1964654735) {
                break;
            }
        }
        for (int i = 86; i < 100; i++) {
            arr[468] = (byte) i;
            if (sha1_32(arr) == 1265401375) {
                break;
            }
        }
        for (int i = 30; i < 41; i++) {
            arr[469] = (byte) i;
            if (sha1_32(arr) == 1470820553) {
                break;
            }
        }
        for (int i = -53; i < -39; i++) {
            arr[470] = (byte) i;
            if (sha1_32(arr) == 1581813680) {
                break;
            }
        }
        for (int i = 4; i < 21; i++) {
            arr[471] = (byte) i;
            if (sha1_32(arr) == 1497993734) {
                break;
            }
        }
        for (int i = 19; i < 36; i++) {
            arr[472] = (byte) i;
            if (sha1_32(arr) == 331167189) {
                break;
            }
        }
        for (int i = -38; i < -17; i++) {
            arr[473] = (byte) i;
            if (sha1_32(arr) == 99580685) {
                break;
            }
        }
        for (int i = -42; i < -34; i++) {
            arr[474] = (byte) i;
            if (sha1_32(arr) == 906291657) {
                break;
            }
        }
        for (int i = 10; i < 28; i++) {
            arr[475] = (byte) i;
            if (sha1_32(arr) == 922891763) {
                break;
            }
        }
        for (int i = 69; i < 78; i++) {
            arr[476] = (byte) i;
            if (sha1_32(arr) == 1154091826) {
                break;
            }
        }
        for (int i = -60; i < -42; i++) {
            arr[477] = (byte) i;
            if (sha1_32(arr) == 352821485) {
                break;
            }
        }
        // Index 478 tries 54, 55 and 56.
        for (int i = 54; i < 57; i++) {
            arr[478] = (byte) i;
            if (sha1_32(arr) == -2070883343) {
                break;
            }
        }
        for (int i = 83; i < 107; i++) {
            arr[479] = (byte) i;
            if (sha1_32(arr) == 419293820) {
                break;
            }
        }
        for (int i = -97; i < -80; i++) {
            arr[480] = (byte) i;
            if (sha1_32(arr) == 323339649) {
                break;
            }
        }
        for (int i = 51; i < 70; i++) {
            arr[481] = (byte) i;
            if (sha1_32(arr) == 1305175527) {
                break;
            }
        }
        for (int i = -24; i < -12; i++) {
            arr[482] = (byte) i;
            if (sha1_32(arr) == 1100801608) {
                break;
            }
        }
        for (int i = -91; i < -74; i++) {
            arr[483] = (byte) i;
            if (sha1_32(arr) == -800358053) {
                break;
            }
        }
        for (int i = -12; i < 14; i++) {
            arr[484] = (byte) i;
            if (sha1_32(arr) == 216426672) {
                break;
            }
        }
        for (int i = -11; i < 7; i++) {
            arr[485] = (byte) i;
            if (sha1_32(arr) == 1404720827) {
                break;
            }
        }
        for (int i = -7; i < 5; i++) {
            arr[486] = (byte) i;
            if (sha1_32(arr) == -1769653346) {
                break;
            }
        }
        for (int i = -63; i < -52; i++) {
            arr[487] = (byte) i;
            if (sha1_32(arr) == -270288830) {
                break;
            }
        }
        for (int i = -68; i < -62; i++) {
            arr[488] = (byte) i;
            if (sha1_32(arr) == -609905928) {
                break;
            }
        }
        // Index 489 uses the same three candidates, 54 to 56, as index 478, but with a different
        // constant and eleven more bytes fixed, so the two searches stop on unrelated values.
        for (int i = 54; i < 57; i++) {
            arr[489] = (byte) i;
            if (sha1_32(arr) == -171759127) {
                break;
            }
        }
        for (int i = 35; i < 42; i++) {
            arr[490] = (byte) i;
            if (sha1_32(arr) == 1284520586) {
                break;
            }
        }
        for (int i = -43; i < -31; i++) {
            arr[491] = (byte) i;
            if (sha1_32(arr) == -1577791614) {
                break;
            }
        }
        for (int i = -72; i < -62; i++) {
            arr[492] = (byte) i;
            if (sha1_32(arr) == -1393745584) {
                break;
            }
        }
        for (int i = -100; i < -84; i++) {
            arr[493] = (byte) i;
            if (sha1_32(arr) == 614102506) {
                break;
            }
        }
        for (int i = 67; i < 78; i++) {
            arr[494] = (byte) i;
            if (sha1_32(arr) == 1790331719) {
                break;
            }
        }
        for (int i = -71; i < -42; i++) {
            arr[495] = (byte) i;
            if (sha1_32(arr) == -170283772) {
                break;
            }
        }
        for (int i = -100; i < -80; i++) {
            arr[496] = (byte) i;
            if (sha1_32(arr) == 184153154) {
                break;
            }
        }
        for (int i = 87; i < 110; i++) {
            arr[497] = (byte) i;
            if (sha1_32(arr) == -826478544) {
                break;
            }
        }
        for (int i = 27; i < 32; i++) {
            arr[498] = (byte) i;
            if (sha1_32(arr) == -1216045532) {
                break;
            }
        }
        for (int i = -125; i < -106; i++) {
            arr[499] = (byte) i;
            if (sha1_32(arr) == -1862232256) {
                break;
            }
        }
        for (int i = -34; i < -23; i++) {
            arr[500] = (byte) i;
            if (sha1_32(arr) == 794248693) {
                break;
            }
        }
        for (int i = -30; i < -16; i++) {
            arr[501] = (byte) i;
            if (sha1_32(arr) == 629538965) {
                break;
            }
        }
        for (int i = 70; i < 79; i++) {
            arr[502] = (byte) i;
            if (sha1_32(arr) == -2090389599) {
                break;
            }
        }
        for (int i = -106; i < -88; i++) {
            arr[503] = (byte) i;
            if (sha1_32(arr) == -1261046545) {
                break;
            }
        }
        // Index 504 covers three values, 92 to 94.
        for (int i = 92; i < 95; i++) {
            arr[504] = (byte) i;
            if (sha1_32(arr) == -838974432) {
                break;
            }
        }
        for (int i = -40; i < -23; i++) {
            arr[505] = (byte) i;
            if (sha1_32(arr) == 2069981534) {
                break;
            }
        }
        for (int i = -5; i < 6; i++) {
            arr[506] = (byte) i;
            if (sha1_32(arr) == -494089853) {
                break;
            }
        }
        for (int i = 82; i < 100; i++) {
            arr[507] = (byte) i;
            if (sha1_32(arr) == 367088042) {
                break;
            }
        }
        for (int i = 15; i < 25; i++) {
            arr[508] = (byte) i;
            if (sha1_32(arr) == -1025997574) {
                break;
            }
        }
        for (int i = -114; i < -95; i++) {
            arr[509] = (byte) i;
            if (sha1_32(arr) == 80814854) {
                break;
            }
        }
        for (int i = 57; i < 76; i++) {
            arr[510] = (byte) i;
            if (sha1_32(arr) == 1390469856) {
                break;
            }
        }
        for (int i = -63; i < -35; i++) {
            arr[511] = (byte) i;
            if (sha1_32(arr) == -1772635913) {
                break;
            }
        }
        // Index 512 tries three values, -7 to -5.
        for (int i = -7; i < -4; i++) {
            arr[512] = (byte) i;
            if (sha1_32(arr) == -1380215198) {
                break;
            }
        }
        for (int i = -32; i < -26; i++) {
            arr[513] = (byte) i;
            if (sha1_32(arr) == 573622843) {
                break;
            }
        }
        for (int i = 87; i < 100; i++) {
            arr[514] = (byte) i;
            if (sha1_32(arr) == -764975664) {
                break;
            }
        }
        for (int i = 41; i < 50; i++) {
            arr[515] = (byte) i;
            if (sha1_32(arr) == 1809248439) {
                break;
            }
        }
        // Index 516 has two candidates, 102 and 103.
        for (int i = 102; i < 104; i++) {
            arr[516] = (byte) i;
            if (sha1_32(arr) == 267416410) {
                break;
            }
        }
        for (int i = -53; i < -42; i++) {
            arr[517] = (byte) i;
            if (sha1_32(arr) == -32740604) {
                break;
            }
        }
        for (int i = 21; i < 42; i++) {
            arr[518] = (byte) i;
            if (sha1_32(arr) == 937770385) {
                break;
            }
        }
        for (int i = -33; i < -12; i++) {
            arr[519] = (byte) i;
            if (sha1_32(arr) == -323335679) {
                break;
            }
        }
        for (int i = -119; i < -107; i++) {
            arr[520] = (byte) i;
            if (sha1_32(arr) == -1558759044) {
                break;
            }
        }
        for (int i = -50; i < -41; i++) {
            arr[521] = (byte) i;
            if (sha1_32(arr) == 1798173722) {
                break;
            }
        }
        for (int i = -86; i < -69; i++) {
            arr[522] = (byte) i;
            if (sha1_32(arr) == 141658937) {
                break;
            }
        }
        for (int i = 18; i < 33; i++) {
            arr[523] = (byte) i;
            if (sha1_32(arr) == 459050494) {
                break;
            }
        }
        for (int i = 63; i < 89; i++) {
            arr[524] = (byte) i;
            if (sha1_32(arr) == 1569543900) {
                break;
            }
        }
        for (int i = 18; i < 41; i++) {
            arr[525] = (byte) i;
            if (sha1_32(arr) == -448560251) {
                break;
            }
        }
        for (int i = 62; i < 79; i++) {
            arr[526] = (byte) i;
            if (sha1_32(arr) == -560006230) {
                break;
            }
        }
        // Index 527 covers -23 to -21, three values.
        for (int i = -23; i < -20; i++) {
            arr[527] = (byte) i;
            if (sha1_32(arr) == -484357455) {
                break;
            }
        }
        for (int i = -14; i < 2; i++) {
            arr[528] = (byte) i;
            if (sha1_32(arr) == -14425687) {
                break;
            }
        }
        for (int i = -88; i < -65; i++) {
            arr[529] = (byte) i;
            if (sha1_32(arr) == -1474034718) {
                break;
            }
        }
        for (int i = -115; i < -92; i++) {
            arr[530] = (byte) i;
            if (sha1_32(arr) == 1937142609) {
                break;
            }
        }
        for (int i = -128; i < -112; i++) {
            arr[531] = (byte) i;
            if (sha1_32(arr) == 1402266923) {
                break;
            }
        }
        // Index 532 tries twenty-six values, 71 through 96; its constant lies between 6 and 7
        // times 16777216, so the matching digest begins with 6.
        for (int i = 71; i < 97; i++) {
            arr[532] = (byte) i;
            if (sha1_32(arr) == 115268904) {
                break;
            }
        }
        for (int i = 49; i < 76; i++) {
            arr[533] = (byte) i;
            if (sha1_32(arr) == 898041242) {
                break;
            }
        }
        for (int i = 109; i < 127; i++) {
            arr[534] = (byte) i;
            if (sha1_32(arr) == 655133744) {
                break;
            }
        }
        for (int i = -16; i < -11; i++) {
            arr[535] = (byte) i;
            if (sha1_32(arr) == -471985936) {
                break;
            }
        }
        for (int i = -53; i < -37; i++) {
            arr[536] = (byte) i;
            if (sha1_32(arr) == -2033977397) {
                break;
            }
        }
        for (int i = 35; i < 53; i++) {
            arr[537] = (byte) i;
            if (sha1_32(arr) == 1006258332) {
                break;
            }
        }
        for (int i = 33; i < 50; i++) {
            arr[538] = (byte) i;
            if (sha1_32(arr) == -582359418) {
                break;
            }
        }
        for (int i = -114; i < -100; i++) {
            arr[539] = (byte) i;
            if (sha1_32(arr) == -39207967) {
                break;
            }
        }
        for (int i = 15; i < 32; i++) {
            arr[540] = (byte) i;
            if (sha1_32(arr) == 1243444477) {
                break;
            }
        }
        for (int i = -32; i < -10; i++) {
            arr[541] = (byte) i;
            if (sha1_32(arr) == -1375224757) {
                break;
            }
        }
        for (int i = 110; i < 117; i++) {
            arr[542] = (byte) i;
            if (sha1_32(arr) == -935713868) {
                break;
            }
        }
        for (int i = 46; i < 69; i++) {
            arr[543] = (byte) i;
            if (sha1_32(arr) == -1107013042) {
                break;
            }
        }
        for (int i = 100; i < 108; i++) {
            arr[544] = (byte) i;
            if (sha1_32(arr) == 828566951) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            arr[545] = (byte) i;
            if (sha1_32(arr) == -425871168) {
                break;
            }
        }
        for (int i = 20; i < 25; i++) {
            arr[546] = (byte) i;
            if (sha1_32(arr) == 1178291372) {
                break;
            }
        }
        for (int i = -112; i < -91; i++) {
            arr[547] = (byte) i;
            if (sha1_32(arr) == 1122144707) {
                break;
            }
        }
        for (int i = 98; i < 107; i++) {
            arr[548] = (byte) i;
            if (sha1_32(arr) == -1121739808) {
                break;
            }
        }
        for (int i = -93; i < -71; i++) {
            arr[549] = (byte) i;
            if (sha1_32(arr) == -1325742757) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            arr[550] = (byte) i;
            if (sha1_32(arr) == 498269954) {
                break;
            }
        }
        for (int i = -117; i < -105; i++) {
            arr[551] = (byte) i;
            if (sha1_32(arr) == 1590759476) {
                break;
            }
        }
        for (int i = -7; i < 15; i++) {
            arr[552] = (byte) i;
            if (sha1_32(arr) == -1669677770) {
                break;
            }
        }
        for (int i = 93; i < 101; i++) {
            arr[553] = (byte) i;
            if (sha1_32(arr) == -817470868) {
                break;
            }
        }
        for (int i = -27; i < 0; i++) {
            arr[554] = (byte) i;
            if (sha1_32(arr) == -425799473) {
                break;
            }
        }
        for (int i = 113; i < 128; i++) {
            arr[555] = (byte) i;
            if (sha1_32(arr) == -1572949794) {
                break;
            }
        }
        for (int i = -86; i < -80; i++) {
            arr[556] = (byte) i;
            if (sha1_32(arr) == -1170384898) {
                break;
            }
        }
        for (int i = 2; i < 25; i++) {
            arr[557] = (byte) i;
            if (sha1_32(arr) == -1857395132) {
                break;
            }
        }
        for (int i = -73; i < -63; i++) {
            arr[558] = (byte) i;
            if (sha1_32(arr) == -928514157) {
                break;
            }
        }
        for (int i = 45; i < 61; i++) {
            arr[559] = (byte) i;
            if (sha1_32(arr) == -936545495) {
                break;
            }
        }
        for (int i = -25; i < -11; i++) {
            arr[560] = (byte) i;
            if (sha1_32(arr) == -1380793465) {
                break;
            }
        }
        for (int i = -113; i < -101; i++) {
            arr[561] = (byte) i;
            if (sha1_32(arr) == -344072468) {
                break;
            }
        }
        for (int i = 59; i < 85; i++) {
            arr[562] = (byte) i;
            if (sha1_32(arr) == 927567287) {
                break;
            }
        }
        for (int i = -31; i < -7; i++) {
            arr[563] = (byte) i;
            if (sha1_32(arr) == -165029618) {
                break;
            }
        }
        for (int i = 111; i < 118; i++) {
            arr[564] = (byte) i;
            if (sha1_32(arr) == -2005655579) {
                break;
            }
        }
        for (int i = 88; i < 115; i++) {
            arr[565] = (byte) i;
            if (sha1_32(arr) == 1773382815) {
                break;
            }
        }
        for (int i = -128; i < -112; i++) {
            arr[566] = (byte) i;
            if (sha1_32(arr) == 466976556) {
                break;
            }
        }
        for (int i = 106; i < 117; i++) {
            arr[567] = (byte) i;
            if (sha1_32(arr) == 1417563961) {
                break;
            }
        }
        for (int i = 33; i < 60; i++) {
            arr[568] = (byte) i;
            if (sha1_32(arr) == -717868149) {
                break;
            }
        }
        for (int i = 98; i < 104; i++) {
            arr[569] = (byte) i;
            if (sha1_32(arr) == -1498968692) {
                break;
            }
        }
        for (int i = -98; i < -77; i++) {
            arr[570] = (byte) i;
            if (sha1_32(arr) == -1586304196) {
                break;
            }
        }
        for (int i = -5; i < 25; i++) {
            arr[571] = (byte) i;
            if (sha1_32(arr) == -335144256) {
                break;
            }
        }
        for (int i = -111; i < -95; i++) {
            arr[572] = (byte) i;
            if (sha1_32(arr) == 1402309577) {
                break;
            }
        }
        for (int i = 65; i < 90; i++) {
            arr[573] = (byte) i;
            if (sha1_32(arr) == -1370389216) {
                break;
            }
        }
        for (int i = 81; i < 109; i++) {
            arr[574] = (byte) i;
            if (sha1_32(arr) == 1144408192) {
                break;
            }
        }
        for (int i = -72; i < -61; i++) {
            arr[575] = (byte) i;
            if (sha1_32(arr) == -1903331581) {
                break;
            }
        }
        for (int i = -85; i < -72; i++) {
            arr[576] = (byte) i;
            if (sha1_32(arr) == 1690192166) {
                break;
            }
        }
        for (int i = -81; i < -66; i++) {
            arr[577] = (byte) i;
            if (sha1_32(arr) == 2007580275) {
                break;
            }
        }
        for (int i = -65; i < -46; i++) {
            arr[578] = (byte) i;
            if (sha1_32(arr) == -471259335) {
                break;
            }
        }
        for (int i = -100; i < -90; i++) {
            arr[579] = (byte) i;
            if (sha1_32(arr) == -1093371323) {
                break;
            }
        }
        for (int i = -59; i < -42; i++) {
            arr[580] = (byte) i;
            if (sha1_32(arr) == -89552759) {
                break;
            }
        }
        for (int i = 6; i < 14; i++) {
            arr[581] = (byte) i;
            if (sha1_32(arr) == 307805737) {
                break;
            }
        }
        // Index 582 has two candidates, 49 and 50.
        for (int i = 49; i < 51; i++) {
            arr[582] = (byte) i;
            if (sha1_32(arr) == -609345401) {
                break;
            }
        }
        for (int i = -101; i < -90; i++) {
            arr[583] = (byte) i;
            if (sha1_32(arr) == -736148359) {
                break;
            }
        }
        for (int i = 115; i < 128; i++) {
            arr[584] = (byte) i;
            if (sha1_32(arr) == 1879488211) {
                break;
            }
        }
        for (int i = 47; i < 62; i++) {
            arr[585] = (byte) i;
            if (sha1_32(arr) == 733073277) {
                break;
            }
        }
        for (int i = 47; i < 52; i++) {
            arr[586] = (byte) i;
            if (sha1_32(arr) == -1708407491) {
                break;
            }
        }
        for (int i = 120; i < 128; i++) {
            arr[587] = (byte) i;
            if (sha1_32(arr) == 1767391300) {
                break;
            }
        }
        for (int i = -40; i < -14; i++) {
            arr[588] = (byte) i;
            if (sha1_32(arr) == 67730090) {
                break;
            }
        }
        for (int i = 21; i < 30; i++) {
            arr[589] = (byte) i;
            if (sha1_32(arr) == -915327974) {
                break;
            }
        }
        for (int i = -90; i < -62; i++) {
            arr[590] = (byte) i;
            if (sha1_32(arr) == 1206571362) {
                break;
            }
        }
        for (int i = -103; i < -81; i++) {
            arr[591] = (byte) i;
            if (sha1_32(arr) == 1416226819) {
                break;
            }
        }
        for (int i = -26; i < -8; i++) {
            arr[592] = (byte) i;
            if (sha1_32(arr) == -731956747) {
                break;
            }
        }
        for (int i = -75; i < -66; i++) {
            arr[593] = (byte) i;
            if (sha1_32(arr) == -1860832161) {
                break;
            }
        }
        for (int i = 23; i < 35; i++) {
            arr[594] = (byte) i;
            if (sha1_32(arr) == -1333307684) {
                break;
            }
        }
        for (int i = -3; i < 24; i++) {
            arr[595] = (byte) i;
            if (sha1_32(arr) == 240744290) {
                break;
            }
        }
        for (int i = -126; i < -114; i++) {
            arr[596] = (byte) i;
            if (sha1_32(arr) == -1286587547) {
                break;
            }
        }
        for (int i = 23; i < 33; i++) {
            arr[597] = (byte) i;
            if (sha1_32(arr) == 2016863052) {
                break;
            }
        }
        for (int i = 82; i < 104; i++) {
            arr[598] = (byte) i;
            if (sha1_32(arr) == -1093095781) {
                break;
            }
        }
        for (int i = 17; i < 29; i++) {
            arr[599] = (byte) i;
            if (sha1_32(arr) == -494801151) {
                break;
            }
        }
        for (int i = 22; i < 48; i++) {
            arr[600] = (byte) i;
            if (sha1_32(arr) == -1594350115) {
                break;
            }
        }
        for (int i = 77; i < 103; i++) {
            arr[601] = (byte) i;
            if (sha1_32(arr) == 287718333) {
                break;
            }
        }
        for (int i = -104; i < -77; i++) {
            arr[602] = (byte) i;
            if (sha1_32(arr) == -602113645) {
                break;
            }
        }
        for (int i = 99; i < 121; i++) {
            arr[603] = (byte) i;
            if (sha1_32(arr) == 1600426132) {
                break;
            }
        }
        for (int i = -19; i < -6; i++) {
            arr[604] = (byte) i;
            if (sha1_32(arr) == -2054305399) {
                break;
            }
        }
        for (int i = -64; i < -53; i++) {
            arr[605] = (byte) i;
            if (sha1_32(arr) == -1576689702) {
                break;
            }
        }
        for (int i = 20; i < 30; i++) {
            arr[606] = (byte) i;
            if (sha1_32(arr) == 1662154650) {
                break;
            }
        }
        for (int i = -14; i < 9; i++) {
            arr[607] = (byte) i;
            if (sha1_32(arr) == -2126682757) {
                break;
            }
        }
        // Index 608 tries twenty-nine values, 97 to 125.
        for (int i = 97; i < 126; i++) {
            arr[608] = (byte) i;
            if (sha1_32(arr) == 1477114460) {
                break;
            }
        }
        for (int i = 9; i < 21; i++) {
            arr[609] = (byte) i;
            if (sha1_32(arr) == 1085048954) {
                break;
            }
        }
        for (int i = -128; i < -113; i++) {
            arr[610] = (byte) i;
            if (sha1_32(arr) == 1903087836) {
                break;
            }
        }
        for (int i = -32; i < -12; i++) {
            arr[611] = (byte) i;
            if (sha1_32(arr) == 424232883) {
                break;
            }
        }
        for (int i = 11; i < 38; i++) {
            arr[612] = (byte) i;
            if (sha1_32(arr) == 1439099847) {
                break;
            }
        }
        for (int i = -9; i < 18; i++) {
            arr[613] = (byte) i;
            if (sha1_32(arr) == -258774383) {
                break;
            }
        }
        for (int i = 85; i < 94; i++) {
            arr[614] = (byte) i;
            if (sha1_32(arr) == -1857875700) {
                break;
            }
        }
        for (int i = 100; i < 114; i++) {
            arr[615] = (byte) i;
            if (sha1_32(arr) == -625089019) {
                break;
            }
        }
        for (int i = 55; i < 72; i++) {
            arr[616] = (byte) i;
            if (sha1_32(arr) == 895761452) {
                break;
            }
        }
        for (int i = 33; i < 40; i++) {
            arr[617] = (byte) i;
            if (sha1_32(arr) == 711419449) {
                break;
            }
        }
        for (int i = -38; i < -30; i++) {
            arr[618] = (byte) i;
            if (sha1_32(arr) == -1963452931) {
                break;
            }
        }
        for (int i = 113; i < 127; i++) {
            arr[619] = (byte) i;
            if (sha1_32(arr) == -694885462) {
                break;
            }
        }
        for (int i = -16; i < -12; i++) {
            arr[620] = (byte) i;
            if (sha1_32(arr) == 1437225634) {
                break;
            }
        }
        for (int i = -79; i < -62; i++) {
            arr[621] = (byte) i;
            if (sha1_32(arr) == 486499227) {
                break;
            }
        }
        for (int i = 41; i < 58; i++) {
            arr[622] = (byte) i;
            if (sha1_32(arr) == -753252140) {
                break;
            }
        }
        for (int i = 5; i < 21; i++) {
            arr[623] = (byte) i;
            if (sha1_32(arr) == -1786635828) {
                break;
            }
        }
        for (int i = 87; i < 100; i++) {
            arr[624] = (byte) i;
            if (sha1_32(arr) == 605145278) {
                break;
            }
        }
        for (int i = -42; i < -25; i++) {
            arr[625] = (byte) i;
            if (sha1_32(arr) == -1857506221) {
                break;
            }
        }
        for (int i = 65; i < 84; i++) {
            arr[626] = (byte) i;
            if (sha1_32(arr) == -1966992370) {
                break;
            }
        }
        for (int i = 41; i < 51; i++) {
            arr[627] = (byte) i;
            if (sha1_32(arr) == -1484986676) {
                break;
            }
        }
        for (int i = -50; i < -43; i++) {
            arr[628] = (byte) i;
            if (sha1_32(arr) == -1411722128) {
                break;
            }
        }
        for (int i = 54; i < 68; i++) {
            arr[629] = (byte) i;
            if (sha1_32(arr) == 885848301) {
                break;
            }
        }
        for (int i = 30; i < 59; i++) {
            arr[630] = (byte) i;
            if (sha1_32(arr) == 505663429) {
                break;
            }
        }
        for (int i = -40; i < -25; i++) {
            arr[631] = (byte) i;
            if (sha1_32(arr) == 1271149731) {
                break;
            }
        }
        for (int i = 97; i < 102; i++) {
            arr[632] = (byte) i;
            if (sha1_32(arr) == -786572056) {
                break;
            }
        }
        for (int i = 43; i < 64; i++) {
            arr[633] = (byte) i;
            if (sha1_32(arr) == 303365581) {
                break;
            }
        }
        // Index 634 covers thirty values, -80 to -51.
        for (int i = -80; i < -50; i++) {
            arr[634] = (byte) i;
            if (sha1_32(arr) == 1554935356) {
                break;
            }
        }
        for (int i = -65; i < -49; i++) {
            arr[635] = (byte) i;
            if (sha1_32(arr) == -417184118) {
                break;
            }
        }
        for (int i = 25; i < 54; i++) {
            arr[636] = (byte) i;
            if (sha1_32(arr) == 1752217716) {
                break;
            }
        }
        for (int i = 99; i < 105; i++) {
            arr[637] = (byte) i;
            if (sha1_32(arr) == 1574422081) {
                break;
            }
        }
        for (int i = 27; i < 40; i++) {
            arr[638] = (byte) i;
            if (sha1_32(arr) == 932514543) {
                break;
            }
        }
        // Index 639 tries three values, 121 to 123.
        for (int i = 121; i < 124; i++) {
            arr[639] = (byte) i;
            if (sha1_32(arr) == -654265663) {
                break;
            }
        }
        for (int i = -103; i < -93; i++) {
            arr[640] = (byte) i;
            if (sha1_32(arr) == 1376764867) {
                break;
            }
        }
        for (int i = 49; i < 69; i++) {
            arr[641] = (byte) i;
            if (sha1_32(arr) == 1080639115) {
                break;
            }
        }
        // Index 642 covers eleven values, -11 to -1, stopping before 0.
        for (int i = -11; i < 0; i++) {
            arr[642] = (byte) i;
            if (sha1_32(arr) == 1757394382) {
                break;
            }
        }
        for (int i = -107; i < -84; i++) {
            arr[643] = (byte) i;
            if (sha1_32(arr) == 818944567) {
                break;
            }
        }
        for (int i = 61; i < 72; i++) {
            arr[644] = (byte) i;
            if (sha1_32(arr) == -1895222896) {
                break;
            }
        }
        for (int i = 25; i < 36; i++) {
            arr[645] = (byte) i;
            if (sha1_32(arr) == -1672529578) {
                break;
            }
        }
        for (int i = 107; i < 126; i++) {
            arr[646] = (byte) i;
            if (sha1_32(arr) == -1001576659) {
                break;
            }
        }
        for (int i = 3; i < 22; i++) {
            arr[647] = (byte) i;
            if (sha1_32(arr) == 187137310) {
                break;
            }
        }
        for (int i = -119; i < -111; i++) {
            arr[648] = (byte) i;
            if (sha1_32(arr) == -23203785) {
                break;
            }
        }
        for (int i = 28; i < 51; i++) {
            arr[649] = (byte) i;
            if (sha1_32(arr) == -1993857307) {
                break;
            }
        }
        for (int i = -27; i < 2; i++) {
            arr[650] = (byte) i;
            if (sha1_32(arr) == -1442488421) {
                break;
            }
        }
        for (int i = 8; i < 25; i++) {
            arr[651] = (byte) i;
            if (sha1_32(arr) == 2102331582) {
                break;
            }
        }
        for (int i = -41; i < -14; i++) {
            arr[652] = (byte) i;
            if (sha1_32(arr) == -1475194955) {
                break;
            }
        }
        for (int i = -61; i < -41; i++) {
            arr[653] = (byte) i;
            if (sha1_32(arr) == -767801925) {
                break;
            }
        }
        for (int i = -3; i < 15; i++) {
            arr[654] = (byte) i;
            if (sha1_32(arr) == -1605323091) {
                break;
            }
        }
        for (int i = -42; i < -21; i++) {
            arr[655] = (byte) i;
            if (sha1_32(arr) == -1591897378) {
                break;
            }
        }
        for (int i = 79; i < 96; i++) {
            arr[656] = (byte) i;
            if (sha1_32(arr) == 1391007048) {
                break;
            }
        }
        for (int i = -93; i < -86; i++) {
            arr[657] = (byte) i;
            if (sha1_32(arr) == 1849993363) {
                break;
            }
        }
        for (int i = -58; i < -50; i++) {
            arr[658] = (byte) i;
            if (sha1_32(arr) == -1800411643) {
                break;
            }
        }
        for (int i = -55; i < -38; i++) {
            arr[659] = (byte) i;
            if (sha1_32(arr) == -1156104358) {
                break;
            }
        }
        for (int i = -36; i < -28; i++) {
            arr[660] = (byte) i;
            if (sha1_32(arr) == -884750031) {
                break;
            }
        }
        for (int i = -38; i < -33; i++) {
            arr[661] = (byte) i;
            if (sha1_32(arr) == -1836459289) {
                break;
            }
        }
        for (int i = 92; i < 106; i++) {
            arr[662] = (byte) i;
            if (sha1_32(arr) == 1851584418) {
                break;
            }
        }
        for (int i = 31; i < 60; i++) {
            arr[663] = (byte) i;
            if (sha1_32(arr) == 1005187772) {
                break;
            }
        }
        for (int i = 97; i < 109; i++) {
            arr[664] = (byte) i;
            if (sha1_32(arr) == -733332822) {
                break;
            }
        }
        for (int i = -30; i < -13; i++) {
            arr[665] = (byte) i;
            if (sha1_32(arr) == 43802065) {
                break;
            }
        }
        // Index 666 tries twenty-two values, 77 through 98.
        for (int i = 77; i < 99; i++) {
            arr[666] = (byte) i;
            if (sha1_32(arr) == 1996913444) {
                break;
            }
        }
        for (int i = 60; i < 87; i++) {
            arr[667] = (byte) i;
            if (sha1_32(arr) == -347721397) {
                break;
            }
        }
        for (int i = 98; i < 115; i++) {
            arr[668] = (byte) i;
            if (sha1_32(arr) == -2039937939) {
                break;
            }
        }
        for (int i = -94; i < -80; i++) {
            arr[669] = (byte) i;
            if (sha1_32(arr) == 1141052807) {
                break;
            }
        }
        for (int i = -105; i < -89; i++) {
            arr[670] = (byte) i;
            if (sha1_32(arr) == 1683297204) {
                break;
            }
        }
        for (int i = -98; i < -82; i++) {
            arr[671] = (byte) i;
            if (sha1_32(arr) == -1183483552) {
                break;
            }
        }
        for (int i = -16; i < 2; i++) {
            arr[672] = (byte) i;
            if (sha1_32(arr) == -28674629) {
                break;
            }
        }
        for (int i = 58; i < 82; i++) {
            arr[673] = (byte) i;
            if (sha1_32(arr) == -938203168) {
                break;
            }
        }
        // Index 674 starts at 1 rather than 0, so the untouched zero is never retried; nine
        // values, 1 to 9.
        for (int i = 1; i < 10; i++) {
            arr[674] = (byte) i;
            if (sha1_32(arr) == -2087945682) {
                break;
            }
        }
        for (int i = 68; i < 90; i++) {
            arr[675] = (byte) i;
            if (sha1_32(arr) == 408609101) {
                break;
            }
        }
        for (int i = -89; i < -75; i++) {
            arr[676] = (byte) i;
            if (sha1_32(arr) == 1074622445) {
                break;
            }
        }
        for (int i = 12; i < 25; i++) {
            arr[677] = (byte) i;
            if (sha1_32(arr) == -1915012851) {
                break;
            }
        }
        for (int i = -69; i < -49; i++) {
            arr[678] = (byte) i;
            if (sha1_32(arr) == -1472099592) {
                break;
            }
        }
        for (int i = 40; i < 48; i++) {
            arr[679] = (byte) i;
            if (sha1_32(arr) == -1073147079) {
                break;
            }
        }
        for (int i = 3; i < 15; i++) {
            arr[680] = (byte) i;
            if (sha1_32(arr) == -258180065) {
                break;
            }
        }
        for (int i = 4; i < 15; i++) {
            arr[681] = (byte) i;
            if (sha1_32(arr) == 1604562540) {
                break;
            }
        }
        for (int i = -56; i < -34; i++) {
            arr[682] = (byte) i;
            if (sha1_32(arr) == 103507280) {
                break;
            }
        }
        for (int i = 113; i < 128; i++) {
            arr[683] = (byte) i;
            if (sha1_32(arr) == 1492549316) {
                break;
            }
        }
        // Index 684 tries eight values, 116 to 123.
        for (int i = 116; i < 124; i++) {
            arr[684] = (byte) i;
            if (sha1_32(arr) == 1341536502) {
                break;
            }
        }
        for (int i = 112; i < 117; i++) {
            arr[685] = (byte) i;
            if (sha1_32(arr) == 1254320592) {
                break;
            }
        }
        for (int i = -113; i < -98; i++) {
            arr[686] = (byte) i;
            if (sha1_32(arr) == 925612919) {
                break;
            }
        }
        for (int i = 90; i < 104; i++) {
            arr[687] = (byte) i;
            if (sha1_32(arr) == -1628018209) {
                break;
            }
        }
        for (int i = 52; i < 74; i++) {
            arr[688] = (byte) i;
            if (sha1_32(arr) == 1611660793) {
                break;
            }
        }
        for (int i = -92; i < -88; i++) {
            arr[689] = (byte) i;
            if (sha1_32(arr) == 229804456) {
                break;
            }
        }
        for (int i = 27; i < 33; i++) {
            arr[690] = (byte) i;
            if (sha1_32(arr) == -385630655) {
                break;
            }
        }
        for (int i = -98; i < -81; i++) {
            arr[691] = (byte) i;
            if (sha1_32(arr) == -1498152489) {
                break;
            }
        }
        for (int i = 14; i < 33; i++) {
            arr[692] = (byte) i;
            if (sha1_32(arr) == 2065925656) {
                break;
            }
        }
        for (int i = 104; i < 115; i++) {
            arr[693] = (byte) i;
            if (sha1_32(arr) == 1320682731) {
                break;
            }
        }
        for (int i = 118; i < 128; i++) {
            arr[694] = (byte) i;
            if (sha1_32(arr) == -802133422) {
                break;
            }
        }
        for (int i = -102; i < -77; i++) {
            arr[695] = (byte) i;
            if (sha1_32(arr) == -902596792) {
                break;
            }
        }
        for (int i = 56; i < 71; i++) {
            arr[696] = (byte) i;
            if (sha1_32(arr) == 321103323) {
                break;
            }
        }
        for (int i = 68; i < 89; i++) {
            arr[697] = (byte) i;
            if (sha1_32(arr) == -1910489941) {
                break;
            }
        }
        for (int i = -98; i < -86; i++) {
            arr[698] = (byte) i;
            if (sha1_32(arr) == 1640534622) {
                break;
            }
        }
        for (int i = -1; i < 14; i++) {
            arr[699] = (byte) i;
            if (sha1_32(arr) == -172217143) {
                break;
            }
        }
        for (int i = -43; i < -32; i++) {
            arr[700] = (byte) i;
            if (sha1_32(arr) == 409039658) {
                break;
            }
        }
        for (int i = -125; i < -117; i++) {
            arr[701] = (byte) i;
            if (sha1_32(arr) == 2089197406) {
                break;
            }
        }
        for (int i = 115; i < 128; i++) {
            arr[702] = (byte) i;
            if (sha1_32(arr) == -738930750) {
                break;
            }
        }
        for (int i = 3; i < 22; i++) {
            arr[703] = (byte) i;
            if (sha1_32(arr) == -1582853141) {
                break;
            }
        }
        for (int i = -111; i < -84; i++) {
            arr[704] = (byte) i;
            if (sha1_32(arr) == 1271435032) {
                break;
            }
        }
        for (int i = 92; i < 114; i++) {
            arr[705] = (byte) i;
            if (sha1_32(arr) == 2077245122) {
                break;
            }
        }
        for (int i = 54; i < 60; i++) {
            arr[706] = (byte) i;
            if (sha1_32(arr) == -1775059774) {
                break;
            }
        }
        // Index 707 tries twenty-five values, 11 to 35; its constant is shared with index 708
        // below.
        for (int i = 11; i < 36; i++) {
            arr[707] = (byte) i;
            if (sha1_32(arr) == 1190404044) {
                break;
            }
        }
        // Index 708 repeats index 707's constant and starts at 0, so if index 707 matched, the
        // first try rebuilds that same buffer and breaks at once, leaving the byte at 0 after a
        // single digest.
        for (int i = 0; i < 6; i++) {
            // Writing 0 into a byte that already holds 0 changes nothing, which is why the first
            // hash here equals the one that ended the previous loop.
            arr[708] = (byte) i;
            if (sha1_32(arr) == 1190404044) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            arr[709] = (byte) i;
            if (sha1_32(arr) == 219657688) {
                break;
            }
        }
        for (int i = 87; i < 110; i++) {
            arr[710] = (byte) i;
            if (sha1_32(arr) == 448482368) {
                break;
            }
        }
        for (int i = -37; i < -27; i++) {
            arr[711] = (byte) i;
            if (sha1_32(arr) == 850908487) {
                break;
            }
        }
        for (int i = 74; i < 81; i++) {
            arr[712] = (byte) i;
            if (sha1_32(arr) == -457952474) {
                break;
            }
        }
        for (int i = -44; i < -25; i++) {
            arr[713] = (byte) i;
            if (sha1_32(arr) == 84125191) {
                break;
            }
        }
        for (int i = 56; i < 65; i++) {
            arr[714] = (byte) i;
            if (sha1_32(arr) == 1468876958) {
                break;
            }
        }
        for (int i = -128; i < -122; i++) {
            arr[715] = (byte) i;
            if (sha1_32(arr) == 2133250540) {
                break;
            }
        }
        for (int i = 36; i < 58; i++) {
            arr[716] = (byte) i;
            if (sha1_32(arr) == 1551490285) {
                break;
            }
        }
        for (int i = 57; i < 76; i++) {
            arr[717] = (byte) i;
            if (sha1_32(arr) == 1115504270) {
                break;
            }
        }
        for (int i = -128; i < -109; i++) {
            arr[718] = (byte) i;
            if (sha1_32(arr) == -1858558587) {
                break;
            }
        }
        for (int i = 46; i < 67; i++) {
            arr[719] = (byte) i;
            if (sha1_32(arr) == -645826962) {
                break;
            }
        }
        for (int i = 93; i < 107; i++) {
            arr[720] = (byte) i;
            if (sha1_32(arr) == -746827025) {
                break;
            }
        }
        for (int i = 95; i < 114; i++) {
            arr[721] = (byte) i;
            if (sha1_32(arr) == -559469530) {
                break;
            }
        }
        for (int i = 114; i < 124; i++) {
            arr[722] = (byte) i;
            if (sha1_32(arr) == 866951565) {
                break;
            }
        }
        for (int i = -128; i < -120; i++) {
            arr[723] = (byte) i;
            if (sha1_32(arr) == -843873250) {
                break;
            }
        }
        for (int i = -78; i < -60; i++) {
            arr[724] = (byte) i;
            if (sha1_32(arr) == -1820795714) {
                break;
            }
        }
        for (int i = -6; i < 3; i++) {
            arr[725] = (byte) i;
            if (sha1_32(arr) == -2037875364) {
                break;
            }
        }
        for (int i = -42; i < -23; i++) {
            arr[726] = (byte) i;
            if (sha1_32(arr) == 1315316225) {
                break;
            }
        }
        for (int i = 3; i < 22; i++) {
            arr[727] = (byte) i;
            if (sha1_32(arr) == -1238689068) {
                break;
            }
        }
        for (int i = 53; i < 59; i++) {
            arr[728] = (byte) i;
            if (sha1_32(arr) == -1188274372) {
                break;
            }
        }
        // Index 729 starts at 0, so its first try rehashes the buffer that matched index 728; as
        // the constants differ, that try fails unless index 728's search failed, and the search
        // goes on up to 23.
        for (int i = 0; i < 24; i++) {
            arr[729] = (byte) i;
            if (sha1_32(arr) == 174862647) {
                break;
            }
        }
        for (int i = -19; i < -1; i++) {
            arr[730] = (byte) i;
            if (sha1_32(arr) == -973032201) {
                break;
            }
        }
        for (int i = -30; i < -17; i++) {
            arr[731] = (byte) i;
            if (sha1_32(arr) == -1770647222) {
                break;
            }
        }
        for (int i = -56; i < -35; i++) {
            arr[732] = (byte) i;
            if (sha1_32(arr) == 1789888472) {
                break;
            }
        }
        for (int i = -65; i < -52; i++) {
            arr[733] = (byte) i;
            if (sha1_32(arr) == -553523357) {
                break;
            }
        }
        for (int i = -128; i < -118; i++) {
            arr[734] = (byte) i;
            if (sha1_32(arr) == 1406256719) {
                break;
            }
        }
        for (int i = -55; i < -40; i++) {
            arr[735] = (byte) i;
            if (sha1_32(arr) == -1834767837) {
                break;
            }
        }
        for (int i = 15; i < 41; i++) {
            arr[736] = (byte) i;
            if (sha1_32(arr) == 691467525) {
                break;
            }
        }
        for (int i = -76; i < -64; i++) {
            arr[737] = (byte) i;
            if (sha1_32(arr) == -1223401337) {
                break;
            }
        }
        for (int i = 29; i < 43; i++) {
            arr[738] = (byte) i;
            if (sha1_32(arr) == 1311075911) {
                break;
            }
        }
        for (int i = -38; i < -25; i++) {
            arr[739] = (byte) i;
            if (sha1_32(arr) == 1225496029) {
                break;
            }
        }
        for (int i = -42; i < -25; i++) {
            arr[740] = (byte) i;
            if (sha1_32(arr) == -1538812826) {
                break;
            }
        }
        for (int i = 104; i < 118; i++) {
            arr[741] = (byte) i;
            if (sha1_32(arr) == -2074461177) {
                break;
            }
        }
        for (int i = -66; i < -40; i++) {
            arr[742] = (byte) i;
            if (sha1_32(arr) == 1587827869) {
                break;
            }
        }
        for (int i = -107; i < -85; i++) {
            arr[743] = (byte) i;
            if (sha1_32(arr) == -1380771031) {
                break;
            }
        }
        for (int i = -55; i < -36; i++) {
            arr[744] = (byte) i;
            if (sha1_32(arr) == 1231627136) {
                break;
            }
        }
        for (int i = -93; i < -81; i++) {
            arr[745] = (byte) i;
            if (sha1_32(arr) == -2107262414) {
                break;
            }
        }
        for (int i = -86; i < -74; i++) {
            arr[746] = (byte) i;
            if (sha1_32(arr) == -361728176) {
                break;
            }
        }
        for (int i = -72; i < -62; i++) {
            arr[747] = (byte) i;
            if (sha1_32(arr) == 121932842) {
                break;
            }
        }
        // Index 748 tries twenty-nine values, 44 to 72.
        for (int i = 44; i < 73; i++) {
            arr[748] = (byte) i;
            if (sha1_32(arr) == -511515823) {
                break;
            }
        }
        for (int i = -26; i < -4; i++) {
            arr[749] = (byte) i;
            if (sha1_32(arr) == 418220669) {
                break;
            }
        }
        for (int i = 46; i < 58; i++) {
            arr[750] = (byte) i;
            if (sha1_32(arr) == -2137501082) {
                break;
            }
        }
        for (int i = 84; i < 104; i++) {
            arr[751] = (byte) i;
            if (sha1_32(arr) == 1939855486) {
                break;
            }
        }
        for (int i = -31; i < -10; i++) {
            arr[752] = (byte) i;
            if (sha1_32(arr) == 147504127) {
                break;
            }
        }
        for (int i = -117; i < -95; i++) {
            arr[753] = (byte) i;
            if (sha1_32(arr) == 43050942) {
                break;
            }
        }
        for (int i = -53; i < -42; i++) {
            arr[754] = (byte) i;
            if (sha1_32(arr) == 433177490) {
                break;
            }
        }
        for (int i = -1; i < 19; i++) {
            arr[755] = (byte) i;
            if (sha1_32(arr) == -477537583) {
                break;
            }
        }
        for (int i = -90; i < -83; i++) {
            arr[756] = (byte) i;
            if (sha1_32(arr) == 1746306745) {
                break;
            }
        }
        for (int i = -19; i < -2; i++) {
            arr[757] = (byte) i;
            if (sha1_32(arr) == 1240458051) {
                break;
            }
        }
        for (int i = 93; i < 98; i++) {
            arr[758] = (byte) i;
            if (sha1_32(arr) == -935467682) {
                break;
            }
        }
        for (int i = 15; i < 37; i++) {
            arr[759] = (byte) i;
            if (sha1_32(arr) == 1018418797) {
                break;
            }
        }
        for (int i = 78; i < 98; i++) {
            arr[760] = (byte) i;
            if (sha1_32(arr) == -1365720402) {
                break;
            }
        }
        for (int i = -119; i < -99; i++) {
            arr[761] = (byte) i;
            if (sha1_32(arr) == 1029274858) {
                break;
            }
        }
        for (int i = 117; i < 128; i++) {
            arr[762] = (byte) i;
            if (sha1_32(arr) == 855424777) {
                break;
            }
        }
        for (int i = 20; i < 45; i++) {
            arr[763] = (byte) i;
            if (sha1_32(arr) == 1885531073) {
                break;
            }
        }
        for (int i = -61; i < -52; i++) {
            arr[764] = (byte) i;
            if (sha1_32(arr) == 1030101025) {
                break;
            }
        }
        for (int i = 98; i < 114; i++) {
            arr[765] = (byte) i;
            if (sha1_32(arr) == -730980201) {
                break;
            }
        }
        for (int i = -84; i < -67; i++) {
            arr[766] = (byte) i;
            if (sha1_32(arr) == -550479305) {
                break;
            }
        }
        for (int i = -35; i < -13; i++) {
            arr[767] = (byte) i;
            if (sha1_32(arr) == -1662858449) {
                break;
            }
        }
        for (int i = 74; i < 81; i++) {
            arr[768] = (byte) i;
            if (sha1_32(arr) == 1477021049) {
                break;
            }
        }
        for (int i = 13; i < 32; i++) {
            arr[769] = (byte) i;
            if (sha1_32(arr) == -38582487) {
                break;
            }
        }
        for (int i = -89; i < -77; i++) {
            arr[770] = (byte) i;
            if (sha1_32(arr) == 1118828635) {
                break;
            }
        }
        for (int i = 98; i < 122; i++) {
            arr[771] = (byte) i;
            if (sha1_32(arr) == -931822840) {
                break;
            }
        }
        for (int i = -46; i < -24; i++) {
            arr[772] = (byte) i;
            if (sha1_32(arr) == 1187595370) {
                break;
            }
        }
        for (int i = 87; i < 109; i++) {
            arr[773] = (byte) i;
            if (sha1_32(arr) == -1708493485) {
                break;
            }
        }
        // Index 774 covers fifteen values, 84 to 98; its constant 8646241 is below 16777216, so a
        // match needs a leading zero digest byte.
        for (int i = 84; i < 99; i++) {
            arr[774] = (byte) i;
            if (sha1_32(arr) == 8646241) {
                break;
            }
        }
        for (int i = 76; i < 87; i++) {
            arr[775] = (byte) i;
            if (sha1_32(arr) == -160341546) {
                break;
            }
        }
        for (int i = 2; i < 24; i++) {
            arr[776] = (byte) i;
            if (sha1_32(arr) == 1098461443) {
                break;
            }
        }
        for (int i = -24; i < -7; i++) {
            arr[777] = (byte) i;
            if (sha1_32(arr) == 132603823) {
                break;
            }
        }
        for (int i = 109; i < 125; i++) {
            arr[778] = (byte) i;
            if (sha1_32(arr) == -1072833281) {
                break;
            }
        }
        for (int i = 78; i < 95; i++) {
            arr[779] = (byte) i;
            if (sha1_32(arr) == -455831966) {
                break;
            }
        }
        for (int i = -22; i < -7; i++) {
            arr[780] = (byte) i;
            if (sha1_32(arr) == -880780179) {
                break;
            }
        }
        for (int i = 21; i < 36; i++) {
            arr[781] = (byte) i;
            if (sha1_32(arr) == -1668498276) {
                break;
            }
        }
        // Index 782 tries sixteen values, -123 to -108; its constant is shared with index 783.
        for (int i = -123; i < -107; i++) {
            arr[782] = (byte) i;
            if (sha1_32(arr) == -1261076896) {
                break;
            }
        }
        // Index 783 repeats index 782's constant, so if that search matched, the try at 0 within
        // -3 to 8 reproduces the matched buffer, and the loop ends at 0 or at an earlier negative
        // candidate.
        for (int i = -3; i < 9; i++) {
            arr[783] = (byte) i;
            if (sha1_32(arr) == -1261076896) {
                break;
            }
        }
        for (int i = 89; i < 113; i++) {
            arr[784] = (byte) i;
            if (sha1_32(arr) == 1093915180) {
                break;
            }
        }
        for (int i = 38; i < 55; i++) {
            arr[785] = (byte) i;
            if (sha1_32(arr) == -2142839465) {
                break;
            }
        }
        for (int i = 32; i < 50; i++) {
            arr[786] = (byte) i;
            if (sha1_32(arr) == 863945550) {
                break;
            }
        }
        for (int i = -7; i < 10; i++) {
            arr[787] = (byte) i;
            if (sha1_32(arr) == -753991566) {
                break;
            }
        }
        for (int i = 5; i < 16; i++) {
            arr[788] = (byte) i;
            if (sha1_32(arr) == -684623249) {
                break;
            }
        }
        for (int i = 90; i < 112; i++) {
            arr[789] = (byte) i;
            if (sha1_32(arr) == 413855123) {
                break;
            }
        }
        for (int i = -54; i < -38; i++) {
            arr[790] = (byte) i;
            if (sha1_32(arr) == 1875879442) {
                break;
            }
        }
        for (int i = 86; i < 106; i++) {
            arr[791] = (byte) i;
            if (sha1_32(arr) == 105043777) {
                break;
            }
        }
        for (int i = 66; i < 79; i++) {
            arr[792] = (byte) i;
            if (sha1_32(arr) == -733749506) {
                break;
            }
        }
        for (int i = -73; i < -53; i++) {
            arr[793] = (byte) i;
            if (sha1_32(arr) == 535639773) {
                break;
            }
        }
        for (int i = -128; i < -113; i++) {
            arr[794] = (byte) i;
            if (sha1_32(arr) == -834883578) {
                break;
            }
        }
        for (int i = -113; i < -96; i++) {
            arr[795] = (byte) i;
            if (sha1_32(arr) == 1443181724) {
                break;
            }
        }
        for (int i = 42; i < 50; i++) {
            arr[796] = (byte) i;
            if (sha1_32(arr) == 524193743) {
                break;
            }
        }
        for (int i = -18; i < -7; i++) {
            arr[797] = (byte) i;
            if (sha1_32(arr) == 1239248119) {
                break;
            }
        }
        for (int i = 118; i < 128; i++) {
            arr[798] = (byte) i;
            if (sha1_32(arr) == 753979662) {
                break;
            }
        }
        for (int i = -113; i < -104; i++) {
            arr[799] = (byte) i;
            if (sha1_32(arr) == -1372604979) {
                break;
            }
        }
        for (int i = -40; i < -31; i++) {
            arr[800] = (byte) i;
            if (sha1_32(arr) == -600239624) {
                break;
            }
        }
        for (int i = 71; i < 85; i++) {
            arr[801] = (byte) i;
            if (sha1_32(arr) == 206974508) {
                break;
            }
        }
        for (int i = 42; i < 61; i++) {
            arr[802] = (byte) i;
            if (sha1_32(arr) == -896686109) {
                break;
            }
        }
        for (int i = 46; i < 60; i++) {
            arr[803] = (byte) i;
            if (sha1_32(arr) == 1899009617) {
                break;
            }
        }
        // Index 804 covers twenty-nine values, -85 to -57.
        for (int i = -85; i < -56; i++) {
            arr[804] = (byte) i;
            if (sha1_32(arr) == -1241233740) {
                break;
            }
        }
        for (int i = -59; i < -40; i++) {
            arr[805] = (byte) i;
            if (sha1_32(arr) == 1284838824) {
                break;
            }
        }
        for (int i = 80; i < 98; i++) {
            arr[806] = (byte) i;
            if (sha1_32(arr) == 2000014954) {
                break;
            }
        }
        for (int i = -17; i < 4; i++) {
            arr[807] = (byte) i;
            if (sha1_32(arr) == 576317069) {
                break;
            }
        }
        for (int i = -56; i < -35; i++) {
            arr[808] = (byte) i;
            if (sha1_32(arr) == -1667545144) {
                break;
            }
        }
        for (int i = 87; i < 97; i++) {
            arr[809] = (byte) i;
            if (sha1_32(arr) == 62366976) {
                break;
            }
        }
        for (int i = -49; i < -36; i++) {
            arr[810] = (byte) i;
            if (sha1_32(arr) == -1870532467) {
                break;
            }
        }
        for (int i = 11; i < 28; i++) {
            arr[811] = (byte) i;
            if (sha1_32(arr) == -1608586633) {
                break;
            }
        }
        for (int i = 105; i < 122; i++) {
            arr[812] = (byte) i;
            if (sha1_32(arr) == 1299202905) {
                break;
            }
        }
        for (int i = -24; i < -2; i++) {
            arr[813] = (byte) i;
            if (sha1_32(arr) == -1084572973) {
                break;
            }
        }
        for (int i = -76; i < -58; i++) {
            arr[814] = (byte) i;
            if (sha1_32(arr) == 1429545659) {
                break;
            }
        }
        for (int i = 61; i < 90; i++) {
            arr[815] = (byte) i;
            if (sha1_32(arr) == -863130310) {
                break;
            }
        }
        for (int i = 87; i < 99; i++) {
            arr[816] = (byte) i;
            if (sha1_32(arr) == -1532746423) {
                break;
            }
        }
        for (int i = 53; i < 72; i++) {
            arr[817] = (byte) i;
            if (sha1_32(arr) == -390543797) {
                break;
            }
        }
        for (int i = -25; i < -12; i++) {
            arr[818] = (byte) i;
            if (sha1_32(arr) == -1502612618) {
                break;
            }
        }
        for (int i = 88; i < 107; i++) {
            arr[819] = (byte) i;
            if (sha1_32(arr) == -399388483) {
                break;
            }
        }
        for (int i = -69; i < -56; i++) {
            arr[820] = (byte) i;
            if (sha1_32(arr) == 2085494047) {
                break;
            }
        }
        for (int i = -102; i < -85; i++) {
            arr[821] = (byte) i;
            if (sha1_32(arr) == 1467764645) {
                break;
            }
        }
        for (int i = -33; i < -26; i++) {
            arr[822] = (byte) i;
            if (sha1_32(arr) == -1586588800) {
                break;
            }
        }
        for (int i = -89; i < -76; i++) {
            arr[823] = (byte) i;
            if (sha1_32(arr) == -1458444609) {
                break;
            }
        }
        for (int i = -23; i < -14; i++) {
            arr[824] = (byte) i;
            if (sha1_32(arr) == 1809962134) {
                break;
            }
        }
        for (int i = 65; i < 77; i++) {
            arr[825] = (byte) i;
            if (sha1_32(arr) == 366421091) {
                break;
            }
        }
        for (int i = -67; i < -45; i++) {
            arr[826] = (byte) i;
            if (sha1_32(arr) == -157039466) {
                break;
            }
        }
        for (int i = -72; i < -66; i++) {
            arr[827] = (byte) i;
            if (sha1_32(arr) == 292778938) {
                break;
            }
        }
        // Index 828 starts at 0 and runs to 18; its first try repeats the buffer that matched
        // index 827 and so can match only if index 827 failed.
        for (int i = 0; i < 19; i++) {
            arr[828] = (byte) i;
            if (sha1_32(arr) == 1901414903) {
                break;
            }
        }
        for (int i = 110; i < 128; i++) {
            arr[829] = (byte) i;
            if (sha1_32(arr) == 920415076) {
                break;
            }
        }
        for (int i = 25; i < 49; i++) {
            arr[830] = (byte) i;
            if (sha1_32(arr) == 1139755746) {
                break;
            }
        }
        for (int i = 66; i < 75; i++) {
            arr[831] = (byte) i;
            if (sha1_32(arr) == -1544043797) {
                break;
            }
        }
        for (int i = 51; i < 56; i++) {
            arr[832] = (byte) i;
            if (sha1_32(arr) == 1026111174) {
                break;
            }
        }
        for (int i = -13; i < 3; i++) {
            arr[833] = (byte) i;
            if (sha1_32(arr) == -723060489) {
                break;
            }
        }
        for (int i = -125; i < -113; i++) {
            arr[834] = (byte) i;
            if (sha1_32(arr) == -1171413976) {
                break;
            }
        }
        for (int i = 68; i < 82; i++) {
            arr[835] = (byte) i;
            if (sha1_32(arr) == 340580876) {
                break;
            }
        }
        for (int i = 34; i < 44; i++) {
            arr[836] = (byte) i;
            if (sha1_32(arr) == 1136921609) {
                break;
            }
        }
        for (int i = -35; i < -26; i++) {
            arr[837] = (byte) i;
            if (sha1_32(arr) == -1521441375) {
                break;
            }
        }
        for (int i = -113; i < -92; i++) {
            arr[838] = (byte) i;
            if (sha1_32(arr) == 746728353) {
                break;
            }
        }
        for (int i = -80; i < -65; i++) {
            arr[839] = (byte) i;
            if (sha1_32(arr) == -466514008) {
                break;
            }
        }
        for (int i = -102; i < -86; i++) {
            arr[840] = (byte) i;
            if (sha1_32(arr) == 1615667367) {
                break;
            }
        }
        for (int i = 84; i < 104; i++) {
            arr[841] = (byte) i;
            if (sha1_32(arr) == 221809083) {
                break;
            }
        }
        for (int i = 19; i < 42; i++) {
            arr[842] = (byte) i;
            if (sha1_32(arr) == -1615295147) {
                break;
            }
        }
        for (int i = -114; i < -90; i++) {
            arr[843] = (byte) i;
            if (sha1_32(arr) == -125535891) {
                break;
            }
        }
        for (int i = -90; i < -68; i++) {
            arr[844] = (byte) i;
            if (sha1_32(arr) == -651173920) {
                break;
            }
        }
        for (int i = 58; i < 67; i++) {
            arr[845] = (byte) i;
            if (sha1_32(arr) == -951633736) {
                break;
            }
        }
        // Index 846 tries thirty values, 63 to 92.
        for (int i = 63; i < 93; i++) {
            arr[846] = (byte) i;
            if (sha1_32(arr) == 1105500339) {
                break;
            }
        }
        for (int i = -43; i < -30; i++) {
            arr[847] = (byte) i;
            if (sha1_32(arr) == -1991421756) {
                break;
            }
        }
        for (int i = 49; i < 70; i++) {
            arr[848] = (byte) i;
            if (sha1_32(arr) == 2095076428) {
                break;
            }
        }
        for (int i = -81; i < -65; i++) {
            arr[849] = (byte) i;
            if (sha1_32(arr) == -1810588238) {
                break;
            }
        }
        for (int i = 107; i < 113; i++) {
            arr[850] = (byte) i;
            if (sha1_32(arr) == -416689649) {
                break;
            }
        }
        for (int i = 112; i < 128; i++) {
            arr[851] = (byte) i;
            if (sha1_32(arr) == -544857024) {
                break;
            }
        }
        for (int i = 121; i < 126; i++) {
            arr[852] = (byte) i;
            if (sha1_32(arr) == 1947574772) {
                break;
            }
        }
        for (int i = -44; i < -27; i++) {
            arr[853] = (byte) i;
            if (sha1_32(arr) == 211953522) {
                break;
            }
        }
        for (int i = 51; i < 57; i++) {
            arr[854] = (byte) i;
            if (sha1_32(arr) == -710795149) {
                break;
            }
        }
        for (int i = 56; i < 75; i++) {
            arr[855] = (byte) i;
            if (sha1_32(arr) == -1245592584) {
                break;
            }
        }
        for (int i = 86; i < 112; i++) {
            arr[856] = (byte) i;
            if (sha1_32(arr) == 1731610746) {
                break;
            }
        }
        for (int i = -47; i < -36; i++) {
            arr[857] = (byte) i;
            if (sha1_32(arr) == 1513143841) {
                break;
            }
        }
        for (int i = -116; i < -110; i++) {
            arr[858] = (byte) i;
            if (sha1_32(arr) == 167619282) {
                break;
            }
        }
        for (int i = 8; i < 24; i++) {
            arr[859] = (byte) i;
            if (sha1_32(arr) == 112499113) {
                break;
            }
        }
        for (int i = -70; i < -46; i++) {
            arr[860] = (byte) i;
            if (sha1_32(arr) == 410995013) {
                break;
            }
        }
        for (int i = -108; i < -103; i++) {
            arr[861] = (byte) i;
            if (sha1_32(arr) == 81584645) {
                break;
            }
        }
        // Index 862 has two candidates, -73 and -72.
        for (int i = -73; i < -71; i++) {
            arr[862] = (byte) i;
            if (sha1_32(arr) == 319565056) {
                break;
            }
        }
        // Index 863 also has two, -112 and -111, so these two indices together cost at most four
        // digests.
        for (int i = -112; i < -110; i++) {
            arr[863] = (byte) i;
            if (sha1_32(arr) == -1692973066) {
                break;
            }
        }
        for (int i = 40; i < 65; i++) {
            arr[864] = (byte) i;
            if (sha1_32(arr) == -946912261) {
                break;
            }
        }
        for (int i = 87; i < 114; i++) {
            arr[865] = (byte) i;
            if (sha1_32(arr) == 1688989337) {
                break;
            }
        }
        for (int i = -111; i < -106; i++) {
            arr[866] = (byte) i;
            if (sha1_32(arr) == 707104431) {
                break;
            }
        }
        for (int i = -75; i < -57; i++) {
            arr[867] = (byte) i;
            if (sha1_32(arr) == -1525841331) {
                break;
            }
        }
        for (int i = -118; i < -101; i++) {
            arr[868] = (byte) i;
            if (sha1_32(arr) == -100991724) {
                break;
            }
        }
        for (int i = -58; i < -51; i++) {
            arr[869] = (byte) i;
            if (sha1_32(arr) == -1685222557) {
                break;
            }
        }
        for (int i = 105; i < 127; i++) {
            arr[870] = (byte) i;
            if (sha1_32(arr) == -1407163954) {
                break;
            }
        }
        for (int i = 1; i < 17; i++) {
            arr[871] = (byte) i;
            if (sha1_32(arr) == -1793781702) {
                break;
            }
        }
        for (int i = -66; i < -46; i++) {
            arr[872] = (byte) i;
            if (sha1_32(arr) == 869656753) {
                break;
            }
        }
        for (int i = -37; i < -18; i++) {
            arr[873] = (byte) i;
            if (sha1_32(arr) == -761698991) {
                break;
            }
        }
        for (int i = -122; i < -116; i++) {
            arr[874] = (byte) i;
            if (sha1_32(arr) == -177362331) {
                break;
            }
        }
        for (int i = 108; i < 114; i++) {
            arr[875] = (byte) i;
            if (sha1_32(arr) == -247374329) {
                break;
            }
        }
        for (int i = -84; i < -67; i++) {
            arr[876] = (byte) i;
            if (sha1_32(arr) == -745643939) {
                break;
            }
        }
        for (int i = -53; i < -41; i++) {
            arr[877] = (byte) i;
            if (sha1_32(arr) == -488389262) {
                break;
            }
        }
        for (int i = 110; i < 125; i++) {
            arr[878] = (byte) i;
            if (sha1_32(arr) == 1693180509) {
                break;
            }
        }
        for (int i = 41; i < 60; i++) {
            arr[879] = (byte) i;
            if (sha1_32(arr) == 1401108046) {
                break;
            }
        }
        for (int i = -31; i < -27; i++) {
            arr[880] = (byte) i;
            if (sha1_32(arr) == -2071503493) {
                break;
            }
        }
        for (int i = -72; i < -53; i++) {
            arr[881] = (byte) i;
            if (sha1_32(arr) == 1695762621) {
                break;
            }
        }
        for (int i = 2; i < 19; i++) {
            arr[882] = (byte) i;
            if (sha1_32(arr) == -568844893) {
                break;
            }
        }
        for (int i = 54; i < 65; i++) {
            arr[883] = (byte) i;
            if (sha1_32(arr) == 609469196) {
                break;
            }
        }
        for (int i = 27; i < 42; i++) {
            arr[884] = (byte) i;
            if (sha1_32(arr) == -2089695411) {
                break;
            }
        }
        for (int i = 66; i < 85; i++) {
            arr[885] = (byte) i;
            if (sha1_32(arr) == -1624878075) {
                break;
            }
        }
        for (int i = -101; i < -94; i++) {
            arr[886] = (byte) i;
            if (sha1_32(arr) == 1099055659) {
                break;
            }
        }
        for (int i = -39; i < -25; i++) {
            arr[887] = (byte) i;
            if (sha1_32(arr) == -1535175730) {
                break;
            }
        }
        // Index 888 starts at 0 and tries twenty-three values up to 22; its first try rehashes the
        // buffer that matched index 887, whose constant differs.
        for (int i = 0; i < 23; i++) {
            arr[888] = (byte) i;
            if (sha1_32(arr) == 771424471) {
                break;
            }
        }
        for (int i = 91; i < 112; i++) {
            arr[889] = (byte) i;
            if (sha1_32(arr) == 1711983037) {
                break;
            }
        }
        for (int i = 102; i < 111; i++) {
            arr[890] = (byte) i;
            if (sha1_32(arr) == -953683786) {
                break;
            }
        }
        for (int i = -8; i < 6; i++) {
            arr[891] = (byte) i;
            if (sha1_32(arr) == -1979946199) {
                break;
            }
        }
        for (int i = 55; i < 82; i++) {
            arr[892] = (byte) i;
            if (sha1_32(arr) == -1810074972) {
                break;
            }
        }
        for (int i = -5; i < 11; i++) {
            arr[893] = (byte) i;
            if (sha1_32(arr) == -1028129032) {
                break;
            }
        }
        // Index 894 has two candidates, 102 and 103.
        for (int i = 102; i < 104; i++) {
            arr[894] = (byte) i;
            if (sha1_32(arr) == 590597186) {
                break;
            }
        }
        for (int i = -19; i < -2; i++) {
            arr[895] = (byte) i;
            if (sha1_32(arr) == -1027774897) {
                break;
            }
        }
        for (int i = 57; i < 75; i++) {
            arr[896] = (byte) i;
            if (sha1_32(arr) == 913570453) {
                break;
            }
        }
        for (int i = -62; i < -42; i++) {
            arr[897] = (byte) i;
            if (sha1_32(arr) == -414689620) {
                break;
            }
        }
        for (int i = 50; i < 68; i++) {
            arr[898] = (byte) i;
            if (sha1_32(arr) == -328310886) {
                break;
            }
        }
        for (int i = 28; i < 43; i++) {
            arr[899] = (byte) i;
            if (sha1_32(arr) == 42871494) {
                break;
            }
        }
        for (int i = -112; i < -97; i++) {
            arr[900] = (byte) i;
            if (sha1_32(arr) == -1595536333) {
                break;
            }
        }
        for (int i = 82; i < 103; i++) {
            arr[901] = (byte) i;
            if (sha1_32(arr) == 974225629) {
                break;
            }
        }
        for (int i = -60; i < -39; i++) {
            arr[902] = (byte) i;
            if (sha1_32(arr) == 1343962166) {
                break;
            }
        }
        for (int i = -42; i < -25; i++) {
            arr[903] = (byte) i;
            if (sha1_32(arr) == 40219160) {
                break;
            }
        }
        for (int i = -95; i < -71; i++) {
            arr[904] = (byte) i;
            if (sha1_32(arr) == -1671054007) {
                break;
            }
        }
        for (int i = 100; i < 105; i++) {
            arr[905] = (byte) i;
            if (sha1_32(arr) == 591175646) {
                break;
            }
        }
        for (int i = -53; i < -44; i++) {
            arr[906] = (byte) i;
            if (sha1_32(arr) == -1246711285) {
                break;
            }
        }
        for (int i = 55; i < 59; i++) {
            arr[907] = (byte) i;
            if (sha1_32(arr) == 72821757) {
                break;
            }
        }
        for (int i = 87; i < 113; i++) {
            arr[908] = (byte) i;
            if (sha1_32(arr) == 2039431244) {
                break;
            }
        }
        for (int i = -5; i < 12; i++) {
            arr[909] = (byte) i;
            if (sha1_32(arr) == -340091634) {
                break;
            }
        }
        for (int i = -27; i < -8; i++) {
            arr[910] = (byte) i;
            if (sha1_32(arr) == -1897789485) {
                break;
            }
        }
        for (int i = -68; i < -59; i++) {
            arr[911] = (byte) i;
            if (sha1_32(arr) == 1267360191) {
                break;
            }
        }
        for (int i = -43; i < -23; i++) {
            arr[912] = (byte) i;
            if (sha1_32(arr) == 1257838104) {
                break;
            }
        }
        for (int i = -76; i < -59; i++) {
            arr[913] = (byte) i;
            if (sha1_32(arr) == 2070990828) {
                break;
            }
        }
        for (int i = -26; i < -19; i++) {
            arr[914] = (byte) i;
            if (sha1_32(arr) == -1000840592) {
                break;
            }
        }
        for (int i = 48; i < 64; i++) {
            arr[915] = (byte) i;
            if (sha1_32(arr) == 700787810) {
                break;
            }
        }
        for (int i = -11; i < 4; i++) {
            arr[916] = (byte) i;
            if (sha1_32(arr) == -1104418660) {
                break;
            }
        }
        for (int i = 111; i < 115; i++) {
            arr[917] = (byte) i;
            if (sha1_32(arr) == -1500553802) {
                break;
            }
        }
        for (int i = -81; i < -75; i++) {
            arr[918] = (byte) i;
            if (sha1_32(arr) == 35071473) {
                break;
            }
        }
        for (int i = 12; i < 26; i++) {
            arr[919] = (byte) i;
            if (sha1_32(arr) == 851613884) {
                break;
            }
        }
        for (int i = -102; i < -86; i++) {
            arr[920] = (byte) i;
            if (sha1_32(arr) == -1490793416) {
                break;
            }
        }
        // Index 921 tries twenty-one values, -36 to -16.
        for (int i = -36; i < -15; i++) {
            arr[921] = (byte) i;
            if (sha1_32(arr) == 786391035) {
                break;
            }
        }
        for (int i = 26; i < 50; i++) {
            arr[922] = (byte) i;
            if (sha1_32(arr) == -612770196) {
                break;
            }
        }
        for (int i = 1; i < 14; i++) {
            arr[923] = (byte) i;
            if (sha1_32(arr) == -1640422915) {
                break;
            }
        }
        for (int i = -97; i < -92; i++) {
            arr[924] = (byte) i;
            if (sha1_32(arr) == -1840578233) {
                break;
            }
        }
        for (int i = 67; i < 72; i++) {
            arr[925] = (byte) i;
            if (sha1_32(arr) == 471902789) {
                break;
            }
        }
        for (int i = -75; i < -71; i++) {
            arr[926] = (byte) i;
            if (sha1_32(arr) == 1123833858) {
                break;
            }
        }
        for (int i = 33; i < 56; i++) {
            arr[927] = (byte) i;
            if (sha1_32(arr) == 276496960) {
                break;
            }
        }
        for (int i = -71; i < -60; i++) {
            arr[928] = (byte) i;
            if (sha1_32(arr) == -807120400) {
                break;
            }
        }
        for (int i = 120; i < 128; i++) {
            arr[929] = (byte) i;
            if (sha1_32(arr) == 1492536460) {
                break;
            }
        }
        for (int i = -12; i < 7; i++) {
            arr[930] = (byte) i;
            if (sha1_32(arr) == -1319675829) {
                break;
            }
        }
        for (int i = -46; i < -27; i++) {
            arr[931] = (byte) i;
            if (sha1_32(arr) == 602646869) {
                break;
            }
        }
        for (int i = -37; i < -31; i++) {
            arr[932] = (byte) i;
            if (sha1_32(arr) == -889117444) {
                break;
            }
        }
        for (int i = -64; i < -47; i++) {
            arr[933] = (byte) i;
            if (sha1_32(arr) == -1779956477) {
                break;
            }
        }
        for (int i = -97; i < -75; i++) {
            arr[934] = (byte) i;
            if (sha1_32(arr) == 1881070233) {
                break;
            }
        }
        for (int i = -85; i < -79; i++) {
            arr[935] = (byte) i;
            if (sha1_32(arr) == -506557037) {
                break;
            }
        }
        for (int i = 108; i < 121; i++) {
            arr[936] = (byte) i;
            if (sha1_32(arr) == 1188332140) {
                break;
            }
        }
        for (int i = -95; i < -89; i++) {
            arr[937] = (byte) i;
            if (sha1_32(arr) == 1570114422) {
                break;
            }
        }
        for (int i = 108; i < 122; i++) {
            arr[938] = (byte) i;
            if (sha1_32(arr) == 269805044) {
                break;
            }
        }
        for (int i = -62; i < -50; i++) {
            arr[939] = (byte) i;
            if (sha1_32(arr) == -623482837) {
                break;
            }
        }
        for (int i = 29; i < 56; i++) {
            arr[940] = (byte) i;
            if (sha1_32(arr) == 792063186) {
                break;
            }
        }
        for (int i = -68; i < -42; i++) {
            arr[941] = (byte) i;
            if (sha1_32(arr) == -2061080108) {
                break;
            }
        }
        for (int i = -121; i < -105; i++) {
            arr[942] = (byte) i;
            if (sha1_32(arr) == 267064430) {
                break;
            }
        }
        for (int i = 68; i < 82; i++) {
            arr[943] = (byte) i;
            if (sha1_32(arr) == -1483577509) {
                break;
            }
        }
        for (int i = 56; i < 75; i++) {
            arr[944] = (byte) i;
            if (sha1_32(arr) == -1633490732) {
                break;
            }
        }
        for (int i = 95; i < 112; i++) {
            arr[945] = (byte) i;
            if (sha1_32(arr) == -432679176) {
                break;
            }
        }
        for (int i = -109; i < -90; i++) {
            arr[946] = (byte) i;
            if (sha1_32(arr) == 1612574252) {
                break;
            }
        }
        for (int i = 56; i < 65; i++) {
            arr[947] = (byte) i;
            if (sha1_32(arr) == 1734326207) {
                break;
            }
        }
        for (int i = -37; i < -23; i++) {
            arr[948] = (byte) i;
            if (sha1_32(arr) == -1866541322) {
                break;
            }
        }
        for (int i = 30; i < 57; i++) {
            arr[949] = (byte) i;
            if (sha1_32(arr) == -445936946) {
                break;
            }
        }
        // Index 950 covers -24 to 0, twenty-five values, and ends on 0; a failed search therefore
        // leaves the byte at 0, its starting value.
        for (int i = -24; i < 1; i++) {
            arr[950] = (byte) i;
            if (sha1_32(arr) == -737074665) {
                break;
            }
        }
        for (int i = 49; i < 63; i++) {
            arr[951] = (byte) i;
            if (sha1_32(arr) == 1463399351) {
                break;
            }
        }
        for (int i = 49; i < 66; i++) {
            arr[952] = (byte) i;
            if (sha1_32(arr) == -1174956245) {
                break;
            }
        }
        for (int i = -62; i < -40; i++) {
            arr[953] = (byte) i;
            if (sha1_32(arr) == 593703202) {
                break;
            }
        }
        for (int i = -35; i < -11; i++) {
            arr[954] = (byte) i;
            if (sha1_32(arr) == 463240893) {
                break;
            }
        }
        for (int i = -59; i < -38; i++) {
            arr[955] = (byte) i;
            if (sha1_32(arr) == 737849260) {
                break;
            }
        }
        for (int i = 97; i < 107; i++) {
            arr[956] = (byte) i;
            if (sha1_32(arr) == 889898463) {
                break;
            }
        }
        for (int i = -45; i < -23; i++) {
            arr[957] = (byte) i;
            if (sha1_32(arr) == 1707590280) {
                break;
            }
        }
        for (int i = -27; i < -2; i++) {
            arr[958] = (byte) i;
            if (sha1_32(arr) == -106299636) {
                break;
            }
        }
        for (int i = -43; i < -18; i++) {
            arr[959] = (byte) i;
            if (sha1_32(arr) == 1300443737) {
                break;
            }
        }
        for (int i = -79; i < -59; i++) {
            arr[960] = (byte) i;
            if (sha1_32(arr) == -866081572) {
                break;
            }
        }
        for (int i = 49; i < 62; i++) {
            arr[961] = (byte) i;
            if (sha1_32(arr) == 365960819) {
                break;
            }
        }
        for (int i = -9; i < 19; i++) {
            arr[962] = (byte) i;
            if (sha1_32(arr) == 862807597) {
                break;
            }
        }
        for (int i = -109; i < -92; i++) {
            arr[963] = (byte) i;
            if (sha1_32(arr) == -1757997607) {
                break;
            }
        }
        for (int i = 68; i < 87; i++) {
            arr[964] = (byte) i;
            if (sha1_32(arr) == 152283832) {
                break;
            }
        }
        for (int i = 24; i < 33; i++) {
            arr[965] = (byte) i;
            if (sha1_32(arr) == -1299624474) {
                break;
            }
        }
        for (int i = 73; i < 91; i++) {
            arr[966] = (byte) i;
            if (sha1_32(arr) == -1669420290) {
                break;
            }
        }
        for (int i = -1; i < 15; i++) {
            arr[967] = (byte) i;
            if (sha1_32(arr) == 571398673) {
                break;
            }
        }
        for (int i = 36; i < 46; i++) {
            arr[968] = (byte) i;
            if (sha1_32(arr) == -1808938384) {
                break;
            }
        }
        for (int i = 55; i < 69; i++) {
            arr[969] = (byte) i;
            if (sha1_32(arr) == -1730873909) {
                break;
            }
        }
        for (int i = -17; i < 7; i++) {
            arr[970] = (byte) i;
            if (sha1_32(arr) == 1422651580) {
                break;
            }
        }
        // Index 971 tries eleven values, 117 to 127, the top of the byte range.
        for (int i = 117; i < 128; i++) {
            arr[971] = (byte) i;
            if (sha1_32(arr) == 1832244084) {
                break;
            }
        }
        for (int i = 7; i < 17; i++) {
            arr[972] = (byte) i;
            if (sha1_32(arr) == 594057850) {
                break;
            }
        }
        for (int i = -72; i < -48; i++) {
            arr[973] = (byte) i;
            if (sha1_32(arr) == -1267961097) {
                break;
            }
        }
        for (int i = 38; i < 58; i++) {
            arr[974] = (byte) i;
            if (sha1_32(arr) == 890951812) {
                break;
            }
        }
        for (int i = 6; i < 27; i++) {
            arr[975] = (byte) i;
            if (sha1_32(arr) == -2055844038) {
                break;
            }
        }
        for (int i = -78; i < -57; i++) {
            arr[976] = (byte) i;
            if (sha1_32(arr) == -1766035250) {
                break;
            }
        }
        for (int i = -83; i < -77; i++) {
            arr[977] = (byte) i;
            if (sha1_32(arr) == 1781112613) {
                break;
            }
        }
        for (int i = -64; i < -56; i++) {
            arr[978] = (byte) i;
            if (sha1_32(arr) == -138773696) {
                break;
            }
        }
        for (int i = -23; i < -7; i++) {
            arr[979] = (byte) i;
            if (sha1_32(arr) == -1275796840) {
                break;
            }
        }
        for (int i = 31; i < 56; i++) {
            arr[980] = (byte) i;
            if (sha1_32(arr) == 210794295) {
                break;
            }
        }
        for (int i = -61; i < -46; i++) {
            arr[981] = (byte) i;
            if (sha1_32(arr) == -1201863239) {
                break;
            }
        }
        // Index 982 starts at 0 and covers thirteen values to 12.
        for (int i = 0; i < 13; i++) {
            arr[982] = (byte) i;
            if (sha1_32(arr) == -742452561) {
                break;
            }
        }
        for (int i = -28; i < -18; i++) {
            arr[983] = (byte) i;
            if (sha1_32(arr) == -1479916225) {
                break;
            }
        }
        for (int i = -14; i < -1; i++) {
            arr[984] = (byte) i;
            if (sha1_32(arr) == -549922121) {
                break;
            }
        }
        for (int i = -11; i < -2; i++) {
            arr[985] = (byte) i;
            if (sha1_32(arr) == -1041800890) {
                break;
            }
        }
        for (int i = 111; i < 121; i++) {
            arr[986] = (byte) i;
            if (sha1_32(arr) == 2122807100) {
                break;
            }
        }
        for (int i = 23; i < 36; i++) {
            arr[987] = (byte) i;
            if (sha1_32(arr) == -119347621) {
                break;
            }
        }
        for (int i = 44; i < 65; i++) {
            arr[988] = (byte) i;
            if (sha1_32(arr) == -1998959353) {
                break;
            }
        }
        for (int i = -31; i < -4; i++) {
            arr[989] = (byte) i;
            if (sha1_32(arr) == 725262230) {
                break;
            }
        }
        for (int i = 94; i < 105; i++) {
            arr[990] = (byte) i;
            if (sha1_32(arr) == 1545427699) {
                break;
            }
        }
        for (int i = 36; i < 46; i++) {
            arr[991] = (byte) i;
            if (sha1_32(arr) == 1813296638) {
                break;
            }
        }
        for (int i = 96; i < 108; i++) {
            arr[992] = (byte) i;
            if (sha1_32(arr) == -2043828858) {
                break;
            }
        }
        for (int i = -92; i < -79; i++) {
            arr[993] = (byte) i;
            if (sha1_32(arr) == 1983908929) {
                break;
            }
        }
        for (int i = 84; i < 105; i++) {
            arr[994] = (byte) i;
            if (sha1_32(arr) == -1429218663) {
                break;
            }
        }
        for (int i = -94; i < -72; i++) {
            arr[995] = (byte) i;
            if (sha1_32(arr) == 653339369) {
                break;
            }
        }
        for (int i = 116; i < 126; i++) {
            arr[996] = (byte) i;
            if (sha1_32(arr) == -1518557916) {
                break;
            }
        }
        for (int i = -53; i < -30; i++) {
            arr[997] = (byte) i;
            if (sha1_32(arr) == -2055121693) {
                break;
            }
        }
        for (int i = 100; i < 111; i++) {
            arr[998] = (byte) i;
            if (sha1_32(arr) == -938668978) {
                break;
            }
        }
        for (int i = -31; i < -11; i++) {
            arr[999] = (byte) i;
            if (sha1_32(arr) == 899736660) {
                break;
            }
        }
        for (int i = -21; i < -7; i++) {
            arr[1000] = (byte) i;
            if (sha1_32(arr) == -1014553781) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            arr[1001] = (byte) i;
            if (sha1_32(arr) == -1877534402) {
                break;
            }
        }
        for (int i = -109; i < -91; i++) {
            arr[1002] = (byte) i;
            if (sha1_32(arr) == 522174286) {
                break;
            }
        }
        for (int i = -75; i < -61; i++) {
            arr[1003] = (byte) i;
            if (sha1_32(arr) == 1329747531) {
                break;
            }
        }
        for (int i = -1; i < 11; i++) {
            arr[1004] = (byte) i;
            if (sha1_32(arr) == 1237472058) {
                break;
            }
        }
        for (int i = 5; i < 18; i++) {
            arr[1005] = (byte) i;
            if (sha1_32(arr) == -1417304676) {
                break;
            }
        }
        for (int i = -128; i < -122; i++) {
            arr[1006] = (byte) i;
            if (sha1_32(arr) == 1368988106) {
                break;
            }
        }
        for (int i = 101; i < 108; i++) {
            arr[1007] = (byte) i;
            if (sha1_32(arr) == -523120650) {
                break;
            }
        }
        for (int i = 44; i < 58; i++) {
            arr[1008] = (byte) i;
            if (sha1_32(arr) == 2004698997) {
                break;
            }
        }
        for (int i = -56; i < -44; i++) {
            arr[1009] = (byte) i;
            if (sha1_32(arr) == -174110764) {
                break;
            }
        }
        for (int i = 74; i < 97; i++) {
            arr[1010] = (byte) i;
            if (sha1_32(arr) == 1320807560) {
                break;
            }
        }
        for (int i = -126; i < -106; i++) {
            arr[1011] = (byte) i;
            if (sha1_32(arr) == -1524456062) {
                break;
            }
        }
        for (int i = -4; i < 17; i++) {
            arr[1012] = (byte) i;
            if (sha1_32(arr) == -932398399) {
                break;
            }
        }
        for (int i = 60; i < 78; i++) {
            arr[1013] = (byte) i;
            if (sha1_32(arr) == -1503623541) {
                break;
            }
        }
        for (int i = -68; i < -48; i++) {
            arr[1014] = (byte) i;
            if (sha1_32(arr) == -942761411) {
                break;
            }
        }
        for (int i = -30; i < -21; i++) {
            arr[1015] = (byte) i;
            if (sha1_32(arr) == -2092125450) {
                break;
            }
        }
        for (int i = -53; i < -31; i++) {
            arr[1016] = (byte) i;
            if (sha1_32(arr) == 1035322284) {
                break;
            }
        }
        for (int i = 9; i < 23; i++) {
            arr[1017] = (byte) i;
            if (sha1_32(arr) == -1618777541) {
                break;
            }
        }
        for (int i = -85; i < -72; i++) {
            arr[1018] = (byte) i;
            if (sha1_32(arr) == -239419857) {
                break;
            }
        }
        for (int i = -13; i < 1; i++) {
            arr[1019] = (byte) i;
            if (sha1_32(arr) == -1045332742) {
                break;
            }
        }
        for (int i = 22; i < 45; i++) {
            arr[1020] = (byte) i;
            if (sha1_32(arr) == 1269199880) {
                break;
            }
        }
        // Index 1021 tries thirty-one values, 3 through 33, sharing the widest range size with
        // index 268.
        for (int i = 3; i < 34; i++) {
            arr[1021] = (byte) i;
            if (sha1_32(arr) == 1613661889) {
                break;
            }
        }
        for (int i = -66; i < -43; i++) {
            arr[1022] = (byte) i;
            if (sha1_32(arr) == -981460509) {
                break;
            }
        }
        for (int i = -47; i < -41; i++) {
            arr[1023] = (byte) i;
            if (sha1_32(arr) == -1259644629) {
                break;
            }
        }
        for (int i = -110; i < -97; i++) {
            arr[1024] = (byte) i;
            if (sha1_32(arr) == 885472570) {
                break;
            }
        }
        for (int i = 43; i < 56; i++) {
            arr[1025] = (byte) i;
            if (sha1_32(arr) == -1188976553) {
                break;
            }
        }
        for (int i = 58; i < 74; i++) {
            arr[1026] = (byte) i;
            if (sha1_32(arr) == 492281254) {
                break;
            }
        }
        for (int i = -128; i < -115; i++) {
            arr[1027] = (byte) i;
            if (sha1_32(arr) == 2057805658) {
                break;
            }
        }
        for (int i = 40; i < 47; i++) {
            arr[1028] = (byte) i;
            if (sha1_32(arr) == -603738823) {
                break;
            }
        }
        for (int i = 25; i < 51; i++) {
            arr[1029] = (byte) i;
            if (sha1_32(arr) == 285710158) {
                break;
            }
        }
        for (int i = -48; i < -44; i++) {
            arr[1030] = (byte) i;
            if (sha1_32(arr) == 793065468) {
                break;
            }
        }
        for (int i = -42; i < -16; i++) {
            arr[1031] = (byte) i;
            if (sha1_32(arr) == -1105929681) {
                break;
            }
        }
        // Index 1032 has two candidates, 100 and 101; its constant falls between 7 and 8 times
        // 16777216, so the match needs a digest beginning with 7.
        for (int i = 100; i < 102; i++) {
            arr[1032] = (byte) i;
            if (sha1_32(arr) == 123028700) {
                break;
            }
        }
        for (int i = -5; i < 14; i++) {
            arr[1033] = (byte) i;
            if (sha1_32(arr) == -1322535715) {
                break;
            }
        }
        // Index 1034 tries three values, -27 to -25.
        for (int i = -27; i < -24; i++) {
            arr[1034] = (byte) i;
            if (sha1_32(arr) == -1201906426) {
                break;
            }
        }
        // Index 1035 covers twenty-three values, 16 to 38; its constant 28264429 is 16777216 plus
        // 11487213, so the matching digest begins with the byte 1.
        for (int i = 16; i < 39; i++) {
            arr[1035] = (byte) i;
            if (sha1_32(arr) == 28264429) {
                break;
            }
        }
        for (int i = 42; i < 59; i++) {
            arr[1036] = (byte) i;
            if (sha1_32(arr) == 60238025) {
                break;
            }
        }
        for (int i = -83; i < -65; i++) {
            arr[1037] = (byte) i;
            if (sha1_32(arr) == 251761285) {
                break;
            }
        }
        // Index 1038 has two candidates, 37 and 38.
        for (int i = 37; i < 39; i++) {
            arr[1038] = (byte) i;
            if (sha1_32(arr) == 1966707594) {
                break;
            }
        }
        for (int i = -76; i < -62; i++) {
            arr[1039] = (byte) i;
            if (sha1_32(arr) == -753328307) {
                break;
            }
        }
        for (int i = -25; i < -7; i++) {
            arr[1040] = (byte) i;
            if (sha1_32(arr) == 288228570) {
                break;
            }
        }
        // Index 1041 tries three values, -73 to -71.
        for (int i = -73; i < -70; i++) {
            arr[1041] = (byte) i;
            if (sha1_32(arr) == -1655791363) {
                break;
            }
        }
        for (int i = 92; i < 115; i++) {
            arr[1042] = (byte) i;
            if (sha1_32(arr) == 831025191) {
                break;
            }
        }
        for (int i = -116; i < -92; i++) {
            arr[1043] = (byte) i;
            if (sha1_32(arr) == 1880522709) {
                break;
            }
        }
        for (int i = 54; i < 74; i++) {
            arr[1044] = (byte) i;
            if (sha1_32(arr) == -1419224399) {
                break;
            }
        }
        for (int i = -54; i < -46; i++) {
            arr[1045] = (byte) i;
            if (sha1_32(arr) == 585856079) {
                break;
            }
        }
        for (int i = 87; i < 104; i++) {
            arr[1046] = (byte) i;
            if (sha1_32(arr) == 1756948513) {
                break;
            }
        }
        for (int i = 77; i < 104; i++) {
            arr[1047] = (byte) i;
            if (sha1_32(arr) == 126448978) {
                break;
            }
        }
        for (int i = 119; i < 126; i++) {
            arr[1048] = (byte) i;
            if (sha1_32(arr) == -2112987313) {
                break;
            }
        }
        for (int i = -19; i < -4; i++) {
            arr[1049] = (byte) i;
            if (sha1_32(arr) == 1253606495) {
                break;
            }
        }
        for (int i = -35; i < -14; i++) {
            arr[1050] = (byte) i;
            if (sha1_32(arr) == -825107683) {
                break;
            }
        }
        for (int i = -41; i < -21; i++) {
            arr[1051] = (byte) i;
            if (sha1_32(arr) == -1061603095) {
                break;
            }
        }
        for (int i = 34; i < 48; i++) {
            arr[1052] = (byte) i;
            if (sha1_32(arr) == 1542340280) {
                break;
            }
        }
        for (int i = -1; i < 6; i++) {
            arr[1053] = (byte) i;
            if (sha1_32(arr) == 1888838077) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            arr[1054] = (byte) i;
            if (sha1_32(arr) == 863196221) {
                break;
            }
        }
        for (int i = 97; i < 117; i++) {
            arr[1055] = (byte) i;
            if (sha1_32(arr) == -1284130806) {
                break;
            }
        }
        for (int i = 113; i < 120; i++) {
            arr[1056] = (byte) i;
            if (sha1_32(arr) == 1913905776) {
                break;
            }
        }
        for (int i = 70; i < 84; i++) {
            arr[1057] = (byte) i;
            if (sha1_32(arr) == 1217601123) {
                break;
            }
        }
        for (int i = 16; i < 35; i++) {
            arr[1058] = (byte) i;
            if (sha1_32(arr) == 1466015479) {
                break;
            }
        }
        for (int i = -26; i < -17; i++) {
            arr[1059] = (byte) i;
            if (sha1_32(arr) == 1601075601) {
                break;
            }
        }
        for (int i = 12; i < 28; i++) {
            arr[1060] = (byte) i;
            if (sha1_32(arr) == 1075407933) {
                break;
            }
        }
        for (int i = 6; i < 35; i++) {
            arr[1061] = (byte) i;
            if (sha1_32(arr) == -1227552137) {
                break;
            }
        }
        for (int i = 92; i < 114; i++) {
            arr[1062] = (byte) i;
            if (sha1_32(arr) == -1148242535) {
                break;
            }
        }
        for (int i = -100; i < -73; i++) {
            arr[1063] = (byte) i;
            if (sha1_32(arr) == -649938434) {
                break;
            }
        }
        for (int i = 97; i < 109; i++) {
            arr[1064] = (byte) i;
            if (sha1_32(arr) == 898032416) {
                break;
            }
        }
        for (int i = 52; i < 72; i++) {
            arr[1065] = (byte) i;
            if (sha1_32(arr) == 1793153737) {
                break;
            }
        }
        for (int i = 24; i < 42; i++) {
            arr[1066] = (byte) i;
            if (sha1_32(arr) == 346757441) {
                break;
            }
        }
        for (int i = 59; i < 75; i++) {
            arr[1067] = (byte) i;
            if (sha1_32(arr) == -1572437619) {
                break;
            }
        }
        for (int i = -55; i < -46; i++) {
            arr[1068] = (byte) i;
            if (sha1_32(arr) == 1647556468) {
                break;
            }
        }
        for (int i = 92; i < 104; i++) {
            arr[1069] = (byte) i;
            if (sha1_32(arr) == -1695011678) {
                break;
            }
        }
        for (int i = 101; i < 120; i++) {
            arr[1070] = (byte) i;
            if (sha1_32(arr) == 380158626) {
                break;
            }
        }
        for (int i = 80; i < 97; i++) {
            arr[1071] = (byte) i;
            if (sha1_32(arr) == 917113161) {
                break;
            }
        }
        for (int i = -38; i < -15; i++) {
            arr[1072] = (byte) i;
            if (sha1_32(arr) == -625219610) {
                break;
            }
        }
        for (int i = 4; i < 23; i++) {
            arr[1073] = (byte) i;
            if (sha1_32(arr) == -1320341651) {
                break;
            }
        }
        for (int i = -3; i < 13; i++) {
            arr[1074] = (byte) i;
            if (sha1_32(arr) == 802342599) {
                break;
            }
        }
        for (int i = 87; i < 110; i++) {
            arr[1075] = (byte) i;
            if (sha1_32(arr) == -827671733) {
                break;
            }
        }
        for (int i = -87; i < -72; i++) {
            arr[1076] = (byte) i;
            if (sha1_32(arr) == -1623974803) {
                break;
            }
        }
        for (int i = -85; i < -73; i++) {
            arr[1077] = (byte) i;
            if (sha1_32(arr) == 2012954859) {
                break;
            }
        }
        for (int i = 64; i < 75; i++) {
            arr[1078] = (byte) i;
            if (sha1_32(arr) == 1008777550) {
                break;
            }
        }
        for (int i = 79; i < 102; i++) {
            arr[1079] = (byte) i;
            if (sha1_32(arr) == 1079571131) {
                break;
            }
        }
        for (int i = -75; i < -58; i++) {
            arr[1080] = (byte) i;
            if (sha1_32(arr) == -323917418) {
                break;
            }
        }
        for (int i = -13; i < 4; i++) {
            arr[1081] = (byte) i;
            if (sha1_32(arr) == -250914788) {
                break;
            }
        }
        for (int i = -13; i < 5; i++) {
            arr[1082] = (byte) i;
            if (sha1_32(arr) == -2017990863) {
                break;
            }
        }
        for (int i = -18; i < -7; i++) {
            arr[1083] = (byte) i;
            if (sha1_32(arr) == 1184659898) {
                break;
            }
        }
        for (int i = -7; i < 9; i++) {
            arr[1084] = (byte) i;
            if (sha1_32(arr) == 59612842) {
                break;
            }
        }
        for (int i = 31; i < 52; i++) {
            arr[1085] = (byte) i;
            if (sha1_32(arr) == 1831882244) {
                break;
            }
        }
        for (int i = 50; i < 73; i++) {
            arr[1086] = (byte) i;
            if (sha1_32(arr) == 502908553) {
                break;
            }
        }
        for (int i = 118; i < 128; i++) {
            arr[1087] = (byte) i;
            if (sha1_32(arr) == 1213242259) {
                break;
            }
        }
        for (int i = -54; i < -25; i++) {
            arr[1088] = (byte) i;
            if (sha1_32(arr) == 240291193) {
                break;
            }
        }
        for (int i = 113; i < 122; i++) {
            arr[1089] = (byte) i;
            if (sha1_32(arr) == -1909120776) {
                break;
            }
        }
        for (int i = 88; i < 103; i++) {
            arr[1090] = (byte) i;
            if (sha1_32(arr) == 332684663) {
                break;
            }
        }
        for (int i = -36; i < -9; i++) {
            arr[1091] = (byte) i;
            if (sha1_32(arr) == 463034714) {
                break;
            }
        }
        for (int i = -58; i < -53; i++) {
            arr[1092] = (byte) i;
            if (sha1_32(arr) == -1944012299) {
                break;
            }
        }
        // Index 1093 covers three values, 83 to 85.
        for (int i = 83; i < 86; i++) {
            arr[1093] = (byte) i;
            if (sha1_32(arr) == -677735456) {
                break;
            }
        }
        for (int i = 83; i < 95; i++) {
            arr[1094] = (byte) i;
            if (sha1_32(arr) == -329337953) {
                break;
            }
        }
        for (int i = 79; i < 107; i++) {
            arr[1095] = (byte) i;
            if (sha1_32(arr) == -72891353) {
                break;
            }
        }
        for (int i = 96; i < 112; i++) {
            arr[1096] = (byte) i;
            if (sha1_32(arr) == -1705555768) {
                break;
            }
        }
        for (int i = -98; i < -82; i++) {
            arr[1097] = (byte) i;
            if (sha1_32(arr) == 1135943204) {
                break;
            }
        }
        for (int i = 63; i < 82; i++) {
            arr[1098] = (byte) i;
            if (sha1_32(arr) == 261364724) {
                break;
            }
        }
        for (int i = -31; i < -17; i++) {
            arr[1099] = (byte) i;
            if (sha1_32(arr) == 93055895) {
                break;
            }
        }
        for (int i = -73; i < -46; i++) {
            arr[1100] = (byte) i;
            if (sha1_32(arr) == 2127997685) {
                break;
            }
        }
        for (int i = -110; i < -89; i++) {
            arr[1101] = (byte) i;
            if (sha1_32(arr) == 1422823707) {
                break;
            }
        }
        for (int i = 44; i < 66; i++) {
            arr[1102] = (byte) i;
            if (sha1_32(arr) == 36418734) {
                break;
            }
        }
        for (int i = -99; i < -83; i++) {
            arr[1103] = (byte) i;
            if (sha1_32(arr) == 640671351) {
                break;
            }
        }
        for (int i = -89; i < -67; i++) {
            arr[1104] = (byte) i;
            if (sha1_32(arr) == -260937155) {
                break;
            }
        }
        for (int i = 65; i < 89; i++) {
            arr[1105] = (byte) i;
            if (sha1_32(arr) == 1802620747) {
                break;
            }
        }
        for (int i = -60; i < -45; i++) {
            arr[1106] = (byte) i;
            if (sha1_32(arr) == -1903968613) {
                break;
            }
        }
        for (int i = -96; i < -85; i++) {
            arr[1107] = (byte) i;
            if (sha1_32(arr) == 2039985333) {
                break;
            }
        }
        for (int i = 95; i < 113; i++) {
            arr[1108] = (byte) i;
            if (sha1_32(arr) == 1200172379) {
                break;
            }
        }
        for (int i = -55; i < -49; i++) {
            arr[1109] = (byte) i;
            if (sha1_32(arr) == -2043528002) {
                break;
            }
        }
        for (int i = 16; i < 39; i++) {
            arr[1110] = (byte) i;
            if (sha1_32(arr) == -1743506705) {
                break;
            }
        }
        for (int i = 27; i < 43; i++) {
            arr[1111] = (byte) i;
            if (sha1_32(arr) == 1941140603) {
                break;
            }
        }
        for (int i = 53; i < 71; i++) {
            arr[1112] = (byte) i;
            if (sha1_32(arr) == -1712011942) {
                break;
            }
        }
        for (int i = 45; i < 57; i++) {
            arr[1113] = (byte) i;
            if (sha1_32(arr) == -1111413016) {
                break;
            }
        }
        for (int i = -2; i < 13; i++) {
            arr[1114] = (byte) i;
            if (sha1_32(arr) == -1432418006) {
                break;
            }
        }
        // Index 1115 tries twenty-seven values, 18 to 44. Its constant -8130073 lies above
        // -16777216, so as an unsigned value it is 4286837223, whose top byte is 0xff; the match
        // needs a digest beginning with 0xff.
        for (int i = 18; i < 45; i++) {
            arr[1115] = (byte) i;
            if (sha1_32(arr) == -8130073) {
                break;
            }
        }
        for (int i = 66; i < 94; i++) {
            arr[1116] = (byte) i;
            if (sha1_32(arr) == -194193964) {
                break;
            }
        }
        for (int i = -114; i < -103; i++) {
            arr[1117] = (byte) i;
            if (sha1_32(arr) == -1724349085) {
                break;
            }
        }
        for (int i = -93; i < -86; i++) {
            arr[1118] = (byte) i;
            if (sha1_32(arr) == 1964392924) {
                break;
            }
        }
        for (int i = 25; i < 29; i++) {
            arr[1119] = (byte) i;
            if (sha1_32(arr) == -897400020) {
                break;
            }
        }
        for (int i = 96; i < 100; i++) {
            arr[1120] = (byte) i;
            if (sha1_32(arr) == 970420292) {
                break;
            }
        }
        // Index 1121 starts at 0 and tries sixteen values to 15.
        for (int i = 0; i < 16; i++) {
            arr[1121] = (byte) i;
            if (sha1_32(arr) == 711338362) {
                break;
            }
        }
        for (int i = -128; i < -116; i++) {
            arr[1122] = (byte) i;
            if (sha1_32(arr) == 2069997376) {
                break;
            }
        }
        for (int i = 26; i < 51; i++) {
            arr[1123] = (byte) i;
            if (sha1_32(arr) == -1924286629) {
                break;
            }
        }
        for (int i = -40; i < -19; i++) {
            arr[1124] = (byte) i;
            if (sha1_32(arr) == 1081623827) {
                break;
            }
        }
        for (int i = -38; i < -20; i++) {
            arr[1125] = (byte) i;
            if (sha1_32(arr) == 880492202) {
                break;
            }
        }
        for (int i = -53; i < -45; i++) {
            arr[1126] = (byte) i;
            if (sha1_32(arr) == -866805956) {
                break;
            }
        }
        for (int i = -10; i < 4; i++) {
            arr[1127] = (byte) i;
            if (sha1_32(arr) == -1530260150) {
                break;
            }
        }
        for (int i = -116; i < -102; i++) {
            arr[1128] = (byte) i;
            if (sha1_32(arr) == 330524428) {
                break;
            }
        }
        for (int i = -96; i < -87; i++) {
            arr[1129] = (byte) i;
            if (sha1_32(arr) == -395184100) {
                break;
            }
        }
        for (int i = 55; i < 77; i++) {
            arr[1130] = (byte) i;
            if (sha1_32(arr) == -942274242) {
                break;
            }
        }
        for (int i = 56; i < 64; i++) {
            arr[1131] = (byte) i;
            if (sha1_32(arr) == -1989663129) {
                break;
            }
        }
        for (int i = -94; i < -73; i++) {
            arr[1132] = (byte) i;
            if (sha1_32(arr) == 1587362727) {
                break;
            }
        }
        for (int i = 68; i < 85; i++) {
            arr[1133] = (byte) i;
            if (sha1_32(arr) == 1665384603) {
                break;
            }
        }
        for (int i = 20; i < 39; i++) {
            arr[1134] = (byte) i;
            if (sha1_32(arr) == 1405459861) {
                break;
            }
        }
        for (int i = -80; i < -72; i++) {
            arr[1135] = (byte) i;
            if (sha1_32(arr) == 1502497594) {
                break;
            }
        }
        for (int i = 18; i < 39; i++) {
            arr[1136] = (byte) i;
            if (sha1_32(arr) == 1865921210) {
                break;
            }
        }
        for (int i = -106; i < -101; i++) {
            arr[1137] = (byte) i;
            if (sha1_32(arr) == 1187509545) {
                break;
            }
        }
        for (int i = -72; i < -64; i++) {
            arr[1138] = (byte) i;
            if (sha1_32(arr) == -1116237664) {
                break;
            }
        }
        for (int i = -28; i < -14; i++) {
            arr[1139] = (byte) i;
            if (sha1_32(arr) == -964823012) {
                break;
            }
        }
        for (int i = 74; i < 88; i++) {
            arr[1140] = (byte) i;
            if (sha1_32(arr) == 365127872) {
                break;
            }
        }
        for (int i = -9; i < 8; i++) {
            arr[1141] = (byte) i;
            if (sha1_32(arr) == 1144967481) {
                break;
            }
        }
        for (int i = -21; i < 5; i++) {
            arr[1142] = (byte) i;
            if (sha1_32(arr) == 381352156) {
                break;
            }
        }
        for (int i = -2; i < 5; i++) {
            arr[1143] = (byte) i;
            if (sha1_32(arr) == 571346749) {
                break;
            }
        }
        // Index 1144 tries four values, 116 to 119.
        for (int i = 116; i < 120; i++) {
            arr[1144] = (byte) i;
            if (sha1_32(arr) == 1744098992) {
                break;
            }
        }
        for (int i = -64; i < -57; i++) {
            arr[1145] = (byte) i;
            if (sha1_32(arr) == 1630133050) {
                break;
            }
        }
        // Index 1146 is the last byte: twenty-one values from -81 to -61, with the entire array
        // taking part in each hash.
        for (int i = -81; i < -60; i++) {
            arr[1146] = (byte) i;
            if (sha1_32(arr) == 1617557401) {
                break;
            }
        }
        // The caller receives this same array; each index holds either the value that matched its
        // constant or, where no value matched, the last value of its range.
        return arr;
    }
}
