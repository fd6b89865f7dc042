/*
 * Unit tests of BaseDto's static collection check and fetchId, using StaffDto instances that set
 * only a name, or an id and a name.
 */
package com.tordedex.commons.mybatis;

import com.tordedex.commons.mybatis.example.StaffDto;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BaseDtoTest {

    /**
     * Id, department and role stay null, so only the name decides whether the DTO is valid.
     */
    private static StaffDto named(String name) {
        return new StaffDto(null, name, null, null);
    }

    @Test
    void isValidRefusesBlankSetsUnlessAllowedAndAnyInvalidDto() {
        // An empty or null collection is refused unless the second argument allows it, and one
        // blank name among valid ones refuses the whole collection.
        assertFalse(BaseDto.isValid(List.of()));
        assertTrue(BaseDto.isValid(List.<StaffDto>of(), true));
        assertFalse(BaseDto.isValid(null));
        assertFalse(BaseDto.isValid(null, false));
        assertTrue(BaseDto.isValid(null, true));
        assertTrue(BaseDto.isValid(List.of(named("a"), named("b"))));
        assertFalse(BaseDto.isValid(List.of(named("a"), named(" "), named("b"))));
    }

    @Test
    void fetchIdReadsTheDtoId() {
        // fetchId returns the id given to the constructor, or null when none was given.
        assertEquals(7L, new StaffDto(7L, "a", null, null).fetchId());
        assertNull(named("a").fetchId());
    }
}
