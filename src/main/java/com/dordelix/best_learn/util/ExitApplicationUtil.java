/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.dordelix.best_learn.util;

public class ExitApplicationUtil {
}
