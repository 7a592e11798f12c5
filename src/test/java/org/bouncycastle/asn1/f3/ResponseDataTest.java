/*
 * Builds values with the data helper, encodes them with getEncoded, reads them back with
 * getInstance and checks that bytes and fields survive, that a version of 0 is left out of the
 * encoding while 1 is written, and that an input one byte short is refused.
 */
package org.bouncycastle.asn1.f3;

import org.bouncycastle.asn1.d1;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.h1;
import org.bouncycastle.asn1.k;
import org.bouncycastle.asn1.o1;
import org.bouncycastle.asn1.o3.b;
import org.bouncycastle.asn1.o3.z;
import org.bouncycastle.asn1.p;
import org.bouncycastle.asn1.v0;
import org.bouncycastle.asn1.v1;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class ResponseDataTest
{
    /**
     * Responder and time are the same in every call, so two results differ only in the version and
     * extensions passed.
     */
    private static l data(k version, z extensions)
    {
        j responder = new j(new v1(true, 2, new o1(new e())));
        return new l(version, responder, new d1("20261225120000Z"), new o1(new e()), extensions);
    }

    @Test
    public void basicResponseRoundTripsThroughDer() throws Exception
    {
        a response = new a(data(new k(0), null), new b(new p("1.2.840.10045.4.3.2"), h1.INSTANCE), new v0(new byte[]{7, 8}, 0), null);
        byte[] der = response.getEncoded();

        a read = a.getInstance(der);

        // Re-encoding what was read must give the same bytes as the first encoding.
        assertArrayEquals(der, read.getEncoded());
        assertEquals(2, read.getTbsResponseData().getResponderID().getTagNo());
        assertEquals("20261225120000Z", read.getTbsResponseData().getProducedAt().getTime());
        assertEquals("1.2.840.10045.4.3.2", read.getSignatureAlgorithm().getAlgorithm().getId());
        assertNull(read.getCerts());
        assertArrayEquals(new byte[]{5, 0}, h1.INSTANCE.getEncoded());
    }

    @Test
    public void versionIsTaggedOnlyWhenNotTheDefault() throws Exception
    {
        byte[] plain = data(new k(0), null).getEncoded();
        byte[] versioned = data(new k(1), new z(new o1(new e()))).getEncoded();

        // In DER byte 0 is the outer tag and byte 1 its one-byte length while the content stays
        // under 128 bytes, so byte 2 is the first inner tag: 0xa2 is context tag [2], the
        // responder's tag number asserted above, and 0xa0 is tag [0], so only the version-1
        // encoding starts with the version.
        assertEquals(0xa2, plain[2] & 0xff);
        assertEquals(0xa0, versioned[2] & 0xff);
        l read = l.getInstance(versioned);
        assertEquals(new k(1), read.getVersion());
        assertEquals(0, read.getResponseExtensions().size());
        assertEquals(new k(0), l.getInstance(plain).getVersion());
        assertArrayEquals(versioned, read.getEncoded());
    }

    @Test
    public void truncatedEncodingIsRefused() throws Exception
    {
        byte[] der = data(new k(0), null).getEncoded();
        try
        {
            l.getInstance(Arrays.copyOf(der, der.length - 1));
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
