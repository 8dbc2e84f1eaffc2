/*
 * Builds a fixed table of display strings keyed by small integer codes from 0 to 249. Each code
 * has a label and a base offset into a shared pool of values, so a code plus a sub-index selects
 * one value. The strings come from a static array filled at class initialization: each literal
 * passes through toXorChars and then xorDecode. The constructor copies chosen entries of that
 * array into labels and values and sets the offsets. typeName reads a code's label, and groupName
 * adds the code's offset to a sub-index; both fall back to labels[0], which stays empty. Many
 * codes share one offset, so their groups read the same run of values.
 */
package ru.ixtalor.macrocosm.mcr;

public class TextTable {
    /**
     * Label per code, indexed directly by the code; slot 0 is never assigned after the reset and
     * serves as the empty fallback.
     */
    String[] labels;
    /**
     * Shared pool of group values; a group is read at offsets[code] + ind, so one run of entries
     * can serve several codes.
     */
    String[] values;
    /**
     * Base index into values for each code; -1 marks a code with no group, and 0 makes a group
     * read values[ind] directly.
     */
    short[] offsets;
    /**
     * Filled once when the class is initialized, before any constructor runs. The constructor
     * picks entries by position, so reordering or removing entries changes which string each label
     * or value receives, and every index it uses must stay inside this array.
     */
    private static final String[] encoded = {
            xorDecode(toXorChars("ђіпъaMТвдЎЯФ)-Ѳѝїх#oџі)-ѽѓСеэa")),
            xorDecode(toXorChars("A6цэaMі)-ЏѓТ)-ѰC")),
            xorDecode(toXorChars("ђіпжaMЬчнЍї8")),
            xorDecode(toXorChars("Ьѕю#oё8'эaMєйжЃїШ'иѻC6р#")),
            xorDecode(toXorChars("A6хпѱЭ8'вaMУг#oЪ8")),
            xorDecode(toXorChars("џФййѲC6цжa")),
            xorDecode(toXorChars("ёУцяaMѕннѸC")),
            xorDecode(toXorChars("A6лаaMё)-ѻѝє)-ѰC")),
            xorDecode(toXorChars("ђіпъaMїхэѿљ8'аѿЬє)-ѽЭ8")),
            xorDecode(toXorChars("ђіпжaMЧвкoїізяѵC6у#")),
            xorDecode(toXorChars("A6жюѻC6еэaM''жaMЪк#oЪ8")),
            xorDecode(toXorChars("ёУцяaMШхэѷЫ8")),
            xorDecode(toXorChars("A6нэѿЯЬ)-ѰЭЮр#oЬєчнѻC")),
            xorDecode(toXorChars("ёУцяa@ЩчеѴC")),
            xorDecode(toXorChars("ўЭ)-ѲјїйпaMФ)-ѲјЩвэѺШ8")),
            xorDecode(toXorChars("A6жюѻC6еэaM%'жaMУг#oЪ8")),
            xorDecode(toXorChars("ЩЦлеѴѕљ'бaMі)")),
            xorDecode(toXorChars("ёУцяaMФйвЏC")),
            xorDecode(toXorChars("ђівйѷї8")),
            xorDecode(toXorChars("A6л#oЭ8'пѷѐ8'вaMШгюЇC")),
            xorDecode(toXorChars("A6б#oЭ8'еѳC6и#")),
            xorDecode(toXorChars("ЪЮцжaMЩйэЀљЬ)")),
            xorDecode(toXorChars("A6б#oЭ8'еѳC6и#")),
            xorDecode(toXorChars("ўЭ)-ѲјїйпaMФ)-Ѱјівшa")),
            xorDecode(toXorChars("ўЭ)-ЎѓФ)-ѽC6киѰјівшa")),
            xorDecode(toXorChars("A6иэѱХ8'пЏC6цэaMі)")),
            xorDecode(toXorChars("ўЭ)-ѲјїйпaMФ)-ѾјСм#")),
            xorDecode(toXorChars("A6иэѷЪ8'йѺєїхпaMЫзьЍC6еэa")),
            xorDecode(toXorChars("A6кнЎЯ8'пЏC66-ѴC6лаaMё)")),
            xorDecode(toXorChars("A6иэѺљ8'вaMУг#oЪ8")),
            xorDecode(toXorChars("ђіпжaMШхаѱЬЮх#")),
            xorDecode(toXorChars("Ьѕю#oЬі)-ЏC6хгѴСЬй-Ѻљ8'ъa")),
            xorDecode(toXorChars("ўЭ)-ѻџѕееѻC6егѸџі)")),
            xorDecode(toXorChars("A6ееѲC6и#oјТ)-ЈC")),
            xorDecode(toXorChars("A6нэѿЯЬ)-ЋC")),
            xorDecode(toXorChars("ѝЧжэѺџЮзяЌЭЦ")),
            xorDecode(toXorChars("Ьѕю#oћ8'эaMЫвьѵі8")),
            xorDecode(toXorChars("A6иэѱХ8'пЏC6л#oЭ8")),
            xorDecode(toXorChars("A6хпѱЭ8'вaMЪк#oЪ8")),
            xorDecode(toXorChars("A6гнЍC6и#oјТ)-ЈC")),
            xorDecode(toXorChars("ђіпъaMТвдЎЯФ)-ѰЭШя#oџі)-ѽѓСеэa")),
            xorDecode(toXorChars("A6иэѺљ8'вaMЪк#oЪ8")),
            xorDecode(toXorChars("A6цэaMі)-ѽѕЫ)-ѰC")),
            xorDecode(toXorChars("ђіпжaMїчнѽѐ8'ьЍC6ц-Ѱѓ;")),
            xorDecode(toXorChars("ђіпжaMЩчиѽѓїт#oЬє)")),
            xorDecode(toXorChars("A6лаaMё)-ѰЭУг#oђ8")),
            xorDecode(toXorChars("ёУбйa")),
            xorDecode(toXorChars("A6цэaMі)")),
            xorDecode(toXorChars("A6л#oЭ8'йѿЯ8'вa")),
            xorDecode(toXorChars("A6жюѻC6еэaM$'жaMЪк#oЪ8")),
            xorDecode(toXorChars("Ьѕю#oћ8'эaMєйжЃїШ'иѻC6р#")),
            xorDecode(toXorChars("ёУцяaMЫвгѰЭ8")),
            xorDecode(toXorChars("A6лаaMё)-ЏѓТ)-ѰC")),
            xorDecode(toXorChars("A6иэѷЪ8'ьЍЭЦг#oѐЦцяaMФч#")),
            xorDecode(toXorChars("A6лаaMё)-ѰЭУг#oђ8")),
            xorDecode(toXorChars("ЯШигѲѕЪ'аѺЬЬм#")),
            xorDecode(toXorChars("A6б#oЭ8'вЏјТ)-ѰC")),
            xorDecode(toXorChars("ўЭ)-ѻџѕееѻC6киѰјівшa")),
            xorDecode(toXorChars("ђіпжaMїфмЎЯЦкяѷџ8")),
            xorDecode(toXorChars("A6гиѺђі)-ѰЭШя#oџі)")),
            xorDecode(toXorChars("A6цэaMі)-ѻѝє)-ѰC")),
            xorDecode(toXorChars("ђіпъaMТвдЎЯФ)-Ѳѝїх#oџі)")),
            xorDecode(toXorChars("A6кнЎЯ8'пЏC64-ѴC6лаaMё)")),
            xorDecode(toXorChars("A6цэaMі)-ѷё8'вa")),
            xorDecode(toXorChars("A6б#oЭ8")),
            xorDecode(toXorChars("A6б#oЭ8'эѱљ8'вa")),
            xorDecode(toXorChars("A6кнЎЯ8'пЏC65-ѴC6вйaMё)")),
            xorDecode(toXorChars("ёУцяaMШиэѺљ8")),
            xorDecode(toXorChars("A6иэѷЪ8'ьЍЭЦг#oђійхaMФч#")),
            xorDecode(toXorChars("A6лиЎЯ8'вaMУг#oЪ8")),
            xorDecode(toXorChars("A6паЋC")),
            xorDecode(toXorChars("ђіпжaMЩчеЍТР)")),
            xorDecode(toXorChars("Ьѕю#oћ8'эaMШгюЇC")),
            xorDecode(toXorChars("A6лаaMё)-ѻѝє)-ѰC")),
            xorDecode(toXorChars("A6гнЍC6и#oёЫ)-ЈC")),
            xorDecode(toXorChars("Ьѕю#oЬі)-ЏC6ййЌХ8")),
            xorDecode(toXorChars("A6кнЎЯ8'пЏC66-ѴC6вйaMё)")),
            xorDecode(toXorChars("A6ееѲC6и#oёЫ)-ЈC")),
            xorDecode(toXorChars("A6лаaMё)-ЍџШч#oђ8")),
            xorDecode(toXorChars("ЩЦлеѴѕљ'лaMі)")),
            xorDecode(toXorChars("Ьѕю#oЬі)-ЏC")),
            xorDecode(toXorChars("A6л#oЭ8'вЏјТ)-ѰC")),
            xorDecode(toXorChars("ЪЮцжaMЩйэЀљЬ)-Ўѓїхнѽѐ8")),
            xorDecode(toXorChars("A6пбaMЩ)-Ѻљ8'ъa")),
            xorDecode(toXorChars("A6жюѻC6еэaM''жaMУг#oЪ8")),
            xorDecode(toXorChars("ёУцяa@їффa")),
            xorDecode(toXorChars("A6лаaMё)")),
            xorDecode(toXorChars("A6лаaMё)-ѽѕЫ)-ѰC")),
            xorDecode(toXorChars("ѐЦчиЈC")),
            xorDecode(toXorChars("Ьѕю#oё8'эa")),
            xorDecode(toXorChars("A6чгѻC6и#oјТ)-ЈC")),
            xorDecode(toXorChars("ђіпжa")),
            xorDecode(toXorChars("ўЭ)-ЎѓФ)-ѽC6ииЏјѓ)")),
            xorDecode(toXorChars("A6фьѺЪ8'щa")),
            xorDecode(toXorChars("A6цэaMі)-ЍџШч#oђ8")),
            xorDecode(toXorChars("Ьѕю#oё8'эaMЫвьѵі8")),
            xorDecode(toXorChars("ЯШигѲѕЪ'лaMі)")),
            xorDecode(toXorChars("Ьѕю#oё8'эaMШгюЇC")),
            xorDecode(toXorChars("ѕЪш-ѹC6ч#")),
            xorDecode(toXorChars("ЯШигѲѕЪ'бaMі)")),
            xorDecode(toXorChars("Ьѕю#oЬі)-ЏC6киЎїЭ)")),
            xorDecode(toXorChars("A6б#oЭ8'йѿЯ8'вa")),
            xorDecode(toXorChars("ЪЦцяa")),
            xorDecode(toXorChars("A6инЏЯ8'вaMУг#oЪ8")),
            xorDecode(toXorChars("Ьѕю#oћ8'эa")),
            xorDecode(toXorChars("ёУцяaMЩчеЍТР)")),
            xorDecode(toXorChars("A6б#oЭ8'эѱљ8'вa")),
            xorDecode(toXorChars("ѐЦчиЈC6цэѿџЫ)-ЎЯ8")),
            xorDecode(toXorChars("ЩЦлеѴѕљ'аѺЬЬм#")),
            xorDecode(toXorChars("A6л#oЭ8'пѷѐ8'вa")),
            xorDecode(toXorChars("A6цэѿџЫ)-ЎЯ8")),
            xorDecode(toXorChars("ўЭ)-ѻџѕееѻC6ииЏјѓ)")),
            xorDecode(toXorChars("ђіпъaMТвдЎЯФ)-ѰЭШя#oџі)")),
            xorDecode(toXorChars("ѓєриЎЯФй-ѳC6ч#")),
            xorDecode(toXorChars("їЭпъѵѝ")),
            xorDecode(toXorChars("A6гиѺђі)-Ѳѝїх#oџі)")),
            xorDecode(toXorChars("ЯШигѲѕЪ'ьЏC6ч#")),
            xorDecode(toXorChars("A6л#oЭ8'вЏјТ)-ѰC")),
            xorDecode(toXorChars("A6л#oЭ8'яѽѓі)-ѰC")),
            xorDecode(toXorChars("ѐЦчиЈC6цэѿџЫ)-ЎЯ8'ьoђШ*")),
            xorDecode(toXorChars("A6л#oЭ8")),
            xorDecode(toXorChars("A6лаaMё)-ЍџШч#oђ8")),
            xorDecode(toXorChars("ЬШщк")),
            xorDecode(toXorChars("A6цэaMі)-ѽѕЫ)-ѰC")),
            xorDecode(toXorChars("A6цэaMі)-ѷё8'вa")),
            xorDecode(toXorChars("ђіпъaMїхэѿљ8'вЏѓў)-ѽЭ8")),
            xorDecode(toXorChars("A6л#oЭ8'пѷѐ8'вaMЫвгѻЮў)")),
            xorDecode(toXorChars("A6л#oЭ8'еѳC6и#")),
            xorDecode(toXorChars("A6лаaMё)-ЏѓТ)-ѰC")),
            xorDecode(toXorChars("A6б#oЭ8'яѽѓі)-ѰC")),
            xorDecode(toXorChars("A6кнЎЯ8'пЏC65-ѴC6лаaMё)")),
            xorDecode(toXorChars("A6пбaMЩ)-ѳѐ8'ъa")),
            xorDecode(toXorChars("A6б#oЭ8'пѷѐ8'вa")),
            xorDecode(toXorChars("A6жюѻC6еэaM%'жaMЪк#oЪ8")),
            xorDecode(toXorChars("A6лаaMё)-ѷё8'вa")),
            xorDecode(toXorChars("A6чгѻC6и#oёЫ)-ЈC")),
            xorDecode(toXorChars("Ьѕю#oЬШжеЏC")),
            xorDecode(toXorChars("A6лаaMё)-ѽѕЫ)-ѰC6киѱљѕя#")),
            xorDecode(toXorChars("A6цэaMі)-ѰЭУг#oђ8")),
            xorDecode(toXorChars("A6иэѷЪ8'йѺєїхпaMЩчгЇC6еэa")),
            xorDecode(toXorChars("A6иэѱХ8'пЏC6лаaMё)")),
            xorDecode(toXorChars("A6игѽјЭ)-ѲѝЬм#oёЫ)-ЈC")),
            xorDecode(toXorChars("A6б#oЭ8'йѿЯ8'вa")),
            xorDecode(toXorChars("ђівйѴC")),
            xorDecode(toXorChars("ўЭ)-ѾјСм#oџШапЏC")),
            xorDecode(toXorChars("A6кнЎЯ8'пЏC64-ѴC6вйaMё)")),
            xorDecode(toXorChars("ЩЦлеѴѕљ")),
            xorDecode(toXorChars("A6л#oЭ8'йѿЯ8'вa")),
            xorDecode(toXorChars("ЯШигѲѕЪ'бѲC6р#")),
            xorDecode(toXorChars("A6л#oЭ8'эѱљ8'вa")),
            xorDecode(toXorChars("ѕЪш-ѳC6ч#")),
            xorDecode(toXorChars("A6л#oЭ8'еѳC6и#")),
            xorDecode(toXorChars("ўЭ)-ѲјїйпaMФ)-ѽѓСеэa")),
            xorDecode(toXorChars("A6л#oЭ8'эѱљ8'вa")),
            xorDecode(toXorChars("A6иэѱХ8'пЏC6б#oЭ8")),
            xorDecode(toXorChars("A6б#oЭ8'пѷѐ8'вa")),
            xorDecode(toXorChars("ђіпжaMЬзъѺЬєе#")),
            xorDecode(toXorChars("Ьѕю#oѓЧю#oЭ8")),
            xorDecode(toXorChars("A6б#oЭ8'вЏјТ)-ѰC")),
            xorDecode(toXorChars("ўЭ)-ЎѓФ)-ѽC6жиѸі8")),
            xorDecode(toXorChars("A6игѴѐ8'щa")),
            xorDecode(toXorChars("A6б#oЭ8'яѽѓі)-ѰC")),
            xorDecode(toXorChars("ђіпжaMїчнѽѐ8'ьЍC")),
            xorDecode(toXorChars("A6игѽјЭ)-ѲѝЬм#oЬШебa")),
            xorDecode(toXorChars("ЬШнэѿФУкеѺ")),
            xorDecode(toXorChars("A6жюѻC6еэaM$'жaMУг#oЪ8")),
            xorDecode(toXorChars("ѕЪш-Ѳјїнжa")),
            xorDecode(toXorChars("Ьѕю#oЯШмсѵѓ6лаaMё)")),
            xorDecode(toXorChars("A6игѽјЭ)-ѲѝЬм#oјТ)-ЈC")),
            xorDecode(toXorChars("A6лаaMё)-ѷё8'вa")),
            xorDecode(toXorChars("A6лаaMё)-ѽѕЫ)-ѰC6ййЌХ8")),
            xorDecode(toXorChars("A6л#oЭ8'яѽѓі)-ѰC")),
            xorDecode(toXorChars("ўЭ)-ЎѓФ)-ѽC6егѸџі)")),
            xorDecode(toXorChars("ѓєриЎЯФй-ѹC6ч#"))
    };

    /**
     * Fills the three parallel 250-slot arrays in a fixed order: reset everything, then set
     * labels, then offsets and values. Later writes overwrite earlier ones, so this order decides
     * the final content.
     */
    public TextTable() {
        // Read once; when it is set, each fill loop below stops after its first pass.
        boolean flag = Word.flag;

        this.offsets = new short[250];
        this.labels = new String[250];
        this.values = new String[250];

        // Reused as the loop counter for every range below.
        int code = 0;

        // Resets each slot so that unmapped codes yield empty strings and offset -1. As a
        // do-while, the body runs at least once.
        do {
            labels[code] = "";
            values[code] = "";
            offsets[code] = -1;

            ++code;

            // When the flag is set, only slot 0 is reset and RussianDictionary.verbose is flipped
            // before leaving.
            if (flag) {
                RussianDictionary.verbose = !RussianDictionary.verbose;
                break;
            }
        } while (code < 250);

        // Codes 1 to 15 get labels; codes 16 to 19 keep the empty default.
        labels[1] = encoded[89];
        labels[2] = encoded[97];
        labels[3] = encoded[104];
        labels[4] = encoded[72];
        labels[5] = encoded[80];
        labels[6] = encoded[75];

        labels[7] = encoded[157];
        labels[8] = encoded[167];

        labels[9] = encoded[95];
        labels[10] = encoded[36];
        labels[11] = encoded[100];

        labels[12] = encoded[136];

        labels[13] = encoded[3];
        labels[14] = encoded[50];

        labels[15] = encoded[31];

        // Codes 20 to 26 are labelled except 23, so typeName(23) returns an empty string.
        labels[20] = encoded[91];
        labels[21] = encoded[85];
        labels[22] = encoded[13];
        labels[24] = encoded[21];
        labels[25] = encoded[71];
        labels[26] = encoded[2];

        labels[40] = encoded[23];
        labels[41] = encoded[14];
        labels[42] = encoded[92];
        labels[43] = encoded[24];
        labels[44] = encoded[111];
        labels[45] = encoded[57];
        labels[46] = encoded[152];
        labels[47] = encoded[172];
        labels[48] = encoded[32];
        labels[49] = encoded[26];
        labels[50] = encoded[159];
        labels[51] = encoded[144];

        labels[60] = encoded[156];
        labels[61] = encoded[30];
        labels[62] = encoded[9];
        labels[63] = encoded[61];
        labels[64] = encoded[112];
        labels[65] = encoded[8];
        labels[66] = encoded[125];
        labels[67] = encoded[0];
        labels[68] = encoded[40];
        labels[69] = encoded[6];
        labels[70] = encoded[105];
        labels[71] = encoded[17];
        labels[72] = encoded[67];
        labels[73] = encoded[11];
        labels[74] = encoded[51];
        labels[75] = encoded[58];
        labels[76] = encoded[44];
        labels[77] = encoded[82];
        labels[78] = encoded[162];
        labels[79] = encoded[107];
        labels[80] = encoded[43];
        labels[81] = encoded[119];

        // Codes 200 to 216 form a separate labelled block.
        labels[200] = encoded[150];
        labels[201] = encoded[98];
        labels[202] = encoded[113];
        labels[203] = encoded[173];
        labels[204] = encoded[16];
        labels[205] = encoded[79];
        labels[206] = encoded[99];
        labels[207] = encoded[96];
        labels[208] = encoded[116];
        labels[209] = encoded[148];
        labels[210] = encoded[35];
        labels[211] = encoded[114];
        labels[212] = encoded[146];
        labels[213] = encoded[166];
        labels[214] = encoded[108];
        labels[215] = encoded[55];
        labels[216] = encoded[164];
        // Codes 30 to 36 are set out of numeric order (32 before 31), but each slot is written
        // once, so the order has no effect here.
        labels[30] = encoded[88];

        labels[32] = encoded[122];
        labels[31] = encoded[143];
        labels[33] = encoded[102];
        labels[34] = encoded[46];
        labels[35] = encoded[5];
        labels[36] = encoded[18];

        // Offset 0 makes groupName read values[ind] directly. values[0] stays empty, and values[1]
        // to values[26] are filled below, so code 20 with ind 3 returns values[3].
        offsets[20] = (short) 0;

        for (code = 22; code <= 24; code++) {
            offsets[code] = (short) 0;

            if (flag) {
                break;
            }
        }

        for (code = 60; code <= 77; code++) {
            offsets[code] = (short) 0;

            if (flag) {
                break;
            }
        }

        // The later 200-to-211 loop overwrites this slot with 27, so code 211 ends with offset 27,
        // not 0.
        offsets[211] = (short) 0;

        // Base-0 run, shared by codes 20, 22 to 24 and 60 to 77, reached with ind 1 to 26.
        values[1] = encoded[127];
        values[2] = encoded[149];
        values[3] = encoded[48];
        values[4] = encoded[19];
        values[5] = encoded[126];
        values[6] = encoded[118];
        values[7] = encoded[117];
        values[8] = encoded[20];
        values[9] = encoded[65];
        values[10] = encoded[101];
        values[11] = encoded[155];
        values[12] = encoded[129];
        values[13] = encoded[158];
        values[14] = encoded[63];
        values[15] = encoded[1];
        values[16] = encoded[60];
        values[17] = encoded[123];
        values[18] = encoded[94];
        values[19] = encoded[138];
        values[20] = encoded[169];
        values[21] = encoded[128];
        values[22] = encoded[7];
        values[23] = encoded[170];
        values[24] = encoded[137];
        values[25] = encoded[121];
        values[26] = encoded[54];

        // Run starting at 27 covers values[27] to values[40] and is shared by codes 21, 1 to 15
        // and 200 to 211. Example: code 5 with ind 2 gives 27 + 2 = 29, which holds encoded[39].
        int index = 27;

        offsets[21] = (short) index;

        for (code = 1; code <= 15; code++) {
            offsets[code] = (short) index;

            if (flag) {
                break;
            }
        }

        for (code = 200; code <= 211; ++code) {
            offsets[code] = (short) index;

            if (flag) {
                break;
            }
        }

        values[index + 0] = encoded[83];
        values[index + 1] = encoded[90];
        values[index + 2] = encoded[39];
        values[index + 3] = encoded[33];
        values[index + 4] = encoded[4];
        values[index + 5] = encoded[29];
        values[index + 6] = encoded[131];
        values[index + 7] = encoded[135];
        values[index + 8] = encoded[74];
        values[index + 9] = encoded[77];
        values[index + 10] = encoded[38];
        values[index + 11] = encoded[41];
        values[index + 12] = encoded[103];
        values[index + 13] = encoded[69];

        // Run starting at 41 covers values[41] to values[63] and is shared by codes 25 and 212.
        // Example: code 212 with ind 22 reads values[63].
        index = 41;

        offsets[25] = (short) index;
        offsets[212] = (short) index;

        values[index + 0] = encoded[151];
        values[index + 1] = encoded[153];
        values[index + 2] = encoded[147];
        values[index + 3] = encoded[109];
        values[index + 4] = encoded[171];
        values[index + 5] = encoded[81];
        values[index + 6] = encoded[22];
        values[index + 7] = encoded[106];
        // Uses the same entry as index + 6, so values[47] and values[49] hold the same string.
        values[index + 8] = encoded[22];
        values[index + 9] = encoded[142];
        values[index + 10] = encoded[132];
        values[index + 11] = encoded[161];
        values[index + 12] = encoded[56];
        values[index + 13] = encoded[124];
        values[index + 14] = encoded[42];
        values[index + 15] = encoded[134];
        values[index + 16] = encoded[52];
        values[index + 17] = encoded[73];
        values[index + 18] = encoded[87];
        values[index + 19] = encoded[78];
        values[index + 20] = encoded[45];
        values[index + 21] = encoded[34];
        values[index + 22] = encoded[110];

        // Code 26 alone uses base 64. values[64] is left empty, so ind 0 gives an empty string and
        // ind 1 to 4 reach values[65] to values[68].
        index = 64;

        offsets[26] = (short) index;

        values[index + 1] = encoded[120];
        values[index + 2] = encoded[64];
        values[index + 3] = encoded[47];
        values[index + 4] = encoded[86];

        // Base 69 serves codes 40 to 51. values[69] and values[91] to values[93] are never filled
        // and stay empty. Example: code 45 with ind 25 reads values[94], which holds encoded[27].
        index = 69;

        for (code = 40; code <= 51; ++code) {
            offsets[code] = (short) index;

            if (flag) {
                break;
            }
        }

        values[index + 1] = encoded[70];
        values[index + 2] = encoded[76];
        values[index + 3] = encoded[66];
        values[index + 4] = encoded[145];
        values[index + 5] = encoded[28];
        values[index + 6] = encoded[130];
        values[index + 7] = encoded[62];
        values[index + 8] = encoded[84];
        values[index + 9] = encoded[165];
        values[index + 10] = encoded[15];
        values[index + 11] = encoded[10];
        values[index + 12] = encoded[49];
        values[index + 13] = encoded[133];
        values[index + 14] = encoded[37];
        values[index + 15] = encoded[154];
        values[index + 16] = encoded[25];
        values[index + 17] = encoded[140];
        values[index + 18] = encoded[168];
        values[index + 19] = encoded[141];
        values[index + 20] = encoded[115];
        values[index + 21] = encoded[59];
        // Skips sub-indexes 22 to 24, whose slots keep the empty default.
        values[index + 25] = encoded[27];
        values[index + 26] = encoded[139];
        values[index + 27] = encoded[53];
        values[index + 28] = encoded[68];
        values[index + 29] = encoded[12];
        values[index + 30] = encoded[163];

        // Base 100 serves codes 78 to 81. values[100] stays empty, ind 1 and 2 are filled, and ind
        // 3 reaches values[103], which is empty.
        index = 100;

        for (code = 78; code <= 81; code++) {
            offsets[code] = (short) index;

            if (flag) {
                break;
            }
        }

        values[index + 1] = encoded[160];
        values[index + 2] = encoded[93];

        // Base 103 serves codes 213 to 216 here and codes 30 to 36 below. values[103] and every
        // slot after it are left empty, so these groups yield an empty string for any ind that
        // keeps the index under 250.
        for (code = 213; code <= 216; code++) {
            offsets[code] = (short) 103;

            if (flag) {
                break;
            }
        }

        for (code = 30; code <= 36; code++) {
            offsets[code] = (short) 103;

            if (flag) {
                break;
            }
        }

        // Restates the empty value at the shared base 103 that the two loops above point to.
        values[103] = "";
    }

    /**
     * Returns the label for a code, or the empty labels[0] when the code is at or above the array
     * length.
     */
    String typeName(int code) {
        // Only the upper bound is tested. Example: typeName(300) returns labels[0], an empty
        // string, while a negative code reaches the array access and throws
        // ArrayIndexOutOfBoundsException.
        return code < this.labels.length ? this.labels[code] : this.labels[0];
    }

    /**
     * Returns the value at position ind within the group of labelCode, falling back to the empty
     * labels[0] when the code or the computed index is 250 or more.
     */
    String groupName(int labelCode, int ind) {
        if (labelCode < 250) {
            // The offset is added unchecked. For a code left at -1, ind 1 reads values[0], an
            // empty string, while ind 0 gives index -1, which the array access rejects.
            int i = this.offsets[labelCode] + ind;
            // Only the upper bound is tested. Example: code 40 has base 69, so ind 200 gives 269,
            // and the call returns labels[0].
            return i < 250 ? this.values[i] : this.labels[0];
        } else {
            return this.labels[0];
        }
    }

    /**
     * Returns a new char array of the input. Only a string shorter than two characters gets an
     * extra XOR with 79 on its first character before xorDecode applies the key; every literal in
     * the table is longer, so that branch is not taken for them.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 79;
        }
        return chars;
    }

    // Applies a repeating five-value XOR key to the characters.
    private static String xorDecode(char[] chars) {
        // Modifies the given array in place and then builds the result from it, so the caller's
        // array holds the decoded characters afterwards.
        int len = chars.length;

        for (int i = 0; i < len; i++) {
            int mask;
            // The mask depends only on position modulo 5. For example, position 7 uses 7 % 5 = 2,
            // giving mask 7, and position 10 wraps back to mask 109.
            switch (i % 5) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 7;
                    break;
                case 3:
                    mask = 13;
                    break;
                default:
                    mask = 79;
            }
            // The compound assignment narrows the XOR result back to char. Applying the same key
            // twice returns the original character, so the same routine both encodes and decodes.
            chars[i] ^= mask;
        }

        // intern returns the canonical pooled instance, so equal decoded strings share one object
        // and can be compared by identity.
        return new String(chars).intern();
    }

}
