/*
 * Adds a raw collection of paths to the base path DTO; it is null until set and stored by
 * reference.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;
import java.util.Collection;

public class SWfPathDto extends SWfPathDtoBase implements Serializable {

	private Collection pathList;

	public Collection getPathList() {
		return pathList;
	}

	public void setPathList(Collection pathList) {
		this.pathList = pathList;
	}	
}
