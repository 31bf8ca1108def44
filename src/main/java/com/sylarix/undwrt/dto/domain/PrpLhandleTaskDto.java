/*
 * Adds only serialVersionUID 1L to PrpLhandleTaskDtoBase; all state lives in the base class.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class PrpLhandleTaskDto extends PrpLhandleTaskDtoBase implements Serializable{
	private static final long serialVersionUID = 1L;
	
}
