package org.bouncycastle.asn1;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** An ASN.1 GeneralizedTime, kept as its text, for example "20261225120000Z". */
public class h extends r
{
    private final String time;

    public h(String time)
    {
        this.time = time;
    }

    public String getTime()
    {
        return time;
    }

    @Override
    void encode(q out) throws IOException
    {
        out.writeEncoded(0x18, time.getBytes(StandardCharsets.US_ASCII));
    }
}
