package com.sylarix.prpall.dto.domain;

import java.io.Serializable;

/**
 * PrpTmain data transfer object: the proposal main row, whose columns PrpTmainDtoBase holds.
 */
public class PrpTmainDto extends PrpTmainDtoBase implements Serializable {
	/**
	 * This class adds no fields of its own; every column lives in PrpTmainDtoBase.
	 */
	private static final long serialVersionUID = 1L;
}
