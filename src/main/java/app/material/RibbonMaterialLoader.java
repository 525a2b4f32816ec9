/*
 * Loader for jump-only item materials in the RIBON category. Each create call returns a new
 * instance with no loaded pages.
 */
package app.material;

import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;

/**
 * りぼん素材（りぼんのアイテム）の一覧を読み込むローダー
 */
public class RibbonMaterialLoader extends MaterialListLoader {

    private RibbonMaterialLoader() {
        super(MaterialType.ITEM, true, JumpCategory.RIBON);
    }

    /**
     * 一覧画面で使うローダーを作る
     *
     * @return ローダー
     */
    public static MaterialListLoader create() {
        return new RibbonMaterialLoader();
    }
}
