package com.mivorio.dev25188.app24854;

/**
 * Final and empty; adds nothing to AbstractBase.
 */
public final class ConcreteBase extends AbstractBase {
}
