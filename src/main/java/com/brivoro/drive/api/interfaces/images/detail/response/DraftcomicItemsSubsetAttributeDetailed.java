/*
 * Declares draft-comic item attributes: a boxed Long ordering and a RenditionPageSpread, the same
 * pair found in ComicItemsSubsetAttributeDetailable, without its type and page number.
 */
package com.brivoro.drive.api.interfaces.images.detail.response;

import com.brivoro.drive.api.json.resources.enums.RenditionPageSpread;

/**
 * DraftcomicItemsSubsetAttributeDetailed Interface定義書.
 */
public interface DraftcomicItemsSubsetAttributeDetailed {
	
	Long getOrdering();
	void setOrdering(Long ordering);
	RenditionPageSpread getRenditionPageSpread();
	void setRenditionPageSpread(RenditionPageSpread renditionPageSpread);
}
