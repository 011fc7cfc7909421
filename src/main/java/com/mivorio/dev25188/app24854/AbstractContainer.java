/*
 * Empty abstract type that declares no fields or methods.
 */
package com.mivorio.dev25188.app24854;

public abstract class AbstractContainer {
}
