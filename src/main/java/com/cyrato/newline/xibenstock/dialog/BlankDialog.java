/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.cyrato.newline.xibenstock.dialog;

public class BlankDialog {
}
