/*
 * Declares comic-item attributes for a detail response: a ComicItemType, a RenditionPageSpread,
 * and two boxed Long values, ordering and page number, either of which may be null.
 */
package com.brivoro.drive.api.interfaces.images.detail.response;

import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.RenditionPageSpread;

/**
 * ComicItemsSubsetAttributeDetailable Interface定義書.
 */
public interface ComicItemsSubsetAttributeDetailable {
	
	ComicItemType getComicItemType();
	void setComicItemType(ComicItemType comicItemType);
	RenditionPageSpread getRenditionPageSpread();
	void setRenditionPageSpread(RenditionPageSpread renditionPageSpread);
	Long getOrdering();
	void setOrdering(Long ordering);
	Long getPageNumber();
	void setPageNumber(Long pageNumber);
}
