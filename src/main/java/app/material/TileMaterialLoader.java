/*
 * Shared loader for tile materials with no jump filter. create always returns the same instance,
 * so pages already loaded and the dpi setting survive screen rebuilds until reset is called.
 */
package app.material;

import com.brivoro.drive.api.json.resources.enums.MaterialType;

/**
 * タイル素材の一覧を読み込むローダー（一覧画面が作り直されても読み込んだ素材を引き継げるよう、1つのインスタンスを使う）
 */
public class TileMaterialLoader extends MaterialListLoader {

    private static TileMaterialLoader instance;

    private TileMaterialLoader() {
        super(MaterialType.TILE, null, null);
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
    public static synchronized TileMaterialLoader getInstance() {
        if (instance == null) {
            instance = new TileMaterialLoader();
        }
        return instance;
    }
}
