// Stand-in for the push SDK's bundled tree reader com.google.gson.jpush.internal.a.h (not served on its own): a
// reader over a stack of parsed values, where o() turns the pending name into a value.
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.b.a;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

public class h extends a {
    public final Deque<Object> stack = new ArrayDeque<Object>();

    /** Replaces the name/value entry on top with its value, then its name as a string above it. */
    public void o() {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) stack.pop();
        stack.push(entry.getValue());
        stack.push(String.valueOf(entry.getKey()));
    }
}
