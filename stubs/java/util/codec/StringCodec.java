// Stand-in for util.codec.StringCodec: Base64 decoding of the keyword data in the article HTML.
package util.codec;

import android.util.Base64;

public class StringCodec {
    /** The bytes of Base64 text; null gives no bytes. */
    public static byte[] decode(String text) {
        if (text == null) return new byte[0];
        return Base64.decode(text, Base64.DEFAULT);
    }
}
