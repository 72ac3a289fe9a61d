package app.qr.version;

import com.google.zxing.FormatException;

/**
 * <p>The possible versions of a symbol, and some pertinent metadata:</p>
 *
 * <ul>
 * <li><code>versionNumber</code>: The version's number from 1-30.</li>
 * <li><code>symbolWidth</code>: Dimension of the symbol in modules.</li>
 * <li><code>symbolHeight</code>: Dimension of the symbol in modules.</li>
 * <li><code>matrixWidth</code>: Dimension of the data matrix in modules.</li>
 * <li><code>matrixHeight</code>: Dimension of the data matrix in modules.</li>
 * <li><code>ecBlocks</code>: The information about the number of error correction codewords and blocks,
 * see {@link EcBlocks}.</li>
 * </ul>
 */
public final class Version {

  public final int versionNumber;
  public final int symbolWidth;
  public final int symbolHeight;
  public final int matrixWidth;
  public final int matrixHeight;
  public final EcBlocks ecBlocks;
  public final int totalCodewords;

  public Version(int versionNumber,
                 int symbolWidth,
                 int symbolHeight,
                 int matrixWidth,
                 int matrixHeight,
                 EcBlocks ecBlocks) {
    this.versionNumber = versionNumber;
    this.symbolWidth = symbolWidth;
    this.symbolHeight = symbolHeight;
    this.matrixWidth = matrixWidth;
    this.matrixHeight = matrixHeight;
    this.ecBlocks = ecBlocks;

    // Total number of codewords: data plus error correction codewords of all blocks.
    int total = 0;
    // One error correction count applies to every block of the version.
    int ecCodewords = ecBlocks.ecCodewordsPerBlock;

    for (EcBlock ecBlock : ecBlocks.blocks) {
      // Each block carries its own data codewords plus the shared error correction count. For
      // version 1: 1 * (3 + 5) = 8. For version 24: 8 * (156 + 62) + 2 * (155 + 62) = 2178.
      total += ecBlock.count * (ecBlock.dataCodewordsPerBlock + ecCodewords);
    }

    this.totalCodewords = total;
  }

  /**
   * <p>Find the symbol version whose dimensions match the given ones exactly.</p>
   *
   * @param symbolWidth  symbol's width
   * @param symbolHeight symbol's height
   * @return {@link Version}
   * @throws FormatException if a dimension is odd or the dimensions do not match any supported version
   */
  public static Version forDimensions(int symbolWidth, int symbolHeight) throws FormatException {
    // Every table entry has an even width and height, so an odd dimension is rejected before any
    // search.
    if ((symbolWidth & 0x01) != 0 || (symbolHeight & 0x01) != 0) {
      throw FormatException.getFormatInstance();
    }

    // Width and height are matched as given, so a rectangular size passed with its sides swapped
    // finds no version.
    for (Version version : VERSIONS) {
      if (version.symbolWidth == symbolWidth && version.symbolHeight == symbolHeight) {
        return version;
      }
    }

    throw FormatException.getFormatInstance();
  }

  /**
   * Entries 1 to 24 are square and 25 to 30 are rectangular. Each entry sits at index
   * versionNumber - 1, and no two entries share a width and height pair, so the search order never
   * changes which version is found.
   */
  public static final Version[] VERSIONS = {
          new Version(1, 10, 10, 8, 8, new EcBlocks(5, new EcBlock(1, 3))),
          new Version(2, 12, 12, 10, 10, new EcBlocks(7, new EcBlock(1, 5))),
          new Version(3, 14, 14, 12, 12, new EcBlocks(10, new EcBlock(1, 8))),
          new Version(4, 16, 16, 14, 14, new EcBlocks(12, new EcBlock(1, 12))),
          new Version(5, 18, 18, 16, 16, new EcBlocks(14, new EcBlock(1, 18))),
          new Version(6, 20, 20, 18, 18, new EcBlocks(18, new EcBlock(1, 22))),
          new Version(7, 22, 22, 20, 20, new EcBlocks(20, new EcBlock(1, 30))),
          new Version(8, 24, 24, 22, 22, new EcBlocks(24, new EcBlock(1, 36))),
          new Version(9, 26, 26, 24, 24, new EcBlocks(28, new EcBlock(1, 44))),
          new Version(10, 32, 32, 14, 14, new EcBlocks(36, new EcBlock(1, 62))),
          new Version(11, 36, 36, 16, 16, new EcBlocks(42, new EcBlock(1, 86))),
          new Version(12, 40, 40, 18, 18, new EcBlocks(48, new EcBlock(1, 114))),
          new Version(13, 44, 44, 20, 20, new EcBlocks(56, new EcBlock(1, 144))),
          new Version(14, 48, 48, 22, 22, new EcBlocks(68, new EcBlock(1, 174))),
          new Version(15, 52, 52, 24, 24, new EcBlocks(42, new EcBlock(2, 102))),
          new Version(16, 64, 64, 14, 14, new EcBlocks(56, new EcBlock(2, 140))),
          new Version(17, 72, 72, 16, 16, new EcBlocks(36, new EcBlock(4, 92))),
          new Version(18, 80, 80, 18, 18, new EcBlocks(48, new EcBlock(4, 114))),
          new Version(19, 88, 88, 20, 20, new EcBlocks(56, new EcBlock(4, 144))),
          new Version(20, 96, 96, 22, 22, new EcBlocks(68, new EcBlock(4, 174))),
          new Version(21, 104, 104, 24, 24, new EcBlocks(56, new EcBlock(6, 136))),
          new Version(22, 120, 120, 18, 18, new EcBlocks(68, new EcBlock(6, 175))),
          new Version(23, 132, 132, 20, 20, new EcBlocks(62, new EcBlock(8, 163))),
          new Version(24, 144, 144, 22, 22, new EcBlocks(new EcBlock(8, 156),
                  new EcBlock(2, 155))),

          new Version(25, 8, 18, 6, 16, new EcBlocks(7, new EcBlock(1, 5))),
          new Version(26, 8, 32, 6, 14, new EcBlocks(11, new EcBlock(1, 10))),
          new Version(27, 12, 26, 10, 24, new EcBlocks(14, new EcBlock(1, 16))),
          new Version(28, 12, 36, 10, 16, new EcBlocks(18, new EcBlock(1, 22))),
          new Version(29, 16, 36, 14, 16, new EcBlocks(24, new EcBlock(1, 32))),
          new Version(30, 16, 48, 14, 22, new EcBlocks(28, new EcBlock(1, 49)))
  };

  @Override
  public String toString() {
    return String.valueOf(versionNumber);
  }

  /**
   * <p>A number of blocks that share the same count of data codewords.</p>
   */
  public static final class EcBlock {
    public final int count;
    public final int dataCodewordsPerBlock;

    public EcBlock(int count, int dataCodewordsPerBlock) {
      this.count = count;
      this.dataCodewordsPerBlock = dataCodewordsPerBlock;
    }
  }

  /**
   * <p>The number of error correction codewords per block and the data blocks of one symbol version.</p>
   */
  public static final class EcBlocks {
    public final int ecCodewordsPerBlock;
    public final EcBlock[] blocks;

    public EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlocks) {
      this.ecCodewordsPerBlock = ecCodewordsPerBlock;
      // In the single-group form, all blocks share one data codeword count.
      this.blocks = new EcBlock[] {ecBlocks};
    }

    public EcBlocks(EcBlock ecBlocks1, EcBlock ecBlocks2) {
      // Every block of this two-group form gets 62 error correction codewords, whatever the
      // arguments. Only version 24 uses this form.
      this.ecCodewordsPerBlock = 62;
      this.blocks = new EcBlock[] {ecBlocks1, ecBlocks2};
    }
  }
}
