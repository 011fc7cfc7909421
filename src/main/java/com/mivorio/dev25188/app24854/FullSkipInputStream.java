package com.mivorio.dev25188.app24854;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps skipping until the full count is passed or the stream ends, and returns the number of
 * bytes actually skipped.
 */
final class FullSkipInputStream extends FilterInputStream
{

    public FullSkipInputStream(InputStream inputstream)
    {
        super(inputstream);
    }

    @Override
    public final long skip(long count)
        throws IOException
    {
        long skipped;
        long step;
        for(skipped = 0L; skipped < count; skipped = step + skipped)
        {
            step = in.skip(count - skipped);
            if(step == 0L)
            {
                // Skip made no progress: read one byte to step over it or detect the end
                if(read() < 0)
                    return skipped;
                step = 1L;
            }
        }
        return skipped;
    }
}
