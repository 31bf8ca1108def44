package com.sylarix.claim.dto.custom;

import java.io.Serializable;

/**
 * Page-turning state that a schedule item carries along between screens. No field of it is read
 * here.
 */
public class TurnPageDto implements Serializable {
	/**
	 * With no fields, the fixed UID is the whole serialized shape.
	 */
	private static final long serialVersionUID = 1L;
}
