package app.util;

/**
 * 公式ブラシ素材の作品IDと、作品ファイルの大きさの上限
 *
 */
abstract public class BrushArtworkIds {

	/**
	 * Gペン（スクリプトブラシ）の作品ID
	 */
	public static final Long G_PEN = 1001L;

	/**
	 * Gペン（G_PEN と同じ）
	 */
	public static final Long GPEN = G_PEN;

	/**
	 * マッピングペン（スクリプトブラシ）の作品ID
	 */
	public static final Long MAPPING_PEN = 1002L;

	/**
	 * マッピングペン（MAPPING_PEN と同じ）
	 */
	public static final Long MAPING_PEN = MAPPING_PEN;

	/**
	 * 回転対称ペン（スクリプトブラシ）の作品ID
	 */
	public static final Long ROTATION_SYMMETRY = 1003L;

	/**
	 * これより大きい作品ファイルは読み込む前に確認する（バイト）
	 */
	public static final long LARGE_FILE_SIZE = 100L * 1024 * 1024;
}
