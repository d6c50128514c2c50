/*
 * Checks NameValuePromoter.a against two reader types. For an a reader it expects i to drop from
 * 12, 13 and 14 to 8, 9 and 10, and a thrown IllegalStateException for other values such as 0 and
 * 7. For an h reader it expects the map entry on top of the stack to be replaced by its value with
 * its key pushed above it.
 */
package com.google.gson.jpush.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.jpush.internal.a.h;

import java.util.AbstractMap;

import org.junit.Test;

public class NameValuePromoterTest {
    private final NameValuePromoter promoter = new NameValuePromoter();

    /**
     * Builds an a with i preset; nothing else on it is set.
     */
    private a reader(int peeked) {
        a reader = new a();
        reader.i = peeked;
        return reader;
    }

    @Test
    public void pendingNameBecomesTheMatchingValueState() {
        a reader = reader(13);
        promoter.a(reader);
        // Each case lowers i by 4: 13 becomes 9, 12 becomes 8, and 14 becomes 10.
        assertEquals(9, reader.i);
        reader = reader(12);
        promoter.a(reader);
        assertEquals(8, reader.i);
        reader = reader(14);
        promoter.a(reader);
        assertEquals(10, reader.i);
    }

    @Test
    public void treeReaderPromotesItsEntry() {
        h reader = new h();
        reader.stack.push(new AbstractMap.SimpleEntry<Object, Object>("name", 5));
        promoter.a(reader);
        // The key is popped first and the value after it, so the value must have been pushed
        // before the key.
        assertEquals("name", reader.stack.pop());
        assertEquals(5, reader.stack.pop());
    }

    @Test
    public void anyOtherTokenThrows() {
        // Both 0 and 7 lie outside 12–14, and both must throw.
        assertThrows(IllegalStateException.class, () -> promoter.a(reader(0)));
        assertThrows(IllegalStateException.class, () -> promoter.a(reader(7)));
    }
}
