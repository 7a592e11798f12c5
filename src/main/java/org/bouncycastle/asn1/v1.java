/*
 * A tagged object in DER. Explicit [1] around an empty sequence writes a1 02 30 00. Implicit [2]
 * on the INTEGER 5, encoded 02 01 05, writes 82 01 05.
 */
package org.bouncycastle.asn1;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** A DER tagged object: explicit wraps the whole encoding, implicit replaces the object's tag. */
public class v1 extends y
{
    public v1(boolean explicit, int tag, m obj)
    {
        super(explicit, tag, obj);
    }

    @Override
    boolean isConstructed()
    {
        return explicit || obj.toASN1Primitive().isConstructed();
    }

    @Override
    void encode(q out) throws IOException
    {
        byte[] inner = obj.getEncoded();
        if (explicit)
        {
            out.writeEncoded(0xa0 | tag, inner);
            return;
        }
        ByteArrayInputStream in = new ByteArrayInputStream(inner);
        // Skips the inner tag byte and its length. A long-form length byte also tells how many
        // further length bytes to skip, leaving only the contents.
        in.skip(1);
        int length = in.read();
        if (length > 0x80)
        {
            in.skip(length & 0x7f);
        }
        byte[] contents = new byte[in.available()];
        in.read(contents, 0, contents.length);
        out.writeEncoded((isConstructed() ? 0xa0 : 0x80) | tag, contents);
    }
}
