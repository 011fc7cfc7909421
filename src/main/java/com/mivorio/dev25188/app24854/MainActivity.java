/*
 * Concrete activity that inherits everything from AbstractBase and declares only a public
 * no-argument constructor.
 */
package com.mivorio.dev25188.app24854;

public final class MainActivity extends AbstractBase
{

    public MainActivity()
    {
    }
}
