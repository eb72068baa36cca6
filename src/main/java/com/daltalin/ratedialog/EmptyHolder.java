/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.daltalin.ratedialog;

public final class EmptyHolder {
}
