/*
 * Holds fixed tables of integer ids as public int arrays, each named STYLEABLE_ plus a two-digit
 * set number, and int constants named STYLEABLE_NN_INDEX_K whose value is K, the position of one
 * entry within array NN. A caller reads an entry by subscripting the array with the matching
 * constant, so STYLEABLE_06[STYLEABLE_06_INDEX_23] yields 2130968785. Nothing here computes
 * anything or changes at run time, so correctness rests entirely on each index constant staying in
 * step with the order of entries in its array. Every array shown stores its values in ascending
 * order, and every index constant shown lies inside its array's length.
 */
package app.ui.resources;

/**
 * Attribute id sets and the position of each attribute within its set.
 */
public final class ResourceIds {
  /**
   * Position 23 of STYLEABLE_06, which holds 42 entries at positions 0 to 41; counting along its
   * rows, STYLEABLE_06[23] is 2130968785. Like every index constant here this is a compile-time
   * constant, so Java copies the literal into each class that reads it, and a changed value only
   * reaches those callers once they are recompiled.
   */
  public static final int STYLEABLE_06_INDEX_23 = 23;

  /**
   * STYLEABLE_10 holds 23 entries, so its index constants can run from 0 to 22; counting its rows,
   * STYLEABLE_10[18] is 2130969895.
   */
  public static final int STYLEABLE_10_INDEX_18 = 18;

  /**
   * STYLEABLE_20 has ten entries at positions 0 to 9; this one selects 2130968940, the fourth
   * value in that array.
   */
  public static final int STYLEABLE_20_INDEX_3 = 3;

  /**
   * A position only has meaning against its own array: STYLEABLE_31[6] is 2130968909, while the
   * same number 6 applied to STYLEABLE_35 gives 16843105, so pairing a constant with the wrong set
   * silently reads an unrelated id.
   */
  public static final int STYLEABLE_31_INDEX_6 = 6;

  public static final int STYLEABLE_35_INDEX_1 = 1;

  /**
   * STYLEABLE_37 is the longest set, 65 entries at positions 0 to 64, and STYLEABLE_37[37] is
   * 2130969129. Its constants are not declared in position order, so look one up by name rather
   * than by where it sits in this class.
   */
  public static final int STYLEABLE_37_INDEX_37 = 37;

  /**
   * Selects 2130969132 from the nine-entry STYLEABLE_04; position 0 of that array holds 16843065.
   */
  public static final int STYLEABLE_04_INDEX_1 = 1;

  public static final int STYLEABLE_06_INDEX_24 = 24;

  public static final int STYLEABLE_10_INDEX_19 = 19;

  public static final int STYLEABLE_20_INDEX_4 = 4;

  public static final int STYLEABLE_31_INDEX_7 = 7;

  public static final int STYLEABLE_35_INDEX_2 = 2;

  public static final int STYLEABLE_37_INDEX_38 = 38;

  public static final int STYLEABLE_04_INDEX_2 = 2;

  public static final int STYLEABLE_06_INDEX_25 = 25;

  public static final int STYLEABLE_10_INDEX_20 = 20;

  public static final int STYLEABLE_20_INDEX_6 = 6;

  public static final int STYLEABLE_31_INDEX_8 = 8;

  public static final int STYLEABLE_35_INDEX_3 = 3;

  public static final int STYLEABLE_37_INDEX_39 = 39;

  public static final int STYLEABLE_04_INDEX_3 = 3;

  public static final int STYLEABLE_06_INDEX_26 = 26;

  public static final int STYLEABLE_10_INDEX_21 = 21;

  public static final int STYLEABLE_20_INDEX_7 = 7;

  public static final int STYLEABLE_31_INDEX_9 = 9;

  public static final int STYLEABLE_35_INDEX_4 = 4;

  public static final int STYLEABLE_37_INDEX_40 = 40;

  public static final int STYLEABLE_04_INDEX_4 = 4;

  public static final int STYLEABLE_06_INDEX_27 = 27;

  public static final int STYLEABLE_10_INDEX_22 = 22;

  public static final int STYLEABLE_20_INDEX_8 = 8;

  public static final int STYLEABLE_35_INDEX_5 = 5;

  public static final int STYLEABLE_37_INDEX_41 = 41;

  public static final int STYLEABLE_04_INDEX_5 = 5;

  public static final int STYLEABLE_06_INDEX_28 = 28;

  public static final int STYLEABLE_20_INDEX_9 = 9;

  /**
   * Selects 2130968890, the first of seven consecutive values that open STYLEABLE_32.
   */
  public static final int STYLEABLE_32_INDEX_0 = 0;

  public static final int STYLEABLE_35_INDEX_6 = 6;

  public static final int STYLEABLE_37_INDEX_42 = 42;

  public static final int STYLEABLE_04_INDEX_6 = 6;

  public static final int STYLEABLE_06_INDEX_29 = 29;

  /**
   * STYLEABLE_11 has only two entries, so its positions are 0 and 1; any larger number would throw
   * ArrayIndexOutOfBoundsException on access.
   */
  public static final int STYLEABLE_11_INDEX_0 = 0;

  public static final int STYLEABLE_32_INDEX_1 = 1;

  public static final int STYLEABLE_35_INDEX_7 = 7;

  public static final int STYLEABLE_37_INDEX_43 = 43;

  public static final int STYLEABLE_04_INDEX_7 = 7;

  public static final int STYLEABLE_06_INDEX_30 = 30;

  public static final int STYLEABLE_11_INDEX_1 = 1;

  public static final int STYLEABLE_21_INDEX_0 = 0;

  public static final int STYLEABLE_32_INDEX_2 = 2;

  public static final int STYLEABLE_35_INDEX_8 = 8;

  public static final int STYLEABLE_37_INDEX_44 = 44;

  public static final int STYLEABLE_04_INDEX_8 = 8;

  public static final int STYLEABLE_06_INDEX_31 = 31;

  public static final int STYLEABLE_21_INDEX_1 = 1;

  public static final int STYLEABLE_32_INDEX_3 = 3;

  public static final int STYLEABLE_35_INDEX_9 = 9;

  public static final int STYLEABLE_37_INDEX_45 = 45;

  public static final int STYLEABLE_06_INDEX_32 = 32;

  public static final int STYLEABLE_12_INDEX_0 = 0;

  public static final int STYLEABLE_21_INDEX_2 = 2;

  public static final int STYLEABLE_32_INDEX_4 = 4;

  public static final int STYLEABLE_35_INDEX_10 = 10;

  public static final int STYLEABLE_37_INDEX_46 = 46;

  /**
   * Position 0 of the 19-entry STYLEABLE_05, holding 16843039; that same value sits at position 4
   * in STYLEABLE_06 and position 0 in STYLEABLE_33.
   */
  public static final int STYLEABLE_05_INDEX_0 = 0;

  public static final int STYLEABLE_06_INDEX_33 = 33;

  public static final int STYLEABLE_12_INDEX_1 = 1;

  public static final int STYLEABLE_21_INDEX_3 = 3;

  public static final int STYLEABLE_32_INDEX_5 = 5;

  /**
   * STYLEABLE_35[12] is 2130969103, the first value in that array after its run of smaller ids at
   * positions 0 to 11.
   */
  public static final int STYLEABLE_35_INDEX_12 = 12;

  public static final int STYLEABLE_37_INDEX_47 = 47;

  public static final int STYLEABLE_05_INDEX_1 = 1;

  public static final int STYLEABLE_06_INDEX_34 = 34;

  public static final int STYLEABLE_21_INDEX_4 = 4;

  public static final int STYLEABLE_32_INDEX_6 = 6;

  /**
   * STYLEABLE_35 holds 16 entries, so 14 is the second-to-last position; it selects 2130969809.
   */
  public static final int STYLEABLE_35_INDEX_14 = 14;

  public static final int STYLEABLE_37_INDEX_48 = 48;

  public static final int STYLEABLE_05_INDEX_2 = 2;

  public static final int STYLEABLE_06_INDEX_35 = 35;

  public static final int STYLEABLE_13_INDEX_0 = 0;

  public static final int STYLEABLE_21_INDEX_5 = 5;

  public static final int STYLEABLE_32_INDEX_9 = 9;

  public static final int STYLEABLE_37_INDEX_49 = 49;

  public static final int STYLEABLE_05_INDEX_3 = 3;

  public static final int STYLEABLE_06_INDEX_36 = 36;

  public static final int STYLEABLE_21_INDEX_6 = 6;

  public static final int STYLEABLE_32_INDEX_10 = 10;

  /**
   * STYLEABLE_36 has a single entry, so 0 is its only valid position.
   */
  public static final int STYLEABLE_36_INDEX_0 = 0;

  public static final int STYLEABLE_37_INDEX_50 = 50;

  public static final int STYLEABLE_05_INDEX_4 = 4;

  public static final int STYLEABLE_06_INDEX_37 = 37;

  public static final int STYLEABLE_14_INDEX_0 = 0;

  public static final int STYLEABLE_21_INDEX_7 = 7;

  public static final int STYLEABLE_37_INDEX_51 = 51;

  public static final int STYLEABLE_05_INDEX_5 = 5;

  public static final int STYLEABLE_06_INDEX_39 = 39;

  public static final int STYLEABLE_14_INDEX_1 = 1;

  public static final int STYLEABLE_21_INDEX_8 = 8;

  public static final int STYLEABLE_33_INDEX_0 = 0;

  /**
   * Selects 16842766, the smallest value in STYLEABLE_37 and its first entry.
   */
  public static final int STYLEABLE_37_INDEX_0 = 0;

  public static final int STYLEABLE_37_INDEX_52 = 52;

  public static final int STYLEABLE_05_INDEX_6 = 6;

  public static final int STYLEABLE_06_INDEX_40 = 40;

  public static final int STYLEABLE_21_INDEX_9 = 9;

  public static final int STYLEABLE_33_INDEX_1 = 1;

  public static final int STYLEABLE_37_INDEX_1 = 1;

  public static final int STYLEABLE_37_INDEX_53 = 53;

  public static final int STYLEABLE_05_INDEX_7 = 7;

  public static final int STYLEABLE_06_INDEX_41 = 41;

  public static final int STYLEABLE_15_INDEX_0 = 0;

  public static final int STYLEABLE_33_INDEX_2 = 2;

  public static final int STYLEABLE_37_INDEX_2 = 2;

  public static final int STYLEABLE_37_INDEX_54 = 54;

  public static final int STYLEABLE_05_INDEX_8 = 8;

  public static final int STYLEABLE_15_INDEX_1 = 1;

  public static final int STYLEABLE_22_INDEX_0 = 0;

  public static final int STYLEABLE_33_INDEX_3 = 3;

  public static final int STYLEABLE_37_INDEX_3 = 3;

  /**
   * Selects 2130969732 from STYLEABLE_37; with 65 entries, positions up to 64 stay in range.
   */
  public static final int STYLEABLE_37_INDEX_57 = 57;

  public static final int STYLEABLE_05_INDEX_9 = 9;

  public static final int STYLEABLE_07_INDEX_0 = 0;

  public static final int STYLEABLE_15_INDEX_2 = 2;

  public static final int STYLEABLE_22_INDEX_1 = 1;

  public static final int STYLEABLE_33_INDEX_4 = 4;

  public static final int STYLEABLE_37_INDEX_4 = 4;

  public static final int STYLEABLE_37_INDEX_58 = 58;

  public static final int STYLEABLE_05_INDEX_10 = 10;

  public static final int STYLEABLE_07_INDEX_1 = 1;

  public static final int STYLEABLE_33_INDEX_5 = 5;

  public static final int STYLEABLE_37_INDEX_5 = 5;

  public static final int STYLEABLE_37_INDEX_59 = 59;

  public static final int STYLEABLE_05_INDEX_11 = 11;

  public static final int STYLEABLE_07_INDEX_2 = 2;

  public static final int STYLEABLE_16_INDEX_0 = 0;

  public static final int STYLEABLE_23_INDEX_0 = 0;

  public static final int STYLEABLE_33_INDEX_6 = 6;

  public static final int STYLEABLE_37_INDEX_6 = 6;

  public static final int STYLEABLE_37_INDEX_60 = 60;

  public static final int STYLEABLE_05_INDEX_12 = 12;

  public static final int STYLEABLE_07_INDEX_3 = 3;

  public static final int STYLEABLE_16_INDEX_1 = 1;

  public static final int STYLEABLE_23_INDEX_1 = 1;

  public static final int STYLEABLE_33_INDEX_7 = 7;

  public static final int STYLEABLE_37_INDEX_7 = 7;

  public static final int STYLEABLE_37_INDEX_61 = 61;

  public static final int STYLEABLE_05_INDEX_13 = 13;

  public static final int STYLEABLE_07_INDEX_4 = 4;

  public static final int STYLEABLE_37_INDEX_8 = 8;

  public static final int STYLEABLE_37_INDEX_62 = 62;

  public static final int STYLEABLE_05_INDEX_14 = 14;

  public static final int STYLEABLE_07_INDEX_5 = 5;

  public static final int STYLEABLE_17_INDEX_0 = 0;

  public static final int STYLEABLE_24_INDEX_0 = 0;

  public static final int STYLEABLE_34_INDEX_0 = 0;

  public static final int STYLEABLE_37_INDEX_9 = 9;

  public static final int STYLEABLE_37_INDEX_63 = 63;

  public static final int STYLEABLE_05_INDEX_15 = 15;

  public static final int STYLEABLE_07_INDEX_6 = 6;

  public static final int STYLEABLE_24_INDEX_1 = 1;

  public static final int STYLEABLE_34_INDEX_1 = 1;

  public static final int STYLEABLE_37_INDEX_10 = 10;

  public static final int STYLEABLE_37_INDEX_64 = 64;

  public static final int STYLEABLE_05_INDEX_16 = 16;

  public static final int STYLEABLE_18_INDEX_0 = 0;

  public static final int STYLEABLE_34_INDEX_2 = 2;

  public static final int STYLEABLE_37_INDEX_11 = 11;

  /**
   * STYLEABLE_01[0] is 16842964, the same value found at position 0 of STYLEABLE_18, so both sets
   * begin with one shared id.
   */
  public static final int STYLEABLE_01_INDEX_0 = 0;

  public static final int STYLEABLE_05_INDEX_17 = 17;

  public static final int STYLEABLE_08_INDEX_0 = 0;

  public static final int STYLEABLE_18_INDEX_1 = 1;

  public static final int STYLEABLE_25_INDEX_0 = 0;

  public static final int STYLEABLE_34_INDEX_3 = 3;

  public static final int STYLEABLE_37_INDEX_12 = 12;

  /**
   * Position 0 of STYLEABLE_38 holds 16842804, which also opens STYLEABLE_06 and STYLEABLE_26.
   */
  public static final int STYLEABLE_38_INDEX_0 = 0;

  public static final int STYLEABLE_01_INDEX_1 = 1;

  public static final int STYLEABLE_08_INDEX_1 = 1;

  public static final int STYLEABLE_18_INDEX_2 = 2;

  public static final int STYLEABLE_25_INDEX_1 = 1;

  public static final int STYLEABLE_34_INDEX_4 = 4;

  public static final int STYLEABLE_37_INDEX_13 = 13;

  public static final int STYLEABLE_38_INDEX_1 = 1;

  public static final int STYLEABLE_01_INDEX_2 = 2;

  /**
   * STYLEABLE_06[0] is 16842804; the first seven positions of this set hold the smaller ids and
   * position 7 onward the larger ones.
   */
  public static final int STYLEABLE_06_INDEX_0 = 0;

  public static final int STYLEABLE_18_INDEX_3 = 3;

  public static final int STYLEABLE_25_INDEX_2 = 2;

  public static final int STYLEABLE_34_INDEX_5 = 5;

  public static final int STYLEABLE_37_INDEX_14 = 14;

  public static final int STYLEABLE_38_INDEX_2 = 2;

  public static final int STYLEABLE_01_INDEX_3 = 3;

  public static final int STYLEABLE_06_INDEX_1 = 1;

  public static final int STYLEABLE_09_INDEX_0 = 0;

  public static final int STYLEABLE_18_INDEX_4 = 4;

  public static final int STYLEABLE_34_INDEX_6 = 6;

  public static final int STYLEABLE_37_INDEX_15 = 15;

  public static final int STYLEABLE_01_INDEX_4 = 4;

  public static final int STYLEABLE_06_INDEX_2 = 2;

  public static final int STYLEABLE_09_INDEX_1 = 1;

  public static final int STYLEABLE_18_INDEX_5 = 5;

  public static final int STYLEABLE_26_INDEX_0 = 0;

  public static final int STYLEABLE_34_INDEX_7 = 7;

  public static final int STYLEABLE_37_INDEX_16 = 16;

  public static final int STYLEABLE_01_INDEX_5 = 5;

  public static final int STYLEABLE_06_INDEX_3 = 3;

  public static final int STYLEABLE_09_INDEX_2 = 2;

  public static final int STYLEABLE_18_INDEX_6 = 6;

  public static final int STYLEABLE_26_INDEX_1 = 1;

  public static final int STYLEABLE_34_INDEX_8 = 8;

  public static final int STYLEABLE_37_INDEX_17 = 17;

  public static final int STYLEABLE_01_INDEX_6 = 6;

  public static final int STYLEABLE_06_INDEX_4 = 4;

  public static final int STYLEABLE_18_INDEX_7 = 7;

  public static final int STYLEABLE_26_INDEX_2 = 2;

  public static final int STYLEABLE_34_INDEX_9 = 9;

  public static final int STYLEABLE_37_INDEX_18 = 18;

  public static final int STYLEABLE_01_INDEX_7 = 7;

  public static final int STYLEABLE_06_INDEX_5 = 5;

  /**
   * First of STYLEABLE_10's constants; that array's values run 2130968813, 2130968814, 2130968815
   * at positions 0 to 2.
   */
  public static final int STYLEABLE_10_INDEX_0 = 0;

  public static final int STYLEABLE_18_INDEX_8 = 8;

  public static final int STYLEABLE_34_INDEX_10 = 10;

  public static final int STYLEABLE_37_INDEX_19 = 19;

  public static final int STYLEABLE_06_INDEX_6 = 6;

  public static final int STYLEABLE_10_INDEX_1 = 1;

  public static final int STYLEABLE_18_INDEX_9 = 9;

  public static final int STYLEABLE_27_INDEX_0 = 0;

  public static final int STYLEABLE_34_INDEX_11 = 11;

  public static final int STYLEABLE_37_INDEX_20 = 20;

  public static final int STYLEABLE_02_INDEX_0 = 0;

  public static final int STYLEABLE_06_INDEX_7 = 7;

  public static final int STYLEABLE_10_INDEX_2 = 2;

  public static final int STYLEABLE_18_INDEX_10 = 10;

  public static final int STYLEABLE_27_INDEX_1 = 1;

  public static final int STYLEABLE_34_INDEX_12 = 12;

  public static final int STYLEABLE_37_INDEX_21 = 21;

  public static final int STYLEABLE_02_INDEX_1 = 1;

  public static final int STYLEABLE_06_INDEX_8 = 8;

  public static final int STYLEABLE_10_INDEX_3 = 3;

  public static final int STYLEABLE_18_INDEX_11 = 11;

  public static final int STYLEABLE_34_INDEX_13 = 13;

  public static final int STYLEABLE_37_INDEX_22 = 22;

  public static final int STYLEABLE_02_INDEX_2 = 2;

  public static final int STYLEABLE_06_INDEX_9 = 9;

  public static final int STYLEABLE_10_INDEX_4 = 4;

  public static final int STYLEABLE_18_INDEX_12 = 12;

  public static final int STYLEABLE_28_INDEX_0 = 0;

  public static final int STYLEABLE_34_INDEX_14 = 14;

  public static final int STYLEABLE_37_INDEX_23 = 23;

  public static final int STYLEABLE_06_INDEX_10 = 10;

  public static final int STYLEABLE_10_INDEX_5 = 5;

  public static final int STYLEABLE_18_INDEX_13 = 13;

  public static final int STYLEABLE_28_INDEX_1 = 1;

  public static final int STYLEABLE_34_INDEX_15 = 15;

  public static final int STYLEABLE_37_INDEX_24 = 24;

  public static final int STYLEABLE_03_INDEX_0 = 0;

  public static final int STYLEABLE_06_INDEX_11 = 11;

  public static final int STYLEABLE_10_INDEX_6 = 6;

  public static final int STYLEABLE_18_INDEX_14 = 14;

  public static final int STYLEABLE_28_INDEX_2 = 2;

  public static final int STYLEABLE_34_INDEX_16 = 16;

  public static final int STYLEABLE_37_INDEX_25 = 25;

  public static final int STYLEABLE_03_INDEX_1 = 1;

  public static final int STYLEABLE_06_INDEX_12 = 12;

  public static final int STYLEABLE_10_INDEX_7 = 7;

  public static final int STYLEABLE_18_INDEX_15 = 15;

  public static final int STYLEABLE_34_INDEX_17 = 17;

  public static final int STYLEABLE_37_INDEX_26 = 26;

  public static final int STYLEABLE_03_INDEX_2 = 2;

  public static final int STYLEABLE_06_INDEX_13 = 13;

  public static final int STYLEABLE_10_INDEX_8 = 8;

  public static final int STYLEABLE_18_INDEX_16 = 16;

  public static final int STYLEABLE_29_INDEX_0 = 0;

  public static final int STYLEABLE_34_INDEX_18 = 18;

  public static final int STYLEABLE_37_INDEX_27 = 27;

  public static final int STYLEABLE_03_INDEX_3 = 3;

  public static final int STYLEABLE_06_INDEX_14 = 14;

  public static final int STYLEABLE_10_INDEX_9 = 9;

  /**
   * STYLEABLE_18[19] is 2130969748, the same id that STYLEABLE_32_INDEX_9 selects from
   * STYLEABLE_32, showing one value held at different positions in different sets.
   */
  public static final int STYLEABLE_18_INDEX_19 = 19;

  public static final int STYLEABLE_34_INDEX_19 = 19;

  public static final int STYLEABLE_37_INDEX_28 = 28;

  public static final int STYLEABLE_03_INDEX_4 = 4;

  public static final int STYLEABLE_06_INDEX_15 = 15;

  public static final int STYLEABLE_10_INDEX_10 = 10;

  public static final int STYLEABLE_18_INDEX_20 = 20;

  public static final int STYLEABLE_30_INDEX_0 = 0;

  public static final int STYLEABLE_34_INDEX_20 = 20;

  public static final int STYLEABLE_37_INDEX_29 = 29;

  public static final int STYLEABLE_03_INDEX_5 = 5;

  public static final int STYLEABLE_06_INDEX_16 = 16;

  public static final int STYLEABLE_10_INDEX_11 = 11;

  public static final int STYLEABLE_34_INDEX_21 = 21;

  public static final int STYLEABLE_37_INDEX_30 = 30;

  public static final int STYLEABLE_03_INDEX_6 = 6;

  public static final int STYLEABLE_06_INDEX_17 = 17;

  public static final int STYLEABLE_10_INDEX_12 = 12;

  public static final int STYLEABLE_19_INDEX_0 = 0;

  public static final int STYLEABLE_31_INDEX_0 = 0;

  public static final int STYLEABLE_34_INDEX_22 = 22;

  public static final int STYLEABLE_37_INDEX_31 = 31;

  public static final int STYLEABLE_03_INDEX_7 = 7;

  public static final int STYLEABLE_06_INDEX_18 = 18;

  public static final int STYLEABLE_10_INDEX_13 = 13;

  public static final int STYLEABLE_19_INDEX_1 = 1;

  public static final int STYLEABLE_31_INDEX_1 = 1;

  public static final int STYLEABLE_34_INDEX_23 = 23;

  public static final int STYLEABLE_37_INDEX_32 = 32;

  public static final int STYLEABLE_03_INDEX_8 = 8;

  public static final int STYLEABLE_06_INDEX_19 = 19;

  public static final int STYLEABLE_10_INDEX_14 = 14;

  public static final int STYLEABLE_19_INDEX_2 = 2;

  public static final int STYLEABLE_31_INDEX_2 = 2;

  public static final int STYLEABLE_34_INDEX_24 = 24;

  public static final int STYLEABLE_37_INDEX_33 = 33;

  public static final int STYLEABLE_03_INDEX_9 = 9;

  public static final int STYLEABLE_06_INDEX_20 = 20;

  public static final int STYLEABLE_10_INDEX_15 = 15;

  public static final int STYLEABLE_31_INDEX_3 = 3;

  public static final int STYLEABLE_34_INDEX_25 = 25;

  public static final int STYLEABLE_37_INDEX_34 = 34;

  public static final int STYLEABLE_03_INDEX_10 = 10;

  public static final int STYLEABLE_06_INDEX_21 = 21;

  public static final int STYLEABLE_10_INDEX_16 = 16;

  public static final int STYLEABLE_20_INDEX_1 = 1;

  public static final int STYLEABLE_31_INDEX_4 = 4;

  public static final int STYLEABLE_37_INDEX_35 = 35;

  public static final int STYLEABLE_03_INDEX_11 = 11;

  public static final int STYLEABLE_06_INDEX_22 = 22;

  public static final int STYLEABLE_10_INDEX_17 = 17;

  public static final int STYLEABLE_20_INDEX_2 = 2;

  public static final int STYLEABLE_31_INDEX_5 = 5;

  /**
   * STYLEABLE_35[0] is 16842901, which STYLEABLE_06 holds at position 1, not 0.
   */
  public static final int STYLEABLE_35_INDEX_0 = 0;

  /**
   * Selects 2130969128 from STYLEABLE_37.
   */
  public static final int STYLEABLE_37_INDEX_36 = 36;

  /**
   * Eight entries, positions 0 to 7, each named by one of the STYLEABLE_01_INDEX_ constants. Only
   * the array reference is final, so any class that can see it can overwrite an element and every
   * later reader sees the change.
   */
  public static final int[] STYLEABLE_01 = new int[] {
    16842964, 16843919, 16844096, 2130969012, 2130969040, 2130969315, 2130969316, 2130969745
  };

  /**
   * Three ascending entries at positions 0 to 2.
   */
  public static final int[] STYLEABLE_02 = new int[] {
    2130969308, 2130969309, 2130969310
  };

  /**
   * Twelve entries, positions 0 to 11. Inserting a value anywhere but the end shifts every later
   * entry by one, so each STYLEABLE_03_INDEX_ constant past that point would then name a different
   * id.
   */
  public static final int[] STYLEABLE_03 = new int[] {
    2130968657, 2130968667, 2130968668, 2130968670, 2130968671, 2130968672, 2130969144, 2130969145,
    2130969380, 2130969448, 2130969970, 2130969971
  };

  /**
   * Nine entries at positions 0 to 8; the smallest value, 16843065, comes first.
   */
  public static final int[] STYLEABLE_04 = new int[] {
    16843065, 2130969132, 2130969169, 2130969398, 2130969616, 2130969618, 2130969926, 2130969929,
    2130969931
  };

  /**
   * Nineteen entries at positions 0 to 18. The pair 2130969609 and 2130969612 sits at positions 17
   * and 18 here, but at 7 and 8 in STYLEABLE_32 and at 0 and 1 in STYLEABLE_24.
   */
  public static final int[] STYLEABLE_05 = new int[] {
    16843039, 16843040, 16843840, 2130968665, 2130968680, 2130968681, 2130968682, 2130968683,
    2130968684, 2130968686, 2130968687, 2130968688, 2130969119, 2130969462, 2130969464, 2130969465,
    2130969468, 2130969609, 2130969612
  };

  /**
   * Forty-two entries at positions 0 to 41. Rows hold 9, 8, 8, 8, 8 and 1 values, which is how
   * STYLEABLE_06[23] comes out as 2130968785: the first row covers 0 to 8, the second 9 to 16, and
   * the third 17 to 24, with 23 its seventh value.
   */
  public static final int[] STYLEABLE_06 = new int[] {
    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968761, 2130968762,
    2130968765, 2130968766, 2130968768, 2130968769, 2130968770, 2130968772, 2130968773, 2130968774,
    2130968775, 2130968776, 2130968777, 2130968778, 2130968783, 2130968784, 2130968785, 2130968787,
    2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130969029,
    2130969133, 2130969148, 2130969153, 2130969574, 2130969609, 2130969612, 2130969623, 2130969854,
    2130969869
  };

  /**
   * Seven entries; 2130969606 at position 4 and 2130969642 at position 6 also appear in
   * STYLEABLE_19, at positions 1 and 2.
   */
  public static final int[] STYLEABLE_07 = new int[] {
    2130968760, 2130968779, 2130968780, 2130968781, 2130969606, 2130969640, 2130969642
  };

  /**
   * Two entries, positions 0 and 1.
   */
  public static final int[] STYLEABLE_08 = new int[] {
    2130968798, 2130968801
  };

  /**
   * Three entries; 2130969368 at position 1 is also the only entry of STYLEABLE_29.
   */
  public static final int[] STYLEABLE_09 = new int[] {
    2130968799, 2130969368, 2130969607
  };

  /**
   * Twenty-three entries in rows of 8, 8 and 7, so position 22 holds the last value, 2130969910.
   */
  public static final int[] STYLEABLE_10 = new int[] {
    2130968813, 2130968814, 2130968815, 2130968897, 2130969042, 2130969043, 2130969044, 2130969045,
    2130969046, 2130969047, 2130969048, 2130969049, 2130969056, 2130969114, 2130969384, 2130969588,
    2130969590, 2130969746, 2130969895, 2130969897, 2130969898, 2130969905, 2130969910
  };

  /**
   * Two entries, positions 0 and 1.
   */
  public static final int[] STYLEABLE_11 = new int[] {
    2130969238, 2130969239
  };

  /**
   * Two entries; the first, 2130968678, is also the only entry of STYLEABLE_13.
   */
  public static final int[] STYLEABLE_12 = new int[] {
    2130968678, 2130968679
  };

  /**
   * Single entry, so only position 0 is valid.
   */
  public static final int[] STYLEABLE_13 = new int[] {
    2130968678
  };

  /**
   * Two entries, positions 0 and 1.
   */
  public static final int[] STYLEABLE_14 = new int[] {
    2130969211, 2130969319
  };

  public static final int[] STYLEABLE_15 = new int[] {
    16843017, 16843264, 2130969115
  };

  public static final int[] STYLEABLE_16 = new int[] {
    2130969167, 2130969171
  };

  public static final int[] STYLEABLE_17 = new int[] {
    16843296
  };

  /**
   * Twenty-one entries in rows of 9, 8 and 4; positions 17 to 20 hold 2130969609, 2130969612,
   * 2130969748 and 2130969749.
   */
  public static final int[] STYLEABLE_18 = new int[] {
    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666, 2130968907,
    2130969012, 2130969147, 2130969149, 2130969150, 2130969151, 2130969154, 2130969155, 2130969574,
    2130969609, 2130969612, 2130969748, 2130969749
  };

  public static final int[] STYLEABLE_19 = new int[] {
    2130968759, 2130969606, 2130969642
  };

  /**
   * Ten entries at positions 0 to 9, with 16843277 first.
   */
  public static final int[] STYLEABLE_20 = new int[] {
    16843277, 2130968938, 2130968939, 2130968940, 2130968941, 2130969447, 2130969526, 2130970005,
    2130970006, 2130970007
  };

  /**
   * Ten entries. Its first four values equal positions 1 to 4 of STYLEABLE_18 but sit at 0 to 3
   * here, so the index constants of the two sets cannot be swapped.
   */
  public static final int[] STYLEABLE_21 = new int[] {
    16843191, 16843192, 16843193, 16843194, 2130969192, 2130969204, 2130969205, 2130969212,
    2130969213, 2130969217
  };

  /**
   * Two entries, positions 0 and 1.
   */
  public static final int[] STYLEABLE_22 = new int[] {
    2130968731, 2130969964
  };

  /**
   * Holds the same two values as STYLEABLE_22, in the same order, so position 1 selects 2130969964
   * in both.
   */
  public static final int[] STYLEABLE_23 = new int[] {
    2130968731, 2130969964
  };

  /**
   * Two entries, 2130969609 then 2130969612, at positions 0 and 1.
   */
  public static final int[] STYLEABLE_24 = new int[] {
    2130969609, 2130969612
  };

  /**
   * Three entries; positions 1 and 2 match those of STYLEABLE_26, while position 0 differs.
   */
  public static final int[] STYLEABLE_25 = new int[] {
    16843958, 16844159, 2130969318
  };

  /**
   * Three entries; position 0 holds 16842804, the value that also opens STYLEABLE_06 and
   * STYLEABLE_38.
   */
  public static final int[] STYLEABLE_26 = new int[] {
    16842804, 16844159, 2130969318
  };

  public static final int[] STYLEABLE_27 = new int[] {
    2130968800, 2130969223
  };

  public static final int[] STYLEABLE_28 = new int[] {
    2130969440, 2130969757, 2130969896
  };

  public static final int[] STYLEABLE_29 = new int[] {
    2130969368
  };

  public static final int[] STYLEABLE_30 = new int[] {
    2130968685
  };

  /**
   * Ten entries in ascending order; 2130968907 does not appear between positions 4 and 5, so from
   * position 5 onward each value is one more than its position alone would suggest.
   */
  public static final int[] STYLEABLE_31 = new int[] {
    2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968908, 2130968909, 2130968910,
    2130968911, 2130968912
  };

  /**
   * Eleven entries at positions 0 to 10; positions 0 to 6 hold seven consecutive values from
   * 2130968890.
   */
  public static final int[] STYLEABLE_32 = new int[] {
    2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130969609,
    2130969612, 2130969748, 2130969749
  };

  /**
   * Eight entries at positions 0 to 7, with 16843039 first.
   */
  public static final int[] STYLEABLE_33 = new int[] {
    16843039, 2130968612, 2130968639, 2130968662, 2130968665, 2130968666, 2130969012, 2130969378
  };

  /**
   * Twenty-six entries at positions 0 to 25 in rows of 8, 8, 8 and 2; STYLEABLE_34[25] is
   * 2130969804.
   */
  public static final int[] STYLEABLE_34 = new int[] {
    2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784,
    2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792,
    2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969800, 2130969802,
    2130969803, 2130969804
  };

  /**
   * Sixteen entries at positions 0 to 15; positions 0 to 11 hold the smaller ids and 12 to 15 the
   * larger ones.
   */
  public static final int[] STYLEABLE_35 = new int[] {
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
    16843108, 16843692, 16844165, 2130969103, 2130969112, 2130969809, 2130969864
  };

  /**
   * Single entry, readable only at position 0.
   */
  public static final int[] STYLEABLE_36 = new int[] {
    2130969859
  };

  /**
   * Sixty-five entries in rows of 9 followed by seven rows of 8, so row starts fall at positions
   * 0, 9, 17, 25, 33, 41, 49 and 57; STYLEABLE_37[64] is the last value, 2130969763.
   */
  public static final int[] STYLEABLE_37 = new int[] {
    16842766, 16842906, 16843039, 16843071, 16843088, 2130968706, 2130968707, 2130968708, 2130968709,
    2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968918,
    2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130969020, 2130969021, 2130969022,
    2130969023, 2130969024, 2130969025, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036,
    2130969037, 2130969038, 2130969041, 2130969128, 2130969129, 2130969130, 2130969131, 2130969138,
    2130969139, 2130969140, 2130969141, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477,
    2130969487, 2130969488, 2130969489, 2130969509, 2130969510, 2130969511, 2130969609, 2130969612,
    2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969761, 2130969762, 2130969763
  };

  /**
   * Three entries; position 0 holds 16842804, shared with the first entries of STYLEABLE_06 and
   * STYLEABLE_26.
   */
  public static final int[] STYLEABLE_38 = new int[] {
    16842804, 2130969027, 2130969028
  };
}
