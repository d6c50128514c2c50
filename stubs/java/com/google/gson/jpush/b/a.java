// Stand-in for the push SDK's bundled streaming JSON reader com.google.gson.jpush.b.a (not served on its own): only
// the members NameValuePromoter reads. It has no input of its own; i is the peeked token state.
package com.google.gson.jpush.b;

public class a {
    /** Peeked token state: 0 none yet, 12/13/14 a pending name (single-quoted, double-quoted, unquoted). */
    public int i;
    int line = 1;
    int column = 1;

    /** Peeks the next token; the stand-in has no input, so the state is what was peeked before. */
    static int access$5000(a reader) {
        return reader.i;
    }

    /** The peeked token. */
    public String f() {
        return "state " + i;
    }

    static int access$5900(a reader) {
        return reader.line;
    }

    public int u() {
        return column;
    }

    public String q() {
        return "$";
    }
}
