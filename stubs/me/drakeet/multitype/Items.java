/*
 * Small working replacement of MultiType's Items for this app: a plain list of items of any
 * registered class.
 */
package me.drakeet.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
}
