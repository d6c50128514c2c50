/*
 * Extends u and overrides a(a) so that it moves the reader's field i from one value to another, or
 * throws IllegalStateException when no mapping applies. When the reader is an h, the work goes to
 * its o() method instead. A static initializer builds the message pieces that the exception joins
 * together.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class NameValuePromoter extends u {
    private static final String[] STRINGS;

    static
    {
      String[] encoded = new String[]{"", "", "", ""};
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++)
      {
        char[] chars = encoded[n].toCharArray();
        // XOR each character with a 5-byte repeating key
        for (int j = 0; j < chars.length; j++)
        {
          int key;
          // The key repeats every five characters, so position j uses slot j % 5; for example j =
          // 7 uses slot 2, the value 76.
          switch (j % 5)
          {
          case 0:
            key = 27;
            break;
          case 1:
            key = 32;
            break;
          case 2:
            key = 76;
            break;
          case 3:
            key = 35;
            break;
          default:
            key = 44;
            break;
          }
          chars[j] = (char) (key ^ chars[j]);
        }
        // Interning makes each decoded piece share one canonical String instance.
        decoded[n] = new String(chars).intern();
      }
      STRINGS = decoded;
    }
    
    @Override
    public final void a(a reader) {
      if (reader instanceof h) {
        ((h) reader).o();
      } else {
        int i = reader.i;
        // A zero i is first replaced by the result of access$5000, so the checks below always see
        // a computed value.
        if (i == 0) {
          i = a.access$5000(reader);
        }
        if (i == 13) {
          reader.i = 9;
        } else if (i == 12) {
          reader.i = 8;
        } else {
          if (i != 14) {
            // Any value other than 12, 13 or 14 ends here; the message interleaves the four
            // STRINGS pieces with f(), access$5900, u() and q(), in that order.
            throw new IllegalStateException(new StringBuilder(STRINGS[2]).append(reader.f()).append(STRINGS[0])
                .append(a.access$5900(reader)).append(STRINGS[1]).append(reader.u()).append(STRINGS[3])
                .append(reader.q()).toString());
          }
          reader.i = 10;
        }
      }
    }
  }
