/*
 * Declares the material-list search request. It holds optional filters (usability, color mode,
 * range bounds, jump-only and official flags, keyword, group and owner id lists), paging by page
 * and items per page, a sort order and an open property map. The nested Ordering enum converts
 * between its constants and the sort strings used in JSON.
 */
package com.brivoro.drive.api.interfaces.materials.list.request;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.brivoro.drive.api.json.resources.enums.ColorMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 素材一覧APIの受け取るJSONモデルクラスのインタフェース。
 */
public interface MaterialsListBodyRequestable {

    /**
     * 利用可能
     *
     * @return The canUse
     */
    Boolean getCanUse();

    void setCanUse(Boolean canUse);

    ColorMode getColorMode();

    void setColorMode(ColorMode colorMode);

    /**
     * 対角線Max
     *
     * @return The diagonalMax
     */
    Long getDiagonalMax();

    /**
     * Range filters come as separate Max and Min accessors typed as boxed Long, so either bound
     * can be null. Nothing here checks that Min does not exceed Max.
     */
    void setDiagonalMax(Long diagonalMax);

    /**
     * 対角線Min
     *
     * @return The diagonalMin
     */
    Long getDiagonalMin();

    void setDiagonalMin(Long diagonalMin);

    Long getDpiMax();

    void setDpiMax(Long dpiMax);

    /**
     * DpiMin
     *
     * @return The dpiMin
     */
    Long getDpiMin();

    void setDpiMin(Long dpiMin);

    /**
     * ファイルサイズMax
     *
     * @return The fileSizeMax
     */
    Long getFileSizeMax();

    void setFileSizeMax(Long fileSizeMax);

    /**
     * ファイルサイズMin
     *
     * @return The fileSizeMin
     */
    Long getFileSizeMin();

    void setFileSizeMin(Long fileSizeMin);

    /**
     * 高さMax
     *
     * @return The HeightMax
     */
    Long getHeightMax();

    void setHeightMax(Long HeightMax);

    /**
     * 高さMin
     *
     * @return The HeightMin
     */
    Long getHeightMin();

    void setHeightMin(Long HeightMin);

    /**
     * ジャンプ素材のみ
     *
     * @return The isJumpOnly
     */
    Boolean getIsJumpOnly();

    void setIsJumpOnly(Boolean isJumpOnly);

    /**
     * 公式素材
     *
     * @return The isOfficial
     */
    Boolean getIsOfficial();

    void setIsOfficial(Boolean isOfficial);

    /**
     * 1ページのアイテム数
     *
     * @return The itemsPerPage
     */
    Long getItemsPerPage();

    void setItemsPerPage(Long itemsPerPage);

    /**
     * キーワード
     *
     * @return The keyword
     */
    String getKeyword();

    void setKeyword(String keyword);

    /**
     * 公式素材グループフィルター
     *
     * @return The officialMaterialGroupFilters
     */
    List<Long> getOfficialMaterialGroupFilters();

    void setOfficialMaterialGroupFilters(List<Long> officialMaterialGroupFilters);

    Ordering getOrdering();

    void setOrdering(Ordering ordering);

    /**
     * オーナーフィルター
     *
     * @return The ownerFilters
     */
    List<Long> getOwnerFilters();

    void setOwnerFilters(List<Long> ownerFilters);

    /**
     * ページ
     *
     * @return The page
     */
    Long getPage();

    void setPage(Long page);

    Long getWidthMax();

    void setWidthMax(Long widthMax);

    /**
     * 幅Min
     *
     * @return The WidthMin
     */
    Long getWidthMin();

    void setWidthMin(Long WidthMin);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

    /**
     * Each constant carries its wire string, and each descending variant appends "__desc" to the
     * ascending field name. For example, CREATED_AT_DESC is "createdAt__desc".
     */
    enum Ordering {

        TITLE("title"),
        TITLE_DESC("title__desc"),
        CREATED_AT("createdAt"),
        CREATED_AT_DESC("createdAt__desc"),
        OFFICIAL_MATERIAL_GROUP("officialMaterialGroup"),
        OFFICIAL_MATERIAL_GROUP_DESC("officialMaterialGroup__desc"),
        /**
         * __EMPTY__ maps the empty string, so fromValue("") yields a constant instead of throwing,
         * and the constant serializes back to an empty string.
         */
        __EMPTY__("");
        /**
         * Lookup table from wire string to constant, filled once by the static block below. The
         * constructor cannot use it, because enum constants are created before this field is
         * initialized.
         */
        private static Map<String, Ordering> constants = new HashMap<String, Ordering>();

        static {
            for (Ordering c : values()) {
                constants.put(c.value, c);
            }
        }

        private final String value;

        Ordering(String value) {
            this.value = value;
        }

        @JsonCreator
        public static Ordering fromValue(String value) {
            // The match is exact and case-sensitive on the wire string, not the constant name.
            // "title" gives TITLE, while "TITLE" or null finds nothing and throws
            // IllegalArgumentException.
            Ordering constant = constants.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

        /**
         * Returns the wire string rather than the constant name, so Jackson writes
         * "createdAt__desc" for CREATED_AT_DESC, and string concatenation shows the same text.
         */
        @JsonValue
        @Override
        public String toString() {
            return this.value;
        }

    }

}
