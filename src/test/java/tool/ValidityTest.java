/*
 * Checks that Validity treats null and empty strings, lists, maps and arrays as invalid, while a
 * single space or an array holding one null element counts as valid.
 */
package tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ValidityTest {

    @Test
    public void nullAndEmptyAreInvalid() {
        assertTrue(Validity.isInvalid((String) null) && Validity.isInvalid(""));
        assertTrue(Validity.isInvalid((List<?>) null) && Validity.isInvalid(Collections.emptyList()));
        assertTrue(Validity.isInvalid((Map<?, ?>) null) && Validity.isInvalid(Collections.emptyMap()));
        assertTrue(Validity.isInvalid((Object[]) null) && Validity.isInvalid(new Object[0]));
        assertTrue(Validity.isValid(" ") && Validity.isValid(Collections.singleton(1))
                && Validity.isValid(Collections.singletonMap(1, 1)) && Validity.isValid(new Object[1]));
    }

    @Test
    public void invalidOrNullAlsoRejectsNullText() {
        // isInvalidOrNull also rejects the literal text "null", but not a single space.
        assertTrue(Validity.isInvalidOrNull("null") && Validity.isInvalidOrNull(""));
        assertFalse(Validity.isInvalidOrNull(" "));
    }
}
