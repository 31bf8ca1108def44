package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

/**
 * UwReDupPolicy data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwReDupPolicyDto extends com.sylarix.undwrt.dto.domain.UwReDupPolicyDtoBase
	implements Serializable {
}
