/*
 * Applies one fixed straight-line boolean circuit to the integer words of a SliceState that the
 * constructor receives and keeps by reference. process ignores both byte arrays. It reads and
 * overwrites state fields using only XOR, AND, OR and AND-NOT, so each bit position of a word is
 * an independent lane, and all lanes are evaluated at once. Many fields serve as a circuit input,
 * then as scratch, then as an output, so the meaning of each field depends on which earlier
 * assignments have already run. The statements therefore cannot be reordered, and every result
 * stays in the shared fields.
 */
package unnamed;

/**
 * Keeps no data of its own besides the state reference. Each call to process XORs freshly computed
 * words into fields such as slice31 and slice7 again, so calling it twice on one SliceState is a
 * second pass over already changed words, not a repeat of the first.
 */
final class BitsliceRound2 implements BlockStep {

  /**
   * The constructor stores the caller's object as it is, so every write made by process is visible
   * to any other holder of the same SliceState, and any writes they make are visible here.
   */
  private SliceState state;

  BitsliceRound2(SliceState state) {
    // A null state is accepted here. It only fails later, with a NullPointerException, on the
    // first field access in process.
    this.state = state;
  }

  // Fixed boolean circuit over the bitsliced words of the shared state; the byte arrays are not touched.
  @Override
  public final void process(byte[] input, byte[] output) {
    // Per lane, these four steps XOR slice140 XOR (slice164 AND NOT (slice81 XOR slice83)) into
    // slice31, using slice83 as scratch. Example lane: slice81=1, slice83=1, slice164=1,
    // slice140=0 gives 0, then 1, then 1, so slice31 flips.
    state.slice83 = state.slice81 ^ state.slice83;
    state.slice83 = state.slice164 & ~state.slice83;
    state.slice83 = state.slice140 ^ state.slice83;
    state.slice31 = state.slice83 ^ state.slice31;
    // slice83 is reused once its scratch value is dead. This slice15 OR slice31 word is not
    // written again until the slice23 block XORs slice178 into it.
    state.slice83 = state.slice15 | state.slice31;
    // These are scratch combinations of slice63 and the new slice31 (OR, AND, XOR). slice81 holds
    // the AND only until it is folded into slice140, and is then replaced by slice31 AND slice15.
    state.slice140 = state.slice63 | state.slice31;
    state.slice81 = state.slice31 & state.slice63;
    state.slice18 = state.slice39 & state.slice81;
    state.slice155 = state.slice63 ^ state.slice31;
    // AND-NOT keeps the lanes where the left operand is 1 and the right operand is 0. With
    // slice39=1, slice155=0 the result is 1, and with slice39=1, slice155=1 it is 0. Operand order
    // matters throughout, since a & ~b and b & ~a are different words.
    state.slice153 = state.slice39 & ~state.slice155;
    state.slice153 = state.slice140 ^ state.slice153;
    // slice39 AND slice155, XOR slice155, reduces per lane to slice155 AND NOT slice39. The inputs
    // (1,1) give 0 and (0,1) give 1. This is the mirror of the slice160 word two steps below.
    state.slice48 = state.slice39 & state.slice155;
    state.slice48 = state.slice155 ^ state.slice48;
    state.slice160 = state.slice39 & ~state.slice155;
    state.slice95 = state.slice155 ^ state.slice39;
    state.slice58 = state.slice39 & ~state.slice31;
    state.slice178 = state.slice39 & state.slice31;
    state.slice178 = state.slice140 ^ state.slice178;
    // slice140 is overwritten only after its two readers above, the XORs into slice153 and
    // slice178, have run. Moving this write earlier would change both results.
    state.slice140 = state.slice39 & state.slice31;
    state.slice140 = state.slice81 ^ state.slice140;
    // This slice31 AND slice15 word stays in slice81 until the slice7 block uses it as the NOT
    // side of an AND-NOT.
    state.slice81 = state.slice31 & state.slice15;
    // From here to slice187, every word is built from slice39, slice31 and slice63, with slice147
    // and slice85 XOR-updated in place. The slice55 block further down masks these words with
    // slice55 and slice47 and combines them.
    state.slice179 = state.slice63 & ~state.slice31;
    state.slice180 = state.slice39 & ~state.slice179;
    // Because slice179 is slice63 AND NOT slice31, OR-ing slice31 back in gives slice63 OR
    // slice31. Example: slice63=1, slice31=0 gives slice179=1 and slice181=1; slice63=0, slice31=1
    // gives slice179=0 and slice181=1.
    state.slice181 = state.slice179 | state.slice31;
    state.slice182 = state.slice39 & state.slice181;
    state.slice182 = state.slice179 ^ state.slice182;
    state.slice147 = state.slice181 ^ state.slice147;
    state.slice181 = state.slice39 & state.slice181;
    state.slice181 = state.slice155 ^ state.slice181;
    state.slice179 = state.slice39 & ~state.slice179;
    state.slice155 = state.slice39 & state.slice31;
    state.slice155 = state.slice63 ^ state.slice155;
    state.slice183 = state.slice39 & ~state.slice31;
    state.slice184 = state.slice31 & ~state.slice63;
    // slice184 is exactly the slice31 lanes where slice63 is 0. So slice31 AND NOT slice184 equals
    // slice31 AND slice63.
    state.slice185 = state.slice31 & ~state.slice184;
    state.slice180 = state.slice185 ^ state.slice180;
    state.slice85 = state.slice185 ^ state.slice85;
    state.slice185 = state.slice39 & ~state.slice184;
    state.slice185 = state.slice184 ^ state.slice185;
    state.slice183 = state.slice184 ^ state.slice183;
    state.slice186 = state.slice39 & ~state.slice184;
    state.slice186 = state.slice31 ^ state.slice186;
    state.slice187 = state.slice184 ^ state.slice39;
    // slice145 is updated in place with slice24 and then drives two chains. One is XORed into
    // slice107 and from there into slice37; the other goes through slice120 and slice103 into
    // slice89.
    state.slice145 = state.slice24 ^ state.slice145;
    state.slice188 = state.slice145 & state.slice149;
    state.slice188 = state.slice62 ^ state.slice188;
    state.slice188 = state.slice40 & ~state.slice188;
    state.slice188 = state.slice170 ^ state.slice188;
    state.slice107 = state.slice188 ^ state.slice107;
    state.slice37 = state.slice107 ^ state.slice37;
    state.slice120 = state.slice145 ^ state.slice120;
    state.slice120 = state.slice40 & ~state.slice120;
    state.slice120 = state.slice77 ^ state.slice120;
    // This reads slice32 as it was on entry. slice32 is replaced only in the slice183 step of the
    // slice23 block, so this mask must stay ahead of that write.
    state.slice120 = state.slice120 & ~state.slice32;
    state.slice25 = state.slice145 ^ state.slice25;
    state.slice103 = state.slice25 ^ state.slice103;
    state.slice120 = state.slice103 ^ state.slice120;
    state.slice89 = state.slice120 ^ state.slice89;
    // Clears the slice0 lanes where slice129 is 1: slice0=1, slice129=1 gives 0. This masked
    // slice0 is read by the slice169, slice19 and slice71 chains before the slice44 block reuses
    // slice0 as scratch.
    state.slice0 = state.slice0 & ~state.slice129;
    state.slice169 = state.slice0 ^ state.slice169;
    state.slice109 = state.slice169 ^ state.slice109;
    state.slice109 = state.slice75 & ~state.slice109;
    state.slice109 = state.slice16 ^ state.slice109;
    // slice42 receives the word built from slice169 under slice75 and slice16. The next several
    // dozen steps are mostly slice42 AND x or slice42 AND NOT x, each then XORed with another
    // input and optionally masked by slice26.
    state.slice42 = state.slice109 ^ state.slice42;
    // slice109 is free again after its XOR into slice42. It now holds slice152 XOR the new
    // slice42, and keeps that value until the slice166 chain reads it.
    state.slice109 = state.slice152 ^ state.slice42;
    // slice80 is replaced by slice42 AND NOT its own old value, so its incoming contents are
    // consumed here.
    state.slice80 = state.slice42 & ~state.slice80;
    state.slice141 = state.slice42 & state.slice141;
    state.slice141 = state.slice151 ^ state.slice141;
    state.slice141 = state.slice26 & ~state.slice141;
    state.slice151 = state.slice42 & ~state.slice34;
    state.slice151 = state.slice13 ^ state.slice151;
    state.slice151 = state.slice26 & state.slice151;
    state.slice13 = state.slice42 & state.slice50;
    state.slice13 = state.slice59 ^ state.slice13;
    state.slice144 = state.slice42 & state.slice144;
    state.slice144 = state.slice26 & state.slice144;
    state.slice144 = state.slice80 ^ state.slice144;
    // OR-ing with slice124 forces every lane where slice124 is 1 to 1. The slice165 and slice151
    // chains do the same, before further XORs fold those words into slice7 and slice47.
    state.slice144 = state.slice124 | state.slice144;
    state.slice78 = state.slice42 & state.slice78;
    state.slice78 = state.slice138 ^ state.slice78;
    state.slice27 = state.slice42 & state.slice27;
    state.slice27 = state.slice26 & ~state.slice27;
    state.slice165 = state.slice42 & ~state.slice165;
    state.slice165 = state.slice152 ^ state.slice165;
    state.slice165 = state.slice26 & ~state.slice165;
    state.slice165 = state.slice78 ^ state.slice165;
    state.slice165 = state.slice124 | state.slice165;
    state.slice52 = state.slice42 & ~state.slice52;
    state.slice52 = state.slice137 ^ state.slice52;
    state.slice141 = state.slice52 ^ state.slice141;
    state.slice165 = state.slice141 ^ state.slice165;
    // slice7 receives the combined slice52, slice141 and slice165 terms. The products with slice37
    // right after need this new slice7, which is why they follow it.
    state.slice7 = state.slice165 ^ state.slice7;
    // Uses the slice31 AND slice15 word saved earlier in slice81. The result keeps the lanes where
    // slice7 is 1 and that word is 0.
    state.slice81 = state.slice7 & ~state.slice81;
    // These five words cover the combinations of slice7 and slice37 for reuse once slice61 is
    // known, and slice52 ends up equal to slice165. Example lane slice7=1, slice37=0: slice165=1,
    // slice141=1, slice52=1, slice137=0, slice78=0.
    state.slice165 = state.slice7 & ~state.slice37;
    state.slice141 = state.slice37 | state.slice7;
    state.slice52 = state.slice141 & ~state.slice37;
    state.slice137 = state.slice7 & state.slice37;
    state.slice78 = state.slice37 & ~state.slice7;
    state.slice79 = state.slice42 & state.slice79;
    state.slice79 = state.slice106 ^ state.slice79;
    state.slice151 = state.slice79 ^ state.slice151;
    state.slice151 = state.slice124 | state.slice151;
    state.slice110 = state.slice42 & ~state.slice110;
    state.slice110 = state.slice116 ^ state.slice110;
    state.slice110 = state.slice26 & state.slice110;
    state.slice110 = state.slice13 ^ state.slice110;
    state.slice151 = state.slice110 ^ state.slice151;
    // slice47 receives the slice151 chain, which mixes the slice79 and slice110 terms under
    // slice26 and slice124. The new slice47 then masks slice85 (kept since the opening block) and
    // several words in the slice55 block.
    state.slice47 = state.slice151 ^ state.slice47;
    state.slice85 = state.slice47 & ~state.slice85;
    state.slice166 = state.slice42 & state.slice166;
    state.slice166 = state.slice35 ^ state.slice166;
    state.slice166 = state.slice26 & state.slice166;
    state.slice166 = state.slice109 ^ state.slice166;
    state.slice142 = state.slice42 & ~state.slice142;
    state.slice142 = state.slice118 ^ state.slice142;
    state.slice73 = state.slice42 & ~state.slice73;
    state.slice73 = state.slice69 ^ state.slice73;
    state.slice73 = state.slice26 & ~state.slice73;
    // slice73 here combines the slice142 and slice69 terms under slice26, and AND NOT slice124
    // clears the lanes where slice124 is 1 before slice166 is XORed in and the result is folded
    // into slice161.
    state.slice73 = state.slice142 ^ state.slice73;
    state.slice73 = state.slice73 & ~state.slice124;
    state.slice73 = state.slice166 ^ state.slice73;
    state.slice161 = state.slice73 ^ state.slice161;
    // slice73 is reused at once to hold slice161 OR slice134. It keeps that word until the
    // slice117 block XORs slice147 into it.
    state.slice73 = state.slice161 | state.slice134;
    // slice42 here still carries its first update. It is updated a second time only after the
    // slice74 chain, and the products in the slice26 block see that later value.
    state.slice3 = state.slice3 & ~state.slice42;
    state.slice3 = state.slice138 ^ state.slice3;
    state.slice27 = state.slice3 ^ state.slice27;
    state.slice144 = state.slice27 ^ state.slice144;
    state.slice21 = state.slice144 ^ state.slice21;
    state.slice19 = state.slice19 & ~state.slice0;
    // This reads slice117 in its incoming form. slice117 is replaced only after the slice163
    // chain, and the block that follows it uses the new value.
    state.slice19 = state.slice117 & ~state.slice19;
    state.slice19 = state.slice131 ^ state.slice19;
    state.slice128 = state.slice19 ^ state.slice128;
    // slice38 now becomes the pivot of a long block. Most steps are slice38 AND x, slice38 AND NOT
    // x or x OR slice38, XORed with another input, then masked with slice54, slice76, slice132,
    // slice56 or slice46.
    state.slice38 = state.slice128 ^ state.slice38;
    state.slice128 = state.slice38 & ~state.slice66;
    state.slice128 = state.slice43 ^ state.slice128;
    // slice19 and slice128 split the same word by slice54: one takes AND NOT slice54, the other OR
    // slice54. Example: word=1, slice54=1 gives slice19=0 and slice128=1; word=0, slice54=0 gives
    // 0 for both.
    state.slice19 = state.slice128 & ~state.slice54;
    state.slice128 = state.slice54 | state.slice128;
    state.slice131 = state.slice157 ^ state.slice38;
    state.slice144 = state.slice131 & ~state.slice54;
    state.slice111 = state.slice131 ^ state.slice111;
    state.slice27 = state.slice125 ^ state.slice38;
    state.slice27 = state.slice27 & ~state.slice54;
    state.slice3 = state.slice38 & state.slice164;
    state.slice3 = state.slice43 ^ state.slice3;
    // This reads slice17 in its incoming form. slice17 is replaced a few steps later by slice68 OR
    // slice38, so this read has to stay ahead of that write.
    state.slice88 = state.slice88 | state.slice38;
    state.slice88 = state.slice17 ^ state.slice88;
    state.slice143 = state.slice38 | state.slice143;
    state.slice143 = state.slice104 ^ state.slice143;
    state.slice143 = state.slice132 | state.slice143;
    // slice104 is used twice in a row: first to carry slice57 XOR slice38 into slice100, then as
    // scratch for slice38 AND NOT slice164 XOR slice157. The first use must finish before the
    // second write.
    state.slice104 = state.slice57 ^ state.slice38;
    state.slice100 = state.slice104 ^ state.slice100;
    state.slice104 = state.slice38 & ~state.slice164;
    state.slice104 = state.slice157 ^ state.slice104;
    state.slice90 = state.slice90 | state.slice38;
    state.slice90 = state.slice96 ^ state.slice90;
    state.slice17 = state.slice68 | state.slice38;
    state.slice17 = state.slice132 | state.slice17;
    // slice138 keeps slice38 AND slice43 until the slice57 chain XORs it in. slice166 immediately
    // holds its copy masked by NOT slice54.
    state.slice138 = state.slice38 & state.slice43;
    state.slice166 = state.slice138 & ~state.slice54;
    state.slice142 = state.slice38 & state.slice30;
    state.slice142 = state.slice30 ^ state.slice142;
    state.slice144 = state.slice142 ^ state.slice144;
    state.slice142 = state.slice38 & ~state.slice91;
    state.slice142 = state.slice43 ^ state.slice142;
    state.slice19 = state.slice142 ^ state.slice19;
    // OR-ing with slice76 forces lanes where slice76 is 1 to 1 before slice148 is XORed in. The
    // result reaches slice9 only through slice100.
    state.slice19 = state.slice76 | state.slice19;
    state.slice146 = state.slice38 & state.slice146;
    state.slice146 = state.slice126 ^ state.slice146;
    state.slice142 = state.slice133 & ~state.slice38;
    state.slice142 = state.slice92 ^ state.slice142;
    state.slice142 = state.slice142 & ~state.slice132;
    state.slice142 = state.slice113 ^ state.slice142;
    state.slice142 = state.slice56 & ~state.slice142;
    state.slice142 = state.slice100 ^ state.slice142;
    // slice112 receives this word. Later it gates the slice73, slice56, slice182 and slice173
    // chains of the slice117 block, and the slice142, slice95 and slice148 chains of the slice115
    // block, by AND, AND NOT or OR.
    state.slice112 = state.slice142 ^ state.slice112;
    state.slice142 = state.slice38 & state.slice30;
    state.slice142 = state.slice142 & ~state.slice54;
    state.slice100 = state.slice38 & ~state.slice30;
    state.slice100 = state.slice43 ^ state.slice100;
    state.slice100 = state.slice100 & ~state.slice54;
    state.slice100 = state.slice104 ^ state.slice100;
    state.slice100 = state.slice100 & ~state.slice76;
    state.slice100 = state.slice3 ^ state.slice100;
    // OR-ing with slice46 forces lanes where slice46 is 1. slice27, slice91 and slice57 are gated
    // by slice46 in the same way, by OR or AND NOT.
    state.slice100 = state.slice46 | state.slice100;
    state.slice3 = state.slice38 & state.slice126;
    state.slice17 = state.slice3 ^ state.slice17;
    state.slice17 = state.slice56 & state.slice17;
    state.slice3 = state.slice38 & ~state.slice164;
    state.slice3 = state.slice139 ^ state.slice3;
    state.slice104 = state.slice54 | state.slice3;
    state.slice142 = state.slice3 ^ state.slice142;
    state.slice150 = state.slice150 | state.slice38;
    state.slice150 = state.slice87 ^ state.slice150;
    state.slice150 = state.slice150 & ~state.slice132;
    state.slice150 = state.slice88 ^ state.slice150;
    state.slice88 = state.slice38 & state.slice164;
    state.slice88 = state.slice139 ^ state.slice88;
    state.slice27 = state.slice88 ^ state.slice27;
    state.slice27 = state.slice76 | state.slice27;
    state.slice27 = state.slice144 ^ state.slice27;
    state.slice27 = state.slice27 | state.slice46;
    state.slice144 = state.slice38 & state.slice157;
    state.slice144 = state.slice139 ^ state.slice144;
    state.slice65 = state.slice38 & state.slice65;
    state.slice65 = state.slice70 ^ state.slice65;
    state.slice143 = state.slice65 ^ state.slice143;
    state.slice65 = state.slice38 & ~state.slice139;
    state.slice65 = state.slice157 ^ state.slice65;
    state.slice148 = state.slice65 ^ state.slice148;
    state.slice166 = state.slice65 ^ state.slice166;
    state.slice166 = state.slice166 & ~state.slice76;
    state.slice57 = state.slice57 | state.slice38;
    state.slice57 = state.slice70 ^ state.slice57;
    state.slice57 = state.slice132 | state.slice57;
    state.slice57 = state.slice90 ^ state.slice57;
    state.slice57 = state.slice56 & state.slice57;
    state.slice57 = state.slice143 ^ state.slice57;
    // slice51 receives the slice57 chain built from slice143, slice90 and slice56. slice57 is then
    // reused at once for slice38 AND slice30 XOR slice91.
    state.slice51 = state.slice57 ^ state.slice51;
    state.slice57 = state.slice38 & state.slice30;
    state.slice57 = state.slice91 ^ state.slice57;
    // slice91 was read in its incoming form by the step just above, and it is overwritten here.
    // That is why the slice57 word has to be formed first.
    state.slice91 = state.slice54 & ~state.slice57;
    state.slice91 = state.slice65 ^ state.slice91;
    state.slice91 = state.slice91 & ~state.slice76;
    state.slice91 = state.slice142 ^ state.slice91;
    state.slice91 = state.slice46 | state.slice91;
    state.slice57 = state.slice54 | state.slice57;
    state.slice57 = state.slice138 ^ state.slice57;
    state.slice57 = state.slice76 | state.slice57;
    state.slice57 = state.slice148 ^ state.slice57;
    state.slice57 = state.slice57 & ~state.slice46;
    state.slice148 = state.slice38 & ~state.slice66;
    state.slice148 = state.slice54 | state.slice148;
    state.slice148 = state.slice144 ^ state.slice148;
    state.slice19 = state.slice148 ^ state.slice19;
    state.slice100 = state.slice19 ^ state.slice100;
    // slice9 receives the XOR of the slice100 and slice19 chains. The following steps pair it with
    // slice134 and slice63, and several of those words wait until the slice115 block.
    state.slice9 = state.slice100 ^ state.slice9;
    state.slice100 = state.slice9 ^ state.slice134;
    state.slice19 = state.slice100 & ~state.slice63;
    // slice148 and slice138 get the same word, slice134 AND NOT slice9. Each copy later goes its
    // own way: slice138 is XORed with slice115, and slice148 with the slice63-masked slice115
    // word.
    state.slice148 = state.slice134 & ~state.slice9;
    state.slice144 = state.slice148 & state.slice63;
    state.slice138 = state.slice134 & ~state.slice9;
    // slice134 AND slice9, XOR slice9, reduces to slice9 AND NOT slice134 per lane.
    state.slice142 = state.slice134 & state.slice9;
    state.slice142 = state.slice9 ^ state.slice142;
    state.slice19 = state.slice142 ^ state.slice19;
    // Keeps only the lanes where slice89 (updated in the slice145 block) is 1 and the slice19 word
    // is 0.
    state.slice19 = state.slice89 & ~state.slice19;
    state.slice133 = state.slice38 & ~state.slice133;
    state.slice133 = state.slice126 ^ state.slice133;
    state.slice133 = state.slice132 | state.slice133;
    state.slice133 = state.slice146 ^ state.slice133;
    state.slice133 = state.slice56 & ~state.slice133;
    state.slice133 = state.slice150 ^ state.slice133;
    // slice55 is updated here. The next block combines it with the words slice140 through slice187
    // that the opening block built from slice31, slice39 and slice63.
    state.slice55 = state.slice133 ^ state.slice55;
    // Example: in a lane where slice55 is 0, slice140 becomes 0 and then takes slice153's value.
    // Where slice55 is 1, the result is slice140 XOR slice153.
    state.slice140 = state.slice140 & state.slice55;
    state.slice140 = state.slice153 ^ state.slice140;
    state.slice140 = state.slice47 & ~state.slice140;
    state.slice179 = state.slice55 | state.slice179;
    state.slice179 = state.slice153 ^ state.slice179;
    state.slice85 = state.slice179 ^ state.slice85;
    state.slice58 = state.slice58 & ~state.slice55;
    state.slice58 = state.slice147 ^ state.slice58;
    state.slice58 = state.slice47 & state.slice58;
    state.slice179 = state.slice180 & state.slice55;
    state.slice179 = state.slice160 ^ state.slice179;
    state.slice140 = state.slice179 ^ state.slice140;
    state.slice140 = state.slice89 & ~state.slice140;
    state.slice140 = state.slice85 ^ state.slice140;
    state.slice86 = state.slice140 ^ state.slice86;
    state.slice140 = state.slice55 & state.slice147;
    state.slice140 = state.slice63 ^ state.slice140;
    // slice187 still holds slice184 XOR slice39 from the opening block. Here it becomes slice55
    // AND NOT that word before slice8 is XORed in.
    state.slice187 = state.slice55 & ~state.slice187;
    state.slice187 = state.slice8 ^ state.slice187;
    state.slice187 = state.slice47 & ~state.slice187;
    // slice184 is masked in place, so in lanes where slice55 is 0 it becomes 0 and the XOR leaves
    // slice182 there.
    state.slice184 = state.slice184 & state.slice55;
    state.slice184 = state.slice182 ^ state.slice184;
    state.slice184 = state.slice47 & ~state.slice184;
    state.slice184 = state.slice140 ^ state.slice184;
    state.slice140 = state.slice183 & state.slice55;
    state.slice140 = state.slice185 ^ state.slice140;
    state.slice140 = state.slice47 & state.slice140;
    state.slice185 = state.slice55 | state.slice63;
    state.slice185 = state.slice95 ^ state.slice185;
    state.slice182 = state.slice55 & ~state.slice95;
    state.slice182 = state.slice155 ^ state.slice182;
    state.slice182 = state.slice47 & state.slice182;
    state.slice182 = state.slice185 ^ state.slice182;
    state.slice186 = state.slice186 & ~state.slice55;
    state.slice186 = state.slice147 ^ state.slice186;
    state.slice180 = state.slice55 & ~state.slice180;
    state.slice180 = state.slice63 ^ state.slice180;
    state.slice187 = state.slice180 ^ state.slice187;
    state.slice187 = state.slice89 & ~state.slice187;
    state.slice187 = state.slice182 ^ state.slice187;
    // This chain ends with a plain XOR with slice56 rather than an XOR into an existing output
    // field. slice187 keeps the value until it is paired with slice22.
    state.slice187 = state.slice187 ^ state.slice56;
    state.slice178 = state.slice55 & ~state.slice178;
    state.slice178 = state.slice95 ^ state.slice178;
    state.slice58 = state.slice178 ^ state.slice58;
    state.slice18 = state.slice18 & state.slice55;
    state.slice18 = state.slice48 ^ state.slice18;
    state.slice140 = state.slice18 ^ state.slice140;
    state.slice140 = state.slice89 & ~state.slice140;
    state.slice140 = state.slice184 ^ state.slice140;
    state.slice10 = state.slice140 ^ state.slice10;
    state.slice183 = state.slice183 & state.slice55;
    state.slice183 = state.slice181 ^ state.slice183;
    state.slice183 = state.slice47 & ~state.slice183;
    state.slice183 = state.slice186 ^ state.slice183;
    state.slice183 = state.slice89 & state.slice183;
    state.slice183 = state.slice58 ^ state.slice183;
    // slice124 is updated only here, after the chains above that OR or AND-NOT against it have
    // read its incoming value. The slice74 chain and the slice26 block see this new value.
    state.slice124 = state.slice183 ^ state.slice124;
    state.slice96 = state.slice38 & ~state.slice96;
    state.slice96 = state.slice68 ^ state.slice96;
    state.slice96 = state.slice96 & ~state.slice132;
    // The slice68 OR slice38 product above has already consumed slice68's incoming value, so
    // slice68 can be reused as scratch from here on.
    state.slice68 = state.slice38 & ~state.slice30;
    state.slice68 = state.slice139 ^ state.slice68;
    state.slice68 = state.slice68 & state.slice54;
    state.slice68 = state.slice131 ^ state.slice68;
    state.slice131 = state.slice38 & ~state.slice164;
    state.slice131 = state.slice125 ^ state.slice131;
    state.slice104 = state.slice131 ^ state.slice104;
    state.slice166 = state.slice104 ^ state.slice166;
    state.slice57 = state.slice166 ^ state.slice57;
    // slice129 receives the slice57 chain. The slice0 mask at the start read its incoming value,
    // while the slice1, slice72 and slice168 steps and the later slice129 masks read this new one.
    state.slice129 = state.slice57 ^ state.slice129;
    state.slice125 = state.slice38 & state.slice125;
    state.slice125 = state.slice30 ^ state.slice125;
    state.slice125 = state.slice54 | state.slice125;
    state.slice125 = state.slice3 ^ state.slice125;
    state.slice125 = state.slice125 & ~state.slice76;
    state.slice125 = state.slice68 ^ state.slice125;
    state.slice91 = state.slice125 ^ state.slice91;
    state.slice121 = state.slice91 ^ state.slice121;
    state.slice91 = state.slice121 | state.slice33;
    state.slice125 = state.slice154 & ~state.slice121;
    state.slice66 = state.slice38 & ~state.slice66;
    state.slice66 = state.slice127 ^ state.slice66;
    state.slice128 = state.slice66 ^ state.slice128;
    state.slice128 = state.slice76 | state.slice128;
    state.slice128 = state.slice111 ^ state.slice128;
    state.slice27 = state.slice128 ^ state.slice27;
    // slice61 is updated from the slice27 and slice128 chain. The block below builds its
    // combinations with slice7, slice37, slice31 and slice15 for the slice29 and slice23 blocks.
    state.slice61 = state.slice27 ^ state.slice61;
    state.slice27 = state.slice61 & ~state.slice7;
    // slice61 AND slice7 is formed four times (into slice128, slice66, slice48 and slice185)
    // because each copy is then XORed with a different word: slice37, slice141, slice147 (much
    // later), and slice137.
    state.slice128 = state.slice61 & state.slice7;
    state.slice128 = state.slice37 ^ state.slice128;
    state.slice111 = state.slice61 & state.slice137;
    state.slice66 = state.slice61 & state.slice7;
    state.slice66 = state.slice141 ^ state.slice66;
    // slice127 becomes slice31 AND NOT the new slice61. The slice23 block reads it twice before
    // the slice117 block reuses slice127.
    state.slice127 = state.slice31 & ~state.slice61;
    state.slice68 = state.slice61 & ~state.slice15;
    state.slice3 = state.slice61 & state.slice78;
    state.slice3 = state.slice137 ^ state.slice3;
    state.slice57 = state.slice61 & ~state.slice7;
    state.slice57 = state.slice137 ^ state.slice57;
    state.slice166 = state.slice61 & ~state.slice37;
    state.slice166 = state.slice141 ^ state.slice166;
    state.slice104 = state.slice52 ^ state.slice61;
    state.slice131 = state.slice61 | state.slice31;
    // slice131 is slice61 OR slice31, so masking out slice31 leaves slice61 AND NOT slice31.
    // Example: slice61=1, slice31=1 gives slice131=1 and slice139=0.
    state.slice139 = state.slice131 & ~state.slice31;
    state.slice183 = state.slice15 | state.slice131;
    state.slice58 = state.slice131 & ~state.slice15;
    state.slice186 = state.slice61 & state.slice31;
    // slice31 AND NOT (slice61 AND slice31) reduces to slice31 AND NOT slice61, the same word that
    // slice127 holds.
    state.slice181 = state.slice31 & ~state.slice186;
    state.slice140 = state.slice181 & ~state.slice15;
    state.slice184 = state.slice15 | state.slice181;
    state.slice18 = state.slice141 ^ state.slice61;
    state.slice48 = state.slice61 & state.slice7;
    state.slice178 = state.slice61 ^ state.slice31;
    state.slice95 = state.slice61 & ~state.slice137;
    state.slice95 = state.slice7 ^ state.slice95;
    state.slice52 = state.slice61 & ~state.slice52;
    state.slice52 = state.slice37 ^ state.slice52;
    state.slice182 = state.slice61 & state.slice78;
    state.slice182 = state.slice7 ^ state.slice182;
    state.slice180 = state.slice61 & ~state.slice31;
    state.slice180 = state.slice180 & ~state.slice15;
    state.slice147 = state.slice61 & state.slice165;
    state.slice147 = state.slice137 ^ state.slice147;
    state.slice185 = state.slice61 & state.slice7;
    state.slice185 = state.slice137 ^ state.slice185;
    // slice137 (slice7 AND slice37) is overwritten only after slice111, slice3, slice57, slice95,
    // slice147 and slice185 above have read it.
    state.slice137 = state.slice38 & ~state.slice30;
    state.slice137 = state.slice113 ^ state.slice137;
    state.slice96 = state.slice137 ^ state.slice96;
    state.slice17 = state.slice96 ^ state.slice17;
    // slice29 is updated. From here to the slice22 update, each word is masked by the new slice29,
    // then by slice53 (AND NOT or OR), and some also by slice45.
    state.slice29 = state.slice17 ^ state.slice29;
    state.slice17 = state.slice29 & ~state.slice7;
    state.slice17 = state.slice128 ^ state.slice17;
    state.slice182 = state.slice182 & ~state.slice29;
    state.slice182 = state.slice18 ^ state.slice182;
    state.slice18 = state.slice111 & ~state.slice29;
    state.slice18 = state.slice37 ^ state.slice18;
    state.slice18 = state.slice18 & ~state.slice53;
    state.slice147 = state.slice147 & ~state.slice29;
    state.slice147 = state.slice48 ^ state.slice147;
    state.slice141 = state.slice141 | state.slice29;
    state.slice141 = state.slice66 ^ state.slice141;
    state.slice141 = state.slice141 & ~state.slice53;
    state.slice66 = state.slice185 & ~state.slice29;
    state.slice66 = state.slice78 ^ state.slice66;
    state.slice66 = state.slice66 & ~state.slice53;
    state.slice78 = state.slice165 & ~state.slice29;
    state.slice78 = state.slice185 ^ state.slice78;
    state.slice78 = state.slice78 & ~state.slice53;
    state.slice78 = state.slice147 ^ state.slice78;
    state.slice78 = state.slice45 & ~state.slice78;
    state.slice147 = state.slice29 & ~state.slice7;
    state.slice147 = state.slice165 ^ state.slice147;
    state.slice165 = state.slice3 & ~state.slice29;
    state.slice165 = state.slice52 ^ state.slice165;
    state.slice66 = state.slice165 ^ state.slice66;
    state.slice66 = state.slice45 & ~state.slice66;
    state.slice165 = state.slice21 & ~state.slice29;
    state.slice52 = state.slice29 | state.slice104;
    state.slice52 = state.slice52 & ~state.slice53;
    state.slice166 = state.slice166 | state.slice29;
    state.slice166 = state.slice57 ^ state.slice166;
    state.slice166 = state.slice53 | state.slice166;
    state.slice166 = state.slice17 ^ state.slice166;
    state.slice78 = state.slice166 ^ state.slice78;
    state.slice2 = state.slice78 ^ state.slice2;
    state.slice78 = state.slice29 & state.slice27;
    state.slice78 = state.slice78 & ~state.slice53;
    state.slice78 = state.slice147 ^ state.slice78;
    state.slice78 = state.slice45 & ~state.slice78;
    state.slice147 = state.slice95 & ~state.slice29;
    state.slice147 = state.slice128 ^ state.slice147;
    state.slice52 = state.slice147 ^ state.slice52;
    state.slice66 = state.slice52 ^ state.slice66;
    // slice159 receives the slice66 chain built from the slice52 and slice147 terms. It is later
    // paired with slice32 and slice76.
    state.slice159 = state.slice66 ^ state.slice159;
    state.slice111 = state.slice29 & ~state.slice111;
    state.slice111 = state.slice95 ^ state.slice111;
    state.slice18 = state.slice111 ^ state.slice18;
    state.slice104 = state.slice29 & ~state.slice104;
    state.slice104 = state.slice128 ^ state.slice104;
    state.slice141 = state.slice104 ^ state.slice141;
    state.slice141 = state.slice45 & ~state.slice141;
    state.slice141 = state.slice18 ^ state.slice141;
    state.slice4 = state.slice141 ^ state.slice4;
    state.slice27 = state.slice29 & state.slice27;
    state.slice27 = state.slice3 ^ state.slice27;
    state.slice27 = state.slice53 | state.slice27;
    state.slice27 = state.slice182 ^ state.slice27;
    state.slice78 = state.slice27 ^ state.slice78;
    state.slice22 = state.slice78 ^ state.slice22;
    // These are the combinations of slice187 and slice22 needed by the slice14 block, and slice18
    // ends up equal to slice104. Example lane slice187=1, slice22=0: slice78=1, slice27=1,
    // slice182=1, slice3=1, slice141=0, slice18=0, slice104=0.
    state.slice78 = state.slice187 | state.slice22;
    state.slice27 = state.slice187 ^ state.slice22;
    state.slice182 = state.slice187 & ~state.slice22;
    state.slice3 = state.slice182 | state.slice22;
    state.slice141 = state.slice22 & ~state.slice187;
    state.slice18 = state.slice22 & ~state.slice141;
    state.slice104 = state.slice22 & state.slice187;
    // This reads slice0 as masked at the top of the method. This block overwrites slice0 shortly
    // after, so the read must stay ahead of that write.
    state.slice71 = state.slice0 ^ state.slice71;
    state.slice114 = state.slice71 ^ state.slice114;
    state.slice114 = state.slice117 & ~state.slice114;
    state.slice114 = state.slice94 ^ state.slice114;
    state.slice102 = state.slice114 ^ state.slice102;
    state.slice44 = state.slice102 ^ state.slice44;
    // slice114 and slice102 get the same word, slice44 AND NOT slice132 AND NOT slice122. The
    // first of the two steps below reads slice102 before the second overwrites it.
    state.slice102 = state.slice44 & ~state.slice132;
    state.slice114 = state.slice102 & ~state.slice122;
    state.slice102 = state.slice102 & ~state.slice122;
    state.slice94 = state.slice132 | state.slice44;
    // slice94 is slice132 OR slice44, so (slice122 OR slice94) XOR slice94 is slice122 AND NOT
    // slice94.
    state.slice71 = state.slice122 | state.slice94;
    state.slice71 = state.slice94 ^ state.slice71;
    state.slice82 = state.slice71 ^ state.slice82;
    state.slice82 = state.slice36 | state.slice82;
    // Since slice94 includes slice44, slice94 AND NOT slice132 equals slice44 AND NOT slice132.
    // Example: slice44=1, slice132=0, slice122=0 gives 1.
    state.slice71 = state.slice94 & ~state.slice132;
    state.slice71 = state.slice122 | state.slice71;
    state.slice102 = state.slice94 ^ state.slice102;
    state.slice102 = state.slice56 & ~state.slice102;
    state.slice102 = state.slice132 ^ state.slice102;
    state.slice162 = state.slice102 ^ state.slice162;
    state.slice162 = state.slice108 | state.slice162;
    state.slice102 = state.slice132 & ~state.slice44;
    state.slice99 = state.slice102 ^ state.slice99;
    state.slice99 = state.slice56 & state.slice99;
    state.slice82 = state.slice99 ^ state.slice82;
    state.slice82 = state.slice82 & ~state.slice108;
    state.slice99 = state.slice102 & ~state.slice122;
    state.slice99 = state.slice99 & ~state.slice56;
    state.slice99 = state.slice36 | state.slice99;
    state.slice102 = state.slice102 & ~state.slice122;
    state.slice102 = state.slice94 ^ state.slice102;
    state.slice101 = state.slice102 ^ state.slice101;
    state.slice101 = state.slice36 | state.slice101;
    // slice102 now holds slice44 XOR slice132 and keeps it until the slice122 update near the
    // slice93 chain reads it.
    state.slice102 = state.slice44 ^ state.slice132;
    state.slice0 = state.slice122 | state.slice102;
    state.slice0 = state.slice94 ^ state.slice0;
    state.slice128 = state.slice56 & ~state.slice0;
    state.slice114 = state.slice102 ^ state.slice114;
    state.slice114 = state.slice56 | state.slice114;
    state.slice111 = state.slice44 & state.slice132;
    state.slice72 = state.slice111 ^ state.slice72;
    state.slice72 = state.slice36 | state.slice72;
    state.slice95 = state.slice111 & ~state.slice122;
    state.slice95 = state.slice94 ^ state.slice95;
    state.slice95 = state.slice36 | state.slice95;
    // (slice122 OR slice111) XOR slice111 reduces to slice122 AND NOT slice111, where slice111 is
    // slice44 AND slice132.
    state.slice66 = state.slice122 | state.slice111;
    state.slice66 = state.slice111 ^ state.slice66;
    state.slice163 = state.slice66 ^ state.slice163;
    state.slice163 = state.slice36 | state.slice163;
    state.slice66 = state.slice111 & state.slice56;
    state.slice52 = state.slice122 | state.slice111;
    state.slice52 = state.slice102 ^ state.slice52;
    state.slice66 = state.slice52 ^ state.slice66;
    state.slice99 = state.slice66 ^ state.slice99;
    state.slice66 = state.slice132 & ~state.slice111;
    state.slice52 = state.slice122 | state.slice66;
    state.slice52 = state.slice56 & ~state.slice52;
    state.slice147 = state.slice122 | state.slice66;
    state.slice147 = state.slice94 ^ state.slice147;
    state.slice52 = state.slice147 ^ state.slice52;
    state.slice95 = state.slice52 ^ state.slice95;
    state.slice95 = state.slice95 & ~state.slice108;
    state.slice71 = state.slice66 ^ state.slice71;
    state.slice156 = state.slice71 ^ state.slice156;
    state.slice72 = state.slice156 ^ state.slice72;
    state.slice162 = state.slice72 ^ state.slice162;
    // slice23 receives the slice162 chain. The steps that follow combine it with the saved slice61
    // words (slice131, slice139, slice186, slice178, slice127) and gate them with slice15, slice7
    // and slice39.
    state.slice23 = state.slice162 ^ state.slice23;
    state.slice162 = state.slice139 ^ state.slice23;
    state.slice72 = state.slice15 | state.slice162;
    state.slice156 = state.slice162 & state.slice15;
    state.slice156 = state.slice162 ^ state.slice156;
    state.slice156 = state.slice7 & ~state.slice156;
    state.slice162 = state.slice23 & ~state.slice186;
    state.slice162 = state.slice131 ^ state.slice162;
    state.slice68 = state.slice162 ^ state.slice68;
    state.slice68 = state.slice7 & ~state.slice68;
    state.slice66 = state.slice23 & state.slice178;
    state.slice66 = state.slice131 ^ state.slice66;
    state.slice66 = state.slice15 | state.slice66;
    state.slice52 = state.slice23 & ~state.slice131;
    state.slice52 = state.slice127 ^ state.slice52;
    state.slice72 = state.slice52 ^ state.slice72;
    state.slice72 = state.slice7 & ~state.slice72;
    state.slice52 = state.slice23 & state.slice61;
    state.slice66 = state.slice52 ^ state.slice66;
    state.slice72 = state.slice66 ^ state.slice72;
    state.slice72 = state.slice39 & state.slice72;
    state.slice66 = state.slice23 & ~state.slice186;
    state.slice66 = state.slice127 ^ state.slice66;
    state.slice180 = state.slice66 ^ state.slice180;
    state.slice68 = state.slice180 ^ state.slice68;
    state.slice68 = state.slice39 & state.slice68;
    state.slice180 = state.slice23 & state.slice61;
    state.slice180 = state.slice31 ^ state.slice180;
    state.slice140 = state.slice180 ^ state.slice140;
    state.slice140 = state.slice7 & state.slice140;
    state.slice180 = state.slice23 & ~state.slice131;
    state.slice180 = state.slice139 ^ state.slice180;
    state.slice140 = state.slice180 ^ state.slice140;
    state.slice140 = state.slice39 & ~state.slice140;
    state.slice178 = state.slice23 & ~state.slice178;
    state.slice178 = state.slice186 ^ state.slice178;
    state.slice58 = state.slice178 ^ state.slice58;
    state.slice178 = state.slice23 & state.slice131;
    state.slice178 = state.slice181 ^ state.slice178;
    state.slice184 = state.slice178 ^ state.slice184;
    state.slice184 = state.slice7 & state.slice184;
    // slice83 finally gets the slice15 OR slice31 word from the opening block XORed with slice178.
    // slice81 gets its slice7-masked word the same way.
    state.slice83 = state.slice178 ^ state.slice83;
    state.slice81 = state.slice83 ^ state.slice81;
    state.slice140 = state.slice81 ^ state.slice140;
    // This reads slice122 in its incoming form. slice122 is replaced only after the slice93 chain,
    // so this read and the earlier slice122 masks in the slice44 block must stay ahead of it.
    state.slice140 = state.slice140 ^ state.slice122;
    state.slice81 = state.slice23 & state.slice61;
    state.slice81 = state.slice61 ^ state.slice81;
    state.slice81 = state.slice81 & state.slice15;
    state.slice81 = state.slice7 & ~state.slice81;
    state.slice81 = state.slice58 ^ state.slice81;
    state.slice58 = state.slice23 & ~state.slice131;
    state.slice58 = state.slice131 ^ state.slice58;
    state.slice183 = state.slice58 ^ state.slice183;
    state.slice183 = state.slice7 & state.slice183;
    state.slice183 = state.slice39 & ~state.slice183;
    state.slice183 = state.slice81 ^ state.slice183;
    // slice32 is updated here, after the slice120 mask read its incoming value.
    state.slice32 = state.slice183 ^ state.slice32;
    // slice32 AND NOT slice159 is stored three times because each copy feeds a different later
    // step: slice183 is XORed with slice172, slice81 is masked under slice24, and slice58 is XORed
    // with slice177.
    state.slice183 = state.slice32 & ~state.slice159;
    state.slice81 = state.slice32 & ~state.slice159;
    state.slice58 = state.slice32 & ~state.slice159;
    state.slice131 = state.slice159 | state.slice32;
    // (slice159 OR slice32) XOR slice32 reduces to slice159 AND NOT slice32.
    state.slice131 = state.slice32 ^ state.slice131;
    state.slice83 = state.slice159 | state.slice32;
    state.slice178 = state.slice23 & ~state.slice61;
    state.slice178 = state.slice139 ^ state.slice178;
    state.slice139 = state.slice178 ^ state.slice15;
    state.slice184 = state.slice139 ^ state.slice184;
    state.slice68 = state.slice184 ^ state.slice68;
    state.slice50 = state.slice68 ^ state.slice50;
    // These are the combinations of slice50 and slice4 used by the slice74 chain and the slice26
    // block. slice186 equals slice184, and slice66 equals slice68. Example lane slice4=1,
    // slice50=0: slice68=1, slice184=0, slice139=1, slice181=1, slice186=0, slice180=0, slice66=1.
    state.slice68 = state.slice4 | state.slice50;
    state.slice184 = state.slice50 & state.slice4;
    state.slice139 = state.slice50 ^ state.slice4;
    state.slice181 = state.slice4 & ~state.slice50;
    state.slice186 = state.slice4 & ~state.slice181;
    state.slice180 = state.slice50 & ~state.slice4;
    state.slice66 = state.slice4 | state.slice180;
    state.slice178 = state.slice15 | state.slice178;
    state.slice178 = state.slice162 ^ state.slice178;
    state.slice156 = state.slice178 ^ state.slice156;
    state.slice72 = state.slice156 ^ state.slice72;
    // slice54 is updated only after every slice54 mask in the slice38 block has read its incoming
    // value.
    state.slice54 = state.slice72 ^ state.slice54;
    state.slice71 = state.slice56 | state.slice71;
    state.slice71 = state.slice0 ^ state.slice71;
    state.slice71 = state.slice71 & ~state.slice36;
    state.slice111 = state.slice56 | state.slice111;
    state.slice163 = state.slice111 ^ state.slice163;
    state.slice163 = state.slice108 | state.slice163;
    state.slice163 = state.slice99 ^ state.slice163;
    // slice117 is updated. The block that follows uses slice117, slice134, slice11, slice161 and
    // slice41 as masks, and reads slice129 as updated in the slice38 block.
    state.slice117 = state.slice163 ^ state.slice117;
    state.slice163 = state.slice117 & ~state.slice134;
    state.slice99 = state.slice163 & ~state.slice11;
    state.slice99 = state.slice117 ^ state.slice99;
    state.slice111 = state.slice161 | state.slice99;
    state.slice111 = state.slice117 ^ state.slice111;
    state.slice111 = state.slice41 | state.slice111;
    // slice56 and slice0 get the same word, slice163 AND NOT slice161. slice0 is folded into the
    // slice73 chain, and slice56 into the slice36 chain.
    state.slice56 = state.slice163 & ~state.slice161;
    state.slice0 = state.slice163 & ~state.slice161;
    state.slice158 = state.slice117 & ~state.slice158;
    state.slice158 = state.slice1 ^ state.slice158;
    // slice158 still holds its new XOR with slice1 here. It is reused for slice134 AND NOT
    // slice117 only after slice72 reads it.
    state.slice1 = state.slice129 & state.slice158;
    state.slice72 = state.slice117 | state.slice67;
    state.slice72 = state.slice72 & ~state.slice129;
    state.slice72 = state.slice158 ^ state.slice72;
    state.slice158 = state.slice134 & ~state.slice117;
    state.slice156 = state.slice158 & ~state.slice11;
    state.slice178 = state.slice156 & ~state.slice161;
    state.slice156 = state.slice161 | state.slice156;
    state.slice130 = state.slice117 | state.slice130;
    state.slice130 = state.slice64 ^ state.slice130;
    state.slice1 = state.slice130 ^ state.slice1;
    state.slice130 = state.slice134 | state.slice117;
    state.slice162 = state.slice11 | state.slice130;
    state.slice127 = state.slice161 | state.slice130;
    state.slice127 = state.slice130 ^ state.slice127;
    // slice130 AND NOT slice11 is formed four times, into slice52, slice52 again, slice147 and
    // slice17. The first slice52 copy is consumed by the next two steps before the second write
    // replaces it.
    state.slice52 = state.slice130 & ~state.slice11;
    state.slice52 = state.slice134 ^ state.slice52;
    state.slice0 = state.slice52 ^ state.slice0;
    state.slice0 = state.slice41 | state.slice0;
    state.slice52 = state.slice130 & ~state.slice11;
    state.slice147 = state.slice130 & ~state.slice11;
    state.slice94 = state.slice130 & ~state.slice117;
    state.slice166 = state.slice11 | state.slice94;
    state.slice166 = state.slice163 ^ state.slice166;
    state.slice17 = state.slice130 & ~state.slice11;
    state.slice17 = state.slice161 | state.slice17;
    state.slice168 = state.slice117 & state.slice168;
    state.slice168 = state.slice129 & ~state.slice168;
    state.slice57 = state.slice134 & state.slice117;
    state.slice185 = state.slice57 & ~state.slice11;
    state.slice185 = state.slice117 ^ state.slice185;
    state.slice48 = state.slice161 | state.slice185;
    state.slice185 = state.slice185 & state.slice161;
    state.slice185 = state.slice117 ^ state.slice185;
    state.slice185 = state.slice41 | state.slice185;
    state.slice96 = state.slice117 & ~state.slice57;
    // slice137 and slice147 are both built on slice96, which is slice117 AND NOT slice57. Only
    // slice147 goes through the slice73 chain gated by slice41 and slice112.
    state.slice137 = state.slice11 | state.slice96;
    state.slice137 = state.slice130 ^ state.slice137;
    state.slice156 = state.slice137 ^ state.slice156;
    state.slice111 = state.slice156 ^ state.slice111;
    state.slice147 = state.slice96 ^ state.slice147;
    state.slice73 = state.slice147 ^ state.slice73;
    state.slice73 = state.slice73 & ~state.slice41;
    state.slice73 = state.slice127 ^ state.slice73;
    state.slice73 = state.slice112 & ~state.slice73;
    state.slice178 = state.slice57 ^ state.slice178;
    state.slice127 = state.slice57 & ~state.slice11;
    state.slice127 = state.slice158 ^ state.slice127;
    state.slice158 = state.slice11 | state.slice117;
    state.slice158 = state.slice130 ^ state.slice158;
    state.slice158 = state.slice161 & ~state.slice158;
    state.slice158 = state.slice117 ^ state.slice158;
    state.slice158 = state.slice158 & ~state.slice41;
    state.slice6 = state.slice6 & ~state.slice117;
    state.slice74 = state.slice117 & state.slice74;
    state.slice74 = state.slice98 ^ state.slice74;
    state.slice74 = state.slice129 & state.slice74;
    state.slice74 = state.slice176 ^ state.slice74;
    state.slice74 = state.slice161 | state.slice74;
    state.slice74 = state.slice1 ^ state.slice74;
    // slice42 receives its second update from the slice74 chain. The products from here on use
    // this value, while the products after the first update used the earlier one.
    state.slice42 = state.slice74 ^ state.slice42;
    // Keeps the lanes where slice42 is 1 and slice186 (slice4 AND slice50) is 0. The slice124 OR
    // then forces lanes before slice1 is XORed into slice74 at the very end.
    state.slice74 = state.slice42 & ~state.slice186;
    state.slice74 = state.slice50 ^ state.slice74;
    state.slice74 = state.slice124 | state.slice74;
    state.slice1 = state.slice42 & ~state.slice180;
    // slice176 (slice134 XOR slice117) is reused for slice98, slice162, slice182, slice52 and
    // slice182 again. That is why it is formed once and kept.
    state.slice176 = state.slice134 ^ state.slice117;
    state.slice98 = state.slice176 & ~state.slice11;
    state.slice98 = state.slice57 ^ state.slice98;
    state.slice48 = state.slice98 ^ state.slice48;
    state.slice185 = state.slice48 ^ state.slice185;
    state.slice162 = state.slice176 ^ state.slice162;
    state.slice17 = state.slice162 ^ state.slice17;
    state.slice0 = state.slice17 ^ state.slice0;
    state.slice73 = state.slice0 ^ state.slice73;
    state.slice14 = state.slice73 ^ state.slice14;
    // slice14 AND slice187, XOR slice187, reduces to slice187 AND NOT slice14. Example: slice14=1,
    // slice187=1 gives 0; slice14=0, slice187=1 gives 1.
    state.slice73 = state.slice14 & state.slice187;
    state.slice73 = state.slice187 ^ state.slice73;
    state.slice0 = state.slice78 ^ state.slice14;
    state.slice17 = state.slice14 & state.slice187;
    state.slice17 = state.slice22 ^ state.slice17;
    state.slice162 = state.slice14 & state.slice141;
    // slice14 AND NOT slice187 is formed three times (slice48, slice147, slice96), and each copy
    // is XORed with a different word: slice187, slice22 and slice182.
    state.slice48 = state.slice14 & ~state.slice187;
    state.slice48 = state.slice187 ^ state.slice48;
    state.slice98 = state.slice14 & state.slice22;
    state.slice98 = state.slice141 ^ state.slice98;
    state.slice57 = state.slice14 & state.slice182;
    state.slice57 = state.slice3 ^ state.slice57;
    state.slice3 = state.slice14 & state.slice3;
    state.slice3 = state.slice104 ^ state.slice3;
    state.slice130 = state.slice14 & ~state.slice27;
    state.slice130 = state.slice141 ^ state.slice130;
    state.slice147 = state.slice14 & ~state.slice187;
    state.slice147 = state.slice22 ^ state.slice147;
    state.slice96 = state.slice14 & ~state.slice187;
    state.slice96 = state.slice182 ^ state.slice96;
    state.slice156 = state.slice14 & state.slice27;
    state.slice156 = state.slice27 ^ state.slice156;
    state.slice137 = state.slice14 & ~state.slice78;
    state.slice137 = state.slice104 ^ state.slice137;
    state.slice104 = state.slice14 & state.slice187;
    state.slice104 = state.slice182 ^ state.slice104;
    // slice182 is overwritten only after the slice104 step has read it. It then starts a new chain
    // that ends in slice105.
    state.slice182 = state.slice176 & ~state.slice11;
    state.slice182 = state.slice163 ^ state.slice182;
    state.slice56 = state.slice182 ^ state.slice56;
    state.slice56 = state.slice56 & ~state.slice41;
    state.slice56 = state.slice112 & ~state.slice56;
    state.slice182 = state.slice161 | state.slice176;
    state.slice182 = state.slice99 ^ state.slice182;
    state.slice182 = state.slice182 & ~state.slice41;
    state.slice182 = state.slice178 ^ state.slice182;
    state.slice182 = state.slice112 & state.slice182;
    state.slice182 = state.slice111 ^ state.slice182;
    state.slice105 = state.slice182 ^ state.slice105;
    state.slice52 = state.slice176 ^ state.slice52;
    state.slice52 = state.slice161 | state.slice52;
    state.slice52 = state.slice166 ^ state.slice52;
    state.slice158 = state.slice52 ^ state.slice158;
    state.slice56 = state.slice158 ^ state.slice56;
    state.slice36 = state.slice56 ^ state.slice36;
    // slice172 and slice6 are masked by NOT slice117 in their incoming form. They are only
    // overwritten later as scratch for the slice32, slice76 and slice159 combinations.
    state.slice172 = state.slice172 & ~state.slice117;
    state.slice93 = state.slice117 & state.slice93;
    state.slice93 = state.slice129 & state.slice93;
    state.slice119 = state.slice117 & ~state.slice119;
    state.slice119 = state.slice177 ^ state.slice119;
    state.slice119 = state.slice129 & state.slice119;
    state.slice119 = state.slice6 ^ state.slice119;
    state.slice119 = state.slice161 | state.slice119;
    state.slice173 = state.slice117 & state.slice173;
    state.slice173 = state.slice97 ^ state.slice173;
    state.slice173 = state.slice129 & state.slice173;
    state.slice173 = state.slice172 ^ state.slice173;
    state.slice173 = state.slice161 | state.slice173;
    state.slice173 = state.slice72 ^ state.slice173;
    // slice38 is updated only after every slice38 product in the earlier blocks has run.
    state.slice38 = state.slice173 ^ state.slice38;
    state.slice173 = state.slice161 | state.slice117;
    state.slice173 = state.slice127 ^ state.slice173;
    state.slice173 = state.slice41 | state.slice173;
    state.slice174 = state.slice117 & ~state.slice174;
    // This reads slice60 in its incoming form. The next step overwrites it, so the order of the
    // two must be kept.
    state.slice174 = state.slice60 ^ state.slice174;
    state.slice60 = state.slice11 | state.slice117;
    state.slice60 = state.slice161 | state.slice60;
    state.slice60 = state.slice94 ^ state.slice60;
    state.slice173 = state.slice60 ^ state.slice173;
    state.slice173 = state.slice112 & ~state.slice173;
    state.slice173 = state.slice185 ^ state.slice173;
    // slice76 is updated here, after all the slice76 masks in the slice38 block. The steps below
    // form its combinations with slice32 and slice159.
    state.slice76 = state.slice173 ^ state.slice76;
    state.slice173 = state.slice32 | state.slice76;
    // slice185 and slice173 both get slice159 OR (slice32 OR slice76). The first step reads
    // slice173 before the second overwrites it.
    state.slice185 = state.slice159 | state.slice173;
    state.slice173 = state.slice159 | state.slice173;
    state.slice173 = state.slice76 ^ state.slice173;
    state.slice60 = state.slice76 ^ state.slice32;
    state.slice94 = state.slice159 | state.slice60;
    state.slice127 = state.slice60 & ~state.slice159;
    state.slice72 = state.slice60 ^ state.slice159;
    state.slice172 = state.slice32 & ~state.slice76;
    // slice172 is slice32 AND NOT slice76, so slice32 AND NOT slice172 is slice32 AND slice76.
    // Example: slice32=1, slice76=1 gives slice172=0 and slice97=1.
    state.slice97 = state.slice32 & ~state.slice172;
    state.slice97 = state.slice159 | state.slice97;
    state.slice97 = state.slice172 ^ state.slice97;
    state.slice183 = state.slice172 ^ state.slice183;
    state.slice127 = state.slice172 ^ state.slice127;
    state.slice6 = state.slice76 & state.slice32;
    state.slice6 = state.slice6 ^ state.slice159;
    state.slice177 = state.slice76 & ~state.slice32;
    state.slice56 = state.slice32 | state.slice177;
    state.slice94 = state.slice56 ^ state.slice94;
    state.slice56 = state.slice56 & ~state.slice159;
    state.slice56 = state.slice76 ^ state.slice56;
    state.slice158 = state.slice159 | state.slice177;
    state.slice158 = state.slice60 ^ state.slice158;
    state.slice60 = state.slice177 & ~state.slice159;
    state.slice58 = state.slice177 ^ state.slice58;
    state.slice171 = state.slice117 & ~state.slice171;
    state.slice171 = state.slice154 ^ state.slice171;
    state.slice171 = state.slice129 & ~state.slice171;
    state.slice171 = state.slice174 ^ state.slice171;
    state.slice119 = state.slice171 ^ state.slice119;
    // slice24 is updated here, after the slice145 step at the start read its incoming value. The
    // words below are masked by the new slice24 and then by slice86.
    state.slice24 = state.slice119 ^ state.slice24;
    state.slice173 = state.slice173 & ~state.slice24;
    state.slice173 = state.slice72 ^ state.slice173;
    state.slice119 = state.slice131 & state.slice24;
    state.slice119 = state.slice83 ^ state.slice119;
    state.slice119 = state.slice86 & ~state.slice119;
    state.slice56 = state.slice24 | state.slice56;
    state.slice81 = state.slice24 & ~state.slice81;
    state.slice81 = state.slice94 ^ state.slice81;
    state.slice131 = state.slice131 & state.slice24;
    state.slice131 = state.slice185 ^ state.slice131;
    state.slice119 = state.slice131 ^ state.slice119;
    state.slice131 = state.slice172 & ~state.slice24;
    state.slice131 = state.slice172 ^ state.slice131;
    state.slice131 = state.slice86 & ~state.slice131;
    state.slice131 = state.slice81 ^ state.slice131;
    state.slice158 = state.slice24 & ~state.slice158;
    state.slice158 = state.slice72 ^ state.slice158;
    state.slice83 = state.slice24 & ~state.slice83;
    state.slice83 = state.slice127 ^ state.slice83;
    state.slice83 = state.slice86 & ~state.slice83;
    state.slice83 = state.slice56 ^ state.slice83;
    state.slice172 = state.slice24 & ~state.slice172;
    state.slice172 = state.slice76 ^ state.slice172;
    state.slice172 = state.slice86 & ~state.slice172;
    state.slice172 = state.slice173 ^ state.slice172;
    state.slice97 = state.slice97 ^ state.slice24;
    state.slice173 = state.slice24 & ~state.slice6;
    state.slice173 = state.slice76 ^ state.slice173;
    state.slice173 = state.slice173 & state.slice86;
    state.slice173 = state.slice97 ^ state.slice173;
    state.slice6 = state.slice24 | state.slice6;
    state.slice6 = state.slice72 ^ state.slice6;
    state.slice6 = state.slice86 & ~state.slice6;
    state.slice72 = state.slice32 | state.slice24;
    state.slice58 = state.slice58 & state.slice24;
    state.slice58 = state.slice183 ^ state.slice58;
    state.slice58 = state.slice86 & ~state.slice58;
    state.slice58 = state.slice158 ^ state.slice58;
    state.slice158 = state.slice24 & ~state.slice32;
    state.slice60 = state.slice60 & state.slice24;
    state.slice60 = state.slice32 ^ state.slice60;
    state.slice6 = state.slice60 ^ state.slice6;
    state.slice60 = state.slice24 & ~state.slice32;
    state.slice175 = state.slice117 & state.slice175;
    state.slice175 = state.slice136 ^ state.slice175;
    state.slice93 = state.slice175 ^ state.slice93;
    state.slice93 = state.slice93 & ~state.slice161;
    // slice64 was read in its incoming form by the slice130 step. It can be replaced now.
    state.slice64 = state.slice117 & ~state.slice64;
    state.slice64 = state.slice167 ^ state.slice64;
    state.slice168 = state.slice64 ^ state.slice168;
    state.slice93 = state.slice168 ^ state.slice93;
    state.slice93 = state.slice93 ^ state.slice44;
    // slice122 is updated only here, after every earlier read of it. This uses slice44 from the
    // slice44 block and slice102, which still holds slice44 XOR slice132.
    state.slice122 = state.slice44 & ~state.slice122;
    state.slice122 = state.slice102 ^ state.slice122;
    state.slice114 = state.slice122 ^ state.slice114;
    state.slice71 = state.slice114 ^ state.slice71;
    state.slice95 = state.slice71 ^ state.slice95;
    // slice115 is updated. The block below pairs it with slice9, masks the results with slice134
    // and slice63, and gates them with slice89 and slice112.
    state.slice115 = state.slice95 ^ state.slice115;
    state.slice95 = state.slice9 & ~state.slice115;
    state.slice71 = state.slice134 & state.slice95;
    state.slice114 = state.slice115 & state.slice9;
    state.slice102 = state.slice134 & state.slice114;
    state.slice102 = state.slice95 ^ state.slice102;
    state.slice102 = state.slice63 | state.slice102;
    state.slice95 = state.slice9 | state.slice115;
    state.slice95 = state.slice134 & ~state.slice95;
    state.slice95 = state.slice95 & state.slice63;
    state.slice95 = state.slice100 ^ state.slice95;
    state.slice100 = state.slice115 & ~state.slice9;
    state.slice44 = state.slice134 & state.slice100;
    state.slice44 = state.slice100 ^ state.slice44;
    state.slice44 = state.slice44 & state.slice63;
    state.slice71 = state.slice100 ^ state.slice71;
    state.slice168 = state.slice63 | state.slice71;
    state.slice71 = state.slice71 & state.slice63;
    state.slice100 = state.slice9 | state.slice100;
    state.slice64 = state.slice134 & state.slice100;
    state.slice64 = state.slice114 ^ state.slice64;
    state.slice71 = state.slice64 ^ state.slice71;
    state.slice100 = state.slice100 ^ state.slice134;
    state.slice100 = state.slice63 & state.slice100;
    state.slice100 = state.slice142 ^ state.slice100;
    state.slice100 = state.slice89 & ~state.slice100;
    state.slice142 = state.slice115 & ~state.slice63;
    state.slice142 = state.slice148 ^ state.slice142;
    state.slice142 = state.slice89 & ~state.slice142;
    state.slice142 = state.slice71 ^ state.slice142;
    state.slice142 = state.slice142 & ~state.slice112;
    state.slice71 = state.slice115 ^ state.slice9;
    state.slice144 = state.slice71 ^ state.slice144;
    state.slice144 = state.slice89 & state.slice144;
    state.slice144 = state.slice95 ^ state.slice144;
    state.slice95 = state.slice134 & ~state.slice71;
    state.slice95 = state.slice9 ^ state.slice95;
    // slice148 and slice95 both get slice63 OR slice95. The first step reads slice95 before the
    // second overwrites it.
    state.slice148 = state.slice63 | state.slice95;
    state.slice95 = state.slice63 | state.slice95;
    state.slice64 = state.slice134 & ~state.slice71;
    state.slice64 = state.slice115 ^ state.slice64;
    state.slice95 = state.slice64 ^ state.slice95;
    state.slice95 = state.slice89 & ~state.slice95;
    state.slice95 = state.slice168 ^ state.slice95;
    state.slice95 = state.slice95 & ~state.slice112;
    state.slice168 = state.slice134 & ~state.slice71;
    state.slice168 = state.slice63 | state.slice168;
    state.slice114 = state.slice134 & ~state.slice115;
    state.slice114 = state.slice71 ^ state.slice114;
    state.slice114 = state.slice114 ^ state.slice63;
    state.slice138 = state.slice115 ^ state.slice138;
    state.slice102 = state.slice138 ^ state.slice102;
    state.slice19 = state.slice102 ^ state.slice19;
    state.slice95 = state.slice19 ^ state.slice95;
    // slice30 is updated after all its reads in the slice38 block. slice17 (slice22 XOR slice14
    // AND slice187) is then masked by NOT the new value.
    state.slice30 = state.slice95 ^ state.slice30;
    state.slice17 = state.slice17 & ~state.slice30;
    state.slice95 = state.slice89 & state.slice138;
    state.slice95 = state.slice114 ^ state.slice95;
    state.slice142 = state.slice95 ^ state.slice142;
    // slice40 is updated from the slice142 chain. The steps that follow form its combinations with
    // slice24 and slice32, and some masked copies are taken twice (slice19 and slice102, slice175
    // and slice136) for separate XORs.
    state.slice40 = state.slice142 ^ state.slice40;
    state.slice142 = state.slice40 ^ state.slice24;
    state.slice95 = state.slice32 | state.slice40;
    state.slice95 = state.slice142 ^ state.slice95;
    state.slice114 = state.slice40 & ~state.slice24;
    state.slice19 = state.slice114 & ~state.slice32;
    state.slice102 = state.slice114 & ~state.slice32;
    state.slice167 = state.slice24 | state.slice114;
    state.slice175 = state.slice167 & ~state.slice32;
    state.slice136 = state.slice167 & ~state.slice32;
    state.slice136 = state.slice24 ^ state.slice136;
    state.slice60 = state.slice114 ^ state.slice60;
    state.slice183 = state.slice114 & ~state.slice32;
    state.slice183 = state.slice24 ^ state.slice183;
    state.slice97 = state.slice40 | state.slice24;
    state.slice72 = state.slice97 ^ state.slice72;
    state.slice97 = state.slice40 & ~state.slice32;
    state.slice56 = state.slice24 & ~state.slice40;
    state.slice102 = state.slice56 ^ state.slice102;
    // slice56 is slice24 AND NOT slice40, so slice24 AND NOT slice56 is slice24 AND slice40.
    state.slice127 = state.slice24 & ~state.slice56;
    state.slice175 = state.slice127 ^ state.slice175;
    state.slice81 = state.slice32 | state.slice127;
    state.slice81 = state.slice56 ^ state.slice81;
    state.slice185 = state.slice56 & ~state.slice32;
    state.slice185 = state.slice167 ^ state.slice185;
    state.slice167 = state.slice56 ^ state.slice32;
    state.slice94 = state.slice40 & ~state.slice32;
    state.slice94 = state.slice40 ^ state.slice94;
    state.slice171 = state.slice40 & state.slice24;
    state.slice171 = state.slice171 & ~state.slice32;
    state.slice171 = state.slice127 ^ state.slice171;
    state.slice148 = state.slice138 ^ state.slice148;
    state.slice148 = state.slice89 & state.slice148;
    state.slice168 = state.slice138 ^ state.slice168;
    state.slice148 = state.slice168 ^ state.slice148;
    state.slice148 = state.slice148 | state.slice112;
    state.slice148 = state.slice144 ^ state.slice148;
    // slice12 receives the slice148 chain from slice144, slice168 and slice138, after the OR with
    // slice112.
    state.slice12 = state.slice148 ^ state.slice12;
    state.slice148 = state.slice134 & state.slice115;
    state.slice148 = state.slice71 ^ state.slice148;
    state.slice71 = state.slice63 & state.slice148;
    state.slice71 = state.slice138 ^ state.slice71;
    state.slice100 = state.slice71 ^ state.slice100;
    state.slice148 = state.slice63 & ~state.slice148;
    state.slice148 = state.slice64 ^ state.slice148;
    state.slice148 = state.slice89 & state.slice148;
    state.slice148 = state.slice44 ^ state.slice148;
    state.slice148 = state.slice112 | state.slice148;
    state.slice148 = state.slice100 ^ state.slice148;
    // slice26 is updated after its reads in the slice42 block. The steps below combine it with the
    // slice4 and slice50 words and mask by NOT slice42 and NOT slice124.
    state.slice26 = state.slice148 ^ state.slice26;
    state.slice148 = state.slice26 & state.slice4;
    // (slice26 AND slice4) XOR slice4 reduces to slice4 AND NOT slice26, which is then kept only
    // where slice42 is 0.
    state.slice148 = state.slice4 ^ state.slice148;
    state.slice148 = state.slice42 & ~state.slice148;
    state.slice100 = state.slice26 & state.slice180;
    state.slice100 = state.slice4 ^ state.slice100;
    state.slice44 = state.slice42 & ~state.slice100;
    state.slice100 = state.slice42 & ~state.slice100;
    state.slice64 = state.slice4 ^ state.slice26;
    state.slice64 = state.slice42 & ~state.slice64;
    state.slice71 = state.slice26 & state.slice139;
    state.slice71 = state.slice139 ^ state.slice71;
    state.slice138 = state.slice42 & ~state.slice26;
    state.slice144 = state.slice26 & state.slice4;
    state.slice144 = state.slice186 ^ state.slice144;
    state.slice144 = state.slice42 & ~state.slice144;
    state.slice168 = state.slice26 & ~state.slice180;
    state.slice168 = state.slice181 ^ state.slice168;
    state.slice138 = state.slice168 ^ state.slice138;
    state.slice148 = state.slice168 ^ state.slice148;
    state.slice148 = state.slice148 & ~state.slice124;
    state.slice168 = state.slice26 & ~state.slice4;
    state.slice168 = state.slice181 ^ state.slice168;
    state.slice168 = state.slice42 & state.slice168;
    state.slice127 = state.slice26 & state.slice181;
    state.slice127 = state.slice181 ^ state.slice127;
    state.slice174 = state.slice26 & ~state.slice181;
    state.slice174 = state.slice50 ^ state.slice174;
    state.slice64 = state.slice174 ^ state.slice64;
    state.slice64 = state.slice64 & ~state.slice124;
    // slice68 holds slice4 OR slice50 here. The result keeps the lanes where slice26 is 1, slice42
    // is 0, and both slice4 and slice50 are 0.
    state.slice68 = state.slice26 & ~state.slice68;
    state.slice68 = state.slice68 & ~state.slice42;
    state.slice68 = state.slice124 | state.slice68;
    state.slice68 = state.slice138 ^ state.slice68;
    state.slice138 = state.slice26 & state.slice50;
    state.slice138 = state.slice186 ^ state.slice138;
    state.slice138 = state.slice42 & ~state.slice138;
    state.slice174 = state.slice26 & state.slice4;
    state.slice174 = state.slice42 & ~state.slice174;
    state.slice174 = state.slice71 ^ state.slice174;
    state.slice174 = state.slice174 & ~state.slice124;
    state.slice177 = state.slice26 & ~state.slice181;
    state.slice177 = state.slice4 ^ state.slice177;
    // slice1 was last set to slice42 AND NOT slice180 in the slice74 chain. It picks up slice177
    // here and is then folded into slice74, which still holds its slice124-gated word.
    state.slice1 = state.slice177 ^ state.slice1;
    state.slice74 = state.slice1 ^ state.slice74;
  }

}
