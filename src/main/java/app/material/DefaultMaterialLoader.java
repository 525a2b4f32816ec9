/*
 * Shared loader for item materials that are not jump-only, with no category filter. create returns
 * the same instance every time, so loaded pages, dpi and callback carry over between screens until
 * reset is called.
 */
package app.material;

import com.brivoro.drive.api.json.resources.enums.MaterialType;

/**
 * アイテム素材（ジャンプ専用でないもの）の一覧を読み込むローダー（一覧画面が作り直されても読み込んだ素材を引き継げるよう、1つのインスタンスを使う）
 */
public class DefaultMaterialLoader extends MaterialListLoader {

    private static DefaultMaterialLoader instance;

    private DefaultMaterialLoader() {
        super(MaterialType.ITEM, false, null);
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
     * Synchronized so that two threads asking at once still get a single instance.
     */
    public static synchronized DefaultMaterialLoader getInstance() {
        if (instance == null) {
            instance = new DefaultMaterialLoader();
        }
        return instance;
    }
}
