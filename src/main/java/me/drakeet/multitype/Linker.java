/*
 * Declares no methods and works only as a type tied to the item type T.
 */
package me.drakeet.multitype;

public interface Linker<T> {
}
