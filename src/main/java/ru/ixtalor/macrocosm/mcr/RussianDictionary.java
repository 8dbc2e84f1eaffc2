/*
 * Loads a packed dictionary of word stems and endings from a stream and finds the dictionary forms
 * an encoded word can be. Letters are small numbers packed three to a short in base 33, and each
 * entry's letters live in codeSequence as such codes. Entries form chains through the split link
 * arrays and groups through groupEnd, and each entry's class selects a run of endings in
 * wordTable. load checks the header, reads the tables and then has countEntries fill the hash
 * index, which searchHash and analyzeWord depend on. lookup turns a group start and form number
 * back into words.
 */
package ru.ixtalor.macrocosm.mcr;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Keeps every table as parallel arrays indexed by entry number; the constructor sizes them once
 * and load fills them, and analysis relies on the tables and index that load builds.
 */
public final class RussianDictionary {

    /**
     * Hash index from a stem hash to chain heads; countEntries fills it with insert and searchHash
     * walks its buckets through tagBytes/tagShorts and nextBytes/nextShorts, with 0 ending a
     * bucket.
     */
    private SymbolTable index;

    /**
     * Codes of the two-letter endings 18,32 and 18,29 under letterWeights, 18 + 32*33 = 1074 and
     * 18 + 29*33 = 975, placed at positions 2 and 3 to match the tags analyzeWord gives those
     * endings.
     */
    short[] reflexiveEndings;

    // per-entry link to the next entry of a chain, split into a low byte and a high short
    byte[] linkLow;
    /**
     * When hasNext is set for an entry its link names another entry; otherwise it is the position
     * in codeSequence where the entry's letters start, as followChain and nextLink use it.
     */
    short[] linkHigh;

    /**
     * Letter count of each entry's word part; readWord turns it into a code count with bytesFor
     * and searchHash compares it with the stem length.
     */
    byte[] kinds;
    /**
     * Per-entry tag, compared with superfix in the superbreak branch of lookup.
     */
    byte[] tags;

    // index into the word tables for each entry
    private short[] classIndex;

    // flags for chained entries and for group boundaries

    protected boolean[] hasNext;
    /**
     * A true groupEnd on an entry means the following entry belongs to the same group: groupStart
     * walks back over such entries and lookup walks forward while it holds.
     */
    private boolean[] groupEnd;

    TextTable suffixes;

    /**
     * Per class, ranks gives the ending count and shortSlots the first ending; per ending, codes,
     * flags and kinds hold the ending code, its tag and its kind.
     */
    EndingTables wordTable;

    // weight of a letter at positions 0, 1 and 2 of a three-letter code
    short[][] letterWeights;

    // letters of every code, zero-terminated
    private byte[][] hashLetters;
    /**
     * Word parts as consecutive three-letter codes; load fills header.phase of them and readWord
     * and matchesAt read from the position an entry's link gives.
     */
    private short[] codeSequence;

    private int size;

    short seed;

    /**
     * Counts read by load: bits is the entry count, phase the code count, lo the class count and
     * hi the ending count.
     */
    protected CoderState header;

    public static boolean verbose;

    /**
     * Built once at class initialisation by decode(prepare(...)) and printed in front of the link
     * target in the diagnostics of countEntries.
     */
    private static final String debugPrefix = decode(prepare("ДЎвЧЫгѿ%СЬжЎзєW+"));

    /**
     * Sizes the entry tables for 300000 entries and codeSequence for 400000 codes; load refuses
     * headers beyond these limits. Entry 0 gets fixed values, and 0 is also the not-found result
     * of searchHash and the end of an index bucket.
     */
    RussianDictionary() {

        reflexiveEndings = new short[]{0, 0, 18 + 32 * 33, 18 + 29 * 33};
        linkLow = new byte[300000];
        linkHigh = new short[300000];
        kinds = new byte[300000];
        tags = new byte[300000];
        classIndex = new short[300000];
        hasNext = new boolean[300000];
        groupEnd = new boolean[300000];
        seed = 80;

        linkLow[0] = 0;
        linkHigh[0] = 0;
        tags[0] = 0;
        kinds[0] = 1;
        hasNext[0] = false;
        groupEnd[0] = false;
        groupEnd[1] = true;

        letterWeights = new short[3][33];

        hashLetters = new byte[35937][4];
        codeSequence = new short[400000];
        codeSequence[0] = 0;

        // The weight of letter i at position p is i * 33^p, so a code is a base-33 number with its
        // first letter in the lowest digit; letter 5 weighs 5, 165 or 5445. The rows for
        // one-letter codes are filled here too.
        for (int i = 1; i < 33; i++) {
            letterWeights[0][i] = (short) i;
            letterWeights[1][i] = (short) (i * 33);
            letterWeights[2][i] = (short) (i * 1089);

            hashLetters[i][0] = (byte) i;
            hashLetters[i][1] = (byte) 0;
        }

        // Code i*33 + j decodes to j then i; for example letters 3 and 2 give 3 + 2*33 = 69, and
        // hashLetters[69] holds 3, 2, 0.
        for (int i = 1; i < 33; i++)
            for (int j = 1; j < 33; j++) {
                int k = i * 33 + j;
                hashLetters[k][0] = (byte) j;
                hashLetters[k][1] = (byte) i;
                hashLetters[k][2] = 0;
            }

        // The largest code is 32*1089 + 32*33 + 32 = 35936, the last of the 35937 rows and the
        // value load expects in the header.
        for (int i = 1; i < 33; i++)
            for (int j = 1; j < 33; j++)
                for (int k = 1; k < 33; k++) {
                    int m = i * 1089 + j * 33 + k;
                    hashLetters[m][0] = (byte) k;
                    hashLetters[m][1] = (byte) j;
                    hashLetters[m][2] = (byte) i;
                    hashLetters[m][3] = 0;
                }

        suffixes = new TextTable();
        header = new CoderState();
        index = new SymbolTable(this);
        wordTable = new EndingTables();
    }

    // number of three-letter codes needed for a word part of the given length
    static byte bytesFor(int i) {

        // Rounds up to whole codes: lengths 1 to 3 give 1, 4 to 6 give 2, 7 gives (7-1)/3+1 = 3; 0
        // also gives 1 because Java division truncates toward zero.
        return (byte) ((i - 1) / 3 + 1);
    }

    // length of a zero-terminated string, at most 100
    public static int stringLength(byte s[]) {

        int i;

        // Stops at the first zero byte or after 100 bytes, whichever comes first, so s needs that
        // many readable bytes.
        for (i = 0; i < 100 && s[i] != 0; i++)
            ;

        return i;
    }

    /**
     * Copies s2 into s1 up to its zero byte but never more than 127 bytes, always writes a
     * terminator and returns the copied length; s1 needs room for that length plus one.
     */
    public static byte copyString(byte s1[], byte s2[]) {

        byte i;

        for (i = 0; ((s2[i] != 0x00) && (i < 127)); i++)
            s1[i] = s2[i];

        s1[i] = 0;
        return i;

    }

    /**
     * The mask reads the short as unsigned, so codes above 32767, which wrap negative, still index
     * the right row; the result has a zero after the last letter.
     */
    public final byte[] decodeCode(short code) {
        byte[] word = new byte[4];

        int i = 0;
        while (hashLetters[(code & 0xFFFF)][i] != 0) {
            word[i] = hashLetters[(code & 0xFFFF)][i];
            i++;
        }
        word[i] = 0;
        return word;
    }

    /**
     * Same unpacking as decodeCode but into the caller's buffer, which needs four bytes; returns
     * the letter count, 0 to 3.
     */
    public final int readCode(short code, byte s[]) {

        int i = 0;

        while (hashLetters[code & 0xFFFF][i] != 0) {
            s[i] = hashLetters[code & 0xFFFF][i];
            i++;
        }
        s[i] = 0;
        return i;

    }

    /**
     * The length/3 full codes must be equal as values, and a trailing partial code is compared by
     * its letters through decodeCode; length 7 gives two full codes and one letter in the third
     * slot. input.length must be set first, as searchHash does.
     */
    public boolean matchesAt(Word input, long position) {
        byte fullCount = (byte) (input.length / 3);
        byte rest = (byte) (input.length % 3);

        byte i = 0;

        while ((i < fullCount) && (codeSequence[(int) (position + i)] == input.slots[i]))
            i++;

        if (i != fullCount)
            return false;
        else
            return rest == 0 || Arrays.equals(decodeCode(input.slots[(int) i]), decodeCode(codeSequence[(int) (position + i)]));
    }

    /**
     * Appends the letters of bytesFor(kind) codes starting at mwp, zero-terminates s and returns
     * the letter count; s needs three bytes per code plus one.
     */
    public final int readWord(byte s[], long mwp, int kind) {
        int j = 0;
        int i = 0;

        byte count = bytesFor(kind);

        s[i] = 0;

        for (int k = (int) mwp; k < mwp + count && k < 400001; k++) {
            for (j = 0; j < 4 && hashLetters[codeSequence[k] & 0xFFFF][j] != 0; j++)
                s[i + j] = hashLetters[codeSequence[k] & 0xFFFF][j];
            i += j;
        }

        s[i] = 0;

        return i;
    }

    /**
     * Returns the last entry of the chain, whose link points into codeSequence rather than to
     * another entry.
     */
    private int followChain(long mwp) {
        int i = (int) mwp;
        while (hasNext[i])
            i = (int) combineLink(linkLow[i], linkHigh[i]);
        return i;
    }

    /**
     * Joins the two halves kept in the link arrays or the index arrays into one number through
     * PackedSlot.pack.
     */
    public static long combineLink(byte low, short high) {

        return PackedSlot.pack(low, high);
    }

    // link stored at the end of the chain starting at ptr
    public final long nextLink(long ptr) {

        // Because the walk goes to the chain's end, every entry of a chain reads the same letters.
        int i = followChain(ptr);
        return combineLink(linkLow[i], linkHigh[i]);
    }

    // first entry of the group that contains ptr
    private int groupStart(int ptr) {
        // Steps back while the previous entry's groupEnd is set; for ptr 0 nothing is checked.
        if (ptr > 0)
            while (groupEnd[ptr - 1])
                ptr--;
        return ptr;
    }

    /**
     * Each bucket slot names a chain head, which counts as found only if its kind equals the stem
     * length and its letters match input; input.length is set on the way, and 0 comes back when
     * nothing in the bucket matches.
     */
    private long searchHash(short hash, byte kind, Word input) {

        int rover = hash & 0xFFFF;
        long position;

        do {
            position = combineLink(index.tagBytes[rover], index.tagShorts[rover]);

            if (kinds[(int) position] == kind) {
                input.length = kind;

                if (matchesAt(input, nextLink(position)))
                    return position;
            }

            // The do-while checks the first slot even if it is 0, and a next slot of 0 ends the
            // walk.
            rover = (int) combineLink(index.nextBytes[rover], index.nextShorts[rover]);
        } while (rover != 0);

        return 0;
    }

    // adds every form of the group of hit whose code and tag match; at most 198 matches
    private int collectMatches(int matchCount, long[] positionBytes, byte[] positionShorts, long hit, short offset, byte tag) {

        short index = classIndex[(int) hit];

        long modPos = groupStart((int) hit);

        short cumulaterho = 0;

        // Forms are numbered across the whole group, so the ending counts of entries before hit
        // are added first: with a group starting at 10, hit 12 and ranks 5 and 3 for entries 10
        // and 11, cumulaterho is 8 and a match at ending 2 is stored as form 11.
        if (hit != modPos) {
            for (long j = modPos; j < hit; j++) {
                cumulaterho += wordTable.ranks[classIndex[(int) j]];
            }
        }
        short firstEnding = wordTable.shortSlots[index];
        for (short i = 0; i < wordTable.ranks[index]; i++)
            if (offset == wordTable.codes[firstEnding + i] && tag == wordTable.flags[firstEnding + i]) {

                if (matchCount >= 198) {
                    return matchCount;
                }
                // Each match is the group's first entry plus a 1-based form number, the pair the
                // form-number branch of lookup takes back as link and kind.
                positionBytes[matchCount] = modPos;
                positionShorts[matchCount] = (byte) (i + cumulaterho + 1);
                matchCount++;
            }

        return matchCount;
    }

    /**
     * Tries each split of the zero-terminated letters into a stem found by searchHash and an
     * ending of at most three letters, storing every matching group start and form number through
     * collectMatches; returns the pair count, or -1 for an empty string.
     */
    private int analyzeWord(byte oinput[], long[] positionBytes, byte[] positionShorts) {

        byte i, k;
        short cumulaterho, savedSlot;
        long hit;
        long letterweight = 33;
        byte inlen, j = 1;
        byte[] input = new byte[100];

        int matchCount = 0;

        inlen = copyString(input, oinput);

        if (inlen == 0) {
            return -1;
        }
        Word inputWord = new Word();

        // The stem grows one letter at a time: hash sums letter * 33^position with each term kept
        // to 32 bits and is cut to 16 bits for the lookup, while slots hold the same letters as
        // base-33 codes, three per slot, j being the position inside the current slot.
        long hash = input[0];
        inputWord.slots[0] = letterWeights[0][input[0]];

        int tag = 0;
        byte reflexiveLength = 0;
        boolean reflexive = false;

        // the endings 18,32 and 18,29 are also looked up without their last two letters
        if (inlen > 3) {
            if (input[(inlen - 1)] == 0x20 && input[(inlen - 2)] == 0x12) {
                reflexiveLength = 2;
                tag = 2;
                reflexive = true;
            } else if (input[(inlen - 1)] == 0x1D && input[(inlen - 2)] == 0x12) {
                reflexiveLength = 2;
                tag = 3;
                reflexive = true;
            }
        }

        // Stems shorter than inlen - 3 - reflexiveLength are never looked up, so those letters go
        // straight into the stem; for an 8-letter word without a reflexive pair letters 1 to 4 are
        // added here and the first split tried is at 5.
        for (i = 1; i < inlen - 3 - reflexiveLength; i++) {

            hash += (letterweight * input[i]) & 0xFFFFFFFFL;
            letterweight = (letterweight * 33) & 0xFFFFFFFFL;
            inputWord.slots[inputWord.groupCount] += letterWeights[j][input[i]];

            j++;

            if (j == 3) {
                inputWord.groupCount++;
                inputWord.slots[inputWord.groupCount] = 0;
                j = 0;
            }
        }

        // try every split point between stem and ending
        for (; i <= inlen; i++) {

            // Stem length i is the kind to match; the whole word with an empty ending is tried
            // last, when i equals inlen.
            if ((hit = searchHash((short) hash, i, inputWord)) != 0) {
                long first = hit;

                cumulaterho = 0;

                // The ending code leaves out a reflexive pair and has at most three letters,
                // matching the three rows of letterWeights.
                for (k = 0; k < inlen - i - reflexiveLength; k++)
                    cumulaterho += letterWeights[k][input[i + k]];

                do {
                    matchCount = collectMatches(matchCount, positionBytes, positionShorts, hit, cumulaterho, (byte) tag);

                    if (!hasNext[(int) hit]) {

                        // With three letters left and a reflexive pair, the pair is folded into a
                        // full three-letter ending code and the chain is walked again with tag 0;
                        // tag and reflexiveLength stay zero for all later, shorter splits.
                        if ((inlen - i) == 3 && reflexive) {
                            tag = reflexiveLength = 0;
                            for (k = 1; k < inlen - i; k++)
                                cumulaterho += letterWeights[k][input[i + k]];

                            hit = first;

                            do {
                                matchCount = collectMatches(matchCount, positionBytes, positionShorts, hit, cumulaterho, (byte) tag);

                                if (!hasNext[(int) hit]) {
                                    break;
                                }

                                hit = combineLink(linkLow[(int) hit], linkHigh[(int) hit]);
                            } while (true);

                            break;
                        } else if ((inlen - i) == 2 && reflexive) {

                            hit = first;

                            do {
                                matchCount = collectMatches(matchCount, positionBytes, positionShorts, hit, (short) 0, (byte) tag);

                                if (!hasNext[(int) hit]) {

                                    break;
                                }

                                hit = combineLink(linkLow[(int) hit], linkHigh[(int) hit]);
                            } while (true);
                        }

                        break;
                    }

                    hit = combineLink(linkLow[(int) hit], linkHigh[(int) hit]);
                } while (true);

            }

            // with two letters left, also try the stem extended by the last letter
            if ((inlen - i) == 2) {

                // The stem state is saved so this detour leaves the main loop unchanged: the last
                // letter joins the stem in place of the second-to-last, which is then matched as a
                // one-letter ending with tag 1.
                savedSlot = inputWord.slots[inputWord.groupCount];
                byte savedGroup = inputWord.groupCount;
                inputWord.slots[inputWord.groupCount] += letterWeights[j][input[inlen - 1]];

                byte nextJ = (byte) (j + 1);

                if (nextJ == 3) {
                    inputWord.groupCount++;
                    inputWord.slots[inputWord.groupCount] = 0;
                }

                // The last letter is added at the weight the next stem letter would have, so this
                // is the hash of the i+1 letter stem built that way.
                if ((hit = searchHash((short) ((hash + letterweight * input[inlen - 1]) & 0xFFFFFFFFL), (byte) (i + 1), inputWord)) != 0) {
                    short bin = (short) input[inlen - 2];

                    do {
                        matchCount = collectMatches(matchCount, positionBytes, positionShorts, hit, bin, (byte) 1);

                        if (!hasNext[(int) hit])
                            break;

                        hit = combineLink(linkLow[(int) hit], linkHigh[(int) hit]);

                    } while (true);
                }

                // nextJ - 1 equals j, so j and the slots return to the stem of length i before it
                // grows by input[i].
                j = (byte) (nextJ - 1);
                inputWord.groupCount = savedGroup;
                inputWord.slots[inputWord.groupCount] = savedSlot;
            }

            // At i equal to inlen this adds the terminator 0, which changes neither hash nor slots
            // before the loop ends.
            hash += (letterweight * input[i] & 0xFFFFFFFFL);
            letterweight = (letterweight * 33) & 0xFFFFFFFFL;
            inputWord.slots[inputWord.groupCount] += letterWeights[j][input[i]];
            j++;

            if (j == 3) {
                inputWord.groupCount++;
                inputWord.slots[inputWord.groupCount] = 0;
                j = 0;
            }

        }

        return matchCount;

    }

    /**
     * The result arrays need at least 198 places, the cap collectMatches keeps.
     */
    int analyzeString(String informat, long[] positionBytes, byte[] positionShorts) {
        Word intake = new Word();
        intake.encode(informat, this);
        return analyzeWord(intake.bytes, positionBytes, positionShorts);
    }

    WordTable lookup(
            long link,
            byte kind,
            boolean category,
            boolean skipString) {

        // skipString becomes issingle and category stays category, with superbreak off, so only
        // the form-number or the whole-group branch of the private lookup runs.
        return lookup(link, kind, skipString, category, false, (byte) 0);
    }

    /**
     * Builds the hash index: each entry not yet reached through an earlier chain has its chain
     * walked and marked, the letters at the chain's end read, and entry i inserted under the hash
     * of those letters and kind. Returns header.bits when every insert succeeds (1 if there is
     * nothing to visit), 0 when insert returns 0, and -1 after printing diagnostics if reading
     * letters throws.
     */
    int countEntries() {

        byte[] wastring;
        boolean chase[] = new boolean[300000];

        wastring = new byte[100];

        int i;

        for (i = 1; i < header.bits; i++) {

            if (!chase[i]) {
                int end = i;

                while (hasNext[end]) {
                    chase[end] = true;
                    end = (int) combineLink(linkLow[end], linkHigh[end]);
                }

                chase[end] = true;
                try {
                    readWord(
                            wastring,
                            combineLink(linkLow[end], linkHigh[end]),
                            kinds[end]);
                } catch (Exception e) {
                    System.out.println(end);
                    System.out.println(wastring[0]);
                    int target = (int) combineLink(linkLow[end], linkHigh[end]);
                    System.out.println(debugPrefix + target);
                    System.out.println(codeSequence[target] & 0xFFFF);
                    System.out.println(hashLetters[codeSequence[target] & 0xFFFF][0]);
                    System.out.println(linkHigh[end] + "." + linkLow[end] + "." + kinds[end]);

                    return -1;
                }

                long lastLong = index.insert(index.hash(wastring, kinds[end]), i);

                if (lastLong == 0) {

                    return 0;
                }
            }
        }

        return i;

    }

    /**
     * Builds a WordTable for the group around link, or one with flag -2 when link is beyond the
     * loaded entries. superbreak collects endings of a given kind with a matching entry tag, the
     * form-number branch resolves a 1-based form counted from link, and the last branch adds every
     * form of the group.
     */
    private WordTable lookup(
            long link,
            byte kind,
            boolean issingle,
            boolean category,
            boolean superbreak,
            byte superfix) {

        byte[] gnam = new byte[33];
        WordTable pill;
        int s;

        pill = new WordTable(this);

        if (link > header.bits) {
            pill.flag = -2;
            return pill;
        }

        int kug = groupStart((int) link);

        // Every ending of the entry's class whose kind matches is added with the entry's letters;
        // without issingle the first match ends the search.
        if (superbreak) {

            do {

                s = wordTable.shortSlots[classIndex[kug]];

                readWord(gnam, nextLink((long) kug), kinds[kug]);

                for (int i = 0; i < wordTable.ranks[classIndex[kug]]; i++) {

                    if ((tags[kug] == superfix || superfix == 0)

                            && wordTable.kinds[s + i] == kind) {

                        pill.addWord(kug, (s + i), gnam, this);

                        if (!issingle)
                            return pill;
                    }

                }

                if (!groupEnd[kug])
                    return pill;

                kug++;

            } while (true);

        } else if (!issingle) {
            // find the entry of the group that holds the kind-th form
            int goalHight = (int) link;
            int p = goalHight;

            // Forms are counted from link itself, not the group start: with ranks 5 and 3 for
            // entries 10 and 11, link 10 and kind 7, rapp passes 5 then 8, so p is 11, u is 6 and
            // theKind is 1, the second ending of entry 11.
            int t = wordTable.ranks[classIndex[goalHight] & 0xFFFF] & 0xFF;

            int rapp = t;

            while (kind > rapp) {
                p = ++goalHight;

                t = wordTable.ranks[classIndex[p] & 0xFFFF] & 0xFF;
                rapp += t;

                if (!groupEnd[p])
                    break;
            }

            // Flag -3 means kind lies past the last form of the group.
            if (!groupEnd[p] && kind > rapp) {
                pill.flag = -3;
                return pill;
            }

            int u = (rapp - t) + 1;

            byte theKind = (byte) ((int) kind - u);

            s = wordTable.shortSlots[classIndex[p] & 65535] & 0xffff;

            // In category mode only the ending slot is added, without reading letters.
            if (category) {

                pill.addNull(p, (s + theKind), this);
                return pill;

            }

            readWord(gnam, nextLink((long) p), kinds[p] & 0xFF);
            pill.addWord(p, (s + theKind), gnam, this);
            return pill;

        } else {

            // Adds every ending slot of every entry in the group, with the entry's letters unless
            // category is set.
            do {
                s = wordTable.shortSlots[classIndex[kug] & 65535] & 0xFFFF;

                if (category) {
                    for (int bud = 0; bud < (wordTable.ranks[classIndex[kug] & 65535] & 0xFF); bud++)
                        pill.addNull(kug, (s + bud), this);
                } else {
                    for (int bud = 0; bud < (wordTable.ranks[classIndex[kug] & 65535] & 0xFF); bud++) {
                        readWord(gnam, nextLink((long) kug), kinds[kug]);
                        pill.addWord(kug, (s + bud), gnam, this);
                    }
                }

                if (!groupEnd[kug])
                    break;

                kug++;
            } while (true);

        }

        return pill;

    }

    /**
     * Reads chunks of at most 254 bytes through scrap and stops early at end of stream; load adds
     * the counts up to compare with the header.
     */
    private int readBytes(InputStream wordfax, byte[] slice, byte[] scrap, int total) throws IOException {
        // receives up to total bytes, returns count

        int i, z = 0, got = 0, pos = 0, a = 254;

        while (z < total) {

            int quant = wordfax.read(scrap, 0, z + a < total ? a : total - z);

            if (quant == -1)
                return got;

            z += quant;
            got += quant;

            for (i = 0; i < quant; i++)
                slice[pos + i] = scrap[i];

            pos += quant;

        }

        return got;

    }

    /**
     * Each pair of bytes becomes one short through PackedSlot.readUnsignedShort; total is a byte
     * count, so n shorts need total 2n.
     */
    private int readShorts(InputStream wordfax, short[] slit, byte[] scrap, int total) throws IOException {

        // receives up to total bytes, returns count

        int i, z = 0, got = 0, pos = 0, a = 254;

        while (z < total) {

            int quant = wordfax.read(scrap, 0, z + a < total ? a : total - z);

            if (quant == -1)
                return got;

            z += quant;
            got += quant;

            for (i = 0; i < quant / 2; i++)
                slit[pos + i] = (short) PackedSlot.readUnsignedShort(scrap, (2 * i));

            pos += quant / 2;

        }

        return got;

    }

    /**
     * Four bytes per int through PackedSlot.readInt; total 40 reads ten ints.
     */
    private int readInts(InputStream wordfax, int[] slat, byte[] scrap, int total) throws IOException {

        // receives up to total bytes, returns count

        int i, z = 0, got = 0, pos = 0, a = 254;

        while (z < total) {

            int quant = wordfax.read(scrap, 0, z + a < total ? a : total - z);

            if (quant == -1)
                return got;

            z += quant;
            got += quant;

            for (i = 0; i < (quant / 4); i++)
                slat[pos + i] = PackedSlot.readInt(scrap, (4 * i));

            pos += quant / 4;

        }

        return got;

    }

    /**
     * Returns a negative code for the first failed check, or the result of countEntries once every
     * byte count agrees.
     */
    public int load(InputStream wordfax) throws Exception {

        int[] array = new int[10];
        short[] meetInStringArray = new short[10];
        short[] scout = new short[1];
        int[] fileInts = new int[10];
        long until;

        int date = 0;

        byte[] scrap = new byte[255];

        // A complete header is 40 bytes of ints and 20 of shorts, so it gives numRead 60; the
        // shorts are widened to unsigned ints in array.
        int numRead = readInts(wordfax, fileInts, scrap, 40) + readShorts(wordfax, meetInStringArray, scrap, 20);

        for (int i = 0; i < 10; i++)
            array[i] = (meetInStringArray[i]) & 0xFFFF;

        boolean bwp = array[8] == PackedSlot.swapBytes(seed);

        until = (long) fileInts[0];

        // -2 means a short header, -3 a mismatch between the first two ints, -7 and -8 wrong
        // letter-weight and highest-code values (1089 and 35936, as the constructor builds them),
        // -9 and -11 other fixed header values.
        if (numRead != 60)
            date = -2;
        else if (PackedSlot.swapLowBytes((int) until) != (short) fileInts[1])
            date = -3;
        else if (array[4] != 1089)
            date = -7;
        else if (array[5] != 35936)
            date = -8;
        else if (2 != array[0])
            date = -9;
        else if (((short) array[2]) != PackedSlot.swapBytes((short) 2))
            date = -11;
        else {
            header.phase = fileInts[2];
            header.bits = fileInts[4];
            header.hi = ((short) fileInts[7]);
            size = fileInts[6];
            header.lo = ((short) array[3]);

            // Counts beyond the table sizes are refused; bits and phase are bounded by the
            // constructor's 300000 and 400000.
            if (header.lo >= 5000)
                date = -12;
            else if (header.bits >= 300000)
                date = -13;
            else if (header.hi >= 25000)
                date = -12;
            else if (header.phase >= 400000)
                date = -14;
        }

        if (date == 0) {

            // Entry arrays come in this order: link high halves, low halves, the codes, kinds, one
            // check short kept in scout, tags and class numbers, with byte counts doubled for
            // shorts.
            numRead += readShorts(wordfax, linkHigh, scrap, header.bits * 2)
                    + readBytes(wordfax, linkLow, scrap, header.bits)
                    + readShorts(wordfax, codeSequence, scrap, header.phase * 2)
                    + readBytes(wordfax, kinds, scrap, header.bits)
                    + readShorts(wordfax, scout, scrap, 2)
                    + readBytes(wordfax, tags, scrap, header.bits)
                    + readShorts(wordfax, classIndex, scrap, header.bits * 2);

            // both flag arrays are stored as bit sets, highest bit first
            int zeroCount = header.bits / 8;

            // Rounds up to whole bytes: 10 entries need 2 bytes, the first holding entries 0 to 7
            // and the top two bits of the second holding 8 and 9.
            if (header.bits != zeroCount * 8)
                zeroCount++;

            int rumble = 0;
            int bit = 0;
            int got;

            int bulksize = 255 > zeroCount ? zeroCount : 255;

            // Each pass asks only for bytes still owed; when none are left the length is 0, read
            // returns 0 and the loop ends, so groupEnd starts at its own first byte.
            while ((got = wordfax.read(scrap, 0, bulksize)) > 0) {
                if (got < 0) {
                    return -111;
                }
                numRead += got;
                rumble += got;

                for (int i = 0; i < got; i++)
                    for (int b = 0; b < 8; b++) {
                        if ((scrap[i] & 0x80) == 0x80)
                            hasNext[bit] = true;
                        else
                            hasNext[bit] = false;

                        scrap[i] <<= 1;

                        // Stopping at the last entry leaves padding bits in the final byte unused.
                        if (bit == header.bits - 1)
                            break;

                        bit++;
                    }

                bulksize = 255 > zeroCount - rumble ? zeroCount - rumble : 255;
            }

            rumble = 0;
            bit = 0;

            bulksize = 255 > zeroCount ? zeroCount : 255;

            while ((got = wordfax.read(scrap, 0, bulksize)) > 0) {
                if (got < 0) {
                    return -1;
                }

                numRead += got;
                rumble += got;
                for (int i = 0; i < got; i++)
                    for (int b = 0; b < 8; b++) {
                        if ((scrap[i] & 0x80) == 0x80)
                            groupEnd[bit] = true;
                        else
                            groupEnd[bit] = false;

                        scrap[i] <<= 1;

                        if (bit == header.bits - 1)
                            break;

                        bit++;
                    }

                bulksize = 255 > zeroCount - rumble ? zeroCount - rumble : 255;
            }

            // Class tables come as lo ending counts and first-ending slots, then hi codes, tags,
            // kinds and levels, one per ending.
            numRead += readBytes(wordfax, wordTable.ranks, scrap, header.lo)
                    + readShorts(wordfax, wordTable.shortSlots, scrap, header.lo * 2)
                    + readShorts(wordfax, wordTable.codes, scrap, header.hi * 2)
                    + readBytes(wordfax, wordTable.flags, scrap, header.hi)
                    + readBytes(wordfax, wordTable.kinds, scrap, header.hi)
                    + readBytes(wordfax, wordTable.levels, scrap, header.hi);

            // the position is kept only if the optional trailer agrees with the data
            header.position = array[8];

            // The header value survives only if scout equals it and an 8-byte trailer follows
            // whose second and third shorts equal the first two codes; the trailer's first short
            // then replaces it and must still equal scout.
            if (scout[0] != header.position) {
                header.position = 0;
            } else if (readShorts(wordfax, meetInStringArray, scrap, 8) == 8) {
                header.position = meetInStringArray[0];

                if (meetInStringArray[1] != codeSequence[0] || meetInStringArray[2] != codeSequence[1])
                    header.position = 0;
            } else {
                header.position = 0;
            }

            if (scout[0] != header.position)
                header.position = 0;

            // The trailer bytes are not added to numRead, so the first header int must equal the
            // byte count of everything before them.
            if (until != numRead) {
                date = -15;
            } else {
                date = numRead;
            }

        }

        // Only a file whose byte counts agree is indexed; an index failure returns -17 and a read
        // failure inside countEntries passes on its -1.
        if (date > 0) {
            int count = countEntries();

            if (count == 0)
                return -17;

            date = count;
        }

        return date;

    }

    /**
     * A string shorter than two characters has its first character XORed with 0x6d before it is
     * returned.
     */
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6d;
        }
        return chars;
    }

    /**
     * XORs each character with a key chosen by its position modulo 5 (11, 48, 5, 31, 109) and
     * returns the interned result.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
