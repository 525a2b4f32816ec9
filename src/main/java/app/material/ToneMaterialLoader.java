/*
 * Shared loader for tone materials with no jump filter. create always returns the same instance,
 * so loaded pages and the dpi setting carry over between screens until reset is called.
 */
package app.material;

import com.brivoro.drive.api.json.resources.enums.MaterialType;

/**
 * トーン素材の一覧を読み込むローダー（一覧画面が作り直されても読み込んだ素材を引き継げるよう、1つのインスタンスを使う）
 */
public class ToneMaterialLoader extends MaterialListLoader {

    private static ToneMaterialLoader instance;

    private ToneMaterialLoader() {
        super(MaterialType.TONE, null, null);
    }

    /**
     * 一覧画面で使うローダーを返す
     *
     * @return ローダー
     */
    public static MaterialListLoader create() {
        return getInstance();
    }

    /**
     * Synchronized lazy creation, so a first call from two threads still makes only one instance.
     */
    public static synchronized ToneMaterialLoader getInstance() {
        if (instance == null) {
            instance = new ToneMaterialLoader();
        }
        return instance;
    }
}
