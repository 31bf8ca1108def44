package com.sylarix.reins.out.dto.custom;

import com.sylarix.reins.out.dto.domain.FcoRepolicyDto;

import java.io.Serializable;

/**
 * The ceded policy record that the reinsurance policy logic builds for a danger unit and then
 * saves: its FcoRepolicy row.
 */
public class RepolicyDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * This starts as a new empty row, so the getter returns null only after the setter was given
	 * null.
	 */
	private FcoRepolicyDto fcoRepolicyDto = new FcoRepolicyDto();

	public void setFcoRepolicyDto(FcoRepolicyDto fcoRepolicyDto) {
		this.fcoRepolicyDto = fcoRepolicyDto;
	}

	public FcoRepolicyDto getFcoRepolicyDto() {
		return fcoRepolicyDto;
	}
}
