/*
 * Builds an OCSP basic response from fixed fields, encodes it to DER, parses those bytes back and
 * prints the fields it reads, so the encoder and the parser can be checked against each other.
 */
package org.bouncycastle.asn1.f3;

import org.bouncycastle.asn1.d1;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.h1;
import org.bouncycastle.asn1.o1;
import org.bouncycastle.asn1.o3.b;
import org.bouncycastle.asn1.o3.z;
import org.bouncycastle.asn1.p;
import org.bouncycastle.asn1.v0;
import org.bouncycastle.asn1.v1;

import java.io.IOException;

/**
 * Builds a BasicOCSPResponse (a) around a ResponseData (l), encodes it to DER, prints the hex,
 * reads it back and prints its fields. Run: java -cp target/classes org.bouncycastle.asn1.f3.OcspResponseExample
 */
public class OcspResponseExample
{
    static String hex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes)
        {
            // For a Byte, %x treats a negative value as unsigned, so -1 prints as ff, and %02x
            // pads 5 to 05.
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static void main(String[] args) throws IOException
    {
        // An explicit [1] around an empty sequence, which encodes as a1 02 30 00.
        j responder = new j(new v1(true, 1, new o1(new e())));
        l data = new l(responder, new d1("20261225120000Z"), new o1(new e()), (z)null);
        // The three signature bytes with 0 unused bits become the contents 00 01 02 03, so the
        // signature printed below is 030400010203.
        a response = new a(data, new b(new p("1.2.840.113549.1.1.11"), h1.INSTANCE), new v0(new byte[]{1, 2, 3}, 0), null);

        byte[] der = response.getEncoded();
        System.out.println("DER " + hex(der));

        a read = a.getInstance(der);
        System.out.println("responder [" + read.getTbsResponseData().getResponderID().getTagNo() + "] produced at " + read.getTbsResponseData().getProducedAt().getTime());
        System.out.println("responses " + read.getTbsResponseData().getResponses().size() + ", version " + read.getTbsResponseData().getVersion().getValue());
        System.out.println("algorithm " + read.getSignatureAlgorithm().getAlgorithm().getId() + ", signature " + hex(read.getSignature().getEncoded()));
        System.out.println("NULL " + hex(h1.INSTANCE.getEncoded()));
    }
}
