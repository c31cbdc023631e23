/*
 * Declares an empty public final class with no members of its own.
 */
package com.a.wraptext;

public final class Placeholder
{
}
