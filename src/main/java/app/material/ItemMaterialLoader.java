/*
 * Loader for jump-only item materials in the JUMP category. Every call to create makes a new
 * instance, so nothing loaded before is carried over.
 */
package app.material;

import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;

/**
 * ジャンプ素材（ジャンプのアイテム）の一覧を読み込むローダー
 */
public class ItemMaterialLoader extends MaterialListLoader {

    private ItemMaterialLoader() {
        super(MaterialType.ITEM, true, JumpCategory.JUMP);
    }

    /**
     * 一覧画面で使うローダーを作る
     *
     * @return ローダー
     */
    public static MaterialListLoader create() {
        return new ItemMaterialLoader();
    }
}
