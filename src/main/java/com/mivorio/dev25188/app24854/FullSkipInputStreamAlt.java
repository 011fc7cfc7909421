package com.mivorio.dev25188.app24854;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps skipping until the full count is passed or the stream ends, and returns the number of
 * bytes actually skipped.
 */
final class FullSkipInputStreamAlt extends FilterInputStream
{

    public FullSkipInputStreamAlt(InputStream inputstream)
    {
        super(inputstream);
    }

    @Override
    public final long skip(long l)
        throws IOException
    {
        long l1;
        long l2;
        for(l1 = 0L; l1 < l; l1 = l2 + l1)
        {
            l2 = in.skip(l - l1);
            if(l2 == 0L)
            {
                // Skip made no progress: read one byte to step over it or detect the end
                if(read() < 0)
                    return l1;
                l2 = 1L;
            }
        }
        return l1;
    }
}
