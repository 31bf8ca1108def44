package com.sylarix.sysframework.common.datatype;

import java.io.Serializable;
import java.util.Collection;

/**
 * One page of a query's result, with the total row count and the paging it was read with.
 */
public class PageRecord implements Serializable {
	private int count;
	private int pageNo;
	private int pageStart;
	private int rowsPerPage;
	private Collection result;

	public PageRecord(int count, int pageNo, int pageStart, int rowsPerPage, Collection result) {
		this.count = count;
		this.pageNo = pageNo;
		this.pageStart = pageStart;
		this.rowsPerPage = rowsPerPage;
		this.result = result;
	}

	public int getCount() {
		return count;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageStart() {
		return pageStart;
	}

	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public Collection getResult() {
		return result;
	}

	public int getTotalPageCount() {
		// rowsPerPage of 0 or less means all rows are on one page.
		if (rowsPerPage <= 0) {
			return 1;
		}
		// This rounds up: 25 rows at 10 a page give 3 pages, and 0 rows give 0 pages.
		return (count + rowsPerPage - 1) / rowsPerPage;
	}
}
