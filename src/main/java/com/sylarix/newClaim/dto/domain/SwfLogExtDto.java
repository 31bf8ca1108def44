/*
 * Adds no members of its own and behaves exactly as SwfLogDto.
 */
package com.sylarix.newClaim.dto.domain;

public class SwfLogExtDto extends SwfLogDto {
}
