// Stand-in for the push SDK's bundled JSON library type com.google.gson.jpush.internal.u (not served on its own):
// the hook that lets a reader's pending name be read as a value.
package com.google.gson.jpush.internal;

import com.google.gson.jpush.b.a;

public abstract class u {
    public abstract void a(a reader);
}
