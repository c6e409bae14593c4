/*
 * Four screen sides as a plain enum, with no data or behavior of its own.
 */
package com.brarolin.sdk.utils;

public enum Direction {
    LEFT, RIGHT, TOP, BOTTOM
}
