/*
 * Empty abstract type with no members; ConcreteBase extends it.
 */
package com.mivorio.dev25188.app24854;

public abstract class AbstractBase {
}
