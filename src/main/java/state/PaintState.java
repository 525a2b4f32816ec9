package state;

/**
 * お絵描き画面を開いたときの状態
 */
public enum PaintState {
    /** ローカルの新規キャンバス */
    STATE_LOCAL_NEW,
    /** ローカルファイルの読み込み */
    STATE_LOCAL_LOAD,
    /** クラウドの作品の読み込み */
    STATE_CLOUD_LOAD,
    /** 画面の回転（読み込み済み） */
    STATE_ROTATE,
    /** メモリ不足で破棄された後の復元 */
    STATE_MEMORY_KILL,
    /** 異常終了後の再開 */
    STATE_RESTART,
    /** クラウドの作品を読み込み中 */
    STATE_LOADING
}
