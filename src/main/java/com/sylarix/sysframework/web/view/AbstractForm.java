package com.sylarix.sysframework.web.view;

import com.sylarix.sysframework.common.datatype.PageRecord;

/**
 * What a list page shows of its paging: the page record that the action read.
 */
public class AbstractForm {
	private PageRecord pageRecord;

	public AbstractForm(PageRecord pageRecord) {
		// The record is kept as given; null is accepted.
		this.pageRecord = pageRecord;
	}

	public PageRecord getPageRecord() {
		return pageRecord;
	}
}
