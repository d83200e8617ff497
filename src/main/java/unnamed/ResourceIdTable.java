/*
 * Declares two families of public static data and no behaviour: int fields named index… that hold
 * small values from 0x0 to 0x49, and int arrays named styleable…, each listing its values in
 * strictly ascending order. Nothing here ties an index field to a particular array, so a caller
 * that pairs the two must keep the index below that array's length. All values are assigned during
 * class initialization, which runs on the first access to any field and builds every array at the
 * same time. No field is final, so a write from any code replaces the shared value for every later
 * reader, and array elements can be overwritten in place.
 */
package unnamed;

/**
 * The class is abstract, so `new ResourceIdTable()` does not compile, though a subclass could
 * still be declared. Every member is static, so reading one needs no instance.
 */
public abstract class ResourceIdTable {
    /**
     * None of the index fields is final, so none is a compile-time constant. They cannot serve as
     * switch case labels or annotation values, and another class reads the current value at run
     * time rather than a copy fixed when it was compiled. The first read of any of them triggers
     * class initialization, which also allocates every array below.
     */
    public static int indexA = 0x6;
    public static int indexA0 = 0x12;
    public static int indexA3 = 0x2;
    /**
     * Many index fields hold the same number; 0x0 here is also held by indexC1, indexE5 and
     * indexG1. Equal values are still separate variables, so assigning to one leaves the others
     * unchanged.
     */
    public static int indexA5 = 0x0;
    public static int indexA6 = 0x8;
    /**
     * Fields ending in 7 form the widest spread: uppercase ones climb from this 0x2c, and indexa8
     * and indexb8 continue to 0x48 and 0x49, the largest index value here. Reading position 0x49
     * of an array therefore needs at least 74 elements.
     */
    public static int indexA7 = 0x2c;
    public static int indexB = 0x7;
    public static int indexB0 = 0x13;
    public static int indexB3 = 0x3;
    public static int indexB6 = 0x9;
    public static int indexB7 = 0x2d;
    public static int indexC = 0x8;
    public static int indexC0 = 0x14;
    public static int indexC1 = 0x0;
    public static int indexC3 = 0x4;
    public static int indexC6 = 0xa;
    public static int indexC7 = 0x2e;
    public static int indexD = 0x9;
    public static int indexD0 = 0x15;
    public static int indexD1 = 0x1;
    public static int indexD3 = 0x5;
    /**
     * The run of fields ending in 6 is not contiguous: indexC6 holds 0xa, this field 0xc and
     * indexE6 0xe, so neither 0xb nor 0xd appears between them. A value cannot be worked out as a
     * neighbour's value plus one.
     */
    public static int indexD6 = 0xc;
    public static int indexD7 = 0x2f;
    public static int indexE = 0xa;
    public static int indexE0 = 0x17;
    public static int indexE1 = 0x2;
    public static int indexE3 = 0x6;
    public static int indexE5 = 0x0;
    public static int indexE6 = 0xe;
    public static int indexE7 = 0x30;
    public static int indexF = 0xb;
    public static int indexF3 = 0x7;
    public static int indexF4 = 0x1;
    public static int indexF5 = 0x1;
    public static int indexF7 = 0x31;
    public static int indexG = 0xc;
    public static int indexG1 = 0x0;
    public static int indexG2 = 0x0;
    public static int indexG3 = 0x8;
    public static int indexG4 = 0x2;
    public static int indexG5 = 0x2;
    public static int indexG6 = 0x0;
    public static int indexG7 = 0x32;
    public static int indexH = 0xd;
    public static int indexH1 = 0x1;
    public static int indexH2 = 0x1;
    public static int indexH3 = 0x9;
    public static int indexH4 = 0x3;
    public static int indexH5 = 0x3;
    public static int indexH7 = 0x33;
    public static int indexI = 0xe;
    public static int indexI2 = 0x2;
    public static int indexI4 = 0x4;
    public static int indexI5 = 0x4;
    public static int indexI6 = 0x0;
    public static int indexI7 = 0x34;
    public static int indexJ = 0xf;
    /**
     * Runs restart at zero partway through: indexA0 above holds 0x12 while indexJ0 holds 0x0, and
     * indexM0 is 0x0 as well. A field's value cannot be predicted from where it sits in the list.
     */
    public static int indexJ0 = 0x0;
    public static int indexJ1 = 0x0;
    public static int indexJ2 = 0x3;
    public static int indexJ4 = 0x5;
    public static int indexJ5 = 0x5;
    public static int indexJ6 = 0x1;
    public static int indexJ7 = 0x35;
    public static int indexK = 0x10;
    public static int indexK1 = 0x1;
    public static int indexK2 = 0x4;
    public static int indexK3 = 0x0;
    public static int indexK4 = 0x6;
    public static int indexK5 = 0x6;
    public static int indexK6 = 0x2;
    public static int indexK7 = 0x36;
    public static int indexL = 0x11;
    public static int indexL1 = 0x2;
    public static int indexL2 = 0x5;
    public static int indexL3 = 0x1;
    public static int indexL4 = 0x7;
    public static int indexL5 = 0x7;
    public static int indexL6 = 0x3;
    public static int indexL7 = 0x37;
    public static int indexM = 0x12;
    public static int indexM0 = 0x0;
    public static int indexM2 = 0x6;
    public static int indexM3 = 0x2;
    public static int indexM4 = 0x8;
    public static int indexM5 = 0x8;
    public static int indexM6 = 0x4;
    public static int indexM7 = 0x38;
    public static int indexN = 0x13;
    public static int indexN0 = 0x1;
    public static int indexN3 = 0x3;
    public static int indexN4 = 0x9;
    public static int indexN5 = 0x9;
    public static int indexN6 = 0x5;
    public static int indexN7 = 0x39;
    public static int indexO = 0x14;
    public static int indexO0 = 0x3;
    public static int indexO2 = 0x0;
    public static int indexO3 = 0x4;
    public static int indexO4 = 0xa;
    public static int indexO6 = 0x6;
    public static int indexO7 = 0x3a;
    public static int indexP = 0x15;
    public static int indexP0 = 0x4;
    public static int indexP2 = 0x1;
    public static int indexP3 = 0x6;
    public static int indexP4 = 0xb;
    public static int indexP6 = 0x7;
    public static int indexP7 = 0x3b;
    public static int indexQ = 0x16;
    public static int indexQ0 = 0x5;
    public static int indexQ2 = 0x2;
    public static int indexQ3 = 0x7;
    public static int indexQ4 = 0xc;
    public static int indexQ5 = 0x2;
    public static int indexQ6 = 0x8;
    public static int indexQ7 = 0x3c;
    public static int indexR = 0x17;
    public static int indexR0 = 0x6;
    public static int indexR2 = 0x3;
    public static int indexR3 = 0x8;
    public static int indexR4 = 0xd;
    public static int indexR5 = 0x3;
    public static int indexR6 = 0x9;
    public static int indexR7 = 0x3d;
    public static int indexS = 0x18;
    public static int indexS0 = 0x7;
    public static int indexS2 = 0x4;
    public static int indexS3 = 0x9;
    public static int indexS4 = 0xe;
    public static int indexS5 = 0x4;
    public static int indexS6 = 0xa;
    /**
     * Another gap: indexR7 holds 0x3d and this field 0x40, so no uppercase field ending in 7 holds
     * 0x3e or 0x3f.
     */
    public static int indexS7 = 0x40;
    public static int indexT = 0x19;
    public static int indexT0 = 0x8;
    public static int indexT2 = 0x5;
    public static int indexT3 = 0xa;
    public static int indexT4 = 0xf;
    public static int indexT5 = 0x5;
    public static int indexT6 = 0xb;
    public static int indexT7 = 0x41;
    public static int indexU = 0x1a;
    public static int indexU0 = 0x9;
    public static int indexU2 = 0x6;
    public static int indexU4 = 0x10;
    public static int indexU5 = 0x6;
    public static int indexU6 = 0xc;
    public static int indexU7 = 0x42;
    public static int indexV0 = 0xa;
    public static int indexV2 = 0x7;
    public static int indexV4 = 0x11;
    public static int indexV6 = 0xd;
    public static int indexV7 = 0x43;
    /**
     * The single-letter fields wrap here: indexU above holds 0x1a (26), while indexW drops to 0x1.
     * indexu to indexz below run from 0x0 to 0x5, so indexW and indexv both hold 0x1.
     */
    public static int indexW = 0x1;
    public static int indexW0 = 0xb;
    public static int indexW2 = 0x8;
    public static int indexW4 = 0x12;
    public static int indexW6 = 0xe;
    public static int indexW7 = 0x44;
    public static int indexX = 0x2;
    public static int indexX0 = 0xc;
    public static int indexX2 = 0x9;
    public static int indexX3 = 0x0;
    public static int indexX4 = 0x13;
    public static int indexX6 = 0xf;
    public static int indexX7 = 0x45;
    public static int indexY = 0x3;
    public static int indexY0 = 0xd;
    public static int indexY2 = 0xa;
    public static int indexY3 = 0x1;
    public static int indexY4 = 0x14;
    public static int indexY5 = 0x0;
    public static int indexY6 = 0x10;
    public static int indexY7 = 0x46;
    public static int indexZ = 0x4;
    public static int indexZ0 = 0xe;
    public static int indexZ2 = 0xb;
    public static int indexZ4 = 0x15;
    public static int indexZ5 = 0x1;
    public static int indexZ6 = 0x11;
    public static int indexZ7 = 0x47;
    public static int indexa0 = 0x5;
    public static int indexa1 = 0xf;
    public static int indexa3 = 0xc;
    public static int indexa4 = 0x0;
    public static int indexa5 = 0x16;
    public static int indexa6 = 0x2;
    /**
     * Lowercase fields ending in 7 run with no gap from 0x12 here to 0x2b at indexz7, one below
     * indexA7's 0x2c.
     */
    public static int indexa7 = 0x12;
    public static int indexa8 = 0x48;
    public static int indexb0 = 0x6;
    public static int indexb1 = 0x10;
    public static int indexb2 = 0x0;
    public static int indexb3 = 0xd;
    public static int indexb4 = 0x1;
    public static int indexb5 = 0x17;
    public static int indexb6 = 0x3;
    public static int indexb7 = 0x13;
    public static int indexb8 = 0x49;
    public static int indexc0 = 0x7;
    public static int indexc1 = 0x11;
    public static int indexc2 = 0x1;
    public static int indexc3 = 0xe;
    public static int indexc5 = 0x18;
    public static int indexc6 = 0x4;
    public static int indexc7 = 0x14;
    public static int indexd0 = 0x8;
    public static int indexd1 = 0x12;
    public static int indexd3 = 0xf;
    public static int indexd5 = 0x19;
    public static int indexd6 = 0x5;
    public static int indexd7 = 0x15;
    /**
     * The fields ending in 8 split into two groups: indexa8 and indexb8 hold 0x48 and 0x49, while
     * indexd8, indexe8 and indexf8 start over at 0x0, 0x1 and 0x2.
     */
    public static int indexd8 = 0x0;
    public static int indexe0 = 0x9;
    public static int indexe1 = 0x13;
    public static int indexe3 = 0x10;
    public static int indexe4 = 0x0;
    public static int indexe5 = 0x1a;
    public static int indexe6 = 0x6;
    public static int indexe7 = 0x16;
    public static int indexe8 = 0x1;
    public static int indexf1 = 0x14;
    public static int indexf2 = 0x0;
    /**
     * indexe3 holds 0x10 and this field 0x13, so 0x11 and 0x12 are skipped among the lowercase
     * fields ending in 3.
     */
    public static int indexf3 = 0x13;
    public static int indexf4 = 0x1;
    public static int indexf5 = 0x1b;
    public static int indexf6 = 0x7;
    public static int indexf7 = 0x17;
    public static int indexf8 = 0x2;
    public static int indexg1 = 0x15;
    public static int indexg3 = 0x14;
    public static int indexg4 = 0x2;
    public static int indexg5 = 0x1c;
    public static int indexg6 = 0x8;
    public static int indexg7 = 0x18;
    public static int indexh1 = 0x16;
    public static int indexh3 = 0x15;
    /**
     * indexg5 holds 0x1c and this field 0x1f, so 0x1d and 0x1e are skipped.
     */
    public static int indexh5 = 0x1f;
    public static int indexh6 = 0x9;
    public static int indexh7 = 0x19;
    /**
     * Lowercase fields ending in 0 restart here. indexa0 to indexe0 ran from 0x5 to 0x9, and
     * indexi0 to indexz0 now run without a gap from 0x0 to 0x11.
     */
    public static int indexi0 = 0x0;
    public static int indexi1 = 0x17;
    public static int indexi4 = 0x0;
    public static int indexi5 = 0x20;
    public static int indexi7 = 0x1a;
    public static int indexj0 = 0x1;
    public static int indexj1 = 0x18;
    public static int indexj3 = 0x0;
    public static int indexj4 = 0x1;
    public static int indexj5 = 0x21;
    public static int indexj7 = 0x1b;
    public static int indexk0 = 0x2;
    public static int indexk1 = 0x19;
    public static int indexk2 = 0x0;
    public static int indexk3 = 0x1;
    public static int indexk4 = 0x2;
    public static int indexk5 = 0x22;
    public static int indexk7 = 0x1c;
    public static int indexl0 = 0x3;
    public static int indexl1 = 0x1a;
    public static int indexl2 = 0x1;
    public static int indexl3 = 0x2;
    public static int indexl5 = 0x23;
    public static int indexl7 = 0x1d;
    public static int indexm0 = 0x4;
    public static int indexm1 = 0x1b;
    public static int indexm2 = 0x2;
    public static int indexm3 = 0x3;
    public static int indexm7 = 0x1e;
    public static int indexn0 = 0x5;
    public static int indexn1 = 0x1c;
    public static int indexn4 = 0x0;
    public static int indexn7 = 0x1f;
    public static int indexo0 = 0x6;
    public static int indexo1 = 0x1d;
    public static int indexo3 = 0x1;
    public static int indexo4 = 0x1;
    public static int indexo7 = 0x20;
    public static int indexp0 = 0x7;
    public static int indexp1 = 0x1e;
    public static int indexp3 = 0x2;
    public static int indexp4 = 0x2;
    public static int indexp7 = 0x21;
    public static int indexq0 = 0x8;
    public static int indexq1 = 0x1f;
    public static int indexq3 = 0x3;
    public static int indexq4 = 0x3;
    public static int indexq7 = 0x22;
    public static int indexr0 = 0x9;
    public static int indexr1 = 0x20;
    public static int indexr3 = 0x4;
    public static int indexr4 = 0x4;
    public static int indexr7 = 0x23;
    public static int indexs0 = 0xa;
    public static int indexs1 = 0x21;
    public static int indexs3 = 0x5;
    public static int indexs5 = 0x0;
    public static int indexs6 = 0x0;
    public static int indexs7 = 0x24;
    public static int indext0 = 0xb;
    public static int indext1 = 0x22;
    public static int indext3 = 0x7;
    public static int indext6 = 0x1;
    public static int indext7 = 0x25;
    public static int indexu = 0x0;
    public static int indexu0 = 0xc;
    public static int indexu1 = 0x23;
    public static int indexu3 = 0x8;
    public static int indexu6 = 0x2;
    public static int indexu7 = 0x26;
    public static int indexv = 0x1;
    public static int indexv0 = 0xd;
    public static int indexv1 = 0x24;
    public static int indexv3 = 0x9;
    public static int indexv6 = 0x3;
    public static int indexv7 = 0x27;
    public static int indexw = 0x2;
    public static int indexw0 = 0xe;
    public static int indexw1 = 0x25;
    public static int indexw3 = 0xa;
    public static int indexw5 = 0x0;
    public static int indexw6 = 0x4;
    public static int indexw7 = 0x28;
    public static int indexx = 0x3;
    public static int indexx0 = 0xf;
    /**
     * indexw1 holds 0x25 and this field 0x27, so 0x26 is skipped among the fields ending in 1.
     */
    public static int indexx1 = 0x27;
    public static int indexx6 = 0x5;
    public static int indexx7 = 0x29;
    public static int indexy = 0x4;
    public static int indexy0 = 0x10;
    public static int indexy1 = 0x28;
    public static int indexy3 = 0x0;
    public static int indexy5 = 0x0;
    public static int indexy6 = 0x6;
    public static int indexy7 = 0x2a;
    public static int indexz = 0x5;
    public static int indexz0 = 0x11;
    public static int indexz1 = 0x29;
    public static int indexz3 = 0x1;
    public static int indexz6 = 0x7;
    public static int indexz7 = 0x2b;

    /**
     * Each styleable field is non-final and refers to a mutable array. Code can replace the whole
     * array or overwrite single elements, and either change is seen by every reader. This array
     * has 29 elements, so positions 0 to 28 are valid and position 29 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] styleablea = { 0x7f030046, 0x7f03004d, 0x7f03004e,
            0x7f030135, 0x7f030136, 0x7f030137, 0x7f030138, 0x7f030139,
            0x7f03013a, 0x7f03018b, 0x7f03019d, 0x7f03019e, 0x7f0301be,
            0x7f030233, 0x7f03023b, 0x7f030241, 0x7f030242, 0x7f030246,
            0x7f030253, 0x7f03026a, 0x7f0302e0, 0x7f03035a, 0x7f03038a,
            0x7f030391, 0x7f030392, 0x7f0303fb, 0x7f0303ff, 0x7f030479,
            0x7f030487 };
    /**
     * Only position 0 is valid. The same value 0x010100b3 also opens styleableV1, styleableA2 and
     * styleableE4, which are distinct array objects, so changing the element here leaves theirs
     * unchanged.
     */
    public static int[] styleableb = { 0x010100b3 };
    public static int[] styleablec = { 0x0101013f };
    /**
     * This array has zero length. A for-each loop over it runs no iterations, and reading any
     * position, even 0, throws ArrayIndexOutOfBoundsException.
     */
    public static int[] styleabled = {};
    public static int[] styleablee = { 0x7f030046, 0x7f03004d, 0x7f0300d4,
            0x7f030233, 0x7f0303ff, 0x7f030487 };
    public static int[] styleablef = { 0x7f0301d9, 0x7f03025a };
    public static int[] styleableg = { 0x010100f2, 0x7f03008e, 0x7f030091,
            0x7f0302d5, 0x7f0302d6, 0x7f030356, 0x7f0303c8, 0x7f0303d0 };
    public static int[] styleableh = { 0x0101011c, 0x01010194, 0x01010195,
            0x01010196, 0x0101030c, 0x0101030d };
    public static int[] styleablei = { 0x010100d0, 0x01010199 };
    public static int[] styleablej = { 0x01010199, 0x01010449, 0x0101044a,
            0x0101044b };
    public static int[] styleablek = { 0x010100d4, 0x0101048f, 0x01010540,
            0x7f0301be, 0x7f0301da, 0x7f0302ca, 0x7f0302cb, 0x7f0302cc,
            0x7f0303f1 };
    public static int[] styleablel = { 0x7f0303e8, 0x7f0303e9, 0x7f0303ed,
            0x7f0303ee };
    public static int[] styleablem = { 0x7f0302c7, 0x7f0302c8, 0x7f0302c9 };
    /**
     * A second empty array, a different object from styleabled, so replacing or comparing by
     * identity treats them separately.
     */
    public static int[] styleablen = {};
    public static int[] styleableo = { 0x01010119, 0x7f0303dd, 0x7f030476,
            0x7f030477 };
    public static int[] styleablep = { 0x01010142, 0x7f030470, 0x7f030471,
            0x7f030472 };
    public static int[] styleableq = { 0x01010034, 0x0101016d, 0x0101016e,
            0x0101016f, 0x01010170, 0x01010392, 0x01010393 };
    public static int[] styleabler = { 0x01010034, 0x7f03003f, 0x7f030040,
            0x7f030041, 0x7f030042, 0x7f030043, 0x7f0301aa, 0x7f0301ab,
            0x7f0301ac, 0x7f0301ad, 0x7f0301af, 0x7f0301b0, 0x7f0301b1,
            0x7f0301b2, 0x7f0301c2, 0x7f0301fa, 0x7f03021e, 0x7f030227,
            0x7f030286, 0x7f0302ce, 0x7f030429, 0x7f03045a };
    /**
     * This holds the longest stretch of near-consecutive values. After two smaller values it
     * climbs from 0x7f030000, but the step from 0x7f03000c to 0x7f03000e leaves out 0x7f03000d,
     * which styleablet4 holds instead. The positions cannot be rebuilt by counting up from the
     * first value.
     */
    public static int[] styleables = { 0x01010057, 0x010100ae, 0x7f030000,
            0x7f030001, 0x7f030002, 0x7f030003, 0x7f030004, 0x7f030005,
            0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009, 0x7f03000a,
            0x7f03000b, 0x7f03000c, 0x7f03000e, 0x7f03000f, 0x7f030010,
            0x7f030011, 0x7f030012, 0x7f030013, 0x7f030014, 0x7f030015,
            0x7f030016, 0x7f030017, 0x7f030018, 0x7f030019, 0x7f03001a,
            0x7f03001b, 0x7f03001c, 0x7f03001d, 0x7f03001e, 0x7f03001f,
            0x7f030020, 0x7f030025, 0x7f03002a, 0x7f03002b, 0x7f03002c,
            0x7f03002d, 0x7f03003d, 0x7f030073, 0x7f030086, 0x7f030087,
            0x7f030088, 0x7f030089, 0x7f03008a, 0x7f030093, 0x7f030094,
            0x7f0300a5, 0x7f0300b0, 0x7f0300e1, 0x7f0300e2, 0x7f0300e3,
            0x7f0300e5, 0x7f0300e6, 0x7f0300e7, 0x7f0300e8, 0x7f030101,
            0x7f030103, 0x7f030119, 0x7f030144, 0x7f03019a, 0x7f03019b,
            0x7f03019c, 0x7f0301a0, 0x7f0301a5, 0x7f0301b7, 0x7f0301b8,
            0x7f0301bb, 0x7f0301bc, 0x7f0301bd, 0x7f030241, 0x7f030251,
            0x7f0302d1, 0x7f0302d2, 0x7f0302d3, 0x7f0302d4, 0x7f0302d7,
            0x7f0302d8, 0x7f0302d9, 0x7f0302da, 0x7f0302db, 0x7f0302dc,
            0x7f0302dd, 0x7f0302de, 0x7f0302df, 0x7f030374, 0x7f030375,
            0x7f030376, 0x7f030389, 0x7f03038b, 0x7f030396, 0x7f030398,
            0x7f030399, 0x7f03039a, 0x7f0303ad, 0x7f0303ae, 0x7f0303af,
            0x7f0303b0, 0x7f0303da, 0x7f0303db, 0x7f030406, 0x7f030440,
            0x7f030442, 0x7f030443, 0x7f030444, 0x7f030446, 0x7f030447,
            0x7f030448, 0x7f030449, 0x7f03044f, 0x7f030450, 0x7f03048a,
            0x7f03048b, 0x7f03048d, 0x7f03048e, 0x7f0304b2, 0x7f0304bb,
            0x7f0304bc, 0x7f0304bd, 0x7f0304be, 0x7f0304bf, 0x7f0304c0,
            0x7f0304c1, 0x7f0304c2, 0x7f0304c3, 0x7f0304c4 };
    /**
     * Values from 0x7f030051 to 0x7f030061 are nearly consecutive, but 0x7f030056 is left out. So
     * 0x7f030057 sits at position 7, not the position 8 that counting from 0x7f030051 at position
     * 2 would suggest.
     */
    public static int[] styleablet = { 0x7f03003c, 0x7f030047, 0x7f030051,
            0x7f030052, 0x7f030053, 0x7f030054, 0x7f030055, 0x7f030057,
            0x7f030058, 0x7f030059, 0x7f03005a, 0x7f03005b, 0x7f03005c,
            0x7f03005d, 0x7f03005e, 0x7f03005f, 0x7f030060, 0x7f030061,
            0x7f030243, 0x7f030244, 0x7f030285, 0x7f03031a, 0x7f03031e,
            0x7f030360, 0x7f030362, 0x7f0304b0, 0x7f0304b1 };
    /**
     * Java names are case-sensitive, so styleableV here, styleablev2 and styleableV1 are unrelated
     * fields. The same holds for pairs such as styleablef0 and styleableF0, or styleableh0 and
     * styleableH0.
     */
    public static int[] styleableV = { 0x01010139, 0x7f030238, 0x7f030254,
            0x7f030259, 0x7f030326, 0x7f0303c0, 0x7f0303c2, 0x7f030496,
            0x7f030499, 0x7f0304a0 };
    public static int[] styleablef0 = { 0x7f030029, 0x7f03004f, 0x7f0301be,
            0x7f0301ec, 0x7f0301ed, 0x7f0301ee, 0x7f0301ef, 0x7f0301f0,
            0x7f0301f1, 0x7f0301f2, 0x7f03023c, 0x7f030323, 0x7f030359,
            0x7f03036c, 0x7f03036e, 0x7f03036f, 0x7f0303a0 };
    public static int[] styleableg0 = { 0x01010140, 0x7f03012d, 0x7f030264,
            0x7f0303b3, 0x7f0303bb };
    public static int[] styleableh0 = { 0x0101011f, 0x01010120, 0x01010440,
            0x7f03004f, 0x7f030068, 0x7f030069, 0x7f03006a, 0x7f03006b,
            0x7f03006c, 0x7f03006e, 0x7f03006f, 0x7f030070, 0x7f030071,
            0x7f03022e, 0x7f0302e5, 0x7f0302e6, 0x7f0302e7, 0x7f03036c,
            0x7f03036e, 0x7f03036f, 0x7f030373, 0x7f0303b3, 0x7f0303bb,
            0x7f0303bf };
    public static int[] styleableF0 = { 0x7f03002e };
    public static int[] styleableG0 = { 0x7f030395, 0x7f0303be };
    public static int[] styleableH0 = { 0x0101013f, 0x01010140, 0x7f030097,
            0x7f030098, 0x7f030099, 0x7f03009b, 0x7f03009c, 0x7f03009d,
            0x7f03013b, 0x7f03013c, 0x7f03013e, 0x7f03013f, 0x7f030141 };
    public static int[] styleableI0 = { 0x7f03009f };
    public static int[] styleableK0 = { 0x01010108, 0x7f0300a2, 0x7f0300a3,
            0x7f0300a4 };
    public static int[] styleableL0 = { 0x01010034, 0x01010095, 0x01010098,
            0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f0300a8,
            0x7f0300a9, 0x7f0300ad, 0x7f0300ae, 0x7f0300b1, 0x7f0300b2,
            0x7f0300b3, 0x7f0300b5, 0x7f0300b6, 0x7f0300b7, 0x7f0300b8,
            0x7f0300b9, 0x7f0300ba, 0x7f0300bb, 0x7f0300c0, 0x7f0300c1,
            0x7f0300c2, 0x7f0300c4, 0x7f0300cd, 0x7f0300ce, 0x7f0300cf,
            0x7f0300d0, 0x7f0300d1, 0x7f0300d2, 0x7f0300d3, 0x7f0301ce,
            0x7f030239, 0x7f030247, 0x7f03024b, 0x7f0303a2, 0x7f0303b3,
            0x7f0303bb, 0x7f0303c5, 0x7f030451, 0x7f03045b };
    public static int[] styleableA1 = { 0x7f0300a7, 0x7f0300bc, 0x7f0300bd,
            0x7f0300be, 0x7f0303b1, 0x7f0303d1, 0x7f0303d2 };
    public static int[] styleableB1 = { 0x7f030255, 0x7f030257, 0x7f030258 };
    public static int[] styleableF1 = { 0x7f0300c9, 0x7f0300cc };
    public static int[] styleableI1 = { 0x7f0300ca, 0x7f030304, 0x7f0303b2 };
    public static int[] styleableM1 = { 0x7f0300d8, 0x7f0300d9, 0x7f0300da,
            0x7f030142, 0x7f0301dc, 0x7f0301dd, 0x7f0301de, 0x7f0301df,
            0x7f0301e0, 0x7f0301e1, 0x7f0301e2, 0x7f0301e3, 0x7f0301eb,
            0x7f030229, 0x7f03031d, 0x7f0303a7, 0x7f0303a9, 0x7f0303f2,
            0x7f030479, 0x7f03047b, 0x7f03047c, 0x7f030483, 0x7f030486,
            0x7f030489 };
    public static int[] styleableN1 = { 0x7f03028f, 0x7f030290 };
    public static int[] styleableO1 = { 0x010101a5, 0x0101031f, 0x01010647,
            0x7f03002f, 0x7f030281 };
    public static int[] styleableP1 = { 0x01010107, 0x7f03008b, 0x7f030095,
            0x7f030096 };
    /**
     * Positions are local to each array, even where arrays share values. Here 0x7f030034 is at
     * position 27, but in styleableT1 the same value is at position 29, so an index that works for
     * one array cannot be reused for another.
     */
    public static int[] styleableQ1 = { 0x010100c4, 0x010100d0, 0x010100dc,
            0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
            0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140,
            0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
            0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
            0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f030034,
            0x7f030063, 0x7f030064, 0x7f030065, 0x7f0300a1, 0x7f030131,
            0x7f0301a9, 0x7f03020a, 0x7f03020b, 0x7f03020c, 0x7f03020d,
            0x7f03020e, 0x7f03020f, 0x7f030210, 0x7f030211, 0x7f030212,
            0x7f030213, 0x7f030214, 0x7f030215, 0x7f030216, 0x7f030218,
            0x7f030219, 0x7f03021a, 0x7f03021b, 0x7f03021c, 0x7f030291,
            0x7f030292, 0x7f030293, 0x7f030294, 0x7f030295, 0x7f030296,
            0x7f030297, 0x7f030298, 0x7f030299, 0x7f03029a, 0x7f03029b,
            0x7f03029c, 0x7f03029d, 0x7f03029e, 0x7f03029f, 0x7f0302a0,
            0x7f0302a1, 0x7f0302a2, 0x7f0302a3, 0x7f0302a4, 0x7f0302a5,
            0x7f0302a6, 0x7f0302a7, 0x7f0302a8, 0x7f0302a9, 0x7f0302aa,
            0x7f0302ab, 0x7f0302ac, 0x7f0302ad, 0x7f0302ae, 0x7f0302af,
            0x7f0302b0, 0x7f0302b1, 0x7f0302b2, 0x7f0302b3, 0x7f0302b4,
            0x7f0302b5, 0x7f0302b6, 0x7f0302b7, 0x7f0302b8, 0x7f0302b9,
            0x7f0302ba, 0x7f0302bc, 0x7f0302bd, 0x7f0302be, 0x7f0302bf,
            0x7f0302c0, 0x7f0302c1, 0x7f0302c2, 0x7f0302c3, 0x7f030350,
            0x7f030351, 0x7f03037c, 0x7f030383, 0x7f0304a4, 0x7f0304a6,
            0x7f0304b3 };
    /**
     * The run 0x7f03020a to 0x7f03021c appears here, in styleableQ1 and in styleableT1, each time
     * without 0x7f030217. The run 0x7f030291 to 0x7f0302c3 appears in those three and styleabley2
     * without 0x7f0302bb; that value sits in styleableV1 instead.
     */
    public static int[] styleableR1 = { 0x010100c4, 0x010100d5, 0x010100d6,
            0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x0101011f,
            0x01010120, 0x0101013f, 0x01010140, 0x010103b3, 0x010103b4,
            0x01010440, 0x7f030063, 0x7f030064, 0x7f030065, 0x7f0300a1,
            0x7f03012e, 0x7f030131, 0x7f03020a, 0x7f03020b, 0x7f03020c,
            0x7f03020d, 0x7f03020e, 0x7f03020f, 0x7f030210, 0x7f030211,
            0x7f030212, 0x7f030213, 0x7f030214, 0x7f030215, 0x7f030216,
            0x7f030218, 0x7f030219, 0x7f03021a, 0x7f03021b, 0x7f03021c,
            0x7f030289, 0x7f030291, 0x7f030292, 0x7f030293, 0x7f030294,
            0x7f030295, 0x7f030296, 0x7f030297, 0x7f030298, 0x7f030299,
            0x7f03029a, 0x7f03029b, 0x7f03029c, 0x7f03029d, 0x7f03029e,
            0x7f03029f, 0x7f0302a0, 0x7f0302a1, 0x7f0302a2, 0x7f0302a3,
            0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f0302a7, 0x7f0302a8,
            0x7f0302a9, 0x7f0302aa, 0x7f0302ab, 0x7f0302ac, 0x7f0302ad,
            0x7f0302ae, 0x7f0302af, 0x7f0302b0, 0x7f0302b1, 0x7f0302b2,
            0x7f0302b3, 0x7f0302b4, 0x7f0302b5, 0x7f0302b6, 0x7f0302b7,
            0x7f0302b8, 0x7f0302b9, 0x7f0302ba, 0x7f0302bc, 0x7f0302bd,
            0x7f0302be, 0x7f0302bf, 0x7f0302c0, 0x7f0302c1, 0x7f0302c2,
            0x7f0302c3, 0x7f0302c6 };
    public static int[] styleableS1 = { 0x7f030133, 0x7f030387 };
    /**
     * Compared with styleableQ1, this array adds 0x010101b5 and 0x010101b6 near the front, so
     * shared values sit two positions later. It also adds 0x7f030199, which widens the offset to
     * three: 0x7f0301a9 is at position 33 in styleableQ1 and 36 here. It also ends without
     * 0x7f0304b3.
     */
    public static int[] styleableT1 = { 0x010100c4, 0x010100d0, 0x010100dc,
            0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
            0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140,
            0x010101b5, 0x010101b6, 0x0101031f, 0x01010320, 0x01010321,
            0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326,
            0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa,
            0x01010440, 0x7f030034, 0x7f030063, 0x7f030064, 0x7f030065,
            0x7f0300a1, 0x7f030131, 0x7f030199, 0x7f0301a9, 0x7f03020a,
            0x7f03020b, 0x7f03020c, 0x7f03020d, 0x7f03020e, 0x7f03020f,
            0x7f030210, 0x7f030211, 0x7f030212, 0x7f030213, 0x7f030214,
            0x7f030215, 0x7f030216, 0x7f030218, 0x7f030219, 0x7f03021a,
            0x7f03021b, 0x7f03021c, 0x7f030291, 0x7f030292, 0x7f030293,
            0x7f030294, 0x7f030295, 0x7f030296, 0x7f030297, 0x7f030298,
            0x7f030299, 0x7f03029a, 0x7f03029b, 0x7f03029c, 0x7f03029d,
            0x7f03029e, 0x7f03029f, 0x7f0302a0, 0x7f0302a1, 0x7f0302a2,
            0x7f0302a3, 0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f0302a7,
            0x7f0302a8, 0x7f0302a9, 0x7f0302aa, 0x7f0302ab, 0x7f0302ac,
            0x7f0302ad, 0x7f0302ae, 0x7f0302af, 0x7f0302b0, 0x7f0302b1,
            0x7f0302b2, 0x7f0302b3, 0x7f0302b4, 0x7f0302b5, 0x7f0302b6,
            0x7f0302b7, 0x7f0302b8, 0x7f0302b9, 0x7f0302ba, 0x7f0302bc,
            0x7f0302bd, 0x7f0302be, 0x7f0302bf, 0x7f0302c0, 0x7f0302c1,
            0x7f0302c2, 0x7f0302c3, 0x7f030350, 0x7f030351, 0x7f03037c,
            0x7f030383, 0x7f0304a4, 0x7f0304a6 };
    public static int[] styleableU1 = { 0x7f030280, 0x7f0303f0 };
    public static int[] styleableV1 = { 0x010100b3, 0x7f03028c, 0x7f03028d,
            0x7f03028e, 0x7f0302bb, 0x7f0302c4, 0x7f0302c5 };
    public static int[] styleableW1 = { 0x7f03003b, 0x7f030185, 0x7f030186,
            0x7f030187, 0x7f030188, 0x7f030189, 0x7f03018a, 0x7f03018c,
            0x7f03018d };
    public static int[] styleableX1 = { 0x7f030039, 0x7f03003a, 0x7f030062,
            0x7f0300e0, 0x7f0301ae, 0x7f03022d, 0x7f0303d9, 0x7f03045d };
    public static int[] styleableY1 = { 0x7f0301be };
    public static int[] styleableZ1 = { 0x7f0300d7, 0x7f0301be, 0x7f0301e4,
            0x7f0301e5, 0x7f030239, 0x7f0303c5, 0x7f0303c9 };
    public static int[] styleablea2 = { 0x7f030066, 0x7f030067 };
    public static int[] styleabled2 = { 0x0101000e, 0x7f03004f, 0x7f030050,
            0x7f030072, 0x7f0301be, 0x7f0301ce, 0x7f0301f3, 0x7f0301f4,
            0x7f030239, 0x7f030245, 0x7f03031c, 0x7f030390, 0x7f0303a2,
            0x7f0303b3, 0x7f0303bb, 0x7f0303c5, 0x7f0304ac };
    public static int[] styleablee2 = { 0x7f030066 };
    public static int[] styleableg2 = { 0x7f030275, 0x7f0302cf };
    public static int[] styleableh2 = { 0x7f03021f, 0x7f030220, 0x7f030221,
            0x7f030222, 0x7f030223, 0x7f030224, 0x7f030225 };
    public static int[] styleablei2 = { 0x01010532, 0x01010533, 0x0101053f,
            0x0101056f, 0x01010570, 0x7f03021d, 0x7f030226, 0x7f030227,
            0x7f030228, 0x7f0304ab };
    public static int[] styleablej2 = { 0x01010109, 0x01010200, 0x7f03022b };
    public static int[] styleablen2 = { 0x01010003, 0x010100d0, 0x010100d1 };
    /**
     * This is styleablen2 without its middle value 0x010100d0. So 0x010100d1 sits at position 1
     * here but at position 2 in styleablen2.
     */
    public static int[] styleableo2 = { 0x01010003, 0x010100d1 };
    public static int[] styleablep2 = { 0x0101019d, 0x0101019e, 0x010101a1,
            0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513 };
    public static int[] styleableq2 = { 0x010101a5, 0x01010514 };
    public static int[] styleabler2 = { 0x7f030031, 0x7f030085, 0x7f030143,
            0x7f030180, 0x7f03036a, 0x7f0303a3, 0x7f0303a4, 0x7f0303a5,
            0x7f0304b5 };
    public static int[] styleables2 = { 0x7f0302e5, 0x7f0302e6, 0x7f0302e7,
            0x7f03036c, 0x7f03036e, 0x7f03036f, 0x7f030371, 0x7f030373 };
    public static int[] styleablet2 = { 0x0101031f, 0x01010320, 0x01010321,
            0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326,
            0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f030184,
            0x7f03022c, 0x7f030350, 0x7f030352, 0x7f0304a4, 0x7f0304a6 };
    public static int[] styleableu2 = { 0x0101031f, 0x01010322, 0x01010323,
            0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
            0x010103fa, 0x01010440, 0x7f030184, 0x7f03022c, 0x7f030350,
            0x7f030352, 0x7f0304a4, 0x7f0304a6, 0x7f0304b7, 0x7f0304b8,
            0x7f0304b9, 0x7f0304ba };
    public static int[] styleablev2 = { 0x7f030184, 0x7f0301a9, 0x7f03022c,
            0x7f03027e, 0x7f030352, 0x7f03037c, 0x7f03037e, 0x7f03037f,
            0x7f030380, 0x7f030381, 0x7f0303d3, 0x7f0304a4 };
    /**
     * Both this array and styleableu2 have 20 elements and begin with the same 16 values, but
     * their tails differ. styleableu2 ends 0x7f0304b7 to 0x7f0304ba, while this array ends
     * 0x7f0304b6 to 0x7f0304b9, so 0x7f0304b7 is at position 16 there and 17 here.
     */
    public static int[] styleablew2 = { 0x0101031f, 0x01010322, 0x01010323,
            0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
            0x010103fa, 0x01010440, 0x7f030184, 0x7f03022c, 0x7f030350,
            0x7f030352, 0x7f0304a4, 0x7f0304a6, 0x7f0304b6, 0x7f0304b7,
            0x7f0304b8, 0x7f0304b9 };
    public static int[] styleablex2 = { 0x7f03022c, 0x7f030352, 0x7f030353,
            0x7f030354, 0x7f030363, 0x7f030365, 0x7f030366, 0x7f0304a8,
            0x7f0304a9, 0x7f0304aa };
    /**
     * Unlike styleableQ1, this run leaves out 0x7f0302b0, which styleableq5 holds. So from
     * 0x7f0302b1 on, each value sits one place earlier relative to the start of the run than it
     * does in styleableQ1.
     */
    public static int[] styleabley2 = { 0x010100c4, 0x010100f4, 0x010100f5,
            0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5,
            0x010103b6, 0x7f030063, 0x7f030064, 0x7f030065, 0x7f0300a1,
            0x7f030131, 0x7f030291, 0x7f030292, 0x7f030293, 0x7f030294,
            0x7f030295, 0x7f030296, 0x7f030297, 0x7f030298, 0x7f030299,
            0x7f03029a, 0x7f03029b, 0x7f03029c, 0x7f03029d, 0x7f03029e,
            0x7f03029f, 0x7f0302a0, 0x7f0302a1, 0x7f0302a2, 0x7f0302a3,
            0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f0302a7, 0x7f0302a8,
            0x7f0302a9, 0x7f0302aa, 0x7f0302ab, 0x7f0302ac, 0x7f0302ad,
            0x7f0302ae, 0x7f0302af, 0x7f0302b1, 0x7f0302b2, 0x7f0302b3,
            0x7f0302b4, 0x7f0302b5, 0x7f0302b6, 0x7f0302b7, 0x7f0302b8,
            0x7f0302b9, 0x7f0302ba, 0x7f0302bc, 0x7f0302bd, 0x7f0302be,
            0x7f0302bf, 0x7f0302c0, 0x7f0302c1, 0x7f0302c2, 0x7f0302c3,
            0x7f03031b, 0x7f030320, 0x7f030325, 0x7f030329 };
    public static int[] styleablez2 = { 0x010100af, 0x010100c4, 0x01010126,
            0x01010127, 0x01010128, 0x7f03019e, 0x7f0301a3, 0x7f030321,
            0x7f0303c3 };
    public static int[] styleableA2 = { 0x010100b3, 0x010100f4, 0x010100f5,
            0x01010181 };
    public static int[] styleableB2 = { 0x7f030252, 0x7f030256, 0x7f03049f };
    public static int[] styleableC2 = { 0x010102ac, 0x010102ad };
    public static int[] styleableD2 = { 0x7f030048, 0x7f030049, 0x7f03004a,
            0x7f03004b, 0x7f03004f };
    public static int[] styleableE2 = { 0x7f0302e8, 0x7f0302e9, 0x7f0302ea,
            0x7f0302eb, 0x7f0302ec, 0x7f0302ed };
    public static int[] styleableF2 = { 0x01010220, 0x0101048c, 0x7f0301b6,
            0x7f0303cc, 0x7f0303cd, 0x7f0303ce, 0x7f0303cf };
    public static int[] styleableN2 = { 0x010100d4, 0x010101b7, 0x010101b8,
            0x010101b9, 0x010101ba, 0x010101e5, 0x7f03004f, 0x7f030050,
            0x7f03014c, 0x7f0301be, 0x7f030246, 0x7f030248, 0x7f030249,
            0x7f03024a, 0x7f03024c, 0x7f03024d, 0x7f0303a2, 0x7f0303b3,
            0x7f0303bb, 0x7f0303f3, 0x7f0303f4, 0x7f030488 };
    public static int[] styleablei3 = { 0x0101000e, 0x7f0300a6, 0x7f0303b1,
            0x7f0303d2 };
    public static int[] styleablen3 = { 0x0101020d, 0x7f03004f, 0x7f03018e,
            0x7f03018f, 0x7f030190, 0x7f030191, 0x7f03035f, 0x7f030397,
            0x7f0304c5, 0x7f0304c6, 0x7f0304c7 };
    public static int[] styleablex3 = { 0x010101b7, 0x010101b8, 0x010101b9,
            0x010101ba, 0x7f030262, 0x7f03026e, 0x7f03026f, 0x7f030276,
            0x7f030277, 0x7f03027c };
    public static int[] styleableI3 = { 0x010101e5, 0x7f03009a, 0x7f0300a8,
            0x7f0300aa, 0x7f0300ab, 0x7f0300ac, 0x7f0300ad, 0x7f0303a2,
            0x7f0303b3, 0x7f0303bb, 0x7f0303ea, 0x7f0303f3, 0x7f0303f4 };
    public static int[] styleableJ3 = { 0x01010107, 0x7f03008b, 0x7f03008d,
            0x7f03008f, 0x7f030090, 0x7f030095, 0x7f0300a0, 0x7f0300af,
            0x7f0301cf, 0x7f0301d6, 0x7f0304ae };
    public static int[] styleableU3 = { 0x7f0303eb, 0x7f0303ec };
    public static int[] styleableV3 = { 0x7f03019f, 0x7f0301a1, 0x7f0301a2,
            0x7f0301a4, 0x7f030287 };
    public static int[] styleableW3 = { 0x7f030095, 0x7f0304ae };
    /**
     * Because every array is strictly ascending, java.util.Arrays.binarySearch finds its values;
     * searching this array for 0x7f0303bb returns 1. That holds only while added values keep the
     * order, and the same two values recur in many arrays at different positions.
     */
    public static int[] styleableZ3 = { 0x7f0303b3, 0x7f0303bb };
    public static int[] styleablec4 = { 0x7f030461, 0x7f030462, 0x7f030463,
            0x7f030464, 0x7f03049a, 0x7f03049b, 0x7f03049c };
    /**
     * This array and styleableh4 differ only at position 0 (0x010104b6 here, 0x01010034 there).
     * Positions 1 and 2 read the same values from both.
     */
    public static int[] styleabled4 = { 0x010104b6, 0x0101057f, 0x7f0302ce };
    public static int[] styleableh4 = { 0x01010034, 0x0101057f, 0x7f0302ce };
    public static int[] styleablel4 = { 0x7f03004f, 0x7f0300cb, 0x7f03027f };
    public static int[] styleablem4 = { 0x7f0302e1, 0x7f0302e3, 0x7f030359,
            0x7f0303fc, 0x7f03047a };
    public static int[] styleables4 = { 0x0101000e, 0x010100d0, 0x01010194,
            0x010101de, 0x010101df, 0x010101e0 };
    public static int[] styleablet4 = { 0x01010002, 0x0101000e, 0x010100d0,
            0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1,
            0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f,
            0x7f03000d, 0x7f030021, 0x7f030023, 0x7f030030, 0x7f030134,
            0x7f03024c, 0x7f03024d, 0x7f030361, 0x7f0303c1, 0x7f030490 };
    public static int[] styleableu4 = { 0x010100ae, 0x0101012c, 0x0101012d,
            0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f03038f,
            0x7f0303f5 };
    public static int[] styleablev4 = { 0x7f03032a, 0x7f03032b, 0x7f03032c,
            0x7f03032d, 0x7f03032e, 0x7f03032f };
    public static int[] styleablew4 = { 0x7f030034, 0x7f0301a9, 0x7f03034f,
            0x7f030351, 0x7f03037c, 0x7f0304a4 };
    public static int[] styleablex4 = { 0x7f030364, 0x7f030367 };
    public static int[] styleabley4 = { 0x7f030037, 0x7f030181, 0x7f030289,
            0x7f030330, 0x7f030350, 0x7f0303c6 };
    public static int[] styleablez4 = { 0x7f030192, 0x7f03028a };
    public static int[] styleableA4 = { 0x7f030426, 0x7f030427, 0x7f030428 };
    public static int[] styleableB4 = { 0x01010155, 0x01010159, 0x010101a5,
            0x7f0302e4, 0x7f0303b3 };
    public static int[] styleableC4 = { 0x7f030024, 0x7f03004f, 0x7f0301be,
            0x7f030260, 0x7f030261, 0x7f030266, 0x7f030267, 0x7f03026b,
            0x7f03026c, 0x7f03026d, 0x7f030279, 0x7f03027a, 0x7f03027b,
            0x7f03027c, 0x7f030284, 0x7f030322 };
    public static int[] styleableD4 = { 0x7f030232, 0x7f030269, 0x7f030324,
            0x7f03036c, 0x7f030371, 0x7f030373, 0x7f0303b3, 0x7f0303bb };
    public static int[] styleableE4 = { 0x010100b3, 0x010100d4, 0x010100dd,
            0x0101011f, 0x7f030075, 0x7f0301a1, 0x7f0301a2, 0x7f0301b4,
            0x7f0301be, 0x7f030232, 0x7f030261, 0x7f030263, 0x7f030265,
            0x7f030266, 0x7f030267, 0x7f030268, 0x7f03026d, 0x7f03026e,
            0x7f03026f, 0x7f030270, 0x7f030271, 0x7f030272, 0x7f030273,
            0x7f030274, 0x7f030278, 0x7f03027a, 0x7f03027c, 0x7f03027d,
            0x7f030322, 0x7f0303b3, 0x7f0303bb, 0x7f0303f6, 0x7f0303f7,
            0x7f0303f8, 0x7f0303f9, 0x7f030491 };
    public static int[] styleablem5 = { 0x7f0300c8, 0x7f030425 };
    public static int[] styleablen5 = { 0x7f0301a6, 0x7f0301a7, 0x7f0301a8,
            0x7f0302cd, 0x7f030317, 0x7f03031f, 0x7f030355, 0x7f03035d,
            0x7f030368, 0x7f030492, 0x7f030493, 0x7f030494 };
    public static int[] styleableo5 = { 0x01010176, 0x010102c9, 0x7f030369 };
    public static int[] styleablep5 = { 0x7f0303e7 };
    public static int[] styleableq5 = { 0x010100dc, 0x0101031f, 0x7f0302b0,
            0x7f030350, 0x7f0304b3 };
    public static int[] styleabler5 = { 0x7f030304 };
    public static int[] styleablet5 = { 0x7f030327, 0x7f0304af };
    public static int[] styleableu5 = { 0x7f03036b, 0x7f030372 };
    public static int[] styleablev5 = { 0x010100c4, 0x010100eb, 0x010100f1,
            0x7f0301f5, 0x7f0301f6, 0x7f0301f7, 0x7f0301f8, 0x7f0301f9,
            0x7f03028b, 0x7f0303a1, 0x7f0303d8, 0x7f0303de };
    public static int[] styleablex5 = { 0x7f03025b };
    public static int[] styleablez5 = { 0x7f03006d };
    public static int[] styleableB5 = { 0x01010034, 0x0101014f, 0x01010150,
            0x7f03004f, 0x7f030193, 0x7f030195, 0x7f0301be, 0x7f03022a,
            0x7f03023a, 0x7f030359, 0x7f0303f3, 0x7f0303f4, 0x7f030478 };
    public static int[] styleableC5 = { 0x01010034, 0x010100da, 0x0101011f,
            0x0101014f, 0x01010150, 0x01010220, 0x01010264, 0x7f030032,
            0x7f030033, 0x7f03003e, 0x7f030045, 0x7f03004f, 0x7f0300cd,
            0x7f03012c, 0x7f030194, 0x7f03022f, 0x7f030232, 0x7f03023a,
            0x7f03024e, 0x7f030288, 0x7f030393, 0x7f030394, 0x7f0303aa,
            0x7f0303ab, 0x7f0303ac, 0x7f0303fa, 0x7f030403, 0x7f0304ad,
            0x7f0304b4 };
    /**
     * The ten values form two consecutive runs: 0x7f030147 to 0x7f03014b at positions 0 to 4, and
     * 0x7f03014e to 0x7f030152 at positions 5 to 9. 0x7f03014c is in styleableN2 instead.
     */
    public static int[] styleableD5 = { 0x7f030147, 0x7f030148, 0x7f030149,
            0x7f03014a, 0x7f03014b, 0x7f03014e, 0x7f03014f, 0x7f030150,
            0x7f030151, 0x7f030152 };
    public static int[] styleableO5 = { 0x7f03013b, 0x7f03013c, 0x7f03013d,
            0x7f03013e, 0x7f03013f, 0x7f030140, 0x7f030141, 0x7f0303b3,
            0x7f0303bb, 0x7f0303f3, 0x7f0303f4 };
    public static int[] styleableP5 = { 0x0101011f, 0x01010120, 0x01010440,
            0x7f03004f, 0x7f030068, 0x7f030146, 0x7f0303b3, 0x7f0303bb };
    public static int[] styleableV5 = { 0x0101000e, 0x01010024, 0x01010146,
            0x010102de, 0x010102df, 0x7f030230, 0x7f030231, 0x7f030282,
            0x7f030283, 0x7f030328, 0x7f03045e, 0x7f03045f, 0x7f030460,
            0x7f030465, 0x7f030466, 0x7f030467, 0x7f03046b, 0x7f03046c,
            0x7f03046d, 0x7f03046e, 0x7f03046f, 0x7f030473, 0x7f030474,
            0x7f030475, 0x7f030496, 0x7f030497, 0x7f030498, 0x7f03049d,
            0x7f03049e, 0x7f03049f };
    public static int[] styleableW5 = { 0x7f0303d5, 0x7f0303d6, 0x7f0303d7 };
    public static int[] styleableX5 = { 0x0101011f, 0x7f030022, 0x7f030035,
            0x7f03004c, 0x7f03004f, 0x7f030050, 0x7f0301be, 0x7f030318,
            0x7f0303b3, 0x7f0303bb };
    public static int[] styleablei6 = { 0x010100b2, 0x01010176, 0x0101017b,
            0x01010262, 0x7f03038a };
    public static int[] styleablej6 = { 0x010100d0, 0x7f030132 };
    /**
     * This holds the same six values in the same order as styleableh but is a separate array
     * object. styleableh == styleablek6 is false, java.util.Arrays.equals returns true, and
     * writing an element of one leaves the other unchanged.
     */
    public static int[] styleablek6 = { 0x0101011c, 0x01010194, 0x01010195,
            0x01010196, 0x0101030c, 0x0101030d };
    /**
     * Its single value is also the last element of styleablei (position 1) and the first of
     * styleablej (position 0).
     */
    public static int[] styleablel6 = { 0x01010199 };
    public static int[] styleablem6 = { 0x7f030196 };
    public static int[] styleablen6 = { 0x01010124, 0x01010125, 0x01010142,
            0x7f0303c7, 0x7f0303dc, 0x7f030404, 0x7f030405, 0x7f030407,
            0x7f030468, 0x7f030469, 0x7f03046a, 0x7f030495, 0x7f0304a1,
            0x7f0304a2 };
    public static int[] styleableo6 = { 0x7f0304ae };
    public static int[] styleablep6 = { 0x01010002, 0x010100f2, 0x0101014f };
    /**
     * The values run from 0x7f030408 to 0x7f030424 with 0x7f03041e and 0x7f030421 left out. Past
     * 0x7f03041d, the value minus 0x7f030408 no longer gives the position: 0x7f03041f is at
     * position 22, not 23.
     */
    public static int[] styleableq6 = { 0x7f030408, 0x7f030409, 0x7f03040a,
            0x7f03040b, 0x7f03040c, 0x7f03040d, 0x7f03040e, 0x7f03040f,
            0x7f030410, 0x7f030411, 0x7f030412, 0x7f030413, 0x7f030414,
            0x7f030415, 0x7f030416, 0x7f030417, 0x7f030418, 0x7f030419,
            0x7f03041a, 0x7f03041b, 0x7f03041c, 0x7f03041d, 0x7f03041f,
            0x7f030420, 0x7f030422, 0x7f030423, 0x7f030424 };
    public static int[] styleabler6 = { 0x01010095, 0x01010096, 0x01010097,
            0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
            0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f03021e,
            0x7f030227, 0x7f030429, 0x7f03045a };
    public static int[] styleableF6 = { 0x7f030455 };
    public static int[] styleableH6 = { 0x0101000e, 0x0101009a, 0x0101011f,
            0x0101013f, 0x01010150, 0x01010157, 0x0101015a, 0x7f03007a,
            0x7f03007b, 0x7f03007c, 0x7f03007d, 0x7f03007e, 0x7f03007f,
            0x7f030080, 0x7f030081, 0x7f030082, 0x7f030083, 0x7f030084,
            0x7f030153, 0x7f030154, 0x7f030155, 0x7f030156, 0x7f030157,
            0x7f030158, 0x7f030182, 0x7f030183, 0x7f0301c4, 0x7f0301c5,
            0x7f0301c6, 0x7f0301c7, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca,
            0x7f0301cb, 0x7f0301d0, 0x7f0301d1, 0x7f0301d2, 0x7f0301d3,
            0x7f0301d4, 0x7f0301d5, 0x7f0301d7, 0x7f0301d8, 0x7f0301db,
            0x7f030234, 0x7f030235, 0x7f030236, 0x7f030237, 0x7f03023d,
            0x7f03023e, 0x7f03023f, 0x7f030240, 0x7f030377, 0x7f030378,
            0x7f030379, 0x7f03037a, 0x7f03037b, 0x7f030384, 0x7f030385,
            0x7f030386, 0x7f03038c, 0x7f03038d, 0x7f03038e, 0x7f0303b3,
            0x7f0303bb, 0x7f0303e0, 0x7f0303e1, 0x7f0303e2, 0x7f0303e3,
            0x7f0303e4, 0x7f0303e5, 0x7f0303e6, 0x7f030400, 0x7f030401,
            0x7f030402 };
    /**
     * 0x01010034 opens styleableq, styleabler, styleableL0, styleableh4, styleableB5, styleableC5,
     * styleableh8 and this array. Because it is the smallest value in each, ascending order puts
     * it at position 0 every time.
     */
    public static int[] styleablec8 = { 0x01010034, 0x7f0301cc, 0x7f0301cd };
    public static int[] styleableg8 = { 0x010100af, 0x01010140, 0x7f03008c,
            0x7f0300d5, 0x7f0300d6, 0x7f030135, 0x7f030136, 0x7f030137,
            0x7f030138, 0x7f030139, 0x7f03013a, 0x7f0302e0, 0x7f0302e2,
            0x7f030319, 0x7f030322, 0x7f030357, 0x7f030358, 0x7f03038a,
            0x7f0303fb, 0x7f0303fd, 0x7f0303fe, 0x7f030479, 0x7f03047d,
            0x7f03047e, 0x7f03047f, 0x7f030480, 0x7f030481, 0x7f030482,
            0x7f030484, 0x7f030485 };
    public static int[] styleableh8 = { 0x01010034, 0x01010098, 0x010100d5,
            0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f03004f,
            0x7f0303c4 };
    public static int[] styleablei8 = { 0x01010320, 0x01010321, 0x01010322,
            0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327,
            0x01010328, 0x010103fa, 0x01010440 };
    public static int[] styleablej8 = { 0x010100d0, 0x7f030044, 0x7f03012f,
            0x7f030130, 0x7f0301b9, 0x7f03028a, 0x7f03034d, 0x7f03037c,
            0x7f0303df, 0x7f0304a3, 0x7f0304a5 };
    public static int[] styleablek8 = { 0x7f030132, 0x7f03039c, 0x7f03039d,
            0x7f03039e, 0x7f03039f };
    public static int[] styleablel8 = { 0x01010000, 0x010100da, 0x7f03036d,
            0x7f030370, 0x7f03045c };
    public static int[] styleablem8 = { 0x010100d4, 0x7f03004f, 0x7f030050 };
    /**
     * The single value is at position 0 here, and it also opens styleableQ1, styleableR1,
     * styleableT1, styleabley2 and styleablev5. In styleablez2 it sits at position 1, after
     * 0x010100af.
     */
    public static int[] styleablen8 = { 0x010100c4 };
    /**
     * 0x010100d0 is at position 0 here, as it is in styleablei, styleablej6 and styleablej8. In
     * styleablen2 the same value sits at position 1.
     */
    public static int[] styleableo8 = { 0x010100d0, 0x010100f2, 0x010100f3 };
}
