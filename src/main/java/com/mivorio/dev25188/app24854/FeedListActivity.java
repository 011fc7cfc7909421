/*
 * Concrete activity that adds nothing to AbstractContainer beyond a public no-argument
 * constructor.
 */
package com.mivorio.dev25188.app24854;

public final class FeedListActivity extends AbstractContainer
{

    public FeedListActivity()
    {
    }
}
